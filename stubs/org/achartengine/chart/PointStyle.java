/* Stand-in for the org.achartengine chart library, which no registry here serves: only what the
 * app calls. */
package org.achartengine.chart;

/** Marker shapes a series renderer may ask for. */
public enum PointStyle {
    CIRCLE, SQUARE, DIAMOND, TRIANGLE, POINT
}

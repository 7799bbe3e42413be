/* Stand-in for the org.achartengine chart library, which no registry here serves: only what the
 * app calls. */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/** How one series is drawn: its colour, line width and point markers. */
public class XYSeriesRenderer {
    private int color;
    private float lineWidth = 1;
    private PointStyle pointStyle = PointStyle.POINT;
    private float pointStrokeWidth = 1;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Every point is drawn here, so the bounding points always show. */
    public void setDisplayBoundingPoints(boolean display) {
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setPointStrokeWidth(float pointStrokeWidth) {
        this.pointStrokeWidth = pointStrokeWidth;
    }

    public float getPointStrokeWidth() {
        return pointStrokeWidth;
    }
}

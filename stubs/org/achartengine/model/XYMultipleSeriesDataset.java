/* Stand-in for the org.achartengine chart library, which no registry here serves: only what the
 * app calls. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series of one chart; the n-th series is drawn with the n-th series renderer. */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}

/* Stand-in for the org.achartengine chart library, which no registry here serves: only what the
 * app calls. */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/** The look of a whole chart: its series renderers, titles, axis range, margins and colours. */
public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private boolean applyBackgroundColor;
    private int backgroundColor;
    private int marginsColor;
    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;
    private boolean showGrid;
    private String chartTitle = "";
    private String xTitle = "";
    private String yTitle = "";
    private float chartTitleTextSize = 15;
    private float axisTitleTextSize = 12;
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private int[] margins = {20, 30, 10, 20};

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setChartTitle(String title) {
        chartTitle = title;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    /** Top, left, bottom, right, in pixels. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    /** The legend is always laid out to fit here. */
    public void setFitLegend(boolean fit) {
    }

    /** Zooming is not offered by this stand-in. */
    public void setZoomEnabled(boolean enabled) {
    }

    /**
     * The flag is ignored in this stub, unlike AChartEngine, where it decides whether the zoom
     * buttons are shown on the chart.
     */
    public void setZoomButtonsVisible(boolean visible) {
    }
}

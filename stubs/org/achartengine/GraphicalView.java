/* Stand-in for the org.achartengine chart library, which no registry here serves: only what the
 * app calls. */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * A line chart: axes, an optional grid, the titles, each series as a line in its renderer's colour
 * with its point markers, and a legend under the plot.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] m = renderer.getMargins();
        float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
        canvas.drawColor(renderer.getMarginsColor());
        paint.setStyle(Paint.Style.FILL);
        if (renderer.isApplyBackgroundColor()) {
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // The x range spans the data; the y range is the renderer's, else the data's.
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (!Double.isNaN(renderer.getYAxisMin())) minY = renderer.getYAxisMin();
        if (!Double.isNaN(renderer.getYAxisMax())) maxY = renderer.getYAxisMax();
        // Any x limits set on the renderer are ignored here, so x always fits the data; the
        // library's line chart uses those limits when they are set.
        if (minX > maxX) { minX = 0; maxX = 1; }
        if (minX == maxX) { minX -= 1; maxX += 1; }
        if (minY >= maxY) { maxY = minY + 1; }

        // The grid, axes and labels all use this fixed grey, whereas the library takes the axis
        // and label colours from the renderer.
        paint.setColor(0xFF888888);
        paint.setStrokeWidth(1);
        paint.setTextSize(renderer.getLabelsTextSize());
        // There are always four divisions and five labels per axis, whereas the library spaces its
        // labels by the counts set on the renderer.
        for (int i = 0; i <= 4; i++) {
            float y = bottom - (bottom - top) * i / 4;
            float x = left + (right - left) * i / 4;
            if (renderer.isShowGrid()) {
                canvas.drawLine(left, y, right, y, paint);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            canvas.drawText(label(minY + (maxY - minY) * i / 4), 2, y, paint);
            canvas.drawText(label(minX + (maxX - minX) * i / 4), x, bottom + renderer.getLabelsTextSize(), paint);
        }
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setTextSize(renderer.getChartTitleTextSize());
        canvas.drawText(renderer.getChartTitle(), left, top - 4, paint);
        paint.setTextSize(renderer.getAxisTitleTextSize());
        // Both axis titles share one line near the top right here; the library draws the x title
        // under the plot and the y title along the left side.
        canvas.drawText(renderer.getXTitle() + " / " + renderer.getYTitle(), right - 200, top - 4, paint);

        float legendX = left;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer r = renderer.getSeriesRendererAt(s);
            paint.setColor(r.getColor());
            paint.setStrokeWidth(r.getLineWidth());
            paint.setStyle(Paint.Style.STROKE);
            Path line = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = (float) (left + (series.getX(i) - minX) / (maxX - minX) * (right - left));
                float y = (float) (bottom - (series.getY(i) - minY) / (maxY - minY) * (bottom - top));
                if (i == 0) line.moveTo(x, y); else line.lineTo(x, y);
                drawPoint(canvas, r, x, y);
            }
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(renderer.getLegendTextSize());
            canvas.drawText(series.getTitle(), legendX, getHeight() - 4, paint);
            legendX += paint.measureText(series.getTitle()) + 20;
        }
    }

    private void drawPoint(Canvas canvas, XYSeriesRenderer r, float x, float y) {
        float size = 3 * r.getPointStrokeWidth();
        Paint p = new Paint(paint);
        p.setStyle(Paint.Style.FILL);
        if (r.getPointStyle() == PointStyle.CIRCLE) {
            canvas.drawCircle(x, y, size, p);
        } else if (r.getPointStyle() == PointStyle.SQUARE) {
            canvas.drawRect(x - size, y - size, x + size, y + size, p);
        } else if (r.getPointStyle() == PointStyle.DIAMOND || r.getPointStyle() == PointStyle.TRIANGLE) {
            Path shape = new Path();
            shape.moveTo(x, y - size);
            shape.lineTo(x + size, y + (r.getPointStyle() == PointStyle.TRIANGLE ? size : 0));
            if (r.getPointStyle() == PointStyle.DIAMOND) shape.lineTo(x, y + size);
            shape.lineTo(x - size, y + (r.getPointStyle() == PointStyle.TRIANGLE ? size : 0));
            shape.close();
            canvas.drawPath(shape, p);
        } else {
            canvas.drawPoint(x, y, p);
        }
    }

    private static String label(double value) {
        return String.valueOf(Math.round(value * 100) / 100.0);
    }
}

// Stand-in for AChartEngine, which no registry here serves: a view that draws each series of the
// dataset as a line scaled to its size, on the renderer's background, with its title and grid.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {

    private static final int MARGIN = 40;
    private static final int GRID_LINES = 10;
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint();

    /**
     * Takes the dataset and renderer directly, whereas AChartEngine's GraphicalView takes a chart
     * object that ChartFactory builds from them.
     */
    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /**
     * Draws no axes, axis labels or legend, and ignores the margins color, all of which
     * AChartEngine's line chart draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(renderer.getBackgroundColor());
        float left = MARGIN, top = MARGIN, width = getWidth() - 2 * MARGIN, height = getHeight() - 2 * MARGIN;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(renderer.getGridColor());
        for (int i = 0; i <= GRID_LINES; i++) {
            if (renderer.isShowGridX())
                canvas.drawLine(left, top + height * i / GRID_LINES, left + width, top + height * i / GRID_LINES, paint);
            if (renderer.isShowGridY())
                canvas.drawLine(left + width * i / GRID_LINES, top, left + width * i / GRID_LINES, top + height, paint);
        }
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (XYSeries series : dataset.getSeries())
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        double spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
        for (int s = 0; s < dataset.getSeries().size(); s++) {
            XYSeries series = dataset.getSeries().get(s);
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRenderers().get(s);
            Path path = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = (float) (left + (series.getX(i) - minX) / spanX * width);
                float y = (float) (top + height - (series.getY(i) - minY) / spanY * height);
                if (i == 0)
                    path.moveTo(x, y);
                else
                    path.lineTo(x, y);
            }
            paint.setColor(seriesRenderer.getColor());
            paint.setStrokeWidth(seriesRenderer.getLineWidth());
            canvas.drawPath(path, paint);
        }
        if (renderer.getChartTitle() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getLabelsColor());
            paint.setTextSize(MARGIN / 2f);
            canvas.drawText(renderer.getChartTitle(), left, MARGIN * 3 / 4f, paint);
        }
    }
}

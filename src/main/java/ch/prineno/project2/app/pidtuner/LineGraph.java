/*
 * Draws one blue line chart of a step response and shows it in the activity's chart container. The
 * time and value arrays are paired index by index into a single series. That series is styled by
 * one series renderer and placed under an overall renderer with grid, zoom and pan settings. The
 * result replaces whatever the container held before.
 */
package ch.prineno.project2.app.pidtuner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import ch.prineno.project2.Utils;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineGraph {

    /**
     * Each point takes its x from tAxis[i] and its y from yAxis[i], for i up to tAxis.length, so
     * yAxis must hold at least as many entries as tAxis. Passing a context separate from the
     * activity lets the caller choose which context builds the chart view.
     */
    public static void setChart(Activity activity, Context context, double[] tAxis, double[] yAxis) {

        //XYSeries is a data class
        XYSeries series1 = new XYSeries("Step");

        //Add values from the arrays to series
        for(int i=0; i<tAxis.length;i++)
            series1.add(tAxis[i], yAxis[i]);

        //Creating XYMultipleSeriesDataset instance for GraphView
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series1);

        XYSeriesRenderer xYSeriesRenderer = new XYSeriesRenderer();
        xYSeriesRenderer.setFillPoints(false);
        xYSeriesRenderer.setLineWidth(2);
        xYSeriesRenderer.setPointStrokeWidth(0);
        xYSeriesRenderer.setDisplayChartValues(false);
        xYSeriesRenderer.setStroke(BasicStroke.SOLID);
        xYSeriesRenderer.setColor(Color.BLUE);

        //draw line chart
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        // The title text comes from the OutputStrings resource bundle, which Utils loads once for
        // the default locale.
        mRenderer.setChartTitle(Utils.outputStrings().getString("LabelPlotAktuelleSchrittantwort"));
        mRenderer.setZoomButtonsVisible(true);
        mRenderer.setPanEnabled(true, true);
        mRenderer.setZoomEnabled(true, true);
        mRenderer.setShowGridY(true);
        mRenderer.setShowGridX(true);
        mRenderer.setShowLegend(false);
        mRenderer.setShowGrid(true);
        mRenderer.setZoomEnabled(true);
        mRenderer.setAntialiasing(true);
        mRenderer.setInScroll(false);
        mRenderer.setBackgroundColor(Color.WHITE);
        mRenderer.setMarginsColor(Color.WHITE);
        mRenderer.setGridColor(Color.GRAY);
        mRenderer.setXLabelsColor(Color.BLACK);
        mRenderer.setYLabelsColor(0,Color.BLACK);
        mRenderer.setLabelsColor(Color.BLACK);

        // Without this renderer the dataset's single series would have no style to draw with.
        mRenderer.addSeriesRenderer(xYSeriesRenderer);

        //remove any views before the chart is painted
        LinearLayout chartContainer = activity.findViewById(R.id.chart);
        // Clearing first means repeated calls replace the old chart instead of stacking a new one
        // beside it.
        chartContainer.removeAllViews();

        //this part is used to display graph on the xml
        GraphicalView mChart = ChartFactory.getLineChartView(context, dataset, mRenderer);
        //add the graph to the activity
        chartContainer.addView(mChart);
    }
}

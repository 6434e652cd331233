// Stand-in for AChartEngine, which no registry here serves: how a chart is drawn. Title,
// background, grid and the series renderers are drawn; the zoom, pan, legend, label,
// antialiasing and scrolling settings are kept and nothing more. There is no zoom or pan.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {

    private String chartTitle;
    private boolean showGridX, showGridY;
    private int backgroundColor, gridColor, labelsColor;
    /**
     * Every flag starts false here, whereas in AChartEngine pan, zoom, the legend and antialiasing
     * start enabled, so a caller that never sets them gets other defaults.
     */
    private boolean zoomButtonsVisible, panX, panY, zoomX, zoomY, showLegend, antialiasing, inScroll;
    private int marginsColor, xLabelsColor;
    private final Map<Integer, Integer> yLabelsColors = new HashMap<Integer, Integer>();
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

    public void setChartTitle(String title) {
        chartTitle = title;
    }

    public void setZoomButtonsVisible(boolean visible) {
        zoomButtonsVisible = visible;
    }

    public void setPanEnabled(boolean x, boolean y) {
        panX = x;
        panY = y;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }

    public void setZoomEnabled(boolean enabled) {
        setZoomEnabled(enabled, enabled);
    }

    public void setShowGridY(boolean show) {
        showGridY = show;
    }

    public void setShowGridX(boolean show) {
        showGridX = show;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public void setShowGrid(boolean show) {
        setShowGridX(show);
        setShowGridY(show);
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    public void setInScroll(boolean inScroll) {
        this.inScroll = inScroll;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColors.put(scale, color);
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public boolean isShowGridX() {
        return showGridX;
    }

    public boolean isShowGridY() {
        return showGridY;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public List<XYSeriesRenderer> getSeriesRenderers() {
        return seriesRenderers;
    }
}

// Stand-in for AChartEngine, which no registry here serves: how one series is drawn. Only colour
// and line width are drawn; the point and value settings are kept and nothing more.
package org.achartengine.renderer;

public class XYSeriesRenderer {

    private int color;
    private float lineWidth = 1;
    private boolean fillPoints, displayChartValues;
    private float pointStrokeWidth;
    private BasicStroke stroke = BasicStroke.SOLID;

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setPointStrokeWidth(float width) {
        pointStrokeWidth = width;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public void setStroke(BasicStroke stroke) {
        this.stroke = stroke;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}

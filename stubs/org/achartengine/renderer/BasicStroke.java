// Stand-in for AChartEngine, which no registry here serves: the line styles a series may take.
package org.achartengine.renderer;

public class BasicStroke {

    public static final BasicStroke SOLID = new BasicStroke();
}

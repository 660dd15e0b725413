/*
 * Mutable bundle of series, axis labels and scaling counts that ChartView reads when drawing.
 */
package com.branoro.airquality.ui.view;

public class ChartDrawConfig {

    public ChartSeries[] series;

    /**
     * x方向值标签
     */
    public String[] xLabels;

    /**
     * y方向值标签
     */
    public String[] yLabels;

    /**
     * x方向数据数量
     */
    public int xCount;

    /**
     * Y方向上最大值+1的数值
     */
    public int yMax;
}

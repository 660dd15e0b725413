/*
 * Pairs one line's integer values with the paint ChartView strokes it with.
 */
package com.branoro.airquality.ui.view;

import android.graphics.Paint;

public class ChartSeries {

    public final int[] values;

    public final Paint paint;

    public ChartSeries(int[] values, Paint paint){
        this.values = values;
        this.paint = paint;
    }
}

/*
 * Computes a rounded tick step so that segments ticks can span max.
 */
package com.branoro.airquality.update;

public class AxisUtils
{
    public static final String TAG = AxisUtils.class.getSimpleName();

    public static int calculateAxisStep(int max, int minStep, int segments)
    {
        int n = segments - 1;
        // For example, with max 250, minStep 10 and segments 6: n is 5, magnitude is 10^(2-1) =
        // 10, raw is 25, and the result is 10 * ceil(25/5) = 50.
        int magnitude = (int) Math.pow(10, (int) Math.floor(Math.log10(max)) + -1);
        if (magnitude < minStep)
            magnitude = minStep;
        double raw = (float) max / magnitude;
        return magnitude * (int) Math.ceil(raw / n);
    }
}

/*
 * Checks ChartView's paints and series drawing in isolation: private Paint fields are read by
 * reflection, and drawPath calls are recorded through a Canvas subclass.
 */
package com.branoro.airquality.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.branoro.airquality.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChartViewTest {
	@Test
	public void gridAndEmptyTextTakeTheirOwnColours() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.gridLineColor, "#FF0000FF")
				.addAttribute(R.attr.emptyTextColor, "#FFFF0000")
				.build();
		ChartView chart = new ChartView(RuntimeEnvironment.getApplication(), attrs);
		// The colours go from the custom attributes into separate Paint fields, so each one is
		// read back by name.
		assertEquals(0xFF0000FF, ReflectionHelpers.<Paint>getField(chart, "gridPaint").getColor());
		assertEquals(0xFFFF0000, ReflectionHelpers.<Paint>getField(chart, "hintPaint").getColor());
	}

	@Test
	public void eachSeriesIsDrawnWithItsOwnPaintPastAnEmptyOne() {
		ChartView chart = new ChartView(RuntimeEnvironment.getApplication());
		chart.layout(0, 0, 300, 200);
		Paint empty = new Paint();
		Paint filled = new Paint();
		ChartDrawConfig config = new ChartDrawConfig();
		config.xCount = 3;
		config.yMax = 11;
		// The empty series comes first, so the test shows it is skipped without ending the loop
		// over the later series.
		config.series = new ChartSeries[] { new ChartSeries(new int[0], empty), new ChartSeries(new int[] { 1, 5, 9 }, filled) };
		chart.setDrawConfig(config);
		final List<Paint> used = new ArrayList<Paint>();
		// Overriding drawPath records the paint of each path without calling the superclass, so no
		// path is rasterised.
		chart.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawPath(Path path, Paint paint) {
				used.add(paint);
			}
		});
		// Exactly one path proves that the empty series drew none and that no other part of the
		// chart goes through drawPath.
		assertEquals(1, used.size());
		assertSame(filled, used.get(0));
	}
}

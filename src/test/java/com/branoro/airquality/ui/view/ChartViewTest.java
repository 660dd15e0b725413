package com.branoro.airquality.ui.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.util.AttributeSet;

import com.branoro.airquality.R;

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
		assertEquals(0xFF0000FF, ReflectionHelpers.<Paint>getField(chart, "gridPaint").getColor());
		assertEquals(0xFFFF0000, ReflectionHelpers.<Paint>getField(chart, "hintPaint").getColor());
	}
}

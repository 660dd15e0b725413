/*
 * Draws a line chart from a ChartDrawConfig. onDraw takes the padded bounds and hands them to
 * drawChart, which draws horizontal grid lines with right-aligned y labels, then centered x labels
 * along the bottom, then turns each series into points with buildPoints and strokes them as
 * smoothed curves. Tick arrays, point lists and the Path live in fields and are reused between
 * draws rather than allocated per frame. Paints come from styled attributes in the constructors,
 * and setDrawConfig swaps the data and schedules a redraw.
 */
package com.branoro.airquality.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.branoro.airquality.R;
import com.branoro.airquality.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表视图
 */
public class ChartView extends View {

    /**
     * 图表要绘制的数据集合
     */
    private ChartDrawConfig drawConfig = new ChartDrawConfig();

    /**
     * 无法绘制图表时显示的文本
     */
    private String emptyText;

    /**
     * 标签画笔
     */
    private Paint labelPaint;

    /**
     * 提示文字画笔
     */
    private Paint hintPaint;

    /**
     * 方格画笔
     */
    private Paint gridPaint;

    /**
     * Y方向上N条线在y轴方向上的位置坐标
     */
    private float[] yTicks;

    /**
     * X方向上N个刻度在X轴方向上的位置坐标
     */
    private float[] xTicks;

    /**
     * One point list per non-empty series, in series order; buildPoints clears and refills it on
     * every draw.
     */
    private final List<List<PointF>> points = new ArrayList<>();

    /**
     * Reset before each series, so it holds only that series' segments when stroked.
     */
    private Path path = new Path();

    /**
     * 计算数组内各个文字被绘制在界面上的最大横向长度
     */
    private float measureMaxWidth(Paint textPaint, String[] labels) {

        // Null labels give 0, and empty entries are skipped. The result decides how far the y axis
        // moves right and how far the x labels are inset.
        float maxWidth = 0;
        if (labels == null) {
            return maxWidth;
        }

        for (String value : labels) {

            if (TextUtils.isEmpty(value)) {
                continue;
            }

            float width = textPaint.measureText(value);
            if (width > maxWidth) {
                maxWidth = width;
            }
        }

        return maxWidth;
    }

    /**
     * 获取指定画笔绘制文字时的纵向高度
     */
    private int getTextHeight(Paint textPaint){
        if (textPaint == null) {
            return 0;
        }

        // Ascent is negative, so descent minus ascent is the full line height; e.g. ascent -28.1
        // and descent 7.4 give 35.5, rounded up to 36.
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    private void initPaints(Context context, AttributeSet attrs, int defStyle) {
        // No paints are created in the layout editor; onDraw also returns early in edit mode, so
        // they are never touched there.
        if (isInEditMode()) {
            return;
        }

        Resources res = getResources();
        // Each custom attribute falls back to a resource default; grid lines also default to the
        // text color.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.ChartView);
        this.emptyText = attributes.getString(StyleableAttrs.ChartView_emptyText);

        int defaultTextSize = res.getDimensionPixelSize(R.dimen.defaultChartTextSize);
        int defaultTextColor = res.getColor(R.color.defaultChartTextColor);
        int defaultLineSize = res.getDimensionPixelSize(R.dimen.defaultChartLineSize);

        int labelSize = attributes.getDimensionPixelSize(StyleableAttrs.ChartView_asixTextSize, defaultTextSize);
        int labelColor = attributes.getColor(StyleableAttrs.ChartView_asixTextColor, defaultTextColor);

        labelPaint = new Paint();

        labelPaint.setAntiAlias(true);
        labelPaint.setTypeface(Typeface.SANS_SERIF);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelSize);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        int hintSize = attributes.getDimensionPixelSize(StyleableAttrs.ChartView_emptyTextSize, defaultTextSize);
        int hintColor = attributes.getColor(StyleableAttrs.ChartView_emptyTextColor, defaultTextColor);

        hintPaint = new Paint();
        hintPaint.setAntiAlias(true);
        hintPaint.setColor(hintColor);
        hintPaint.setTextSize(hintSize);
        hintPaint.setStyle(Paint.Style.FILL);
        hintPaint.setTextAlign(Paint.Align.CENTER);

        int gridSize = attributes.getDimensionPixelSize(StyleableAttrs.ChartView_gridLineSize, defaultLineSize);
        int gridColor = attributes.getColor(StyleableAttrs.ChartView_gridLineColor, defaultTextColor);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(gridSize);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);

        // The TypedArray is released after the last read; no attribute can be read after this.
        attributes.recycle();
    }

    /**
     * 绘制图表数据
     * <p></p>
     * <strong>调用前请确保绘图区域({@link Canvas})尺寸有效</strong>
     * @param canvas 绘图画布
     * @param left 左边界
     * @param right 右边界
     * @param top 上边界
     * @param bottom 下边界
     */
    private void drawChart(Canvas canvas, int left, int top, int right, int bottom){

        // 计算X轴刻度尺标签最大长度（本例中为时间标签文字的最大长度）
        String[] xAxisLabels = drawConfig.xLabels;
        float xLabelMaxWidth = measureMaxWidth(labelPaint, xAxisLabels);

        // 计算Y轴刻度尺标签最大长度
        String[] yAxisLabels = drawConfig.yLabels;
        float yLabelMaxWidth = measureMaxWidth(labelPaint, yAxisLabels);

        float textHeight = getTextHeight(labelPaint);

        // The plot starts right of the widest y label plus a 16px gap; e.g. labels 30px wide put
        // the y axis at x=46.
        float yAxisOffsetX = (yLabelMaxWidth + 16);

        // The top inset of half a text line plus 20 keeps the top label from being clipped, and
        // the bottom reserves a full text line plus 20 for the x labels. chartRight and
        // chartBottom are measured from 0, not from left/top.
        float xAxisOffsetY = (textHeight / 2 + 20);
        float chartRight = (right - left - 16);
        float chartBottom = (bottom - top - textHeight - 20);

        // X轴N个刻度在X轴方向上的位置坐标。数量为N。
        // 第一个刻度紧靠Y轴（第一个刻度为原点）
        // 最后一个刻度紧靠图表最右侧
        float xMin = yAxisOffsetX + xLabelMaxWidth / 2;
        // x labels are inset by half the widest label so the first and last centered labels stay
        // inside the chart; e.g. axis at 46, labels 40 wide and chartRight 384 give ticks from 66
        // to 364.
        float xMax = chartRight - xLabelMaxWidth / 2;

        // Data points span the full inner width from the y axis to chartRight, unlike the inset x
        // labels.
        float chartInnerWidth = chartRight - yAxisOffsetX;
        float chartInnerHeight = chartBottom - xAxisOffsetY;

        // 绘制Y轴N条线在Y轴上标签
        if (yAxisLabels != null) {
            int yLabelCount = yAxisLabels.length;

            // 计算Y方向上各个线的起始坐标
            yTicks = computeTicks(chartInnerHeight, yLabelCount, yTicks);

            // labelPaint is shared, so its alignment is set before each label group: right-aligned
            // here, centered again for the x labels below.
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < yLabelCount; ++i) {

                // 绘制网格
                float y = chartBottom - yTicks[i];
                // Tick 0 is at chartBottom and the last tick at chartBottom - chartInnerHeight,
                // i.e. xAxisOffsetY, so grid lines rise from bottom to top in label order.
                canvas.drawLine(yAxisOffsetX, y, chartRight, y, gridPaint);

                // 绘制刻度文字
                String text = yAxisLabels[i];
                float ty = (textHeight/ 2 + y);

                if (!TextUtils.isEmpty(text)) {
                    // The right edge at yLabelMaxWidth leaves the 16px gap before the grid. Moving
                    // the baseline down by half a text height minus 4 roughly centers the text on
                    // its line.
                    canvas.drawText(text, yLabelMaxWidth, ty - 4, labelPaint);
                }
            }
        }

        // 绘制X轴N条线在X轴上标签
        if (xAxisLabels != null) {
            // The x ticks are spread over xMax - xMin and are measured from xMin, which is why
            // xMin is added back below.
            int xLabelCount = xAxisLabels.length;

            // 计算X方向上各个线的起始坐标
            xTicks = computeTicks(xMax - xMin, xLabelCount, xTicks);

            labelPaint.setTextAlign(Paint.Align.CENTER);
            // The baseline sits 20px plus half a text height below the bottom grid line, inside
            // the band that chartBottom reserves.
            float ty = (textHeight / 2) + (20 + chartBottom);
            for (int i = 0; i < xLabelCount; ++i) {

                // 绘制刻度文字
                // xMin代表第一个刻度（在Y轴附近），在X轴上的坐标
                // xTickX代表第i个刻度，在X轴上的坐标
                // xTickX + xMin则代表第i个刻度在x轴上的真实坐标
                // 所以下行会计算出正确的刻度位置
                float tx = xTicks[i] + xMin;

                String text = xAxisLabels[i];
                // Null or empty labels leave their tick unlabeled, so callers can label only every
                // Nth point.
                if (!TextUtils.isEmpty(text)) {
                    canvas.drawText(text, tx, ty, labelPaint);
                }

            }
        }

        // 绘制实际数据
        if (drawConfig.series != null) {
            ChartSeries[] series = drawConfig.series;

            // xCount and yMax must match the series: yMax - 1 is the value mapped to the top grid
            // line, and no series may have more values than xCount.
            buildPoints(chartInnerWidth, chartInnerHeight, drawConfig.xCount, drawConfig.yMax, series, points);
            // When series is non-null but every series is empty, the empty text is drawn at half
            // the inner width and height measured from the canvas origin. A null series array
            // skips both the text and the data.
            if (series == null || series.length < 1 || points.isEmpty()) {
                if (!TextUtils.isEmpty(emptyText)) {
                    float centerX = chartInnerWidth / 2;
                    float centerY = chartInnerHeight / 2;
                    canvas.drawText(emptyText, centerX, centerY, hintPaint);
                }
            } else {
                // points skips empty series, so it keeps its own index to stay paired with its
                // series.
                for (int seriesIndex = 0, pointsIndex = 0; seriesIndex < series.length; seriesIndex++) {
                    if (series[seriesIndex].values.length < 1) {
                        continue;
                    }
                    List<PointF> pts = points.get(pointsIndex++);

                    Paint paint = series[seriesIndex].paint;
                    if (paint == null) {
                        // A series without its own paint is stroked with the grid paint.
                        paint = gridPaint;
                    }

                    path.reset();
                    // A single point forms no segment, so nothing visible is drawn for it.
                    if (pts.size() >= 2) {
                        for (int i = 0; i < pts.size() - 1; i++) {
                            PointF start = pts.get(i);
                            PointF end = pts.get(i + 1);
                            float sx = start.x + yAxisOffsetX;
                            // Point y grows upward, so it is subtracted from the bottom of the
                            // inner area; x is shifted right by the y axis offset.
                            float sy = xAxisOffsetY + chartInnerHeight - start.y;
                            float ex = yAxisOffsetX + end.x;
                            float ey = xAxisOffsetY + chartInnerHeight - end.y;
                            // Both control points sit at the horizontal midpoint, one at the start
                            // height and one at the end height. Each segment therefore leaves and
                            // enters its points horizontally, giving a smooth S-curve.
                            float cx = (sx + ex) / 2;
                            path.moveTo(sx, sy);
                            path.cubicTo(cx, sy, cx, ey, ex, ey);
                        }
                    }

                    canvas.drawPath(path, paint);
                }
            }
        }
    }


    // 计算坐标轴上各数据的数值刻度点的显示坐标
    // 其中dataCount为坐标轴上数值点的个数
    private float[] computeTicks(float axisLength, int dataCount, float[] destTicks) {

        // Fewer than one point is treated as two, so the axis still gets both end ticks. A single
        // point gets only tick 0, because the loop never reads delta.
        int count = dataCount;
        float[] ticks;
        if (count < 1) {
            count = 2;
        }

        // The previous array is reused when its length matches, which avoids allocating on each
        // draw; the caller must keep the returned array.
        if (destTicks == null || count != destTicks.length) {
            ticks = new float[count];
        } else {
            ticks = destTicks;
        }

        // Ticks are evenly spaced from 0 to axisLength: a length of 200 with 5 points gives 0, 50,
        // 100, 150, 200.
        float delta = axisLength / (count - 1);
        ticks[0] = 0;
        for (int i = 1; i < count; ++i) {
            ticks[i] = i * delta;
        }

        return ticks;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paints are not created in edit mode, so drawing must stop here.
        if (isInEditMode()) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        // There is nothing to draw before layout has given the view a size.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (this.drawConfig == null) {
            return;
        }

        // 绘制图表
        int left = getPaddingLeft();
        // Padding shrinks the bounds that drawChart receives.
        int right = width - getPaddingRight();
        int top = getPaddingTop();
        int bottom = height - getPaddingBottom();

        drawChart(canvas, left, top, right, bottom);
    }

    public ChartView(Context context) {
        super(context);

        initPaints(context, null, 0);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints(context, attrs, defStyle);
    }

    public void setDrawConfig(ChartDrawConfig drawConfig) {
        this.drawConfig = drawConfig;
        // postInvalidate schedules the redraw on the UI thread, so this can be called from other
        // threads. A null config makes onDraw draw nothing.
        postInvalidate();
    }

    private void buildPoints(float chartWidth, float chartHeight, int xCount, int yMax, ChartSeries[] series, List<List<PointF>> destPoints) {
        destPoints.clear();

        if (series == null || series.length < 1) {
            return;
        }

        // Needs xCount of at least 2. Points are placed every chartWidth/(xCount-1) pixels; e.g.
        // width 338 and xCount 24 give about 14.7px.
        float xGap = chartWidth / (xCount - 1);
        float[] xTicks = new float[xCount];
        for (int xIndex = 0; xIndex < xTicks.length; xIndex++) {
            xTicks[xIndex] = xIndex * xGap;
        }

        for (int seriesIndex = 0; seriesIndex < series.length; seriesIndex++) {
            ChartSeries seriesData = series[seriesIndex];
            int[] values = seriesData.values;
            // Empty series produce no list, which is why drawChart keeps a separate points index.
            if (values.length < 1) {
                continue;
            }

            List<PointF> pts = new ArrayList<>();
            destPoints.add(pts);
            for (int valueIndex = 0; valueIndex < values.length; valueIndex++) {
                // Values are scaled so that yMax - 1 reaches the full height: with yMax 41 and
                // height 300, a value of 20 maps to 20/40*300 = 150.
                float y = (float) values[valueIndex] / (yMax - 1) * chartHeight;
                pts.add(new PointF(xTicks[valueIndex], y));
            }
        }
    }
}

/*
 * Scrollable city page that inflates one content layout: a top area of externally set height, then
 * weather, pollutant, advice and history-chart sections. refreshViews fills these from a City and
 * feeds the history ChartView. While the user scrolls, onScrollChanged reports the offset and a
 * 0..1 progress toward the snap distance to a PagerScrollListener; when snapping is enabled,
 * onTouchEvent settles a released scroll either at the top or at that distance. The snap distance
 * is scrollRange, recomputed in onLayout from measured panel heights, minus an adjustable offset.
 * setTopFrameContainerHeight must run before any instance is built, because initViews reads it
 * once.
 */
package com.branoro.airquality.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.branoro.airquality.R;
import com.branoro.airquality.model.AirQualityDetail;
import com.branoro.airquality.model.City;
import com.branoro.airquality.model.ForecastDetail;
import com.branoro.airquality.model.Forecast;
import com.branoro.airquality.model.HistoryRecord;
import com.branoro.airquality.model.PartForecast;
import com.branoro.airquality.ui.background.BackgroundTheme;
import com.branoro.airquality.ui.view.holder.AdviceViewHolder;
import com.branoro.airquality.ui.view.holder.ChartPartViewHolder;
import com.branoro.airquality.ui.view.holder.PollutantsViewHolder;
import com.branoro.airquality.ui.view.holder.WeatherViewHolder;
import com.branoro.airquality.update.AxisUtils;
import com.branoro.airquality.update.AirQualityHelper;
import com.branoro.airquality.weather.ForecastUtils;
import com.telvarex.app.util.ArrayUtils;
import com.telvarex.app.util.TimeUtils;

import java.util.Calendar;

/**
 * 城市页内容视图
 */
public class CityPagerView extends ScrollView {

    private WeatherViewHolder weatherViews;

    private PollutantsViewHolder pollutantViews;

    private AdviceViewHolder adviceViews;

    private ChartPartViewHolder historyViews;

    /**
     * 页面顶部布局的高度，在CityPagerView初始化之前设置
     * @see #setTopFrameContainerHeight(int)
     */
    private static int topFrameHeight;

    /**
     * 布局充气后保存顶部区域视图
     */
    private RelativeLayout topContainer;

    private View advicePart, historyPart, weatherPart, pollutantsPart;

    /**
     * 用于处理滚动、滚动捕捉等操作的计算
     */
    private int scrollRange;

    /**
     * Package-visible, so other classes in this package can read the listener stored by
     * setOnTouchListener.
     */
    View.OnTouchListener externalTouchListener;

    /**
     * 手指按下时的Y坐标
     */
    private float touchDownY;

    /**
     * Subtracted from scrollRange to shorten or lengthen the snap distance.
     */
    private int flipPageLineOffset = 0;


    /**
     * 标识是否允许滚动捕捉处理
     */
    private boolean snapEnabled = false;

    /**
     * 图表显示模式切换监听器
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new PagerToggleListener(this);

    /**
     * Installed through super.setOnTouchListener in initViews, so the overridden setter never
     * replaces it.
     */
    private View.OnTouchListener touchListener = new PagerTouchListener(this);

    public CityPagerView(Context context) {
        super(context);
        initViews(context, null);
    }

    public CityPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private City city;

    /**
     * Every section is refreshed immediately; the view holders already exist because the
     * constructors inflate the layout first.
     */
    public void setCity(City city){
        this.city = city;

        refreshViews();
    }

    PagerScrollListener scrollListener;

    /**
     * 设置页面滚动监听器
     */
    public void setOnScrollChangeListener(PagerScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 获取滚动捕捉的触发距离，即当滚动了多少距离时应该执行滚动捕捉动作。
     */
    private int getSnapDistance() {
        // Before the first changed layout, scrollRange is still 0, so the distance is just the
        // negated offset.
        return scrollRange - flipPageLineOffset;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        PagerScrollListener listener = scrollListener;
        if (listener == null) {
            return;
        }

        int scrollY = getScrollY();
        int snapDistance = getSnapDistance();

        // A negative scroll is treated as 0.
        if (scrollY < 0) {
            scrollY = 0;
        }

        float progress;
        // Progress is clamped to 1 at or past the snap distance; e.g. distance 600 and scrollY 300
        // report 0.5. A distance of 0 or less always reports 1 because scrollY is at least 0 here,
        // so the division never runs with a zero divisor.
        if (scrollY >= snapDistance) {
            progress = 1;
        } else {
            progress = (float) scrollY / snapDistance;
        }

        listener.onPageScrolled(scrollY, progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!snapEnabled) {
            return super.onTouchEvent(event);
        }

        // ACTION_DOWN only records where the finger landed; the event still reaches ScrollView at
        // the end.
        int eventAction = event.getAction();

        if (eventAction == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
        } else if (eventAction == MotionEvent.ACTION_CANCEL || eventAction == MotionEvent.ACTION_UP) {

            // ScrollView handles the release first, including any fling, and the smoothScrollTo
            // below then redirects where the scroll ends.
            boolean result = super.onTouchEvent(event);
            int scrollY = getScrollY();
            int snapDistance = getSnapDistance();

            // Once the page is scrolled past the snap distance the release is left alone, so the
            // content below scrolls freely.
            if (scrollY < snapDistance) {
                boolean doFlip = false;
                // A positive deltaY means the finger ended lower than where it went down.
                float deltaY = event.getY() - touchDownY;

                // A downward finger movement needs two thirds of the distance to snap forward,
                // while an upward one needs only 120px. With a distance of 600, down flips at
                // scrollY 400 and up at 120; no movement returns to 0.
                if (deltaY > 0) {

                    // 向下滚动
                    doFlip = scrollY >= 2 * snapDistance / 3;
                } else if (deltaY < 0) {

                    // 向上滚动
                    doFlip = scrollY >= 120;
                }

                if (doFlip) {
                    // The page settles either at the snap distance or back at the top; there is no
                    // resting point between them.
                    smoothScrollTo(getScrollX(), snapDistance);
                } else {
                    smoothScrollTo(getScrollX(), 0);
                }
            }

            return result;
        }

        return super.onTouchEvent(event);
    }

    /**
     * days is the day count (1 or 30), as passed from refreshViews.
     */
    final void showChartForDays(int days) {

        // Toggle colors are refreshed first so the selected toggle matches the current air-quality
        // theme. city must already be set, since getHistory is called on it.
        updateToggleColors();

        HistoryRecord record = city.getHistory(days);

        ChartDrawConfig config = buildChartConfig(record, days);
        historyViews.chart.setDrawConfig(config);
    }

    /**
     * 初始化Views
     */
    private void initViews(Context context, AttributeSet attrs) {
        // Scroll bars and the overscroll effect are turned off for the page.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // super is called to skip the overridden setOnTouchListener, which would only store the
        // listener instead of installing it.
        super.setOnTouchListener(touchListener);

        View rootView = View.inflate(context, R.layout.layout_city_pager, null);
        topContainer = (RelativeLayout) rootView.findViewById(R.id.viewTopContainer);
        // The cast requires the top container to sit in a LinearLayout. Its height is fixed from
        // the static value, so later changes to that value don't affect pages already built.
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) topContainer.getLayoutParams();
        layout.height = topFrameHeight;
        topContainer.setLayoutParams(layout);

        weatherPart = rootView.findViewById(R.id.viewPartWeather);
        weatherViews = new WeatherViewHolder(weatherPart);

        pollutantsPart = rootView.findViewById(R.id.viewPartPollutants);
        pollutantViews = new PollutantsViewHolder(pollutantsPart);

        advicePart = rootView.findViewById(R.id.viewPartAdvice);
        adviceViews = new AdviceViewHolder(advicePart);

        historyPart = rootView.findViewById(R.id.viewPartHistory);
        historyViews = new ChartPartViewHolder(historyPart);
        // Switching between the history ranges goes through checkedListener.
        historyViews.radioGroup.setOnCheckedChangeListener(checkedListener);

        // The layout is inflated without a parent and attached only here, as the ScrollView's
        // single child.
        addView(rootView);
    }

    /**
     * 刷新各个视图的值、UI
     */
    private void refreshViews() {

        // Nothing is filled in until a city is set.
        if (city == null) {
            return;
        }

        Context context = getContext();
        Forecast forecast = city.forecast;

        // 天气
        if (forecast != null) {
            // Today's current part feeds the "today" line; if there is no current part, the text
            // is cleared.
            PartForecast currentPart = ForecastUtils.getCurrentPart(ForecastUtils.getToday(forecast));
            if (currentPart != null) {
                String temperature = context.getString(R.string.formatCityPagerWeatherAndTemperatureText,
                        AirQualityHelper.getWeatherText(context, currentPart.weather),
                        AirQualityHelper.getTemperatureText(context, currentPart.temperature));
                weatherViews.weatherTodayView.setText(temperature);

                String windInfo = AirQualityHelper.getWindText(context, currentPart.wind, currentPart.windPower);
                weatherViews.windTodayView.setText(windInfo);
            } else {
                weatherViews.weatherTodayView.setText("");
                weatherViews.windTodayView.setText("");
            }

            // Tomorrow's line uses only its day part.
            PartForecast dayPart = ForecastUtils.getTomorrow(forecast).dayPart;
            if (dayPart != null) {
                String temperature = context.getString(R.string.formatCityPagerWeatherAndTemperatureText,
                        AirQualityHelper.getWeatherText(context, dayPart.weather),
                        AirQualityHelper.getTemperatureText(context, dayPart.temperature));
                weatherViews.weatherTomorrowView.setText(temperature);

                String windInfo = AirQualityHelper.getWindText(context, dayPart.wind, dayPart.windPower);
                weatherViews.windTomorrowView.setText(windInfo);
            } else {
                weatherViews.weatherTomorrowView.setText("");
                weatherViews.windTomorrowView.setText("");
            }

            // Advice defaults to empty when no matching detail is found, so a previous city's
            // advice does not stay on screen.
            String advice = "";
            ForecastDetail detail = ForecastUtils.findCityDetail(forecast);
            if (detail != null) {
                advice = detail.advice;
            }
            adviceViews.dressingView.setText(advice);
        } else {
            // Without a forecast, every weather and dressing field is cleared, because the view
            // may still show a previous city.
            weatherViews.weatherTodayView.setText("");
            weatherViews.windTodayView.setText("");
            weatherViews.weatherTomorrowView.setText("");
            weatherViews.windTomorrowView.setText("");
            adviceViews.dressingView.setText("");
        }

        // 空气质量
        if (city.airData != null && city.airData.quality != null) {
            AirQualityDetail detail = city.airData.quality;
            int aqi = detail.aqi;

            weatherViews.aqiView.setText(String.valueOf(aqi));
            // The AQI label is shown only with a value; in the else branch it becomes INVISIBLE,
            // which keeps its space.
            weatherViews.aqiLabelView.setVisibility(View.VISIBLE);

            String qualityText = AirQualityHelper.getQualityText(context, detail.qualityLevel);
            weatherViews.qualityDescView.setText(qualityText);

            // 户外运动
            String outdoorSportInfo = AirQualityHelper.getOutdoorSportText(context, " ");
            weatherViews.fitDescView.setText(outdoorSportInfo);

            // Exactly one of the suitable/unsuitable titles is visible here; without air data both
            // are hidden.
            if (AirQualityHelper.isHealthyQuality(context, detail.qualityLevel)) {
                weatherViews.suitableTitleView.setVisibility(View.VISIBLE);
                weatherViews.unsuitableTitleView.setVisibility(View.GONE);
            } else {
                weatherViews.suitableTitleView.setVisibility(View.GONE);
                weatherViews.unsuitableTitleView.setVisibility(View.VISIBLE);
            }

            // 污染物
            pollutantViews.pm25ValueView.setText(String.valueOf(detail.pm25));
            pollutantViews.pm10ValueView.setText(String.valueOf(detail.pm10));
            pollutantViews.so2ValueView.setText(String.valueOf(detail.so2));
            pollutantViews.no2ValueView.setText(String.valueOf(detail.no2));
            pollutantViews.coValueView.setText(String.valueOf(detail.co));
            pollutantViews.o3ValueView.setText(String.valueOf(detail.o3));

            // 生活建议
            adviceViews.sportView.setText(AirQualityHelper.getSuitabilityText(context, aqi));
            adviceViews.windowView.setText(AirQualityHelper.getOpenWindowAdvice(context, aqi));
            adviceViews.breathingMaskView.setText(AirQualityHelper.getWearingAdvice(context, aqi));
            adviceViews.travelView.setText(AirQualityHelper.getTravelAdvice(context, aqi));
            adviceViews.airCleanerView.setText(AirQualityHelper.getAirCleanerAdvice(context, aqi));
        } else {
            // Clearing every air field keeps a previous city's values off the page.
            weatherViews.aqiView.setText("");
            weatherViews.aqiLabelView.setVisibility(View.INVISIBLE);
            weatherViews.qualityDescView.setText("");
            weatherViews.fitDescView.setText("");

            weatherViews.suitableTitleView.setVisibility(View.GONE);
            weatherViews.unsuitableTitleView.setVisibility(View.GONE);

            pollutantViews.pm25ValueView.setText("");
            pollutantViews.pm10ValueView.setText("");
            pollutantViews.so2ValueView.setText("");
            pollutantViews.no2ValueView.setText("");
            pollutantViews.coValueView.setText("");
            pollutantViews.o3ValueView.setText("");

            adviceViews.sportView.setText("");
            adviceViews.windowView.setText("");
            adviceViews.breathingMaskView.setText("");
            adviceViews.travelView.setText("");
            adviceViews.airCleanerView.setText("");
        }

        // The chart is redrawn for whichever range is selected. If neither is selected, the
        // one-day toggle is checked instead of calling showChartForDays, so drawing then depends
        // on a checked-change callback.
        if (historyViews.yesterdayToggle.isChecked()) {
            showChartForDays(1);
        } else if (historyViews.thirtyDaysToggle.isChecked()) {
            showChartForDays(30);
        } else {
            historyViews.yesterdayToggle.setChecked(true);
        }
    }

    private void updateToggleColors() {
        // The selected toggle takes the air-quality theme color, or TEAL without quality data; the
        // other toggle takes the unselected resource color.
        int horizontalButtonUnselectedColor = getContext().getResources().getColor(R.color.cityPagerToggleButtonTextColorUnselected);
        int color = BackgroundTheme.TEAL.color;

        if (city != null && city.airData != null && city.airData.quality != null) {
            color = AirQualityHelper.getBackgroundTheme(city.airData.quality).color;
        }

        if (historyViews.yesterdayToggle.isChecked()) {
            historyViews.yesterdayToggle.setTextColor(color);
        } else {
            historyViews.yesterdayToggle.setTextColor(horizontalButtonUnselectedColor);
        }

        if (historyViews.thirtyDaysToggle.isChecked()) {
            historyViews.thirtyDaysToggle.setTextColor(color);
        } else {
            historyViews.thirtyDaysToggle.setTextColor(horizontalButtonUnselectedColor);
        }
    }

    // 构建历史数据图表的绘制配置
    private ChartDrawConfig buildChartConfig(HistoryRecord record, int days) {
        Context context = getContext();
        String[] xLabels = null;
        ChartSeries[] series = null;
        int xCount;

        // Y轴刻度尺的数量
        int yCount = 5;

        // Y轴显示的数值范围
        int yRangeValue;

        // Y轴两个相邻刻度尺数值相差多少
        int yGap;

        // White 3px stroke with rounded ends for the single history line.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setStrokeCap(Paint.Cap.ROUND);

        String[] yLabels = null;

        if (days == 1) {
            // One day: five time labels are spread evenly over the x axis, while the data uses 24
            // hourly points.
            xLabels = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00"};
        } else {
            long timestamp;

            if (record != null) {
                // Labels are anchored to the record's timestamp, or to one day before now when
                // there is no record.
                timestamp = record.timestamp;
            } else {
                timestamp = System.currentTimeMillis() - TimeUtils.daysToMillis(1);
            }
            if (days == 30) {
                // Thirty days: the range ends one day before the timestamp and starts 29 days
                // earlier, 30 days inclusive.
                Calendar today = Calendar.getInstance();
                today.setTimeInMillis(timestamp);
                today.add(Calendar.DAY_OF_MONTH, -1);

                Calendar from = Calendar.getInstance();
                from.setTimeInMillis(today.getTimeInMillis());
                from.add(Calendar.DAY_OF_MONTH, -(days - 1));

                // Only indices 0, 7, 14, 21 and 28 get a month/day label. The rest stay null,
                // which ChartView skips, so a date appears on every seventh tick.
                xLabels = new String[days];
                xLabels[0] = context.getString(R.string.chartTimeMonthDay, from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH));

                for (int i = 1; i < 5; i++) {
                    from.add(Calendar.DAY_OF_MONTH, 7);
                    xLabels[i * 7] = context.getString(R.string.chartTimeMonthDay, from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH));
                }
            } else {
                // Any other range gets just its first and last date as two labels.
                Calendar today = Calendar.getInstance();
                today.setTimeInMillis(timestamp);

                Calendar from = Calendar.getInstance();
                from.setTimeInMillis(timestamp);
                from.add(Calendar.DAY_OF_MONTH, -(days - 1));

                xLabels = new String[]{context.getString(R.string.chartTimeMonthDay, from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH)),
                        context.getString(R.string.chartTimeMonthDay, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))};
            }
        }

        // One point per hour for a single day, one per day otherwise; buildPoints needs the record
        // to have no more values than this.
        if (days == 1) {
            xCount = 24;
        } else {
            xCount = days;
        }

        int max;

        // Missing or empty data, and a maximum of 0, fall back to a scale built for 40.
        if (record == null || record.values == null || record.values.length < 1) {
            max = 40;
        } else {
            max = ArrayUtils.max(record.values);
        }

        if (max == 0) {
            max = 40;
        }

        // yRangeValue spans four gaps, so the five labels run from 0 to 4*yGap; e.g. a step of 10
        // gives 0, 10, 20, 30, 40.
        yGap = AxisUtils.calculateAxisStep(max, 5, 5);
        yRangeValue = (yCount - 1) * yGap;

        yLabels = new String[yCount];
        for (int i = 0; i < yLabels.length; i++) {
            yLabels[i] = String.valueOf(yGap * i);
        }

        // Without values, series stays null, so ChartView draws the axes and labels but no line
        // and no empty text.
        if (record != null && record.values != null && record.values.length >= 1) {
            series = new ChartSeries[]{new ChartSeries(record.values, paint)};
        }

        ChartDrawConfig config = new ChartDrawConfig();
        config.series = series;
        config.xLabels = xLabels;
        config.yLabels = yLabels;
        config.xCount = xCount;
        // The +1 matches ChartView, which divides values by yMax - 1; with yRangeValue 40, a value
        // of 40 reaches the top grid line.
        config.yMax = yRangeValue + 1;

        return config;
    }

    /**
     * 设置页面顶部视图的用户可见高度。该值必须在CityPagerView初始化之前设置。
     */
    public static void setTopFrameContainerHeight(int height) {
        // The field is static, so the height applies to every page built after this call.
        topFrameHeight = height;
    }

    /**
     * 设置滚动捕捉距离的偏移量，默认为0。
     */
    public void setFlipPageLineOffsetY(int value) {
        // Takes effect at the next scroll or touch release, because getSnapDistance reads the
        // offset each time.
        this.flipPageLineOffset = value;
    }

    /**
     * 只保存外部设置的监听器，内部的触摸监听器保持不变。
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.externalTouchListener = l;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);


        // scrollRange is recomputed only when the bounds change, from heights measured in this
        // layout: the visible content height minus the AQI panel, plus the weather panel and the
        // weather view's top margin. E.g. height 1800 with no padding, AQI panel 400, weather
        // panel 300 and margin 20 give 1400 + 300 + 20 = 1720.
        if (changed) {
            int scrollUpHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - weatherViews.aqiPanel.getMeasuredHeight();

            View weatherView = weatherViews.view;
            ViewGroup.LayoutParams lp = weatherView.getLayoutParams();
            int topMargin = 0;
            // Only margin-capable layout params carry a top margin; any other kind counts as 0.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                topMargin = ((ViewGroup.MarginLayoutParams) lp).topMargin;
            }

            this.scrollRange = scrollUpHeight + weatherViews.weatherPanel.getMeasuredHeight() + topMargin;
        }
    }
}

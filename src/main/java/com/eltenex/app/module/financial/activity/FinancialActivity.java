/*
 * Shows a financial report for a date range, which starts as today to today. Each range end keeps
 * its epoch milliseconds as a Long in its TextView tag, and every request to FinancialPresenter
 * sends the two ends as millisecond strings. The presenter answers through FinancialView in one of
 * three ways. getDataSuccess fills the summary texts, keeps the result for the order and note
 * detail screens, and draws a pie chart of orders per channel. onFailure shows a toast. notLogin
 * sends the user to login. A single date-picker dialog serves both ends, and curDataView records
 * which end was tapped so onDateSet knows which tag to replace before it requests again.
 */
package com.eltenex.app.module.financial.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.eltenex.app.R;
import com.eltenex.app.common.utils.SharedPreferencesUtils;
import com.eltenex.app.common.utils.StringFormat;
import com.eltenex.app.common.utils.ToastUtils;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;
import com.eltenex.app.entity.result.ResultFinancial;
import com.eltenex.app.module.financial.presenter.FinancialView;
import com.eltenex.app.module.financial.presenter.impl.FinancialPresenter;
import com.eltenex.app.module.ui.UIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FinancialActivity extends SwipeBackActivity implements FinancialView,
        CalendarDatePickerDialogFragment.OnDateSetListener {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.btnRight)
    TextView btnNote;
    @Bind(R.id.timeStart)
    TextView timeStart;
    @Bind(R.id.timeEnd)
    TextView timeEnd;
    @Bind(R.id.chart)
    PieChart mChart;
    private static final String FRAG_TAG_DATE_PICKER = "date_picker";
    @Bind(R.id.day)
    TextView day;
    @Bind(R.id.inCome)
    TextView inCome;
    @Bind(R.id.rate)
    TextView rate;
    @Bind(R.id.orderPayment)
    TextView orderPayment;
    @Bind(R.id.notePayment)
    TextView notePayment;
    /**
     * Holds the moment onCreate ran. It gives the initial range ends, the dialog's preselected
     * date and the first request, and later date picks never change it.
     */
    Calendar calendar;
    FinancialPresenter presenter;
    /**
     * Stays null until the first successful response, then holds the latest one. The order and
     * note detail buttons read it.
     */
    ResultFinancial result;
    CalendarDatePickerDialogFragment cdp;
    /**
     * Stays null until a start or end layout is tapped. While it is null, onDateSet ignores the
     * picked date.
     */
    TextView curDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial);
        setSwipeBackEnable(false);
        // Fields must be bound before initView and initData, because both write to the bound
        // TextViews.
        ButterKnife.bind(this);
        calendar = Calendar.getInstance();
        initView();
        initData();
    }

    void initView() {
        title.setText("财务报表");
        btnNote.setText("记一笔");
        timeStart.setText(StringFormat.Date2StringYYYYMMdd(calendar.getTime()));
        // The tag must stay a Long. onDateSet casts it to Long for the range checks, and both
        // requests send its toString.
        timeStart.setTag(calendar.getTime().getTime());
        timeEnd.setText(StringFormat.Date2StringYYYYMMdd(calendar.getTime()));
        timeEnd.setTag(calendar.getTime().getTime());
        btnNote.setVisibility(View.VISIBLE);
        // A single dialog instance is built once and reused for both ends.
        cdp = new CalendarDatePickerDialogFragment()
                .setPreselectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .setOnDateSetListener(this)
                .setCancelText("取消")
                .setThemeLight();
    }

    @OnClick(R.id.startLayout)
    void chooseStart() {
        // The target end is recorded before the dialog opens, so the onDateSet callback knows
        // which TextView to update.
        curDataView = timeStart;
        cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    @OnClick(R.id.endLayout)
    void chooseEnd() {
        curDataView = timeEnd;
        cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    void initData() {
        presenter = new FinancialPresenter();
        presenter.attachView(this);
        // The view is attached before this first request, so the response can reach
        // getDataSuccess. Both ends are sent as the same instant, the current millisecond of
        // onCreate.
        presenter.getStoreConsus(String.valueOf(calendar.getTime().getTime()),
                String.valueOf(calendar.getTime().getTime()));
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.btnRight)
    void goNote() {
        UIHelper.showNote(this);
    }

    @OnClick(R.id.orderLayout)
    void goOrderDetail() {
        // Opens order details only when a result exists and its order list has at least one entry.
        // Before the first success, or when the list is empty, a toast is shown instead.
        if (result != null && result.data.orderList != null && result.data.orderList.size() > 0)
            UIHelper.showFOD(this, result);
        else
            ToastUtils.show(this, "无相关明细", Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.noteLayout)
    void goNoteDetail() {
        // Uses the same guard as goOrderDetail, but on the note list.
        if (result != null && result.data.noteList != null && result.data.noteList.size() > 0)
            UIHelper.showFND(this, result);
        else
            ToastUtils.show(this, "无相关明细", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment calendarDatePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        if (curDataView != null) {
            Calendar calendar = Calendar.getInstance();
            // set changes only the year, month and day, so the chosen date keeps the current time
            // of day. monthOfYear is passed straight through, so it must be zero-based like
            // Calendar.MONTH.
            calendar.set(year, monthOfYear, dayOfMonth);
            Date date = calendar.getTime();
            // On rejection, text and tag stay as they were and no request is sent. Days are
            // compared, not instants, so the same day passes both checks whatever its clock time.
            if (curDataView == timeStart && StringFormat.getGapCount(new Date((Long) timeEnd.getTag()), date) > 0) {
                ToastUtils.show(this, "起始时间不能大于结束时间", Toast.LENGTH_SHORT);
                return;
            }
            if (curDataView == timeEnd && StringFormat.getGapCount(new Date((Long) timeStart.getTag()), date) < 0) {
                ToastUtils.show(this, "结束时间不能小于起始时间", Toast.LENGTH_SHORT);
                return;
            }
            // Text and tag are updated before the request, so the request reads the newly chosen
            // end from the tag.
            curDataView.setText(StringFormat.Date2StringYYYYMMdd(date));
            curDataView.setTag(date.getTime());
            // The request sends the tags' digit strings. For example, tags 1700000000000 and
            // 1700086400000 are sent as those two strings.
            presenter.getStoreConsus(timeStart.getTag().toString(), timeEnd.getTag().toString());

        }
    }

    /**
     * Runs on every successful response that has channel and order data, so it restyles and
     * refills the same chart each time.
     */
    void initChart(ResultFinancial resultFinancial) {
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterText("");

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the chart radius, so the translucent ring shows as a 1%
        // band outside the white hole.
        mChart.setHoleRadius(44f);
        mChart.setTransparentCircleRadius(45f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // Data is set before animateY, so the animation plays over the new slices.
        setData(100, resultFinancial);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(12f);
    }

    private void setData(float range, ResultFinancial resultFinancial) {
        // Builds one slice per channel, in list order. Each slice's size is the channel's count,
        // and its label joins the channel name with that count.
        int count = resultFinancial.data.orderListByChannel.size();
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry(resultFinancial.data.orderListByChannel.get(i).count,
                    resultFinancial.data.orderListByChannel.get(i).channelName + "测试  " + resultFinancial.data.orderListByChannel.get(i).count,
                    getResources().getDrawable(R.drawable.icon_tag)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        // Icons are switched off, so the drawable given to each entry is not drawn.
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The palettes are joined into one list. The data set reuses this list cyclically when
        // there are more slices than colors.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // With percent values on, each slice shows its share of the total. For example, counts of
        // 3 and 1 show as 75 % and 25 %.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @Override
    public void notLogin() {
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        // Resets the stored login_token to 0, then opens login and closes this screen.
        SharedPreferencesUtils.getInstance().putInt("login_token", 0);
        UIHelper.showLogin(this);
        this.finish();
    }

    @Override
    public void getDataSuccess(ResultFinancial resultFinancial) {
        // The result is stored first, so the detail buttons use the data for the currently shown
        // range.
        result = resultFinancial;
        day.setText(String.valueOf(resultFinancial.data.duration));
        // Income is order payment minus note expense plus note income. For example, 500, 120 and
        // 80 give 460.0, shown with the ￥ prefix, because String.valueOf(double) always prints a
        // decimal part.
        inCome.setText("￥" + String.valueOf(resultFinancial.data.orderPayment.doubleValue() -
                resultFinancial.data.noteOut + resultFinancial.data.noteIn.doubleValue()));
        DecimalFormat df = new DecimalFormat("0.00%");
        // The 0.00% pattern multiplies by 100, so a percent of 0.1234 shows as 12.34%.
        rate.setText(df.format(resultFinancial.data.percent));
        orderPayment.setText("￥" + resultFinancial.data.orderPayment);
        // Shows the net of notes only, which is income minus expense. For example, 80 and 120 give
        // -40.0.
        notePayment.setText("￥" + String.valueOf(resultFinancial.data.noteIn.doubleValue() - resultFinancial.data.noteOut));
        // The chart is shown only when both the channel list and the order list are non-empty.
        // Otherwise it is hidden, so a chart from an earlier range does not stay visible.
        if (resultFinancial.data.orderListByChannel != null && resultFinancial.data.orderListByChannel.size() > 0
                && resultFinancial.data.orderList != null && resultFinancial.data.orderList.size() > 0) {
            mChart.setVisibility(View.VISIBLE);
            initChart(resultFinancial);
        } else {
            mChart.setVisibility(View.GONE);
        }

    }
}

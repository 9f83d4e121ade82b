/*
 * Shows income and expense totals alongside a daily profit line chart. It re-queries whenever the
 * activity resumes, a range tab is tapped, or a custom date range passes validation. It implements
 * InComePayView: getters expose NearDate, the start and end times and a fixed letter type, and
 * results come back through show, hide, Success and Error. mChoose selects the query mode. When
 * false, the start and end times are empty and only the preset NearDate applies. When true, the
 * typed dates are sent, stretched to cover whole days. Success fills the five grid values and
 * rebuilds the chart from the bean's per-day list.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.MyGridtextAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.bean.DetailListBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.bean.InComePayBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.presener.InComePayPresener;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.view.InComePayView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.InComePayDetailActivity;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.Loger;
import com.pelrelia.logistics.minitms.widget.MyGridView;
import com.pelrelia.logistics.minitms.widget.SegmentView;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.income_pay_activity)
public class InComePayActivity extends BaseActivity implements InComePayView {
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.manage_LinearLayout)
    private LinearLayout manage_LinearLayout;
    @ViewInject(R.id.Total_Income_text)
    private TextView Total_Income_text;
    @ViewInject(R.id.Total_Pay_text)
    private TextView Total_Pay_text;
    @ViewInject(R.id.Profit_text)
    private TextView Profit_text;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.manage_text)
    private TextView manage_text;
    @ViewInject(R.id.MyGridView)
    private MyGridView MyGridView;
    @ViewInject(R.id.lineChart)
    private LineChart mLineChart;
    @ViewInject(R.id.Car_Profit_text)
    private TextView Car_Profit_text;
    @ViewInject(R.id.Delegate_Profit_text)
    private TextView Delegate_Profit_text;
    @ViewInject(R.id.mSegmentView)
    private SegmentView mSegmentView;
    @ViewInject(R.id.StarTime)
    private TextView StarTime;
    @ViewInject(R.id.EndTime)
    private TextView EndTime;
    @ViewInject(R.id.income_pay_select_but)
    private Button income_pay_select_but;
    private CommonWaitDialog waitDialog;
    /**
     * Created in the field initializer with this, before any view is injected. The first select()
     * comes from onResume, which runs after onCreate has injected the views and created
     * waitDialog.
     */
    private InComePayPresener mPresener = new InComePayPresener(this);
    /**
     * Shares img_text with the grid. Success changes that list in place and then notifies the
     * adapter, so the list instance itself is never replaced.
     */
    private MyGridtextAdapter myAdapter;
    private String Time;
    private InComePayBean bean;
    /**
     * Static date parts set to today in init. They are the initial selection of the two
     * DatePickerDialog methods, and m is zero-based like Calendar.MONTH.
     */
    private static int y;
    private static int m;
    private static int d;
    private Calendar calendar; // 用来装日期的 一个日历类
    /**
     * Changed only by the segment tabs, to 7, 30 or 90.
     */
    private int NearDate = 7;//默认查询七天数据

    /**
     * True only after the query button passes validation, and cleared by any segment tab.
     * getStarTime and getEndTime return empty strings while it is false.
     */
    private boolean mChoose = false;

    /**
     * Grid captions, in the same order Success appends Car_Profit, Delegate_Profit, Total_Income,
     * Total_Pay and Profit.
     */
    private final String[] img_texts = {"发车利润", "发货利润","总收入","总支出","总利润"};

    private final List<String> img_text = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets the captions at once. The value list stays empty until the first
        // Success fills it.
        myAdapter=new MyGridtextAdapter(InComePayActivity.this,img_text,img_texts);
        MyGridView.setAdapter(myAdapter);
        init();
        initOnclick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here refreshes the data each time the screen comes back to the front, for
        // example after the detail screen closes, using whatever mode mChoose last held.
        mPresener.select();
    }

    /**
     * Rebuilds the line chart from bean.DetailList. Each day's DayTime becomes an x label, and its
     * DayProfit becomes a y entry at the same index. Example: three days give labels at indexes 0,
     * 1 and 2, each paired with that day's profit as a float.
     */
    private void initview() {
        //图表

        mLineChart.animateX(0);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        mLineChart.setDescription("收支记录");

        ArrayList<String> xValues = new ArrayList<String>();

        ArrayList<Entry> yValue = new ArrayList<Entry>();


        LineDataSet dataSet = new LineDataSet(yValue, "总利润");

        for (int i = 0; i < bean.DetailList.size(); i++) {
            DetailListBean detail = bean.DetailList.get(i);
            xValues.add(detail.DayTime);
            Loger.debug("list.DayProfit ="+detail.DayProfit);
            // Entry takes the value first and the x index second, so index i ties each profit to
            // xValues.get(i).
            yValue.add(new Entry((float)detail.DayProfit, i));
        }

        dataSet.setCircleSize(2);
        dataSet.setDrawFilled(true);
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(dataSet); // add the datasets

        // create a data object with the datasets
        LineData lineData = new LineData(xValues, dataSets);

        // set data
        mLineChart.setData(lineData);
    }

    private void init() {
        // Shows the header's right-hand button, which this screen uses to open the detail
        // activity.
        if (manage_LinearLayout.getVisibility()==View.GONE) {
            manage_LinearLayout.setVisibility(View.VISIBLE);
        }
        titlt_textView.setText("收支记录");
        manage_text.setText("明细");
        waitDialog = new CommonWaitDialog(InComePayActivity.this, R.style.progress_dialog);
        calendar = Calendar.getInstance();
        y = calendar.get(Calendar.YEAR); // 获取年份
        m = calendar.get(Calendar.MONTH); // 获取月份
        d = calendar.get(Calendar.DATE); // 获取日

        // The default range runs from a week ago to today. It only reaches a query once the query
        // button sets mChoose.
        StarTime.setText(ContextUtil.getBeforeWeekTime());
        EndTime.setText(ContextUtil.getNowTimeTwo());
    }

    @Event(type = View.OnClickListener.class, value = {R.id.StarTime, R.id.EndTime, R.id.income_pay_select_but,R.id.back_linearLayout,R.id.manage_LinearLayout})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.StarTime:
                ContextUtil.EndTimeDialog(InComePayActivity.this,StarTime);
                break;
            case R.id.EndTime:
                ContextUtil.EndTimeDialog(InComePayActivity.this,EndTime);
                break;
            case R.id.income_pay_select_but://查询
                // Checks run in order. A start after the end is rejected first. Then a
                // compareDate1 result of 2 rejects the range with the 90-day limit message. Only a
                // range passing both checks switches to custom mode and queries.
                if (ContextUtil.compareDateTwo(StarTime.getText().toString(),EndTime.getText().toString())>0) {
                    Error("开始时间不能大于结束时间！");
                }else {
                    if (ContextUtil.compareDate1(StarTime.getText().toString(),EndTime.getText().toString())==2) {
                        Error("最多查询90天数据！");
                    }else {
                        // getStarTime and getEndTime return the typed dates only while mChoose is
                        // true, so it is set before select().
                        mChoose = true;
                        mPresener.select();
                    }
                }
                break;
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.manage_LinearLayout:
                Intent intent=new Intent();
                intent.setClass(InComePayActivity.this,InComePayDetailActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initOnclick() {
        // Tab positions 0, 1 and 2 map to 7, 30 and 90 days. Each tab also clears mChoose, so the
        // typed dates are ignored until the query button is pressed again.
        mSegmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {

            @Override
            public void onSegmentViewClick(View v, int position) {
                switch (position) {
                    case 0:
                        mChoose = false;
                        NearDate = 7;
                        mPresener.select();
                        break;
                    case 1:
                        mChoose = false;
                        NearDate = 30;
                        mPresener.select();
                        break;
                    case 2:
                        mChoose = false;
                        NearDate = 90;
                        mPresener.select();
                        break;
                    default:
                        break;
                }
            }

        });

    }

    /**
     * Opens a date picker at the static y, m, d and writes the pick into StarTime as
     * year-month-day without zero padding. Example: month 2 and day 5 are written as the year
     * followed by -3-5. The listener's parameters shadow the static fields, so a pick never
     * updates y, m or d.
     */
    public void StartTimeDialog() {
        new DatePickerDialog(InComePayActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker arg0, int y,
                                          int m, int d) {
                        // 将选择的日期显示到TextView中,因为m是从0开始的，所以要加1；
                        StarTime.setText(new StringBuilder()
                                .append(y).append("-").append(m + 1)
                                .append("-").append(d));
                    }
                }, y, m, d).show();
    }

    /**
     * Same as StartTimeDialog, but the pick is written into EndTime.
     */
    public void EndTimeDialog() {
        new DatePickerDialog(InComePayActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker arg0, int y,
                                          int m, int d) {
                        // 将选择的日期显示到TextView中,因为m是从0开始的，所以要加1；
                        EndTime.setText(new StringBuilder()
                                .append(y).append("-").append(m + 1)
                                .append("-").append(d));
                    }
                }, y, m, d).show();
    }

    @Override
    public String getLetter_Type_Oid() {
        // A fixed value: this screen never varies the letter type.
        return "B";
    }
    @Override
    public int getNearDate() {
        return NearDate;
    }

    @Override
    public void show() {
        waitDialog.show();
    }

    @Override
    public void hide() {
        waitDialog.dismiss();
    }

    @Override
    public void Error(String error) {
        // Errors appear in a modal alert whose confirm handler does nothing further, so the
        // current data and query mode are left as they were.
        new AlertDialog(InComePayActivity.this).builder()
                .setTitle("温馨提示").setMsg(error).setPositiveButton("确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public void Success(InComePayBean bean) {
        // bean is stored even when null. The grid and chart are refreshed only for a non-null
        // bean, so a null reply leaves the previous values on screen.
        this.bean=bean;
        if (bean!=null) {
            // Clearing first keeps exactly five values lined up with the five captions. Without
            // it, each reply would append five more.
            if (img_text!=null&&img_text.size()>0) {
                img_text.clear();
            }
            img_text.add(ContextUtil.getDoubles(bean.Car_Profit)+"元");
            img_text.add(ContextUtil.getDoubles(bean.Delegate_Profit)+"元");
            img_text.add(ContextUtil.getDoubles(bean.Total_Income)+"元");
            img_text.add(ContextUtil.getDoubles(bean.Total_Pay)+"元");
            img_text.add(ContextUtil.getDoubles(bean.Profit)+"元");
            myAdapter.notifyDataSetChanged();
            // initview reads this.bean, so the field must be assigned before this call.
            initview();
        }
    }

    // 设置文字
    private void settext() {
        myAdapter.notifyDataSetChanged();
        Car_Profit_text.setText(String.valueOf(new BigDecimal(bean.Car_Profit).setScale(2, BigDecimal.ROUND_HALF_UP)));
        Delegate_Profit_text.setText(String.valueOf(new BigDecimal(bean.Delegate_Profit).setScale(2, BigDecimal.ROUND_HALF_UP)));
        Total_Income_text.setText(String.valueOf(new BigDecimal(bean.Total_Income).setScale(2, BigDecimal.ROUND_HALF_UP)));
        Total_Pay_text.setText(String.valueOf(new BigDecimal(bean.Total_Pay).setScale(2, BigDecimal.ROUND_HALF_UP)));
        Profit_text.setText(String.valueOf(new BigDecimal(bean.Profit).setScale(2, BigDecimal.ROUND_HALF_UP)));
    }

    @Override
    public String getTime() {
        return Time;
    }

    @Override
    public String getStarTime() {
        // Adds 00:00:00 so the range starts at the beginning of the first day.
        return mChoose ? (StarTime.getText().toString().trim() + " 00:00:00") : "";
    }

    @Override
    public String getEndTime() {
        // Adds 23:59:59 so the range includes the whole last day.
        return mChoose ? (EndTime.getText().toString().trim() + " 23:59:59") : "";
    }
}

/*
 * Shows departure statistics as eight summary figures in a grid and a line chart of daily vehicle
 * counts, acting as the view for TransportStatisticsPresener. A query runs in one of two modes.
 * Quick-range mode (onResume and the segment tabs, through HistoryWayBill) sends a day count of 7,
 * 30 or 90 with empty begin and end dates. The query button first checks the chosen start and end
 * dates, then sends them with whole-day times. Results arrive in Success, which refills the grid's
 * value list in place and rebuilds the chart, while Error shows a modal alert; onResume resets to
 * the 7-day range every time the screen returns.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics;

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
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.TransportDetailActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.Presener.TransportStatisticsPresener;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.bean.DetailListBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.bean.TransportStatisticsBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.view.TransportStatisticsView;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.transport_statistics_activity)
public class TransportStatisticsActivity extends BaseActivity implements TransportStatisticsView {
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.StarTime)
    private TextView StarTime;
    @ViewInject(R.id.EndTime)
    private TextView EndTime;
    @ViewInject(R.id.manage_text)
    private TextView manage_text;
    @ViewInject(R.id.manage_LinearLayout)
    private LinearLayout manage_LinearLayout;
    @ViewInject(R.id.transport_select_but)
    private Button transport_select_but;
    @ViewInject(R.id.lineChart)
    private LineChart mLineChart;
    @ViewInject(R.id.mSegmentView)
    private SegmentView mSegmentView;
    @ViewInject(R.id.MyGridView)
    private MyGridView MyGridView;
    private MyGridtextAdapter myAdapter;
    /**
     * Created at field initialisation with this activity as its view; its select() is the single
     * entry point for both query modes.
     */
    private TransportStatisticsPresener mPresener = new TransportStatisticsPresener(this);
    /**
     * True for quick-range mode (day count, empty dates) and false after a validated button query;
     * getBeginDate and getEndDate branch on it.
     */
    private boolean mChoose = true;
    /**
     * Day count for quick-range mode, set to 7, 30 or 90 by HistoryWayBill.
     */
    private int NearDate = 7;
    /**
     * Filled in Success with eight values in the same order as the labels in img_texts, so index i
     * in each list describes the same figure.
     */
    private final List<String> img_text = new ArrayList<>();//需要显示的数据项
    private final String[] img_texts = {
            "发车数量", "发车运单", "发车件数", "发车重量", "发车方量", "发车支出", "发车收入", "发车利润"
    };//需要显示的文字项
    @ViewInject(R.id.toal_piao)
    private TextView toal_piao;
    @ViewInject(R.id.toal_num)
    private TextView toal_num;
    @ViewInject(R.id.toal_wigth)
    private TextView toal_wigth;
    @ViewInject(R.id.toal_bluk_wigth)
    private TextView toal_bluk_wigth;
    @ViewInject(R.id.toal_pay)
    private TextView toal_pay;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.Total_Income_text)
    private TextView Total_Income_text;
    @ViewInject(R.id.Car_Pay_text)
    private TextView Car_Pay_text;
    @ViewInject(R.id.Car_Num_text)
    private TextView Car_Num_text;
    private TransportStatisticsBean bean;
    private CommonWaitDialog waitDialog;

    /**
     * Static, so the date captured by init is shared by every instance of this activity; these
     * hold today's year, 0-based month and day to seed the date pickers.
     */
    private static int y;
    private static int m;
    private static int d;
    private Calendar calendar;// 获取时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The grid adapter is attached before any data arrives, with the still-empty value list
        // that Success fills later.
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        myAdapter = new MyGridtextAdapter(this, img_text, img_texts);
        MyGridView.setAdapter(myAdapter);
        init();
        initOnclick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HistoryWayBill(7);

    }


    /**
     * 初始化图表
     */
    private void initview() {

        // A duration of 0 means the chart redraws without visible animation.
        mLineChart.animateX(0);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        mLineChart.setDescription("历史运单");

        //x轴值的标签
        ArrayList<String> xValues = new ArrayList<>();
        //y轴值的集合
        ArrayList<Entry> yValue = new ArrayList<>();

        // The data set is built around yValue while it is still empty; the loop below then adds
        // entries to that same list.
        LineDataSet dataSet = new LineDataSet(yValue, "发车数量");

        // Each day in DetailList becomes one x label and one point whose value is DayCar_Num at x
        // index i. For example, three days give the points (n0,0), (n1,1) and (n2,2). bean is
        // always set here, since only Success calls this, after assigning it.
        for (int i = 0; i < bean.DetailList.size(); i++) {
            DetailListBean detail = bean.DetailList.get(i);
            xValues.add(detail.DayTime);
            Loger.debug("list.DayTicket_Count =" + detail.DayCar_Num);

            yValue.add(new Entry(detail.DayCar_Num, i));
        }
        float circleRadius = 2f;
        dataSet.setCircleSize(circleRadius);
        dataSet.setDrawFilled(true);
        //y轴的集合
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(dataSet);
        LineData lineData = new LineData(xValues, dataSets);
        mLineChart.setData(lineData);

    }


    private void init() {
        // Forces the header's detail link to show; tapping it opens TransportDetailActivity.
        if (manage_LinearLayout.getVisibility() == View.GONE) {
            manage_LinearLayout.setVisibility(View.VISIBLE);
        }
        titlt_textView.setText("发车统计");
        manage_text.setText("明细");
        calendar = Calendar.getInstance();// 获取时间
        y = calendar.get(Calendar.YEAR);
        m = calendar.get(Calendar.MONTH);
        d = calendar.get(Calendar.DAY_OF_MONTH);
        StarTime.setText(ContextUtil.getBeforeWeekTime());//给开始时间默认一周以前
        EndTime.setText(ContextUtil.getNowTimeTwo());//给结束时间赋值为今天
    }

    @SuppressWarnings("unused")
    @Event(type = View.OnClickListener.class, value = {R.id.StarTime, R.id.EndTime,
            R.id.back_linearLayout, R.id.transport_select_but, R.id.manage_LinearLayout
    })
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.StarTime://开始时间
                ContextUtil.EndTimeDialog(TransportStatisticsActivity.this, StarTime);
                break;
            case R.id.EndTime://结束时间
                ContextUtil.EndTimeDialog(TransportStatisticsActivity.this, EndTime);
                break;
            case R.id.manage_LinearLayout:
                startActivity(new Intent(TransportStatisticsActivity.this, TransportDetailActivity.class));
                break;
            case R.id.transport_select_but://查找发车数据
                //判断大小

                int dateOrder = ContextUtil.compareDateTwo(StarTime.getText().toString(), EndTime.getText().toString());

                // A positive result means the start is after the end; the query stops before
                // mChoose or the presenter is touched.
                if (dateOrder > 0) {
                    Error("开始时间不能大于结束时间！");
                    return;
                }

                //判断查询范围不能超过90天

                int rangeCheck = ContextUtil.compareDate1(StarTime.getText().toString(), EndTime.getText().toString());


                // A result of 2 from compareDate1 is treated as a span over 90 days and blocks the
                // query.
                if (rangeCheck == 2) {
                    Error("最多查询90天数据！");
                    return;
                }


                // Switches to explicit-date mode before select, so the date getters return the
                // picked dates instead of empty strings.
                mChoose = false;
                mPresener.select();
                break;
            case R.id.back_linearLayout:
                finish();
                break;

        }
    }

    private void initOnclick() {
        /**
         * 设置一个点击监听事件
         */
        mSegmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Tab positions 0, 1 and 2 map to 7, 30 and 90 days; any other position does
                // nothing.
                switch (position) {
                    case 0:
                        HistoryWayBill(7);
                        break;
                    case 1:
                        HistoryWayBill(30);
                        break;
                    case 2:
                        HistoryWayBill(90);
                        break;
                }
            }
        });
    }

    // 选择时间范围，近7天、30天、90天的数据

    private void HistoryWayBill(int nearDate) {
        // Both fields are set before select, so the query sees the new day count together with
        // empty dates.
        NearDate = nearDate;
        mChoose = true;
        mPresener.select();
    }


    /**
     * Opens a date picker seeded with the static y/m/d and writes the choice into StarTime.
     * DatePicker months are 0-based, hence the +1, and nothing is zero-padded, so the fifth day of
     * the third month ends in "-3-5".
     */
    public void StartTimeDialog() {
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int years,
                                          int monthOfYear, int dayOfMonth) {
                        StarTime.setText(new StringBuilder().append(years)
                                .append("-").append(monthOfYear + 1).append("-").append(dayOfMonth));
                    }
                }, y, m, d);
        dialog.show();
    }

    /**
     * Works like StartTimeDialog but writes the picked date into EndTime.
     */
    public void EndTimeDialog() {
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int years,
                                          int monthOfYear, int dayOfMonth) {
                        EndTime.setText(new StringBuilder().append(years)
                                .append("-").append(monthOfYear + 1).append("-").append(dayOfMonth));
                    }
                }, y, m, d);
        dialog.show();
    }


    /**
     * Always requests waybill type "B"; this screen sends no other type.
     */
    @Override
    public String getLetter_Type_Oid() {
        //单号类型
        return "B";
    }

    @Override
    public String getBeginDate() {

        // String concatenation binds tighter than ?:, so the non-empty branch is the trimmed text
        // plus the time. A start text d becomes "d 00:00:00", so the range begins at midnight.
        return mChoose?"":StarTime.getText().toString().trim() +" 00:00:00";
    }

    @Override
    public String getEndDate() {

        // Pairs with getBeginDate, so the last selected day is included up to 23:59:59.
        return mChoose?"":EndTime.getText().toString().trim() +" 23:59:59";
    }

    @Override
    public int getNearDate() {
        return NearDate;
    }

    /**
     * Always asks for the first page; getLimit supplies null as the limit.
     */
    @Override
    public int getPage() {
        return 1;
    }

    @Override
    public String getLimit() {
        return null;
    }

    @Override
    public void showLoading() {
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        waitDialog.dismiss();
    }

    @Override
    public void Error(String error) {
        // The positive button's listener is empty, so pressing it adds nothing beyond the dialog's
        // own handling; the message is shown as given.
        new AlertDialog(TransportStatisticsActivity.this)
                .builder()
                .setTitle("温馨提示")
                .setMsg(error)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })

                .show();
    }

    @Override
    public void Success(TransportStatisticsBean bean) {
        this.bean = bean;
        // img_text is the same final list handed to the grid adapter in onCreate, so it is cleared
        // and refilled in place rather than replaced.
        if (img_text != null && img_text.size() > 0) {
            img_text.clear();
        }

        img_text.add(bean.Car_Num + " 辆");
        img_text.add(bean.CarTicket_Count + " 票");
        img_text.add(bean.CarGoods_Num + " 件");
        // Weight, volume and money values pass through ContextUtil.getDoubles before their unit is
        // appended; count values are appended as they are.
        img_text.add(ContextUtil.getDoubles(bean.CarGoods_Weight) + " kg");
        img_text.add(ContextUtil.getDoubles(bean.CarBulk_Weight) + " ㎥");

        img_text.add(ContextUtil.getDoubles(bean.Car_Pay) + " 元");
        img_text.add(ContextUtil.getDoubles(bean.Car_Income) + " 元");
        img_text.add(ContextUtil.getDoubles(bean.Car_Profit) + " 元");
        // The grid is notified first, then initview rebuilds the chart from the bean just stored
        // in this.bean.
        myAdapter.notifyDataSetChanged();
        initview();
    }
}

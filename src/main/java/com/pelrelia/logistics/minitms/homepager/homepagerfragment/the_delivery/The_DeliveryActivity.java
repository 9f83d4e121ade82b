/*
 * Shows a pull-to-refresh list of delivery orders, filtered either by a 7-, 30- or 90-day tab or
 * by a picked start and end day, and lets the user open or delete an order. The screen implements
 * The_DeliveryView. Its query state (page number, day window, custom-range flag and chosen ticket
 * key) is exposed through the getters, and the Success and Error overrides show the results. Every
 * filter change resets to page 1 and sets isRefresh so the next result replaces the list, while
 * load-more raises the page and appends. onResume reloads with the default 7-day filter.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.The_contactAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.OrderInfoActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.SelectCompanyActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.presenter.The_DeliveryPresenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.view.The_DeliveryView;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.pulltorefreshandload.PullToRefreshLayout;
import org.pulltorefreshandload.pullableview.PullableListView;

public class The_DeliveryActivity extends BaseActivity implements The_DeliveryView,View.OnClickListener,PullToRefreshLayout.OnRefreshListener{
    private CommonWaitDialog waitDialog;
    /**
     * Colours as ARGB ints: Blue marks the active tab's text and underline, and Black and white
     * reset the others.
     */
    private int Blue = 0xff218ad5;
    private int Black = 0xff000000;
    private int white = 0xffffffff;
    private TextView week,week1,week2;
    private TextView StarTime,EndTime,select_but;
    private View weeks,weeks1,weeks2;
    private TextView title_textview;
    private List<DeliveryBean> mList;
    private The_contactAdapter mAdapter;
    private PullableListView the_delivery_listview;
    /**
     * Page number of the current query. It is reset to 1 on every new filter and raised by
     * load-more.
     */
    private int Number_pager=1;
    private The_DeliveryPresenter presenter;
    /**
     * True when the picked start and end days filter the query. False for the day-window tabs,
     * which make getStarTime and getEndTime return empty strings.
     */
    private boolean mChoose=false;
    private String Time;
    /**
     * Ticket key chosen in the delete dialog, read back through getTicket_key.
     */
    private String Ticket_key;
    /**
     * Day window of the active tab: 7, 30 or 90.
     */
    private int NearDate=7;
    /**
     * Tells Success whether the incoming rows replace the list (true) or are appended to it
     * (false).
     */
    private boolean isRefresh;
    private PullToRefreshLayout c_refresh_received_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because Android refuses window features once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the__delivery);
        // initData runs first, because initView builds the adapter on mList and its listeners use
        // presenter.
        initData();
        initView();
    }

    private void initData() {
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        mList = new ArrayList<DeliveryBean>();
        presenter = new The_DeliveryPresenter(this);
    }

    private void initView() {
        week = (TextView) findViewById(R.id.week);
        week1 = (TextView) findViewById(R.id.week1);
        week2 = (TextView) findViewById(R.id.week2);
        weeks = findViewById(R.id.weeks);
        weeks1 = findViewById(R.id.weeks1);
        weeks2 = findViewById(R.id.weeks2);
        week.setOnClickListener(this);
        week1.setOnClickListener(this);
        week2.setOnClickListener(this);

        StarTime = (TextView) findViewById(R.id.StarTime);
        EndTime = (TextView) findViewById(R.id.EndTime);
        select_but = (TextView) findViewById(R.id.select_but);
        StarTime.setOnClickListener(this);
        EndTime.setOnClickListener(this);
        select_but.setOnClickListener(this);

        mAdapter = new The_contactAdapter(this,R.layout.the_delivery_itme,mList);

        the_delivery_listview = (PullableListView) findViewById(R.id.the_delivery_listview);
        c_refresh_received_view = (PullToRefreshLayout) findViewById(R.id.c_refresh_received_view);
        c_refresh_received_view.setOnRefreshListener(this);
        the_delivery_listview.setAdapter(mAdapter);
        the_delivery_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A row click opens the order details with its ticket key. The Deliver_Status
                // child gets its listener only here, after its row has been clicked. That listener
                // recomputes the position from the clicked view instead of using the captured one,
                // then opens SelectCompanyActivity with the whole bean.
                startActivity(new Intent(The_DeliveryActivity.this, OrderInfoActivity.class).putExtra("Ticket_Key",mList.get(position).Ticket_Key));
                view.findViewById(R.id.Deliver_Status).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = the_delivery_listview.getPositionForView(v);
                        startActivity(new Intent(The_DeliveryActivity.this,SelectCompanyActivity.class).putExtra("bean", mList.get(position)));
                    }
                });
            }
        });
        the_delivery_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog(The_DeliveryActivity.this).builder().setTitle("温馨提示")
                        .setMsg("是否删除这条订单？")
                        .setPositiveButton("确认", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The key is stored in a field before DelectOrder runs, which
                                // makes it available through getTicket_key.
                                Ticket_key = mList.get(position).Ticket_Key;
                                presenter.DelectOrder();
                            }
                        }).setNegativeButton("取消",  new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_textview = (TextView) findViewById(R.id.titlt_textView);
        title_textview.setText("发货");
        // Both date fields start with ContextUtil.getNowTimeTwo's value, and the 7-day tab is
        // highlighted to match NearDate's initial value.
        StarTime.setText(ContextUtil.getNowTimeTwo());
        EndTime.setText(ContextUtil.getNowTimeTwo());
        setColor();
        week.setTextColor(Blue);
        weeks.setBackgroundColor(Blue);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including from OrderInfoActivity or SelectCompanyActivity,
        // reloads page 1 with the 7-day filter and drops any custom range.
        resum();
    }
    private void resum(){
        mChoose = false;
        NearDate = 7;
        Number_pager = 1;
        isRefresh = true;
        presenter.select();
    }
    @Override
    public String getTime() {
        return Time;
    }

    @Override
    public String getStarTime() {
        // " 00:00:00" is appended to the picked start day, and getEndTime appends " 23:59:59", so
        // the range covers both days whole. With mChoose false, both methods return empty strings.
        return mChoose?StarTime.getText().toString().trim()+" 00:00:00":"";
    }

    @Override
    public String getEndTime() {
        return mChoose?EndTime.getText().toString().trim()+" 23:59:59":"";
    }

    @Override
    public void showDidalog() {
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        waitDialog.dismiss();
    }

    @Override
    public void Error(String error) {
        new AlertDialog(this).builder().setTitle("温馨提示")
                .setMsg(error)
                .setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Reports a successful deletion. The list is reloaded only when the user confirms the dialog,
     * through the same reset that onResume uses.
     */
    @Override
    public void Success(boolean success) {
        new AlertDialog(this).builder().setTitle("温馨提示")
                .setMsg("订单删除成功！")
                .setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                       resum();
                    }
                }).show();

    }

    @Override
    public void Success(List<DeliveryBean> deliveryList) {
        // With isRefresh true, the old rows are cleared first. For example, with 10 rows shown, a
        // refresh returning 4 leaves 4, while a load-more returning 4 leaves 14. mList is changed
        // in place and never replaced.
        if (isRefresh) {
            if(mList != null && mList.size() > 0){
                mList.clear();
            }
            mList.addAll(deliveryList);
        } else {
            mList.addAll(deliveryList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Each tab highlights itself after setColor resets all three. It then switches off the
            // custom range and reloads page 1 with its window of 7, 30 or 90 days.
            case R.id.week:
                setColor();
                week.setTextColor(Blue);
                weeks.setBackgroundColor(Blue);
                mChoose = false;
                NearDate = 7;
                Number_pager = 1;
                isRefresh = true;
                presenter.select();
                break;
            case R.id.week1:
                setColor();
                week1.setTextColor(Blue);
                weeks1.setBackgroundColor(Blue);
                mChoose = false;
                NearDate = 30;
                Number_pager = 1;
                isRefresh = true;
                presenter.select();
                break;
            case R.id.week2:
                setColor();
                week2.setTextColor(Blue);
                weeks2.setBackgroundColor(Blue);
                mChoose = false;
                NearDate = 90;
                Number_pager = 1;
                isRefresh = true;
                presenter.select();
                break;
            case R.id.StarTime:
                // Both date fields open the same ContextUtil.EndTimeDialog, passing the TextView
                // it should fill.
                ContextUtil.EndTimeDialog(this,StarTime);
                break;
            case R.id.EndTime:
                ContextUtil.EndTimeDialog(this,EndTime);
                break;
            case R.id.select_but:
                // The custom range is checked before querying. A positive compareDateTwo result is
                // refused as a start after the end, and a compareDate1 result of 2 is refused with
                // the 90-day message. In either case no state changes and no request is made.
                if(ContextUtil.compareDateTwo(StarTime.getText().toString(),EndTime.getText().toString()) >0){
                    Error("开始时间不能大于结束时间！");
                    return;
                }
                if(ContextUtil.compareDate1(StarTime.getText().toString(),EndTime.getText().toString())==2){
                    Error("最多查询90天数据！");
                    return;
                }
                // A valid range switches to custom dates and clears all tab highlights; NearDate
                // keeps the last tab's value.
                mChoose = true;
                Number_pager = 1;
                isRefresh = true;
                setColor();
                presenter.select();
                break;
        }

    }

    /**
     * Resets all three tabs to black text and a white underline before one of them is highlighted
     * again.
     */
    private void setColor(){
        week.setTextColor(Black);
        week1.setTextColor(Black);
        week2.setTextColor(Black);
        weeks.setBackgroundColor(white);
        weeks1.setBackgroundColor(white);
        weeks2.setBackgroundColor(white);
    }

    @Override
    public int getNumber_pager() {
        return Number_pager;
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down restarts at page 1 in replace mode. A Handler closes the indicator after a
        // fixed 1000 ms, whatever the state of the request.
        Number_pager = 1;
        presenter.select();
        isRefresh = true;
        new Handler(){

            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 1000);

    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Load-more asks for the next page in append mode; from page 1, for example, it requests
        // page 2. The indicator again closes after 1000 ms.
        Number_pager++;
        presenter.select();
        isRefresh = false;
        new Handler(){

            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public int getNearDate() {
        return NearDate;
    }

    @Override
    public String getTicket_key() {
        // Null until a delete is confirmed; after that it holds the last confirmed key.
        return Ticket_key;
    }
}

/*
 * Shows the deliveries waiting to be dispatched as a pageable list, queried either over a preset
 * range of 7, 30 or 90 days or over start and end dates the user picks. The Start_CarView getters
 * expose the page number, range length, date bounds and chosen ticket key to the presenter, which
 * is built with this activity as its view, and results come back through Success, Error and the
 * wait dialog callbacks. Number_pager, select and ref decide the page, query mode and whether a
 * result replaces or extends the list. Ticked rows go into the shared Constants.selectedDeliveries
 * map, which Choose_CarActivity is opened to use.
 */
package com.pelrelia.logistics.minitms.homepager.start_car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.Choose_CarActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.OrderInfoActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.homepager.start_car.adapter.Start_CarAdapter;
import com.pelrelia.logistics.minitms.homepager.start_car.presenter.Start_CarPresenter;
import com.pelrelia.logistics.minitms.homepager.start_car.view.Start_CarView;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.pulltorefreshandload.PullToRefreshLayout;
import org.pulltorefreshandload.pullableview.PullableListView;

/**
 * <p>
 * Description:发车
 */
@SuppressLint("HandlerLeak")
public class Start_CarActivity extends BaseActivity implements Start_CarView
        , View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private TextView title_textView, select_but;//标题
    private TextView confirm_but, generations, week, week1, week2;//去发车
    private CheckBox isCheckBox;//查询
    private PullableListView the_delivery_listview;//列表
    private PullToRefreshLayout c_refresh_received_view;//刷新
    private List<DeliveryBean> mStart_Car_List;//列表数据
    /**
     * Colour for the chosen range tab's text and underline; setColor puts every tab back to Black
     * text on a white underline first.
     */
    private int Blue = 0xff218AD5;  //蓝色
    private int Black = Color.BLACK; //黑色
    private int white = Color.WHITE; //白色
    /**
     * Page asked for next: set back to 1 by each new query or refresh, and raised by one in
     * onLoadMore.
     */
    private int Number_pager = 1;//页数
    private LinearLayout back_linearLayout;//返回
    private CommonWaitDialog waitDialog;//加载框
    private Start_CarAdapter mAdapter;//适配器
    private Start_CarPresenter mPresenter = new Start_CarPresenter(this);
    private TextView StarTime, EndTime;//查询开始和结束时间

    /**
     * Filled from today's date in setData.
     */
    private static int year, month, day;
    private Calendar calendar;
    private View weeks, weeks1, weeks2;
    /**
     * True selects the preset-range query (getSelectCar1, driven by NearDate) and false the
     * custom-date query (getSelectCar). selectFirstPage and onLoadMore reuse it, so paging stays
     * in the mode last chosen.
     */
    private boolean select = true;//查询 3个月和查询框
    /**
     * Read by Success(List): true replaces the list and clears the selection, false appends the
     * page.
     */
    private boolean ref = true;//刷新 和 加载
    /**
     * Days in the preset range; it starts at 7 to match the week tab highlighted in initView.
     */
    private int NearDate = 7;
    /**
     * Set only when a delete is confirmed, just before DelectOrder, and handed out by
     * getTicket_key.
     */
    private String Ticket_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start__car);
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it when
        // the keyboard does show.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
    }

    private void initView() {
        // Created once and reused by showDidalog and hideLoading.
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        title_textView = (TextView) findViewById(R.id.titlt_textView);
        title_textView.setText("发车");
        week = (TextView) findViewById(R.id.week);
        week1 = (TextView) findViewById(R.id.week1);
        week2 = (TextView) findViewById(R.id.week2);
        weeks = findViewById(R.id.weeks);
        weeks1 = findViewById(R.id.weeks1);
        weeks2 = findViewById(R.id.weeks2);
        confirm_but = (TextView) findViewById(R.id.confirm_but);
        generations = (TextView) findViewById(R.id.generations);
        select_but = (TextView) findViewById(R.id.select_but);
        select_but.setOnClickListener(this);
        week.setOnClickListener(this);
        week1.setOnClickListener(this);
        week2.setOnClickListener(this);
        confirm_but.setOnClickListener(this);
        generations.setOnClickListener(this);
        isCheckBox = (CheckBox) findViewById(R.id.isCheckBox);
        isCheckBox.setOnClickListener(this);
        //设置时间
        StarTime = (TextView) findViewById(R.id.StarTime);
        EndTime = (TextView) findViewById(R.id.EndTime);
        StarTime.setOnClickListener(this);
        EndTime.setOnClickListener(this);

        // This list is the one the adapter holds; Success clears and refills this same instance,
        // so notifyDataSetChanged is enough to update the view.
        mStart_Car_List = new ArrayList<>();
        the_delivery_listview = (PullableListView) findViewById(R.id.the_delivery_listview);
        c_refresh_received_view = (PullToRefreshLayout) findViewById(R.id.c_refresh_received_view);
        c_refresh_received_view.setOnRefreshListener(this);
        // Selected rows live in the shared Constants.selectedDeliveries, keyed by list position, so the
        // selection is still available to Choose_CarActivity; both hooks keep the button label's
        // count in step with the map size.
        mAdapter = new Start_CarAdapter(Start_CarActivity.this, mStart_Car_List) {
            @Override
            public void adds(int position, DeliveryBean bean) {
                Constants.selectedDeliveries.put(position, bean);
                confirm_but.setText("去发车(" + Constants.selectedDeliveries.size() + ")");
            }

            @Override
            public void remove(int position, DeliveryBean bean) {
                Constants.selectedDeliveries.remove(Integer.valueOf(position));
                // The count appears in the label only while something is still selected; removing
                // the last row returns it to the plain text.
                if (Constants.selectedDeliveries != null && Constants.selectedDeliveries.size() > 0) {
                    confirm_but.setText("去发车(" + Constants.selectedDeliveries.size() + ")");

                } else {
                    confirm_but.setText("去发车");
                }
            }
        };
        the_delivery_listview.setAdapter(mAdapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with all tabs cleared and the week tab marked, matching the default NearDate of
        // 7.
        setColor();
        week.setTextColor(Blue);
        weeks.setBackgroundColor(Blue);

        the_delivery_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the order details for the tapped row, passing its ticket key as the
                // "Ticket_Key" extra.
                startActivity(new Intent(Start_CarActivity.this, OrderInfoActivity.class)
                        .putExtra("Ticket_Key", mStart_Car_List.get(position).Ticket_Key));
            }
        });
        the_delivery_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog(Start_CarActivity.this).builder().setTitle("温馨提示").setMsg("是否删除这条订单？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The key is read only on confirm, from the position captured at
                                // long-press. It goes into a field because DelectOrder takes no
                                // argument and the key is exposed through getTicket_key.
                                Ticket_key = mStart_Car_List.get(position).Ticket_Key;
                                mPresenter.DelectOrder();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                // Returning true consumes the long press, so the normal item click does not also
                // open the order details.
                return true;
            }
        });

        back_linearLayout = (LinearLayout) findViewById(R.id.back_linearLayout);
        back_linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setData();
    }

    private void setData() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Both fields start at today's date, so a custom query with no changes covers a single
        // day.
        StarTime.setText(ContextUtil.getNowTimeTwo());
        EndTime.setText(ContextUtil.getNowTimeTwo());
    }

    @Override
    public String getStarTime() {
        // With getEndTime, one date shown as D in both fields gives "D 00:00:00" to "D 23:59:59",
        // a whole day.
        return StarTime.getText().toString().trim() + " 00:00:00";
    }

    @Override
    public String getEndTime() {
        return EndTime.getText().toString().trim() + " 23:59:59";
    }

    @Override
    public String getTicket_key() {
        return Ticket_key;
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
    public void Success(boolean success) {
        new AlertDialog(Start_CarActivity.this).builder().setTitle("温馨提示").setMsg("已成功删除订单！")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is reloaded only after the user confirms this dialog.
                        selectFirstPage();
                    }
                }).show();
    }

    @Override
    public void Error(String error) {
        new AlertDialog(Start_CarActivity.this).builder().setTitle("温馨提示").setMsg(error)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_but://确认发车
                // Choose_CarActivity is opened only with at least one row selected; otherwise the
                // Error dialog shows the prompt.
                if (Constants.selectedDeliveries != null && Constants.selectedDeliveries.size() > 0) {
                    startActivity(new Intent(this, Choose_CarActivity.class));
                } else {
                    Error("请先选择货物");
                }
                break;
            case R.id.week:          //查询一周的
                // Each tab resets to page 1, highlights itself, sets its day count and switches to
                // preset mode with ref true, so the result replaces the list. For example the
                // month tab gives NearDate = 30.
                Number_pager = 1;
                setColor();
                week.setTextColor(Blue);
                weeks.setBackgroundColor(Blue);
                NearDate = 7;
                select = true;
                ref = true;
                mPresenter.getSelectCar1();
                break;
            case R.id.week1:          //一个月的
                Number_pager = 1;
                setColor();
                week1.setTextColor(Blue);
                weeks1.setBackgroundColor(Blue);
                NearDate = 30;
                select = true;
                ref = true;
                mPresenter.getSelectCar1();
                break;
            case R.id.week2:          //三个月的
                Number_pager = 1;
                setColor();
                week2.setTextColor(Blue);
                weeks2.setBackgroundColor(Blue);
                NearDate = 90;
                select = true;
                ref = true;
                mPresenter.getSelectCar1();
                break;
            case R.id.StarTime:
                // Both fields use the same ContextUtil.EndTimeDialog, which gets the TextView it
                // should write the chosen date into.
                ContextUtil.EndTimeDialog(this, StarTime);
                break;
            case R.id.EndTime:
                ContextUtil.EndTimeDialog(this, EndTime);
                break;
            case R.id.select_but:
                // Checks run in order: a start after the end fails first, then a range that
                // compareDate1 flags as too long (result 2). The query runs only if both pass.
                if (ContextUtil.compareDateTwo(StarTime.getText().toString(), EndTime.getText().toString()) > 0) {
                    Error("开始时间不能大于结束时间！");
                } else if (ContextUtil.compareDate1(StarTime.getText().toString(), EndTime.getText().toString()) == 2) {
                    Error("最多查询90天数据！");
                } else {
                    Number_pager = 1;
                    // Custom dates match none of the tabs, so all highlights are cleared and none
                    // is set again.
                    setColor();
                    select = false;
                    ref = true;
                    mPresenter.getSelectCar();
                }
                break;
        }
    }

    private void setColor() {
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

    /**
     * ref decides between replacing and appending. A refresh or a new query (ref = true) clears
     * the old rows and the position-keyed selection first, while load-more (ref = false) adds the
     * next page to the end.
     */
    @Override
    public void Success(List<DeliveryBean> deliveryList) {
        if (ref) {
            if (mStart_Car_List != null && mStart_Car_List.size() > 0) {
                mStart_Car_List.clear();
            }
            // The selection is keyed by list position, so once the rows are replaced the old keys
            // would point at other deliveries; the map, the adapter's check map and the button
            // label are all reset together.
            Constants.selectedDeliveries.clear();
            mAdapter.getCheckMap().clear();
            confirm_but.setText("去发车");
        }
        // In append mode an empty page adds nothing, and the list stays as it was.
        mStart_Car_List.addAll(deliveryList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first list load happens here.
        selectFirstPage();
    }

    /**
     * Reloads page 1 with whichever query mode was last chosen, replacing the list.
     */
    private void selectFirstPage() {
        // Page 1 with ref true, so whatever arrives replaces the current rows and selection.
        Number_pager = 1;
        ref = true;
        if (select) {
            mPresenter.getSelectCar1();
        } else {
            mPresenter.getSelectCar();
        }
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        selectFirstPage();
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 1000);

    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // The next page is requested in the current mode; for example, after page 1 this asks for
        // page 2, and ref false makes Success append it.
        Number_pager = Number_pager + 1;
        ref = false;
        if (select) {
            mPresenter.getSelectCar1();
        } else {
            mPresenter.getSelectCar();
        }
        // 加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public int getNearDate() {
        return NearDate;
    }
}

/*
 * Lists delivery orders for signing and lets the user filter them by sign status, by a preset span
 * of 7, 30 or 90 days, or by explicit start and end dates. Every filter change resets paging flags
 * and calls SignPresenter.select, which reads the filters back through the ISignView getters and
 * hands a page to Success. Pull-to-refresh reloads page one, and load-more asks for the next page;
 * ref decides whether Success replaces mList or appends to it. Tapping a row opens its order
 * details. Two private methods post cancel-sign and cancel-arrival requests on background threads.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.bean.DataRequestData;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.OrderInfoActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.adapter.SignAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.bean.SignBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.presenter.SignPresenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.view.ISignView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.utils.Loger;
import com.pelrelia.logistics.minitms.widget.SegmentView;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.pulltorefreshandload.PullToRefreshLayout;
import org.pulltorefreshandload.pullableview.PullableListView;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 签收
 */
@ContentView(R.layout.sign_activity)
public class SignActivity extends BaseActivity implements ISignView, PullToRefreshLayout.OnRefreshListener {
    //页面初始化的中转presenter
    private SignPresenter mPresenter = new SignPresenter(this);
    /**
     * Static, so shared by all instances; initView fills y, m and d with today's year, zero-based
     * month and day, and both date pickers open on them.
     */
    private static int d;
    private static int m;
    private static int y;
    private Calendar calendar;
    //ListView的适配器
    private SignAdapter mAdapter;
    /**
     * Page number sent with each query; every new search or refresh resets it to 1, and each
     * load-more raises it by one, so after two load-mores it is 3.
     */
    private int pager = 1;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;//标题

    //1.待签收 2.已签收 3.全部
    @ViewInject(R.id.not_sign_layout)
    private RelativeLayout not_sign_layout;
    @ViewInject(R.id.had_sign_layout)
    private RelativeLayout had_sign_layout;
    @ViewInject(R.id.unlimited_sign_layout)
    private RelativeLayout unlimited_sign_layout;

    //文本框
    @ViewInject(R.id.not_sign_text)
    private TextView not_sign_text;
    @ViewInject(R.id.had_sign_text)
    private TextView had_sign_text;
    @ViewInject(R.id.unlimited_sign_text)
    private TextView unlimited_sign_text;
    //分割线
    @ViewInject(R.id.not_sign_view)
    private View not_sign_view;
    @ViewInject(R.id.had_sign_view)
    private View had_sign_view;
    @ViewInject(R.id.unlimited_sign_view)
    private View unlimited_sign_view;

    @ViewInject(R.id.c_refresh_received_view)
    private PullToRefreshLayout c_refresh_received_view;
    @ViewInject(R.id.mSegmentView)
    private SegmentView mSegmentView;
    //listView
    @ViewInject(R.id.sign_listview)
    private PullableListView sign_listview;
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.sign_select_but)
    private Button sign_select_but;
    @ViewInject(R.id.StarTime)
    private TextView StarTime;//开始时间
    @ViewInject(R.id.EndTime)
    private TextView EndTime;  //结束时间
    //重新刷新数据的标识
    private boolean ref = true;
    /**
     * While true, getStarTime and getEndTime return empty strings and only NearDate limits the
     * query; select2 clears it so the picked dates are sent, and select(int) sets it again.
     */
    private boolean time = true;
    /**
     * Preset span in days from the segment control: positions 0, 1 and 2 give 7, 30 and 90.
     */
    private int NearDate = 7;
    /**
     * Status filter returned by getType: "0" for the pending tab, "1" for the signed tab and an
     * empty string for the all tab; it starts at "0" to match the styling in initDate.
     */
    private String Deliver_Status = "0";
    /**
     * Start and end of today; only the date-picker callbacks change these, while the query getters
     * build their times from the TextViews.
     */
    private String mStarTime = ContextUtil.getNowTimeTwo()+" 00:00:00";
    private String mEendTime = ContextUtil.getNowTimeTwo()+" 23:59:59";
    //显示数据的javaBean
    private List<DeliveryBean> mList;
    /**
     * ARGB values with full alpha; the selected tab gets Blue text and a Blue underline, the other
     * two get Black text and a white underline.
     */
    private int Blue = 0xFF218AD5;
    private int Black = 0xFF000000;
    private int white = 0xFFFFFFFF;
    private DeliveryBean deliveryBean;
    //等待对话框
    private CommonWaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView creates mList and the adapter before the first select, and
        // Success writes its result into mList.
        super.onCreate(savedInstanceState);
        initView();
        initDate();
        initOnclick();
        // The first load uses the defaults: pending status, the last 7 days, page 1, and no
        // explicit dates because time starts true.
        mPresenter.select();
    }

    private void initOnclick() {
        mSegmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Any position outside 0 to 2 does nothing.
                if (position == 0) {
                    select(7);
                } else if (position == 1) {
                    select(30);
                } else if (position == 2) {
                    select(90);
                }
            }
        });

    }

    /**
     * Changing the span starts again at page 1 with replacement and returns to span mode, which
     * drops any explicit dates.
     */
    private void select(int NearDate) {
        pager = 1;
        time = true;
        this.NearDate = NearDate;
        ref = true;
        mPresenter.select();
    }

    /**
     * Used by the status tabs; the current time mode is kept, so a date search stays in force when
     * the tab changes.
     */
    private void select1() {
        pager = 1;
        ref = true;
        mPresenter.select();
    }

    /**
     * Used by the search button after the date check; switches the query to the dates shown in the
     * TextViews.
     */
    private void select2() {
        pager = 1;
        time = false;
        ref = true;
        mPresenter.select();
    }

    private void initView() {
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        titlt_textView.setText("签收");
        // Both date labels are set twice; the later getNowTimeTwo values are what shows and what
        // the getters append times to.
        StarTime.setText(ContextUtil.getNowTime());
        EndTime.setText(ContextUtil.getNowTime());
        mList = new ArrayList<>();
        mAdapter = new SignAdapter(this, R.layout.sign_item, mList);
        sign_listview.setAdapter(mAdapter);
        c_refresh_received_view.setOnRefreshListener(this);
        sign_listview.setOnItemClickListener(OnSignItemListener);
        sign_listview.setOnItemLongClickListener(longClickListener);
        calendar = Calendar.getInstance();
        y = calendar.get(Calendar.YEAR);
        m = calendar.get(Calendar.MONTH);
        d = calendar.get(Calendar.DAY_OF_MONTH);
        StarTime.setText(ContextUtil.getNowTimeTwo());
        EndTime.setText(ContextUtil.getNowTimeTwo());
    }


    //长按
    AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning true consumes the long press, so the item click does not also fire.
            return true;
        }
    };
    //点击查看订单详情
    AdapterView.OnItemClickListener OnSignItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            Intent intent=new Intent(SignActivity.this, OrderInfoActivity.class);
            // Null is checked first because Deliver_Status may be unset; only the exact text "已签收"
            // marks the order as signed, which is passed on as extra yes=Y.
            if (mList.get(position).Deliver_Status!=null&&mList.get(position).Deliver_Status.equals("已签收")){
                intent.putExtra("yes","Y");
            }
            intent.putExtra("Ticket_Key", mList.get(position).Ticket_Key);
            startActivity(intent);
            // The sign button listener is attached to the tapped row only after that row has been
            // clicked and the details screen started.
            view.findViewById(R.id.ok_sign_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the row position from the clicked view at tap time rather than the
                    // outer position, because list rows can be reused for other items.
                    int position = sign_listview.getPositionForView(v);
                    if (mList.get(position).Deliver_Status!=null&&mList.get(position).Deliver_Status.equals("已签收")){
                        Error("订单已签收,无需再次签收！");
                    }else {
                        // An unsigned order opens SignOkActivity with the whole bean under the
                        // extra "bean".
                        startActivity(new Intent(SignActivity.this,SignOkActivity.class).putExtra("bean", mList.get(position)));
                    }

                }
            });
        }
    };


    //取消签收
    private void HttpUnDeliverOrder(final DeliveryBean bean) {
        // The request is built on a new thread; if building the body fails, the error is only
        // printed and the post is still made.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.UnDeliverOrder);
                SignBean mBean = new SignBean();
                mBean.Ticket_Key = bean.Ticket_Key;
                try {
                    DataRequestData requestData = new DataRequestData();
                    // Wraps the ticket-key JSON in a fresh DataRequestData that carries the shared
                    // token, and sends the whole wrapper as one unnamed body part.
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(mBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    LogUtil.e("=======" + JsonUtils.toJsonData(mBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("SelectCarActivity------>>请求成功" + result);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);
                            // On success this only shows a toast; the list is not reloaded here.
                            if (returnsParameter.isSuccess()) {
                                Toast.makeText(SignActivity.this, "成功取消签收！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SignActivity.this, returnsParameter.getErrorText(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        LogUtil.e("SelectCarActivity------>>请求取消" + cex);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }).start();
    }

    /**
     * The starting tab styling matches the Deliver_Status value "0" set on the field.
     */
    private void initDate() {
        //蓝色
        not_sign_text.setTextColor(Blue);
        not_sign_view.setBackgroundColor(Blue);
        //黑色
        had_sign_text.setTextColor(Black);
        had_sign_view.setBackgroundColor(white);
        //黑色
        unlimited_sign_text.setTextColor(Black);
        unlimited_sign_view.setBackgroundColor(white);
    }

    /**
     * Through the annotation, xUtils binds clicks on every listed view to this method; the switch
     * on the view id picks the action.
     */
    @Event(value = {R.id.StarTime, R.id.EndTime, R.id.not_sign_layout, R.id.had_sign_layout
            , R.id.unlimited_sign_layout, R.id.back_linearLayout, R.id.sign_select_but}, type = View.OnClickListener.class)
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.StarTime:
                // Both date labels use the same ContextUtil dialog helper, which is given the
                // label that was tapped.
                ContextUtil.EndTimeDialog(this, StarTime);
                break;
            case R.id.EndTime:
                ContextUtil.EndTimeDialog(this, EndTime);
                break;
            case R.id.not_sign_layout:
                //待签收
                //蓝色
                not_sign_text.setTextColor(Blue);
                not_sign_view.setBackgroundColor(Blue);
                //黑色
                had_sign_text.setTextColor(Black);
                had_sign_view.setBackgroundColor(white);
                //黑色
                unlimited_sign_text.setTextColor(Black);
                unlimited_sign_view.setBackgroundColor(white);
                // Each tab highlights itself, greys the other two, sets its status code and
                // reloads from page 1.
                Deliver_Status = "0";
                select1();
                break;
            case R.id.had_sign_layout:
                //已签收
                //蓝色
                had_sign_text.setTextColor(Blue);
                had_sign_view.setBackgroundColor(Blue);
                //黑色
                not_sign_text.setTextColor(Black);
                not_sign_view.setBackgroundColor(white);
                //黑色
                unlimited_sign_text.setTextColor(Black);
                unlimited_sign_view.setBackgroundColor(white);
                Deliver_Status = "1";
                select1();
                break;
            case R.id.unlimited_sign_layout:
                //无限制
                //蓝色
                unlimited_sign_text.setTextColor(Blue);
                unlimited_sign_view.setBackgroundColor(Blue);
                //黑色
                not_sign_text.setTextColor(Black);
                not_sign_view.setBackgroundColor(white);
                //黑色
                had_sign_text.setTextColor(Black);
                had_sign_view.setBackgroundColor(white);
                Deliver_Status = "";
                select1();
                break;
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.sign_select_but:
                // A positive compareDate result means the start is later than the end, and then no
                // query is made.
                if (ContextUtil.compareDate(StarTime.getText().toString(), EndTime.getText().toString()) > 0) {
                    Toast.makeText(this, "开始时间不能大于结束时间！", Toast.LENGTH_SHORT).show();
                } else {
                    select2();
                }
                break;
        }
    }

    //开始日期选择器
    public void StartTimeDialog() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int y, int m, int d) {
                // The picker's month is zero-based, so month index m is written as m + 1; with m =
                // 0 the text shows month 1.
                mStarTime = y + "-" + (m + 1) + "-" + d+" 00:00:00";
                StarTime.setText(y + "-" + (m + 1) + "-" + d);
            }
        }, y, m, d).show();
    }

    //结束日期选择器
    public void EndTimeDialog() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int y, int m, int d) {
                // Same zero-based month handling as the start picker, but with the end-of-day time
                // appended.
                mEendTime = y + "-" + (m + 1) + "-" + d+" 23:59:59";
                EndTime.setText(y + "-" + (m + 1) + "-" + d);
            }
        }, y, m, d).show();
    }

    @Override
    public String getTime() {
        return null;
    }

    @Override
    public String getStarTime() {
        // With time false and label text T, returns the trimmed T followed by " 00:00:00".
        return time ? "" : StarTime.getText().toString().trim()+" 00:00:00";
    }

    @Override
    public String getEndTime() {
        // Same as getStarTime, but ends the day at 23:59:59 so the whole end date is included.
        return time ? "" : EndTime.getText().toString().trim()+" 23:59:59";
    }

    @Override
    public int getNumber_pager() {
        return pager;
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
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg(error).setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    public void Success(List<DeliveryBean> deliveryList) {
        // ref is true for new searches and pull-to-refresh, so the list is replaced; load-more
        // sets it false so the page is appended. The size check only skips clearing a list that is
        // already empty.
        if (ref) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
            mList.addAll(deliveryList);
        } else {
            mList.addAll(deliveryList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getNearDate() {
        return NearDate;
    }

    @Override
    public String getType() {
        return Deliver_Status;
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        pager = 1;
        ref = true;
        mPresenter.select();
        // The refresh indicator is closed after a fixed 1000 ms delay, not when the presenter's
        // reply arrives.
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
        // For example, from page 2 this requests page 3, and ref false makes Success append it.
        pager += 1;
        ref = false;
        mPresenter.select();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    //取消到车
    private void HttpUnCancelCar(final String letterOid) {
        // Like the cancel-sign request, this builds and posts on a new thread, and errors while
        // building the body are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.CancelCar);
                try {
                    Loger.debug("--------------------"+letterOid);
                    JSONObject data=new JSONObject();
                    data.put("Letter_Oid",letterOid);
                    // Writes Letter_Oid into the shared Constants.RequestData object, which keeps
                    // this data for whatever uses it next.
                    Constants.RequestData.setData(data.toString());
                    params.addBodyParameter(null , JsonUtils.toJsonData(Constants.RequestData));
                    Loger.debug("-----------------"+data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("------>>请求成功" + result);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);
                            if (returnsParameter.isSuccess()) {
                                // Both outcomes go through the Error alert dialog; on success the
                                // dialog just shows a confirmation text.
                                Error("车辆已成功取消到车");
                            } else {
                                Error(returnsParameter.getErrorText());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Failure and cancellation show the same "request failed" alert.
                        Error("请求失败！");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Error("请求失败！");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }).start();
    }

}

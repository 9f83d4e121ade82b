/*
 * Shows a paged, pull-to-refresh list of CarToBean records, filtered either by a recent-day window
 * (7, 30 or 90 days) or by an explicit start and end date. The fields pager, ref, time and
 * NearDate form the query state. Each tab, button, refresh and load-more handler sets them and
 * then calls mPresenter.select(), and the ICarToView getters below return their current values.
 * Success() then replaces or extends the shared mList behind the adapter. Tapping a row opens
 * CarDetailActivity with three fields of that row's bean.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto;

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
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.CarDetailActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.adapter.CarToaAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.bean.CarDataBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.bean.CarToBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.presenter.CarToPresenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.view.ICarToView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.OkCarToActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
 * <p/>
 * 类名：到车
 **/
@ContentView(R.layout.car_to)
public class CarToActivity extends BaseActivity implements ICarToView, PullToRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.StarTime)
    private TextView StarTime;
    @ViewInject(R.id.EndTime)
    private TextView EndTime;
    @ViewInject(R.id.select_but)
    private Button select_but;
    @ViewInject(R.id.not_sign_layout)
    private RelativeLayout not_sign_layout;
    @ViewInject(R.id.had_sign_layout)
    private RelativeLayout had_sign_layout;
    @ViewInject(R.id.unlimited_sign_layout)
    private RelativeLayout unlimited_sign_layout;
    @ViewInject(R.id.not_sign_text)
    private TextView not_sign_text;
    @ViewInject(R.id.had_sign_text)
    private TextView had_sign_text;
    @ViewInject(R.id.unlimited_sign_text)
    private TextView unlimited_sign_text;
    @ViewInject(R.id.not_sign_view)
    private View not_sign_view;
    @ViewInject(R.id.had_sign_view)
    private View had_sign_view;
    @ViewInject(R.id.unlimited_sign_view)
    private View unlimited_sign_view;
    @ViewInject(R.id.car_to_listview)
    private PullableListView car_to_listview;

    @ViewInject(R.id.c_refresh_received_view)
    private PullToRefreshLayout c_refresh_received_view;
    /**
     * Page number returned by getNumber_pager(); it is set back to 1 whenever a new query starts,
     * and only onLoadMore() increases it.
     */
    private int pager = 1;//分页
    /**
     * When true, the next Success() clears mList before adding, so the result replaces the list;
     * when false the result is appended as a further page.
     */
    private boolean ref = true;//是否刷新
    /**
     * Day window returned by getNearDate(); only the tab handlers change it, to 7, 30 or 90, and 7
     * matches the tab that initDate() highlights.
     */
    private int NearDate = 7;//查询近几天
    /**
     * Chooses the filter mode: true means the day window applies and getStarTime()/getEndTime()
     * return empty strings, while false means the two date texts are sent as a range.
     */
    private boolean time = true;//是否按近几天查询

    private CommonWaitDialog waitDialog;
    private Calendar calendar;
    /**
     * Initial date for the picker dialogs, set in onCreate(); Calendar.MONTH is zero-based, so m
     * runs from 0 to 11. Being static, these are shared by every instance of the class.
     */
    private static int y;
    private static int m;
    private static int d;
    /**
     * ARGB colours with full alpha, used to mark the selected tab (blue text and underline)
     * against unselected ones (black text, white underline).
     */
    private int Blue = 0xff218AD5;
    private int Black = 0xff000000;
    private int white = 0xffffffff;

    //实例化Presenter
    private CarToPresenter mPresenter = new CarToPresenter(this);
    /**
     * The same list object is handed to the adapter in init() and changed in place by Success(),
     * which is why notifyDataSetChanged() alone refreshes the rows.
     */
    private List<CarToBean> mList;
    private CarToaAdapter mAdapter;


    /**
     * init() runs first and fills both date texts from getNowTime(); the two setText calls below
     * then replace them with getNowTimeTwo(), so those values are what the user sees.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() works on the injected view fields, so it must run after super.onCreate().
        init();
        waitDialog = new CommonWaitDialog(CarToActivity.this, R.style.progress_dialog);
        calendar = Calendar.getInstance();
        y = calendar.get(Calendar.YEAR);
        m = calendar.get(Calendar.MONTH);
        // These three values seed both DatePickerDialogs with today's date.
        d = calendar.get(Calendar.DAY_OF_MONTH);
        StarTime.setText(ContextUtil.getNowTimeTwo());
        EndTime.setText(ContextUtil.getNowTimeTwo());
    }

    /**
     * //将时间选择按钮初始化状態
     */
    private void initDate() {
        // Starts the tab row with the 7-day tab highlighted, matching the default NearDate of 7
        // and time of true.
        not_sign_text.setTextColor(Blue);
        not_sign_view.setBackgroundColor(Blue);
        had_sign_text.setTextColor(Black);
        had_sign_view.setBackgroundColor(white);
        unlimited_sign_text.setTextColor(Black);
        unlimited_sign_view.setBackgroundColor(white);
    }


    private void init() {
        titlt_textView.setText("到车");
        StarTime.setText(ContextUtil.getNowTime());
        EndTime.setText(ContextUtil.getNowTime());
        initDate();
        mList = new ArrayList<>();
        // The adapter is bound to mList, so the list must exist before this line.
        mAdapter = new CarToaAdapter(CarToActivity.this, R.layout.homepager_listview_itme1, mList);
        car_to_listview.setAdapter(mAdapter);
        car_to_listview.setOnItemClickListener(onItemClickListener);
        car_to_listview.setOnItemLongClickListener(itemLongClickListener);
        // Routes pull-down to onRefresh() and pull-up to onLoadMore().
        c_refresh_received_view.setOnRefreshListener(this);
    }


    @Override
    protected void onResume() {
        // Each time the screen comes to the front, page 1 is requested again and replaces the
        // list. The time flag is left as it is, so the last chosen filter mode stays in effect.
        super.onResume();
        pager = 1;
        ref = true;
        mPresenter.select();//进行网络请求数据
    }

    /**
     * 取消到车
     */
    private void HttpUnCancelCar(final CarToBean bean) {
        // The request is assembled on a new thread, and the xUtils post is started from there.
        new Thread(new Runnable() {
            @Override
            public void run() {

                RequestParams params = new RequestParams(Constants.CancelCar);
                CarDataBean mBean = new CarDataBean();
                // Only the record id is copied into the payload; the other bean fields are not
                // sent.
                mBean.Letter_Oid = bean.Letter_Oid;
                try {

                    // Wraps the JSON payload in an envelope with the session token, a fixed
                    // company id and the user's phone, then adds the whole envelope as an unnamed
                    // body parameter.
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setCompany_Oid("00000");
                    requestData.setUser_Tel(Constants.User_Tel);
                    requestData.setData(JsonUtils.toJsonData(mBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));

                    LogUtil.e("=======" + JsonUtils.toJsonData(mBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Failure, cancellation and completion are only logged; the user is told something
                // only in onSuccess.
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {
                        LogUtil.e("------>>请求取消" + arg0);
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        LogUtil.e("------>>请求错误" + arg0 + arg1);
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.e("------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("------>>请求成功" + result);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);
                            // On success a fixed confirmation is shown; otherwise the server's
                            // error text is shown.
                            if (returnsParameter.isSuccess()) {
                                Toast.makeText(CarToActivity.this, "成功取消到车！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CarToActivity.this, returnsParameter.getErrorText(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                });

            }
        }).start();
    }


    /**
     * listview 长按 点击事件
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        // Returning true consumes the long press, so no item click follows it.
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
            return true;
        }
    };

    /**
     * listview 点击事件
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
            // Opens the detail screen for the tapped row, passing its type id, title and record id
            // as extras.
            startActivity(new Intent(CarToActivity.this,CarDetailActivity.class)
                    .putExtra("Letter_Type_Oid",mList.get(position).Letter_Type_Oid)
                    .putExtra("Title_Name",mList.get(position).Title_Name)
                    .putExtra("Letter_Oid",mList.get(position).Letter_Oid));

            // Attaches a handler to the ok_car control inside the tapped row's view.
            view.findViewById(R.id.ok_car).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is looked up again from the clicked view at the moment of
                    // the click. That bean is then passed whole to OkCarToActivity, so CarToBean
                    // must be storable as an Intent extra.
                    int position = car_to_listview.getPositionForView(v);
                    startActivity(new Intent(CarToActivity.this,OkCarToActivity.class)
                            .putExtra("CarToBean",mList.get(position)));
                }
            });
        }
    };


    /**
     * xUtils binds clicks on each listed view id to this method, which switches on the id.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.select_but,
            R.id.not_sign_layout, R.id.unlimited_sign_layout,
            R.id.had_sign_layout, R.id.back_linearLayout,
            R.id.StarTime, R.id.EndTime
    })
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.StarTime://开始时间选择
                // Both date fields open the same ContextUtil helper, which receives the TextView
                // it should fill.
                ContextUtil.EndTimeDialog(CarToActivity.this, StarTime);
                break;
            case R.id.EndTime://结束时间选择
                ContextUtil.EndTimeDialog(CarToActivity.this, EndTime);
                break;
            case R.id.select_but://查询按钮
                // A positive result means the start date is after the end date, so no query is
                // made.
                if (ContextUtil.compareDateTwo(StarTime.getText().toString(), EndTime.getText().toString()) > 0) {
                    Error("开始时间不能大于结束时间！");
                } else if (ContextUtil.compareDate1(StarTime.getText().toString(), EndTime.getText().toString()) == 2) {
                    Error("最多查询90天数据！");
                } else {
                    // Switches to range mode, so getStarTime()/getEndTime() now return the typed
                    // dates, and the list is replaced starting from page 1.
                    ref = true;
                    time = false;
                    pager = 1;
                    mPresenter.select();
                }
                break;

            case R.id.not_sign_layout://近7天
                not_sign_text.setTextColor(Blue);
                not_sign_view.setBackgroundColor(Blue);
                had_sign_text.setTextColor(Black);
                had_sign_view.setBackgroundColor(white);
                unlimited_sign_text.setTextColor(Black);
                unlimited_sign_view.setBackgroundColor(white);
                // Each tab highlights itself, dims the other two, selects its window (7, 30 or 90
                // days) and reloads page 1 in window mode.
                NearDate = 7;
                ref = true;
                time = true;
                pager = 1;
                mPresenter.select();
                break;
            case R.id.had_sign_layout://近30天
                had_sign_text.setTextColor(Blue);
                had_sign_view.setBackgroundColor(Blue);
                not_sign_text.setTextColor(Black);
                not_sign_view.setBackgroundColor(white);
                unlimited_sign_text.setTextColor(Black);
                unlimited_sign_view.setBackgroundColor(white);
                NearDate = 30;
                ref = true;
                time = true;
                pager = 1;
                mPresenter.select();

                break;
            case R.id.unlimited_sign_layout://近90天
                unlimited_sign_text.setTextColor(Blue);
                unlimited_sign_view.setBackgroundColor(Blue);
                not_sign_text.setTextColor(Black);
                not_sign_view.setBackgroundColor(white);
                had_sign_text.setTextColor(Black);
                had_sign_view.setBackgroundColor(white);
                NearDate = 90;
                ref = true;
                time = true;
                pager = 1;
                mPresenter.select();

                break;


            case R.id.back_linearLayout:
                finish();
                break;

        }
    }

    /**
     * Shows a date picker opened at y/m/d and writes the chosen date into StarTime. The listener's
     * parameters hide the static fields of the same names.
     */
    public void StartTimeDialog() {
        new DatePickerDialog(CarToActivity.this, new DatePickerDialog.OnDateSetListener() {
            // 绑定监听器(How the parent is notified that the date is set.)
            @Override
            public void onDateSet(DatePicker arg0, int y,
                                  int m, int d) {
                // The month is zero-based, hence m + 1, and nothing is zero-padded, so month index
                // 2 and day 5 give "<year>-3-5".
                StarTime.setText(new StringBuilder().append(y)
                        .append("-").append((m + 1)).append("-").append(d));
            }
        }
                // 设置初始日期
                , y, m, d).show();
    }

    @SuppressWarnings("deprecation")
    public void EndTimeDialog() {
        // Same as StartTimeDialog(), but the chosen date goes into EndTime.
        new DatePickerDialog(CarToActivity.this, new DatePickerDialog.OnDateSetListener() {
            // 绑定监听器(How the parent is notified that the date is set.)
            @Override
            public void onDateSet(DatePicker arg0, int y,
                                  int m, int d) {
                EndTime.setText(new StringBuilder().append(y)
                        .append("-").append((m + 1)).append("-").append(d));
            }
        }
                // 设置初始日期
                , y, m, d).show();
    }

    @Override
    public String getTime() {
        // Always returns null; no time value is supplied through this getter.
        return null;
    }

    @Override
    public String getStarTime() {
        // In range mode, a start text T becomes "T 00:00:00", the first second of that day; in
        // window mode an empty string is returned.
        return time ? "" : StarTime.getText().toString().trim() + " 00:00:00";
    }

    @Override
    public String getEndTime() {
        // Appending 23:59:59 makes the end day inclusive, so picking the same start and end date
        // covers one whole day.
        return time ? "" : EndTime.getText().toString().trim() + " 23:59:59";
    }

    @Override
    public String getLetter_Type_Oid() {
        // A fixed type id is supplied for every query from this screen.
        return "B";
    }

    @Override
    public String getLetter_Oid() {
        return null;
    }
    /**
     * 分页
     *
     * @return
     */
    @Override
    public int getNumber_pager() {
        // Gives the current page number, which is 1 for a fresh query and one more for each
        // pull-up since then.
        return pager;
    }

    @Override
    public void showDidalog() {
        // The wait dialog is created once in onCreate() and shown and dismissed again for each
        // request.
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        waitDialog.dismiss();
    }

    @Override
    public void Error(String error) {
        // Shows the message in a dialog with one confirm button whose listener has an empty body.
        AlertDialog dialog = new AlertDialog(CarToActivity.this).builder()
                .setTitle("温馨提示").setMsg(error).setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.show();
    }

    @Override
    public void success(DeliveryBean bean) {

    }

    @Override
    public void Success(List<CarToBean> list) {
        // The ref flag set by the last handler decides the merge: a refresh or new filter clears
        // mList and adds the result, while a load-more appends it. The list passed in must not be
        // null, since addAll would throw on null.
        if (ref) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
            mList.addAll(list);
        } else {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新监听
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        pager = 1;
        // Pull-down always goes back to page 1 and replaces the list, using whatever filter mode
        // is currently set.
        ref = true;
        mPresenter.select();
        // Ends the refresh animation after a fixed 1000 ms, whether or not the request has
        // finished by then.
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
        // 加载操作
        pager++;
        // Pull-up moves to the next page (1 becomes 2, for example), and Success() appends the
        // result instead of replacing the list.
        ref = false;
        mPresenter.select();
        // Ends the load-more animation after a fixed 1000 ms, as onRefresh() does.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    //多少天的数据
    @Override
    public int getNearDate() {
        // Used for the query only while time is true, since in range mode the explicit start and
        // end dates are sent instead.
        return NearDate;
    }
}

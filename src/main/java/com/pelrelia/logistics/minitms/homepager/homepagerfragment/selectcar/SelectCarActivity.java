/*
 * Shows a list of cars fetched from the server in a pull-to-refresh list, and lets the user pick
 * one or open the car management screen. Each fetch runs HttpSelectCar, which posts the session
 * token and current page to the GetCars endpoint and sends the parsed list to myHandler as a
 * Message. The handler either replaces mList with the first page or appends a later page, then
 * tells mAdapter to redraw. pager and isLoad are the shared state: onResume and onRefresh set page
 * 1 in replace mode, and onLoadMore moves to the next page in append mode. Tapping a row hands
 * that car to Choose_Car_Presenter and closes the screen.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.bean.DataRequestData;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.presenter.Choose_Car_Presenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.ManageCarActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean.ManageCarBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.adapter.SelectCarAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.bean.DeleteCarBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.bean.SelectCarBean;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.util.ArrayList;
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

@ContentView(R.layout.select_car)
public class SelectCarActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.manage_LinearLayout)
    private LinearLayout manage_LinearLayout;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.select_car_listview)
    private PullableListView select_car_listview;
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.c_refresh_fincar_view)
    private PullToRefreshLayout c_refresh_fincar_view;
    /**
     * Rows shown by the list view, passed to the adapter in initView; each change here is followed
     * by mAdapter.notifyDataSetChanged() so the view redraws.
     */
    private List<ManageCarBean> mList;
    private Boolean isRefresh = false;
    /**
     * True when the next reply should be appended to mList (load more), false when it should
     * replace it; myHandler reads it when the reply arrives, not when the request is sent.
     */
    private boolean isLoad = false;
    private SelectCarBean carBean;
    /**
     * Page number sent with each GetCars request, starting at 1; onResume and onRefresh reset it
     * to 1, and onLoadMore adds one.
     */
    private int pager = 1;

    private SelectCarAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //下拉上拉监听
        c_refresh_fincar_view.setOnRefreshListener(this);

        // Only sets up the list here; the first fetch comes from onResume, which follows onCreate
        // in the activity lifecycle.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground, including coming back from ManageCarActivity, reloads
        // page 1 and replaces the list, so changes made there show up here.
        pager = 1;
        isLoad = false;
        HttpSelectCar();
    }

    private void initView() {
        // The title bar's manage entry is made visible because this screen uses it to open
        // ManageCarActivity.
        if (manage_LinearLayout.getVisibility() == View.GONE) {
            manage_LinearLayout.setVisibility(View.VISIBLE);
        }
        titlt_textView.setText("选择常用车辆");

        mList = new ArrayList<ManageCarBean>();

        mAdapter = new SelectCarAdapter(SelectCarActivity.this, R.layout.select_car_item, mList);

        select_car_listview.setAdapter(mAdapter);
        select_car_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Choose_Car_Presenter presenter = new Choose_Car_Presenter();
                // position indexes mList directly, which holds while the list view has no header
                // rows; a new presenter is made for each tap and gets the chosen ManageCarBean
                // before the activity closes.
                presenter.setSelectCar(mList.get(position));

                finish();
            }
        });
    }


    /**
     * Long-press handler that asks for delete confirmation in a dialog; both buttons only close
     * the dialog.
     */
    AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            AlertDialog.Builder builder = new AlertDialog.Builder(SelectCarActivity.this);
            builder.setTitle("提示");
            builder.setMessage("是否确认删除?");

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });

            builder.create().show();

            // Returning true consumes the long press, so the row's click listener does not also
            // fire and select the car.
            return true;
        }
    };

    /**
     * Fetches one page of cars on a new thread by wrapping an empty SelectCarBean as the data,
     * adding the token and pager, and posting the JSON. The reply is not applied here; it becomes
     * a Message for myHandler, so only the handler changes the list.
     */
    private void HttpSelectCar() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                //xutils帮助类
                RequestParams params = new RequestParams(Constants.GetCars);

                try {
                    DataRequestData requestData = new DataRequestData();
                    SelectCarBean selectCarBean = new SelectCarBean();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(selectCarBean));
                    // pager is read when this thread runs, so the page sent is the value that
                    // onResume, onRefresh or onLoadMore set just before.
                    requestData.setPage(pager);
                    //请求数据
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    LogUtil.e("=======" + JsonUtils.toJsonData(selectCarBean));
                } catch (Exception e) {
                    // If building the body fails, the post below still goes out with whatever
                    // parameters were already added.
                    e.printStackTrace();
                }

                // 请求方式
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(CancelledException arg0) {
                        // 请求取消
                        LogUtil.e("SelectCarActivity------>>请求取消" + arg0);
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        // 请求错误
                        LogUtil.e("SelectCarActivity------>>请求错误" + arg0 + arg1);
                    }

                    @Override
                    public void onFinished() {
                        // 请求结束
                        LogUtil.e("SelectCarActivity------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        // 请求成功
                        LogUtil.e("SelectCarActivity------>>请求成功" + arg0);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(arg0);
                            if (returnsParameter.isSuccess()) {

                                List<ManageCarBean> dataList = JsonUtils.parseManageCarBean(returnsParameter.
                                        getDataValue());
                                LogUtil.e("SelectCarActivity------>>请求成功" + JsonUtils.parseManageCarBean(returnsParameter
                                        .getDataValue()));
                                // A null parse result sends no message, so the list stays as it
                                // was.
                                if (dataList != null) {
                                    Message message = new Message();
                                    message.what = Constants.Request_Success;
                                    message.obj = dataList;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                // A reply whose isSuccess is false becomes Request_Fail, which
                                // myHandler shows as a load-failed toast.
                                Message message = new Message();
                                message.what = Constants.Request_Fail;
                                myHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed and no message is sent, so the list is
                            // left unchanged.
                            e.printStackTrace();
                        }


                    }
                });
            }
        }).start();
    }

    /**
     * Same request pattern as HttpSelectCar, but posts a freshly created DeleteCarBean to the
     * DeleteCar endpoint with no page number. It reports the result with a toast from the callback
     * instead of through myHandler.
     */
    private void HttpDeleteCar() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.DeleteCar);
                DeleteCarBean mDeleteCarBean = new DeleteCarBean();//删除车辆需要请求的参数
                try {
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(mDeleteCarBean));
                    //请求数据
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    LogUtil.e("=======" + JsonUtils.toJsonData(mDeleteCarBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 请求方式
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(CancelledException arg0) {
                        // 请求取消
                        LogUtil.e("SelectCarActivity------>>请求取消" + arg0);
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        // 请求错误
                        LogUtil.e("SelectCarActivity------>>请求错误" + arg0 + arg1);
                    }

                    @Override
                    public void onFinished() {
                        // 请求结束
                        LogUtil.e("SelectCarActivity------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        // 请求成功
                        LogUtil.e("SelectCarActivity------>>请求成功" + arg0);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(arg0);
                            if (returnsParameter.isSuccess()) {
                                Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            } else {
                                // On failure the server's error text is shown as received.
                                Toast.makeText(getApplicationContext(), returnsParameter.getErrorText(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    @Event(value = {R.id.back_linearLayout, R.id.manage_LinearLayout}, type = View.OnClickListener.class)
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.manage_LinearLayout:
                Intent intent = new Intent();
                intent.setClass(SelectCarActivity.this, ManageCarActivity.class);
                // This activity stays in the back stack, and returning to it triggers onResume and
                // a fresh page-1 load.
                startActivity(intent);
                break;
        }
    }

    /**
     * Created as a field while the activity is constructed, so the no-argument Handler binds to
     * that thread's Looper and list updates run there.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.Request_Success:
                    List<ManageCarBean> dataList = (List<ManageCarBean>) msg.obj;

                    // Append mode: for example, page 2 returns 10 cars and they go after page 1's
                    // rows; an empty page leaves the list alone and shows an empty-load toast.
                    if (isLoad) {
                        if (dataList != null &&
                                dataList.size() > 0) {
                            mList.addAll(dataList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(SelectCarActivity.this, "加载数据为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Replace mode: for example, 10 rows are shown and page 1 returns 8, so
                        // the list ends with exactly those 8.
                        if (mList.size() > 0) {
                            mList.clear();
                        }
                        // dataList is non-null here, because the only sender, HttpSelectCar, sends
                        // Request_Success just for a non-null list.
                        mList.addAll(dataList);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case Constants.Request_Fail:
                    Toast.makeText(SelectCarActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case Constants.Request_Delete:
                    SelectCarBean removed = (SelectCarBean) msg.obj;
                    // The row is removed by equals() on the object carried in msg.obj, then the
                    // view redraws.
                    mList.remove(removed);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(SelectCarActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down returns to page 1 in replace mode.
        isLoad = false;
        pager = 1;
        HttpSelectCar();
        // The refresh indicator closes with SUCCEED after a fixed 3000 ms, whatever the request's
        // outcome, because nothing ties it to the reply.
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        isLoad = true;
        // The page goes up before the reply is known, e.g. 1 to 2; if page 2 comes back empty it
        // stays 2, so the next pull-up asks for 3.
        pager = pager + 1;
        HttpSelectCar();
        // As in onRefresh, the load-more indicator closes 3000 ms later whatever the reply.
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }
}

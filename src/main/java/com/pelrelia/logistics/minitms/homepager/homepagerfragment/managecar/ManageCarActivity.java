/*
 * Lists saved vehicles page by page with pull-to-refresh and load-more. Tapping a row opens
 * AddCarActivity to edit it, the header action opens it to add one, and a long press deletes a row
 * after confirmation. Loading goes through ManageCarPresener, which reads the page via getPager
 * and returns rows to Success(List); isRefresh decides whether those rows replace or extend mList.
 * Deletion posts straight from HttpDeleteCar on a worker thread, and its outcome returns to
 * myHandler as message codes. onResume resets to page 1 and reloads, so the list is fetched fresh
 * each time the screen returns to the front.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar;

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
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.addcar.AddCarActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.adapter.ManageCarAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean.ManageCarBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.presener.ManageCarPresener;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.view.IManageCarView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.bean.DeleteCarBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.bean.SelectCarBean;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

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

/**
 * 管理常用车辆
 */
@ContentView(R.layout.manage_car)
public class ManageCarActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,
        IManageCarView {
    /**
     * These injected views are used right after super.onCreate, so injection must already have
     * happened by then.
     */
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    private ManageCarPresener mPresener;
    /**
     * When true, the next page received replaces mList; when false, it is appended.
     */
    private Boolean isRefresh = true;
    private boolean isLoad = false;
    /**
     * One-based page number sent with each list request; limit is the page size HttpSelectCar
     * sends.
     */
    private int Pager = 1;
    private int limit = 10;
    @ViewInject(R.id.c_refresh_fincar_view)
    private PullToRefreshLayout c_refresh_fincar_view;
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.manage_car_listview)
    private PullableListView manage_car_listview;
    private List<ManageCarBean> mList;
    private ManageCarAdapter mAdapter;
    @ViewInject(R.id.manage_LinearLayout)
    private LinearLayout manage_LinearLayout;
    @ViewInject(R.id.manage_text)
    private TextView manage_text;

    public static ManageCarActivity newInstance() {
        return new ManageCarActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh listener is attached before any load, so pull gestures reach onRefresh and
        // onLoadMore.
        c_refresh_fincar_view.setOnRefreshListener(this);
        mPresener = new ManageCarPresener(this);
        initView();
    }

    /**
     * onResume also runs after onCreate, so the first load happens here. Clearing mList first
     * leaves the screen empty until the reply arrives, and prevents rows from a previous visit
     * being shown twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Pager = 1;
        isRefresh = true;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mPresener.getManageCar();
    }

    /**
     * Must run before onResume, which uses mList and mAdapter. mList is handed to the adapter, and
     * every later change to mList is followed by notifyDataSetChanged so the rows shown stay in
     * step with it.
     */
    private void initView() {
        if (manage_LinearLayout.getVisibility() == View.GONE) {
            manage_LinearLayout.setVisibility(View.VISIBLE);
        }
        titlt_textView.setText("管理常用车辆");
        manage_text.setText("添加");
        waitDialog = new CommonWaitDialog(ManageCarActivity.this, R.style.progress_dialog);
        mList = new ArrayList<>();
        mAdapter = new ManageCarAdapter(this, R.layout.manage_car_item, mList);
        manage_car_listview.setAdapter(mAdapter);
        manage_car_listview.setOnItemLongClickListener(mItemLongClickListener);
        manage_car_listview.setOnItemClickListener(mClickListener);
    }

    /**
     * A tap opens AddCarActivity with the tapped bean under the "Data" extra.
     */
    AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ManageCarBean bean = mList.get(position);
            Intent intent = new Intent(ManageCarActivity.this, AddCarActivity.class);
            intent.putExtra("Data", bean);
            startActivity(intent);
        }
    };

    //长按事件
    AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        // Returning true marks the long press as handled, so the tap listener does not also fire
        // for it.
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            new AlertDialog(ManageCarActivity.this).builder()
                    .setTitle("温馨提示")
                    .setMsg("是否删除？")
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id and index are stored in fields before the delete is sent. The
                            // presenter can read the id through getManageCarID, and
                            // Success(boolean) later removes the row at this index.
                            if (mList.get(position) != null) {
                                ManageCarID = mList.get(position).Serial_Oid;
                                ManageCarActivity.this.position = position;
                                HttpDeleteCar(mList.get(position));
                            }
                        }
                    })
                    .show();
            return true;
        }
    };

    /**
     * State shared between the delete dialog and the later callbacks: the index and id of the row
     * last confirmed for deletion.
     */
    private int position;
    private String ManageCarID;

    /**
     * Posts a list request built from Pager and limit as they stand when the worker thread runs,
     * with an empty SelectCarBean as the filter. The result is handed to myHandler rather than
     * touching views from the callback.
     */
    private void HttpSelectCar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetCars);
                try {
                    DataRequestData requestData = new DataRequestData();
                    SelectCarBean selectCarBean = new SelectCarBean();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setLimit(limit);
                    requestData.setPage(Pager);
                    requestData.setData(JsonUtils.toJsonData(selectCarBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    LogUtil.e("=======" + JsonUtils.toJsonData(selectCarBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cancel, error and finish only log, so no message is sent and the list stays as
                // it was.
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException cancelledException) {
                        LogUtil.e("SelectCarActivity------>>请求取消" + cancelledException);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        LogUtil.e("SelectCarActivity------>>请求错误" + throwable + b);
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.e("SelectCarActivity------>>请求结束");
                    }

                    // A non-null list goes to the handler as HANDLESFLAG. A null list or a
                    // server-side failure becomes HANDLEFFLAG, and a parse exception is only
                    // printed.
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.e("SelectCarActivity------>>请求成功" + data);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(data);
                            if (returnsParameter.isSuccess()) {
                                List<ManageCarBean> Beanlist = JsonUtils.parseManageCarBean(returnsParameter.getDataValue());
                                LogUtil.e("SelectCarActivity------>>请求成功" + JsonUtils.parseManageCarBean(returnsParameter.getDataValue()));
                                if (Beanlist != null) {
                                    Message message = new Message();
                                    message.what = HANDLESFLAG;
                                    message.obj = Beanlist;
                                    myHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = HANDLEFFLAG;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                Message message = new Message();
                                message.what = HANDLEFFLAG;
                                myHandler.sendMessage(message);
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
     * Asks the server to delete one vehicle, sending only its Serial_Oid inside the token
     * envelope.
     */
    private void HttpDeleteCar(final ManageCarBean manageCarBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.DeleteCar);
                try {
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    DeleteCarBean deleteCarBean = new DeleteCarBean();
                    deleteCarBean.Serial_Oid = manageCarBean.Serial_Oid;
                    requestData.setData(JsonUtils.toJsonData(deleteCarBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException cancelledException) {
                        LogUtil.e("SelectCarActivity------>>请求取消" + cancelledException);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        LogUtil.e("SelectCarActivity------>>请求错误" + throwable + b);
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.e("SelectCarActivity------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String data) {
                        LogUtil.e("SelectCarActivity------>>请求成功" + data);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(data);
                            // Message.obtain reuses a pooled message instead of allocating a new
                            // one each time.
                            Message message = Message.obtain();
                            // The same bean object taken from mList travels in the message, so the
                            // handler can remove it from the list by object rather than by index.
                            if (returnsParameter.isSuccess()) {
                                message.what = HANDLEDSFLAG;
                                message.obj = manageCarBean;
                                myHandler.sendMessage(message);
                            } else {
                                message.what = HANDLEFFLAG;
                                myHandler.sendMessage(message);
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
     * Codes that tell myHandler which result arrived; they only need to be distinct from one
     * another.
     */
    private final static int HANDLESFLAG = 4;
    private final static int HANDLEFFLAG = 5;
    private final static int HANDLEDSFLAG = 8;
    /**
     * Created with no looper argument while the activity is being constructed, so it is bound to
     * that thread's looper and handleMessage runs there, where the list and adapter are changed.
     * Every message dismisses the wait dialog first.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            waitDialog.dismiss();
            switch (msg.what) {
                case HANDLESFLAG:
                    List<ManageCarBean> Beanlist = (List<ManageCarBean>) msg.obj;
                    // An empty page changes nothing here, even on a refresh, unlike Success(List),
                    // which clears the list on an empty refresh.
                    if (Beanlist.size() > 0) {
                        if (isRefresh) {
                            if (mList != null && mList.size() > 0) {
                                mList.clear();
                            }
                            mList.addAll(Beanlist);
                        } else {
                            mList.addAll(Beanlist);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case HANDLEFFLAG:
                    Toast.makeText(ManageCarActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case HANDLEDSFLAG:
                    ManageCarBean manageCarBean = (ManageCarBean) msg.obj;
                    // Removes by object, so the row deleted is the one sent, even if its index has
                    // changed since.
                    mList.remove(manageCarBean);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(ManageCarActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    private CommonWaitDialog waitDialog;

    /**
     * xUtils binds clicks on both views to this private method by their ids.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.back_linearLayout
            , R.id.manage_LinearLayout
    })
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.manage_LinearLayout:
                Intent intent = new Intent();
                intent.setClass(this, AddCarActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Resets to page 1 in replace mode and reloads. The spinner is closed after a fixed 3000 ms,
     * whether or not the reply has arrived by then.
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        Pager = 1;
        isRefresh = true;
        mPresener.getManageCar();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Moves to the next page in append mode. For example, after pages 1 and 2 have loaded, Pager
     * becomes 3. Pager is incremented even when the previous page came back empty, and the spinner
     * closes after the same fixed 3000 ms.
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        Pager = Pager + 1;
        isRefresh = false;
        mPresener.getManageCar();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Read by the presenter to choose the page it requests.
     */
    @Override
    public int getPager() {
        return Pager;
    }

    /**
     * Null until a delete has been confirmed, and after that the id of the last confirmed row.
     */
    @Override
    public String getManageCarID() {
        return ManageCarID;
    }

    /**
     * Shows the presenter's error text in a dialog whose button only closes it.
     */
    @Override
    public void Error(String error) {
        new AlertDialog(this).builder()
                .setTitle("温馨提示")
                .setMsg(error)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * The Success argument is not read. The row at the stored index is removed only when the user
     * taps the dialog's confirm button, not when the reply arrives.
     */
    @Override
    public void Success(boolean Success) {
        new AlertDialog(this).builder()
                .setTitle("温馨提示")
                .setMsg("删除成功！")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    /**
     * A null list is ignored. On a refresh the rows replace mList, even when none come back, so a
     * refresh that returns 0 rows empties the screen. On load-more, a non-empty page is appended,
     * and an empty page (for example page 3 of 2) leaves the list unchanged.
     */
    @Override
    public void Success(List<ManageCarBean> Beanlist) {
        if (Beanlist != null && (Beanlist.size() > 0 || isRefresh)) {
            if (isRefresh) {
                if (mList != null && mList.size() > 0) {
                    mList.clear();
                }
                mList.addAll(Beanlist);
            } else {
                mList.addAll(Beanlist);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows the user's saved contacts from the server as a paged list with pull-to-refresh, load-more,
 * tap to open one in AddressActivity and long-press to delete it. Each request runs on a new
 * thread and posts through xUtils. Its callback reports back only by sending a Message to
 * myHandler, so mList and the adapter are changed on the main thread. Pager and isRefresh are set
 * just before each HttpSelectMyAddress call, and the handler reads isRefresh to choose between
 * replacing and appending. onResume resets to page 1 and reloads, so the list is fetched again
 * each time the screen comes back.
 */
package com.pelrelia.logistics.minitms.homepager.address;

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
import com.pelrelia.logistics.minitms.homepager.address.address.AddressActivity;
import com.pelrelia.logistics.minitms.homepager.address.address.adapter.MyAddressAdapter;
import com.pelrelia.logistics.minitms.homepager.address.bean.DeleteMyAddressBean;
import com.pelrelia.logistics.minitms.homepager.address.bean.MyAddressBean;
import com.pelrelia.logistics.minitms.homepager.address.bean.MyAddressDetavalueBean;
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
 * The layout is given by annotation, so onCreate never calls setContentView itself.
 */
@ContentView(R.layout.activity_my_address)
public class MyAddressActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.manage_LinearLayout)
    private LinearLayout manage_LinearLayout;
    @ViewInject(R.id.manage_text)
    private TextView manage_text;
    @ViewInject(R.id.address_listview)
    private PullableListView address_listview;
    @ViewInject(R.id.c_refresh_fincar_view)
    private PullToRefreshLayout c_refresh_fincar_view;
    /**
     * The adapter is built over this same mList object, so every change to mList must be followed
     * by notifyDataSetChanged to reach the screen.
     */
    private MyAddressAdapter mAdapter;
    private List<MyAddressDetavalueBean> mList;
    private List<String> mLists;
    private CommonWaitDialog waitDialog;
    /**
     * True means the next successful page replaces mList, false means it is appended; it is read
     * later in myHandler, not when the request is sent.
     */
    private Boolean isRefresh = true;//判断是否刷新
    private boolean isLoad = false;//判断是否加载

    /**
     * Page numbers start at 1. Each load-more adds one, so after two load-mores the request asks
     * for page 3 with limit 10.
     */
    private int Pager = 1;//起始页
    private int limit = 10;//每页条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected views are used right after super.onCreate, so they must already be set when
        // it returns.
        c_refresh_fincar_view.setOnRefreshListener(MyAddressActivity.this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so initView has already created mList, mAdapter and
        // waitDialog by this point.
        Pager = 1;
        isRefresh = true;
        // The list is emptied and redrawn first, so stale rows do not show while page 1 loads
        // again.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        // The dialog is dismissed in myHandler, and every message it receives dismisses it,
        // whether the load succeeded or failed.
        waitDialog.show();
        HttpSelectMyAddress();
    }

    /**
     * view
     */
    private void initView() {
        titlt_textView.setText("管理常用联系人");
        if (manage_LinearLayout.getVisibility() == View.GONE) {
            manage_LinearLayout.setVisibility(View.VISIBLE);
        }
        manage_text.setText("添加");
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        mList = new ArrayList<>();
        mLists = new ArrayList<String>();
        // The adapter gets the application context rather than the activity.
        mAdapter = new MyAddressAdapter(getApplicationContext(), R.layout.the_contact_itme, mList);
        address_listview.setAdapter(mAdapter);
        address_listview.setOnItemLongClickListener(itemLongClickListener);
        address_listview.setOnItemClickListener(mClickListener);
    }

    AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes mList directly, and the whole bean is passed as the "Data" extra,
            // so AddressActivity gets this contact to show or edit.
            MyAddressDetavalueBean bean = mList.get(position);
            Intent intent = new Intent(MyAddressActivity.this, AddressActivity.class);
            intent.putExtra("Data", bean);
            startActivity(intent);
        }
    };
    /**
     * 长按删除
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // Nothing is deleted until the positive button is pressed; the negative button only
            // closes the dialog.
            new AlertDialog(MyAddressActivity.this).builder()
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
                            // mList is read again when the button is pressed, not when the long
                            // press happened, so the row at that position then is the one deleted.
                            if (mList.get(position) != null) {
                                HttpDeleteContact(mList.get(position));
                            }
                        }
                    }).show();
            // Returning true consumes the long press, so the normal item click does not also fire
            // and open AddressActivity.
            return true;
        }
    };
    /**
     * Created on the main thread when the activity is built, so the worker threads' messages are
     * handled on the main thread, where the list can be touched.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message type, including the delete reply, even though only
            // loading shows the dialog.
            waitDialog.dismiss();
            switch (msg.what) {
                case Constants.Request_Success:
                    List<MyAddressDetavalueBean> dataList = (List<MyAddressDetavalueBean>) msg.obj;
                    // A page with no items changes nothing. So a refresh that returns an empty
                    // list keeps the old rows, and load-more past the end leaves the list as is.
                    if (dataList.size() > 0) {//当前有值
                            // On refresh the old rows are cleared and replaced. Otherwise the page
                            // is appended. For example, with 10 rows shown, a load-more of 10
                            // gives 20 rows, while a refresh of 10 gives 10.
                            if (isRefresh == true) {
                            if (mList != null && mList.size() > 0) {
                                mList.clear();
                            }
                            mList.addAll(dataList);
                        } else {
                            mList.addAll(dataList);
                        }
                        mAdapter.notifyDataSetChanged();//刷新
                }
                    break;
                case Constants.Request_Fail:
                    Toast.makeText(MyAddressActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                // msg.obj is the same bean object taken from mList when the delete began. remove
                // therefore finds it unless the list has been cleared and refilled since then.
                case Constants.Request_Delete:
                    MyAddressDetavalueBean myAddressDetavalueBean = (MyAddressDetavalueBean) msg.obj;
                    mList.remove(myAddressDetavalueBean);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(MyAddressActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 删除联系人
     */
    private void HttpDeleteContact(final MyAddressDetavalueBean myAddressDetavalueBean) {
        // The bean is captured as final, so the success callback can hand this same object back to
        // myHandler for removal.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.DeleteContact);
                DeleteMyAddressBean deleteMyAddressBean = new DeleteMyAddressBean();
                // Only Serial_Oid identifies the contact to the server; the other fields of the
                // bean are not sent.
                deleteMyAddressBean.Serial_Oid = myAddressDetavalueBean.Serial_Oid;
                try {
                    DataRequestData requestData = new DataRequestData();
                    requestData.setLimit(limit);
                    requestData.setPage(Pager);
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(deleteMyAddressBean));
                    // The whole wrapper, with token, page, limit and the inner JSON, goes as one
                    // body parameter with no name. If building it throws, the error is only
                    // printed and the post below is still sent.
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    LogUtil.e("=======" + JsonUtils.toJsonData(deleteMyAddressBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The server's success flag decides whether the row is removed. A network error or
                // a false flag gives the "加载失败" toast, and the row stays.
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {
                        LogUtil.e("SelectCarActivity" + "------>>" + "请求取消" + arg0);
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        LogUtil.e("SelectCarActivity" + "------>>" + "请求错误" + arg0 + arg1);
                        myHandler.sendEmptyMessage(Constants.Request_Fail);
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.e("SelectCarActivity" + "------>>" + "请求结束");
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        LogUtil.e("SelectCarActivity" + "------>>" + "请求成功" + arg0);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(arg0);
                            Message message = Message.obtain();
                            // Message.obtain reuses a pooled Message, and sendMessage hands it
                            // over to the handler.
                            if (returnsParameter.isSuccess()) {
                                message.what = Constants.Request_Delete;
                                message.obj = myAddressDetavalueBean;
                                myHandler.sendMessage(message);
                            } else {
                                message.what = Constants.Request_Fail;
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
     * Loads one page of contacts for the current Pager and limit. The result reaches myHandler as
     * Request_Success with the parsed list, or as Request_Fail when the reply is unsuccessful,
     * parses to null or throws while parsing.
     */
    private void HttpSelectMyAddress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetContacts);
                try {
                    DataRequestData requestData = new DataRequestData();
                    MyAddressBean myAddressBean = new MyAddressBean();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setPage(Pager);
                    requestData.setLimit(limit);
                    // The request asks for a plain reply rather than a zipped one, which
                    // parseMyAddressDetavalueBean then reads straight from the response string.
                    requestData.setIsZip(false);
                    requestData.setData(JsonUtils.toJsonData(myAddressBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    LogUtil.e("=======" + JsonUtils.toJsonData(myAddressBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {
                        LogUtil.e("SelectCarActivity" + "------>>" + "请求取消" + arg0);
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        LogUtil.e("SelectCarActivity" + "------>>" + "请求错误" + arg0 + arg1);
                        myHandler.sendEmptyMessage(Constants.Request_Fail);
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.e("SelectCarActivity" + "------>>" + "请求结束");
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        LogUtil.e("SelectCarActivity" + "------>>" + "请求成功" + arg0);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(arg0);
                            if (returnsParameter.isSuccess()) {
                                // The same response string is parsed twice: first for the success
                                // flag, then for the list of contacts.
                                List<MyAddressDetavalueBean> dataList = JsonUtils.parseMyAddressDetavalueBean(arg0);
                                // A null list counts as a failure, but an empty list is sent as a
                                // success, which myHandler then ignores.
                                if (dataList != null) {
                                    Message message = new Message();
                                    message.what = Constants.Request_Success;
                                    message.obj = dataList;
                                    myHandler.sendMessage(message);
                                } else {
                                    myHandler.sendEmptyMessage(Constants.Request_Fail);
                                }
                            } else {
                                Message message = new Message();
                                message.what = Constants.Request_Fail;
                                myHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            myHandler.sendEmptyMessage(Constants.Request_Fail);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * xUtils binds this method to both views by id, so it needs no listener set in code.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.back_linearLayout, R.id.manage_LinearLayout})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.manage_LinearLayout:
                Intent intent = new Intent();
                intent.setClass(this, AddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The spinner is closed after a fixed 3 seconds, not when the reply arrives, and it always
     * shows SUCCEED whatever the request returned.
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        Pager = 1;
        isRefresh = true;
        HttpSelectMyAddress();
        // A new Handler created here on the main thread is used only to run the refreshFinish call
        // 3 seconds later.
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Same fixed 3-second close as onRefresh, using loadmoreFinish instead.
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Pager is moved on before the request is sent, and it is not moved back if the load fails
        // or the page is empty.
        Pager++;
        isRefresh = false;
        HttpSelectMyAddress();
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }
}

/*
 * Shows the user's saved contacts in a paged pull-to-refresh list and passes the tapped one to a
 * static callback chosen from the intent extras. Each resume and each pull-down reload page 1, and
 * each pull-up asks for the next page. HttpSelectMyAddress builds the request on a background
 * thread. Its callbacks send a Message to myHandler, which replaces or extends mList depending on
 * isLoad and then refreshes the adapter. pager and isLoad are state shared by the pull handlers,
 * the request thread and myHandler, so both must be set before HttpSelectMyAddress is called.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectaddress;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.pelrelia.logistics.minitms.homepager.address.MyAddressActivity;
import com.pelrelia.logistics.minitms.homepager.address.address.adapter.MyAddressAdapter;
import com.pelrelia.logistics.minitms.homepager.address.bean.DeleteMyAddressBean;
import com.pelrelia.logistics.minitms.homepager.address.bean.MyAddressBean;
import com.pelrelia.logistics.minitms.homepager.address.bean.MyAddressDetavalueBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.bean.DeleteCarBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.The_goodsActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.UpdateGoogsActivity;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.pulltorefreshandload.PullToRefreshLayout;
import org.pulltorefreshandload.pullableview.PullableListView;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.selectaddress)
public class SelectAddressActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;

    @ViewInject(R.id.manage_LinearLayout)
    private LinearLayout manage_LinearLayout;

    @ViewInject(R.id.manage_text)
    private TextView manage_text;

    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;

    @ViewInject(R.id.address_listview)
    private PullableListView address_listview;

    @ViewInject(R.id.c_refresh_fincar_view)
    private PullToRefreshLayout c_refresh_fincar_view;

    private MyAddressAdapter mAdapter;
    /**
     * Set to 1 by onResume and by a refresh before each first-page load.
     */
    private int pager;
    /**
     * This same list object is handed to mAdapter in initView. The handler edits it in place and
     * then notifies the adapter; assigning a new list would leave the adapter showing the old one.
     */
    private List<MyAddressDetavalueBean> mList;

    private Boolean isRefresh = false;
    /**
     * True after a pull-up, so the next result is appended; false after a resume or a pull-down,
     * so the result replaces the list. The handler reads it when the result arrives, not when the
     * request was sent.
     */
    private boolean isLoad = false;
    private String flag;
    PullableListView.OnItemClickListener mClickListener = new PullableListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is used directly as an index into mList.
            MyAddressDetavalueBean detavalueBean = mList.get(position);
            if (detavalueBean == null) {
                return;
            }
            // With commonConsignee set, the bean goes to The_goodsActivity.callBack; with updata
            // set, it goes to UpdateGoogsActivity.callBack. The value commonConsigneeOne keeps
            // that tag, and any other non-empty value is passed on as commonConsigneetwo. If
            // neither extra is set, a tap does nothing and the screen stays open. The static
            // callBack must be set before a tap.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("commonConsignee"))) {
                if (getIntent().getStringExtra("commonConsignee").equals("commonConsigneeOne")) {
                    The_goodsActivity.callBack.onComconstancesByTag(detavalueBean, "commonConsigneeOne");
                    finish();
                } else {
                    The_goodsActivity.callBack.onComconstancesByTag(detavalueBean, "commonConsigneetwo");
                    finish();
                }
            } else if (!TextUtils.isEmpty(getIntent().getStringExtra("updata"))) {
                if (getIntent().getStringExtra("updata").equals("commonConsigneeOne")) {
                    UpdateGoogsActivity.callBack.onComconstancesByTag(detavalueBean, "commonConsigneeOne");
                    finish();
                } else {
                    UpdateGoogsActivity.callBack.onComconstancesByTag(detavalueBean, "commonConsigneetwo");
                    finish();
                }
            }

        }
    };
    private CommonWaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_refresh_fincar_view.setOnRefreshListener(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first removes the old rows while the reload runs. This also runs right after
        // onCreate, so it makes the first load, and it runs again on return from the manage
        // screen.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        // The reload asks for the first page again and replaces the list, as a refresh does.
        isLoad = false;
        pager = 1;
        HttpSelectMyAddress();
    }

    private void initView() {
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        titlt_textView.setText("选择常用联系人");
        if (manage_LinearLayout.getVisibility() == View.GONE) {
            manage_LinearLayout.setVisibility(View.VISIBLE);
        }
        manage_text.setText("管理");
        mList = new ArrayList<MyAddressDetavalueBean>();
        mAdapter = new MyAddressAdapter(getApplicationContext(), R.layout.the_contact_itme, mList);
        address_listview.setAdapter(mAdapter);
        address_listview.setOnItemClickListener(mClickListener);
    }


    /**
     * Posts a delete to Constants.DeleteContact on a background thread and toasts the result. The
     * body carries the shared token and a new DeleteCarBean serialized as data. This method does
     * not change the list on screen.
     */
    private void HttpDeleteContact(final MyAddressDetavalueBean myAddressDetavalueBean) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                final RequestParams params = new RequestParams(Constants.DeleteContact);
                DeleteCarBean deleteCarBean = new DeleteCarBean();
                DeleteMyAddressBean deleteMyAddressBean = new DeleteMyAddressBean();
                try {
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(deleteCarBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    LogUtil.e("=======" + JsonUtils.toJsonData(deleteCarBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
                        LogUtil.e("SelectCarActivity------>>请求取消" + arg0);
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        LogUtil.e("SelectCarActivity------>>请求错误" + arg0 + arg1);
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.e("SelectCarActivity------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        LogUtil.e("SelectCarActivity------>>请求成功" + arg0);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(arg0);
                            if (returnsParameter.isSuccess()) {
                                Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), returnsParameter.getErrorText(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    //查询
    private void HttpSelectMyAddress() {
        // Posts the shared token, the current pager, a page size and a new MyAddressBean as data
        // to Constants.GetContacts. A parsed list reaches myHandler as Request_Success. A false
        // success flag, a null list or a transport error reaches it as Request_Fail. A parse
        // exception only prints the trace, so no message is sent and the list stays as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetContacts);
                try {
                    DataRequestData requestData = new DataRequestData();
                    MyAddressBean myAddressBean = new MyAddressBean();
                    requestData.setToken(Constants.RequestData.getToken());
                    // pager is read when the thread runs, so callers set it first, as onResume,
                    // onRefresh and onLoadMore do.
                    requestData.setPage(pager);
                    // Ten entries per page; with pager at 3 the request asks for page 3 at a limit
                    // of ten.
                    requestData.setLimit(10);
                    requestData.setData(JsonUtils.toJsonData(myAddressBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    LogUtil.e("=======" + JsonUtils.toJsonData(myAddressBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
                        LogUtil.e("SelectCarActivity------>>请求取消" + arg0);
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        LogUtil.e("SelectCarActivity------>>请求错误" + arg0 + arg1);
                        // A transport error shows 加载失败 through Request_Fail, while a cancel is
                        // only logged.
                        myHandler.sendEmptyMessage(Constants.Request_Fail);
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.e("SelectCarActivity------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        LogUtil.e("SelectCarActivity------>>请求成功" + arg0);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(arg0);
                            if (returnsParameter.isSuccess()) {
                                // The reply is parsed twice: once for the success flag and once
                                // for the list itself.
                                List<MyAddressDetavalueBean> dataList = JsonUtils.parseMyAddressDetavalueBean(arg0);
                                // A null list counts as a failure. An empty list still counts as
                                // success, and the handler then treats it as the end of the pages.
                                if (dataList != null) {
                                    Message message = new Message();
                                    message.what = Constants.Request_Success;
                                    message.obj = dataList;
                                    myHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = Constants.Request_Fail;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                Message message = new Message();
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
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread. Messages from the request thread are therefore handled on the main thread, where
     * mList and the adapter are changed.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.Request_Success://有数据
                    List<MyAddressDetavalueBean> dataList = (List<MyAddressDetavalueBean>) msg.obj;
                    // Example: after a pull-up with pager at 2, ten entries are appended below the
                    // first ten. An empty page shows 没有更多数据 and leaves pager at 2, so the next
                    // pull-up asks for page 3.
                    if (isLoad) {
                        if (dataList.size() > 0) {
                            mList.addAll(dataList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(SelectAddressActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A refresh swaps the whole list for page 1, dropping any further pages
                        // loaded before.
                        if (mList != null && mList.size() > 0) {
                            mList.clear();
                        }
                        mList.addAll(dataList);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case Constants.Request_Fail://FAILUSE
                    // A failure only shows a toast, and the list keeps whatever it already had.
                    Toast.makeText(SelectAddressActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case Constants.Request_Delete://删除成功
                    // msg.obj must be the bean to drop. List.remove takes out the first element
                    // equal to it and leaves the list unchanged if none matches.
                    MyAddressDetavalueBean removed = (MyAddressDetavalueBean) msg.obj;
                    mList.remove(removed);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(SelectAddressActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    break;


            }
        }
    };

    @Event(value = {R.id.back_linearLayout, R.id.manage_LinearLayout}, type = View.OnClickListener.class)
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:
                finish();
                break;
            // Coming back from this screen runs onResume, which reloads page 1.
            case R.id.manage_LinearLayout:
                Intent intent = new Intent();
                intent.setClass(this, MyAddressActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Resets to page 1 in replace mode and reloads. The spinner is closed by a timer 3000 ms after
     * the pull, whatever the request's outcome or timing, since the timer is not tied to the
     * response.
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        isLoad = false;
        pager = 1;
        HttpSelectMyAddress();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        };
        handler.sendEmptyMessageDelayed(0, 3000);

    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // pager is raised before the request is built, so the first pull-up after a refresh asks
        // for page 2. The 3000 ms timer below closes the load-more spinner just as in onRefresh.
        isLoad = true;
        pager++;
        HttpSelectMyAddress();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        };
        handler.sendEmptyMessageDelayed(0, 3000);
    }
}

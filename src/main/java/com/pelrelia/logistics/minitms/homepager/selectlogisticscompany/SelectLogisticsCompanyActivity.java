/*
 * Shows the user's frequently used logistics companies, fetched page by page from the server, and
 * hands a tapped company back to the selecting screen. Each query or delete runs a background
 * thread that posts through the xUtils HTTP client. The callbacks report results as Messages to
 * myHandler, which updates mList and refreshes the adapter. isLoad and Pager are shared between
 * the request and the handler: resume and pull-to-refresh reset to page 1 and replace the list,
 * while load-more moves to the next page and appends.
 */
package com.pelrelia.logistics.minitms.homepager.selectlogisticscompany;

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
import com.pelrelia.logistics.minitms.homepager.companymanage.LogisticsCompanyActivity;
import com.pelrelia.logistics.minitms.homepager.companymanage.adapter.LogisticsCompanyAdapter;
import com.pelrelia.logistics.minitms.homepager.companymanage.bean.LogisticsCompanyBean;
import com.pelrelia.logistics.minitms.homepager.companymanage.bean.LogisticsCompanyDataValueBean;
import com.pelrelia.logistics.minitms.homepager.companymanage.bean.LogisticsCompanyDeleteBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.SelectCompanyActivity;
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

/**
 * 选择常用物流公司
 *
 */

@ContentView(R.layout.select_logistics_company)
public class SelectLogisticsCompanyActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;     //返回

    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;

    @ViewInject(R.id.manage_LinearLayout)
    private LinearLayout manage_LinearLayout;

    @ViewInject(R.id.manage_text)
    private TextView manage_text;

    @ViewInject(R.id.c_refresh_fincar_view)
    private PullToRefreshLayout c_refresh_fincar_view;  //刷新

    @ViewInject(R.id.logistics_company_listview)
    private PullableListView logistics_company_listview;

    /**
     * Holds the same list object as mList, so in-place changes to mList appear only after
     * notifyDataSetChanged.
     */
    private LogisticsCompanyAdapter mAdapter;
    /**
     * Created once in initView and never reassigned; the handler clears and fills it in place so
     * the adapter keeps seeing it.
     */
    private List<LogisticsCompanyDataValueBean> mList;

    private Boolean isRefresh = false;    //判断是否刷新
    /**
     * Read by the handler when a response arrives: true replaces the list contents, false appends
     * them.
     */
    private boolean isLoad = true;     //是否为刷新首页（否则为加载更多）
    /**
     * Page number sent with each query, starting at 1; load-more increments it and refresh or
     * resume resets it.
     */
    private int Pager = 1;    //页数
    /**
     * Page size sent with every query, so each page asks for up to 10 companies.
     */
    private int limit = 10;    //每页加载的数据条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected view fields must already be set when super.onCreate returns, since this
        // line uses the refresh layout directly.
        c_refresh_fincar_view.setOnRefreshListener(this);
        initView();
    }

    /**
     * onResume also runs right after onCreate, so the first load happens here. It runs again on
     * returning from the management screen, so edits made there are reloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Forces a replace instead of an append, so rows loaded earlier by load-more are discarded
        // and only page 1 remains.
        isLoad = true;
        Pager = 1;
        HttpLogisticsCompany();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        titlt_textView.setText("选择常用物流公司");
        // The management entry in the title bar is made visible for this screen, where it opens
        // the company management activity.
        if (manage_LinearLayout.getVisibility() == View.GONE) {
            manage_LinearLayout.setVisibility(View.VISIBLE);
        }
        manage_text.setText("管理");
        mList = new ArrayList<LogisticsCompanyDataValueBean>();
        // The adapter is given the mList reference itself, which is why the handler must mutate
        // that list rather than build a new one.
        mAdapter = new LogisticsCompanyAdapter(getApplicationContext(), R.layout.logistics_company_list_item, mList);

        logistics_company_listview.setAdapter(mAdapter);
        logistics_company_listview.setOnItemClickListener(itemClickListener);

    }

    /**
     * xUtils routes clicks on both ids to this private method; the switch picks the action by view
     * id.
     */
    @Event(value = {R.id.back_linearLayout, R.id.manage_LinearLayout}, type = View.OnClickListener.class)
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.manage_LinearLayout:
                Intent intent = new Intent();
                intent.setClass(this, LogisticsCompanyActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Item点击监听
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes mList directly, so it matches only while the rows shown come
            // one to one from mList.
            LogisticsCompanyDataValueBean bean = mList.get(position);
            if (bean != null) {
                // The static callback on SelectCompanyActivity must already be non-null when an
                // item is tapped, since this screen never sets it; the chosen bean goes there and
                // the screen closes.
                SelectCompanyActivity.callback.onSelectCompanyData(bean);
                finish();
            }

        }
    };

    /**
     * 查询常用物流公司
     */
    private void HttpLogisticsCompany() {
        // The callbacks never touch views; they report through myHandler, whose message handling
        // updates the list and shows toasts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetLogisticsCompanys);

                try {
                    DataRequestData requestData = new DataRequestData();
                    // A freshly built bean with no fields set is serialized as the query data, so
                    // only the token, page and limit vary between requests.
                    LogisticsCompanyBean mCompanyBean = new LogisticsCompanyBean();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(mCompanyBean));
                    // Pager is read when this thread runs, after the caller has already reset or
                    // incremented it.
                    requestData.setPage(Pager);
                    requestData.setLimit(limit);
                    // The whole serialized envelope is added as one unnamed body parameter.
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));

                    LogUtil.e("=======" + JsonUtils.toJsonData(mCompanyBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException cancelledException) {
                        LogUtil.e("SelectCarActivity------>>请求取消" + cancelledException);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        LogUtil.e("SelectCarActivity------>>请求错误" + throwable + isOnCallback);
                        // Network errors become Request_Fail, which shows the load-failure toast;
                        // cancellation sends no message.
                        myHandler.sendEmptyMessage(Constants.Request_Fail);
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.e("SelectCarActivity------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("SelectCarActivity------>>请求成功" + result);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);
                            // A false success flag sends Request_Fail. A null parsed list sends
                            // nothing and leaves the list unchanged, as does any parsing
                            // exception, which is only printed.
                            if (returnsParameter.isSuccess()) {
                                List<LogisticsCompanyDataValueBean> dataList = JsonUtils.parseLogisticsCompanyDataValueBean(result);
                                if (dataList != null) {
                                    Message message = new Message();
                                    message.what = Constants.Request_Success;
                                    message.obj = dataList;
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
     * 删除常用物流公司
     */
    private void HttpDeleteLogisticsCompany(final LogisticsCompanyDataValueBean mDataValueBean) {
        // The bean is final so the callback can send that same instance back; the handler then
        // removes it from mList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.DeleteLogisticsCompany);
                LogisticsCompanyDeleteBean mCompanyDeleteBean = new LogisticsCompanyDeleteBean();
                try {
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    // A new delete bean with no fields set is serialized as the data. This request
                    // carries no page or limit.
                    requestData.setData(JsonUtils.toJsonData(mCompanyDeleteBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));

                    LogUtil.e("=======" + JsonUtils.toJsonData(mCompanyDeleteBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException cancelledException) {
                        LogUtil.e("SelectCarActivity------>>请求取消" + cancelledException);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        // Unlike the query, a delete error sends no message, so the user sees no
                        // toast.
                        LogUtil.e("SelectCarActivity------>>请求错误" + throwable + isOnCallback);
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.e("SelectCarActivity------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("SelectCarActivity------>>请求成功" + result);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);
                            Message message = Message.obtain();
                            if (returnsParameter.isSuccess()) {
                                message.what = Constants.Request_Delete;
                                // The handler removes this object with List.remove, which matches
                                // by equals; if nothing in mList matches, only the toast appears.
                                message.obj = mDataValueBean;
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

    /*****
     * Handler消息处理
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the thread that created the activity, so views and the adapter can be
            // updated here.
            switch (msg.what) {
                case Constants.Request_Success://成功
                    // Replace path for refresh and resume. For example, with 25 rows shown and
                    // page 1 returning 10, the list ends with exactly those 10.
                    if (isLoad) {
                        List<LogisticsCompanyDataValueBean> dataList = (List<LogisticsCompanyDataValueBean>) msg.obj;
                        if (mList != null && mList.size() > 0) {
                            mList.clear();
                        }
                        // dataList is never null here, since the request posts Request_Success
                        // only after a non-null check.
                        mList.addAll(dataList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        List<LogisticsCompanyDataValueBean> dataList = (List<LogisticsCompanyDataValueBean>) msg.obj;

                        // Append path for load-more. For example, 20 rows plus a page of 4 gives
                        // 24; an empty page leaves the rows and adapter untouched.
                        if (dataList.size() > 0) {
                            mList.addAll(dataList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Shared by query errors, query responses flagged as failed, and deletes flagged
                // as failed, so all of them show the same load-failure text.
                case Constants.Request_Fail://加载失败
                    Toast.makeText(SelectLogisticsCompanyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case Constants.Request_Delete://删除
                    LogisticsCompanyDataValueBean removed = (LogisticsCompanyDataValueBean) msg.obj;
                    mList.remove(removed);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(SelectLogisticsCompanyActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Pull-to-refresh goes back to page 1 in replace mode, the same reset that onResume performs.
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        isLoad = true;
        Pager = 1;
        HttpLogisticsCompany();

        // The spinner is closed after a fixed 3 seconds whether or not the request has finished.
        // The result always reports SUCCEED.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Load-more switches to append mode and asks for the next page; for example, Pager goes from 1
     * to 2 with limit 10.
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        isLoad = false;
        Pager++;
        HttpLogisticsCompany();
        // As with refresh, the footer is closed after 3 seconds as SUCCEED, independent of the
        // request's outcome.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }
}

/*
 * Shows a paged list of departure records from the server, with pull-down refresh and pull-up load
 * more. Each fetch runs httpGetTransport on a new thread using the current Pager and limit.
 * Results and failures come back as messages to myHandler, which dismisses the wait dialog and
 * then replaces or appends to mList depending on isRefresh. onResume resets to page 1 and clears
 * the list, so returning to the screen reloads from the start. Tapping a row opens
 * CarDetailActivity with that row's identifiers.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail;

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
import com.pelrelia.logistics.minitms.homepager.companymanage.bean.LogisticsCompanyDataValueBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.CarDetailActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.adapter.TransportDetailAdapters;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.bean.TransportDetailBean;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.ArrayList;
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
 * 发车明细
 */

@ContentView(R.layout.transport_detail_activity)
public class TransportDetailActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    /**
     * 标题名字
     */
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;

    /**
     * 标题返回
     */
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    /**
     * 列表
     */
    @ViewInject(R.id.transport_detail_listview)
    private PullableListView transport_detail_listview;
    //下拉刷新
    @ViewInject(R.id.c_refresh_fincar_view)
    private PullToRefreshLayout c_refresh_fincar_view;

    /**
     * Chooses what a successful page does: true replaces mList and false appends to it. onResume
     * and onRefresh set it true; onLoadMore sets it false.
     */
    private Boolean isRefresh = true;// 是否刷新数据标识
    private boolean isLoad = false;
    /**
     * Page number sent with each request, starting at 1. With limit 10, the first load asks for
     * page 1 of size 10 and one load more asks for page 2.
     */
    private int Pager = 1;//页码
    private int limit = 10;

    private CommonWaitDialog waitDialog;//等待框
    /**
     * 数据
     */
    private List<TransportDetailBean> mList;
    private TransportDetailAdapters mAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_refresh_fincar_view.setOnRefreshListener(this);
        // initView must run before onResume, which uses the mList, mAdapter and waitDialog that
        // initView creates.
        initView();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Paging is reset and the visible list cleared before the wait dialog shows, so each
        // return to this screen reloads page 1 rather than keeping pages already appended.
        Pager = 1;
        isRefresh = true;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        waitDialog.show();
        httpGetTransport();
    }

    private void initView() {
        titlt_textView.setText("发车明细");
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);

        // mList is created once here and is later only cleared or added to, never replaced.
        mList = new ArrayList<TransportDetailBean>();
        mAdapter = new TransportDetailAdapters(this, mList);
        transport_detail_listview.setAdapter(mAdapter);
        transport_detail_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // position indexes mList directly. The row's Letter_Type_Oid, Title_Name and
                 // Letter_Oid are passed as extras under those same names.
                 startActivity(new Intent(TransportDetailActivity.this, CarDetailActivity.class).putExtra("Letter_Type_Oid",mList.get(position).Letter_Type_Oid).putExtra("Title_Name",mList.get(position).Title_Name).putExtra("Letter_Oid",mList.get(position).Letter_Oid));
            }
        });
    }

    @Event(value = {R.id.back_linearLayout},type = View.OnClickListener.class)
    private void OnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_linearLayout:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 网络
     */

    private void httpGetTransport () {

        // The request is built and sent off the main thread, and the UI is touched only through
        // myHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetTransport);
                try {
                    JSONObject Data = new JSONObject();//设置提交json的参数
                    // The query's Letter_Type_Oid is fixed to B. Each returned row's own
                    // Letter_Type_Oid is what gets passed on when that row is tapped.
                    Data.put("Letter_Type_Oid", "B");

                    DataRequestData requestData = new DataRequestData(); //提交服务token参数

                    requestData.setToken(Constants.RequestData.getToken());
                    // limit and Pager are read when this thread runs, so onRefresh and onLoadMore
                    // set them before calling httpGetTransport.
                    requestData.setLimit(limit);
                    requestData.setPage(Pager);
                    requestData.setData(Data.toString());


                    // The whole request object is serialized into one JSON body parameter with a
                    // null name.
                    params.addBodyParameter(null,JsonUtils.toJsonData(requestData));
                    LogUtil.e("=======" + Data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                        LogUtil.e("SelectCarActivity------>>请求取消" + arg0);

                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        LogUtil.e("SelectCarActivity------>>请求错误" + arg0 + arg1);
                        // Network errors, a false success flag, a null parsed list and a parse
                        // exception all end as Request_Fail. Request_Fail only shows a toast and
                        // leaves mList unchanged.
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
                            // The record list is parsed only when the common return wrapper
                            // reports success.
                            if (returnsParameter.isSuccess()) {

                                List<TransportDetailBean> detailList = JsonUtils.parseTransportDetailBean(arg0);
                                if (detailList != null) {
                                    Message message = new Message();
                                    message.what = Constants.Request_Success;
                                    message.obj = detailList;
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
                            myHandler.sendEmptyMessage(Constants.Request_Fail);
                        }

                    }
                });

            }
        }).start();
    }

    /**
     * 结果handler
     */

    private Handler myHandler = new Handler() {
        // This handler is created with the activity on the main thread, so it can update the
        // adapter and dialogs. Every message dismisses the wait dialog, even after a pull gesture
        // that never showed it.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            waitDialog.dismiss();
            switch (msg.what) {

                case Constants.Request_Success:
                    //数据
                    List<TransportDetailBean> dataList = (List<TransportDetailBean>) msg.obj;

                    // An empty page changes nothing. A refresh that returns no rows keeps the old
                    // rows, and a load more past the last page adds none.
                    if (dataList.size() > 0) {
                        if (isRefresh) {
                            // On refresh, existing rows are cleared before adding. Pulling down
                            // after two loaded pages of 10 therefore leaves only the 10 rows of
                            // page 1.
                            if (null != mList && mList.size() > 0) {
                                mList.clear();
                            }
                            mList.addAll(dataList);
                        } else {
                            mList.addAll(dataList);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                    break;

                case Constants.Request_Fail:

                    Toast.makeText(TransportDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;

                case Constants.Request_Delete:
                    //删除

                    LogisticsCompanyDataValueBean removed = (LogisticsCompanyDataValueBean) msg.obj;
                    mList.remove(removed);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(TransportDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;

            }
        }

        ;
    };

    /**
     * 刷新
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

        // Returns to page 1 in replace mode before fetching, because httpGetTransport reads Pager
        // and isRefresh when it builds the request.
        Pager = 1;
        isRefresh = true;
        httpGetTransport();
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);

    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Advances to the next page in append mode. From page 1 this requests page 2 and adds its
        // rows below the first ten.
        Pager++;
        isRefresh = false;
        // 加载操作
        httpGetTransport();
        // 千万别忘了告诉控件加载完毕了哦！
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // As with refresh, the load indicator closes after a fixed 3000 ms delay whatever
                // the request outcome.
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);

    }

}

/*
 * Screen that lists income/pay detail rows page by page through a pull-to-refresh list. onResume
 * resets to page 1, empties the list and asks the presenter for data. Pull-down reloads page 1,
 * and pull-up asks for the next page. The presenter reads the page number back through getPage and
 * returns rows to Success. isRefresh, set before each request, decides whether Success replaces
 * the rows or appends them. mList is the same list object the adapter displays, so changing it and
 * then calling notifyDataSetChanged updates the screen.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.adapter.InComePayDetailAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.bean.InComePayDetailBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.presener.InComePayDetailPresener;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.view.InComePayDetailView;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.pulltorefreshandload.PullToRefreshLayout;
import org.pulltorefreshandload.pullableview.PullableListView;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 收支明细
 */
@ContentView(R.layout.income_pay_detail)
public class InComePayDetailActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, InComePayDetailView {

    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;

    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;


    @ViewInject(R.id.c_refresh_fincar_view)
    private PullToRefreshLayout c_refresh_fincar_view;

    @ViewInject(R.id.income_pay_detail_listview)
    private PullableListView income_pay_detail_listview;
    private CommonWaitDialog waitDialog;

    /**
     * True means the next Success replaces the rows, and false means it appends them; it is set
     * right before every request.
     */
    private Boolean isRefresh = true;
    /**
     * 1-based page number reported to the presenter through getPage.
     */
    private int Pager = 1;
    private int limit = 10;

    /**
     * Shared by reference with mAdapter; it must be changed in place and never reassigned, or the
     * adapter would keep showing the old list.
     */
    private List<InComePayDetailBean> mList;
    private InComePayDetailAdapter mAdapter;
    private InComePayDetailPresener presener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate can use the injected views directly, which relies on the @ContentView and
        // @ViewInject injection having run inside BaseActivity's onCreate.
        c_refresh_fincar_view.setOnRefreshListener(this);
        // The presenter is created before onResume, which runs after onCreate and issues the first
        // request.
        presener = new InComePayDetailPresener(this);
        initView();

    }

    private void initView() {
        titlt_textView.setText("收支明细");
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        mList = new ArrayList<>();
        mAdapter = new InComePayDetailAdapter(this, mList);
        income_pay_detail_listview.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen empties the rows and refetches from the first page.
        Pager = 1;
        isRefresh = true;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        presener.InComePAy();
    }

    @Event(value = R.id.back_linearLayout,
            type = View.OnClickListener.class)
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down does not clear the list here; the old rows stay visible until Success replaces
        // them. If the first page comes back empty, the old rows remain and a toast is shown.
        Pager = 1;
        isRefresh = true;
        presener.InComePAy();
        // The refresh indicator is closed with SUCCEED after a fixed 3000 ms, whatever the
        // request's outcome or timing. The Handler binds to the looper of the calling thread.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // For example, after page 1 loads, a pull-up sets Pager to 2 and appends that page's rows.
        // A later pull-down sets it back to 1 and replaces all rows.
        Pager++;
        isRefresh = false;
        presener.InComePAy();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }


    @Override
    public int getPage() {
        return Pager;
    }

    @Override
    public void Error(String message) {
        // Each error opens a modal dialog, and the confirm button only dismisses it.
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg(
                message).setPositiveButton("确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }


    @Override
    public void Success(List<InComePayDetailBean> dataList) {
        // A null or empty page leaves the list untouched and only shows a no-more-data toast; this
        // holds for refreshes as well as for load-more.
        if (dataList != null && dataList.size() > 0) {
            if (isRefresh) {
                if (mList != null && mList.size() > 0) {
                    mList.clear();
                }
                mList.addAll(dataList);
            } else {
                mList.addAll(dataList);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ContextUtil.Toast(this, "没有更多数据");
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of delivered waybills under a titled bar with a back button,
 * and opens order details when a row is tapped. The presenter is built with this activity as its
 * IWaybill_detailsView, which exposes Page and Limit through getPage and getLimit and receives
 * show, heid, Success and Error. Page and ref are the shared state. Pull-down resets Page to 1 and
 * sets ref, so Success replaces the rows. Pull-up increments Page and clears ref, so Success
 * appends them.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.adapter.WayBillDetailAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.presenter.Waybill_detailsPresenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.view.IWaybill_detailsView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.OrderInfoActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.pulltorefreshandload.PullToRefreshLayout;
import org.pulltorefreshandload.pullableview.PullableListView;

/**
 * 运单明细页
 */
public class Waybill_detailsActivity extends BaseActivity implements IWaybill_detailsView,
        PullToRefreshLayout.OnRefreshListener {
    private PullToRefreshLayout refreshLayout;
    private PullableListView mPullableListView;

    /**
     * The adapter is given mList itself, so rows change only when Success edits this list in place
     * and then calls notifyDataSetChanged.
     */
    private WayBillDetailAdapter mAdapter;
    /**
     * Created once in initView and never reassigned, because the adapter keeps this exact
     * reference.
     */
    private List<DeliveryBean> mList;

    // 设置请求数据的页数 和 每页请求的 最大数量；
    private int Page = 1;
    /**
     * Page size sent with every request; each pull-up asks for the next block of 10.
     */
    private int Limit = 10;
    /**
     * True means the next Success replaces the list and false means it appends; it starts true, so
     * the first load fills an empty list.
     */
    private boolean ref = true;
    private CommonWaitDialog waitDialog;
    private TextView titlt_textView;
    private LinearLayout back_linearLayout;
    /**
     * Built at field initialisation, before onCreate, and holds this activity as its view for the
     * whole lifetime.
     */
    private Waybill_detailsPresenter mPresenter = new Waybill_detailsPresenter(this);


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_details);
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        init();
        initView();
    }

    /**
     * 初始化标题栏
     */
    private void init() {
        titlt_textView = (TextView) findViewById(R.id.titlt_textView);
        titlt_textView.setText("运单明细");
        back_linearLayout = (LinearLayout) findViewById(R.id.back_linearLayout);
        back_linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // Must exist before the adapter is constructed below, since the adapter stores this
        // reference.
        mList = new ArrayList<DeliveryBean>();
        // 下拉刷新上拉加载的控件；
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_received_view);
        mPullableListView = (PullableListView) findViewById(R.id.looking_listview);

        //监听刷新那个动画UI 的时候--下来刷新上拉加载的动画动作；
        refreshLayout.setOnRefreshListener(this);

        // 初始化适配器设置给listview
        mAdapter = new WayBillDetailAdapter(Waybill_detailsActivity.this, mList);
        mPullableListView.setAdapter(mAdapter);
        // The first load runs with Page 1 and ref true, after the adapter is attached, so its
        // Success can refresh the rows.
        mPresenter.select();
        mPullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mList directly because the adapter renders mList in order; the
                // row's Ticket_Key and the extra "yes"="Y" go to OrderInfoActivity.
                startActivity(new Intent(Waybill_detailsActivity.this, OrderInfoActivity.class).putExtra("Ticket_Key", mList.get(position).Ticket_Key).putExtra("yes", "Y"));

            }
        });
    }

    @Override
    public int getPage() {
        return Page;
    }

    @Override
    public int getLimit() {
        return Limit;
    }

    @Override
    public String getTicket_Key() {
        // This screen supplies no ticket filter, so null is returned.
        return null;
    }

    @Override
    public void show() {
        waitDialog.show();
    }

    @Override
    public void heid() {
        // Closes the wait dialog opened by show.
        waitDialog.dismiss();
    }

    @Override
    public void Error(String message) {

        // Each call opens a new alert with the given text; the confirm handler performs no action
        // of its own.
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg(message).setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    public void Success(List<DeliveryBean> list) {
        // Example: 3 old rows and a refresh returning 10 leaves 10 rows; on a pull-up with Page 2,
        // 10 existing rows plus 10 new ones gives 20.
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


    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Resets to the first page before select, and ref makes the result replace the old rows.
        Page = 1;
        ref = true;
        mPresenter.select();
        // 下拉刷新操作；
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
        //上拉加载操作；
        Page++;
        // Page was just incremented, and ref false makes Success append the next block after the
        // current rows.
        ref = false;
        mPresenter.select();
        // The load-more animation ends on the same fixed 1000 ms timer, independent of the
        // request.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }
}

/*
 * Shows a grid of eight shortcut tiles, each opening its own activity, above a pull-to-refresh
 * list of CarToBean rows loaded page by page through CarToPresenter. The fragment is the
 * presenter's ICarToView: it answers the page number and letter id through its getters, and
 * receives row lists in Success and a single DeliveryBean in success. onResume and pull-down reset
 * to page 1 and replace the rows, while pull-up moves to the next page and appends them. Both
 * paths set pager and replaceList before calling mPresenter.select(), because Success reads
 * replaceList when the rows arrive.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelrelia.logistics.minitms.BaseFragment;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.MyGridAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.CarDetailActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.CarToActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.adapter.CarToaAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.bean.CarToBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.presenter.CarToPresenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.view.ICarToView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.HistoryWayBillActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.InComePayActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.OkCarToActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.SignActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.SignOkActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.The_DeliveryActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.The_goodsActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.TransportStatisticsActivity;
import com.pelrelia.logistics.minitms.homepager.start_car.Start_CarActivity;
import com.pelrelia.logistics.minitms.utils.Loger;
import com.pelrelia.logistics.minitms.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.pulltorefreshandload.PullToRefreshLayout;
import org.pulltorefreshandload.pullableview.PullableListView;

/**
 * 主界面主要主要实现
 */

public class HomePagerFragment extends BaseFragment implements ICarToView, PullToRefreshLayout.OnRefreshListener {

    /**
     * Makes a new instance on every call, with no argument bundle attached.
     */
    public static HomePagerFragment getFragment() {
        return new HomePagerFragment();
    }

    /**
     * Root of the inflated layout; initView looks up every child view through it, so it must be
     * set first.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //返回一个view对象
        view = inflater.inflate(R.layout.homepager_fragment, container, false);
        // Runs after the inflate, since it finds the grid and list inside view.
        initView();
        return view;
    }

    private MyGridView gridview;
    /**
     * img_text and imgs are parallel arrays indexed by grid position, and the switch in
     * onItemClick maps the same positions 0 to 7, so all three must keep the same order and
     * length.
     */
    private final String[] img_text = {"收货", "发车", "发货", "到车", "签收", "历史运单", "发车统计", "收支记录"};
    private final int[] imgs = {R.drawable.shouhuo, R.drawable.fac, R.drawable.fh, R.drawable.dc, R.drawable.qs, R.drawable.ls, R.drawable.yl, R.drawable.sz};
    private MyGridAdapter myGridAdapter;
    private PullableListView my_listview;
    /**
     * Success changes this list in place and then notifies mAdapter, which was built from it in
     * initView.
     */
    private List<CarToBean> mList;
    private  CarToaAdapter mAdapter;
    private  PullToRefreshLayout c_refresh_received_view;

    @Override
    public void onResume() {
        // Each time the fragment returns to the front, this clears the shared Constants.selectedDeliveries and
        // reloads the first page.
        super.onResume();
        // The null and size checks only skip clear() when there is nothing to clear.
        if(Constants.selectedDeliveries!=null&&Constants.selectedDeliveries.size()>0)
            Constants.selectedDeliveries.clear();
        run();
    }

    private void run() {
        // Resets paging to the first page and sets replaceList, so Success replaces the list instead of
        // appending to it.
        pager = 1;
        replaceList = true;
        // Called last, so getNumber_pager already answers 1 and Success already sees replaceList
        // set.
        mPresenter.select();
    }


    private void initView() {
        gridview = (MyGridView) view.findViewById(R.id.gridview);
        myGridAdapter = new MyGridAdapter(getActivity(), img_text, imgs);
        gridview.setAdapter(myGridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position picks the activity, e.g. position 3, the fourth tile, opens
                // CarToActivity; any position outside 0 to 7 does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), The_goodsActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), Start_CarActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), The_DeliveryActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), CarToActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), SignActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), HistoryWayBillActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(getActivity(), TransportStatisticsActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(getActivity(), InComePayActivity.class));
                        break;
                }
            }
        });
        mList = new ArrayList<>();
        my_listview = (PullableListView) view.findViewById(R.id.my_listview);
        c_refresh_received_view = (PullToRefreshLayout) view.findViewById(R.id.c_refresh_received_view);
        c_refresh_received_view.setOnRefreshListener(this);
        mAdapter = new CarToaAdapter(getContext(), R.layout.homepager_listview_itme1, mList);
        my_listview.setAdapter(mAdapter);
        my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The row's type, title and letter id are read from mList at the tapped position
                // and passed as extras.
                startActivity(new Intent(getActivity(), CarDetailActivity.class)
                        .putExtra("Letter_Type_Oid", mList.get(position).Letter_Type_Oid)
                .putExtra("Title_Name", mList.get(position).Title_Name)
                .putExtra("Letter_Oid", mList.get(position).Letter_Oid));
                // The ok_car listener is only attached when its row is tapped, so a button does
                // nothing until its row has been tapped once.
                view.findViewById(R.id.ok_car).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                           // For type B the whole row bean is passed on. For type A its Letter_Oid
                           // is stored for getLetter_Oid before details are requested. Any other
                           // type does nothing. The row is the one the button shows now, as the
                           // list may have recycled the tapped row for another one.
                           int position = my_listview.getPositionForView(v);
                           // Letter_Type_Oid is compared by calling equals on it, so it must not
                           // be null.
                           if (mList.get(position).Letter_Type_Oid.equals("B")){
                               startActivity(new Intent(getActivity(),OkCarToActivity.class).putExtra("CarToBean",mList.get(position)));
                           }else if (mList.get(position).Letter_Type_Oid.equals("A")){
                               // Must be stored before selectinfo runs, because getLetter_Oid
                               // hands this value to the presenter; the result comes back through
                               // success(DeliveryBean).
                               letterOid=mList.get(position).Letter_Oid;
                               mPresenter.selectinfo();
                           }
                    }
                });
            }
        });
    }
    /**
     * Built when the fragment is constructed, with this fragment as its view, so it exists before
     * onCreateView or onResume use it.
     */
    private  CarToPresenter mPresenter = new CarToPresenter(this);
    /**
     * This screen sends no time, start or end filter, and getLetter_Type_Oid gives an empty
     * string.
     */
    @Override
    public String getTime() {
        return null;
    }

    @Override
    public String getStarTime() {
        return null;
    }

    @Override
    public String getEndTime() {
        return null;
    }

    @Override
    public String getLetter_Type_Oid() {
        return "";
    }

    /**
     * Stays null until an ok_car button is pressed on a type-A row.
     */
    private String letterOid;
    @Override
    public String getLetter_Oid() {
        return letterOid;
    }

    /**
     * One-based page number, e.g. after two pull-ups from a refresh it is 3.
     */
    private int pager = 1;
    @Override
    public int getNumber_pager() {
        return pager;
    }

    @Override
    public void showDidalog() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Loading and error callbacks are empty, so a failed request shows nothing here and leaves the
     * list as it was.
     */
    @Override
    public void Error(String error) {
    }

    @Override
    public void success(DeliveryBean bean) {
        // A null bean is ignored and no screen opens.
        if(bean!=null)
            startActivity(new Intent(getActivity(),SignOkActivity.class).putExtra("bean",bean));
    }
    /**
     * When replaceList is true, the next Success replaces mList (refresh). When false, it appends (load
     * more).
     */
    private boolean replaceList=true;
    private boolean ref=true;
    @Override
    public void Success( List<CarToBean> list) {
        // E.g. with 10 rows shown, a refresh returning 10 rows leaves 10, and a load-more
        // returning 10 leaves 20.
        if (replaceList){
            if(mList!=null&&mList.size()>0)
                mList.clear();
            // list must not be null, as its size is read and it is added to mList.
            Loger.debug("-----------刷新"+list.size());
            mList.addAll(list);
        }else{
            Loger.debug("-----------加载");
            mList.addAll(list);
        }
        // Runs after either branch, so the list view redraws from the changed mList.
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public int getNearDate() {
        return 0;
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        run();
        // Ends the refresh indicator after 1000 ms, however long the request takes or whether it
        // fails.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

        }.sendEmptyMessageDelayed(0, 1000);
    }
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before select(), e.g. from page 1 the request asks for page 2, and
        // the rows it returns are appended.
        pager++;
        replaceList = false;
        Loger.debug("------------"+pager+"--------"+ref);
        mPresenter.select();
        // Like onRefresh, this stops the load indicator after 1000 ms whether or not the rows have
        // arrived.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }
}

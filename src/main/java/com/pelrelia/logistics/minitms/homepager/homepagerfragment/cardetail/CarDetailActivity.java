/*
 * Shows one shipment or vehicle record, picked by the intent's Letter_Oid extra, and fills its
 * summary fields and waybill list from CarDetaPresenter. onCreate sets the title from the
 * Letter_Type_Oid extra. initView then builds the wait dialog and list adapter and asks the
 * presenter to load. The presenter calls back through the CarDetaView methods to show and hide the
 * dialog, report errors and hand over the parsed bean. The bean is kept in a field so a tap on the
 * thumbnail can open its full-size image.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.MiNiTmsApplication;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.bean.CarDetaBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.presenter.CarDetaPresenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.view.CarDetaView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.adapter.Choose_CarAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.widget.MyListView;
import com.pelrelia.logistics.minitms.widget.ScaleImageView;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.car_detail)
public class CarDetailActivity extends BaseActivity implements CarDetaView {

    @ViewInject(R.id.Plate_text)
    private TextView Plate_text;
    /**
     * titlt的TextView
     */
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;

    /**
     * 箭头一返回的LinearLayout
     */
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    /**
     * 创建所需要的presenter
     */
    private CarDetaPresenter mPressenter = new CarDetaPresenter(this);
    private String Letter_Type_Oid;
    private String Letter_Oid;
    private String Title_Name;
    private CommonWaitDialog waitDialog;

    @ViewInject(R.id.car_detail_listview)
    private MyListView car_detail_listview;
    private List<DeliveryBean> mList;
    private Choose_CarAdapter mAdapter;

    @ViewInject(R.id.Bulk_Weight)//体积
    private TextView Bulk_Weight;
    @ViewInject(R.id.Goods_Weight)//货物重量
    private TextView Goods_Weight;
    @ViewInject(R.id.Start_photo)
    private ImageView Start_photo;
    @ViewInject(R.id.time)//出发时间
    private TextView time;
    @ViewInject(R.id.number)//合计件数
    private TextView number;
    @ViewInject(R.id.number_of)//运单数
    private TextView number_of;
    @ViewInject(R.id.freight)//总运费
    private TextView freight;
    @ViewInject(R.id.Phone)//联系电话
    private TextView Phone;
    @ViewInject(R.id.contact)//联系人
    private TextView contact;
    @ViewInject(R.id.chepai)//车牌
    private TextView chepai;
    /**
     * Kept from onCreate so getCarID can read the Letter_Oid extra when the presenter asks for it.
     */
    private Intent intent;
    /**
     * Null until Success runs, which is why the Start_photo handler checks it before opening the
     * large image.
     */
    private CarDetaBean Bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // Type "B" gives the vehicle-details title, and "A" gives the shipment-details title and
        // hides the plate view; any other or missing value leaves the layout's own title
        // unchanged.
        if (intent.getStringExtra("Letter_Type_Oid") != null && intent.getStringExtra("Letter_Type_Oid").equals("B")) {
            titlt_textView.setText("车辆详情");
        } else if (intent.getStringExtra("Letter_Type_Oid") != null && intent.getStringExtra("Letter_Type_Oid").equals("A")) {
            titlt_textView.setText("发货详情");
            chepai.setVisibility(View.GONE);
        }
        Plate_text.setText(intent.getStringExtra("Title_Name"));
        initView();
    }

    private void initView() {
        // Must exist before CarInfo runs, because CarInfo calls showDidalog at once.
        waitDialog=new CommonWaitDialog(this,R.style.progress_dialog);
        mList = new ArrayList<DeliveryBean>();
        // mList is handed to the adapter here, and Success later adds to this same list before
        // calling notifyDataSetChanged.
        mAdapter = new Choose_CarAdapter(this, R.layout.choose_car_itme, mList);
        car_detail_listview.setAdapter(mAdapter);
        // Starts the load; the result arrives later through Success or Error.
        mPressenter.CarInfo();
    }

    /**
     * xUtils binds this method as the click listener for the back bar and the thumbnail.
     */
    @Event(value = {
            R.id.back_linearLayout,
            R.id.Start_photo},
            type = View.OnClickListener.class)
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout://返回
                finish();
                break;
            case R.id.Start_photo:
                // 详情未加载完成前没有可放大的图片
                if (Bean != null && Bean.Car_URL != null && !Bean.Car_URL.equals("")) {
                    View imgEntryView = LayoutInflater.from(this).inflate(R.layout.view_larger, null); // 加载自定义的布局文件
                    final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
                    ScaleImageView img1 = (ScaleImageView) imgEntryView.findViewById(R.id.img);
                    // Loads the full-size Car_URL here, while Success put the smaller Car_ZIPURL
                    // into the thumbnail.
                    x.image().bind(img1, Bean.Car_URL);
                    dialog.setView(imgEntryView); // 自定义dialog
                    dialog.show();
                    // Tapping anywhere on the enlarged image closes the dialog.
                    imgEntryView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
                break;
        }

    }

    @Override
    public String getCarID() {
        // Read anew from the intent on each call; it is null when the extra is missing.
        return intent.getStringExtra("Letter_Oid");
    }

    @Override
    public void showDidalog() {
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        waitDialog.dismiss();
    }

    /**
     * Shows the message in the app's own dialog titled 温馨提示; the confirm listener adds no action
     * of its own.
     */
    @Override
    public void Error(String message) {
        new com.pelrelia.logistics.minitms.widget.dialog.AlertDialog(this).builder().setTitle("温馨提示").
                setMsg(message)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public void Success(CarDetaBean Bean) {
        // Stored before the post, so the thumbnail click can use it as soon as this method
        // returns.
        this.Bean = Bean;
        // View updates are posted to the main looper, so they run on the UI thread whichever
        // thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Appends rather than replaces, so the waybill list grows with each Success call.
                mList.addAll(Bean.Ticket_List);
                mAdapter.notifyDataSetChanged();
                x.image().bind(Start_photo, Bean.Car_ZIPURL, MiNiTmsApplication.getImageOptions());
                contact.setText(Bean.Driver);
                Phone.setText(Bean.Driver_Tel);
                number_of.setText(Bean.Ticket_Count);
                // The bean's numbers are strings: a Goods_Num of "12" shows as "12件", while the
                // fee, weight and volume pass through ContextUtil.getDoubles before their unit is
                // added.
                number.setText(Bean.Goods_Num + "件");
                freight.setText(ContextUtil.getDoubles(Bean.Total_Fee) + " 元");
                time.setText(Bean.Leave_DateTime);
                Goods_Weight.setText(ContextUtil.getDoubles(Bean.Goods_Weight) + " kg");
                Bulk_Weight.setText(ContextUtil.getDoubles(Bean.Bulk_Weight) + " m³");
            }
        });
    }
}

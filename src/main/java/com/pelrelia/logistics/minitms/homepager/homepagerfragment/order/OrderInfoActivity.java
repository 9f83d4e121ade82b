/*
 * Shows the details of one waybill identified by the Ticket_Key launch extra. The presenter is
 * asked for the detail on creation and again on every resume. Its Success hands back a
 * DeliveryBean whose OrderState list feeds the status list adapter and whose fields fill the
 * header text views through initView. Tapping a row arms its image, so a later tap on that image
 * opens an enlarged, zoomable copy in a dialog. The modify button opens UpdateGoogsActivity with
 * the ticket key, while show, heid and Error drive a wait dialog and an alert.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.adapter.OrderAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.bean.OrderBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.presener.OrderInfoPresener;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.view.IOrderInfoView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.UpdateGoogsActivity;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.Loger;
import com.pelrelia.logistics.minitms.widget.MyListView;
import com.pelrelia.logistics.minitms.widget.ScaleImageView;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 运单详情活动
 */
@ContentView(R.layout.activity_order_info)
public class OrderInfoActivity extends BaseActivity implements IOrderInfoView {
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.order_listview)
    private MyListView order_listview;
    @ViewInject(R.id.manage_LinearLayout)
    private  LinearLayout manage_LinearLayout;
    @ViewInject(R.id.faddress)
    private TextView faddress;
    @ViewInject(R.id.saddress)
    private TextView saddress;
    @ViewInject(R.id.wp_name)
    private TextView wp_name;
    @ViewInject(R.id.number_of)
    private TextView number_of;
    @ViewInject(R.id.packaging)
    private TextView packaging;
    @ViewInject(R.id.party)
    private TextView party;
    @ViewInject(R.id.heavy)
    private TextView heavy;
    @ViewInject(R.id.service_type)
    private TextView service_type;
    @ViewInject(R.id.payment_type)
    private TextView payment_type;
    @ViewInject(R.id.amount_of)
    private TextView amount_of;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.The_awb)
    private TextView The_awb;
    @ViewInject(R.id.ArrStation)
    private TextView ArrStation;
    @ViewInject(R.id.SendStation)
    private TextView SendStation;
    @ViewInject(R.id.s_name)
    private TextView s_name;
    @ViewInject(R.id.s_phone)
    private TextView s_phone;
    @ViewInject(R.id.f_name)
    private TextView f_name;
    @ViewInject(R.id.f_phone)
    private TextView f_phone;
    @ViewInject(R.id.manage_text)
    private  TextView manage_text;

    private OrderAdapter mAdapter;

    /**
     * Created during field initialization with this activity as its view, so it exists before
     * onCreate issues the first request.
     */
    private OrderInfoPresener mPresener=new OrderInfoPresener(this);
    private List<OrderBean> orderList;

    private CommonWaitDialog waitDialog;
    private Intent intent;

    private DeliveryBean Bean;  //运单实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wait dialog is created before any request is made, so show and heid have an instance
        // to act on.
        waitDialog=new CommonWaitDialog(this,R.style.progress_dialog);
        intent=getIntent();
        titlt_textView.setText("运单详情");
        // onResume runs right after onCreate, so on first display the detail is requested twice;
        // Success clears the list each time, so rows are not duplicated.
        mPresener.getOrderInfo();
        manage_text.setText("修改");
        //extra "yes" 为 "Y" 时隐藏修改按钮
        if(getIntent().getStringExtra("yes") != null && getIntent().getStringExtra("yes").equals("Y")) {
        	manage_LinearLayout.setVisibility(View.GONE);
        } else {
        	manage_LinearLayout.setVisibility(View.VISIBLE);
        }
        
        // This list is passed to the adapter; Success refills this same instance and then notifies
        // the adapter.
        orderList=new ArrayList<OrderBean>();
        mAdapter=new OrderAdapter(this,R.layout.waybill_info_itme,orderList);
        order_listview.setAdapter(mAdapter);
        order_listview.setDivider(null);
        order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The image listener is attached only when the row itself is clicked, so the first
                // tap on a row does not enlarge anything; later taps on its image do.
                ImageView imag= (ImageView)view.findViewById(R.id.imag);
                imag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View imgEntryView = LayoutInflater.from(OrderInfoActivity.this).inflate(R.layout.view_larger, null);
                        final AlertDialog dialog = new AlertDialog.Builder(OrderInfoActivity.this).create(); // 创建对话框
                        ScaleImageView img1=(ScaleImageView)imgEntryView.findViewById(R.id.img);
                        // The image is bound only for a non-null, non-empty File_URL; otherwise
                        // the dialog opens without loading an image.
                        if(orderList.get(position).File_URL!=null&&!orderList.get(position).File_URL.equals("")){
                            x.image().bind(img1,orderList.get(position).File_URL);
                        }
                        dialog.setView(imgEntryView); // 自定义dialog
                        dialog.show();
                        // Tapping anywhere on the enlarged layout cancels the dialog.
                        imgEntryView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                    }
                });

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requesting here refreshes the details after coming back, for example from
        // UpdateGoogsActivity.
        mPresener.getOrderInfo();
    }

    @Event(type = View.OnClickListener.class,value = {R.id.back_linearLayout,R.id.manage_LinearLayout})
    private void  OnClick(View v){
        switch (v.getId()){
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.manage_LinearLayout:
                // The extra is named DeliveryBean but carries the Ticket_Key string, not a bean.
                startActivity(new Intent(this,UpdateGoogsActivity.class).putExtra("DeliveryBean",getTicket_Key()));
                break;
        }
    }

    /**
     * Requires Bean to be set, which Success does just before calling this. Each address joins
     * province, city, area and address with no separator, and numbers get a unit suffix: pieces,
     * cubic metres, kg and yuan.
     */
    private void initView() {
        The_awb.setText(Bean.Ticket_No);
        SendStation.setText(Bean.SendCity );
        ArrStation.setText(Bean.ReceiveCity);
        s_name.setText(Bean.ReceiveMan_Name);
        s_phone.setText(Bean.ReceiveMan_Tel);
        f_name.setText(Bean.SendMan_Name);
        f_phone.setText(Bean.SendMan_Tel);
        saddress.setText(Bean.ReceiveProvince+Bean.ReceiveCity+Bean.ReceiveAreaCity+Bean.ReceiveMan_Address);
        faddress.setText(Bean.SendProvince+Bean.SendCity+Bean.SendAreaCity+Bean.SendMan_Address);
        wp_name.setText(Bean.Goods_Breed);
        number_of.setText(Bean.Goods_Num+" 件");
        packaging.setText(Bean.Goods_Casing);
        party.setText(ContextUtil.getDoubles(Bean.Bulk_Weight)+"㎥");
        heavy.setText(ContextUtil.getDoubles(Bean.Goods_Weight)+"kg");
        service_type.setText(Bean.Service_Mode);
        payment_type.setText(Bean.Pay_Type);
        amount_of.setText(ContextUtil.getDoubles(Bean.Total_Fee)+"元");
    }
    @Override
    public String getTicket_Key() {

        // Read from the launch intent on each call; getStringExtra returns null when the extra was
        // not supplied.
        return getIntent().getStringExtra("Ticket_Key");
    }

    @Override
    public void show() {
        waitDialog.show();
    }

    @Override
    public void heid() {
        waitDialog.dismiss();
    }

    @Override
    public void Error(String str) {
        // Uses the project's own AlertDialog builder with a fixed title and the given message; the
        // confirm handler does nothing itself.
        new com.pelrelia.logistics.minitms.widget.dialog.AlertDialog(this).builder().setTitle("温馨提示").setMsg(str).setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();

    }

    @Override
    public void Success(DeliveryBean bean) {
        // Kept for initView, which reads it, so it must be assigned before that call.
        Bean=bean;
        // Clearing first stops repeated loads, such as those from onResume, from appending
        // duplicate status rows.
        if(orderList!=null&&orderList.size()>0){
            orderList.clear();
        }
        // bean.OrderState must be non-null here, because ArrayList.addAll throws on a null
        // collection.
        orderList.addAll(bean.OrderState);
        for(int i=0;i<orderList.size();i++){
            Loger.debug("-------------------------------"+orderList.get(i).File_URL);
        }
        // The adapter is notified only after the list is refilled, so the ListView redraws the new
        // rows.
        mAdapter.notifyDataSetChanged();
        initView();
    }

    /**
     * 查看图片
     */
    private void seeBigImg(){

    }

}

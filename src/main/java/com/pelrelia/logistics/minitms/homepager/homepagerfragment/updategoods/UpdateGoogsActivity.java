/*
 * Edits an existing waybill. onCreate puts the key from the "DeliveryBean" extra into the static
 * UpdateGoogsBiz.mUpdataGoodsBean. loadOrder then fetches the order, and initView fills the form
 * from the first result. Contact and region pickers send their results back through callbacks: the
 * static callBack field for contacts, and a RegionCallBackManager registration for provinces,
 * cities and areas. onDestroy undoes both. On submit, the four city and area texts go into the
 * shared bean, and the presenter built with this view takes over; the getters below expose the
 * rest of the form to it.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.callback.ComconstancesCallBack;
import com.pelrelia.logistics.minitms.callback.RegionDataCallBack;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectaddress.SelectAddressActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.GoodsForm;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.bean.UpdataGoodsBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.modle.UpdateGoogsBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.presener.UpdateGoogsPresener;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.view.UpdateGoogsView;
import com.pelrelia.logistics.minitms.manage.callback.CallBackManager;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改运单: 由运单详情打开 (extra "DeliveryBean" 为运单的 Ticket_Key),
 * 载入运单填好表单, 提交 UpdateOrder
 */
@ContentView(R.layout.activity_update_googs)
public class UpdateGoogsActivity extends BaseActivity implements UpdateGoogsView, ComconstancesCallBack, RegionDataCallBack {

    /**
     * 常用联系人选择结果 (SelectAddressActivity 以 extra "updata" 打开时调用)
     */
    public static ComconstancesCallBack callBack;

    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.waybill)//运单号
    private EditText waybill;

    @ViewInject(R.id.consignee1)//发货人
    private EditText consignee1;
    @ViewInject(R.id.Phone1)
    private EditText Phone1;
    @ViewInject(R.id.changyong1)
    private TextView changyong1;
    @ViewInject(R.id.delivery)//发货省
    private TextView delivery;
    @ViewInject(R.id.Deliver_City_text_1)
    private TextView Deliver_City_text_1;
    @ViewInject(R.id.Deliver_Area_text_1)
    private TextView Deliver_Area_text_1;
    @ViewInject(R.id.address1)
    private EditText address1;

    @ViewInject(R.id.consignee)//收货人
    private EditText consignee;
    @ViewInject(R.id.Phone)
    private EditText Phone;
    @ViewInject(R.id.changyong)
    private TextView changyong;
    @ViewInject(R.id.Receiving_area)//收货省
    private TextView Receiving_area;
    @ViewInject(R.id.Deliver_City_text)
    private TextView Deliver_City_text;
    @ViewInject(R.id.Deliver_Area_text)
    private TextView Deliver_Area_text;
    @ViewInject(R.id.address)
    private EditText address;

    @ViewInject(R.id.name_of_the)//品名
    private TextView name_of_the;
    @ViewInject(R.id.packaging)
    private EditText packaging;
    @ViewInject(R.id.number_of)
    private EditText number_of;
    @ViewInject(R.id.heavy)//重量
    private EditText heavy;
    @ViewInject(R.id.amount_of)//方量
    private EditText amount_of;
    /**
     * ischenk4/ischenk5, ischeck/ischeck1/ischeck2 and yes/yes_1 are three groups that onCreate
     * ties together with GoodsForm.oneOfEach, and initView sets one box in each.
     */
    @ViewInject(R.id.ischenk4)//送货上门
    private CheckBox ischenk4;
    @ViewInject(R.id.ischenk5)//客户自提
    private CheckBox ischenk5;
    @ViewInject(R.id.ischeck)//现付
    private CheckBox ischeck;
    @ViewInject(R.id.ischeck1)//到付
    private CheckBox ischeck1;
    @ViewInject(R.id.ischeck2)//回单付
    private CheckBox ischeck2;
    @ViewInject(R.id.money)//金额
    private EditText money;
    @ViewInject(R.id.yes)//交物流公司发货
    private CheckBox yes;
    @ViewInject(R.id.yes_1)//自有车辆发车
    private CheckBox yes_1;
    @ViewInject(R.id.submit)
    private Button submit;

    /**
     * Built in onCreate with this activity as its view; the confirm button's submit goes through
     * it.
     */
    private UpdateGoogsPresener mPresener;
    /**
     * One dialog instance serves both the order load and the presenter's showDidalog/hideLoading
     * calls.
     */
    private CommonWaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlt_textView.setText("修改运单");
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        mPresener = new UpdateGoogsPresener(this);
        ContextUtil.money(money);
        // 配送方式、付款方式、发货方式各只选一项
        GoodsForm.oneOfEach(new CheckBox[]{ischenk4, ischenk5}, new CheckBox[]{ischeck, ischeck1, ischeck2}, new CheckBox[]{yes, yes_1});
        // Static, so SelectAddressActivity can deliver a contact without a reference to this page;
        // a newer instance of this page overwrites it.
        callBack = this;
        // Registers for picker results; RegionCallBackManager holds the page weakly and ignores a
        // second registration of the same page.
        CallBackManager.getInstance().getRegionCallBackManager().addCallBack(this);
        // A new bean replaces any left from an earlier edit, so city, area or key values from that
        // edit are not submitted with this one.
        UpdateGoogsBiz.mUpdataGoodsBean = new UpdataGoodsBean();
        // Null if the extra is missing; the key must be in the bean before loadOrder, because
        // select receives only a listener.
        UpdateGoogsBiz.mUpdataGoodsBean.Ticket_Key = getIntent().getStringExtra("DeliveryBean");
        loadOrder();
    }

    @Override
    protected void onDestroy() {
        CallBackManager.getInstance().getRegionCallBackManager().removeCallBack(this);
        // Clears the static reference only if it still points here, so a page closing late does
        // not wipe a newer page's registration.
        if (callBack == this) {
            callBack = null;
        }
        super.onDestroy();
    }

    /**
     * 载入运单, 填好表单
     */
    private void loadOrder() {
        // Both listener branches dismiss the dialog, so it never stays open after the load
        // finishes.
        waitDialog.show();
        new UpdateGoogsBiz().select(new CommonListener() {
            @Override
            public void Success(String result) {
                waitDialog.dismiss();
                DeliveryBean bean = null;
                // A parse failure and an empty list both leave bean null, and both lead to the
                // same "not found" alert.
                try {
                    List<DeliveryBean> list = JsonUtils.parseDeliveryList(result);
                    bean = list.isEmpty() ? null : list.get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    // Qualified with the activity, because an unqualified Error here would call
                    // this listener's own Error method instead of showing the alert.
                    UpdateGoogsActivity.this.Error("未找到该运单");
                } else {
                    initView(bean);
                }
            }

            @Override
            public void Error(String msg) {
                waitDialog.dismiss();
                UpdateGoogsActivity.this.Error(msg);
            }
        });
    }

    private void initView(DeliveryBean bean) {
        waybill.setText(bean.Ticket_No);
        consignee1.setText(bean.SendMan_Name);
        Phone1.setText(bean.SendMan_Tel);
        delivery.setText(bean.SendProvince);
        Deliver_City_text_1.setText(bean.SendCity);
        Deliver_Area_text_1.setText(bean.SendAreaCity);
        address1.setText(bean.SendMan_Address);
        consignee.setText(bean.ReceiveMan_Name);
        Phone.setText(bean.ReceiveMan_Tel);
        Receiving_area.setText(bean.ReceiveProvince);
        Deliver_City_text.setText(bean.ReceiveCity);
        Deliver_Area_text.setText(bean.ReceiveAreaCity);
        address.setText(bean.ReceiveMan_Address);
        name_of_the.setText(bean.Goods_Breed);
        packaging.setText(bean.Goods_Casing);
        number_of.setText(bean.Goods_Num);
        heavy.setText(bean.Goods_Weight);
        amount_of.setText(bean.Bulk_Weight);
        money.setText(bean.Total_Fee);
        // A null Service_Mode becomes "". For example, "1" or "客户自提" checks ischenk5 (customer
        // pickup), while "", null or "送货上门" checks ischenk4.
        String mode = bean.Service_Mode == null ? "" : bean.Service_Mode.trim();
        GoodsForm.checkOne("1".equals(mode) || mode.contains("自提") ? ischenk5 : ischenk4, ischenk4, ischenk5);
        String pay = bean.Pay_Type == null ? "" : bean.Pay_Type;
        // 到付 is tested before 回单, so a value containing both checks ischeck1. Null, or a value
        // matching neither, falls back to ischeck.
        GoodsForm.checkOne(pay.contains("到付") ? ischeck1 : pay.contains("回单") ? ischeck2 : ischeck, ischeck, ischeck1, ischeck2);
        // Only the exact string "1" picks yes; null or any other value picks yes_1.
        GoodsForm.checkOne("1".equals(bean.IsDelegate) ? yes : yes_1, yes, yes_1);
    }

    /**
     * xUtils binds one click handler to every listed view id.
     */
    @Event(value = {R.id.back_linearLayout, R.id.changyong1, R.id.changyong,
            R.id.delivery, R.id.Deliver_City_text_1, R.id.Deliver_Area_text_1,
            R.id.Receiving_area, R.id.Deliver_City_text, R.id.Deliver_Area_text,
            R.id.name_of_the, R.id.submit}, type = View.OnClickListener.class)
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.changyong1://发货人从常用联系人选
                // The extra tag comes back as the type argument of onComconstancesByTag, which
                // decides whether the sender or the receiver fields are filled.
                startActivity(new Intent(this, SelectAddressActivity.class).putExtra(Constants.updata, Constants.commonConsigneeOne));
                break;
            case R.id.changyong://收货人从常用联系人选
                startActivity(new Intent(this, SelectAddressActivity.class).putExtra(Constants.updata, Constants.commonConsigneetwo));
                break;
            case R.id.delivery:
                GoodsForm.selectProvince(this, Constants.FAHUO_TAG);
                break;
            case R.id.Deliver_City_text_1:
                // Passes the province view so the city choice follows the province currently
                // shown; the area picker below likewise gets the city view.
                GoodsForm.selectCity(this, Constants.FAHUO_TAG, delivery);
                break;
            case R.id.Deliver_Area_text_1:
                GoodsForm.selectArea(this, Constants.FAHUO_TAG, Deliver_City_text_1);
                break;
            case R.id.Receiving_area:
                GoodsForm.selectProvince(this, Constants.SHOUHUO_TAG);
                break;
            case R.id.Deliver_City_text:
                GoodsForm.selectCity(this, Constants.SHOUHUO_TAG, Receiving_area);
                break;
            case R.id.Deliver_Area_text:
                GoodsForm.selectArea(this, Constants.SHOUHUO_TAG, Deliver_City_text);
                break;
            case R.id.name_of_the:
                GoodsForm.selectGoodsBreed(this, name_of_the);
                break;
            case R.id.submit://确认修改
                // 市、区不在 submit 的参数里, 随运单主键交给 UpdateGoogsBiz
                UpdateGoogsBiz.mUpdataGoodsBean.SendCity = Deliver_City_text_1.getText().toString();
                UpdateGoogsBiz.mUpdataGoodsBean.SendAreaCity = Deliver_Area_text_1.getText().toString();
                UpdateGoogsBiz.mUpdataGoodsBean.ReceiveCity = Deliver_City_text.getText().toString();
                UpdateGoogsBiz.mUpdataGoodsBean.ReceiveAreaCity = Deliver_Area_text.getText().toString();
                // The presenter reads the remaining fields through this view's getters; city and
                // area travel only in the shared bean set just above.
                mPresener.submit();
                break;
        }
    }

    /**
     * Untagged contact results are ignored; this page only opens the picker with a tag.
     */
    @Override
    public void onComconstances(Object obj) {
    }

    /**
     * 常用联系人: commonConsigneeOne 填发货人, 其余填收货人
     */
    @Override
    public void onComconstancesByTag(Object obj, String type) {
        // Any type other than commonConsigneeOne, including null, fills the receiver fields.
        if (Constants.commonConsigneeOne.equals(type)) {
            GoodsForm.setContact(obj, consignee1, Phone1, delivery, Deliver_City_text_1, Deliver_Area_text_1, address1);
        } else {
            GoodsForm.setContact(obj, consignee, Phone, Receiving_area, Deliver_City_text, Deliver_Area_text, address);
        }
    }

    /**
     * Untagged region results, such as a province list opened without Region_TAG, are ignored.
     */
    @Override
    public void onRegionData(Object obj) {
    }

    /**
     * 省市区选择: FAHUO_TAG 为发货地区, SHOUHUO_TAG 为收货地区.
     * 选省时市、区取该省第一个市及其第一个区, 选市时区取第一个区
     */
    @Override
    public void onRegionDataByTag(Object obj, String tag) {
        // Unlike contacts, a tag matching neither constant changes nothing.
        if (Constants.FAHUO_TAG.equals(tag)) {
            GoodsForm.setRegion(obj, delivery, Deliver_City_text_1, Deliver_Area_text_1);
        } else if (Constants.SHOUHUO_TAG.equals(tag)) {
            GoodsForm.setRegion(obj, Receiving_area, Deliver_City_text, Deliver_Area_text);
        }
    }

    /**
     * Values from EditTexts are trimmed; the picker-filled TextViews, such as Receiving_area, are
     * returned as they are.
     */
    @Override
    public String getWaybill() {
        return waybill.getText().toString().trim();
    }

    @Override
    public String getConsignee() {
        return consignee.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return Phone.getText().toString().trim();
    }

    @Override
    public String getReceiving_area() {
        return Receiving_area.getText().toString();
    }

    @Override
    public String getAddress() {
        return address.getText().toString().trim();
    }

    @Override
    public String getConsignee1() {
        return consignee1.getText().toString().trim();
    }

    @Override
    public String getPhone1() {
        return Phone1.getText().toString().trim();
    }

    @Override
    public String getDelivery() {
        return delivery.getText().toString();
    }

    @Override
    public String getAddress1() {
        return address1.getText().toString().trim();
    }

    @Override
    public String getName_of_the() {
        return name_of_the.getText().toString();
    }

    @Override
    public String getPackaging() {
        return packaging.getText().toString().trim();
    }

    @Override
    public String getNumber_of() {
        return number_of.getText().toString().trim();
    }

    @Override
    public String getAmount_of() {
        return amount_of.getText().toString().trim();
    }

    @Override
    public String getHeavy() {
        return heavy.getText().toString().trim();
    }

    /**
     * Each checkbox is reported separately; the presenter gets the raw states, not a combined
     * code.
     */
    @Override
    public boolean getIschenk4() {
        return ischenk4.isChecked();
    }

    @Override
    public boolean getIschenk5() {
        return ischenk5.isChecked();
    }

    @Override
    public boolean getIscheck() {
        return ischeck.isChecked();
    }

    @Override
    public boolean getIscheck1() {
        return ischeck1.isChecked();
    }

    @Override
    public boolean getIscheck2() {
        return ischeck2.isChecked();
    }

    @Override
    public String getMoney() {
        return money.getText().toString().trim();
    }

    /**
     * Only yes is exposed; with the group held to one choice, false means yes_1 is checked or
     * neither box is.
     */
    @Override
    public boolean getYes() {
        return yes.isChecked();
    }

    @Override
    public void showDidalog() {
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        waitDialog.dismiss();
    }

    @Override
    public void Error(String Meg) {
        // The confirm listener adds no action of its own, so the page stays open after an error.
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg(Meg)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void toThe_GoodsActivity() {
        // finish returns to the screen that opened this page, so the user sees the toast there.
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}

/*
 * Form for opening a new waybill. It acts as the The_goodsView that The_GoodsPresener works with:
 * on submit, the presenter can pull every field back through the getters below and answer with
 * toThe_GoodsActivity or Error. Contacts picked in SelectAddressActivity arrive through the static
 * callBack. Province, city and area choices arrive through the region callback registered with
 * CallBackManager; both registrations happen in onCreate and are undone in onDestroy. Each result
 * carries a tag that decides whether the shipper or the receiver fields are filled.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.callback.ComconstancesCallBack;
import com.pelrelia.logistics.minitms.callback.RegionDataCallBack;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectaddress.SelectAddressActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.presener.The_GoodsPresener;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.view.The_goodsView;
import com.pelrelia.logistics.minitms.manage.callback.CallBackManager;
import com.pelrelia.logistics.minitms.utils.BitmapUtil;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.PhotoPicker;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *  收货: 新开运单
 *  发货人/收货人可从常用联系人选 (SelectAddressActivity), 省市区从地区列表选,
 *  品名从登录时取得的货物品名中选, 可附一张货物照片
 */
@ContentView(R.layout.activity_the_goods)
public class The_goodsActivity extends BaseActivity implements The_goodsView, ComconstancesCallBack, RegionDataCallBack {

    /**
     * 常用联系人选择结果 (SelectAddressActivity 选中后调用)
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
    @ViewInject(R.id.changyong1)//发货人: 常用联系人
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
    @ViewInject(R.id.changyong)//收货人: 常用联系人
    private TextView changyong;
    @ViewInject(R.id.Receiving_area)//收货省
    private TextView Receiving_area;
    /**
     * Despite the name, this and Deliver_Area_text belong to the receiver side; the views ending
     * in _1 are the shipper's city and area.
     */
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
    @ViewInject(R.id.upload_photo)
    private TextView upload_photo;
    @ViewInject(R.id.imag)
    private ImageView imag;
    @ViewInject(R.id.submit)
    private Button submit;

    private The_GoodsPresener mPresener;
    private CommonWaitDialog waitDialog;
    private PhotoPicker photoPicker = new PhotoPicker(this);
    /**
     * The photo returned by the picker, null until one is chosen; getImag encodes it for
     * submission.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlt_textView.setText("收货");
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        mPresener = new The_GoodsPresener(this);
        // Only the exact value 否 makes the hint ask for a number. A null or any other value shows
        // the auto-number hint.
        if (Constants.RequestData.getIsAutoNo() != null && Constants.RequestData.getIsAutoNo().equals("否")) {
            waybill.setHint("请输入运单号");
        } else {
            waybill.setHint("不填写将自动生成运单号");
        }
        ContextUtil.money(money);
        // 配送方式、付款方式、发货方式各只选一项
        GoodsForm.oneOfEach(new CheckBox[]{ischenk4, ischenk5}, new CheckBox[]{ischeck, ischeck1, ischeck2}, new CheckBox[]{yes, yes_1});
        // The static field lets SelectAddressActivity reach this instance; a later instance
        // overwrites it.
        callBack = this;
        // Registered so region list screens can report back through onRegionDataByTag; removed
        // again in onDestroy.
        CallBackManager.getInstance().getRegionCallBackManager().addCallBack(this);
    }

    @Override
    protected void onDestroy() {
        CallBackManager.getInstance().getRegionCallBackManager().removeCallBack(this);
        // Cleared only while it still points here, so a newer instance that has already taken the
        // field keeps it.
        if (callBack == this) {
            callBack = null;
        }
        super.onDestroy();
    }

    @Event(value = {R.id.back_linearLayout, R.id.changyong1, R.id.changyong,
            R.id.delivery, R.id.Deliver_City_text_1, R.id.Deliver_Area_text_1,
            R.id.Receiving_area, R.id.Deliver_City_text, R.id.Deliver_Area_text,
            R.id.name_of_the, R.id.upload_photo, R.id.submit}, type = View.OnClickListener.class)
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.changyong1://发货人从常用联系人选
                // onComconstancesByTag compares the returned type with commonConsigneeOne to
                // decide which side to fill.
                startActivity(new Intent(this, SelectAddressActivity.class).putExtra(Constants.commonConsignee, Constants.commonConsigneeOne));
                break;
            case R.id.changyong://收货人从常用联系人选
                startActivity(new Intent(this, SelectAddressActivity.class).putExtra(Constants.commonConsignee, Constants.commonConsigneetwo));
                break;
            case R.id.delivery:
                // FAHUO_TAG marks the pick as shipper-side, and onRegionDataByTag uses it to fill
                // delivery and the two shipper views ending in _1.
                GoodsForm.selectProvince(this, Constants.FAHUO_TAG);
                break;
            case R.id.Deliver_City_text_1:
                // The shipper's city needs the shipper's province filled first, and the area below
                // needs the city; GoodsForm enforces this with a toast.
                GoodsForm.selectCity(this, Constants.FAHUO_TAG, delivery);
                break;
            case R.id.Deliver_Area_text_1:
                // Requires the shipper's city, not its province.
                GoodsForm.selectArea(this, Constants.FAHUO_TAG, Deliver_City_text_1);
                break;
            case R.id.Receiving_area:
                // SHOUHUO_TAG routes the result to the receiver's province, city and area.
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
            case R.id.upload_photo:// 上传图片
                // The chosen photo comes back through onActivityResult.
                photoPicker.show();
                break;
            case R.id.submit://生成运单
                mPresener.submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String realPath = photoPicker.onActivityResult(requestCode, resultCode, data);
        if (realPath != null) {
            // load shows the preview in imag and returns the bitmap kept for getImag. A null path
            // keeps any earlier photo.
            bitmap = photoPicker.load(realPath, imag);
        }
    }

    /**
     * 常用联系人: commonConsigneeOne 填发货人, 其余填收货人
     */
    @Override
    public void onComconstances(Object obj) {
    }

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
     * Untagged region results are ignored; only onRegionDataByTag updates the form.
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
            // Arguments go province, city, area, matching setRegion's cascade from province down.
            GoodsForm.setRegion(obj, delivery, Deliver_City_text_1, Deliver_Area_text_1);
        } else if (Constants.SHOUHUO_TAG.equals(tag)) {
            GoodsForm.setRegion(obj, Receiving_area, Deliver_City_text, Deliver_Area_text);
        }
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

    /**
     * Region views are returned untrimmed. They are TextViews filled by setRegion or setContact,
     * not typed into.
     */
    @Override
    public String getReceiving_area() {
        return Receiving_area.getText().toString();
    }

    @Override
    public String getImag() {
        // Returns an empty string when no photo was chosen. Otherwise the bitmap goes through
        // BitmapUtil.comp and is Base64 encoded as PNG.
        return bitmap == null ? "" : BitmapUtil.encodeToBase64(BitmapUtil.comp(bitmap), Bitmap.CompressFormat.PNG, 10);
    }

    @Override
    public String getDeliver_City_text() {
        return Deliver_City_text.getText().toString();
    }

    @Override
    public String getDeliver_Area_text() {
        return Deliver_Area_text.getText().toString();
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
    public String getDeliver_City_text_1() {
        return Deliver_City_text_1.getText().toString();
    }

    @Override
    public String getDeliver_Area_text_1() {
        return Deliver_Area_text_1.getText().toString();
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
        // Piece count, weight and volume are returned as raw trimmed text; no number parsing
        // happens here.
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
     * 配送方式: 0 送货上门, 1 客户自提
     */
    @Override
    public int getElivery() {
        // Decided by the self-pickup box alone, so with neither box checked the result is 0, home
        // delivery.
        return ischenk5.isChecked() ? 1 : 0;
    }

    /**
     * 付款方式
     */
    @Override
    public String getCash() {
        // The checks run in the order 到付, then 回单付, so 现付 is returned both when its own box is
        // checked and when no box is.
        if (ischeck1.isChecked()) {
            return "到付";
        } else if (ischeck2.isChecked()) {
            return "回单付";
        }
        return "现付";
    }

    @Override
    public String getMoney() {
        return money.getText().toString().trim();
    }

    /**
     * "1" 交物流公司发货, "0" 自有车辆发车
     */
    @Override
    public String ischeck() {
        // Only yes decides: with neither box checked the value is "0", the same as choosing own
        // vehicle.
        return yes.isChecked() ? "1" : "0";
    }

    @Override
    public void toThe_GoodsActivity() {
        // Success closes the form right after the toast, so the entered data is not kept.
        Toast.makeText(this, "开单成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void Error(String s) {
        // The confirm button has no action of its own, so the form stays open for correction.
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg(s)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
}

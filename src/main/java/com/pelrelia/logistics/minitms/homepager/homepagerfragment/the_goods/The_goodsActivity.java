package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import com.pelrelia.logistics.minitms.MiNiTmsApplication;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.bean.GoodsBreedBean;
import com.pelrelia.logistics.minitms.bean.region.AreaBean;
import com.pelrelia.logistics.minitms.bean.region.CityBean;
import com.pelrelia.logistics.minitms.bean.region.ProvinceBean;
import com.pelrelia.logistics.minitms.callback.ComconstancesCallBack;
import com.pelrelia.logistics.minitms.callback.RegionDataCallBack;
import com.pelrelia.logistics.minitms.homepager.address.bean.MyAddressDetavalueBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectaddress.SelectAddressActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.presener.The_GoodsPresener;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.view.The_goodsView;
import com.pelrelia.logistics.minitms.manage.callback.CallBackManager;
import com.pelrelia.logistics.minitms.procincialcity.RegionManager;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowAreaListActivity;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowCityListActivity;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowProvinceListActivity;
import com.pelrelia.logistics.minitms.utils.BitmapUtil;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.widget.dialog.ActionSheetDialog;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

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

    // 拍照功能用到的requestCode
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    // 打开相册用到的requestCode
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;
    // 图片的全路径名称，拍照的时候会根据系统时间生成图片
    private static String picFileFullName;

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
    private BitmapFactory.Options options = new BitmapFactory.Options();
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlt_textView.setText("收货");
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        mPresener = new The_GoodsPresener(this);
        if (Constants.RequestData.getIsAutoNo() != null && Constants.RequestData.getIsAutoNo().equals("否")) {
            waybill.setHint("请输入运单号");
        } else {
            waybill.setHint("不填写将自动生成运单号");
        }
        ContextUtil.money(money);
        // 配送方式、付款方式、发货方式各只选一项 (不经 xUtils 的点击, 它会忽略连续的快速点击)
        View.OnClickListener checkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == ischenk4 || v == ischenk5) {
                    checkOne(v, ischenk4, ischenk5);
                } else if (v == yes || v == yes_1) {
                    checkOne(v, yes, yes_1);
                } else {
                    checkOne(v, ischeck, ischeck1, ischeck2);
                }
            }
        };
        for (CheckBox box : new CheckBox[]{ischenk4, ischenk5, ischeck, ischeck1, ischeck2, yes, yes_1}) {
            box.setOnClickListener(checkListener);
        }
        callBack = this;
        CallBackManager.getInstance().getRegionCallBackManager().addCallBack(this);
    }

    @Override
    protected void onDestroy() {
        CallBackManager.getInstance().getRegionCallBackManager().removeCallBack(this);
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
                startActivity(new Intent(this, SelectAddressActivity.class).putExtra(Constants.commonConsignee, Constants.commonConsigneeOne));
                break;
            case R.id.changyong://收货人从常用联系人选
                startActivity(new Intent(this, SelectAddressActivity.class).putExtra(Constants.commonConsignee, Constants.commonConsigneetwo));
                break;
            case R.id.delivery:
                selectProvince(Constants.FAHUO_TAG);
                break;
            case R.id.Deliver_City_text_1:
                selectCity(Constants.FAHUO_TAG, delivery);
                break;
            case R.id.Deliver_Area_text_1:
                selectArea(Constants.FAHUO_TAG, Deliver_City_text_1);
                break;
            case R.id.Receiving_area:
                selectProvince(Constants.SHOUHUO_TAG);
                break;
            case R.id.Deliver_City_text:
                selectCity(Constants.SHOUHUO_TAG, Receiving_area);
                break;
            case R.id.Deliver_Area_text:
                selectArea(Constants.SHOUHUO_TAG, Deliver_City_text);
                break;
            case R.id.name_of_the:
                selectGoodsBreed();
                break;
            case R.id.upload_photo:// 上传图片
                new ActionSheetDialog(this)
                        .builder()
                        .setTitle("上传图片")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem2("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        takePicture();
                                    }
                                })
                        .addSheetItem2("手机选取", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        openAlbum();
                                    }
                                }).show();
                break;
            case R.id.submit://生成运单
                mPresener.submit();
                break;
        }
    }

    /**
     * 一组选项中只选中点到的那一个
     */
    private void checkOne(View clicked, CheckBox... group) {
        for (CheckBox box : group) {
            box.setChecked(box == clicked);
        }
    }

    private void selectProvince(String tag) {
        showActivity(this, new Intent(this, C_ShowProvinceListActivity.class).putExtra(Constants.Region_TAG, tag));
    }

    private void selectCity(String tag, TextView province) {
        if (TextUtils.isEmpty(province.getText())) {
            Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
            return;
        }
        showActivity(this, new Intent(this, C_ShowCityListActivity.class)
                .putExtra(Constants.ProvinceName, province.getText().toString())
                .putExtra(Constants.Region_TAG, tag));
    }

    private void selectArea(String tag, TextView city) {
        if (TextUtils.isEmpty(city.getText())) {
            Toast.makeText(this, "请先选择市", Toast.LENGTH_SHORT).show();
            return;
        }
        showActivity(this, new Intent(this, C_ShowAreaListActivity.class)
                .putExtra(Constants.CityName, city.getText().toString())
                .putExtra(Constants.Region_TAG, tag));
    }

    /**
     * 货物品名 (登录时载入)
     */
    private void selectGoodsBreed() {
        final List<GoodsBreedBean> breeds = MiNiTmsApplication.getGoodsBreed();
        if (breeds == null || breeds.isEmpty()) {
            Toast.makeText(this, "暂无货物品名", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[breeds.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = breeds.get(i).GoodsBreed;
        }
        new android.app.AlertDialog.Builder(this).setTitle("选择货物品名")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        name_of_the.setText(breeds.get(which).GoodsBreed);
                    }
                }).show();
    }

    // 启动系统的拍照功能
    public void takePicture() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            picFileFullName = outFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * 打开相册选择照片
     */
    public void openAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == -1) {
                setImageView(picFileFullName);
            }
        } else if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == -1 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                setImageView(getRealPathFromURI(uri));
            }
        }
    }

    /***
     * 获取文件路径
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        } catch (Exception e) {
            res = contentUri.getPath();
        }
        return res;
    }

    private void setImageView(String realPath) {
        options.inSampleSize = 2;
        bitmap = BitmapFactory.decodeFile(realPath, options);
        x.image().bind(imag, realPath);
    }

    /**
     * 常用联系人: commonConsigneeOne 填发货人, 其余填收货人
     */
    @Override
    public void onComconstances(Object obj) {
    }

    @Override
    public void onComconstancesByTag(Object obj, String type) {
        if (!(obj instanceof MyAddressDetavalueBean)) {
            return;
        }
        MyAddressDetavalueBean bean = (MyAddressDetavalueBean) obj;
        if (Constants.commonConsigneeOne.equals(type)) {
            consignee1.setText(bean.Man_Name);
            Phone1.setText(bean.Man_Tel);
            delivery.setText(bean.ManProvince);
            Deliver_City_text_1.setText(bean.ManStation);
            Deliver_Area_text_1.setText(bean.ManStation_Area);
            address1.setText(bean.Man_Address);
        } else {
            consignee.setText(bean.Man_Name);
            Phone.setText(bean.Man_Tel);
            Receiving_area.setText(bean.ManProvince);
            Deliver_City_text.setText(bean.ManStation);
            Deliver_Area_text.setText(bean.ManStation_Area);
            address.setText(bean.Man_Address);
        }
    }

    @Override
    public void onRegionData(Object obj) {
    }

    /**
     * 省市区选择: FAHUO_TAG 为发货地区, SHOUHUO_TAG 为收货地区.
     * 选省时市、区取该省第一个市及其第一个区, 选市时区取第一个区
     */
    @Override
    public void onRegionDataByTag(Object obj, String tag) {
        if (Constants.FAHUO_TAG.equals(tag)) {
            setRegion(obj, delivery, Deliver_City_text_1, Deliver_Area_text_1);
        } else if (Constants.SHOUHUO_TAG.equals(tag)) {
            setRegion(obj, Receiving_area, Deliver_City_text, Deliver_Area_text);
        }
    }

    private void setRegion(Object obj, TextView province, TextView city, TextView area) {
        if (obj instanceof ProvinceBean) {
            ProvinceBean provinceBean = (ProvinceBean) obj;
            province.setText(provinceBean.PName);
            List<CityBean> cityBeanList = RegionManager.getInstance().getmCityBeanMap().get(provinceBean.PName);
            setRegion(cityBeanList == null || cityBeanList.isEmpty() ? new CityBean() : cityBeanList.get(0), province, city, area);
        } else if (obj instanceof CityBean) {
            CityBean cityBean = (CityBean) obj;
            city.setText(cityBean.CName);
            List<AreaBean> areaBeanList = cityBean.CName == null ? null : RegionManager.getInstance().getmAreaBeanMap().get(cityBean.CName);
            area.setText(areaBeanList == null || areaBeanList.isEmpty() ? null : areaBeanList.get(0).AName);
        } else if (obj instanceof AreaBean) {
            area.setText(((AreaBean) obj).AName);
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

    @Override
    public String getReceiving_area() {
        return Receiving_area.getText().toString();
    }

    @Override
    public String getImag() {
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
        return ischenk5.isChecked() ? 1 : 0;
    }

    /**
     * 付款方式
     */
    @Override
    public String getCash() {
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
        return yes.isChecked() ? "1" : "0";
    }

    @Override
    public void toThe_GoodsActivity() {
        Toast.makeText(this, "开单成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void Error(String s) {
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg(s)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
}

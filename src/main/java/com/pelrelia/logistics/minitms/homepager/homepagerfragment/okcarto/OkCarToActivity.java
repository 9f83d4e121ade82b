/*
 * Screen for confirming a vehicle's arrival. It shows the CarToBean passed in the intent, defaults
 * the arrival date and time to now, lets the user change them and attach a photo, and acts as the
 * view for OkCarToPresenter, whose submit is started from the confirm dialog. Progress and outcome
 * come back through show, heid, Error and Success; the screen closes once the user acknowledges
 * success.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.bean.CarToBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.presenter.OkCarToPresenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.view.IOkCarToView;
import com.pelrelia.logistics.minitms.utils.BitmapUtil;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.PhotoPicker;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 确认到车：到车时间、到车照片 -> ArriveCar
 */
@ContentView(R.layout.ok_car_to)
public class OkCarToActivity extends BaseActivity implements IOkCarToView {

    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.chepai)//车牌
    private TextView chepai;
    @ViewInject(R.id.contact)//司机
    private TextView contact;
    @ViewInject(R.id.Phone)//司机电话
    private TextView Phone;
    @ViewInject(R.id.leave_time)//发车时间
    private TextView leave_time;
    @ViewInject(R.id.arrive_date)//到车日期
    private TextView arrive_date;
    @ViewInject(R.id.arrive_time)//到车时刻
    private TextView arrive_time;
    @ViewInject(R.id.upload_photo)//上传图片
    private TextView upload_photo;
    @ViewInject(R.id.imag)
    private ImageView imag;
    @ViewInject(R.id.ok_car_but)//确认到车
    private Button ok_car_but;

    /**
     * Built with this at construction, before any view has been injected.
     */
    private OkCarToPresenter mPresenter = new OkCarToPresenter(this);
    private CommonWaitDialog waitDialog;
    private PhotoPicker photoPicker = new PhotoPicker(this);
    private CarToBean bean;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        titlt_textView.setText("确认到车");
        // The extra must be stored under the key "CarToBean"; without it the header fields stay
        // blank and getLetter_Oid returns null.
        bean = (CarToBean) getIntent().getSerializableExtra("CarToBean");
        if (bean != null) {
            chepai.setText(bean.Title_Name);
            contact.setText(bean.Driver);
            Phone.setText(bean.Driver_Tel);
            leave_time.setText(bean.Leave_DateTime);
        }
        // 默认现在到车：yyyy-MM-dd 与 HH:mm
        String now = ContextUtil.getNowTime();
        // Characters 0 to 9 give the date and 11 to 15 the hours and minutes, so getNowTime must
        // return at least 16 characters in that layout or substring throws.
        arrive_date.setText(now.substring(0, 10));
        arrive_time.setText(now.substring(11, 16));
    }

    @Event(value = {R.id.back_linearLayout, R.id.arrive_date, R.id.arrive_time,
            R.id.upload_photo, R.id.ok_car_but}, type = View.OnClickListener.class)
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:// 返回
                finish();
                break;
            case R.id.arrive_date:// 到车日期
                // The picker receives the TextView itself, and getArrive_DateTime later reads
                // whatever text it holds.
                ContextUtil.EndTimeDialog(this, arrive_date);
                break;
            case R.id.arrive_time:// 到车时刻
                ContextUtil.TimeDialog(this, arrive_time);
                break;
            case R.id.ok_car_but:// 确认到车
                new AlertDialog(this).builder().setTitle("温馨提示")
                        .setMsg("是否确认到车？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            public void onClick(View v) {
                                // Only the confirm button submits; the cancel listener is empty
                                // and leaves the form unchanged.
                                mPresenter.submit();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        }).show();
                break;
            case R.id.upload_photo:// 上传图片
                photoPicker.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null path leaves any previously picked bitmap and its preview unchanged.
        String realPath = photoPicker.onActivityResult(requestCode, resultCode, data);
        if (realPath != null) {
            bitmap = photoPicker.load(realPath, imag);
        }
    }

    @Override
    public String getLetter_Oid() {
        return bean == null ? null : bean.Letter_Oid;
    }

    @Override
    public String getArrive_DateTime() {
        // Rebuilds a full timestamp with seconds fixed at zero: a date field D and time field
        // 08:30 give "D 08:30:00".
        return arrive_date.getText().toString().trim() + " " + arrive_time.getText().toString().trim() + ":00";
    }

    @Override
    public String getImages() {
        // Returns the same encoded photo as getLicense_Img, so both values carry identical data.
        return getLicense_Img();
    }

    @Override
    public String getLicense_Img() {
        // No photo gives an empty string; otherwise the bitmap is passed through BitmapUtil.comp
        // and then encoded as a Base64 PNG.
        return bitmap == null ? "" : BitmapUtil.encodeToBase64(BitmapUtil.comp(bitmap), Bitmap.CompressFormat.PNG, 10);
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
        // An error leaves the date, time and photo as entered so the user can submit again.
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg(str)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void Success(String str) {
        new AlertDialog(this).builder().setTitle("温馨提示")
                .setMsg("已确认到车").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only after the user taps confirm on the success dialog.
                finish();
            }
        }).show();
    }
}

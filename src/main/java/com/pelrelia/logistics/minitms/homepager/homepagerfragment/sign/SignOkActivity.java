/*
 * Screen for confirming delivery of one waybill. The waybill arrives as a DeliveryBean extra named
 * bean; its number and receiver are shown, and the signing date and time default to now. Once the
 * user confirms in a dialog, SignPresenter.Submit is called. It can pull the key, signer,
 * date-time and optional photo back through the ISignOkView getters and answer with Success, which
 * closes the screen once acknowledged, or Error. The picked photo is kept in bitmap between the
 * picker result and submission.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.presenter.SignPresenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.view.ISignOkView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.BitmapUtil;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.PhotoPicker;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 确认签收：签收时间、签收人、签收照片 -> DeliverOrder
 */
@ContentView(R.layout.sign_ok)
public class SignOkActivity extends BaseActivity implements ISignOkView {

    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.The_awb)//运单号
    private TextView The_awb;
    @ViewInject(R.id.ReceiveMan_Name)//收货人
    private TextView ReceiveMan_Name;
    @ViewInject(R.id.ReceiveMan_Tel)//收货人电话
    private TextView ReceiveMan_Tel;
    @ViewInject(R.id.sign_date)//签收日期
    private TextView sign_date;
    @ViewInject(R.id.sign_time)//签收时刻
    private TextView sign_time;
    @ViewInject(R.id.Deliver_Name)//签收人
    private EditText Deliver_Name;
    @ViewInject(R.id.upload_photo)//上传图片
    private TextView upload_photo;
    @ViewInject(R.id.imag)
    private ImageView imag;
    @ViewInject(R.id.ok_sign_but)//确认签收
    private Button ok_sign_but;

    private SignPresenter mPresenter = new SignPresenter(this);
    private CommonWaitDialog waitDialog;
    private PhotoPicker photoPicker = new PhotoPicker(this);
    /**
     * Null when the screen was started without the bean extra. The waybill fields then keep their
     * layout text and getTicket_Key returns null.
     */
    private DeliveryBean bean;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        titlt_textView.setText("确认签收");
        bean = (DeliveryBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            The_awb.setText(bean.Ticket_No);
            ReceiveMan_Name.setText(bean.ReceiveMan_Name);
            ReceiveMan_Tel.setText(bean.ReceiveMan_Tel);
        }
        // 默认现在签收：yyyy-MM-dd 与 HH:mm
        String now = ContextUtil.getNowTime();
        // Relies on getNowTime starting with yyyy-MM-dd HH:mm. Characters 0 to 9 are the date,
        // character 10 is the separator, and 11 to 15 are the hour and minute. A string shorter
        // than 16 characters would throw here.
        sign_date.setText(now.substring(0, 10));
        sign_time.setText(now.substring(11, 16));
    }

    @Event(value = {R.id.back_linearLayout, R.id.sign_date, R.id.sign_time,
            R.id.upload_photo, R.id.ok_sign_but}, type = View.OnClickListener.class)
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:// 返回
                finish();
                break;
            case R.id.sign_date:// 签收日期
                // The text view passed in is the one getDeliver_DateTime reads, so whatever ends
                // up in it is what gets submitted.
                ContextUtil.EndTimeDialog(this, sign_date);
                break;
            case R.id.sign_time:// 签收时刻
                ContextUtil.TimeDialog(this, sign_time);
                break;
            case R.id.ok_sign_but:// 确认签收
                // Submission happens only through the confirm button; the cancel button has no
                // action of its own.
                new AlertDialog(this).builder().setTitle("温馨提示")
                        .setMsg("是否确认签收？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            public void onClick(View v) {
                                mPresenter.Submit();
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
        String realPath = photoPicker.onActivityResult(requestCode, resultCode, data);
        if (realPath != null) {
            // load is given the image view for the preview, and the returned bitmap is kept for
            // getLicense_Img. A null path leaves any earlier photo in place.
            bitmap = photoPicker.load(realPath, imag);
        }
    }

    @Override
    public String getTicket_Key() {
        return bean == null ? null : bean.Ticket_Key;
    }

    @Override
    public String getDeliver_Name() {
        return Deliver_Name.getText().toString().trim();
    }

    @Override
    public String getDeliver_DateTime() {
        // Rebuilds a full timestamp from the two text views and adds zero seconds. A date text
        // followed by a time of 09:30 becomes that date, a space and 09:30:00.
        return sign_date.getText().toString().trim() + " " + sign_time.getText().toString().trim() + ":00";
    }

    @Override
    public String getFile_Type() {
        // Matches the PNG encoding used in getLicense_Img.
        return "png";
    }

    @Override
    public String getFile_Size() {
        // No size or name is supplied for the photo.
        return null;
    }

    @Override
    public String getFile_Name() {
        return null;
    }

    @Override
    public String getLicense_Img() {
        // Returns an empty string when no photo was picked, so signing without a photo sends an
        // empty image. Otherwise the bitmap goes through BitmapUtil.comp and is Base64 encoded as
        // PNG.
        return bitmap == null ? "" : BitmapUtil.encodeToBase64(BitmapUtil.comp(bitmap), Bitmap.CompressFormat.PNG, 10);
    }

    @Override
    public void showLoading() {
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        waitDialog.dismiss();
    }

    @Override
    public void Error(String error) {
        // Shows the presenter's message as it is, with no fallback text. The confirm button has no
        // action of its own.
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg(error)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void Success(String m) {
        new AlertDialog(this).builder().setTitle("温馨提示")
                .setMsg(m).setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acknowledging success closes the screen.
                finish();
            }
        }).show();
    }
}

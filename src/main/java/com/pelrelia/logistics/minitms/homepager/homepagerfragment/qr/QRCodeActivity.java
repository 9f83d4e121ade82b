/*
 * Shows the user's stored QR code image and lets them replace it with a photo. On creation it
 * posts a token-only request to Constants.DownloadQRCode and displays the returned File_URL, or a
 * hint when there is none. A photo picked through PhotoPicker is decoded into bitmap, and then the
 * presenter's submit is called, which can read the image back through getLicense_Img and
 * getImages. Success then downloads the QR code again so the newly saved one is shown. The wait
 * dialog is shown before each download and dismissed in onFinished.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.bean.DataRequestData;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.bean.QRDataValueBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.presenter.QRToBizPresenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.view.IQRToView;
import com.pelrelia.logistics.minitms.utils.BitmapUtil;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.utils.PhotoPicker;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的二维码：显示已上传的二维码，可重新选择图片上传
 */
@ContentView(R.layout.qr_code)
public class QRCodeActivity extends BaseActivity implements IQRToView {

    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.qr_code_image)
    private ImageView qr_code_image;
    @ViewInject(R.id.qr_code_hint_text)
    private TextView qr_code_hint_text;
    @ViewInject(R.id.qr_code_upload_btn)
    private Button qr_code_upload_btn;

    /**
     * Reused for every decode; upload sets inSampleSize before each use.
     */
    private BitmapFactory.Options options = new BitmapFactory.Options();
    private QRToBizPresenter mPresenter = new QRToBizPresenter(this);
    private CommonWaitDialog waitDialog;
    private PhotoPicker photoPicker = new PhotoPicker(this);
    /**
     * bitmap and imagePath hold the last picked photo. getLicense_Img and getImages read them when
     * the presenter submits.
     */
    private Bitmap bitmap;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: the download below calls show, which needs the wait dialog
        // created there.
        initView();
        HttpDownloadQRCode();
    }

    private void initView() {
        titlt_textView.setText("我的二维码");
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
    }

    @Event(value = {R.id.back_linearLayout, R.id.qr_code_upload_btn}, type = View.OnClickListener.class)
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.qr_code_upload_btn:// 上传二维码
                photoPicker.show("上传二维码");
                break;
            default:
                break;
        }
    }

    /**
     * 获取已保存的二维码
     */
    private void HttpDownloadQRCode() {
        RequestParams params = new RequestParams(Constants.DownloadQRCode);
        try {
            DataRequestData requestData = new DataRequestData();
            requestData.setToken(Constants.RequestData.getToken());
            // The request carries only the token; Data is an empty JSON object.
            requestData.setData("{}");
            params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        show();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("QRCodeActivity------>>请求成功" + result);
                try {
                    ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);
                    if (!returnsParameter.isSuccess()) {
                        Error(returnsParameter.getErrorText());
                        return;
                    }
                    String dataValue = returnsParameter.getDataValue();
                    // An empty DataValue is treated as no QR code rather than parsed, so
                    // showQRCode shows the hint.
                    QRDataValueBean bean = TextUtils.isEmpty(dataValue) ? null
                            : JsonUtils.parseQRDataValueBean(dataValue);
                    showQRCode(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    Error("数据解析失败！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Error("请求错误，请检查网络！");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                heid();
            }
        });
    }

    private void showQRCode(QRDataValueBean bean) {
        // Both a null bean and an empty File_URL count as no QR code.
        if (bean != null && !TextUtils.isEmpty(bean.File_URL)) {
            qr_code_hint_text.setVisibility(View.GONE);
            x.image().bind(qr_code_image, bean.File_URL);
        } else {
            qr_code_hint_text.setVisibility(View.VISIBLE);
            qr_code_hint_text.setText("暂无二维码，请上传");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null path from the picker means there is nothing to upload, so the method returns
        // without a request.
        String realPath = photoPicker.onActivityResult(requestCode, resultCode, data);
        if (realPath != null) {
            upload(realPath);
        }
    }

    /**
     * 读取选中的图片并上传
     */
    private void upload(String realPath) {
        imagePath = realPath;
        // A sample size of 2 decodes at half width and half height. A 4000 by 3000 photo becomes a
        // 2000 by 1500 bitmap with a quarter of the pixels.
        options.inSampleSize = 2;
        bitmap = realPath == null ? null : BitmapFactory.decodeFile(realPath, options);
        // BitmapFactory returns null when the file cannot be decoded; the presenter is then not
        // called.
        if (bitmap == null) {
            Error("图片读取失败，请重新选择！");
            return;
        }
        mPresenter.submit();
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
        // An empty or null message falls back to a generic retry text. The confirm button has no
        // action of its own.
        new AlertDialog(this).builder().setTitle("温馨提示")
                .setMsg(TextUtils.isEmpty(str) ? "操作失败，请重试！" : str)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void Success(String str) {
        Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
        // 显示服务器上保存的新二维码
        HttpDownloadQRCode();
    }

    @Override
    public String getLicense_Img() {
        // Returns an empty string when no photo has been picked. Otherwise the bitmap is passed
        // through BitmapUtil.comp and encoded as Base64 PNG.
        return bitmap == null ? "" : BitmapUtil.encodeToBase64(BitmapUtil.comp(bitmap), Bitmap.CompressFormat.PNG, 10);
    }

    @Override
    public String getImages() {
        // The local file path of the last picked photo, or null before any pick.
        return imagePath;
    }
}

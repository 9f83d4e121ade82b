/*
 * Lets the user add a frequently used vehicle, or edit one passed in, and posts it to the server.
 * initView picks the mode: a ManageCarBean extra named "Data" fills the form, keeps its Serial_Oid
 * and switches to edit mode. Saving checks the plate, contact and phone, shows the wait dialog and
 * then asks for confirmation. Confirming starts HttpAddCar or HttpUpdataCar, whose callbacks send
 * a result code to myHandler; it dismisses the wait dialog, shows a toast and closes the screen on
 * success.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.addcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.bean.DataRequestData;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.addcar.bean.AddCarBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.addcar.bean.UpdateCarBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean.ManageCarBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;
import com.pelrelia.logistics.minitms.widget.keyboard.OnKeyActionListener;
import com.pelrelia.logistics.minitms.widget.keyboard.VehiclePlateKeyboard;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.add_car)
public class AddCarActivity extends BaseActivity {
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.save)
    private Button save;
    /**
     * Shows the plate number; it is filled by the plate keyboard that opens when it is tapped.
     */
    @ViewInject(R.id.hu)
    private TextView hu;
    @ViewInject(R.id.contact)
    private EditText contact;
    @ViewInject(R.id.Phone)
    private EditText Phone;
    /**
     * Stays visible from a valid save click until myHandler handles a result or the user cancels
     * the confirmation dialog.
     */
    private CommonWaitDialog waitDialog;
    private Intent intent;
    /**
     * Overwritten in initView by the intent extra, so after that it is null in add mode.
     */
    private ManageCarBean bean = new ManageCarBean();
    /**
     * Chooses both the title and which request the save button sends.
     */
    private boolean isEdit = false;
    /**
     * Identifies the record the update request changes; it stays null in add mode.
     */
    private String SerialOid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that the injected views are ready before they are filled.
        initView();
    }

    private void initView() {
        // Sets the add-mode title first; the isEdit check below replaces it when a vehicle was
        // passed in.
        titlt_textView.setText("添加常用车辆");
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        intent = getIntent();
        // getSerializableExtra returns null when no "Data" extra exists, which leaves the screen
        // in add mode.
        bean = (ManageCarBean) intent.getSerializableExtra("Data");
        if (bean != null) {
            isEdit = true;
            hu.setText(bean.CarCode);
            contact.setText(bean.Driver);
            Phone.setText(bean.Driver_Tel);
            SerialOid = bean.Serial_Oid;
        }
        if (isEdit) {
            titlt_textView.setText("修改常用车辆");
        } else {
            titlt_textView.setText("添加常用车辆");
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to that thread's looper; the background request code reaches the dialog, toasts and
     * finish only through messages sent here.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every result code, success or failure, ends the wait started by the save click.
            waitDialog.dismiss();
            switch (msg.what) {
                // Update results use Request_Success and Request_Fail, and add results use
                // Request_AddSuccess and Request_AddFail, so each code gets its own wording.
                case Constants.Request_Success:
                    Toast.makeText(AddCarActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case Constants.Request_Fail:
                    Toast.makeText(AddCarActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    break;
                case Constants.Request_AddSuccess:
                    Toast.makeText(AddCarActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case Constants.Request_AddFail:
                    Toast.makeText(AddCarActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Event(value = {R.id.back_linearLayout, R.id.save, R.id.hu})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.hu:
                // Both callbacks write the plate, so the field follows each key press as well as
                // the final result.
                VehiclePlateKeyboard keyboard = new VehiclePlateKeyboard(this, new OnKeyActionListener() {
                    @Override
                    public void onFinish(String plate) {
                        hu.setText(plate);
                    }

                    @Override
                    public void onProcess(String plate) {
                        hu.setText(plate);
                    }
                });
                // Seeds the keyboard with the current plate, trimmed, so editing continues from
                // what is already shown.
                keyboard.setDefaultPlateNumber(hu.getText().toString().trim());
                keyboard.show(this.getWindow().getDecorView().getRootView());
                break;
            case R.id.save:
                // The checks run in order, and the first one that fails shows its toast and sends
                // nothing. For example, if the contact is filled but the phone is empty, only the
                // phone toast appears.
                if (TextUtils.isEmpty(hu.getText())) {
                    Toast.makeText(AddCarActivity.this, "请选择车牌号！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(contact.getText())) {
                    Toast.makeText(AddCarActivity.this, "请输入联系人！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(Phone.getText())) {
                    Toast.makeText(AddCarActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                } else if (!ContextUtil.isMobileNO(Phone.getText().toString())) {
                    Toast.makeText(AddCarActivity.this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                } else {
                    // Shown before the confirmation dialog, so both dialog buttons must lead to
                    // dismissing it: Cancel does it directly, and Confirm does it through the
                    // handler.
                    waitDialog.show();
                    if (isEdit) {
                        //修改车辆信息   http接口
                        TanChuang2();

                    } else {
                        //添加车辆信息  http接口
                        TanChuang();
                    }
                }
                break;
        }
    }

    /**
     * Edit path: asks for confirmation, then sends the update request; Cancel only dismisses the
     * wait dialog.
     */
    private void TanChuang2() {
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg("是否修改车辆?")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpUpdataCar();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitDialog.dismiss();
            }
        }).show();
    }

    /**
     * Add path: asks for confirmation, then sends the add request; Cancel only dismisses the wait
     * dialog.
     */
    private void TanChuang() {
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg("是否添加车辆?")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpAddCar();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitDialog.dismiss();
            }
        }).show();
    }

    //添加车辆
    private void HttpAddCar() {
        // The worker thread only builds the parameters and starts the asynchronous xUtils post;
        // the outcome comes back through the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.AddCar);
                // Reads the current form values when the thread runs, after validation and
                // confirmation.
                AddCarBean mAddCarBean = new AddCarBean();
                mAddCarBean.CarCode = hu.getText().toString();
                mAddCarBean.Driver = contact.getText().toString();
                mAddCarBean.Driver_Tel = Phone.getText().toString();
                try {
                    // The car fields are serialized first and stored as the wrapper's data next to
                    // the session token, and then the wrapper itself is serialized as the body.
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(mAddCarBean));
                    // The whole wrapper JSON is added as one body parameter with a null name.
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    // log only the payload, not the token
                    LogUtil.e("=======" + JsonUtils.toJsonData(mAddCarBean));
                } catch (Exception e) {
                    // If serialization throws, the trace is printed and the post below still runs.
                    e.printStackTrace();
                }
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // result:返回的数据
                        LogUtil.e("------>>请求成功" + result);
                        try {
                            // The server's success flag, not the HTTP status alone, decides
                            // between the add success and failure codes.
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);
                            // Message.obtain takes a message from the shared pool instead of
                            // creating a new one.
                            Message message = Message.obtain();
                            if (returnsParameter.isSuccess()) {
                                //添加成功
                                message.what = Constants.Request_AddSuccess;
                                myHandler.sendMessage(message);
                            } else {
                                //添加失败
                                message.what = Constants.Request_AddFail;
                                myHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            // If parsing fails, no message is sent to myHandler.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtil.e("------>>请求错误" + ex + isOnCallback);
                        // Network or server errors are reported as a failed add, so the wait
                        // dialog still closes.
                        myHandler.sendEmptyMessage(Constants.Request_AddFail);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        // 主动调用取消请求的回调方法
                        LogUtil.e("------>>请求取消");
                    }

                    @Override
                    public void onFinished() {
                        // 请求结束
                        LogUtil.e("------>>请求结束");
                    }
                });
            }
        }).start();
    }

    //修改车辆
    private void HttpUpdataCar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same flow as HttpAddCar, but with the update endpoint and the update result
                // codes.
                RequestParams params = new RequestParams(Constants.UpdateCar);
                UpdateCarBean mUpdateCarBean = new UpdateCarBean();
                // Serial_Oid comes from the bean passed in, telling the server which vehicle to
                // change.
                mUpdateCarBean.Serial_Oid = SerialOid;
                mUpdateCarBean.CarCode = hu.getText().toString();
                mUpdateCarBean.Driver = contact.getText().toString();
                mUpdateCarBean.Driver_Tel = Phone.getText().toString();
                try {
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(mUpdateCarBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    // log only the payload, not the token
                    LogUtil.e("=======" + JsonUtils.toJsonData(mUpdateCarBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // result:返回的数据
                        LogUtil.e("------>>请求成功" + result);
                        try {
                            // As in the add path, the parsed success flag picks Request_Success or
                            // Request_Fail.
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);

                            Message message = Message.obtain();
                            if (returnsParameter.isSuccess()) {
                                //修改成功
                                message.what = Constants.Request_Success;
                                myHandler.sendMessage(message);
                            } else {
                                //修改失败
                                message.what = Constants.Request_Fail;
                                myHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtil.e("------>>请求错误" + ex + isOnCallback);
                        // Errors count as a failed update, which dismisses the wait dialog and
                        // keeps the screen open.
                        myHandler.sendEmptyMessage(Constants.Request_Fail);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        // 主动调用取消请求的回调方法
                        LogUtil.e("------>>请求取消");
                    }

                    @Override
                    public void onFinished() {
                        // 请求结束
                        LogUtil.e("------>>请求结束");
                    }
                });
            }
        }).start();
    }
}

/*
 * Lets the user change their password by entering the old password and the new one twice, with a
 * CheckBox beside each field that switches it between masked and plain text. Tapping the change
 * button runs the input checks in order, shows the wait dialog, and then asks for confirmation.
 * Cancelling the confirmation dismisses the wait dialog; confirming calls HttpChangePassword. That
 * method wraps the phone number, old password and new password in an envelope with the session
 * values from Constants.RequestData and posts it with xUtils. A network error is reported
 * directly, while a parsed reply becomes a Message for myHandler, which dismisses the wait dialog,
 * shows a toast and finishes the screen on success.
 */
package com.pelrelia.logistics.minitms.homepager.changepassword;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.bean.DataRequestData;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.homepager.changepassword.bean.ChangePassword;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.change_password)
public class ChangePasswordActivity extends BaseActivity
{

    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout; //返回按钮

    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView; //标题

    @ViewInject(R.id.change_Original_password_edit)
    private EditText change_Original_password_edit; //原始密码

    @ViewInject(R.id.change_new_password_edit)
    private EditText change_new_password_edit; //新的密码

    @ViewInject(R.id.agin_new_password_edit)
    private EditText agin_new_password_edit; //再次输入新的密码

    /**
     * Toggles the visibility of the original password field.
     */
    @ViewInject(R.id.check_1)
    private CheckBox check_1;

    /**
     * Toggles the visibility of the new password field.
     */
    @ViewInject(R.id.check_2)
    private CheckBox check_2;

    /**
     * Toggles the visibility of the repeated new password field.
     */
    @ViewInject(R.id.check_3)
    private CheckBox check_3;

    /**
     * Created in initView. It is shown once the input checks pass and dismissed by the cancel
     * button, by onError or by myHandler.
     */
    private CommonWaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before any click can reach Onclick, because Onclick calls waitDialog.show() and
        // needs the dialog to exist.
        initView();
        // Checked shows the characters as typed through HideReturnsTransformationMethod; unchecked
        // masks them again through PasswordTransformationMethod.
        check_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    //显示为文本样式
                    change_Original_password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    //显示为密码样式
                    change_Original_password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Same toggle, applied to the new password field.
        check_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    //显示为文本样式
                    change_new_password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    //显示为密码样式
                    change_new_password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Same toggle, applied to the repeated new password field.
        check_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    //显示为文本样式
                    agin_new_password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    //显示为密码样式
                    agin_new_password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    private void initView()
    {
        titlt_textView.setText("修改密码");
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
    }

    /**
     * xUtils sends clicks on the listed ids here, and the switch picks the action from the view
     * id.
     */
    @Event(value = {R.id.back_linearLayout, R.id.manage_LinearLayout, R.id.change_password_btn}, type = View.OnClickListener.class)
    private void Onclick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_linearLayout:
                // Closes the screen without sending anything.
                finish();
                break;
            case R.id.change_password_btn:

                // The checks run in this order and stop at the first failure with one toast.
                // TextUtils.isEmpty rejects only "", so input made only of spaces passes.
                if (TextUtils.isEmpty(change_Original_password_edit.getText().toString()))
                {
                    Toast.makeText(this, "请输入原密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(change_new_password_edit.getText().toString()))
                {
                    Toast.makeText(this, "请输入新密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(agin_new_password_edit.getText().toString()))
                {
                    Toast.makeText(this, "请再次输入新密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compares the two new entries exactly, including case and spaces, so "abc1" and
                // "abc1 " differ and stop here.
                if (!change_new_password_edit.getText().toString().equals(agin_new_password_edit.getText().toString()))
                {
                    Toast.makeText(this, "输入的两次新密码不一致 ！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The wait dialog goes up before the confirmation appears. Cancel dismisses it,
                // and confirm leaves it up until the request outcome dismisses it.
                waitDialog.show();
                TanChuang();

                break;

        }
    }

    /**
     * Builds the confirmation through AlertDialog's builder chain. Only the positive button starts
     * the network request.
     */
    private void TanChuang()
    {
        new AlertDialog(this)
                .builder()
                .setTitle("温馨提示")
                .setMsg("是否修改密码?")
                .setPositiveButton("确认", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        HttpChangePassword();
                    }
                }).setNegativeButton("取消", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Undoes the waitDialog.show() from Onclick so the screen can be used again.
                waitDialog.dismiss();
            }
        }).show();
    }

    /**
     * 请求修改密码
     */

    private void HttpChangePassword()
    {

        // The EditText values are read inside run(), so they are whatever the fields hold when
        // this thread runs.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Sends the phone from Constants.User_Tel with the old and new password as typed.
                // The repeated entry is not sent because Onclick has already matched it.
                final ChangePassword mPassword = new ChangePassword();
                mPassword.User_Tel = Constants.User_Tel;
                mPassword.User_Pwd = change_Original_password_edit.getText().toString();
                mPassword.User_New_Pwd = change_new_password_edit.getText().toString();
                RequestParams params = new RequestParams(Constants.UpdatePassword);
                try
                {
                    // The envelope copies the session fields from Constants.RequestData and puts
                    // the password object, converted by JsonUtils.toJsonData, in Data.
                    DataRequestData requestData = new DataRequestData();
                    requestData.setUserType_Oid(Constants.RequestData.getUserType_Oid());
                    requestData.setCompany_Oid(Constants.RequestData.getCompany_Oid());
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setUser_Key(Constants.RequestData.getUser_Key());
                    requestData.setData(JsonUtils.toJsonData(mPassword));
                    // The whole envelope goes out as one body parameter with a null name.
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                }
                catch (Exception e)
                {
                    // If building the body throws, only the stack trace is printed, and the post
                    // below still goes out with whatever parameters were added.
                    e.printStackTrace();
                }
                // The post returns at once, and these callbacks report the outcome later.
                x.http().post(params, new Callback.CommonCallback<String>()
                {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0)
                    {
                        LogUtil.e("ChangePassword------>>请求取消");
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1)
                    {
                        LogUtil.e("ChangePassword------>>请求错误");
                        // A transport error dismisses the wait dialog and toasts the exception
                        // message here, without going through myHandler.
                        waitDialog.dismiss();
                        Toast.makeText(getApplicationContext(), arg0.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished()
                    {
                        // Only logs; the wait dialog is dismissed in onError or in myHandler.
                        LogUtil.e("ChangePassword------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String arg0)
                    {
                        LogUtil.e("ChangePassword------>>请求成功" + arg0);
                        try
                        {
                            // isSuccess on the parsed reply decides whether myHandler receives
                            // Request_Success or Request_Fail.
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(arg0);
                            // Message.obtain takes a Message from the platform pool instead of
                            // allocating a new one.
                            Message message = Message.obtain();
                            if (returnsParameter.isSuccess())
                            {
                                message.what = Constants.Request_Success;
                                myHandler.sendMessage(message);

                            }
                            else
                            {
                                message.what = Constants.Request_Fail;
                                myHandler.sendMessage(message);
                            }
                        }
                        catch (Exception e)
                        {
                            // A parse failure is only printed, so no message reaches myHandler and
                            // the wait dialog stays up.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 处理线程
     */
    private Handler myHandler = new Handler()
    {
        // The Handler is created as a field of the activity, so it is bound to the main thread's
        // Looper and can touch views and dialogs here.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Every message dismisses the wait dialog first, whatever its code.
            waitDialog.dismiss();
            switch (msg.what)
            {
                case Constants.Request_Success:
                    Toast.makeText(ChangePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; on failure it stays open so the user can
                    // try again.
                    finish();
                    break;
                case Constants.Request_Fail:
                    Toast.makeText(ChangePasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}

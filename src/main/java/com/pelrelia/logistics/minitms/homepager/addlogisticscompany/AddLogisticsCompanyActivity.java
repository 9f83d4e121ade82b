/*
 * Screen for adding a frequently used logistics company, or for editing one when started with a
 * LogisticsCompanyDataValueBean under the "Data" extra. On save the three fields are checked, a
 * wait dialog is shown and a confirmation dialog opens. Confirming posts the form from a new
 * thread as JSON wrapped with the session token, to the add or the update endpoint. Each request's
 * outcome becomes one of four message codes for myHandler, which dismisses the wait dialog, shows
 * a toast and finishes the screen on success. isEdit and OrgKey, set once in initView, pick the
 * endpoint and identify the record being updated.
 */
package com.pelrelia.logistics.minitms.homepager.addlogisticscompany;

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
import com.pelrelia.logistics.minitms.homepager.addlogisticscompany.bean.AddLogisticsCompanyBean;
import com.pelrelia.logistics.minitms.homepager.addlogisticscompany.bean.UpdataLogisticsCompanyBean;
import com.pelrelia.logistics.minitms.homepager.companymanage.bean.LogisticsCompanyDataValueBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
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

@ContentView(R.layout.add_logistics_company)
public class AddLogisticsCompanyActivity extends BaseActivity{
    @ViewInject(R.id.logistics_company_name_edit)
    private EditText logistics_company_name_edit;
    @ViewInject(R.id.contacts_edit)
    private EditText contacts_edit;
    @ViewInject(R.id.contact_phone_edit)
    private EditText contact_phone_edit;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.keep_btn)
    private Button keep_btn;

    /**
     * Shown when save passes validation, before the confirmation dialog opens. It is dismissed
     * either by the dialog's cancel button or by myHandler when a request reports back.
     */
    private CommonWaitDialog waitDialog ;

    private Intent intent ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Reads the optional "Data" extra. If present, it switches to edit mode, prefills the three
     * fields and keeps Org_Key for the update request. Otherwise the fields stay empty and the add
     * request is used. The final title is chosen from isEdit.
     */
    private void initView(){
        waitDialog = new CommonWaitDialog(this,R.style.progress_dialog);
        //TODO 设置Activity Title
        titlt_textView.setText("添加常用物流公司");
        intent = getIntent() ;
        // getSerializableExtra returns null when no "Data" extra was passed; that null replaces
        // the empty bean from the field initializer and leaves isEdit false.
        bean =(LogisticsCompanyDataValueBean) intent.getSerializableExtra("Data") ;
        if(bean!=null){
            isEdit = true ;
            contact_phone_edit.setText(bean.Contact_Tel);
            contacts_edit.setText(bean.Contact_Name);
            logistics_company_name_edit.setText(bean.Org_Name);
            OrgKey = bean.Org_Key ;
        }
        if (isEdit){
            titlt_textView.setText("修改常用物流公司");
        }else{
            titlt_textView.setText("添加常用物流公司");

        }
    }

    /**
     * Set only in initView; it sends the save click to the update confirmation instead of the add
     * one.
     */
    private boolean  isEdit = false ;
    private LogisticsCompanyDataValueBean bean = new LogisticsCompanyDataValueBean() ;
    /**
     * Key of the company being edited; it stays null in add mode, where HttpLgistics never reads
     * it.
     */
    private String  OrgKey ;

    /**
     * Posts a new company. The form becomes an AddLogisticsCompanyBean, serialized to JSON and
     * placed with the token in a DataRequestData. That object's own JSON becomes the POST body
     * under a null parameter name. Outcomes map to Request_AddSuccess or Request_AddFail.
     */
    private void  HttpLgistics(){
        new Thread( new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.AddLogisticsCompany);

                AddLogisticsCompanyBean mCompanyBean = new AddLogisticsCompanyBean();
                mCompanyBean.Contact_Tel=   contact_phone_edit.getText().toString() ;
                mCompanyBean.Contact_Name=  contacts_edit .getText().toString();
                mCompanyBean.Org_Name=      logistics_company_name_edit.getText().toString();

                try {
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(mCompanyBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    LogUtil.e("=======" + JsonUtils.toJsonData(mCompanyBean));

                } catch (Exception e) {
                    e.printStackTrace();
                }



                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        LogUtil.e("------>>请求取消");
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        LogUtil.e("------>>请求错误" + throwable + isOnCallback);
                        // A transport error counts as a failed add, so the handler still dismisses
                        // the wait dialog and keeps the form open.
                        myHandler.sendEmptyMessage(Constants.Request_AddFail);
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.e("------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("------>>请求成功" + result);
                        try {
                            // The server reply decides the outcome: isSuccess true sends
                            // Request_AddSuccess, false sends Request_AddFail. If parsing throws,
                            // the exception is printed and no message is sent.
                            ReturnsParameter   returnsParameter =  JsonUtils.parseReturnsParameter(result);
                            Message  message = Message.obtain();
                            if (returnsParameter.isSuccess()){
                                message.what= Constants.Request_AddSuccess ;
                                  myHandler.sendMessage(message);
                            }else{
                                message.what= Constants.Request_AddFail ;
                                myHandler.sendMessage(message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
            }
        }).start();
    }

    /**
     * Same flow as HttpLgistics, but it sends an UpdataLogisticsCompanyBean that also carries
     * OrgKey, to the update endpoint. Outcomes map to Request_Success or Request_Fail, whose
     * toasts report the change.
     */
    private  void HttpUpdataLgistics(){
        new Thread( new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.UpdateLogisticsCompany);

                UpdataLogisticsCompanyBean mCompanyBean = new UpdataLogisticsCompanyBean();
                // OrgKey from initView tells the server which record to change.
                mCompanyBean.Org_Key =            OrgKey  ;
                mCompanyBean.Contact_Tel=   contact_phone_edit.getText().toString() ;
                mCompanyBean.Contact_Name=  contacts_edit .getText().toString();
                mCompanyBean.Org_Name=      logistics_company_name_edit.getText().toString();

                try {
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(mCompanyBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                    LogUtil.e("=======" + JsonUtils.toJsonData(mCompanyBean));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        LogUtil.e("------>>请求取消");
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        LogUtil.e("------>>请求错误" + throwable + isOnCallback);
                        myHandler.sendEmptyMessage(Constants.Request_Fail);
                    }

                    @Override
                    public void onFinished() {
                        LogUtil.e("------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("------>>请求成功" + result);
                        try {
                            ReturnsParameter   returnsParameter =  JsonUtils.parseReturnsParameter(result);
                            Message  message = Message.obtain();
                            if (returnsParameter.isSuccess()){
                                message.what= Constants.Request_Success ;
                                myHandler.sendMessage(message);
                            }else{
                                message.what= Constants.Request_Fail ;
                                myHandler.sendMessage(message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
            }
        }).start();

    }

    /**
     * xUtils binds this handler by view id to the back bar and the save button.
     */
    @Event(value = {R.id.back_linearLayout,R.id.keep_btn} ,type = View.OnClickListener.class)
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.back_linearLayout:
                finish();
                break;
            // The checks run in order and stop at the first problem, each with its own toast:
            // empty company name, empty contact, empty phone, then a phone that
            // ContextUtil.isMobileNO rejects. Only a form that passes all four reaches the
            // dialogs.
            case R.id.keep_btn:
                if (TextUtils.isEmpty(logistics_company_name_edit.getText())){
                    Toast.makeText(this,"请填写物流公司名称！",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(contacts_edit .getText())){
                    Toast.makeText(this,"请填联系人！",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(contact_phone_edit.getText())){
                    Toast.makeText(this,"请填写联系电话！",Toast.LENGTH_SHORT).show();
                }else if(!ContextUtil.isMobileNO(contact_phone_edit.getText().toString())){
                    Toast.makeText(this,"请填写正确的手机号码！",Toast.LENGTH_SHORT).show();
                }else{

                    // The wait dialog opens before the confirmation dialog, so each confirmation's
                    // cancel button has to dismiss it.
                    waitDialog.show(); ;
                    if (isEdit){
                        TanChuang2();
                     }else{
                        TanChuang();
                    }
                }
                break;
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and
     * handleMessage runs there even when messages come from the request callbacks. Every message
     * first dismisses the wait dialog. Success codes also finish the screen, failure codes leave
     * the form for another try, and unknown codes only dismiss the dialog.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            waitDialog.dismiss();
            switch (msg.what) {
                case Constants.Request_Success:
                    Toast.makeText(AddLogisticsCompanyActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish() ;
                    break;
                case Constants.Request_Fail:
                    Toast.makeText(AddLogisticsCompanyActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    break;
                case Constants.Request_AddSuccess:
                    Toast.makeText(AddLogisticsCompanyActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    finish() ;
                    break;
                case Constants.Request_AddFail:
                    Toast.makeText(AddLogisticsCompanyActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    break;


                default:
                    break;
            }
        }
    };



    /**
     * dialog
     */
    private void TanChuang2(){
        // Edit-mode confirmation: confirm starts HttpUpdataLgistics with the wait dialog still
        // showing, and cancel only dismisses the wait dialog.
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg("是否修改常用物流公司?").setPositiveButton("确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpUpdataLgistics();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitDialog.dismiss();
            }
        }).show();
    }
    /**
     * dialog
     */
    private void TanChuang(){
        // Add-mode confirmation: confirm starts HttpLgistics with the wait dialog still showing,
        // and cancel only dismisses the wait dialog.
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg("是否添加常用物流公司?").setPositiveButton("确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpLgistics();

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitDialog.dismiss();
            }
        }).show();
    }

    /**
     * One-button notice showing msg; its confirm listener does nothing by itself.
     */
    private void  TanChuang(String msg){
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg(msg).setPositiveButton("确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Same one-button notice as TanChuang(String), here given error text.
     */
    private void  Error(String err){
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg(err).setPositiveButton("确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

}

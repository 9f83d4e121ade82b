/*
 * Provides a form screen that either adds a new frequent contact or edits an existing one, chosen
 * by whether a serialized contact arrives under the "Data" extra. Name, phone and address are
 * typed in, while province, city and district come from separate picker screens whose choices flow
 * back through the region callback registered in onCreate. Pressing the add button validates the
 * fields, shows the wait dialog, then asks for confirmation before a background thread posts the
 * form as JSON wrapped with the session token. The HTTP result is turned into a Message whose code
 * tells myHandler which toast to show and whether to close the screen.
 */
package com.pelrelia.logistics.minitms.homepager.address.address;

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
import com.pelrelia.logistics.minitms.bean.region.AreaBean;
import com.pelrelia.logistics.minitms.bean.region.CityBean;
import com.pelrelia.logistics.minitms.bean.region.ProvinceBean;
import com.pelrelia.logistics.minitms.callback.RegionDataCallBack;
import com.pelrelia.logistics.minitms.homepager.address.address.bean.AddreaaBean;
import com.pelrelia.logistics.minitms.homepager.address.address.bean.AddressUpdataBean;
import com.pelrelia.logistics.minitms.homepager.address.bean.MyAddressDetavalueBean;
import com.pelrelia.logistics.minitms.manage.callback.CallBackManager;
import com.pelrelia.logistics.minitms.procincialcity.RegionManager;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowAreaListActivity;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowCityListActivity;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowProvinceListActivity;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is injected by xUtils from the annotation, so the view fields below are already bound
 * when onCreate calls initView.
 */
@ContentView(R.layout.activity_address)
public class AddressActivity extends BaseActivity implements RegionDataCallBack{
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.manage_LinearLayout)
    private LinearLayout manage_LinearLayout;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    @ViewInject(R.id.mUname)
    private EditText mUname;
    @ViewInject(R.id.mAddress)
    private EditText mAddress;
    @ViewInject(R.id.mPhone)
    private EditText mPhone;
    @ViewInject(R.id.Receiving_area)
    private TextView Receiving_area;
    @ViewInject(R.id.Deliver_City_text)
    private TextView c_Deliver_City_text;
    @ViewInject(R.id.Deliver_Area_text)
    private TextView c_Deliver_Area_text;
    @ViewInject(R.id.Add_Button)
    private Button Add_Button;
    /**
     * 等待弹窗dialog
     */
    private CommonWaitDialog waitDialog;
    /**
     * 意图
     */
    private Intent intent;
    /**
     * Replaced in initView by the "Data" extra, so after onCreate it is null in add mode and holds
     * the contact being edited otherwise.
     */
    private MyAddressDetavalueBean bean = new MyAddressDetavalueBean();
    //用于判断是修改地址还是添加
    private boolean isEdit=false;
    /**
     * Key of the contact being edited, copied from the incoming bean; it stays null in add mode
     * and is sent only by the update request.
     */
    private String SerialOid;
    /**
     * Current city choice; its CName is passed to the district picker, and it is replaced whenever
     * a province or city is picked.
     */
    private CityBean cityBean;
    /**
     * District chosen last, set only by onRegionData; the request reads the district from the text
     * view, not from this field.
     */
    private AreaBean areaBean;
    /**
     * Current province choice; its PName is passed to the city picker so that picker can show the
     * cities of this province.
     */
    private ProvinceBean provinceBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before init, because init reads the province and city text views that
        // initView fills from the edited contact.
        initView();
        init();
        // Registers for picker results; onRegionData is not called before this line, and onDestroy
        // removes the registration again.
        CallBackManager.getInstance().getRegionCallBackManager().addCallBack(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so later picker events do not reach this
        // finished screen.
        CallBackManager.getInstance().getRegionCallBackManager().removeCallBack(this);
        super.onDestroy();
    }

    /**
     * Seeds the province and city beans from the current text, so an edited contact can open the
     * city or district picker before a new province is picked; the text is cast directly to
     * String.
     */
    private void init() {
        cityBean=new CityBean();
        provinceBean=new ProvinceBean();
        provinceBean.PName = (String) Receiving_area.getText();
        cityBean.CName=(String) c_Deliver_City_text.getText();
    }

    private void initView() {
        // Add-mode title by default; the isEdit branch below sets the final title either way.
        titlt_textView.setText("添加常用联系人");
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        intent = getIntent();
        // A missing "Data" extra yields null here, which keeps isEdit false and leaves every field
        // empty for a new contact.
        bean = (MyAddressDetavalueBean) intent.getSerializableExtra("Data");
        if (bean != null) {
            isEdit = true;
            mUname.setText(bean.Man_Name);
            mAddress.setText(bean.Man_Address);
            mPhone.setText(bean.Man_Tel);
            Receiving_area.setText(bean.ManProvince);
            c_Deliver_City_text.setText(bean.ManStation);
            c_Deliver_Area_text.setText(bean.ManStation_Area);
            SerialOid = bean.Serial_Oid;
        }
        if (isEdit) {
            titlt_textView.setText("修改常用联系人");
        }else{
            titlt_textView.setText("添加常用联系人");
        }
    }

    /**
     * 点击事件
     * @param view
     */
    @Event(type = View.OnClickListener.class, value = {
            R.id.back_linearLayout,
            R.id.Receiving_area,
            R.id.Deliver_City_text,
            R.id.Deliver_Area_text,
            R.id.Add_Button

    })
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_linearLayout:
                finish();
                break;
            case R.id.Receiving_area:
                showActivity(AddressActivity.this, C_ShowProvinceListActivity.class);
                break;
            case R.id.Deliver_City_text:
                // The intent field is reused for picker launches, replacing the launch intent that
                // initView stored there.
                intent = new Intent();
                intent.setClass(AddressActivity.this, C_ShowCityListActivity.class);
                intent.putExtra("ProvinceName", provinceBean.PName);
                showActivity(AddressActivity.this, intent);
                break;
            case R.id.Deliver_Area_text:
                intent = new Intent();
                intent.setClass(AddressActivity.this, C_ShowAreaListActivity.class);
                intent.putExtra("CityName", cityBean.CName);
                showActivity(AddressActivity.this, intent);
                break;
            case R.id.Add_Button:
                // Checks run in order name, empty phone, phone format, province, city, district;
                // the first failure shows its toast and stops, so the wait dialog is never shown.
                // The street address field is not required.
                if (TextUtils.isEmpty(mUname.getText())) {
                    Toast.makeText(AddressActivity.this, "请填写联系人信息！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mPhone.getText())) {
                    Toast.makeText(AddressActivity.this, "请填写联系人电话信息！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!ContextUtil.isMobileNO(mPhone.getText().toString())) {
                    Toast.makeText(AddressActivity.this, "请填写正确的手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(Receiving_area.getText())) {
                    Toast.makeText(AddressActivity.this, "请选择省！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(c_Deliver_City_text.getText())) {
                    Toast.makeText(AddressActivity.this, "请选择市！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(c_Deliver_Area_text.getText())) {
                    Toast.makeText(AddressActivity.this, "请选择区！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The wait dialog is shown before the confirmation dialog; choosing cancel there
                // dismisses it, while confirming leaves it up until the request ends.
                waitDialog.show();
                // isEdit, fixed once in initView, picks the update flow for an existing contact or
                // the add flow for a new one.
                if (isEdit) {
                    TanChuang2();
                } else {
                    TanChuang();
                }

                break;
            default:
                break;
        }
    }
    /**
     * 弹窗确认修改
     */
    private void TanChuang2() {

        // Confirms an update; only the positive button sends the request, and the negative one
        // just hides the wait dialog.
        new AlertDialog(AddressActivity.this).builder().setTitle("温馨提示")
                .setMsg("是否修改联系人?")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HttpUpdataAddress();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        waitDialog.dismiss();
                    }
                }).show();
    }
    /**
     * 弹窗确认添加
     */
    private void TanChuang() {

        // Confirms an add; the negative button only dismisses the wait dialog so the user can keep
        // editing.
        new AlertDialog(this).builder().setTitle("温馨提示")
                .setMsg("是否添加联系人?")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HttpAddress();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        waitDialog.dismiss();
                    }
                }).show();
    }

    /**
     * 添加地址
     */
    private void HttpAddress() {
        // Runs the form read and the post on a new thread, so the confirm click returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.AddContact);
                // Each field is taken from the current text, so a district picked after the beans
                // were seeded is still what gets sent.
                AddreaaBean mAddreaaBean = new AddreaaBean();
                mAddreaaBean.Man_Name = mUname.getText().toString();
                mAddreaaBean.Man_Tel = mPhone.getText().toString();
                mAddreaaBean.ManProvince = Receiving_area.getText().toString();
                mAddreaaBean.ManStation = c_Deliver_City_text.getText().toString();
                mAddreaaBean.ManStation_Area = c_Deliver_Area_text.getText().toString();
                mAddreaaBean.Man_Address = mAddress.getText().toString();
                // The contact is serialized to JSON and nested as the data of a token-bearing
                // wrapper, which is itself serialized into one unnamed body parameter. If
                // serialization throws, the trace is printed and the post below still goes out
                // without that body.
                try {
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(mAddreaaBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Every outcome dismisses the wait dialog, so a failed or cancelled request never
                // leaves it spinning.
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        LogUtil.e("------>>请求取消");
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtil.e("------>>请求错误" + ex + isOnCallback);
                        waitDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "请求错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {
                        waitDialog.dismiss();
                        LogUtil.e("------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("------>>请求成功" + result);
                        waitDialog.dismiss();
                        try {
                            // Only a parsed success flag decides the message code; if parsing
                            // throws, the trace is printed, no message is sent, and the screen
                            // stays open with no result toast.
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);
                            Message message = Message.obtain();
                            if (returnsParameter.isSuccess()) {
                                // Add requests use the AddSuccess and AddFail codes so myHandler
                                // can tell them from update results and word the toast as adding.
                                message.what = Constants.Request_AddSuccess;
                                myHandler.sendMessage(message);
                            } else {
                                message.what = Constants.Request_AddFail;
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
     * 修改常用联系人
     */
    private void HttpUpdataAddress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same flow as HttpAddress, but posts to the update endpoint and includes
                // SerialOid so the server knows which contact to change.
                RequestParams params = new RequestParams(Constants.UpdateContact);
                AddressUpdataBean mAddressUpdataBean = new AddressUpdataBean();
                mAddressUpdataBean.Serial_Oid = SerialOid;
                mAddressUpdataBean.Man_Name = mUname.getText().toString();
                mAddressUpdataBean.Man_Tel = mPhone.getText().toString();
                mAddressUpdataBean.ManProvince = Receiving_area.getText().toString();
                mAddressUpdataBean.ManStation = c_Deliver_City_text.getText().toString();
                mAddressUpdataBean.ManStation_Area = c_Deliver_Area_text.getText().toString();
                mAddressUpdataBean.Man_Address = mAddress.getText().toString();
                try {
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setData(JsonUtils.toJsonData(mAddressUpdataBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        LogUtil.e("------>>请求取消");
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtil.e("------>>请求错误" + ex + isOnCallback);
                        waitDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "请求错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {
                        waitDialog.dismiss();
                        LogUtil.e("------>>请求结束");
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("------>>请求成功" + result);
                        waitDialog.dismiss();
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);
                            Message message = Message.obtain();
                            if (returnsParameter.isSuccess()) {
                                // Update results use the plain Success and Fail codes, which
                                // myHandler shows as modify messages.
                                message.what = Constants.Request_Success;
                                myHandler.sendMessage(message);
                            } else {
                                message.what = Constants.Request_Fail;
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
     * 数据处理主线程
     */
    private Handler myHandler = new Handler() {
        // Created with the no-argument constructor while the activity object is built, so it is
        // tied to the looper of that thread and its toasts and finish run there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed again here in case the message arrives before the HTTP callbacks have
            // closed the dialog.
            waitDialog.dismiss();
            switch (msg.what) {
                case Constants.Request_Success:
                    Toast.makeText(AddressActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // A successful update closes the screen; on failure the form stays filled so
                    // the user can retry.
                    finish();
                    break;
                case Constants.Request_Fail:
                    Toast.makeText(AddressActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    break;
                case Constants.Request_AddSuccess:
                    Toast.makeText(AddressActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    // A successful add closes the screen; the fail case below keeps the entered
                    // data.
                    finish();
                    break;
                case Constants.Request_AddFail:
                    Toast.makeText(AddressActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Receives picker results and cascades them down: a province also selects the first city of
     * that province and that city's first district, and a city also selects its first district.
     * For example, picking a province whose city list is [C1, C2] sets the city text to C1 and the
     * district text to the first district listed for C1.
     */
    @Override
    public void onRegionData(Object object) {
        if (object instanceof ProvinceBean) {
            provinceBean = (ProvinceBean) object;
            Receiving_area.setText(provinceBean.PName);
            // Cities are looked up by province name, so the name must match a key in the region
            // manager's city map.
            List<CityBean> cityBeanList = RegionManager.getInstance().getmCityBeanMap().get(provinceBean.PName);
            cityBean = cityBeanList.get(0);
            c_Deliver_City_text.setText(cityBean.CName);
            List<AreaBean> areaBeanList = RegionManager.getInstance().getmAreaBeanMap().get(cityBeanList.get(0).CName);
             areaBean = areaBeanList.get(0);
            c_Deliver_Area_text.setText(areaBean.AName);
        } else if (object instanceof CityBean) {
            cityBean = (CityBean) object;
            c_Deliver_City_text.setText(cityBean.CName);
            // Districts are keyed by city name, just as cities are keyed by province name in the
            // province branch.
            List<AreaBean> areaBeanList = RegionManager.getInstance().getmAreaBeanMap().get(cityBean.CName);
            areaBean = areaBeanList.get(0);
            c_Deliver_Area_text.setText(areaBean.AName);
        } else if (object instanceof AreaBean) {
             // Picking a district changes only the district; province and city keep their earlier
             // values.
             areaBean = (AreaBean) object;
            c_Deliver_Area_text.setText(areaBean.AName);

        }
    }

    @Override
    public void onRegionDataByTag(Object object, String tag) {

    }

}

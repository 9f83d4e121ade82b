/*
 * Shows the "me" page. xUtils inflates me_fragment through @ContentView, binds the views marked
 * @ViewInject and routes their clicks to Onclick through @Event. Once the host activity exists,
 * initView prepares a single reusable Intent and shows Constants.User_Tel. Each row click points
 * that Intent at another screen and starts it; the sign-out button asks for confirmation first.
 */
package com.pelrelia.logistics.minitms.homepager.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseFragment;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.address.MyAddressActivity;
import com.pelrelia.logistics.minitms.homepager.changepassword.ChangePasswordActivity;
import com.pelrelia.logistics.minitms.homepager.companymanage.LogisticsCompanyActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.ManageCarActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.QRCodeActivity;
import com.pelrelia.logistics.minitms.login.login.LoginActivity;
import com.pelrelia.logistics.minitms.ui.ActivityStackManager;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的页fragment
 */

@ContentView(R.layout.me_fragment)
public class MeFragment extends BaseFragment {
    /**
     * Shared by all clicks. It is created in initView, so Onclick relies on onActivityCreated
     * having run first.
     */
    private Intent intent;
    @ViewInject(R.id.me_top_car_layout)
    private LinearLayout me_top_car_layout;//我的车辆、
    @ViewInject(R.id.me_top_contacts_layout)
    private LinearLayout me_top_contacts_layout;//我的联系人、
    @ViewInject(R.id.me_top_logistics_company_layout)
    private LinearLayout me_top_logistics_company_layout;//我的物流公司
    @ViewInject(R.id.me_qr_code_layout)
    private LinearLayout me_qr_code_layout;//二维码

    @ViewInject(R.id.me_change_password_layout)
    private LinearLayout me_change_password_layout;//修改密码

    @ViewInject(R.id.me_sign_out_btn)
    private Button me_sign_out_btn;//退出程序

    @ViewInject(R.id.me_phoneNum_text)
    private TextView me_phoneNum_text;//手机号码;

    /**
     * Returns a new instance on each call, with no arguments set.
     */
    public static MeFragment getFragment() {
        return new MeFragment();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {//fragment专用的onActivityCreated()
        super.onActivityCreated(savedInstanceState);
        initView();

    }

    /**
     * 初始化
     */
    private void initView() {
        intent = new Intent();
        // The phone number is read only here, so a later change to Constants.User_Tel does not
        // show until the view is created again.
        me_phoneNum_text.setText(Constants.User_Tel);

    }

    /**
     * One handler serves all six ids; any new clickable row must be added both to this list and to
     * the switch below.
     */
    @Event(value = {R.id.me_qr_code_layout,
            R.id.me_change_password_layout, R.id.me_top_car_layout,
            R.id.me_top_logistics_company_layout, R.id.me_sign_out_btn, R.id.me_top_contacts_layout}, type = View.OnClickListener.class)
    private void Onclick(View v) {
        // setClass replaces the previous target, so one Intent can be reused as long as no extras
        // are added; any extra put on it would carry over to every later screen.
        switch (v.getId()) {
            case R.id.me_qr_code_layout:
                intent.setClass(getActivity(), QRCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.me_change_password_layout:
                intent.setClass(getActivity(), ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.me_top_car_layout:
                intent.setClass(getActivity(), ManageCarActivity.class);
                startActivity(intent);
                break;
            case R.id.me_top_contacts_layout:
                intent.setClass(getActivity(), MyAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.me_top_logistics_company_layout:
                intent.setClass(getActivity(), LogisticsCompanyActivity.class);
                startActivity(intent);
                break;
            case R.id.me_sign_out_btn:
                // Sign-out happens only through the positive button. The negative handler is
                // empty, so cancelling does nothing beyond what AlertDialog itself does.
                new AlertDialog(getActivity()).builder().setTitle("温馨提示").setMsg(
                        "确定要退出程序？").setNegativeButton("取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login screen is started before ActivityStackManager.AppExit runs
                        // with the host activity, so the start request is made while getActivity()
                        // still returns that activity.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        ActivityStackManager.getInstance().AppExit(getActivity());
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}

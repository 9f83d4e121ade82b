/*
 * Shows each company in a list row by copying its organisation name, contact name and contact
 * phone into three text views. The row layout comes from the id passed to the constructor.
 */
package com.pelrelia.logistics.minitms.homepager.companymanage.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.companymanage.bean.LogisticsCompanyDataValueBean;

import java.util.List;

public class LogisticsCompanyAdapter extends CommonAdapter {


    public LogisticsCompanyAdapter(Context context, int layoutId, List<LogisticsCompanyDataValueBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, Object t) {
        // Each item must be a LogisticsCompanyDataValueBean, as the constructor's list type
        // demands, or this cast throws ClassCastException.
        LogisticsCompanyDataValueBean mBean = (LogisticsCompanyDataValueBean) t;
        holder.setText(R.id.log_Org_Name_text,mBean.Org_Name);
        holder.setText(R.id.log_Contact_Name_text,mBean.Contact_Name);
        holder.setText(R.id.logistics_phoneNum,mBean.Contact_Tel);
    }
}

/*
 * Shows a list of saved addresses by binding each MyAddressDetavalueBean to a row's contact, phone
 * and address views. The address line joins province, station and, when present, the street text
 * with no separators.
 */
package com.pelrelia.logistics.minitms.homepager.address.address.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.address.bean.MyAddressDetavalueBean;

import java.util.List;

public class MyAddressAdapter extends CommonAdapter
{

    public MyAddressAdapter(Context context, int layoutId, List<MyAddressDetavalueBean> datas)
    {
        super(context, layoutId, datas);
    }

    /**
     * Casts t to MyAddressDetavalueBean, so any other item type throws ClassCastException. With
     * ManProvince "A", ManStation "B" and Man_Address "C", the address view shows "ABC". With
     * Man_Address null or "", it shows "AB", which keeps a null street from being appended as the
     * text "null". A null province or station is still concatenated as "null".
     */
    @Override
    public void convert(ViewHolder holder, Object t)
    {
        MyAddressDetavalueBean mBean = (MyAddressDetavalueBean) t;
        holder.setText(R.id.contact_text, mBean.Man_Name);
        holder.setText(R.id.contact_phoneNum_text, mBean.Man_Tel);
        if(mBean.Man_Address!=null && !mBean.Man_Address.equals(""))
        {
            holder.setText(R.id.contact_address_text, mBean.ManProvince + mBean.ManStation + mBean.Man_Address);
        }else
        {
            holder.setText(R.id.contact_address_text, mBean.ManProvince + mBean.ManStation);
        }
    }


}

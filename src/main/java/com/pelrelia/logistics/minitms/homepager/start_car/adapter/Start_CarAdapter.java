/*
 * Shows a list of DeliveryBean rows, each with ticket, time, cities, goods, count, weight and
 * volume fields and a checkbox. Each row's checked state is kept in a map keyed by list position,
 * and the constructor fills it with false for every row. getView restores each box from that map.
 * When the user toggles a box, getView's listener updates the map and calls the subclass hook adds
 * or remove(int, DeliveryBean). add and remove(int) change the list and shift or reset the map so
 * it matches the new positions.
 */
package com.pelrelia.logistics.minitms.homepager.start_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract  class Start_CarAdapter extends BaseAdapter{
    private  Context context=null;
    private List<DeliveryBean> datas=null;
    /**
     * Checked state per row position; it must stay in step with datas, which is why add and
     * remove(int) rewrite it.
     */
    private Map<Integer,Boolean> isCheckMap=new HashMap<>();
    public  Start_CarAdapter(Context context,List<DeliveryBean> datas){
        this.datas=datas;
        this.context=context;
        configCheckMap(false);
    }
    /**
     * Writes bool for positions 0 to datas.size()-1 only; any keys at or beyond the size keep
     * their old values.
     */
    public  void configCheckMap(boolean bool){
        for (int i = 0; i <datas.size() ; i++) {
            isCheckMap.put(i,bool);
        }
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return datas==null?0:datas.size();
    }
    @Override
    public Object getItem(int position) {
        return  datas.get(position);
    }
    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewGroup layout=null;
        if(convertView==null){
            layout= (ViewGroup) LayoutInflater.from(context).inflate(R.layout.start_car_itme,parent,false);
        }else{
            layout= (ViewGroup) convertView;
        }
        DeliveryBean bean=datas.get(position);
        TextView The_awb= (TextView) layout.findViewById(R.id.The_awb);
        TextView goods_time_text= (TextView) layout.findViewById(R.id.goods_time_text);
        TextView SendStation= (TextView) layout.findViewById(R.id.SendStation);
        TextView ArrStation= (TextView) layout.findViewById(R.id.ArrStation);
        TextView Goods_Casing= (TextView) layout.findViewById(R.id.Goods_Casing);
        TextView Goods_Breed= (TextView) layout.findViewById(R.id.Goods_Breed);
        TextView Goods_Num= (TextView) layout.findViewById(R.id.Goods_Num);
        TextView Bulk_Weight= (TextView) layout.findViewById(R.id.Bulk_Weight);
        TextView wegit= (TextView) layout.findViewById(R.id.wegit);
        The_awb.setText(bean.Ticket_No);
        goods_time_text.setText(bean.Operate_DateTime);
        SendStation.setText(bean.SendCity);
        ArrStation.setText(bean.ReceiveCity);
        Goods_Casing.setText(bean.Goods_Breed);
        Goods_Breed.setText(bean.Goods_Casing);
        Goods_Num.setText(bean.Goods_Num+"件");
        wegit.setText(ContextUtil.getDoubles(bean.Goods_Weight)+"kg");
        Bulk_Weight.setText(ContextUtil.getDoubles(bean.Bulk_Weight)+"㎥");
        CheckBox cbCheck= (CheckBox) layout.findViewById(R.id.cbCheckBox);
        // A new listener is installed on every bind, so a recycled checkbox reports the position
        // it shows now, and it is in place before setChecked below.
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips the work when the new state already matches the map, so the setChecked
                // made while binding does not call adds or remove; e.g. binding row 3 stored as
                // true fires onCheckedChanged(true), finds the map already true for 3 and returns.
                if(Boolean.valueOf(isChecked).equals(isCheckMap.get(position))){
                    return;
                }
                isCheckMap.put(position,isChecked);
                if(isChecked){
                  adds(position,datas.get(position));
                }else{
                    remove(position,datas.get(position));
                }
            }
        });
        // Positions with no entry, such as rows added through getDatas after construction, default
        // to unchecked; without this the unboxing on the next line would throw on null.
        if(isCheckMap.get(position)==null){
            isCheckMap.put(position,false);
        }
        cbCheck.setChecked(isCheckMap.get(position));
        ViewHolder holder=new ViewHolder();
        holder.cbCheck=cbCheck;
        holder.The_awb=The_awb;
        holder.goods_time_text=goods_time_text;
        holder.SendStation=SendStation;
        holder.ArrStation=ArrStation;
        holder.Goods_Casing=Goods_Casing;
        holder.Goods_Breed=Goods_Breed;
        holder.Goods_Num=Goods_Num;
        holder.Bulk_Weight=Bulk_Weight;
        holder.wegit=wegit;
        layout.setTag(holder);
        return layout;
    }
    /**
     * Puts the bean first and resets every position to unchecked, since all old positions shift by
     * one; no remove hook is called for rows that were checked.
     */
    public  void  add(DeliveryBean bean){
        datas.add(0,bean);
        configCheckMap(false);
    }
    /**
     * Called after the user checks a row, with that row's position and bean.
     */
    public abstract void adds(int pos,DeliveryBean bean);
    /**
     * Removes the row and shifts later check states down one; e.g. states {0:a,1:b,2:c} with
     * remove(1) leave a list of two, copy 2 into 1 and drop key 2, giving {0:a,1:c}.
     */
    public void remove(int pos){
        datas.remove(pos);
        for (int i = pos; i < datas.size(); i++) {
            isCheckMap.put(i, isCheckMap.get(i + 1));
        }
        isCheckMap.remove(datas.size());
    }
    /**
     * Called after the user unchecks a row; unlike remove(int) it is a hook and does not edit the
     * list.
     */
    public abstract void remove(int pos,DeliveryBean bean);
    /**
     * Returns the adapter's own map, so a caller's edits change what getView shows.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return isCheckMap;
    }
    public List<DeliveryBean> getDatas() {
        return datas;
    }


    public static class  ViewHolder{
        public TextView The_awb=null;
        public TextView goods_time_text=null;
        public TextView SendStation=null;
        public TextView ArrStation=null;
        public TextView Goods_Casing=null;
        public TextView Goods_Breed=null;
        public TextView Goods_Num=null;
        public TextView Bulk_Weight=null;
        public CheckBox cbCheck=null;
        public Object	data=null;
        public TextView wegit=null;
    }
}

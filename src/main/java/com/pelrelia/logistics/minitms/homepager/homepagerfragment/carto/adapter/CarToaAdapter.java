/*
 * Fills one list row from a CarToBean, copying its text fields into fixed views and choosing the
 * status and action labels from the letter type code.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.bean.CarToBean;

import java.util.List;

public class CarToaAdapter extends CommonAdapter<CarToBean> {
    public CarToaAdapter(Context context, int layoutId, List<CarToBean> datas) {
        super(context, layoutId, datas);
    }
     @Override
     public void convert(ViewHolder holder, CarToBean t) {
           holder.setText(R.id.chepai,t.Title_Name);
            holder.setText(R.id.time,t.Leave_DateTime);
           holder.setText(R.id.votes,t.Ticket_Count);
           // A null or empty goods count leaves the view blank instead of showing a bare unit
           // suffix; for example "5" shows as "5 件".
           if (t.Goods_Num==null||"".equals(t.Goods_Num)){
               holder.setText(R.id.number,"");
               }else {
               holder.setText(R.id.number,t.Goods_Num+" "+"件");
               }
          holder.setText(R.id.money,t.Total_Fee+" "+"元");
          holder.setText(R.id.title,t.Driver_Tel);
           // Codes "B" and "A" each set both labels; any other code sets neither view.
           if (t.Letter_Type_Oid.equals("B")){
               holder.setText(R.id.ok_car,"确认到车");
               holder.setText(R.id.type,"已发车");
           }else if(t.Letter_Type_Oid.equals("A") ) {
               holder.setText(R.id.type,"已发货");
               holder.setText(R.id.ok_car,"确认签收");
           }

          }
}

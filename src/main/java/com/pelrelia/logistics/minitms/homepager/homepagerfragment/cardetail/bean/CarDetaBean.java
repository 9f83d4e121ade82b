/*
 * Holds one parsed shipment or vehicle record. CarDetailActivity shows the driver, counts,
 * weights, fee, departure time, thumbnail and waybill list from it, and keeps Car_URL for the
 * enlarged image.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.bean;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;

import java.util.List;

public class CarDetaBean {

	public String Letter_Oid;
	public String Letter_Type_Oid;
	public String Letter_Type;
	public String CarCode;
	public String ArrCar_ImageName;
	public String ArrCar_URL;
	public String ArrCar_ZIPURL;
	public String Car_URL;
	public String Car_ZIPURL;
	public String Car_ImageName;
	public String Arrive_Name;
	public String Goods_Num;
	public String Goods_Weight;
	public String Bulk_Weight;
	public String Ticket_Count;
	public String Total_Fee;
	public String Shuttle_Fee;
	public String Leave_DateTime;
	public String Arrive_DateTime;
	public String Operate_DateTime;
	public String Operate_Name;
	public String Driver;
	public String Driver_Tel;
	public String Operate_Org;
	public String ThreeOrg_Name;
	public String ThreeOrg_Key;
    /**
     * Each entry becomes a row in the detail screen's list.
     */
    public List<DeliveryBean> Ticket_List;

}

/*
 * Contract for submitting a dispatch: each form field is passed as a separate string, and the
 * outcome arrives through the CommonListener rather than a return value.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface IChoose_CarBiz {

	/**
	 * 发车：校验后提交 CreateTransport，结果通过 Listener 回调
	 */
	void Star_Car(String Letter_Oid, String Letter_Type_Oid,
			String Shuttle_Fee, String CarCode, String Driver, String Driver_Tel, String All_Ticket_No,
			String File_Type, String File_Size, String File_Name,
			String License_Img, String Remark,
			CommonListener Listener);
}

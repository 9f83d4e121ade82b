/*
 * Declares the shipping submission. Every form value is passed as a string, along with a
 * CommonListener that receives the result.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface ISelectCompanyBiz {

	/**
	 * 发货：校验后提交 CreateTransport，结果通过 mListener 回调
	 */
	void The_delivery(String Driver, String Letter_Type_Oid,
			String Shuttle_Fee, String ThreeOrg_Key,
			String Driver_Tel, String File_Type,
			String File_Size, String File_Name,
			String License_Img, String All_Ticket_No,
			CommonListener mListener);
}

/*
 * Contract the dispatch screen fulfils for its presenter: getters supply the form values to
 * submit, and the loading and result methods receive the outcome.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.view;

public interface IChoose_CarView {
	/**
	 * 运单的类别
	 */
	public String getLetter_Type_Oid();

	/**
	 * 获取车派单的id
	 * 
	 */
	public String getLetter_Oid();


	/**
	 * 该次货物的运费
	 */
	public String getShuttle_Fee();

	/**
	 * 车牌号
	 */
	public String getCarCode();

	/**
	 * 司机
	 */
	public String getDriver();

	/**
	 * 司机联系方式
	 */
	public String getDriver_Tel();

	public String getAll_Ticket_No();
	
	/**
	 * 图片类型
	 */
	public String getFile_Type();
	
	/**
	 * 大小
	 */
	public String getFile_Size();
	
	/**
	 * 名字
	 */
	public String getFile_Name();

	/**
	 * 需要上传的图片
	 */
	public String getLicense_Img();
	
	public String getRemark();

	public void showLoading();

	public void hideLoading();
	
	/**
	 * Receives the data value of a successful reply; error gets both validation messages and
	 * request failure messages.
	 */
	public void Success(String data);
	
	public void error(String message);
}

package com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.bean;

/**
 * 选择车辆
 * 
 */
public class SelectCarBean  {

	public String Serial_Oid;//车辆编号
	public String Driver_Tel;//司机电话
	public String CarCode;//车牌号码
	public String Driver;//司机姓名

}

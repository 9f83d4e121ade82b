/*
 * Holds the serial identifier of a vehicle to delete.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.bean;

/**
 * 删除车辆
 * 
 */
public class DeleteCarBean {

	public String Serial_Oid;// 车辆编号

}

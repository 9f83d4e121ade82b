/*
 * Serializable record of a saved vehicle, with id, plate, driver name and phone held in public
 * fields.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean;

import java.io.Serializable;

/**
 * 常用车辆
 */
public class ManageCarBean implements Serializable {

    public String Serial_Oid;//车辆编号
    public String CarCode;//车牌号码
    public String Driver;//司机姓名
    public String Driver_Tel;//司机电话

}

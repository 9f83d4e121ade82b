/*
 * Carries the plate, driver and phone serialized for an add request.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.addcar.bean;

//添加车辆
public class AddCarBean {

    public String CarCode;
    public String Driver;
    public String Driver_Tel;

}

/*
 * Carries the same fields plus the Serial_Oid that the update targets.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.addcar.bean;

public class UpdateCarBean {

    public String Serial_Oid;
    public String CarCode;
    public String Driver;
    public String Driver_Tel;

}

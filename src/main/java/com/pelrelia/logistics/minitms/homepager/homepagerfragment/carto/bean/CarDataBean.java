/*
 * Holds only a letter id, the one field this bean carries.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.bean;

public class CarDataBean {

    public String Letter_Oid;

}

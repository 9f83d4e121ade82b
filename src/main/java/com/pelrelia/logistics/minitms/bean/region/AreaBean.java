/*
 * Plain data holder for one area entry: its identifier, name and parent identifier.
 */
package com.pelrelia.logistics.minitms.bean.region;

public class AreaBean {
    public String AreaCitySerial_Oid;
    public String AName;
    public String ParentId;
}

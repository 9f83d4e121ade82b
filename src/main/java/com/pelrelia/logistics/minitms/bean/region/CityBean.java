/*
 * Plain data holder for one city, with its identifier, name, parent identifier and nested list of
 * AreaBean entries.
 */
package com.pelrelia.logistics.minitms.bean.region;

import java.util.List;

public class CityBean {
    public String CitySerial_Oid;
    public String CName;
    public String ParentId;

    public List<AreaBean> List_Area;
}

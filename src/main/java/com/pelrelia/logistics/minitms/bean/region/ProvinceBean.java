/*
 * Top of the region tree: a province identifier and name plus its list of CityBean entries.
 */
package com.pelrelia.logistics.minitms.bean.region;

import java.util.List;

public class ProvinceBean {
    public String  ProvincesSerial_Oid;
    public String  PName;
    public List<CityBean > ListCity ;

}

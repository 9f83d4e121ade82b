/*
 * One DetailList row: a day and the number of trips out that day.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.bean;

public class DetailListBean {
    public String DayTime;//日期
    public int DayCar_Num;//出车次数
}

/*
 * Target of JsonUtils.parseTransportStatisticsBean: totals for the queried period and the per-day
 * trip list. The totals are held as strings, so callers must convert them before any arithmetic.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.bean;

import java.util.List;

public class TransportStatisticsBean {
    public String CarTicket_Count;   //总票数
    public String CarGoods_Num;//总件数
    public String CarGoods_Weight;//总重量
    public String CarBulk_Weight;//总体积
    public String Car_Pay;//总车费
    public String Car_Profit;//总利润
    public String Car_Income;//总收入
    public String Car_Num;//总车次
    public List<DetailListBean> DetailList;//每日出车明细
}

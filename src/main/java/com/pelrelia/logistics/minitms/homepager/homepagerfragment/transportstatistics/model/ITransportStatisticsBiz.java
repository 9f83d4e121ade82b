/*
 * Contract for the statistics query: callers pass paging, date-range and near-date values and get
 * the result back through a CommonListener.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface ITransportStatisticsBiz {
        /**
         * 查询运输统计
         * */
        public void HistoryWayBill(int page, String limit, String beginDate, String endDate, int nearDate, CommonListener listenter);
}

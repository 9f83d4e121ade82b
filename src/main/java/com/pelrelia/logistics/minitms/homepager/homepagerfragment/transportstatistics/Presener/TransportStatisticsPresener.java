/*
 * Drives the transport statistics screen: select shows the loading state, passes the view's page,
 * limit, date range and near-date choice to TransportStatisticsBiz, and turns the biz callback
 * into view calls. On success the returned JSON string is parsed into a TransportStatisticsBean
 * and handed to view.Success. Errors from the biz or from parsing reach view.Error as text. The
 * loading indicator is hidden before either outcome is shown.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.Presener;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.bean.TransportStatisticsBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.model.ITransportStatisticsBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.model.TransportStatisticsBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.view.TransportStatisticsView;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 运输统计
 * 声明访view层和modle层
 * 建立构造方法
 *
 */

public class TransportStatisticsPresener {
    private TransportStatisticsView view;
    /**
     * Set in the constructor to a new TransportStatisticsBiz, so each presenter has its own biz.
     */
    private ITransportStatisticsBiz biz;

    public TransportStatisticsPresener(TransportStatisticsView view) {
        this.view = view;
        this.biz = new TransportStatisticsBiz();
    }

    public void select() {
        view.showLoading();
        biz.HistoryWayBill(view.getPage(), view.getLimit(), view.getBeginDate(), view.getEndDate(), view
                .getNearDate(), new CommonListener() {
            @Override
            public void Success(String data) {
                // The two Jackson exceptions are IOException subtypes, so they must be caught
                // before the IOException clause for this to compile; all three give the same
                // parse-failure message.
                try {
                    // Hidden before parsing, so a parse failure that ends in view.Error also
                    // leaves no spinner showing.
                    view.hideLoading();
                    TransportStatisticsBean Bean = JsonUtils.parseTransportStatisticsBean(data);
                    view.Success(Bean);
                } catch (JsonGenerationException e) {
                    e.printStackTrace();
                    view.Error("数据解析失败！");
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    view.Error("数据解析失败！");
                } catch (IOException e) {
                    e.printStackTrace();
                    view.Error("数据解析失败！");
                }
            }

            @Override
            public void Error(String message) {
                // Server and network messages are passed to the view unchanged.
                view.hideLoading();
                view.Error(message);
            }
        });
    }
}

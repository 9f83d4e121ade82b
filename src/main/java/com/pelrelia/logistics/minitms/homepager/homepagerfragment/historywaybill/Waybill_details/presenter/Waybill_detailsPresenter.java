/*
 * Loads one page of delivery records for a ticket key and hands them to a view. select() turns on
 * the view's progress state and passes the view's page, limit and ticket key to the biz layer. It
 * then waits for a CommonListener reply. A successful reply is parsed into DeliveryBean objects
 * before the view sees it. Every path, whether success, parse failure or biz error, calls heid()
 * before it reports, so the progress state is always cleared.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.presenter;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.model.IWaybill_detailsBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.model.Waybill_detailsBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.view.IWaybill_detailsView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class Waybill_detailsPresenter {
	
	private IWaybill_detailsView view;
	private IWaybill_detailsBiz biz;
	
	/**
	 * Builds its own Waybill_detailsBiz, so the view is the only collaborator passed in from
	 * outside.
	 */
	public Waybill_detailsPresenter(IWaybill_detailsView view) {
		super();
		this.view = view;
		this.biz = new Waybill_detailsBiz();
	}
	
	public void select(){
		view.show();
		biz.select(view.getPage(), view.getLimit(), view.getTicket_Key(), new CommonListener() {
			
			@Override
			public void Success(String data) {
				try {
					// Parsing runs before heid(). A malformed reply therefore skips view.Success
					// and lands in one of the catch blocks below, each of which hides progress and
					// shows the same parse-failure message.
					List<DeliveryBean> list= JsonUtils.parseDeliveryList(data);
					view.heid();
					view.Success(list);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
					view.heid();
					view.Error("数据解析失败！");
				} catch (JsonMappingException e) {
					e.printStackTrace();
					view.heid();
					view.Error("数据解析失败！");
				} catch (IOException e) {
					e.printStackTrace();
					view.heid();
					view.Error("数据解析失败！");
				}
			}
			
			@Override
			public void Error(String error) {
				view.heid();
				view.Error(error);
				
			}
		});
		
		
	}
}

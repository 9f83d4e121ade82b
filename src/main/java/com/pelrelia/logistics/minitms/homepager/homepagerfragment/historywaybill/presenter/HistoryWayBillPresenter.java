/*
 * Requests the history waybill report for the view's page, limit, date range and near-date count,
 * and hands the view a single HistoryWayBillBean. The biz layer's success data is a JSON array,
 * and only its first element is parsed into the bean. Error text from the biz layer goes straight
 * to view.Error.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.presenter;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.bean.HistoryWayBillBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.model.HistoryWayBillBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.model.IHistoryWayBillBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.view.IHistoryWayBillView;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONArray;
import org.json.JSONException;

public class HistoryWayBillPresenter {
	
	private IHistoryWayBillView view;
	private IHistoryWayBillBiz biz;
	
	/**
	 * Creates its own HistoryWayBillBiz, so only the view is supplied by the caller.
	 */
	public HistoryWayBillPresenter(IHistoryWayBillView view) {
		super();
		this.view = view;
		this.biz = new HistoryWayBillBiz();
	}
	
	public void HistoryWayBill(){
		biz.HistoryWayBill(view.getPage(), view.getLimit(),view.getBeginDate(),view.getEndDate(),view.getNearDate(), new CommonListener() {
			
			@Override
			public void Success(String data) {
				try {
					// Example: data of [{...},{...}] yields a bean built from the first object and
					// ignores the rest. An empty array makes getString(0) throw JSONException.
					JSONArray array = new JSONArray(data);
					HistoryWayBillBean bean= JsonUtils.parseHistoryWayBillBeanList(array.getString(0));
					view.Success(bean);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void Error(String error) {
				view.Error(error);
				
			}
		});
		
		
	}
}

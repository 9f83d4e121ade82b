/*
 * Connects the dispatch screen to the business layer: Star_Car reads every form value from the
 * view, hands them to Choose_CarBiz and routes its result back to the view, hiding the loading
 * indicator first. A separate static slot forwards a chosen vehicle to a registered ISelectCarBiz.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.presenter;

import android.os.Handler;
import android.os.Looper;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.model.Choose_CarBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.model.IChoose_CarBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.model.ISelectCarBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.view.IChoose_CarView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean.ManageCarBean;
import com.pelrelia.logistics.minitms.utils.CommonListener;

public class Choose_Car_Presenter {
	/**
	 * Static, so a receiver registered through setSelectCar(ISelectCarBiz) is seen by every
	 * presenter instance, including ones built with the no-argument constructor; it must be
	 * registered before setSelectCar(ManageCarBean) is called.
	 */
	private static ISelectCarBiz carBiz;
	private IChoose_CarBiz biz;
	private IChoose_CarView view;
	private Handler mHandler;

	public Choose_Car_Presenter(IChoose_CarView view) {
		this.view = view;
		this.biz = new Choose_CarBiz();
		this.mHandler = new Handler(Looper.getMainLooper());
	}

	public Choose_Car_Presenter() {

	}
	public static void setSelectCar(ISelectCarBiz biz){
		carBiz = biz;
	}

	/**
	 * 开始发车
	 */
	public void Star_Car() {
		view.showLoading();
		// Posting to the main looper means the view getters and the field checks run on the main
		// thread; only the upload itself moves to a worker thread inside the business layer.
		mHandler.post(new Runnable() {
			public void run() {
				biz.Star_Car(view.getLetter_Oid(),
						view.getLetter_Type_Oid(), view.getShuttle_Fee(), view.getCarCode(), 
						view.getDriver(), view.getDriver_Tel(), view.getAll_Ticket_No(),
						view.getFile_Type(), view.getFile_Size(),
						view.getFile_Name(), view.getLicense_Img(),
						view.getRemark(), new CommonListener() {

							@Override
							public void Success(String data) {
								view.hideLoading();
								view.Success(data);
							}

							@Override
							public void Error(String message) {
								view.hideLoading();
								view.error(message);
							}
						});
			}
		});

	}
	
	/**
	 * 获取选中的车辆信息，并回调出去
	 * @param car
	 */
	public void setSelectCar(ManageCarBean car){
		carBiz.setSelectCar(car);
	}

}

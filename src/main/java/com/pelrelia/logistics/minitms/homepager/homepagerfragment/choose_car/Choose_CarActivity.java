/*
 * Screen for dispatching a vehicle with the deliveries already ticked elsewhere. It copies
 * Constants.selectedDeliveries into its list, collects plate, driver, phone, fee, photo and
 * remark, and acts as the view for Choose_Car_Presenter, whose Star_Car is started from the
 * confirm dialog. The plate comes from a plate keyboard or from SelectCarActivity, which can reach
 * setSelectCar after this activity registers itself with the presenter. A confirmed success clears
 * the shared selection and closes both this screen and Start_CarActivity.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.adapter.Choose_CarAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.model.ISelectCarBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.presenter.Choose_Car_Presenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.view.IChoose_CarView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean.ManageCarBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.SelectCarActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.homepager.start_car.Start_CarActivity;
import com.pelrelia.logistics.minitms.ui.ActivityStackManager;
import com.pelrelia.logistics.minitms.utils.BitmapUtil;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.PhotoPicker;
import com.pelrelia.logistics.minitms.widget.MyListView;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;
import com.pelrelia.logistics.minitms.widget.keyboard.OnKeyActionListener;
import com.pelrelia.logistics.minitms.widget.keyboard.VehiclePlateKeyboard;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择车辆（发车）：车牌、司机、电话、运费、照片、备注，列出已勾选的货物
 */
@ContentView(R.layout.activity_choose__car)
public class Choose_CarActivity extends BaseActivity implements IChoose_CarView, ISelectCarBiz {

	@ViewInject(R.id.back_linearLayout)
	private LinearLayout back_linearLayout;
	@ViewInject(R.id.titlt_textView)
	private TextView titlt_textView;
	@ViewInject(R.id.car_code)//车牌号
	private TextView car_code;
	@ViewInject(R.id.select_car)//选择常用车辆
	private TextView select_car;
	@ViewInject(R.id.driver)//司机
	private EditText driver;
	@ViewInject(R.id.driver_tel)//司机电话
	private EditText driver_tel;
	@ViewInject(R.id.shuttle_fee)//运费
	private EditText shuttle_fee;
	@ViewInject(R.id.remark)//备注
	private EditText remark;
	@ViewInject(R.id.upload_photo)//上传图片
	private TextView upload_photo;
	@ViewInject(R.id.imag)
	private ImageView imag;
	@ViewInject(R.id.choose_car_listview)//已选货物
	private MyListView choose_car_listview;
	@ViewInject(R.id.start_car_but)//确认发车
	private Button start_car_but;

	/**
	 * Built with this at construction, while the injected views are still null; they are set only
	 * during super.onCreate.
	 */
	private Choose_Car_Presenter mPresenter = new Choose_Car_Presenter(this);
	private CommonWaitDialog waitDialog;
	private PhotoPicker photoPicker = new PhotoPicker(this);
	private Bitmap bitmap;
	private List<DeliveryBean> mList;
	private Choose_CarAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
		titlt_textView.setText("去发车");
		ContextUtil.money(shuttle_fee);
		// Copied into a new ArrayList, so later changes to the shared map do not add or remove
		// rows here or change the ticket numbers sent.
		mList = new ArrayList<DeliveryBean>(Constants.selectedDeliveries.values());
		mAdapter = new Choose_CarAdapter(this, R.layout.choose_car_itme, mList);
		choose_car_listview.setAdapter(mAdapter);
	}

	@Event(value = {R.id.back_linearLayout, R.id.car_code, R.id.select_car,
			R.id.upload_photo, R.id.start_car_but}, type = View.OnClickListener.class)
	private void Onclick(View v) {
		switch (v.getId()) {
			case R.id.back_linearLayout:// 返回
				finish();
				break;
			case R.id.car_code:// 输入车牌号
				// Both callbacks write the plate straight into car_code, so the field updates
				// while typing as well as when input ends.
				VehiclePlateKeyboard keyboard = new VehiclePlateKeyboard(this, new OnKeyActionListener() {
					@Override
					public void onFinish(String plate) {
						car_code.setText(plate);
					}

					@Override
					public void onProcess(String plate) {
						car_code.setText(plate);
					}
				});
				// Seeding the keyboard with the current text lets the user edit an existing plate
				// instead of starting over.
				keyboard.setDefaultPlateNumber(car_code.getText().toString().trim());
				keyboard.show(this.getWindow().getDecorView().getRootView());
				break;
			case R.id.select_car:// 选择常用车辆，选中后回调 setSelectCar
				// Registration comes before the picker starts, so a selection made there can reach
				// setSelectCar.
				Choose_Car_Presenter.setSelectCar(this);
				startActivity(new Intent(this, SelectCarActivity.class));
				break;
			case R.id.start_car_but:// 发车
				new AlertDialog(this).builder().setTitle("温馨提示")
						.setMsg("是否确认发车？")
						.setPositiveButton("确认", new View.OnClickListener() {
							public void onClick(View v) {
								// Only the confirm button submits; the cancel listener is empty
								// and leaves the form as it is.
								mPresenter.Star_Car();
							}
						})
						.setNegativeButton("取消", new View.OnClickListener() {
							public void onClick(View v) {
							}
						}).show();
				break;
			case R.id.upload_photo:// 上传图片
				photoPicker.show();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null path leaves any previously picked bitmap and its preview unchanged.
		String realPath = photoPicker.onActivityResult(requestCode, resultCode, data);
		if (realPath != null) {
			bitmap = photoPicker.load(realPath, imag);
		}
	}

	/**
	 * 从常用车辆中选中的车辆
	 */
	@Override
	public void setSelectCar(ManageCarBean car) {
		// A null car changes nothing; a non-null one overwrites plate, driver and phone, while fee
		// and remark stay as typed.
		if (car != null) {
			car_code.setText(car.CarCode);
			driver.setText(car.Driver);
			driver_tel.setText(car.Driver_Tel);
		}
	}

	@Override
	public String getLetter_Type_Oid() {
		// Fixed letter type, the same for every dispatch from this screen.
		return "B";
	}

	@Override
	public String getLetter_Oid() {
		// Returns null, so this screen never names an existing letter.
		return null;
	}

	@Override
	public String getShuttle_Fee() {
		return shuttle_fee.getText().toString().trim();
	}

	@Override
	public String getCarCode() {
		return car_code.getText().toString().trim();
	}

	@Override
	public String getDriver() {
		return driver.getText().toString().trim();
	}

	@Override
	public String getDriver_Tel() {
		return driver_tel.getText().toString().trim();
	}

	@Override
	public String getAll_Ticket_No() {
		// Joins ticket numbers with commas and no spaces, e.g. T1 and T2 give "T1,T2"; an empty
		// selection gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (DeliveryBean bean : mList) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			// StringBuilder appends a null ticket number as the text "null".
			sb.append(bean.All_Ticket_No);
		}
		return sb.toString();
	}

	@Override
	public String getFile_Type() {
		return "png";
	}

	/**
	 * File size and name are returned as null; only the file type and the encoded image carry
	 * values.
	 */
	@Override
	public String getFile_Size() {
		return null;
	}

	@Override
	public String getFile_Name() {
		return null;
	}

	@Override
	public String getLicense_Img() {
		// No photo gives an empty string; otherwise the bitmap is passed through BitmapUtil.comp
		// and then encoded as a Base64 PNG.
		return bitmap == null ? "" : BitmapUtil.encodeToBase64(BitmapUtil.comp(bitmap), Bitmap.CompressFormat.PNG, 10);
	}

	@Override
	public String getRemark() {
		return remark.getText().toString().trim();
	}

	@Override
	public void showLoading() {
		waitDialog.show();
	}

	@Override
	public void hideLoading() {
		waitDialog.dismiss();
	}

	@Override
	public void Success(String data) {
		// Clearing the selection and closing screens wait for the confirm tap, not just the
		// server's reply.
		new AlertDialog(this).builder().setTitle("温馨提示")
				.setMsg("车辆已成功发出").setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 已发出的货物不再留在勾选中，发车列表一并关闭
				Constants.selectedDeliveries.clear();
				// Closing Start_CarActivity by class through the shared stack, then this screen,
				// takes the user past the dispatch list as well.
				ActivityStackManager.getInstance().finishActivity(Start_CarActivity.class);
				finish();
			}
		}).show();
	}

	@Override
	public void error(String message) {
		// An error only shows the message; the form keeps its values so the user can submit again.
		new AlertDialog(this).builder().setTitle("温馨提示").setMsg(message)
				.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}
}

/*
 * Collects what is needed to send a delivery: a logistics company, a freight fee typed by the
 * user, and an optional picture taken with the camera or picked from the gallery. While alive, the
 * instance is published in the static callback field, and onSelectCompanyData fills the company
 * name, contact name, phone and org key from the chosen company. Picture results come back through
 * onActivityResult, which decodes the file at reduced size into bitmap and also shows it in imag.
 * Confirming the send dialog calls the presenter, and the getters expose the form state, the
 * ticket number from the intent's bean and the picture as Base64 PNG through ISelectCompanyView.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.callback.SelectCompanyCallback;
import com.pelrelia.logistics.minitms.homepager.companymanage.bean.LogisticsCompanyDataValueBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.presenter.SelectCompanyPresenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.view.ISelectCompanyView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.The_DeliveryActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.homepager.selectlogisticscompany.SelectLogisticsCompanyActivity;
import com.pelrelia.logistics.minitms.ui.ActivityStackManager;
import com.pelrelia.logistics.minitms.utils.BitmapUtil;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.widget.dialog.ActionSheetDialog;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.io.File;
import java.io.IOException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.select_company)
public class SelectCompanyActivity extends BaseActivity implements
		ISelectCompanyView, SelectCompanyCallback {

	/**
	 * Shared by every decode; setImageView sets inSampleSize to 2 each time, so a 4000x3000 photo
	 * decodes to about 2000x1500.
	 */
	private BitmapFactory.Options options = new BitmapFactory.Options();

	// 拍照功能用到的requestCode
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	// 打开相册用到的requestCode
	private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;

	// 图片的全路径名称，拍照的时候会根据系统时间生成图片
	private static String picFileFullName;

	/**
	 * Built with this activity as its view, so it is usable as soon as the instance exists.
	 */
	private SelectCompanyPresenter mPresenter = new SelectCompanyPresenter(this);

	@ViewInject(R.id.c_name)
	private EditText c_name;
	@ViewInject(R.id.Phone)
	private EditText Phone;
	@ViewInject(R.id.c_age)
	private EditText c_age;
	@ViewInject(R.id.c_car_code)
	private TextView c_car_code;
	@ViewInject(R.id.SelectCar)
	private TextView SelectCar;
	@ViewInject(R.id.c_driving_type)
	private TextView c_driving_type;
	@ViewInject(R.id.fahuo)
	private Button fahuo;
	@ViewInject(R.id.back_linearLayout)
	private LinearLayout back_linearLayout;
	@ViewInject(R.id.titlt_textView)
	private TextView titlt_textView;
	@ViewInject(R.id.imag)
	private ImageView imag;
	/**
	 * Stays null until a company is selected, so getThreeOrg_Key returns null before that.
	 */
	private String ThreeOrg_Key;
	private CommonWaitDialog waitDialog;
	/**
	 * Stays null until a picture decodes successfully; getLicense_Img then returns an empty
	 * string.
	 */
	private Bitmap bitmap;
	/**
	 * getAll_Ticket_No dereferences this, so the launching intent must carry a DeliveryBean under
	 * the key "bean".
	 */
	private DeliveryBean Bean;
	private String Contact_Tel;

	/**
	 * Static, so it refers to the instance most recently created, not necessarily one on screen.
	 */
	public static SelectCompanyCallback callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		initView();
		callback = this;
		// Applied to the fee field, whose trimmed text getShuttle_Fee returns.
		ContextUtil.money(c_age);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, so a newer instance that registered itself keeps
		// its registration.
		if (callback == this) {
			callback = null;
		}
		super.onDestroy();
	}

	private void initView() {
		waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
		titlt_textView.setText("去发货");
		Bean = (DeliveryBean) getIntent().getSerializableExtra("bean");
		// Company name, contact and phone are filled only through Select, so direct editing is
		// disabled.
		c_car_code.setEnabled(false);
		Phone.setEnabled(false);
		c_name.setEnabled(false);
	}

	/**
	 * c_car_code is bound here but has no case, so tapping it falls to default and does nothing.
	 */
	@Event(value = { R.id.back_linearLayout, R.id.c_driving_type, R.id.SelectCar,
			R.id.c_car_code, R.id.fahuo })
	private void Onclick(View v) {
		switch (v.getId()) {
		case R.id.back_linearLayout:// 返回
			finish();
			break;
		case R.id.SelectCar:// 选择物流公司
			// Started without a request code; company data reaches this class only through
			// onSelectCompanyData, not onActivityResult.
			startActivity(new Intent(this, SelectLogisticsCompanyActivity.class));
			break;
		case R.id.fahuo:// 发货
			new AlertDialog(this).builder().setTitle("温馨提示")
					.setMsg("是否确认发货？")
					.setPositiveButton("确认", new View.OnClickListener() {
						public void onClick(View v) {// 确认
							// Only the confirm button acts; cancel just closes the dialog.
							mPresenter.The_delivery();
						};
					})
					.setNegativeButton("取消", new View.OnClickListener() {
						public void onClick(View v) {
						}
					}).show();
			break;
		case R.id.c_driving_type:// 上传图片
			new ActionSheetDialog(this)
					.builder()
					.setTitle("上传图片")
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem2("拍照", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {

									takePicture();

								}
							})
					.addSheetItem2("手机选取",
							ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {

									openAlbum();

								}
							}).show();
			break;
		default:
			break;
		}

	}

	// 启动系统的拍照功能
	public void takePicture() {
		// When external storage is not mounted, the tap does nothing at all.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File outDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!outDir.exists()) {
				outDir.mkdirs();
			}
			// The name is the current time in milliseconds plus ".jpg", so each capture gets its
			// own file.
			File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
			// Saved before launching because the camera result is read from this path, not from
			// the returned intent.
			picFileFullName = outFile.getAbsolutePath();
			// EXTRA_OUTPUT makes the camera write the full image into outFile.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	/**
	 * 打开相册选择照片
	 */
	public void openAlbum() {
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);
		/* 取得相片后返回本画面 */
		startActivityForResult(intent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera results ignore data and use the stored path; a cancelled capture leaves the
		// picture unchanged.
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				setImageView(picFileFullName);
			}
		} else if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			// Gallery results carry the chosen item's uri; a null uri is ignored.
			Uri uri = data.getData();
			if (uri != null) {
				String realPath = getRealPathFromURI(uri);
				setImageView(realPath);

			}
		}
	}

	/***
	 * 获取文件路径
	 * 
	 * @param contentUri
	 * @return
	 */
	public String getRealPathFromURI(Uri contentUri) {
		// Any failure, including a null cursor or a missing DATA column, falls back to the uri's
		// own path.
		String res = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			res = cursor.getString(column_index);
		} catch (Exception e) {
			res = contentUri.getPath();
		}

		return res;
	}

	/**
	 * Maps the EXIF orientation tag to degrees, for example ORIENTATION_ROTATE_90 to 90; any other
	 * value, a missing tag or an IOException gives 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	private void setImageView(String realPath) {
		options.inSampleSize = 2;
		// decodeFile returns null when the file cannot be decoded, which leaves getLicense_Img
		// returning an empty string.
		bitmap = BitmapFactory.decodeFile(realPath, options);
		// The preview is loaded by xUtils from the path on its own, independent of the decoded
		// bitmap.
		x.image().bind(imag, realPath);
	}


	@Override
	public String getLetter_Type_Oid() {
		// The letter type is fixed to "A" for every request.
		return "A";
	}


	@Override
	public String getShuttle_Fee() {
		// Trimmed, so a fee of only spaces counts as empty and is rejected by SelectCompanyBiz.
		return c_age.getText().toString().trim();
	}


	@Override
	public String getThreeOrg_Key() {
		return ThreeOrg_Key;
	}
	
	@Override
	public String getDriver_Tel() {
		return Phone.getText().toString().trim();
	}

	/**
	 * File type, size and name are null here; SelectCompanyBiz does not put these arguments into
	 * the request.
	 */
	@Override
	public String getFile_Type() {
		return null;
	}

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

		// The picture is compressed by BitmapUtil.comp, then encoded as Base64 PNG with quality
		// 10.
		return bitmap == null ? "" : BitmapUtil.encodeToBase64(BitmapUtil.comp(bitmap), Bitmap.CompressFormat.PNG, 10);
	}

	@Override
	public String getAll_Ticket_No() {

		return Bean.All_Ticket_No;
	}

	@Override
	public String getDriver() {
		return c_name.getText().toString().trim();
	}

	@Override
	public void show() {
		waitDialog.show();
	}

	@Override
	public void dismiss() {
		waitDialog.dismiss();
	}

	@Override
	public void Error(String error) {
		// The single button only closes the dialog; the form stays as it was.
		new AlertDialog(this).builder().setTitle("温馨提示").setMsg(error)
				.setPositiveButton("确认", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}).show();
	}

	@Override
	public void Success(String str) {
		// The server's text in str is not shown; a fixed message is used instead.
		new AlertDialog(this).builder().setTitle("温馨提示")
				.setMsg("货物已成功发出").setPositiveButton("确认", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removes the delivery screen from the stack before finishing this one, so
						// neither remains after a successful send.
						ActivityStackManager.getInstance().finishActivity(The_DeliveryActivity.class);
						finish();

					}
				}).show();
	}

	/**
	 * The company name is shown in c_car_code, and the org key is kept only in memory for
	 * getThreeOrg_Key.
	 */
	private void Select(LogisticsCompanyDataValueBean bean) {

		c_car_code.setText(bean.Org_Name);
		c_name.setText(bean.Contact_Name);
		ThreeOrg_Key = bean.Org_Key;
		Phone.setText(bean.Contact_Tel);
		
	}


	/**
	 * 选择物流公司信息
	 */
	@Override
	public void onSelectCompanyData(Object obj) {

		// Null is ignored; any non-null value is cast to LogisticsCompanyDataValueBean, so another
		// type throws ClassCastException.
		if (obj != null) {
			Select((LogisticsCompanyDataValueBean) obj);
		}
	}

	/**
	 * Tagged selections are accepted but ignored.
	 */
	@Override
	public void onSelectCompanyTag(Object object, String tag) {}

}

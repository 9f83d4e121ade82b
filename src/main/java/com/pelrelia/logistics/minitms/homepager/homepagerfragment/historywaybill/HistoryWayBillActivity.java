/*
 * Shows shipment history as a grid of seven totals and a line chart of daily ticket counts. The
 * presenter is asked for data on creation, when a period segment is tapped and when the query
 * button is pressed, and the getters supply the page, period and date range for each request. Two
 * query modes share that request: a segment sets NearDate to 7, 30 or 90 with empty dates, while
 * the query button sends the chosen start and end dates. Success rewrites the grid values and then
 * signals the handler, which rebuilds the chart from the same response.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.MyGridtextAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.Waybill_detailsActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.bean.DetailList;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.bean.HistoryWayBillBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.presenter.HistoryWayBillPresenter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.view.IHistoryWayBillView;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.Loger;
import com.pelrelia.logistics.minitms.widget.MyGridView;
import com.pelrelia.logistics.minitms.widget.SegmentView;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.history_waybill)
public class HistoryWayBillActivity extends BaseActivity implements IHistoryWayBillView{
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.titlt_textView)
	private TextView titlt_textView;
	@ViewInject(R.id.zuijin)
	private TextView zuijin;
	@ViewInject(R.id.mSegmentView)
	private SegmentView mSegmentView;
	@ViewInject(R.id.StarTime)
	private TextView StarTime;
	@ViewInject(R.id.EndTime)
	private TextView EndTime;
	@ViewInject(R.id.history_select_but)
	private Button history_select_but;
	@ViewInject(R.id.lineChart)
	private LineChart mLineChart;
	@ViewInject(R.id.MyGridView)
	private MyGridView MyGridView;
	@ViewInject(R.id.manage_text)
	private TextView manage_text;
	@ViewInject(R.id.manage_LinearLayout)
	private LinearLayout manage_LinearLayout;
	
	@ViewInject(R.id.back_linearLayout)
	private LinearLayout back_linearLayout;
	
	@ViewInject(R.id.pay_text)
	private TextView pay_text;
	
	private MyGridtextAdapter myAdapter;
	/**
	 * Created during field initialization with this activity as its view, so it exists before
	 * onCreate runs.
	 */
	private HistoryWayBillPresenter mPresenter = new HistoryWayBillPresenter(this);
	/**
	 * Static, so every instance shares them; init sets them to today's year, zero-based month and
	 * day, and the two date dialogs open on that date.
	 */
	private static int year,month,day;//声明年月日;
	private Calendar calendar;//声明日历法
	private HistoryWayBillBean historyBean;//定义数据列表；
	//ListView数据源；
	private final List<String> img_text = new ArrayList<String>();
	
	/**
	 * Grid labels; position i pairs with entry i of img_text, so both must hold seven entries in
	 * the same order.
	 */
	private final String[] img_texts = new String[]{"发车运单","发货运单","总运单量","总件数","总重量","总方量","总收入"}; 
	private CommonWaitDialog waitDialog;
	/**
	 * True when the query uses the typed start and end dates, false when it uses NearDate;
	 * getBeginDate and getEndDate return empty strings while it is false.
	 */
	private boolean mChoose = false;
	private int NearDate = 7;
	private int Page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myAdapter = new MyGridtextAdapter(this, img_text, img_texts);
		// Seven placeholders, one per label, shown until the first response replaces them.
		img_text.add("0");
		img_text.add("0");
		img_text.add("0");
		img_text.add("0");
		img_text.add("0.00");
		img_text.add("0.00");
		img_text.add("0.00");
		MyGridView.setAdapter(myAdapter);
		// init creates waitDialog, which showLoading and hideLoading use, so it runs before the
		// first request.
		init();
		initOnclick();
		mPresenter.HistoryWayBill();
	}
	
	/**
	 * Created on the main thread, so messages are handled there; any message rebuilds the chart,
	 * and its only sender is Success after storing a non-null bean, so initView does not see
	 * historyBean as null.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initView();
		}
	};
	private void initView(){
		//设置X轴的动画
		mLineChart.animateX(0);
		XAxis xAxis = mLineChart.getXAxis();
	     //X轴显示在底部
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
	     //设置图表的描述 图表右下角
		mLineChart.setDescription("历史运单");
		//数据源
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<Entry> yValue = new ArrayList<Entry>();
		LineDataSet dataSet = new LineDataSet(yValue, "总运单量");
		// Day i becomes x label DayTime and entry (DayTicket_Count, i), so with two days the
		// labels are [day0, day1] and the points sit at x 0 and 1; a null or empty list leaves the
		// chart with no points.
		if (historyBean.DetailList != null && historyBean.DetailList.size() > 0) {
			for (int i = 0; i < historyBean.DetailList.size(); i++) {
				DetailList detail = historyBean.DetailList.get(i);
				xValues.add(detail.DayTime);
				Loger.debug("list.DayTicket_Count ="+detail.DayTicket_Count);
				yValue.add(new Entry(detail.DayTicket_Count, i));
			}
		}
		// 数据点圆圈的大小
		dataSet.setCircleSize(4F);
		// 从X轴到线性最后的位置是否应该被填充阴影
		dataSet.setDrawFilled(true);
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(dataSet);

		LineData lineData = new LineData(xValues,dataSets);
		mLineChart.setData(lineData);
	}

	/**
	 * Shows the detail link, sets the titles, captures today's date for the dialogs and fills both
	 * date fields from ContextUtil.
	 */
	private void init(){
		waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
		if(manage_LinearLayout.getVisibility() == View.GONE)
			manage_LinearLayout.setVisibility(View.VISIBLE);
		titlt_textView.setText("历史运单");
		manage_text.setText("明细");
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		StarTime.setText(ContextUtil.getBeforeWeekTime());
		EndTime.setText(ContextUtil.getNowTimeTwo());
	}
	@Event(
			type = View.OnClickListener.class,
			value={R.id.StarTime,R.id.EndTime,R.id.history_select_but,R.id.back_linearLayout,R.id.manage_LinearLayout}
			)
	private void OnClick(View v){
		switch (v.getId()) {
		case R.id.StarTime:
			ContextUtil.EndTimeDialog(this, StarTime);
			break;
		case R.id.EndTime:
			ContextUtil.EndTimeDialog(this, EndTime);
			break;
		case R.id.history_select_but:
			// A result above zero is rejected with the start-after-end toast; otherwise a
			// compareDate1 result of 2 is rejected with the 90-day limit message.
			int j = ContextUtil.compareDateTwo(StarTime.getText().toString(), EndTime.getText().toString());
			if (j <= 0) {
				int i = ContextUtil.compareDate1(StarTime.getText().toString(), EndTime.getText().toString());
				if(i == 2){
					Error("最多查询90天");
				}else{
					// Starts from page 1 and switches to explicit-date mode before the request.
					Page = 1;
					mChoose = true;
					mPresenter.HistoryWayBill();
				}
			}else{
				Toast.makeText(HistoryWayBillActivity.this, "开始时间不能大于结束时间！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.back_linearLayout:
			this.finish();
			break;
		case R.id.manage_LinearLayout:
			this.startActivity(new Intent(HistoryWayBillActivity.this,Waybill_detailsActivity.class));
			break;
		default:
			break;
		}
	}
	// 选中图表的事件
	private void initOnclick() {
		mSegmentView.setOnSegmentViewClickListener(
			new SegmentView.onSegmentViewClickListener() {
				@Override
				public void onSegmentViewClick(View v, int position) {
					// Positions 0, 1 and 2 select 7, 30 and 90 days; any other position does
					// nothing.
					switch (position) {
					case 0:
						HistoryWayBill(7);
						break;
					case 1:
						HistoryWayBill(30);
						break;
					case 2:
						HistoryWayBill(90);
						break;
					}

				}
			});
		
	}
	
	/**
	 * The parameter shadows the field, hence this.NearDate; clearing mChoose makes the request go
	 * by period with empty dates.
	 */
	private void HistoryWayBill(int NearDate){
		Page = 1;
		this.NearDate = NearDate;
		mChoose = false;
		mPresenter.HistoryWayBill();
	}
	
	// 选择日期
		@SuppressWarnings("deprecation")
		private void StartTimeDialog() {

			new DatePickerDialog(HistoryWayBillActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker arg0, int arg1,
								int arg2, int arg3) {
							// DatePicker months are zero-based, so arg2 + 1 is shown; an arg2 of 0
							// gives month 1, and no part is zero-padded.
							StarTime.setText(arg1 + "-" + (arg2 + 1) + "-"
									+ arg3);
						}
					}, year, month, day).show();
		}
		
		// 选择日期
		@SuppressWarnings("deprecation")
		private void EndTimeDialog() {

			new DatePickerDialog(HistoryWayBillActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker arg0, int arg1,
								int arg2, int arg3) {
							EndTime.setText(arg1 + "-" + (arg2 + 1) + "-"
									+ arg3);
						}
					}, year, month, day).show();
		}
	
	@Override
	public int getPage() {
		return Page;
	}

	@Override
	public String getLimit() {
		return null;
	}

	@Override
	public String getBeginDate() {
		// Adds the start-of-day time so the whole first day is covered; returns an empty string in
		// period mode.
		return mChoose?this.StarTime.getText().toString().trim() + " 00:00:00":"";
	}

	@Override
	public String getEndDate() {
		// Adds the end-of-day time so the whole last day is covered; returns an empty string in
		// period mode.
		return mChoose?this.EndTime.getText().toString().trim() + " 23:59:59":"";
	}

	@Override
	public int getNearDate() {
		return this.NearDate;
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
	public void Error(String message) {
		new AlertDialog(HistoryWayBillActivity.this).builder()
		.setTitle("温馨提示").setMsg(message)
		.setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).show();
	}

	/**
	 * historyBean is assigned even when bean is null, but then the grid and the chart keep their
	 * previous values.
	 */
	@Override
	public void Success(HistoryWayBillBean bean) {
		historyBean = bean;
		if (bean != null) {
			// Clearing and then adding one value per field keeps exactly seven entries in label
			// order.
			if (img_text != null && img_text.size() > 0) {
				img_text.clear();
			}
			// Each field falls back to zero with its unit when null or empty; for example a
			// TotalGoods_Weight of "12.5" shows "12.5kg" and a missing one shows "0.00kg".
			if (bean.CarTicket_Count != null
					&& !bean.CarTicket_Count.equals("")) {
				img_text.add(bean.CarTicket_Count + "票");
			} else {
				img_text.add("0票");
			}

			if (bean.DelegateTicket_Count != null
					&& !bean.DelegateTicket_Count.equals("")) {
				img_text.add(bean.DelegateTicket_Count + "票");
			} else {
				img_text.add("0票");
			}

			if (bean.TotalTicket_Count != null
					&& !bean.TotalTicket_Count.equals("")) {
				img_text.add(bean.TotalTicket_Count + "票");
			} else {
				img_text.add("0票");
			}

			if (bean.TotalGoods_Num != null
					&& !bean.TotalGoods_Num.equals("")) {
				img_text.add(bean.TotalGoods_Num + "件");
			} else {
				img_text.add("0件");
			}

			if (bean.TotalGoods_Weight != null
					&& !bean.TotalGoods_Weight.equals("")) {
				img_text.add(bean.TotalGoods_Weight + "kg");
			} else {
				img_text.add("0.00kg");
			}

			if (bean.TotalBulk_Weight != null
					&& !bean.TotalBulk_Weight.equals("")) {
				img_text.add(bean.TotalBulk_Weight + "㎥");
			} else {
				img_text.add("0.00㎥");
			}

			if (bean.Total_Income != null
					&& !bean.Total_Income.equals("")) {
				img_text.add(bean.Total_Income+ "元");
			} else {
				img_text.add("0.00元");
			}

			myAdapter.notifyDataSetChanged();
			// The chart is rebuilt from the same bean when the handler processes this message,
			// after the grid update.
			handler.sendEmptyMessage(1);
		}
	}
}

/*
 * Shows a paged list of logistics companies fetched from the server, with pull-down refresh,
 * pull-up paging, tap to edit, long-press to delete and a header button to add a new one. Each
 * request is built and posted from a new thread with xUtils. Its reply callbacks only send
 * Messages to myHandler, which dismisses the wait dialog and changes mList, the list the adapter
 * shows. Pager and isRefresh are set before each list request and read when its reply is handled.
 * onResume resets them and reloads page one whenever the activity comes to the front, including on
 * return from the add/edit screen.
 */
package com.pelrelia.logistics.minitms.homepager.companymanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.bean.DataRequestData;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.homepager.addlogisticscompany.AddLogisticsCompanyActivity;
import com.pelrelia.logistics.minitms.homepager.companymanage.adapter.LogisticsCompanyAdapter;
import com.pelrelia.logistics.minitms.homepager.companymanage.bean.LogisticsCompanyBean;
import com.pelrelia.logistics.minitms.homepager.companymanage.bean.LogisticsCompanyDataValueBean;
import com.pelrelia.logistics.minitms.homepager.companymanage.bean.LogisticsCompanyDeleteBean;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.pulltorefreshandload.PullToRefreshLayout;
import org.pulltorefreshandload.pullableview.PullableListView;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * onCreate uses the injected views right after super.onCreate, so they must already be bound to
 * this layout by then.
 */
@ContentView(R.layout.logistics_company)
public class LogisticsCompanyActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

	@ViewInject(R.id.titlt_textView)
	private TextView titlt_textView;// 标题
	@ViewInject(R.id.back_linearLayout)
	private LinearLayout back_linearLayout;// 返回
	@ViewInject(R.id.manage_LinearLayout)
	private LinearLayout manage_LinearLayout;
	@ViewInject(R.id.logistics_company_listview)
	private PullableListView logistics_company_listview;// 列表控件
	@ViewInject(R.id.c_refresh_fincar_view)
	private PullToRefreshLayout c_refresh_fincar_view;// 刷新控件
	@ViewInject(R.id.manage_text)
	private TextView manage_text;// 菜单

	/**
	 * Shown before every reload in onResume and dismissed by myHandler on whatever message arrives
	 * first.
	 */
	private CommonWaitDialog waitDialog;
	private LogisticsCompanyAdapter mAdapter;

	/**
	 * True means the next successful list reply replaces mList, false means it is appended;
	 * onResume and onRefresh set it true, onLoadMore sets it false.
	 */
	private Boolean isRefresh = true;//刷新更多的唯一标识
	private boolean isLoad=false;

	/**
	 * One-based page number sent with each list request, together with limit as the page size.
	 */
	private int Pager=1;
	private int limit=10;
	/**
	 * The same list instance is handed to the adapter and only changed in place (clear, addAll,
	 * remove) before notifyDataSetChanged, so it must never be reassigned.
	 */
	private List<LogisticsCompanyDataValueBean> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c_refresh_fincar_view.setOnRefreshListener(this);
		// initView creates waitDialog, mList and mAdapter, which onResume uses; onResume always
		// runs after onCreate, so they exist by then.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Pager=1;
		isRefresh = true;
		// Emptying the list and refreshing the adapter at once hides stale rows while page one
		// loads.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		waitDialog.show();
		HttpLogisticsCompany();
	}

	private void initView(){
		titlt_textView.setText("管理常用物流公司");
		// Reveals the header button and labels it as add; its click opens
		// AddLogisticsCompanyActivity with no extra.
		if (manage_LinearLayout.getVisibility()==View.GONE){
			manage_LinearLayout.setVisibility(View.VISIBLE);
		}
		manage_text.setText("添加");
		waitDialog = new CommonWaitDialog(this,R.style.progress_dialog);
		mList = new ArrayList<LogisticsCompanyDataValueBean>();
		mAdapter=new LogisticsCompanyAdapter(getApplicationContext(),R.layout.logistics_company_list_item,mList);
		logistics_company_listview.setAdapter(mAdapter);
		logistics_company_listview.setOnItemLongClickListener(longClickListener);
		logistics_company_listview.setOnItemClickListener(mClickListener);
	}

	/**
	 * Bound by xUtils to the back and add buttons in the header.
	 */
	@Event(value={R.id.back_linearLayout,R.id.manage_LinearLayout})
	private void OnClick(View v){
		switch (v.getId()){
			case R.id.back_linearLayout:
				finish();
				break;
			case R.id.manage_LinearLayout:
				Intent intent=new Intent();
				intent.setClass(this,AddLogisticsCompanyActivity.class);
				startActivity(intent);
				break;
		}
	}

	/**
	 * 加载物流公司信息
	 *
	 */
	private void HttpLogisticsCompany() {
		// Building the request and posting it both happen off the main thread; results reach the
		// UI only through myHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				RequestParams params = new RequestParams(Constants.GetLogisticsCompanys);
				try {
					// The envelope carries the token, the page, the page size and a freshly built
					// LogisticsCompanyBean as JSON data; the whole envelope is then serialized
					// into one unnamed body parameter.
					DataRequestData requestData = new DataRequestData();
					LogisticsCompanyBean mCompanyBean=new LogisticsCompanyBean();
					requestData.setToken(Constants.RequestData.getToken());
					requestData.setPage(Pager); // 页号
					requestData.setLimit(limit);// 每页多少笔资料
					requestData.setData(JsonUtils.toJsonData(mCompanyBean));
					params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
					LogUtil.e("=======" + JsonUtils.toJsonData(mCompanyBean));
				} catch (Exception e) {
					e.printStackTrace();
				}
				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						LogUtil.e("SelectCarActivity------>>请求成功" + result);
						try {
							//解析返回结果
							ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);
							// A success flag with a parsed list yields Request_Success carrying
							// that list; a failure flag or a null list yields Request_Fail, which
							// shows a toast.
							if (returnsParameter.isSuccess()) {
								List<LogisticsCompanyDataValueBean> DataList = JsonUtils.parseLogisticsCompanyDataValueBean(result);
								if (DataList != null) {
									Message message = new Message();
									message.what = Constants.Request_Success;
									message.obj = DataList;
									myHandler.sendMessage(message);
								} else {
									Message message = new Message();
									message.what = Constants.Request_Fail;
									myHandler.sendMessage(message);
								}
							} else {
								Message message = new Message();
								message.what = Constants.Request_Fail;
								myHandler.sendMessage(message);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						LogUtil.e("SelectCarActivity------>>请求错误" + ex + "" + isOnCallback);
						// Network errors are reported the same way as server failures.
						myHandler.sendEmptyMessage(Constants.Request_Fail);
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						// A cancelled request sends no message.
						LogUtil.e("SelectCarActivity------>>请求取消" + cex);
					}

					@Override
					public void onFinished() {
						LogUtil.e("SelectCarActivity------>>请求结束");
					}
				});
			}
		}).start();
	}

	/**
	 * 删除物流公司
	 */
	private void HttpDeleteLogisticsCompany(final LogisticsCompanyDataValueBean mDataValueBean) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only the Org_Key of the chosen row is sent to identify the company to delete.
				RequestParams params = new RequestParams(Constants.DeleteLogisticsCompany);
				LogisticsCompanyDeleteBean mCompanyDeleteBean=new LogisticsCompanyDeleteBean();
				try {
					DataRequestData requestData = new DataRequestData();
					mCompanyDeleteBean.Org_Key=mDataValueBean.Org_Key;
					requestData.setToken(Constants.RequestData.getToken());
					requestData.setData(JsonUtils.toJsonData(mCompanyDeleteBean));
					params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
					LogUtil.e("=======" + JsonUtils.toJsonData(mCompanyDeleteBean));
				} catch (Exception e) {
					e.printStackTrace();
				}
				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						LogUtil.e("SelectCarActivity------>>请求成功" + result);
						try {
							ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(result);
							Message message = Message.obtain();
							if (returnsParameter.isSuccess()){
								message.what = Constants.Request_Delete;
								// The same bean object goes back to the handler, so mList.remove
								// can find that exact row.
								message.obj = mDataValueBean;
								myHandler.sendMessage(message);
							}else {
								message.what = Constants.Request_Fail;
								myHandler.sendMessage(message);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						LogUtil.e("SelectCarActivity------>>请求错误" + ex + "" + isOnCallback);
						myHandler.sendEmptyMessage(Constants.Request_Fail);
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						LogUtil.e("SelectCarActivity------>>请求取消" + cex);
					}

					@Override
					public void onFinished() {
						LogUtil.e("SelectCarActivity------>>请求结束");
					}
				});
			}
		}).start();
	}
	//刷新
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		//下拉刷新
		Pager =1;
		// Pull-down always goes back to page one, and its reply replaces the rows.
		isRefresh = true;
		HttpLogisticsCompany();
		// The refresh indicator is closed after a fixed three seconds, whether or not the reply
		// has arrived.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 3000);
	}
	//加载更多
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 上拉加载更多
		Pager++;
		// Pager is advanced before the request, so after page 1 a pull-up asks for page 2 and its
		// rows are appended.
		isRefresh = false;
		HttpLogisticsCompany();
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 3000);
	}


	AdapterView.OnItemClickListener mClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes mList directly, the list that backs the adapter.
			LogisticsCompanyDataValueBean mDataItemBean= mList.get(position);
			Intent intent=new Intent(LogisticsCompanyActivity.this,AddLogisticsCompanyActivity.class);
			// The bean travels as the Data extra, which lets AddLogisticsCompanyActivity open in
			// edit mode instead of add mode.
			intent.putExtra("Data",mDataItemBean);
			startActivity(intent);
		}
	};

	//长按事件
	AdapterView.OnItemLongClickListener longClickListener=new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			// Deletion needs confirmation; cancel only closes the dialog.
			new AlertDialog(LogisticsCompanyActivity.this).builder().setTitle("温馨提示").setMsg("是否删除？")
					.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						// The row is read again on confirm, using the position captured at the
						// long press.
						if (mList.get(position)!=null){
							HttpDeleteLogisticsCompany(mList.get(position));
					}
				}
			}).show();
			// Returning true consumes the long press, so the item click listener does not also
			// fire.
			return true;
		}
	};


	/**
	 * Created during construction on the main thread, so handleMessage runs there and can touch
	 * views and mList.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			waitDialog.dismiss();
			switch (msg.what) {
				case Constants.Request_Success://加载物流公司信息
					List<LogisticsCompanyDataValueBean> datalist = (List<LogisticsCompanyDataValueBean>) msg.obj;
					// On refresh, old rows are replaced only when the new page has any: an empty
					// page 1 leaves the current rows in place. On load-more, even an empty page is
					// appended, which adds nothing.
					if (isRefresh){
						if (datalist.size()>0){
							if ((mList !=null)&&mList.size()>0){
								mList.clear() ;
							}
							mList.addAll(datalist);
						}
					}else {
						mList.addAll(datalist);
					}
					mAdapter.notifyDataSetChanged();
					break;
				case Constants.Request_Fail:
					Toast.makeText(LogisticsCompanyActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
					break;
				case Constants.Request_Delete://删除物流公司信息
					// Removes the row by the bean instance sent back from the delete callback,
					// then redraws and confirms with a toast.
					LogisticsCompanyDataValueBean removed= (LogisticsCompanyDataValueBean) msg.obj;
					mList.remove(removed);
					mAdapter.notifyDataSetChanged();
					Toast.makeText(LogisticsCompanyActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

}

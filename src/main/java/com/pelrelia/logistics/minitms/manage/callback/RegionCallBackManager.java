/*
 * Forwards region picks to every live registered page. Pages are held through weak references, so
 * a page that never unregisters can still be collected. Each dispatch first takes a snapshot under
 * the lock and then calls the pages outside it, so a page may add or remove itself while being
 * notified.
 */
package com.pelrelia.logistics.minitms.manage.callback;

import com.pelrelia.logistics.minitms.callback.RegionDataCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择回调: 选中的省/市/区交给登记的页面
 * 页面只弱引用保存,关闭的页面随之释放
 */
public class RegionCallBackManager {
	private final List<WeakReference<RegionDataCallBack>> callBackList = new ArrayList<WeakReference<RegionDataCallBack>>();

	public synchronized void addCallBack(RegionDataCallBack callBack) {
		// Null and already-registered pages are ignored, so a page never receives the same pick
		// twice.
		if (callBack == null || indexOf(callBack) >= 0) {
			return;
		}
		callBackList.add(new WeakReference<RegionDataCallBack>(callBack));
	}

	public synchronized void removeCallBack(RegionDataCallBack callBack) {
		int index = indexOf(callBack);
		if (index >= 0) {
			callBackList.remove(index);
		}
	}

	/**
	 * 无TAG的选择结果
	 */
	public void fireCallBack(Object obj) {
		for (RegionDataCallBack callBack : getCallBacks()) {
			callBack.onRegionData(obj);
		}
	}

	/**
	 * 带TAG的选择结果(如发货/收货), 由页面按TAG区分
	 */
	public void fireCallBackByTag(Object obj, String tag) {
		for (RegionDataCallBack callBack : getCallBacks()) {
			callBack.onRegionDataByTag(obj, tag);
		}
	}

	private int indexOf(RegionDataCallBack callBack) {
		for (int i = 0; i < callBackList.size(); i++) {
			// Compares by identity; a reference whose page was collected yields null here.
			if (callBackList.get(i).get() == callBack) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 仍然存在的回调(清掉已释放的)
	 */
	private synchronized List<RegionDataCallBack> getCallBacks() {
		List<RegionDataCallBack> callBacks = new ArrayList<RegionDataCallBack>();
		// Walks backwards so removing a dead entry leaves the unvisited indexes intact; inserting
		// at the front keeps the snapshot in registration order.
		for (int i = callBackList.size() - 1; i >= 0; i--) {
			RegionDataCallBack callBack = callBackList.get(i).get();
			if (callBack == null) {
				callBackList.remove(i);
			} else {
				callBacks.add(0, callBack);
			}
		}
		return callBacks;
	}
}

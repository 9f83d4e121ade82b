/*
 * Eagerly created, process-wide singleton holding the single RegionCallBackManager that the region
 * list screens use to fire a picked city or district.
 */
package com.pelrelia.logistics.minitms.manage.callback;

public class CallBackManager {
	private RegionCallBackManager regionCallBackManager;
	private static CallBackManager ms_callbackManager = new CallBackManager();
	private CallBackManager(){
		regionCallBackManager = new RegionCallBackManager();
	}
	
	public static synchronized CallBackManager getInstance(){
		return ms_callbackManager;
	}

	public RegionCallBackManager getRegionCallBackManager() {
		return regionCallBackManager;
	}
	
	
}

/*
 * Loads the province, city and area tree from region.json in assets into a province list and two
 * name-keyed lookup maps. Data exists only after init has run; before that, or after a failed
 * read, the getters return empty or partial collections. init clears everything first, so calling
 * it again reloads instead of appending. The getters hand out the live collections, so a caller
 * that changes them changes the shared data.
 */
package com.pelrelia.logistics.minitms.procincialcity;

import android.content.Context;
import android.util.Log;

import com.pelrelia.logistics.minitms.bean.region.AreaBean;
import com.pelrelia.logistics.minitms.bean.region.CityBean;
import com.pelrelia.logistics.minitms.bean.region.ProvinceBean;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区数据,从assets中的region.json读取
 */
public class RegionManager {
    private static final String TAG = "RegionManager";
    /**
     * assets中的省市区数据文件
     */
    private static final String REGION_FILE = "region.json";
    /**
     * Created lazily in the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static RegionManager instance;
    /**
     * 全部省份
     */
    private List<ProvinceBean> mProvinceBeanList = new ArrayList<ProvinceBean>();
    /**
     * 省名称 -> 该省的市
     */
    private Map<String, List<CityBean>> mCityBeanMap = new HashMap<String, List<CityBean>>();
    /**
     * 市名称 -> 该市的区
     */
    private Map<String, List<AreaBean>> mAreaBeanMap = new HashMap<String, List<AreaBean>>();

    private RegionManager() {
    }

    public static synchronized RegionManager getInstance() {
        if (instance == null) {
            instance = new RegionManager();
        }
        return instance;
    }

    /**
     * 初始化城市地址
     */
    public synchronized void init(Context context) {
        mProvinceBeanList.clear();
        mCityBeanMap.clear();
        mAreaBeanMap.clear();
        try {
            List<ProvinceBean> provinceList = JsonUtils.parseProvinceList(readAsset(context, REGION_FILE));
            // A null parse result leaves all three collections empty.
            if (provinceList == null) {
                return;
            }
            for (ProvinceBean province : provinceList) {
                mProvinceBeanList.add(province);
                // A province without a city list maps to an empty list, so a lookup by a known
                // province name never returns null.
                List<CityBean> cityList = province.ListCity != null ? province.ListCity : new ArrayList<CityBean>();
                mCityBeanMap.put(province.PName, cityList);
                for (CityBean city : cityList) {
                    // Keyed only by city name, so if two provinces both contain a city named X,
                    // the area list of the province parsed later replaces the earlier one.
                    mAreaBeanMap.put(city.CName, city.List_Area != null ? city.List_Area : new ArrayList<AreaBean>());
                }
            }
        } catch (Exception e) {
            // A failure partway through keeps the provinces added before it.
            Log.e(TAG, "省市区数据读取失败: " + e.getMessage());
        }
    }

    private static String readAsset(Context context, String name) throws Exception {
        // Reads the whole file before decoding it as UTF-8, so a multi-byte character split across
        // two 4096-byte reads still decodes correctly.
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            // The stream is closed whether reading succeeds or throws.
            in.close();
        }
    }

    /**
     * Returns the live list; C_ShowProvinceListActivity copies it before use.
     */
    public List<ProvinceBean> getmProvinceBeanList() {
        return mProvinceBeanList;
    }

    public Map<String, List<CityBean>> getmCityBeanMap() {
        return mCityBeanMap;
    }

    public Map<String, List<AreaBean>> getmAreaBeanMap() {
        return mAreaBeanMap;
    }
}

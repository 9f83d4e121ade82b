/*
 * Lists the cities of one province for picking. onCreate reads the province name and an optional
 * tag from the intent, copies that province's entries from RegionManager's city map into a local
 * list and binds it to the list view. A tapped entry is fired through the shared
 * RegionCallBackManager, by tag when one came in, and the screen then closes. The back bar only
 * closes the screen.
 */
package com.pelrelia.logistics.minitms.procincialcity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.bean.region.CityBean;
import com.pelrelia.logistics.minitms.manage.callback.CallBackManager;
import com.pelrelia.logistics.minitms.procincialcity.RegionManager;
import com.pelrelia.logistics.minitms.procincialcity.adapter.C_CityAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.c_show_mdict_list)
public class C_ShowCityListActivity extends BaseActivity {
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.c_show_mdict_listView)
    private ListView cityListView;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    private List<CityBean> cityList;
    private C_CityAdapter cityAdapter;
    private String regionTag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlt_textView.setText("市");
        cityList = new ArrayList<CityBean>();
        regionTag = getIntent().getStringExtra("RegionTAG");
        final String provinceName = getIntent().getStringExtra("ProvinceName");
        // With no province name only a toast appears: no adapter or click listener is attached, so
        // the list stays blank.
        if(TextUtils.isEmpty(provinceName)){
            Toast.makeText(this, "错误的省份KEY!", Toast.LENGTH_LONG).show();
        }else {
            // The province name is trimmed before the lookup, so surrounding spaces in the extra
            // still match the map key.
            final List<CityBean> dataList = RegionManager.getInstance().getmCityBeanMap().get(provinceName.trim());
            // A missing or empty entry still gets an adapter, just over an empty list.
            if(dataList != null && dataList.size() > 0){
                cityList.addAll(dataList);
            }
            cityAdapter = new C_CityAdapter(cityList,  C_ShowCityListActivity.this);
            cityListView.setAdapter(cityAdapter);
            cityListView.setOnItemClickListener(myListener);
        }
    }

    @Event(value = {R.id.back_linearLayout},type = View.OnClickListener.class)
    private void Onclick(View v){
        switch (v.getId()) {
            case R.id.back_linearLayout:
                C_ShowCityListActivity.this.finish();
                break;
        }
    }

    AdapterView.OnItemClickListener myListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null entry ignores the tap and leaves the screen open.
            if(cityList.get(position) != null){
                // An empty or absent tag uses the untagged fire; otherwise the intent's tag is
                // passed along with the item.
                if(TextUtils.isEmpty(regionTag))
                    CallBackManager.getInstance().getRegionCallBackManager().fireCallBack(cityList.get(position));
                else
                    CallBackManager.getInstance().getRegionCallBackManager().fireCallBackByTag(cityList.get(position), regionTag);
                C_ShowCityListActivity.this.finish();
            }
        }
    };
}

/*
 * Shows the province names held by RegionManager and lets the user pick one. A tap sends the
 * chosen ProvinceBean to every page registered with RegionCallBackManager, tagged with the
 * Region_TAG extra when one was given, then closes the screen. If RegionManager has not loaded any
 * data, the list is empty.
 */
package com.pelrelia.logistics.minitms.procincialcity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.bean.region.ProvinceBean;
import com.pelrelia.logistics.minitms.manage.callback.CallBackManager;
import com.pelrelia.logistics.minitms.procincialcity.RegionManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择省, 选中后交回省份
 */
@ContentView(R.layout.c_show_mdict_list)
public class C_ShowProvinceListActivity extends BaseActivity {
    @ViewInject(R.id.back_linearLayout)
    private LinearLayout back_linearLayout;
    @ViewInject(R.id.c_show_mdict_listView)
    private ListView provinceListView;
    @ViewInject(R.id.titlt_textView)
    private TextView titlt_textView;
    private List<ProvinceBean> provinceList;
    private String regionTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlt_textView.setText("省");
        // Null or empty when the opener gave no tag; the pick is then sent untagged.
        regionTag = getIntent().getStringExtra(Constants.Region_TAG);
        // A private copy keeps list positions matching the adapter's names even if
        // RegionManager.init reloads later.
        provinceList = new ArrayList<ProvinceBean>(RegionManager.getInstance().getmProvinceBeanList());
        // Names are added in the same order as provinceList, so a tapped position indexes the
        // matching bean.
        List<String> nameList = new ArrayList<String>();
        for (ProvinceBean provinceBean : provinceList) {
            nameList.add(provinceBean.PName);
        }
        provinceListView.setAdapter(new ArrayAdapter<String>(this, R.layout.c_show_mdict_list_item,
                R.id.c_show_mdict_name_text, nameList));
        provinceListView.setOnItemClickListener(myListener);
    }

    @Event(value = {R.id.back_linearLayout}, type = View.OnClickListener.class)
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back_linearLayout:
                C_ShowProvinceListActivity.this.finish();
                break;
        }
    }

    /**
     * The field is initialised at construction, before onCreate attaches it to the list.
     */
    AdapterView.OnItemClickListener myListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProvinceBean provinceBean = provinceList.get(position);
            if (provinceBean != null) {
                // Which dispatch is used decides the receiving method: onRegionData without a tag,
                // onRegionDataByTag with one.
                if (TextUtils.isEmpty(regionTag))
                    CallBackManager.getInstance().getRegionCallBackManager().fireCallBack(provinceBean);
                else
                    CallBackManager.getInstance().getRegionCallBackManager().fireCallBackByTag(provinceBean, regionTag);
                // Closes only after dispatch; if the bean is null, the screen stays open.
                C_ShowProvinceListActivity.this.finish();
            }
        }
    };
}

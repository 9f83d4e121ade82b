/*
 * Static helpers, holding no state, that drive the receiving and waybill-edit forms. Checkbox
 * groups are made to act as single-choice sets. Province, city and area pickers are launched in
 * that order, each with a tag that tells the caller which side of the form the result belongs to.
 * setRegion and setContact write returned region or contact beans into the given text views, and
 * selectGoodsBreed offers the goods names held by the application.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.MiNiTmsApplication;
import com.pelrelia.logistics.minitms.bean.GoodsBreedBean;
import com.pelrelia.logistics.minitms.bean.region.AreaBean;
import com.pelrelia.logistics.minitms.bean.region.CityBean;
import com.pelrelia.logistics.minitms.bean.region.ProvinceBean;
import com.pelrelia.logistics.minitms.homepager.address.bean.MyAddressDetavalueBean;
import com.pelrelia.logistics.minitms.procincialcity.RegionManager;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowAreaListActivity;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowCityListActivity;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowProvinceListActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 收货 (The_goodsActivity) 与修改运单 (UpdateGoogsActivity) 共用的表单操作:
 * 单选的勾选框、省市区选择、常用联系人填写、货物品名
 */
public class GoodsForm {

    /**
     * 每组选项各只选一项 (不经 xUtils 的点击, 它会忽略连续的快速点击)
     */
    public static void oneOfEach(final CheckBox[]... groups) {
        // One listener serves every box. On a click, it checks the clicked box in each group that
        // contains it and clears the rest of that group.
        View.OnClickListener checkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CheckBox[] group : groups) {
                    if (Arrays.asList(group).contains(v)) {
                        // A CheckBox toggles itself before its click listener runs. Clicking the
                        // already checked box first unchecks it, and checkOne then checks it
                        // again, so once a choice is made the group cannot be emptied by clicking.
                        checkOne(v, group);
                    }
                }
            }
        };
        for (CheckBox[] group : groups) {
            for (CheckBox box : group) {
                box.setOnClickListener(checkListener);
            }
        }
    }

    /**
     * 一组选项中只选中指定的那一个
     */
    public static void checkOne(View checked, CheckBox... group) {
        for (CheckBox box : group) {
            // Compared by identity; a view that is not in the group leaves every box unchecked.
            box.setChecked(box == checked);
        }
    }

    public static void selectProvince(Activity activity, String tag) {
        activity.startActivity(new Intent(activity, C_ShowProvinceListActivity.class).putExtra(Constants.Region_TAG, tag));
    }

    public static void selectCity(Activity activity, String tag, TextView province) {
        // The city list is requested by the chosen province's name, so with no province a toast is
        // shown instead of the launch.
        if (TextUtils.isEmpty(province.getText())) {
            Toast.makeText(activity, "请先选择省", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(activity, C_ShowCityListActivity.class)
                .putExtra(Constants.ProvinceName, province.getText().toString())
                .putExtra(Constants.Region_TAG, tag));
    }

    public static void selectArea(Activity activity, String tag, TextView city) {
        // Same rule one level down: the area list is requested by the city's name.
        if (TextUtils.isEmpty(city.getText())) {
            Toast.makeText(activity, "请先选择市", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(activity, C_ShowAreaListActivity.class)
                .putExtra(Constants.CityName, city.getText().toString())
                .putExtra(Constants.Region_TAG, tag));
    }

    /**
     * 省市区选择结果: 选省时市、区取该省第一个市及其第一个区, 选市时区取第一个区
     */
    public static void setRegion(Object obj, TextView province, TextView city, TextView area) {
        if (obj instanceof ProvinceBean) {
            ProvinceBean provinceBean = (ProvinceBean) obj;
            province.setText(provinceBean.PName);
            List<CityBean> cityBeanList = RegionManager.getInstance().getmCityBeanMap().get(provinceBean.PName);
            // With no cities known for the province, a fresh CityBean is passed on instead. The
            // recursive call then still overwrites the city and area views rather than leaving the
            // previous province's values.
            setRegion(cityBeanList == null || cityBeanList.isEmpty() ? new CityBean() : cityBeanList.get(0), province, city, area);
        } else if (obj instanceof CityBean) {
            CityBean cityBean = (CityBean) obj;
            city.setText(cityBean.CName);
            // A null city name skips the lookup. With no areas found, the area text is set to
            // null, which a TextView shows as empty.
            List<AreaBean> areaBeanList = cityBean.CName == null ? null : RegionManager.getInstance().getmAreaBeanMap().get(cityBean.CName);
            area.setText(areaBeanList == null || areaBeanList.isEmpty() ? null : areaBeanList.get(0).AName);
        } else if (obj instanceof AreaBean) {
            area.setText(((AreaBean) obj).AName);
        }
    }

    /**
     * 常用联系人 (MyAddressDetavalueBean) 填入姓名、电话、省、市、区、地址
     */
    public static void setContact(Object obj, TextView name, TextView tel, TextView province, TextView city, TextView area, TextView address) {
        // Any other object leaves all six views unchanged.
        if (!(obj instanceof MyAddressDetavalueBean)) {
            return;
        }
        MyAddressDetavalueBean bean = (MyAddressDetavalueBean) obj;
        name.setText(bean.Man_Name);
        tel.setText(bean.Man_Tel);
        province.setText(bean.ManProvince);
        city.setText(bean.ManStation);
        area.setText(bean.ManStation_Area);
        address.setText(bean.Man_Address);
    }

    /**
     * 货物品名 (登录时载入)
     */
    public static void selectGoodsBreed(Activity activity, final TextView name_of_the) {
        final List<GoodsBreedBean> breeds = MiNiTmsApplication.getGoodsBreed();
        // The list comes from the application; when it is null or empty, a toast is shown and no
        // dialog opens.
        if (breeds == null || breeds.isEmpty()) {
            Toast.makeText(activity, "暂无货物品名", Toast.LENGTH_SHORT).show();
            return;
        }
        // names is built in the same order as breeds, so the index the dialog reports picks the
        // matching bean.
        String[] names = new String[breeds.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = breeds.get(i).GoodsBreed;
        }
        new android.app.AlertDialog.Builder(activity).setTitle("选择货物品名")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        name_of_the.setText(breeds.get(which).GoodsBreed);
                    }
                }).show();
    }
}

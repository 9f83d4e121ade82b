/*
 * Runs at process start: it stores itself in a static field, starts the xUtils framework, loads
 * region data through RegionManager and builds a database config. Static accessors then hand out
 * the instance, that config, newly built image-loading options and a cached list of goods breeds.
 * getInstatnce and getConfig return null until onCreate has run.
 */
package com.pelrelia.logistics.minitms;

import android.app.Application;
import android.util.Log;
import android.widget.ImageView;

import com.pelrelia.logistics.minitms.bean.GoodsBreedBean;
import com.pelrelia.logistics.minitms.procincialcity.RegionManager;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MiNiTmsApplication extends Application {
    public static MiNiTmsApplication mApplication;
    private static DbManager.DaoConfig config;
    private static ImageOptions imageOptions;
    public static String TAG = "MiNiTmsApplication";
    private static List<GoodsBreedBean> GoodsBreed;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // A failure during framework setup is only logged; onCreate carries on, so region loading
        // and the database config still run.
        try {
            x.Ext.init(this);
            x.Ext.setDebug(BuildConfig.DEBUG);
        } catch (Exception e) {
            Log.e(TAG, "e.getMessage()" + e.getMessage());
        }
        //初始化城市地址
        RegionManager.getInstance().init(this.getApplicationContext());

        // Version 1 with an empty upgrade listener; raising the version would call onUpgrade,
        // which changes nothing in the database.
        config = new DbManager.DaoConfig()
                .setDbName("db_i51eh")
                .setDbVersion(1)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
    }

    /**
     * 获取MiNiTmsApplication的实例
     *
     * @return A instance of MiNiTmsApplication
     */
    public synchronized static MiNiTmsApplication getInstatnce() {
        return mApplication;
    }

    public synchronized static DbManager.DaoConfig getConfig() {
        return config;
    }

    /**
     * 网络图片加载选项
     *
     * @return A instance of ImageOptions
     */
    public synchronized static ImageOptions getImageOptions() {
        // Builds new options on every call and overwrites the static field, so each caller gets a
        // fresh object.
        imageOptions = (new ImageOptions.Builder()
                .setCrop(true) // 很多时候设置了合适的scaleType也不需要它.
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.actionsheet_bottom_pressed)
                .setFailureDrawableId(R.drawable.cry)
                .build());

        return imageOptions;
    }

    /**
     * 获得货物品名
     */
    public static List<GoodsBreedBean> getGoodsBreed() {
        // Not synchronized, unlike the other accessors; returns null until setGoodsBreed has been
        // called.
        return GoodsBreed;
    }

    /**
     * 保存货物品名
     */
    public static void setGoodsBreed(List<GoodsBreedBean> goodsBreed) {
        // Stores the caller's list reference, so later changes to that list show up here.
        GoodsBreed = goodsBreed;
    }
}

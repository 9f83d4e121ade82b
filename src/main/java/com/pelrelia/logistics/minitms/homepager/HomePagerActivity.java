/*
 * Hosts the two-tab main screen: a ViewPager holding a HomePagerFragment and a MeFragment, with
 * two bottom tab layouts kept in step with it. Swiping and tapping both end in clearChioce
 * followed by iconChange. That pair resets both tabs to the grey look, then highlights one tab,
 * sets the title and moves the pager. onCreate must build the adapter in initViewPager before
 * initViews attaches it, and initData then marks the first tab. A second back press within two
 * seconds of the first exits the app through ActivityStackManager.
 */
package com.pelrelia.logistics.minitms.homepager;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.FragmentPagerAdapter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.HomePagerFragment;
import com.pelrelia.logistics.minitms.homepager.me.MeFragment;
import com.pelrelia.logistics.minitms.ui.ActivityStackManager;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomePagerActivity extends FragmentActivity{

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager ;

    /**
     * Built in initViewPager and attached to the pager in initViews; it is null until
     * initViewPager has run.
     */
    private FragmentPagerAdapter  mAdapter;
    /**
     * The order of pages here fixes the indexes iconChange uses: 0 is the home fragment, 1 the me
     * fragment.
     */
    private ArrayList<Fragment> fragmentsList ;

            @ViewInject(R.id.c_homepager_img)
            private ImageView  c_homepager_img ;
            @ViewInject(R.id.c_me_img)
            private ImageView  c_me_img ;
            @ViewInject(R.id.c_homepager_txt)
            private TextView c_homepager_txt ;
            @ViewInject(R.id.c_me_txt)
            private TextView c_me_txt ;
            @ViewInject(R.id.c_homepager_layout)
            private RelativeLayout c_homepager_layout ;

            @ViewInject(R.id.c_me_layout)
            private RelativeLayout c_me_layout ;

            @ViewInject(R.id.titlt_textView)
            private TextView titlt_textView ;

            @ViewInject(R.id.back)
            private ImageView  back ;
            @ViewInject(R.id.back_linearLayout)
            private LinearLayout back_linearLayout ;

    /**
     * Label color for an unselected tab, applied by clearChioce; a selected label gets 0xFF00ABED
     * instead.
     */
    private  int  Gray  = 0xFF7B7873 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pager);
        // Fills the @ViewInject fields from the layout just set, so it must follow setContentView
        // and come before any use of those views.
        x.view().inject(this);
        // The translucent status flag exists only from KitKat on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //设置状态栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        back.setVisibility(View.GONE);//设置返回键不可见
        // initViewPager creates mAdapter, which initViews then hands to the pager; swapping these
        // two calls would attach a null adapter.
        initViewPager();
        initViews();
        initData() ;

    }



    /**
     * 按键页面改变监听
     */
    private void initViews() {
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("------","------------------------="+state);
                // SETTLING is reported once a swipe or setCurrentItem starts animating toward a
                // page. By then getCurrentItem already returns the target page, so the tabs switch
                // before the animation ends.
                if (state==ViewPager.SCROLL_STATE_SETTLING){
                    int  num = viewPager.getCurrentItem() ;
                    // Both tabs are reset first, because iconChange only paints the chosen one.
                    clearChioce();
                    iconChange(num);
                }
            }
        });

        c_homepager_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearChioce();
                // Passes the layout's view id, which iconChange matches in the same case as page
                // index 0 or 1. The setCurrentItem there can start a settle that also runs the
                // pager listener, which repaints the same tab.
                iconChange(v.getId());
            }
        });
        c_me_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearChioce();
                iconChange(v.getId());
            }
        });
    }

    /**
     * 初始化viewpager页面
     */
    private void initViewPager() {
        fragmentsList = new ArrayList<Fragment>();
        fragmentsList.add(HomePagerFragment.getFragment());
        fragmentsList.add(MeFragment.getFragment());

        //添加集合页面的管理到viewpager中
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
    }

    /**
     * 清除全部选中
     */
    private void clearChioce(){
        // Both tabs go back to their unselected icons and grey labels; each caller follows with
        // iconChange to mark one.
        c_homepager_img.setImageResource(R.drawable.home_grey);
        c_homepager_txt.setTextColor(Gray);
        c_me_img.setImageResource(R.drawable.me);
        c_me_txt.setTextColor(Gray);
    }

    /**
     * 初始化按键默认选项
     */
    private void initData() {
        // Starting state: the home tab is highlighted and titled, and the pager is on page 0. The
        // me tab is left as the layout sets it.
        c_homepager_img.setImageResource(R.drawable.home);
        c_homepager_txt.setTextColor(0xFF00ABED);
        //TODO 设置titlt的中间值
        titlt_textView.setText("首页");
        viewPager.setCurrentItem(0);  //设置默认选项卡
    }


    /**
     * Takes either a page index from the pager listener or a tab layout's view id from a tap, and
     * both routes to one tab share a case. For example, 1 and R.id.c_me_layout both highlight the
     * me tab, set its title and show page 1. Any other value changes nothing, which after
     * clearChioce leaves both tabs grey.
     */
    public void iconChange(int num){
        switch (num){
            case R.id.c_homepager_layout:
            case 0:
                c_homepager_img.setImageResource(R.drawable.home);
                c_homepager_txt.setTextColor(0xFF00ABED);
                //TODO 设置titlt的中间值
                titlt_textView.setText("首页");
                viewPager.setCurrentItem(0);
                break;
            case R.id.c_me_layout:
            case 1:
                c_me_img.setImageResource(R.drawable.tab_me);
                c_me_txt.setTextColor(0xFF00ABED);
                //TODO 设置titlt的中间值
                titlt_textView.setText("我的");
                viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }

    }

    /**
             * 捕获返回键的方法1
             */
            public long mExitTime;


            /**
             * Handles only the first, non-repeated back event. mExitTime starts at 0, so the first
             * press always shows the toast and records the time. A second press within 2000 ms
             * exits: presses at t and t+1500 exit, while t and t+2500 show the toast again and
             * restart the window. Returning true keeps the first press from closing the activity.
             */
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                    if ((System.currentTimeMillis() - mExitTime) > 2000) {
                        Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                        mExitTime = System.currentTimeMillis();

                    } else {
                        ActivityStackManager.getInstance().AppExit(this);
                    }
                    return true;
                }
                // Other keys, and repeats of a held back key, get the default handling.
                return super.onKeyDown(keyCode, event);
            }

}

/*
 * Pager adapter that serves pages straight from a list of fragments, page i being list element i.
 */
package com.pelrelia.logistics.minitms.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 首页 ViewPager 的页面适配器: 依次显示给定的 Fragment。
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final List<Fragment> fragmentsList;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
        super(fm);
        this.fragmentsList = fragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        // The support base class calls this only when it has no fragment stored for that position.
        return fragmentsList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is never reached with it.
        return fragmentsList == null ? 0 : fragmentsList.size();
    }
}

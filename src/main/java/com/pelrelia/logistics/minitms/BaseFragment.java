/*
 * Base fragment whose onCreateView has xUtils inflate the @ContentView layout into the container
 * and bind annotated fields; getContext hands back the host activity.
 */
package com.pelrelia.logistics.minitms;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * Fragment基类：按@ContentView加载布局并注入视图
 */
public class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    /**
     * support-v4 r7 的Fragment没有getContext()
     */
    public Context getContext() {
        // Returns null while the fragment is not attached, as getActivity does.
        return getActivity();
    }
}

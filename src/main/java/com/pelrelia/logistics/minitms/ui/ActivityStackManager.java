/*
 * Keeps one process-wide list of registered activities so that all activities of one class, or all
 * of them, can be finished from anywhere. getInstance creates the single instance on first use.
 * addActivity and removeActivity keep the list in step with callers, and both finishing methods
 * work on a snapshot before calling finish.
 */
package com.pelrelia.logistics.minitms.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 界面栈管理
 */
public class ActivityStackManager {
    private static ActivityStackManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * 添加界面到栈
     */
    public void addActivity(Activity activity) {
        // Null and an activity already present are ignored, so each activity appears at most once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从栈中移除界面
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的界面
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because the loop removes from activityStack itself; only the exact
        // class matches, not subclasses.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 退出应用程序：结束所有登记的界面（已启动但尚未创建的界面不受影响）
     */
    public void AppExit(Context context) {
        List<Activity> all = new ArrayList<Activity>(activityStack);
        // The stack is emptied before any finish call, so a removeActivity made meanwhile has
        // nothing left to remove.
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The caller's own activity is finished as well, even if it was never added.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}

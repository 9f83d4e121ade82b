/*
 * Base for every screen. onCreate lets xUtils inflate the @ContentView layout and bind annotated
 * fields and click handlers, then registers the activity in the shared ActivityStackManager;
 * onDestroy removes it again. The skipActivity overloads start the target through the matching
 * showActivity and then finish the given activity, while showActivity only starts the target.
 */
package com.pelrelia.logistics.minitms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrelia.logistics.minitms.ui.ActivityStackManager;
import com.pelrelia.logistics.minitms.ui.ISkipActivity;

import org.xutils.x;

/**
 * 所有界面的基类：注入视图（@ContentView/@ViewInject/@Event），并登记到界面栈
 */
public class BaseActivity extends Activity implements ISkipActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, so subclasses must call super.onCreate before touching any
        // @ViewInject field.
        x.view().inject(this);
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the activity before super.onDestroy keeps the shared stack from holding a
        // reference to a destroyed screen.
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 跳转并关闭当前界面
     */
    @Override
    public void skipActivity(Activity aty, Intent it) {
        showActivity(aty, it);
        // The activity passed in is finished, not this one, and only after the new screen has been
        // started.
        aty.finish();
    }

    @Override
    public void skipActivity(Activity aty, Class<?> cls) {
        showActivity(aty, cls);
        aty.finish();
    }

    @Override
    public void skipActivity(Activity aty, Class<?> cls, Bundle extras) {
        showActivity(aty, cls, extras);
        aty.finish();
    }

    /**
     * 跳转，不关闭当前界面
     */
    @Override
    public void showActivity(Activity aty, Intent it) {
        aty.startActivity(it);
    }

    @Override
    public void showActivity(Activity aty, Class<?> cls) {
        aty.startActivity(new Intent(aty, cls));
    }

    @Override
    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(aty, cls);
        // A null Bundle starts the target with no extras instead of failing.
        if (extras != null) {
            intent.putExtras(extras);
        }
        aty.startActivity(intent);
    }
}

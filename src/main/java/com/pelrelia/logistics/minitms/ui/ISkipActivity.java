/*
 * Navigation contract with two families of overloads, skipActivity and showActivity, each taking
 * the current Activity plus a ready Intent, a target class, or a class with an extras Bundle.
 */
package com.pelrelia.logistics.minitms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 跳转Activity
 *
 */
public interface ISkipActivity {
	public void skipActivity(Activity aty, Intent it);
    public void skipActivity(Activity aty, Class<?> cls);
    public void skipActivity(Activity aty, Class<?> cls, Bundle extras);
    
    public void showActivity(Activity aty, Intent it);
    public void showActivity(Activity aty, Class<?> cls);
    public void showActivity(Activity aty, Class<?> cls, Bundle extras);

}

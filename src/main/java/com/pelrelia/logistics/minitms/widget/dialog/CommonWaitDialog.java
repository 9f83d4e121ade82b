/*
 * Builds a dialog with the caller's theme and the c_progress_dialog layout that ignores touches
 * outside it, though the back key can still cancel it.
 */
package com.pelrelia.logistics.minitms.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pelrelia.logistics.minitms.R;

/**
 * 请求进行中显示的等待框
 */
public class CommonWaitDialog extends Dialog {

    public CommonWaitDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.c_progress_dialog);
        setCanceledOnTouchOutside(false);
    }
}

/*
 * Adds a clear button to a text field. The platform delete icon sits in the right
 * compound-drawable slot only while the field has focus and holds text, and releasing a touch over
 * it empties the field. setDelVisible recomputes this after every text change, every focus change
 * and once at construction. onTouchEvent recognises the button by comparing the current right
 * drawable with the stored icon.
 */
package com.pelrelia.logistics.minitms.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带一键清除的输入框: 获得焦点且有内容时右侧显示删除图标, 点击图标清空内容。
 */
public class EditTextWithDel extends EditText {
    private Drawable mDelDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mDelDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
        if (mDelDrawable != null) {
            // Bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
            // draws with the bounds the drawable already has.
            mDelDrawable.setBounds(0, 0, mDelDrawable.getIntrinsicWidth(), mDelDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDelVisible();
            }
        });
        setDelVisible();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // super runs first so that isFocused already reports the new focus state.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDelVisible();
    }

    /** 有焦点且有内容时显示删除图标, 否则隐藏; 其余方向的图标保持不变。 */
    private void setDelVisible() {
        Drawable[] ds = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // Indices 0, 1 and 3 are left, top and bottom; they are passed back unchanged so only the
        // right slot changes.
        setCompoundDrawables(ds[0], ds[1], show ? mDelDrawable : null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch is checked, and only while the icon is shown.
        if (mDelDrawable != null && event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawables()[2] == mDelDrawable) {
            float x = event.getX();
            // The hit band runs from where the total right padding begins to the inner edge of the
            // plain right padding, that is the icon plus its drawable padding; the vertical
            // position isn't checked. A hit is consumed and not passed on to EditText.
            if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Runs a plate keyboard as a full-width dialog at the bottom of the screen, keeping the typed
 * plate in a StringBuilder of at most MAX_LENGTH characters. Key buttons are built in code from
 * row strings. Each tap goes through onKey, which appends or deletes one character, calls refresh
 * and then reports the buffer through onProcess. refresh redraws the plate text and rebuilds the
 * keys only when the buffer changes between empty (province rows) and non-empty (letter and digit
 * rows). The 完成 button closes the dialog before passing the buffer to onFinish, and show hides the
 * system soft keyboard first.
 */
package com.pelrelia.logistics.minitms.widget.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.R;

/**
 * 车牌号输入键盘 (从屏幕底部弹出): 第一个字符是省份简称, 之后是字母和数字 (车牌不用 I 和 O)。
 * 每输入或删除一个字符回调 onProcess, 点"完成"回调 onFinish 并关闭键盘。
 */
public class VehiclePlateKeyboard {
    /** 普通车牌 7 位, 新能源车牌 8 位。 */
    private static final int MAX_LENGTH = 8;
    /**
     * Each string is one row and each character one key; buildKeys adds the delete key to the last
     * row only, so the final row holds one province key and a double-width delete key.
     */
    private static final String[] PROVINCE_ROWS = {
            "京津沪渝冀豫云辽黑湘", "皖鲁新苏浙赣鄂桂甘晋", "蒙陕吉闽贵粤青藏川宁", "琼"};
    /**
     * Row lengths are 10, 8, 9 and 7 in a row weight sum of 10, so shorter rows leave unused
     * space; the last row fills 7 units of keys plus 2 for delete.
     */
    private static final String[] CHAR_ROWS = {
            "1234567890", "QWERTYUP", "ASDFGHJKL", "ZXCVBNM"};
    /**
     * onKey compares each key against this label to tell a deletion from input; every other key is
     * a single character, so none can equal it.
     */
    private static final String DELETE = "删除";

    private final Context mContext;
    private final OnKeyActionListener mListener;
    private final Dialog mDialog;
    private final TextView mPlateText;
    private final LinearLayout mKeysLayout;
    /**
     * Holds the plate that the text view shows and that both callbacks receive.
     */
    private final StringBuilder mPlate = new StringBuilder();
    /** 当前显示的键盘: true 为省份, false 为字母数字, null 为还未显示。 */
    private Boolean mProvinceShown;

    public VehiclePlateKeyboard(Context context, OnKeyActionListener listener) {
        this.mContext = context;
        this.mListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_vehicle_plate, null);
        mPlateText = (TextView) view.findViewById(R.id.keyboard_plate_text);
        mKeysLayout = (LinearLayout) view.findViewById(R.id.keyboard_keys_layout);
        view.findViewById(R.id.keyboard_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before onFinish runs, and the buffer is passed as it
                // stands, even when it is empty or shorter than a full plate.
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onFinish(mPlate.toString());
                }
            }
        });
        mDialog = new Dialog(context, R.style.keyboard_dialog);
        mDialog.setContentView(view);
        // Touching outside closes the dialog without calling onFinish, and the buffer keeps its
        // contents for the next show.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // mProvinceShown is still null at this point, so this first refresh builds the province
        // rows.
        refresh();
    }

    /** 键盘打开时已有的车牌 (例如修改车辆时原来的车牌)。 */
    public void setDefaultPlateNumber(String plate) {
        // Replaces the buffer rather than appending. A longer plate is cut to its first 8
        // characters, for example a 10-character string keeps characters 0 to 7. A null plate
        // leaves the buffer empty.
        mPlate.setLength(0);
        if (plate != null) {
            mPlate.append(plate.length() > MAX_LENGTH ? plate.substring(0, MAX_LENGTH) : plate);
        }
        // Calls no listener; a non-empty default switches the keys to letters and digits.
        refresh();
    }

    /** 收起系统输入法并弹出车牌键盘; parent 是当前界面的任一 View。 */
    public void show(View parent) {
        // A null parent gives no window token, so the soft keyboard is left as it is.
        if (parent != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        }
        mDialog.show();
    }

    private void onKey(String key) {
        // On an empty buffer a delete returns early, with no refresh and no onProcess; a key
        // pressed on a full buffer is dropped the same way.
        if (DELETE.equals(key)) {
            if (mPlate.length() == 0) {
                return;
            }
            mPlate.deleteCharAt(mPlate.length() - 1);
        } else {
            if (mPlate.length() >= MAX_LENGTH) {
                return;
            }
            mPlate.append(key);
        }
        // Refresh runs before the callback so the text and key set already match the plate the
        // listener gets; deleting the only character brings back the province rows.
        refresh();
        if (mListener != null) {
            mListener.onProcess(mPlate.toString());
        }
    }

    /** 显示当前车牌, 并按已输入的长度切换省份键盘 / 字母数字键盘。 */
    private void refresh() {
        mPlateText.setText(mPlate.toString());
        boolean province = mPlate.length() == 0;
        // The null check covers the first call; after that, rows are rebuilt only on a switch, so
        // typing within one mode keeps the existing buttons.
        if (mProvinceShown == null || mProvinceShown != province) {
            mProvinceShown = province;
            buildKeys(province ? PROVINCE_ROWS : CHAR_ROWS);
        }
    }

    private void buildKeys(String[] rows) {
        mKeysLayout.removeAllViews();
        Resources res = mContext.getResources();
        int height = res.getDimensionPixelSize(R.dimen.keyboard_key_height);
        int gap = res.getDimensionPixelSize(R.dimen.keyboard_key_gap);
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            // Keys take width by weight out of 10 units, so a row using fewer units leaves a gap
            // instead of stretching its keys.
            row.setWeightSum(10);
            String keys = rows[r];
            for (int i = 0; i < keys.length(); i++) {
                row.addView(makeKey(String.valueOf(keys.charAt(i))), keyParams(1, height, gap));
            }
            if (r == rows.length - 1) {
                row.addView(makeKey(DELETE), keyParams(2, height, gap));
            }
            mKeysLayout.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private LinearLayout.LayoutParams keyParams(float weight, int height, int gap) {
        // Width 0 with a weight lets the row share its width by weight. Half the gap on each side
        // gives a full gap between neighbours: a gap of 6 px gives 3 px margins and 6 px between
        // keys, while an odd gap loses 1 px to integer division.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height, weight);
        lp.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
        return lp;
    }

    private Button makeKey(final String key) {
        Button button = new Button(mContext);
        button.setText(key);
        button.setAllCaps(false);
        // Zeroing the padding and minimum sizes keeps the Button defaults from making keys wider
        // or taller than their weighted width and fixed height.
        button.setPadding(0, 0, 0, 0);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setTextColor(mContext.getResources().getColor(R.color.keyboard_key_text));
        // Each key gets its own new drawable from keyBackground, so buttons share no drawable
        // state.
        button.setBackgroundDrawable(keyBackground());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key);
            }
        });
        return button;
    }

    private StateListDrawable keyBackground() {
        Resources res = mContext.getResources();
        float radius = res.getDimension(R.dimen.keyboard_key_radius);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setColor(res.getColor(R.color.keyboard_key_frontend_color_normal));
        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(radius);
        pressed.setColor(res.getColor(R.color.keyboard_key_frontend_color_pressed));
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, and the empty state set matches
        // every state, so the pressed entry must come first or it would never show.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, normal);
        return states;
    }
}

/*
 * Builds a full-width option list anchored to the bottom of the screen in a Dialog. builder()
 * inflates the layout, wires the cancel row and creates the dialog, so it must be called before
 * any setter. addSheetItem only collects items, and they become rows when show() runs. Each row
 * dismisses the dialog and then reports its 1-based position to its listener.
 */
package com.pelrelia.logistics.minitms.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项框：builder().setTitle(..).addSheetItem(..).show()
 */
public class ActionSheetDialog {
    private final Context context;
    /**
     * Created by builder(); null until then.
     */
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_cancel;
    private LinearLayout lLayout_content;
    /**
     * Set by setTitle; decides whether the first item gets a divider above it.
     */
    private boolean showTitle = false;
    /**
     * Kept in the order items were added; rows are built from it on each show().
     */
    private final List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // A minimum width equal to the screen width keeps the sheet from shrinking to its content.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchors the window to the bottom-left corner with zero offsets and full width, so it
            // spans the bottom edge.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        showTitle = true;
        // The title becomes visible only here; otherwise it keeps whatever visibility the layout
        // declares.
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加一个选项
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public ActionSheetDialog addSheetItem2(String strItem, SheetItemColor color,
                                           OnSheetItemClickListener listener) {
        return addSheetItem(strItem, color, listener);
    }

    private void setSheetItems() {
        // Cleared first so that calling show() again rebuilds the rows instead of duplicating
        // them.
        lLayout_content.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        // 48 dp rounded to pixels: at density 1.33125, 63.9 becomes 64 and not 63.
        int height = (int) (48 * density + 0.5f);
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Listeners get 1-based positions: the first item reports 1.
            final int index = i + 1;
            final SheetItem item = sheetItemList.get(i);
            // A 1 px divider goes above every item except the first, and above the first too when
            // a title is shown.
            if (i > 0 || showTitle) {
                View line = new View(context);
                line.setBackgroundColor(context.getResources().getColor(R.color.line));
                lLayout_content.addView(line, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            // Size 18 in sp, the default unit of setTextSize(float).
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            // An item added with a null color is drawn in Blue.
            SheetItemColor color = item.color == null ? SheetItemColor.Blue : item.color;
            textView.setTextColor(context.getResources().getColor(color.getColorRes()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, and closes even when there is no
                    // listener.
                    dialog.dismiss();
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(index);
                    }
                }
            });
            lLayout_content.addView(textView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Maps each choice to a colour resource id, which is resolved when the rows are built.
     */
    public enum SheetItemColor {
        Blue(R.color.actionsheet_blue), Red(R.color.car_list_item_red);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    /**
     * Holds one item's text, colour and listener until show() builds its row.
     */
    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }
}

/*
 * An ImageView preset to show the whole image at its own aspect ratio.
 */
package com.pelrelia.logistics.minitms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 查看大图用的 ImageView: 图片按原比例缩放到整张显示在控件内。
 */
public class ScaleImageView extends ImageView {
    public ScaleImageView(Context context) {
        super(context);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Lets the view adjust its bounds to the image's aspect ratio; FIT_CENTER scales uniformly
        // so the full image fits and is centred.
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }
}

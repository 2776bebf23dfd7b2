/*
 * Icon view built on BaseUI that supplies the RzImage styleable and the ui_image layout.
 * getTypeArray reads icon_src and icon_color from the XML attributes into fields, and setView
 * applies them to the imgSrc ImageView.
 */
package com.elredex.zaez.zk.rzview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elredex.zaez.zk.R;

public class RzImage extends BaseUI {

    ImageView iconImg;
    private Drawable icon_src; // icon属性图标
    private int icon_color; // icon颜色属性

    public RzImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] setStyleable() {
        return R.styleable.RzImage;
    }

    @Override
    protected int setLayout() {
        return R.layout.ui_image;
    }

    /**
     * 加载UI布局方法，初始化UI
     * 必须添加到此方法中
     */
    @Override
    protected void getTypeArray(TypedArray typedArray) {

        iconImg = findViewById(R.id.imgSrc);

        icon_src = typedArray.getDrawable(R.styleable.RzImage_icon_src);
        // Without icon_color in XML, the icon is tinted with icon_color_gray.
        icon_color = typedArray.getColor(R.styleable.RzImage_icon_color, getResources().getColor(R.color.icon_color_gray));

    }

    /**
     * 为UI进行赋值
     */
    @Override
    protected void setView() {
        // A missing icon_src attribute gives null here, which leaves the ImageView without an
        // image.
        iconImg.setImageDrawable(icon_src);
        iconImg.setColorFilter(icon_color);
    }


    public void setImageResource(int resId) {
        iconImg.setImageResource(resId);
    }

    /**
     * Replaces the tint from icon_color; ImageView.setColorFilter(int) uses SRC_ATOP, so the icon
     * keeps its shape and takes the new color.
     */
    public void setColorFilter(int color) {
        iconImg.setColorFilter(color);
    }
}

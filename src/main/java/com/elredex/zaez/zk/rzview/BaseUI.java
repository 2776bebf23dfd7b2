/*
 * Base compound view that inflates a subclass's layout into itself, reads that subclass's
 * styleable attributes from XML, and then lets it fill in its views. The constructor calls
 * setLayout, setStyleable, getTypeArray and then setView in that order. All four run before the
 * subclass constructor body and its field initializers, so they must not rely on fields set there.
 */
package com.elredex.zaez.zk.rzview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 自定义View的帮助类
 */

public abstract class BaseUI extends RelativeLayout {
    protected Context context;

    protected BaseUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, setLayout(), this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, setStyleable());
        getTypeArray(typedArray);
        // The TypedArray is recycled before setView runs, so every attribute must be copied out
        // inside getTypeArray.
        typedArray.recycle();
        setView();
    }

    /**
     * 设置布局文件layout
     *
     * @return
     */
    protected abstract int setLayout();

    /**
     * 获取XML中配置的属性
     *
     * @param typedArray
     */
    protected abstract void getTypeArray(TypedArray typedArray);

    /**
     * 设置属性
     *
     * @return
     */
    protected abstract int[] setStyleable();

    /**
     * 设置界面的值
     *
     */
    protected abstract void setView();

}

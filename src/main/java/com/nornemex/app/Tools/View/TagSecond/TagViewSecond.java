/*
 * A TextView used as a tag. It starts with empty text and the blue tag background, and it records
 * in color the name of the background last chosen through setSelfBackground.
 */
package com.nornemex.app.Tools.View.TagSecond;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nornemex.app.R;

/**
 * 标签 view
 */
public class TagViewSecond extends TextView {

    //能否点击
    private boolean mCheckEnable = true;

    /**
     * Every constructor sets this to "Blue" before init() applies the blue drawable, so the name
     * and the background agree from the start.
     */
    public String color;
    public TagViewSecond(Context context) {
        super(context);color="Blue";
        init();  //初始化TextView的背景图片
    }
    //重写父类三个构造方法

    public TagViewSecond(Context context, AttributeSet attrs) {
        super(context, attrs);color="Blue";
        init();
    }

    public TagViewSecond(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);color="Blue";
        init();
    }
    /**
     * 初始化文字和默认背景
     */
    public void init() {
        //设置Text内容
        this.setText("");
        // The blue drawable is the default, matching the initial value of color.
        this.setBackgroundResource(R.drawable.tag_bg_bule);
    }
    /**
     * 自定义背景图片，"Green" 为绿色，其余为蓝色
     *
     */
        public void setSelfBackground(String colorb) {
        color=colorb;
            // The comparison is exact and case-sensitive, so only "Green" selects green and
            // anything else, "green" included, falls back to blue; a null argument throws a
            // NullPointerException here, after color has already been set to null.
            if(colorb.equals("Green"))
            this.setBackgroundResource(R.drawable.tag_bg_green);
            else
                this.setBackgroundResource(R.drawable.tag_bg_bule);
    }
    public void setCheckEnable(boolean enable) {
        mCheckEnable = enable;
    }
    /**
     * 设置选中状态
     */
    public void setChecked(boolean isChecked) {
    }

}

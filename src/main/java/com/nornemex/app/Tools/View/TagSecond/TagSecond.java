/*
 * Holds one tag's id, title, background resource id, left and right drawable resource ids and
 * checked flag, each with a getter and setter. It is Serializable, and fields left unset by the
 * chosen constructor keep their defaults of 0, null or false.
 */
package com.nornemex.app.Tools.View.TagSecond;

import java.io.Serializable;

/**
 * 标签实体类
 */
public class TagSecond implements Serializable{

    /**
     * Carries the same value as in Tag; it only has to stay fixed for this class so its serialized
     * instances remain readable.
     */
    private static final long serialVersionUID =  2684657309332033242L;

    //id
    private int id;
    //标题
    private String title;
    //背景资源id
    private int backgroundResId;
    //记录是否被选中
    private boolean isChecked;

    //左侧 drawable
    private int leftDrawableResId;
    //右侧 drawable
    private int rightDrawableResId;

    public TagSecond() {
    }

    /**
     * Only id and title are set here; resource ids remain 0 and the checked flag false.
     */
    public TagSecond(int id, String title){
        this.id = id;
        this.title = title;
    }


    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }


    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

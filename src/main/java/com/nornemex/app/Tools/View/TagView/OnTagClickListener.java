package com.nornemex.app.Tools.View.TagView;

/**
 * 标签点击事件监听接口
 */
public interface OnTagClickListener {

    /**
     * 点击tag标签时候执行接口回调
     * @param position tag的position
     * @param tag tag模型对象
     */
    void onTagClick(int position , Tag tag);

}

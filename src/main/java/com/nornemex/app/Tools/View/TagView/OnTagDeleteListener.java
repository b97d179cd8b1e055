package com.nornemex.app.Tools.View.TagView;

/**
 * tag删除标签事件监听器
 */
public interface OnTagDeleteListener {

    /**
     * 删除事件
     * @param position tag的position
     * @param tag 删除的tag
     */
    void onTagDeleted(int position,Tag tag);
}

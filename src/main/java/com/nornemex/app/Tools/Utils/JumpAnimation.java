/*
 * Static helpers for Activity transitions and slide animations. The transition methods cast the
 * context to Activity, so another Context throws ClassCastException. They call
 * overridePendingTransition, which applies right after startActivity or finish. The two
 * TranslateAnimation builders mirror each other: one slides a view down by its own height, the
 * other brings it back.
 */
package com.nornemex.app.Tools.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.animation.TranslateAnimation;

import com.nornemex.app.R;

public class JumpAnimation {

    /**
     * 向左的平滑切换
     * @param context 上下文
     */
    public static void DynamicBack(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    /**
     * 向右的平滑切换
     * @param context 上下文
     */
    public static void Dynamic(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * 向下的平滑退出切换
     * @param context 上下文
     */
    public static void DynamicDown(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.slide_down_to,
                R.anim.slide_down_from);
    }

    /**
     * 向上的平滑切换效果
     * @param context 上下文
     */
    public static void DynamicTop(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.slide_top_from,
                R.anim.slide_top_to);
    }

    /**
     * 渐变式消失，用于对Activity之间的切换。后者不动，前者产生渐变消失的效果。
     * @param context 上下文
     */
    public static void FadeTo(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.hold,
                R.anim.fade);
    }

    /**
     * 移动到屏幕底部视图并隐藏
     * @return 平移动画
     */
    public static TranslateAnimation moveToViewBottom() {
        // Y goes from 0 to 1.0 of the view's own height, so the view ends one full height below
        // its place while X stays put.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        // Hiding takes 500 ms, longer than the 200 ms return below.
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 回到屏幕位置
     * @return 平移动画
     */
    public static TranslateAnimation moveToViewLocation() {
        // Starts one own height below and ends at the laid-out position, the reverse of
        // moveToViewBottom.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(200);
        return mHiddenAction;
    }
}

/*
 * Builds TranslateAnimation objects that slide a view by whole multiples of its own size. Each
 * call returns a fresh animation with its duration set, and the caller starts it on a view.
 */
package com.nornemex.app.Tools.Utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
	private static final String TAG = AnimationUtil.class.getSimpleName();

	/**
	 * 从控件所在位置移动到控件的底部
	 *
	 */
	public static TranslateAnimation moveToViewBottom() {
		// Y moves from 0 to +1.0 of the view's own height, so the view ends one full height below
		// where it started, over 100 ms.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, +1.0f);
		mHiddenAction.setDuration(100);
		return mHiddenAction;
	}

	/**
	 * 从控件右侧移动到控件所在位置
	 * （参数依次为：水平开始位置，水平结束位置，竖直开始位置，竖直结束位置，均相对于控件自身）
	 */
	public static TranslateAnimation moveFromRightToLeft() {
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(500);
		return mHiddenAction;
	}

	public static TranslateAnimation moveToViewLocation() {
		// Reverse of moveToViewBottom: the view starts one own height below its place and slides
		// up into it in 100 ms.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(100);
		return mHiddenAction;
	}
}

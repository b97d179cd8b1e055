/*
 * Turns ViewPager pages around their vertical axis by mMaxRotate * position degrees, held at
 * ±mMaxRotate once a page is more than one page from the centre. The pivot's y is always the
 * vertical middle. Pages left of centre end up pivoting on their right edge, and pages at or right
 * of centre pivot on their left edge.
 */
package com.nornemex.app.Tools.View.TransformerViewPager;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.nornemex.app.Tools.Utils.NonPageTransformer;

/**
 * Y轴翻滚动画
 * 实现了ViewPager#PageTransformer
 *
 */

    public class RotateYTransformer extends BasePageTransformer {

        /**
         * A page one page away is turned 35 degrees by default.
         */
        private static final float DEFAULT_MAX_ROTATE = 35f;

        private float mMaxRotate = DEFAULT_MAX_ROTATE;


        public RotateYTransformer() {

        }

        public RotateYTransformer(float maxRotate,
                                  @NonNull ViewPager.PageTransformer pageTransformer) {
            mMaxRotate = maxRotate;
            mPageTransformer = pageTransformer;
        }

        public RotateYTransformer(float maxRotate) {
            this(maxRotate, NonPageTransformer.INSTANCE);
        }

        public RotateYTransformer(@NonNull ViewPager.PageTransformer pageTransformer) {
            this(DEFAULT_MAX_ROTATE, pageTransformer);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void pageTransform(View view, float position) {
            // Integer division, so an odd height rounds down; a height of 201 gives a pivot y of
            // 100.
            view.setPivotY(view.getHeight() / 2);
            if (position < -1) {
                // Far left pages keep the position -1 state: -mMaxRotate about the right edge.
                view.setRotationY(mMaxRotate * -1);
                view.setPivotX(view.getWidth());
            } else if (position <= 1) {
                // With the default of 35, position 0.5 gives 17.5 degrees and position -0.5 gives
                // -17.5.
                view.setRotationY(mMaxRotate * position);
                if( position < 0) {
                    view.setPivotX(view.getWidth() * (0.5f + 0.5f * (-position)));
                    view.setPivotX(view.getWidth());
                } else {
                    view.setPivotX(view.getWidth() * 0.5f * (1 - position));
                    view.setPivotX(0);
                }
            } else {
                // Far right pages keep the position +1 state: +mMaxRotate about the left edge.
                view.setRotationY(mMaxRotate * 1);
                view.setPivotX(0);
            }
        }
    }

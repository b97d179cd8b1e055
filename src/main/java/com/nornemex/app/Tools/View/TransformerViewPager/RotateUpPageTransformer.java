/*
 * Tilts ViewPager pages about a pivot on their top edge as they leave the centre. The rotation is
 * -mMaxRotate * position degrees inside one page of the centre and is held at ±mMaxRotate beyond
 * that. The pivot's x slides from the page's middle at position 0 to its right edge at -1 and its
 * left edge at +1, so the clamped cases continue smoothly from the linear range.
 */
package com.nornemex.app.Tools.View.TransformerViewPager;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.nornemex.app.Tools.Utils.NonPageTransformer;

/**
 * 上下滚动动画
 * 实现了ViewPager#PageTransformer
 *
 */

    public class RotateUpPageTransformer extends BasePageTransformer {

        /**
         * The default tilt is 15 degrees at one page away.
         */
        private static final float DEFAULT_MAX_ROTATE = 15f;

        private float mMaxRotate = DEFAULT_MAX_ROTATE;


        public RotateUpPageTransformer() {

        }

        public RotateUpPageTransformer(float maxRotate,
                                       @NonNull ViewPager.PageTransformer pageTransformer) {
            mMaxRotate = maxRotate;
            mPageTransformer = pageTransformer;
        }

        public RotateUpPageTransformer(float maxRotate) {
            this(maxRotate, NonPageTransformer.INSTANCE);
        }

        public RotateUpPageTransformer(@NonNull ViewPager.PageTransformer pageTransformer) {
            this(DEFAULT_MAX_ROTATE, pageTransformer);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void pageTransform(View view, float position) {
            // Beyond one page to the left, the page keeps exactly the state it has at position -1:
            // +mMaxRotate about the top-right corner.
            if (position < -1) {
                view.setRotation(mMaxRotate);
                view.setPivotX(view.getWidth());
                view.setPivotY(0);
            } else if (position <= 1) {
                if (position < 0) {
                    // Example with width 200 and position -0.5: the pivot is at x = 200 * (0.5 +
                    // 0.25) = 150, and the default rotation is 7.5 degrees.
                    view.setPivotX(view.getWidth() * (0.5f + 0.5f * (-position)));
                    view.setPivotY(0);
                    view.setRotation(-mMaxRotate * position);
                } else {
                    // Example with width 200 and position 0.5: the pivot is at x = 200 * 0.25 =
                    // 50, and the rotation is -7.5 degrees.
                    view.setPivotX(view.getWidth() * 0.5f * (1 - position));
                    view.setPivotY(0);
                    view.setRotation(-mMaxRotate * position);
                }
            } else {
                // Beyond one page to the right, the page keeps its position +1 state: -mMaxRotate
                // about the top-left corner.
                view.setRotation(- mMaxRotate);
                view.setPivotX(0);
                view.setPivotY(0);
            }
        }
    }

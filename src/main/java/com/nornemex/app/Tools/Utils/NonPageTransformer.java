/*
 * A ViewPager page transformer that gives every page the same near-identity horizontal scale,
 * whatever its scroll position.
 */
package com.nornemex.app.Tools.Utils;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class NonPageTransformer implements ViewPager.PageTransformer {

        /**
         * Shared instance that holds no state.
         */
        public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

        @Override
        @TargetApi(11)
        public void transformPage(View view, float position) {
                //Scale just below 1 so pages look unchanged
                view.setScaleX(0.999f);
        }
    }

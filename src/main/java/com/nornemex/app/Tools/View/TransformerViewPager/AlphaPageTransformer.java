/*
 * Fades ViewPager pages by their distance from the centre. A page at position 0 is fully opaque,
 * its alpha falls linearly to mMinAlpha at one page to either side, and it stays there beyond
 * that. The constructors that take a minimum alpha or a transformer store it in mPageTransformer,
 * inherited from BasePageTransformer; the alpha-only form passes NonPageTransformer.INSTANCE.
 */
package com.nornemex.app.Tools.View.TransformerViewPager;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.nornemex.app.Tools.Utils.NonPageTransformer;

/**
 * 透明动画
 * 实现了ViewPager#PageTransformer
 *
 */
public class AlphaPageTransformer extends BasePageTransformer {

    /**
     * With the default of 1 no fading happens; a smaller value passed to a constructor turns it
     * on.
     */
    private static final float DEFAULT_MIN_ALPHA = 1f;

    private float mMinAlpha = DEFAULT_MIN_ALPHA;


    public AlphaPageTransformer() {

    }

    public AlphaPageTransformer(float minAlpha,
                                @NonNull ViewPager.PageTransformer pageTransformer) {
        mMinAlpha = minAlpha;
        mPageTransformer = pageTransformer;
    }

    public AlphaPageTransformer(float minAlpha) {
        this(minAlpha, NonPageTransformer.INSTANCE);
    }

    public AlphaPageTransformer(@NonNull ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_ALPHA, pageTransformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View view, float position) {
        // Applied to every page, whatever its position.
        view.setScaleX(0.999f);

        if (position < -1) {
            view.setAlpha(mMinAlpha);
        } else if (position <= 1) {
            if (position < 0) {
                // Left side: for mMinAlpha 0.5 and position -0.4, alpha is 0.5 + 0.5 * 0.6 = 0.8.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 + position);
                view.setAlpha(factor);
            } else {
                // Right side: for mMinAlpha 0.5 and position 0.25, alpha is 0.5 + 0.5 * 0.75 =
                // 0.875; both branches give 1 at position 0 and mMinAlpha at ±1.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 - position);
                view.setAlpha(factor);
            }
        } else {
            view.setAlpha(mMinAlpha);
        }
    }
}

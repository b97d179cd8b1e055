package com.nornemex.app.Tools.View.TransformerViewPager;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nornemex.app.Tools.Utils.NonPageTransformer;

/**
 * Page transformer that first applies another one (mPageTransformer, by default the one that
 * changes nothing) and then its own pageTransform.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    /**
     * The wrapped transformer runs first, so pageTransform wins where both set the same property;
     * null skips it.
     */
    @Override
    public void transformPage(View view, float position) {
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(view, position);
        }
        pageTransform(view, position);
    }

    protected abstract void pageTransform(View view, float position);
}

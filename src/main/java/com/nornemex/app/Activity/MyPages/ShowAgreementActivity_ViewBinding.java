/*
 * Connects ShowAgreementActivity's four view fields to their views and sets them back to null in
 * unbind. By default the search starts at the window's decor view; the two-argument constructor
 * accepts another root. unbind may run only once.
 */
package com.nornemex.app.Activity.MyPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;

/**
 * Binds the return row, the PDF pager, the page counter and the file name by id. It fails fast if
 * a required view is missing.
 */
public class ShowAgreementActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null on unbind, which is how a repeated unbind is detected.
     */
    private ShowAgreementActivity target;

    @UiThread
    public ShowAgreementActivity_ViewBinding(ShowAgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowAgreementActivity_ViewBinding(ShowAgreementActivity target, View source) {
        this.target = target;

        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        // The PDF pager is found by id like the plain widgets and cast to PDFViewPager. A view of
        // another type under this id also fails the lookup.
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFViewPager.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_fileName = Utils.findRequiredViewAsType(source, R.id.tv_fileName, "field 'tv_fileName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowAgreementActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_return = null;
        target.pdfView = null;
        target.tv_num = null;
        target.tv_fileName = null;
    }
}

/*
 * Displays the sales layout on top of DemoBase, adding nothing beyond setting the content view.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.os.Bundle;

import com.nornemex.app.R;
import com.nornemex.app.Tools.charting.charts.DemoBase;

public class SalesSuperActivity extends DemoBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_super);
    }
}

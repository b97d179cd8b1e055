package com.nornemex.app.Activity.MyPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreClerkObj;
import com.nornemex.app.BussinessLayer.EntityManager.tenantsManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.EntityObject.tenants;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JumpAnimation;

/**
 * 我的: the profile page. As MainActivity's "me" tab (no extras) and from the "my" buttons (Bundle
 * "activity"="MyActivity") it shows the signed-in user (the local me row and the chosen company)
 * and leads to SystemSettingsActivity (log out). From the address book ("data" a StoreClerkObj,
 * "activity"="ClerkAddressBookActivity") it shows that clerk. Started as a page (an "activity"
 * extra) it has a return button; as a tab it has none.
 */
public class MyActivity extends MainBaseActivity {
    private TextView tv_name, tv_phone, tv_email, tv_company;
    private RelativeLayout rl_settings;
    private boolean isPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        tv_name = (TextView) findViewById(R.id.tv_my_name);
        tv_phone = (TextView) findViewById(R.id.tv_my_phone);
        tv_email = (TextView) findViewById(R.id.tv_my_email);
        tv_company = (TextView) findViewById(R.id.tv_my_company);
        rl_settings = (RelativeLayout) findViewById(R.id.rl_my_settings);
        Button myReturn = (Button) findViewById(R.id.btn_my_return);

        // Any value of "activity" makes this a page, so only the tab starts without that extra.
        isPage = getIntent().getStringExtra("activity") != null;
        myReturn.setVisibility(isPage ? View.VISIBLE : View.GONE);
        myReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(MyActivity.this);
            }
        });

        // Anything other than a StoreClerkObj, including no "data" extra, shows the signed-in
        // user.
        Object data = getIntent().getSerializableExtra("data");
        if (data instanceof StoreClerkObj) {
            showClerk(((StoreClerkObj) data).getClerkObj());
        } else {
            showMe();
        }
    }

    private void showMe() {
        CurrentUser me = UrlBusiness.getMe(this);
        // With no local me row the page still opens, showing blank fields and no company.
        if (me == null) {
            me = new CurrentUser();
        }
        tv_name.setText(me.alias);
        tv_phone.setText(me.phone);
        tv_email.setText(me.email);
        String companyName = "";
        // The company is looked up only for a non-empty tenant_id; a missing row or name leaves
        // the line blank.
        if (me.tenant_id != null && me.tenant_id.length() > 0) {
            tenants company = new tenants();
            company.tenant_id = me.tenant_id;
            company = new tenantsManager().getEntityByParameter(this, company);
            if (company != null && company.tenant_name != null) {
                companyName = company.tenant_name;
            }
        }
        tv_company.setText(companyName);
        rl_settings.setVisibility(View.VISIBLE);
        rl_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyActivity.this, SystemSettingsActivity.class));
                JumpAnimation.Dynamic(MyActivity.this);
                // SystemSettingsActivity starts this page again when it goes back, so a page (not
                // the tab) closes here.
                if (isPage) {
                    finish();
                }
            }
        });
    }

    private void showClerk(rms_store_clerk clerk) {
        tv_name.setText(clerk.clerk_name);
        tv_phone.setText(clerk.mobile);
        tv_email.setText(clerk.email);
        // For a clerk the company line carries the office address instead.
        tv_company.setText(clerk.office_address);
        // Hidden so a clerk's profile never leads to settings or log out.
        rl_settings.setVisibility(View.GONE);
    }
}

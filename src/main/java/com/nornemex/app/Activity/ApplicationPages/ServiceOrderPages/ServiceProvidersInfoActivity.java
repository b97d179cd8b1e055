/*
 * Shows the details of one retail service provider passed in through the launching intent.
 * onCreate inflates the layout, binds the annotated views, runs an entry animation and wires the
 * back control. It then reads the provider from the intent and fills the text fields and a tag
 * list of its cities. Both the back control and the system back key finish the activity with a
 * return animation, and onDestroy releases the view bindings.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.RetailServiceProviderObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.Tag.Tag;
import com.nornemex.app.Tools.View.Tag.TagListView;

import java.util.ArrayList;
import java.util.List;

public class ServiceProvidersInfoActivity extends MainBaseActivity {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_edit)
    TextView btn_edit;
    @BindView(R.id.tenantId)
    TextView tenantId;
    @BindView(R.id.serviceName)
    TextView serviceName;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.servicePhone)
    TextView servicePhone;
    @BindView(R.id.companyEmail)
    TextView companyEmail;
    @BindView(R.id.cityView)
    TagListView cityView;
    private Unbinder butterKnife;
    private RetailServiceProviderObj providerObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_providers_info);
        butterKnife = ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        // getData must run before setData, since setData reads providerObj and shows nothing while
        // it is null.
        setListener();
        getData();
        setData();
    }

    private void getData() {
        // The object arrives under the key "RetailServiceProviderObj"; when the intent has no such
        // extra this yields null and setData leaves the fields as laid out.
        providerObj=(RetailServiceProviderObj)getIntent().getSerializableExtra("RetailServiceProviderObj");
    }

    private void setData() {
        if (providerObj!=null){
            tenantId.setText(providerObj.getTenant_id());
            serviceName.setText(providerObj.getTenant_name());
            address.setText(providerObj.getTenant_address());
            servicePhone.setText(providerObj.getTenant_phone());
            companyEmail.setText(providerObj.getTenant_email());
            setTagView(providerObj.getCityArray());
        }
    }
    /**
     * Builds one checked Tag per city, using the list index as its id; for example ["A","B"] gives
     * tags with ids 0 and 1 titled A and B, and an empty list gives the view no tags.
     */
    private void setTagView(ArrayList<String> cityArray) {
        List<Tag> mTags = new ArrayList<>();
        for (int i=0;i<cityArray.size();i++){
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(cityArray.get(i));
            mTags.add(tag);
        }
        cityView.setTags(mTags);
    }
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers a destroy that happens before bind has run in onCreate.
        if (butterKnife!=null){
            butterKnife.unbind();
        }
    }
}

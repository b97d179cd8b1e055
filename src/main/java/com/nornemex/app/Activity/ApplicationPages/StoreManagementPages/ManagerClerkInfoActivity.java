/*
 * Shows one clerk's details within a store and reveals an edit button only to users allowed to
 * edit. onCreate reads the clerk and store from the intent, binds views and works out edit
 * permission from the current user and two local entity lookups, wires the listeners, and then
 * fills the views. Editing opens EditClerkInfoActivity with the same clerk and store, and a
 * RESULT_OK return closes this screen as well.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_user_ouManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RoundImageView;
import com.zcw.togglebutton.ToggleButton;

public class ManagerClerkInfoActivity extends MainBaseActivity
{
    private RoundImageView iv_myHead;
    private RelativeLayout rl_return;
    private TextView tv_title, tv_storeName, tv_clerkName, tv_gender, tv_mobile, tv_email;
    private Button btn_edit;
    /**
     * Clerk passed in as "ManageStoreClerkObj"; when it is null, setData fills nothing and the
     * layout's defaults remain.
     */
    private ManageStoreClerkObj obj;
    private ToggleButton tbLock;
    /**
     * Store from the "storeObj" extra; setView reads its id for the clerk lookup, and the edit
     * intent passes it on.
     */
    private ManageStoreObj storeObj;
    /**
     * tb_switch shows the manager flag, tbJob the active or inactive status, and tbLock the device
     * lock.
     */
    private ToggleButton tb_switch, tbJob;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_clerk_info);
        JumpAnimation.Dynamic(this);
        // getData must run first because setView and setData both read storeObj.
        getData();
        setView();
        setListener();
        setData();
    }

    private void setData()
    {
        if (obj != null)
        {
            tv_title.setText(obj.getLast_name());
            tv_storeName.setText(storeObj.getStore_name());
            tv_clerkName.setText(obj.getLast_name());
            tv_mobile.setText(ProjectUtil.getPhone(obj.getMobile()));
            tv_email.setText(obj.getEmail());

            // A gender other than "M" or "F", null included, leaves the gender text as the layout
            // sets it.
            if ("M".equals(obj.getGender()))
            {
                tv_gender.setText("男");
            }
            else if ("F".equals(obj.getGender()))
            {
                tv_gender.setText("女");
            }

            // "T" turns the toggle on and "F" off; null or any other value leaves it as the layout
            // sets it.
            if (obj.getManager() != null && obj.getManager().equals("T"))
            {
                tb_switch.setToggleOn();
            }
            else if (obj.getManager() != null && obj.getManager().equals("F"))
            {
                tb_switch.setToggleOff();
            }

            // Same rule as the manager toggle, keyed on "ACTIVE" and "INACTIVE".
            if (obj.getUsers_status() != null && obj.getUsers_status().equals("ACTIVE"))
            {
                tbJob.setToggleOn();
            }
            else if (obj.getUsers_status() != null && obj.getUsers_status().equals("INACTIVE"))
            {
                tbJob.setToggleOff();
            }
            // Unlike the toggles above, any value other than "T" turns the lock toggle off.
            if (obj.getDevice_Lock().equals("T"))
            {
                tbLock.setToggleOn();
            }
            else
            {
                tbLock.setToggleOff();
            }
            // The head icon is loaded only when a photo id exists; a null bitmap falls back to the
            // default header image, and with no photo id the layout's image stays.
            if (obj.getPhoto_id() != null && !obj.getPhoto_id().equals(""))
            {
                Bitmap bitMap = new HeadIconManager().getHeadIcon(this, "ManagerClerkInfoActivity", obj.getUser_id(), 0);
                if (bitMap != null)
                {
                    iv_myHead.setImageBitmap(bitMap);
                }
                else
                {
                    iv_myHead.setImageResource(R.drawable.chat_header_image);
                }
            }
        }
    }

    private void getData()
    {
        Intent intent = getIntent();
        obj = (ManageStoreClerkObj) intent.getSerializableExtra("ManageStoreClerkObj");
        storeObj = (ManageStoreObj) intent.getSerializableExtra("storeObj");
    }

    private void setView()
    {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        iv_myHead = (RoundImageView) findViewById(R.id.iv_myHead);
        tv_storeName = (TextView) findViewById(R.id.tv_storeName);
        tv_clerkName = (TextView) findViewById(R.id.tv_clerkName);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tb_switch = (ToggleButton) findViewById(R.id.tb_switch);
        tbJob = (ToggleButton) findViewById(R.id.tb_job);
        tbLock = (ToggleButton) findViewById(R.id.tb_lock);
        CurrentUser meObj = CodeManager.userOBJ(this);
        // The current user starts as a plain clerk only when their reference object is "CLERK".
        boolean isClerk = meObj.reference_obj.equals("CLERK");
        if (isClerk)//工作人员(clerk)需判断在该门店是否为店长
        {
            rms_store_clerk clerkObj = new rms_store_clerk();
            clerkObj.status = "ACTIVE";
            clerkObj.tenant_id = meObj.tenant_id;
            clerkObj.user_id = meObj.user_id;
            clerkObj.store_id = storeObj.getStore_id();
            // Looks up this user's active clerk record for this store; being its manager ("T")
            // lifts the plain-clerk status so the user may edit.
            rms_store_clerk resultClerkObj = new rms_store_clerkManager().getEntityByParameter(this, clerkObj);
            if (resultClerkObj.manager.equals("T"))
            {
                isClerk = false;
            }
        }
        etms_user_ou ouObj = new etms_user_ou();
        ouObj.tenant_id = meObj.tenant_id;
        ouObj.user_id = meObj.user_id;
        ouObj = new etms_user_ouManager().getEntityByParameter(this, ouObj);
        boolean isManager = false;//是否为部门总经理
        // A department "MANAGER" role blocks editing unless the user is a sales director.
        if (ProjectUtil.Filter(ouObj.role).equals("MANAGER") && !GlobalObj.isSalesDirector)
        {
            isManager = true;
        }
        //老板或非普通工作人员可编辑，部门总经理不可编辑
        if ((GlobalObj.isowner || (!isClerk)) && !isManager)
        {
            // For example, a clerk who manages this store (isClerk false) and is not a department
            // manager sees the button, while an owner whose role is "MANAGER" and who is not a
            // sales director does not.
            btn_edit.setVisibility(View.VISIBLE);
        }
    }

    private void setListener()
    {
        rl_return.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ManagerClerkInfoActivity.this, EditClerkInfoActivity.class);
                intent.putExtra("ManageStoreClerkObj", obj);
                intent.putExtra("isEdit", true);
                intent.putExtra("storeObj", storeObj);
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The values shown came from the launch intent and are not reloaded here, so a successful
        // edit closes this screen instead of refreshing it.
        if (resultCode == RESULT_OK && requestCode == 1)
        {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(ManagerClerkInfoActivity.this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}

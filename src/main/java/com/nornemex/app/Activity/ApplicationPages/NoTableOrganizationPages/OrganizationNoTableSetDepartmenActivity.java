/*
 * Edits one organization unit (a department): its name, its parent unit and its managers, and can
 * delete the unit when the caller allows it. onCreate binds the views, wires the listeners, reads
 * the intent extras into setObj, parentObj and peopleArray, and then initData fills the form from
 * them, so getData must run before initData. The parent and manager buttons open pickers for a
 * result with request codes 1 and 2, and onActivityResult writes the picks back into parentObj,
 * userId and peopleArray. Save and delete each show a loading dialog and pass handler to
 * ApplicationSyncBusiness; handler's what 1 message reports the save outcome.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.ApplicationSyncBusiness;
import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

/**
 * The three-argument CallBackApiMessageAction answers with an isDelete result, and the
 * four-argument one is left empty.
 */
public class OrganizationNoTableSetDepartmenActivity extends MainBaseActivity implements CallBackApiMessageDelegate {

    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.saveButton)
    Button saveButton;
    @BindView(R.id.departmentName)
    EditText departmentName;
    @BindView(R.id.parentLabel)
    TextView parentLabel;
    @BindView(R.id.managerLabel)
    TextView managerLabel;
    @BindView(R.id.deleteButton)
    Button deleteButton;
    @BindView(R.id.deleteView)
    RelativeLayout deleteView;
    @BindView(R.id.depHiddenLabel)
    LinearLayout depHiddenLabel;
    @BindView(R.id.parentButton)
    RelativeLayout parentButton;
    @BindView(R.id.managerButton)
    RelativeLayout managerButton;

    /**
     * Employees passed in by the intent and later returned by the manager picker. Only entries
     * whose user_ou.role is MANAGER feed userId and the manager label. The list stays null if the
     * intent carried none.
     */
    private ArrayList<EmployeesObj> peopleArray;
    /**
     * The unit being edited; only ou_id and ou_name are filled, both from the intent.
     */
    private etms_ou setObj = new etms_ou();
    /**
     * The chosen parent unit. It starts from the intent's parentID and parentName and is replaced
     * by picker results in onActivityResult.
     */
    private etms_ou parentObj = new etms_ou();
    private String peopleName = "";
    /**
     * Manager ids in a bracketed, comma-separated form, which is sent to setDept. For example,
     * managers with ids 7 and 9 give "[7,9]".
     */
    private String userId = "";
    /**
     * Read from the intent; when it is true, the delete row is shown.
     */
    private boolean canDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_no_table_set_departmen);
        JumpAnimation.Dynamic(this);
        // The views must be bound before setListener and initData touch them.
        ButterKnife.bind(this);
        setListener();
        getData();
        initData();
    }


    private void initData() {
        // The row is only ever made visible here; when canDelete is false, it keeps whatever
        // visibility the layout gives it.
        if (canDelete) {
            deleteView.setVisibility(View.VISIBLE);
        }
        departmentName.setText(setObj.ou_name);
        parentLabel.setText(parentObj.ou_name);
        userId = "[";
        // Builds userId and the names in one pass over the MANAGER entries, adding a comma only
        // once peopleName is non-empty. For example, managers (id 7, name A) and (id 9, name B)
        // give userId "[7,9]" and the label "A,B". With no managers the result is "[]" and an
        // empty label.
        if (peopleArray != null) {
            for (int i = 0; i < peopleArray.size(); i++) {
                EmployeesObj obj = peopleArray.get(i);
                if (obj.user_ou.role.equals("MANAGER")) {
                    if (peopleName.equals("")) {
                        userId = userId + obj.getUser().user_id;
                        peopleName = peopleName + obj.getPeople().last_name;
                    } else {
                        userId = userId + "," + obj.getUser().user_id;
                        peopleName = peopleName + "," + obj.getPeople().last_name;
                    }

                }
            }
            userId = userId + "]";
            managerLabel.setText(peopleName);
        }

    }

    /**
     * The extra keys read here must match what the opening screen puts. Missing string extras
     * leave the fields null, and canDelete falls back to its current false.
     */
    private void getData() {
        Intent intent = getIntent();
        canDelete = intent.getBooleanExtra("canDelete", canDelete);
        peopleArray = (ArrayList<EmployeesObj>) intent.getSerializableExtra("peopleArray");
        parentObj.ou_id = intent.getStringExtra("parentID");
        parentObj.ou_name = intent.getStringExtra("parentName");
        setObj.ou_id = intent.getStringExtra("ou_id");
        setObj.ou_name = intent.getStringExtra("ou_name");
    }

    private void setListener() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setComplete();
            }
        });
        // Sends the current peopleArray so the picker can show the existing members; the reply
        // comes back in onActivityResult under request code 2.
        managerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizationNoTableSetDepartmenActivity.this, OrganizationDepartMemberActivity.class);
                intent.putExtra("peopleArray", peopleArray);
                startActivityForResult(intent, 2);
            }
        });

        // Opens the unit tree at its root (an empty ou_id) with clickOU set to this unit; the
        // choice returns under request code 1.
        parentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizationNoTableSetDepartmenActivity.this, OrganizationDepartTreeActivity.class);
                intent.putExtra("OrganizationSelectDepartType", "FromDepart");
                intent.putExtra("ou_id", "");
                intent.putExtra("ou_name", "首页");
                intent.putExtra("clickOU", setObj.ou_id);
                startActivityForResult(intent, 1);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A confirm dialog in which only the Ok button is wired; that button dismisses the
                // dialog before starting the delete.
                final RemindDialag dialag =new RemindDialag(OrganizationNoTableSetDepartmenActivity.this,R.style.loading_dialog,"提示","是否删除此部门",true,true,"否","是");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        deleteDepartment();
                    }
                });

            }
        });
    }


    /**
     * Any network type name other than the string "null" counts as connected. Otherwise a retry
     * toast is shown and no request is made.
     */
    private void deleteDepartment() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            ApplicationSyncBusiness syncBusiness = new ApplicationSyncBusiness(OrganizationNoTableSetDepartmenActivity.this);
            syncBusiness.delOu(setObj.ou_id, handler);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the keyboard and rejects a blank trimmed name with a dialog. Otherwise, when the
     * network is available, it sends the id, the parent id, userId and the trimmed name to
     * setDept.
     */
    private void setComplete() {

        CloseUniversalKey.Close(this);
        String departmentNameStr = departmentName.getText().toString().trim();
        if (departmentNameStr.equals("")) {
            String name = "名字不能为空";
            setDialog(name);
        } else {

            if (NetWork.isNetworkAvailable(this)) {
                RoundProcessDialog.showLoading(this);
                ApplicationSyncBusiness syncBusiness = new ApplicationSyncBusiness(OrganizationNoTableSetDepartmenActivity.this);
                syncBusiness.setDept(setObj.ou_id, parentObj.ou_id, userId, departmentNameStr, handler);
            } else {
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Handles request results. Only what 1 is handled, and its obj must be a Boolean save outcome,
     * since it is unboxed directly.
     */
    public Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    RoundProcessDialog.dismissLoading();
                    final boolean result = (boolean) msg.obj;
                    String resultStr = "保存失败";
                    if (result) {
                        resultStr = "保存成功";
                        // On success the refresh broadcast goes out at once, before the user
                        // dismisses the dialog.
                        Intent intent = new Intent("action.RefreshOrganizational");
                        sendBroadcast(intent);
                    }
                    final RemindDialag dialag = new RemindDialag(OrganizationNoTableSetDepartmenActivity.this, R.style.loading_dialog, "提示", resultStr, false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                            // Only a successful save closes the screen with RESULT_OK; on failure
                            // the form stays open for another try.
                            if (result) {
                                setResult(RESULT_OK);
                                finish();
                                JumpAnimation.DynamicBack(OrganizationNoTableSetDepartmenActivity.this);
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * On success it returns RESULT_OK with isDelete set to true so the caller can drop the unit.
     * On failure it shows the remind text in a one-button dialog.
     */
    @Override
    public void CallBackApiMessageAction(boolean result, String remind, String type) {
        RoundProcessDialog.dismissLoading();
        if (result) {
            Intent intent = new Intent();
            intent.putExtra("isDelete", true);
            setResult(RESULT_OK, intent);
            onBackPressed();
        } else {
            final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", remind, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
    }

    /**
     * Required by the interface, and does nothing here.
     */
    @Override
    public void CallBackApiMessageAction(boolean result, String key, String remind, String type) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches check resultCode, so a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The tree picker returns DepartNameObj items under RESULT_OK, and only the
                    // first selected item becomes the parent.
                    if (data != null) {
                        ArrayList<DepartNameObj> list = (ArrayList<DepartNameObj>) data.getSerializableExtra("isSelected");
                        if (list.size() > 0) {
                            DepartNameObj ouObj = list.get(0);
                            parentObj.ou_name = ouObj.getOuObj().ou_name;
                            parentObj.ou_id = ouObj.getOuObj().ou_id;
                            parentLabel.setText(parentObj.ou_name);
                        }
                    }
                    break;
                case 2:
                    // Rebuilds userId the same way initData does. The local peopleName shadows the
                    // field, so the names are rebuilt from scratch while the field keeps its first
                    // text.
                    ArrayList<EmployeesObj> list = (ArrayList<EmployeesObj>) data.getSerializableExtra("isSelected");
                    userId = "[";
                    String peopleName = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).user_ou.role.equals("MANAGER")) {
                            if (peopleName.equals("")) {
                                userId = userId + list.get(i).getUser().user_id;
                                peopleName = peopleName + list.get(i).getPeople().last_name;
                            } else {
                                userId = userId + "," + list.get(i).getUser().user_id;
                                peopleName = peopleName + "," + list.get(i).getPeople().last_name;
                            }
                        }
                    }
                    userId = userId + "]";
                    managerLabel.setText(peopleName);
                    // Replaces the contents of peopleArray rather than the reference, creating the
                    // list when the intent supplied none, so the next manager pick sends the new
                    // selection.
                    if (peopleArray == null) {
                        peopleArray = new ArrayList<>();
                    } else {
                        peopleArray.clear();
                    }
                    peopleArray.addAll(list);
                    break;
            }
        }
        // Result code 2 is another reply from the tree picker, carrying plain etms_ou items; again
        // only the first item becomes the parent.
        if (resultCode == 2) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        ArrayList<etms_ou> list = (ArrayList<etms_ou>) data.getSerializableExtra("isSelected");
                        if (list.size() > 0) {
                            etms_ou ouObj = list.get(0);
                            parentObj.ou_name = ouObj.ou_name;
                            parentObj.ou_id = ouObj.ou_id;
                            parentLabel.setText(parentObj.ou_name);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * A one-button notice dialog, used here for the blank-name validation message.
     */
    private void setDialog(String remind) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", remind, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();

            }
        });

    }

    /**
     * Finishes the screen and plays the back animation; this runs for the back button and after a
     * successful delete.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}

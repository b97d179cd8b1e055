/*
 * Lets the user mark department managers in a list of employees passed in through the Intent extra
 * "peopleArray". setView must run before setListener and getData because both use the views it
 * looks up. Tapping a row toggles its checkbox, records the state in SelectDirectorAdapter's
 * position-keyed selection map and sets that employee's role. Save returns the whole edited list
 * as "isSelected" with RESULT_OK.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SelectDirectorAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

//设置部门主管
public class OrganizationDepartMemberActivity extends MainBaseActivity {

    private ListView lv_director;
    private RelativeLayout backBtn;
    /**
     * The empty list is replaced in getData by the list from the Intent; the adapter and row taps
     * then share that one list, so positions line up.
     */
    private ArrayList<EmployeesObj> peopleArray = new ArrayList<>();
    private Button saveData;


    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_depart_member);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        getData();
    }

    private void getData() {
        // The caller must put an ArrayList of EmployeesObj under "peopleArray"; the adapter shows
        // it and taps edit its entries in place.
        peopleArray = (ArrayList<EmployeesObj>) getIntent().getSerializableExtra("peopleArray");
        SelectDirectorAdapter adapter = new SelectDirectorAdapter(OrganizationDepartMemberActivity.this,peopleArray);
        lv_director.setAdapter(adapter);
    }


    private void setView() {
        backBtn = (RelativeLayout)findViewById(R.id.rl_return);
        lv_director = (ListView)findViewById(R.id.lv_director);
        saveData = (Button)findViewById(R.id.btn_saveData);
    }

    private void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lv_director.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's tag must be the Component the adapter attached; its checkbox is
                // toggled here when the row is tapped.
                SelectDirectorAdapter.Component component = (SelectDirectorAdapter.Component)view.getTag();
                component.check.toggle();
                // Stores the new checked state in the map under row position i, keeping the
                // adapter's record in step with the checkbox.
                SelectDirectorAdapter.getIsSelected().put(i,component.check.isChecked());
                // Checked gives "MANAGER" and unchecked gives "STAFF"; tapping row 2 twice leaves
                // it unchecked with role "STAFF", whatever its role was before.
                if(component.check.isChecked()) {
                    peopleArray.get(i).user_ou.role = "MANAGER";
                } else {
                    peopleArray.get(i).user_ou.role = "STAFF";
                }
            }
        });

        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Every employee is returned, not only the checked ones, so the caller reads each
                // role to find the managers.
                intent.putExtra("isSelected",peopleArray);
                setResult(RESULT_OK,intent);
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Skips the super call and finishes directly; a result set before this call still reaches
        // the caller.
        finish();
        JumpAnimation.DynamicBack(this);
    }
}

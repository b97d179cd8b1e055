/*
 * Shows the reasons for one logbook category and returns the user's picks to the caller. onCreate
 * inflates the layout, finds the views, attaches click handlers, then reads the intent. The intent
 * carries a serialized CustomFieldsObj for the category, a position, and a comma-separated string
 * of values already chosen. CustomFieldsManager turns the category's dictionary into reason
 * entries, and ReasonsListAdapter shows them along with the preselected values and the multiple
 * flag. OK sends the selection back as an activity result, together with the same position.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CustomFieldsManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomFieldsObj;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ReasonsListAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class ReasonListActivity extends MainBaseActivity {

    private ListView listView;
    private Button okBtn;
    private RelativeLayout backBtn;
    /**
     * Position from the caller, echoed back unchanged in the result so the caller knows which item
     * the selection belongs to; 0 if absent.
     */
    private int pos;
    private TextView tv_type, titleName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_list);
        JumpAnimation.Dynamic(this);
        // setView must run before setListener and getData, because both use the fields it assigns.
        setView();
        setListener();
        getData();
    }

    private void getData() {
        Intent intent = getIntent();

        CustomFieldsObj fieldsObj = (CustomFieldsObj) intent.getSerializableExtra("fieldsObj");

        pos = intent.getIntExtra("pos", 0);
        String resultStr = intent.getStringExtra("result");
        ArrayList<String> selectArray = new ArrayList<>();
        // A null or empty string gives an empty selection; "a,b" becomes ["a","b"], and because
        // split drops trailing empty strings, "a,b," also yields two entries.
        if (resultStr != null && !resultStr.equals("")) {
            String[] array = resultStr.split("\\,");
            if (array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    selectArray.add(array[i]);
                }
            }
        }
        String multiple = fieldsObj.getLogbookCategory().multiple;
        titleName.setText(fieldsObj.getLogbookCategory().label);

        // Only the exact value "T" selects the multiple-choice label; any other value shows the
        // single-choice label. The same flag goes to the adapter.
        if (multiple.equals("T")) {
            tv_type.setText("(多选)");
        } else {
            tv_type.setText("(单选)");
        }

        CustomFieldsManager fieldsManager = new CustomFieldsManager(this);
        ArrayList<dictionary> reasonsArry = fieldsManager.getReasonsArry(fieldsObj.getLogbookCategory().dictionary);

        ReasonsListAdapter reasonsAdapter = new ReasonsListAdapter(this, selectArray, reasonsArry, multiple);
        listView.setAdapter(reasonsAdapter);
    }

    private void setView() {
        backBtn = (RelativeLayout) findViewById(R.id.rl_return);
        okBtn = (Button) findViewById(R.id.btn_saveData);
        listView = (ListView) findViewById(R.id.lv_select);
        tv_type = (TextView) findViewById(R.id.tv_type);
        titleName = (TextView) findViewById(R.id.tv_titleName);
    }

    private void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read through a static method on the adapter class, not through
                // the adapter instance built in getData.
                ArrayList<String> selectArray = ReasonsListAdapter.getSelectArray();
                Intent intent = new Intent();
                intent.putExtra("select", selectArray);
                intent.putExtra("pos", pos);
                // setResult comes before onBackPressed so the result is in place when finish runs.
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both the back button and OK end here. Leaving without OK sets no result, so the caller
        // receives RESULT_CANCELED.
        finish();
        JumpAnimation.DynamicBack(ReasonListActivity.this);
    }
}

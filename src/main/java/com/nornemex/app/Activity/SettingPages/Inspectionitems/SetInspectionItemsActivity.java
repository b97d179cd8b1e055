/*
 * Lists the top-level inspection items under a header row and starts adding or browsing them. The
 * list is one dataArray: a title row from initData, then the items from the "array" extra.
 * Managers get an add button that opens AddInspectionItemBigActivity. Tapping an item fetches its
 * sub-items with getCheckSMallList and then opens SetInspectionItemSmollActivity with a copy of
 * that item. Result code 100 inserts a newly added item. Result code 200 either patches the tapped
 * row's title and value2 or raises its sub-item count.
 */
package com.nornemex.app.Activity.SettingPages.Inspectionitems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SetInspectionItemsAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.io.Serializable;
import java.util.ArrayList;

public class SetInspectionItemsActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{
    private ListView listView;
    private ImageView  add,backImageView;
    private SetInspectionItemsAdapter adapter;
    /**
     * Row 0 is always the header from initData, so real items start at index 1.
     */
    private ArrayList dataArray = new ArrayList();
    /**
     * Row of the item last tapped. The sub-item callback reads it, and so do the 200 results.
     */
    private int indexPath = 0;
    private boolean isManager = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_set_inspection_items);
        // initData runs first so that the header takes index 0 ahead of the passed-in items.
        initData();
        getContent();
        getView();
        setListView();
        setListener();
    }
    private void getContent()
    {
        Intent intent = getIntent();
        ArrayList array  = (ArrayList) intent.getParcelableArrayListExtra("array");
        isManager = intent.getBooleanExtra("isManager",isManager);
        // The "array" extra must be present; addAll throws on a null list.
        dataArray.addAll(array);
    }
    private void initData()
    {
        //检查事项大类
        InspectionItemObj items = new InspectionItemObj();
        items.title  = "检查事项（大类）";
        dataArray.add(items);
    }
    private void getView()
    {
        listView = (ListView) findViewById(R.id.listView);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        add  = (ImageView) findViewById(R.id.add);
        // Depends on getContent having already set isManager, which onCreate makes sure of by
        // calling getContent before getView.
        if (!isManager)
        {
            add.setVisibility(View.INVISIBLE);
        }
    }
    private void setListView()
    {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new SetInspectionItemsAdapter(this, dataArray);
        listView.setAdapter(adapter);
    }
    private void setListener()
    {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                JumpAnimation.DynamicBack(SetInspectionItemsActivity.this);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetInspectionItemsActivity.this,AddInspectionItemBigActivity.class);
                // The header row is counted too. With 3 items the size is 4, which
                // AddInspectionItemBigActivity turns into the id "IC04".
                intent.putExtra("sort", dataArray.size());
                startActivityForResult(intent,100);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                InspectionItemObj obj = (InspectionItemObj)dataArray.get(position);
                if(obj.type.equals("back"))
                {

                }
                else
                {
                    // Stored before the request so the getCheckSMallList reply knows which row to
                    // open.
                    indexPath = position;
                    //检查事项选中逻辑 调后台
                    CurrentUser me = MainActivity.getActivity().me;
                    RoundProcessDialog.showLoading(SetInspectionItemsActivity.this);
                    SettingSyncBusiness syncBusiness = new SettingSyncBusiness(SetInspectionItemsActivity.this);
                    // Uses the tapped item's own tenant_id and id, together with the current
                    // user's username.
                    syncBusiness.getCheckSMallList(obj.tenant_id, me.username, obj.id);
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100)
        {
            InspectionItemObj obj = (InspectionItemObj) data.getSerializableExtra("InspectionItemObj");
            // Inserted just below the header, so the newest item is listed first.
            dataArray.add(1,obj);
            adapter.setArray(dataArray);
            adapter.notifyDataSetChanged();
        }
        else if (resultCode == 200)
        {

            String type = data.getStringExtra("type");
            if (type.equals("Edit"))
            {
                InspectionItemObj obj = (InspectionItemObj) data.getSerializableExtra("InspectionItemObj");
                InspectionItemObj olbobj = (InspectionItemObj) dataArray.get(indexPath);
                // Only title and value2 are copied; the row keeps its own count.
                olbobj.title = obj.title;
                olbobj.value2 = obj.value2;
                // The on-screen row is patched directly; the child index is the list position
                // minus the first visible position.
                View view = listView.getChildAt(indexPath - listView.getFirstVisiblePosition());
                TextView textView = (TextView) view.findViewById(R.id.textView);
                String title = olbobj.title;
                // For a row titled "A" with count 3, the label reads "A（3个项目）"; with count 0 it is
                // just "A".
                if (olbobj.count  > 0) title =  title+"（"+String.valueOf(olbobj.count)+"个项目）";
                textView.setText(title);

            }
            else
            {
                InspectionItemObj olbobj = (InspectionItemObj) dataArray.get(indexPath);
                View view = listView.getChildAt(indexPath - listView.getFirstVisiblePosition());
                TextView textView = (TextView) view.findViewById(R.id.textView);
                String title = olbobj.title;
                // Any 200 result not typed "Edit" (SetInspectionItemSmollActivity sends "Add")
                // counts one new sub-item. For example, count 0 becomes 1 and the label becomes
                // "A（1个项目）".
                olbobj.count++;
                if (olbobj.count  > 0) title =  title+"（"+String.valueOf(olbobj.count)+"个项目）";
                textView.setText(title);
            }

        }
    }
    @Override
    public void CallBackApiAnyObj(boolean CallbackSuccess, String messageResponse, Object obj, String messageResult) {
        // Dismissed before the outcome is checked, so the spinner closes on success and on failure
        // alike.
        RoundProcessDialog.dismissLoading();
        // A failure with a message shows that message in a dialog.
        if (!CallbackSuccess && ViewBusiness.checkString(messageResponse,0))
        {
            if (ViewBusiness.checkString(messageResponse,0))
            {
                final RemindDialag remindDialag = new RemindDialag(SetInspectionItemsActivity.this,R.style.loading_dialog,"提示",messageResponse,false,true,null,"确定");
                remindDialag.Ok().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        remindDialag.Dismiss();
                    }
                });
            }
        }
        else if (CallbackSuccess && messageResult.equals("getCheckSMallList"))
        {
            // setInfo copies the tapped row into a new object, and that copy is sent as the parent
            // of the sub-item screen.
            InspectionItemObj inspectionItemObj = (InspectionItemObj) dataArray.get(indexPath);
            InspectionItemObj superObj = new InspectionItemObj();
            superObj.setInfo(inspectionItemObj);
            Intent intent = new Intent(SetInspectionItemsActivity.this,SetInspectionItemSmollActivity.class);
            intent.putExtra("InspectionItemObj", superObj);
            ArrayList items  = (ArrayList)obj;
            // The reply's list goes to the sub-item screen as its "array" extra, and that screen
            // places it after its fixed rows.
            intent.putExtra("array", (Serializable) items);
            intent.putExtra("isManager", isManager);
            // onActivityResult looks at the result code, not this request code, to tell the two
            // child screens apart.
            startActivityForResult(intent, 200);
        }
    }
}

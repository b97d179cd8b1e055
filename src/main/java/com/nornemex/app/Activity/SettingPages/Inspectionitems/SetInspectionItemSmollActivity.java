/*
 * Shows the sub-items of one top-level inspection item, and lets a manager rename the parent or
 * open a sub-item for editing. All rows live in one dataArray. initData adds four fixed rows
 * (number, editable title, content, sub-item header). The sub-items from the "array" extra come
 * next, then an "AddNew" row for managers only. Tapping a sub-item chains two server calls,
 * getSettingItemConformity and then getInspectionItemOptions, which fill sObj before
 * AddInspectionItemSmollActivity opens. Add and edit results come back through onActivityResult,
 * and changes are reported to SetInspectionItemsActivity with result code 200.
 */
package com.nornemex.app.Activity.SettingPages.Inspectionitems;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SetInspectionItemsSmollAdapter;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class SetInspectionItemSmollActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{


    private ListView listView;
    private ImageView  add, backImageView;
    private TextView titleTextView,save;
    private SetInspectionItemsSmollAdapter adapter;
    /**
     * Rows 0 to 3 are always the fixed rows from initData, which is why new sub-items are inserted
     * at index 4.
     */
    private ArrayList dataArray = new ArrayList();
    /**
     * Replaced in getContent by the parent item passed in the "InspectionItemObj" extra.
     */
    private InspectionItemObj superObj = new InspectionItemObj();
    /**
     * Position of the sub-item last tapped; onActivityResult uses it to update that row after an
     * edit.
     */
    private int indexPath = 0;
    /**
     * The tapped sub-item. It gets value5 and optionArray from the two chained replies before it
     * is passed on for editing.
     */
    private InspectionItemSmollObj sObj = new InspectionItemSmollObj();
    private boolean isManager = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_set_inspection_item_smoll);
        // initData must run before getContent so that the fixed rows come ahead of the passed-in
        // sub-items.
        initData();
        getContent();
        getView();
        setView();
        setListView();
        setListener();
    }
    private void getContent()
    {
        Intent intent = getIntent();
        superObj = (InspectionItemObj)intent.getSerializableExtra("InspectionItemObj");
        ArrayList array  = (ArrayList)intent.getParcelableArrayListExtra("array");
        isManager = intent.getBooleanExtra("isManager",isManager);
        // The "array" extra must be present; addAll throws on a null list.
        dataArray.addAll(array);
        if (isManager)
        {
            //是管理员才能添加检查事项
            InspectionItemSmollObj obj = new InspectionItemSmollObj();
            // Added last, so the add row always sits below every sub-item.
            obj.type = "AddNew";
            dataArray.add(obj);
        }

    }
    private void initData()
    {
        //编号
        InspectionItemSmollObj items = new InspectionItemSmollObj();
        items.type  = "notTitleBack";
        dataArray.add(items);
        //编辑检查事项（小类）
        items = new InspectionItemSmollObj();
        items.type  = "editTtile";
        dataArray.add(items);
        //检查依据
        items = new InspectionItemSmollObj();
        items.type  = "content";
        dataArray.add(items);
        //0检查事项（小类）
        items = new InspectionItemSmollObj();
        items.title = "检查事项（小类）";
        dataArray.add(items);
    }
    private void getView()
    {
        listView = (ListView) findViewById(R.id.listView);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        save = (TextView) findViewById(R.id.save);
    }
    private void setView()
    {
        titleTextView.setText(superObj.title);
        // INVISIBLE hides Save but keeps its place in the layout, so the title bar keeps its shape
        // for non-managers.
        if (!isManager)
        {
            save.setVisibility(View.INVISIBLE);
        }
        else
        {
            save.setVisibility(View.VISIBLE);
        }
    }
    private void setListView()
    {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new SetInspectionItemsSmollAdapter(this, dataArray,superObj,isManager,false,true);
        listView.setAdapter(adapter);
    }
    private void setListener()
    {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                JumpAnimation.DynamicBack(SetInspectionItemSmollActivity.this);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                InspectionItemSmollObj obj = (InspectionItemSmollObj)dataArray.get(position);
                // Rows of type "back" do nothing when tapped.
                if(obj.type.equals("back"))
                {

                }
                else
                {
                    if (obj.type.equals("AddNew"))
                    {
                        Intent intent = new Intent(SetInspectionItemSmollActivity.this,AddInspectionItemSmollActivity.class);
                        intent.putExtra("type","Add");
                        intent.putExtra("InspectionItemObj",superObj);
                        // The size includes the four fixed rows and the AddNew row. For example, a
                        // manager viewing 2 sub-items passes 4 + 2 + 1 = 7.
                        intent.putExtra("sort",dataArray.size());
                        startActivityForResult(intent,100);
                    }
                    else
                    {
                        // The spinner stays up through both chained requests; only the
                        // getInspectionItemOptions reply dismisses it.
                        RoundProcessDialog.showLoading(SetInspectionItemSmollActivity.this);
                        InspectionSyncBusiness syncBusiness = new InspectionSyncBusiness(SetInspectionItemSmollActivity.this);
                        syncBusiness.getSettingItemConformity(superObj.id,obj.id);
                        // The row position and object are stored so the later callbacks and
                        // onActivityResult know which sub-item is being edited.
                        indexPath = position;
                        sObj  =obj;
                    }
                }
            }
        });
        // Sends the parent item as it now stands; the reply comes back tagged "modifyCheckBig".
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager iput = (InputMethodManager)SetInspectionItemSmollActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏键盘
                if (getCurrentFocus() != null)
                    iput.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                RoundProcessDialog.showLoading(SetInspectionItemSmollActivity.this);
                SettingSyncBusiness syncBusiness = new SettingSyncBusiness(SetInspectionItemSmollActivity.this);
                syncBusiness.modifyCheckBig(superObj,MainActivity.getActivity().me.username);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState)
                {
                    // Any touch or fling scroll hides the keyboard when a view has focus.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Nothing is done once scrolling stops.
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    {
                        InputMethodManager iput = (InputMethodManager)SetInspectionItemSmollActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        //隐藏键盘
                        if (getCurrentFocus() != null)
                            iput.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    {
                        InputMethodManager iput = (InputMethodManager)SetInspectionItemSmollActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        //隐藏键盘
                        if (getCurrentFocus() != null)
                            iput.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 is acted on. The child's "type" extra chooses between adding a row
        // and updating an existing one.
        if (resultCode == 100)
        {
            String type = data.getStringExtra("type");
            if (type.equals("Add"))
            {
                InspectionItemSmollObj obj = (InspectionItemSmollObj) data.getSerializableExtra("InspectionItemSmollObj");
                // Index 4 is the first slot after the fixed rows, so the newest sub-item is listed
                // first.
                dataArray.add(4,obj);
                adapter.setArray(dataArray);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("type","Add");
                // The parent screen treats any non-"Edit" 200 result as one more sub-item. Because
                // only the last setResult before finish counts, an Add made after a rename reports
                // just the Add.
                SetInspectionItemSmollActivity.this.setResult(200,intent);
            }
            else if (type.equals("Edit"))
            {
                InspectionItemSmollObj obj = (InspectionItemSmollObj) data.getSerializableExtra("InspectionItemSmollObj");
                InspectionItemSmollObj olbobj = (InspectionItemSmollObj) dataArray.get(indexPath);
                // setInfo copies into the existing object, so the list keeps the same instance and
                // only its fields change.
                olbobj.setInfo(obj);
                // The visible row is patched directly instead of notifying the adapter. The child
                // index is the list position minus the first visible position; for example,
                // position 6 with position 2 at the top gives child 4.
                View view = listView.getChildAt(indexPath - listView.getFirstVisiblePosition());
                TextView textView = (TextView) view.findViewById(R.id.textView);
                textView.setText(olbobj.title);

            }

        }

    }
    @Override
    public void CallBackApiAnyObj(boolean CallbackSuccess, String messageResponse, Object obj, String messageResult) {
        // On success this branch casts obj directly to InspectionItemObj.
        if (messageResult.equals("modifyCheckBig"))
        {
            RoundProcessDialog.dismissLoading();
            // A failed rename closes the spinner and returns with no message, leaving the screen
            // unchanged.
            if (!CallbackSuccess)
                return;
            Intent intent = new Intent();
            intent.putExtra("InspectionItemObj",(InspectionItemObj) obj);
            titleTextView.setText(((InspectionItemObj) obj).title);
            intent.putExtra("type","Edit");
            // Code 200 with type "Edit" makes SetInspectionItemsActivity copy the new title and
            // value2 into its row.
            SetInspectionItemSmollActivity.this.setResult(200,intent);
        }
        // A plain if after the first block; the reply tags differ, so at most one of these
        // branches runs for a reply.
        if (messageResult.equals("getSettingItemConformity")) {
            // The conformity reply is a string and is stored in value5 of the tapped sub-item
            // before the second request is sent.
            String bol = (String)obj;
            sObj.value5 = bol;
            InspectionSyncBusiness syncBusiness = new InspectionSyncBusiness(SetInspectionItemSmollActivity.this);
            // Second step of the chain. Its reply, tagged "getInspectionItemOptions", opens the
            // edit screen.
            syncBusiness.getInspectionItemOptions(superObj.id,sObj.id);
        }
        else if (messageResult.equals("getInspectionItemOptions")) {
            RoundProcessDialog.dismissLoading();
            // The options list is attached to sObj so the edit screen gets the sub-item together
            // with its options.
            sObj.optionArray = (ArrayList) obj;
            Intent intent = new Intent(SetInspectionItemSmollActivity.this,AddInspectionItemSmollActivity.class);
            intent.putExtra("type","Edit");
            intent.putExtra("InspectionItemSmollObj",sObj);
            intent.putExtra("InspectionItemObj", superObj);
            // Passes the same row count as the AddNew path, fixed rows included.
            intent.putExtra("sort", dataArray.size());
            intent.putExtra("isManager", isManager);
            startActivityForResult(intent, 100);
        }
    }
}

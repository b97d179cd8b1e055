/*
 * Shows one sales region as a list of rows and lets a manager change which stores belong to it,
 * save the change or delete the region. onCreate builds five fixed header rows, appends the store
 * rows passed in the launching Intent, then wires the views and adapter. For managers, setView
 * switches to edit mode and adds an "AddNew" row at the end. Picking or replacing a store goes
 * through ManageStoreListActivity with request code 200, and onActivityResult edits dataArray in
 * place using indexPath. Save and delete start SettingSyncBusiness requests, and CallBackApiAnyObj
 * returns the outcome to the caller with result code 200 before finishing.
 */
package com.nornemex.app.Activity.SettingPages.SalesRegion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.ManageStoreListActivity;
import com.nornemex.app.Activity.InspectionStopPages.DidBtnDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SetInspectionItemsSmollAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

/**
 * Serves as the target for sync results (CallBackApiAnyObjDelegate) and for per-row button taps
 * (DidBtnDelegate).
 */
public class SetSalesRegionItemsActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, DidBtnDelegate
{
    private ImageView backImageView;
    private ListView listView;
    private TextView titleTextView;
    private Button deleteBtn;
    private RelativeLayout bottom;
    /**
     * Rows shown by the list: indexes 0 to 4 are fixed headers, and store rows of type "model"
     * follow from index 5. In edit mode an "AddNew" row is kept last. The same list is handed to
     * the adapter, so changes made here appear after notifyDataSetChanged.
     */
    private ArrayList dataArray;
    private SetInspectionItemsSmollAdapter adapter;
    /**
     * The region being edited; the placeholder from initData is replaced by the Intent extra in
     * getContent.
     */
    private InspectionItemObj superObj;
    /**
     * Stays Normal unless showSave runs, and item clicks are ignored while it is Normal.
     */
    private EditOrNormal type = EditOrNormal.Normal;
    private TextView save;
    /**
     * Tells which row the store picker result applies to: -1 means append a new store row, and any
     * other value is the position of the row to overwrite.
     */
    private int indexPath = 0;
    private boolean isManager = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_set_sales_region_items);
        // Order matters: rows must exist before getContent appends to them, and views and the
        // adapter must exist before setListener and setView use them. showSave, called from
        // setView, also needs the adapter.
        initData();
        getContent();
        getView();
        setListView();
        setListener();
        setView();
    }

    /**
     * Builds the five fixed rows that every later index assumes. New stores are inserted at index
     * 5, and the "row before last" checks fall back to the title row at index 4.
     */
    private void initData()
    {
        dataArray = new ArrayList();
        superObj = new InspectionItemObj();
        InspectionItemSmollObj obj = new InspectionItemSmollObj();
        obj.type = "notTitleBack";
        dataArray.add(obj);
        InspectionItemSmollObj obj1 = new InspectionItemSmollObj();
        obj1.type = "editTtile";
        dataArray.add(obj1);
        InspectionItemSmollObj obj2 = new InspectionItemSmollObj();
        obj2.type = "content";
        dataArray.add(obj2);
        InspectionItemSmollObj obj3 = new InspectionItemSmollObj();
        obj3.type = "status";
        dataArray.add(obj3);
        InspectionItemSmollObj obj4 = new InspectionItemSmollObj();
        obj4.title = "门店列表";
        dataArray.add(obj4);
    }

    /**
     * Reads the launch extras: store rows under "array", the region under "InspectionItemObj" and
     * the manager flag, which stays false when absent.
     */
    private void getContent()
    {


        Intent data = getIntent();
        ArrayList array =  data.getParcelableArrayListExtra("array");
        superObj = (InspectionItemObj) data.getSerializableExtra("InspectionItemObj");
        isManager = data.getBooleanExtra("isManager",isManager);
        // Elements are later cast to InspectionItemSmollObj, so the "array" extra must hold those
        // objects.
        dataArray.addAll(array);

    }

    private void getView()
    {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        deleteBtn = (Button) findViewById(R.id.deleteBtn);
        bottom = (RelativeLayout) findViewById(R.id.bottom);
        save = (TextView) findViewById(R.id.save);
    }

    private void setView()
    {
        titleTextView.setText(superObj.title);
        // Only managers get edit mode; for others the list stays read-only and no AddNew row
        // exists.
        if(isManager)
        {
            showSave();
        }
    }

    /**
     * Turns on edit mode: shows the save button, appends the AddNew row and lets the adapter edit
     * text.
     */
    private void showSave()
    {
        type = EditOrNormal.Edit;
        save.setVisibility(View.VISIBLE);
        InspectionItemSmollObj obj = new InspectionItemSmollObj();
        obj.type = "AddNew";
        obj.title = "添加门店";
        dataArray.add(obj);
        adapter.setCanEditText(true);
        adapter.setEdit(true);
        adapter.notifyDataSetChanged();
        // The row just before AddNew tells whether any store row exists. With no stores it is the
        // title row at index 4 (list size 6), so the bottom area becomes visible.
        InspectionItemSmollObj lastSobj = (InspectionItemSmollObj) dataArray.get(dataArray.size() - 2);
        if (!lastSobj.type.equals("model"))
        {
            bottom.setVisibility(View.VISIBLE);
        }

    }

    private void setListView()
    {
        listView = (ListView) findViewById(R.id.listView);
        // Needs dataArray and superObj already filled, since the adapter is built from them here.
        adapter = new SetInspectionItemsSmollAdapter(this, dataArray, superObj, isManager, false, false);
        listView.setAdapter(adapter);
    }

    private void setListener()
    {

        backImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                JumpAnimation.DynamicBack(SetSalesRegionItemsActivity.this);
            }
        });

        // Tapping the AddNew row asks for a new store, and tapping a store row asks for its
        // replacement. Both open the same picker and differ only in indexPath, which
        // onActivityResult reads.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // In Normal mode taps do nothing, so non-managers cannot change stores.
                if (type != EditOrNormal.Normal)
                {
                    InspectionItemSmollObj obj = (InspectionItemSmollObj) dataArray.get(position);
                    if (!obj.type.equals("back"))
                    {
                        if (obj.type.equals("AddNew"))
                        {
                            indexPath = -1;
                            Intent intent_addKey = new Intent(SetSalesRegionItemsActivity.this, ManageStoreListActivity.class);
                            intent_addKey.putExtra("type", "SalesRegion");
                            startActivityForResult(intent_addKey, 200);
                        }
                        else
                            if (obj.type.equals("model"))
                            {
                                indexPath = position;
                                Intent intent_addKey = new Intent(SetSalesRegionItemsActivity.this, ManageStoreListActivity.class);
                                intent_addKey.putExtra("type", "SalesRegion");
                                startActivityForResult(intent_addKey, 200);
                            }
                    }
                }
            }
        });

        // Hides the keyboard first, then sends superObj, the current user name and the whole row
        // list, header rows included.
        save.setOnClickListener(new View.OnClickListener()
        {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v)
            {
                InputMethodManager imm = (InputMethodManager) SetSalesRegionItemsActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null)
                {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // A network type equal to the string "null" is treated as offline: only a reminder
                // dialog is shown and no request is made.
                if ((NetworkTypeUtils.getCurrentNetType(SetSalesRegionItemsActivity.this).equals("null")))
                {
                    final RemindDialag dialag = new RemindDialag(SetSalesRegionItemsActivity.this, R.style.loading_dialog, "提示", "请检查您的网络状况", false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialag.Dismiss();
                        }
                    });
                }
                else
                {
                    // The loading dialog stays up until CallBackApiAnyObj dismisses it.
                    RoundProcessDialog.showLoading(SetSalesRegionItemsActivity.this);
                    new SettingSyncBusiness(SetSalesRegionItemsActivity.this).setSoreByRegion(superObj,
                            MainActivity.getActivity().me.username, dataArray);
                }

            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if ((NetworkTypeUtils.getCurrentNetType(SetSalesRegionItemsActivity.this).equals("null")))
                {
                    final RemindDialag dialag = new RemindDialag(SetSalesRegionItemsActivity.this, R.style.loading_dialog, "提示", "请检查您的网络状况", false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialag.Dismiss();
                        }
                    });
                }
                else
                {
                    RoundProcessDialog.showLoading(SetSalesRegionItemsActivity.this);
                    // Deletes by the region's tenant id and id; CallBackApiAnyObj handles the
                    // outcome under type "delSalesRegion".
                    new SettingSyncBusiness(SetSalesRegionItemsActivity.this).delSalesRegion(superObj.tenant_id, superObj.id, MainActivity.getActivity().me.username);
                }
            }
        });



        // Hides the soft keyboard of an edited field as soon as the user drags or flings the list;
        // the idle state does nothing.
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @SuppressLint("WrongConstant")
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                switch (scrollState)
                {
                    case SCROLL_STATE_IDLE:
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        InputMethodManager imm = (InputMethodManager) SetSalesRegionItemsActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        View focus = getCurrentFocus();
                        if (focus != null)
                        {
                            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        InputMethodManager imm1 = (InputMethodManager) SetSalesRegionItemsActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        View focus1 = getCurrentFocus();
                        if (focus1 != null)
                        {
                            imm1.hideSoftInputFromWindow(focus1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {

            }
        });

    }

    /**
     * Handles the store picker result. Only the request code and a non-null Intent are checked,
     * not the result code.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 200 && data != null)
        {
            // The picker must return a ManageStoreObj under "ManageStoreObj".
            ManageStoreObj mObj = (ManageStoreObj) data.getSerializableExtra("ManageStoreObj");
            // Adding: with no stores the list is [5 headers, AddNew]. The new row goes to index 5,
            // AddNew moves to 6, and the bottom area is hidden because a store now exists.
            if (indexPath == -1)
            {
                InspectionItemSmollObj sObj = new InspectionItemSmollObj();
                sObj.id = mObj.getStore_id();
                sObj.title = mObj.getStore_name();
                sObj.type = "model";
                // insert right after the five fixed header rows
                dataArray.add(5, sObj);
                adapter.setArray(dataArray);
                adapter.notifyDataSetChanged();
                bottom.setVisibility(View.GONE);
            }
            else
            {
                // Replacing: the tapped store row keeps its position and only its id and title
                // change.
                InspectionItemSmollObj obj = (InspectionItemSmollObj) dataArray.get(indexPath);
                obj.id = mObj.getStore_id();
                obj.title = mObj.getStore_name();
                adapter.setArray(dataArray);
                adapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Receives the result of the save and delete requests. The loading dialog is dismissed first
     * in every case.
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type)
    {
        RoundProcessDialog.dismissLoading();
        // A failure shows the message only when checkString accepts it. A failure without such a
        // message just dismisses the loading dialog.
        if (!(result) && ViewBusiness.checkString(messageResult, 0) == true)
        {

            if (ViewBusiness.checkString(messageResult, 0) == true)
            {
                final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialag.Dismiss();
                    }
                });
            }

        }
        else if(result)
        {
            // Save succeeded: the returned InspectionItemObj goes back to the caller with type
            // "Edit" under result code 200, and the screen closes.
            if (type.equals("setSoreByRegion"))
            {
                Intent intent = new Intent();
                intent.putExtra("InspectionItemObj", (InspectionItemObj) obj);
                titleTextView.setText(((InspectionItemObj) obj).title);
                intent.putExtra("type", "Edit");
                setResult(200, intent);
                finish();
                JumpAnimation.DynamicBack(SetSalesRegionItemsActivity.this);
            }
            else
                if (type.equals("delSalesRegion"))
                {
                    // Delete succeeded: the caller gets only type "Delete" under result code 200.
                    Intent intent = new Intent();
                    intent.putExtra("type", "Delete");
                    setResult(200, intent);
                    finish();
                    JumpAnimation.DynamicBack(SetSalesRegionItemsActivity.this);
                }
        }

    }

    /**
     * Receives a row position as tag when a row button is tapped. Only store rows are removed;
     * other rows are left in place.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void didBtnAction(int tag)
    {
        InspectionItemSmollObj obj = (InspectionItemSmollObj) dataArray.get(tag);

        if (obj.type.equals("model"))
        {
            dataArray.remove(tag);
            adapter.setArray(dataArray);
            adapter.notifyDataSetChanged();
        }

        // Runs the same check as showSave. Once the last store row is removed, the list is back to
        // size 6 with the title row at index 4 before AddNew, so the bottom area is shown again.
        // It is never hidden here.
        InspectionItemSmollObj lastSobj = (InspectionItemSmollObj) dataArray.get(dataArray.size() - 2);
        if (!lastSobj.type.equals("model"))
        {
            bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edit enables row taps and is set only by showSave; Normal is the starting state.
     */
    enum EditOrNormal
    {
        Edit, Normal;
    }

}

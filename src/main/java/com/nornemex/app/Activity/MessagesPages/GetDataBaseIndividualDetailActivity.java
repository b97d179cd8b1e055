/*
 * Lists the contents of one library folder from the local database and lets the user toggle file
 * selections, opening subfolders by starting this same activity again. The selection list travels
 * down and back up through the "clickLists" intent extra. Result code 1 hands a parent folder id
 * and the selection back to the previous level, and result code 3 confirms the selection and is
 * forwarded up through every open level. When the sync log says fresh data is needed, the list is
 * not read directly: a loading dialog is shown, the folder-content API is called, and the
 * ACTION_REFRESH receiver rebuilds the list. The adapter reports taps through the handler, which
 * adds or removes items by file id.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityManager.library_folderManager;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.library_folder;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ChatDataBaseAdapter;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.ClearEditText;

import java.util.ArrayList;

public class GetDataBaseIndividualDetailActivity extends MainBaseActivity {

    private RelativeLayout rl_return;
    private TextView tv_save;
    private ListView listView;
    private ClearEditText search;
    private LinearLayout individual_folder;

    /**
     * Overwritten by the "parent_folder" extra in onCreate, so it can be null; the return button
     * treats null and "" alike as the top level.
     */
    private String parent_folder = "";
    /**
     * Selected items, matched by file.file_id; the same object is given to every adapter built
     * here and edited in place by the handler and onActivityResult.
     */
    private ArrayList<FolderAndFileObj> clickLists;
    /**
     * Rows currently shown; each load replaces the whole list and builds a new adapter.
     */
    private ArrayList<FolderAndFileObj> objArray;
    private ChatDataBaseAdapter databaseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering before setContentView does no harm: onReceive runs on the main thread, so it
        // cannot run until onCreate has returned and listView is set.
        initRegister();

        parent_folder = getIntent().getStringExtra("parent_folder");
        // May be null when the caller sends no selection; setView replaces null with an empty
        // list.
        clickLists = (ArrayList<FolderAndFileObj>) getIntent().getSerializableExtra("clickLists");
        setContentView(R.layout.activity_get_data_base_individual_detail);
        // setView must run before getListData, which sets the adapter on listView.
        setView();
        setListener();
        // A null search text loads the folder unfiltered.
        getListData(null);
    }

    private void initRegister() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH");
        registerReceiver(mReceiver, filter);
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_REFRESH":
                    DatabaseManager dm = new DatabaseManager(GetDataBaseIndividualDetailActivity.this);
                    // Reloads with a null search argument, whatever the search box holds at that
                    // moment.
                    objArray = dm.getIndividualByParameter(parent_folder, false, null, null);
                    databaseAdapter = new ChatDataBaseAdapter(GetDataBaseIndividualDetailActivity.this,objArray,handler,clickLists);
                    listView.setAdapter(databaseAdapter);
                    // Closes the dialog that getListData opened before starting the API call.
                    RoundProcessDialog.dismissLoading();
                    break;
            }
        }
    };

    private void getListData(String searchText) {
        DatabaseManager dm = new DatabaseManager(this);
        Sync_log syncLog = new Sync_log(this);
        api_sync_log aslObj = syncLog.getDatabaseApiObj("getFolderContent", "");
        // In this branch no adapter is set and searchText is not used; the list appears only once
        // the ACTION_REFRESH receiver runs.
        if (dm.isGetData(aslObj)) {
            RoundProcessDialog.showLoading(this);
            DatabaseSyncBusiness databaseSyncBusiness = new DatabaseSyncBusiness(this);
            databaseSyncBusiness.GetFolderContentApi("");
        } else {
            objArray = dm.getIndividualByParameter(parent_folder, false, searchText, null);
            databaseAdapter = new ChatDataBaseAdapter(this,objArray,handler,clickLists);
            listView.setAdapter(databaseAdapter);
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going up: the current folder's record supplies its parent id. Example: when
                // showing folder B whose parent is A, result 1 returns "A" with the selection, and
                // the previous level, which was showing A, sets its parent_folder to A.
                if (parent_folder != null && !parent_folder.equals("")) {
                    library_folder library_folder = new library_folder();
                    library_folder.folder_id = parent_folder;
                    library_folderManager library_folderManager = new library_folderManager();
                    library_folder = library_folderManager.getEntityByParameter(GetDataBaseIndividualDetailActivity.this, library_folder);
                    parent_folder = library_folder.parent_folder;

                    Intent intent = new Intent();
                    intent.putExtra("parent_folder", parent_folder);
                    intent.putExtra("clickLists", clickLists);
                    setResult(1, intent);
                }
                // At the top level no result is set, so the caller gets the default cancelled
                // code, which is neither 1 nor 3.
                finish();
                JumpAnimation.DynamicBack(GetDataBaseIndividualDetailActivity.this);
            }
        });

        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    search.requestFocus();
                    search.setCursorVisible(true);
                } else {
                    search.clearFocus();
                    search.setCursorVisible(false);
                }
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                 // Each keystroke queries the database again and replaces the adapter.
                 getListData(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Touching the container drops the search focus; returning false lets the touch reach
        // other handlers.
        individual_folder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                search.clearFocus();
                search.setCursorVisible(false);
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FolderAndFileObj folderAndFileObj = (FolderAndFileObj) parent.getItemAtPosition(position);
                // Any type other than "File" is treated as a folder and must carry a folder
                // object.
                if (!folderAndFileObj.type.equals("File")) {
                    // The child's folder id is passed on without changing parent_folder here.
                    // Result code 1 from the child sets it again from the child's reply.
                    String childFolder = folderAndFileObj.folder.folder_id;
                    Intent intent = new Intent();
                    intent.setClass(GetDataBaseIndividualDetailActivity.this, GetDataBaseIndividualDetailActivity.class);
                    intent.putExtra("parent_folder", childFolder);
                    intent.putExtra("clickLists", clickLists);
                    // onActivityResult tells the outcomes apart only by result code, not by this
                    // request code.
                    startActivityForResult(intent, 1);
                    JumpAnimation.Dynamic(GetDataBaseIndividualDetailActivity.this);
                }
            }
        });


        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("clickLists", clickLists);
                // Result code 3 makes each parent level forward the same data and close, so the
                // whole chain unwinds to the first caller.
                setResult(3, intent);
                finish();
                JumpAnimation.DynamicBack(GetDataBaseIndividualDetailActivity.this);
            }
        });
    }

    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        tv_save = (TextView) findViewById(R.id.tv_save);
        listView = (ListView) findViewById(R.id.list);
        search = (ClearEditText) findViewById(R.id.icet_search);
        individual_folder = (LinearLayout) findViewById(R.id.individual_folder);
        if (clickLists == null) {
            clickLists = new ArrayList<>();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is destroyed are dropped.
            if (!isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        // Despite its key, the bundle entry holds the single tapped item, not a
                        // list.
                        FolderAndFileObj click = (FolderAndFileObj) msg.getData().getSerializable("clickLists");
                        int isExist = judgeExist(click);
                        // Toggle: with [f1, f2] selected, tapping f2 finds index 1 and removes it,
                        // while tapping f3 finds nothing and appends it.
                        if (isExist >= 0) {
                            clickLists.remove(isExist);
                        } else {
                            clickLists.add(click);
                        }
                        // Redraws the rows; the adapter was built with this same clickLists
                        // object.
                        databaseAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    /**
     * Linear search by file.file_id that returns the first matching index or -1; every stored item
     * and the tapped one must carry a file object.
     */
    private int judgeExist(FolderAndFileObj click) {
        int index = -1;
        if (clickLists.size() > 0) {
            for (int i = 0; i < clickLists.size(); i++) {
                if (clickLists.get(i).file.file_id.equals(click.file.file_id)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == 1){
            // The child's reply sets which folder this level now stands for.
            parent_folder = data.getStringExtra("parent_folder");
            // Clears and refills instead of reassigning, so the ArrayList object already given to
            // the adapter is kept; the list itself is not reloaded or redrawn here.
            clickLists.clear();
            ArrayList<FolderAndFileObj> click = (ArrayList<FolderAndFileObj>) data.getSerializableExtra("clickLists");
            if (click.size() > 0) {
                for (int k = 0; k < click.size(); k++) {
                    clickLists.add(click.get(k));
                }
            }
        } else if (resultCode == 3) {
            // A confirmed selection from a deeper level is passed on up to the original caller.
            setResult(3, data);
            finish();
            JumpAnimation.DynamicBack(GetDataBaseIndividualDetailActivity.this);
        }
    }
}

/*
 * Shows shared entries for the ou and category passed in the launching intent, refreshed through a
 * server sync on pull, filtered by a search box, opened in the file player on tap, and collected
 * by check marks into a list sent to SendFileActivity. Loading follows the same route as the
 * project list: autoRefresh reaches the OnRefreshListener, which either calls the share-list API
 * with the handler or posts what 1 so the handler reloads from the local database. The adapter is
 * also given the handler, and messages of what 2, carrying an item and an isClick flag, add files
 * to folderOrFileObj or remove them. The send button turns folderOrFileObj into the file list it
 * passes on.
 */
package com.nornemex.app.Activity.DatabasePages.SharePages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.DatabasePages.IndividualPages.FilePlayerActivity;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.SendFileActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ShareFileListAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.views.RefreshListView;

import java.util.ArrayList;
import java.util.Map;

public class ShareFileActivity extends MainBaseActivity {

    private RelativeLayout rl_back;
    private RefreshListView shareFile;
    private SearchBarLayout search;
    private PullRefreshLayout refresh;
    /**
     * The entry this screen was opened for; its ou supplies both the query id and the title, so
     * the "FolderAndFileObj" extra is required.
     */
    private FolderAndFileObj obj;
    private String category;
    private boolean isFirst = true;
    private LinearLayout ll_sendFile;

    private LinearLayout linearLayoutParent;

    private boolean isClick = false;
    private FolderAndFileObj itemObj ;
    /**
     * Checked files in the order they were checked; it lives on the activity, so it outlasts the
     * new adapter each search or refresh creates.
     */
    private ArrayList<FolderAndFileObj> folderOrFileObj = new ArrayList<>();
    private Map<Integer,FolderAndFileObj> isCheckMap ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail_view_controllers);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        dataProcessing();
    }

    private void dataProcessing(){
        refresh.autoRefresh();
    }

    private void getLibraryShareList(){
        DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
        // The handler goes with the call so the sync can report back; what 1 then reloads from the
        // local database and closes the refresh.
        dsb.GetLibraryShareListApi(handler);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive after the activity is destroyed, so no view of a finished
            // activity is touched.
            if (!isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        initData(null);
                        RefreshFinish(refresh, true);
                        break;
                    case 2:
                        isCheckMap = (Map<Integer,FolderAndFileObj>)msg.getData().getSerializable("map");
                        isClick =  msg.getData().getBoolean("isClick");
                        itemObj  =(FolderAndFileObj) msg.getData().getSerializable("item");

                        // Only entries of type "File" are added on check, so checking a folder
                        // leaves the list unchanged.
                        if(isClick){
                            if(itemObj.type.equals("File")) folderOrFileObj.add(itemObj);
                        }else {
                            // Unchecking removes the index from isRepeat. That index is -1 when
                            // there is no match, and then nothing is removed.
                            int count  = isRepeat(itemObj);
                            // With entries File3 and File8 stored, unchecking file 8 gives index 1
                            // and leaves only File3.
                            if (count >= 0) folderOrFileObj.remove(count);
                        }
                        break;

                    default:
                        break;
                }
            }

        }
    };

    private void initData(String searchText){
        DatabaseManager dm = new DatabaseManager(this);
        // obj and category are set by setView, which onCreate runs before any refresh or search
        // can reach here.
        final ArrayList<FolderAndFileObj> shareFileArry = dm.getShareFile(obj.ou.ou_id,category,searchText);
        // The adapter gets the send button and the handler along with the rows; check messages of
        // what 2 come back through that handler.
        ShareFileListAdapter shareFileListAdapter = new ShareFileListAdapter(this, shareFileArry,ll_sendFile,handler);
        shareFile.setAdapter(shareFileListAdapter);
    }

    private void setView(){
        rl_back =(RelativeLayout)findViewById(R.id.rl_return);
        shareFile = (RefreshListView) findViewById(R.id.lv_shareFile);
        refresh =  (PullRefreshLayout)findViewById(R.id.refresh_view);
        search =(SearchBarLayout)findViewById(R.id.search);
        TextView fileName = (TextView)findViewById(R.id.tv_fileName);
        ll_sendFile = (LinearLayout)findViewById(R.id.ll_sendFile);
        linearLayoutParent= (LinearLayout) findViewById(R.id.ll_share);
        Intent intent = getIntent();
        obj = (FolderAndFileObj)intent.getSerializableExtra("FolderAndFileObj");
        category = intent.getStringExtra("category");
        // The title is the ou's name, taken from the same entry that gives the query id.
        fileName.setText(obj.ou.ou_name);

    }

    private void setListener(){

        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullRefreshLayout pullToRefreshLayout) {

                 //判断网络
                 if (NetWork.isNetworkAvailable(ShareFileActivity.this)) {
                     // Only the first online refresh consults the sync log; offline refreshes
                     // leave isFirst true, and later online ones always call the API.
                     if(isFirst){
                         DatabaseManager dm  = new DatabaseManager(ShareFileActivity.this);
                         api_sync_log aslObj = new Sync_log(ShareFileActivity.this).getDatabaseApiObj("getLibraryShareList","");
                         // A true result calls the API; a false one shows stored rows through the
                         // same what-1 message the handler uses after a sync.
                         if (dm.isGetData(aslObj)) {
                             //需要请求接口
                             getLibraryShareList();
                         } else {
                             //数据库中读取内容
                             Message message = new Message();
                             message.what = 1;
                             handler.sendMessage(message);
                         }
                         isFirst = false;
                     }else {
                         getLibraryShareList();

                     }
                 }else{
                     // Offline, the toast is shown and local data is still loaded and the refresh
                     // closed.
                     Toast.makeText(ShareFileActivity.this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
                     Message message = new Message();
                     message.what = 1;
                     handler.sendMessage(message);
                 }
            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        //文件内容搜索
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(String.valueOf(s)!=null &&!String.valueOf(s).equals("")){
                    initData(String.valueOf(s));
                }else{
                    initData(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
                initData(null);
            }
        });

        shareFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                FolderAndFileObj libraryObj = (FolderAndFileObj)parent.getItemAtPosition(position);
                intent.setClass(getApplicationContext(), FilePlayerActivity.class);
                // Passes the whole entry plus status "share", while the project file list passes
                // only the file under "library_file".
                intent.putExtra("FolderAndFileObj", libraryObj);
                intent.putExtra("status", "share");
                // A request code of -1 opens the player without asking for a result.
                startActivityForResult(intent,-1);
                JumpAnimation.Dynamic(ShareFileActivity.this);
            }
        });

        ll_sendFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //封装数据
                ArrayList<library_file> filesArry = new ArrayList<>();
                // Copies only the file part of each checked entry, keeping check order; with
                // nothing checked an empty list is sent.
                for (int i = 0; i < folderOrFileObj.size(); i++){
                    filesArry.add(folderOrFileObj.get(i).file);
                }

                Intent intent=new Intent(ShareFileActivity.this, SendFileActivity.class);
                Bundle bundle=new Bundle();
                // The list goes in as one Serializable extra, which works because ArrayList is
                // Serializable; its elements must be too for the bundle to be written.
                bundle.putSerializable("library_file",filesArry);
                intent.putExtras(bundle);
                // Request code 1, unlike the -1 used for the player, asks SendFileActivity for a
                // result.
                startActivityForResult(intent,1);
            }
        });


    }

    /**
     * Returns the index of the last entry whose onlyPost equals the type plus the id, for example
     * "File" + file_id. It returns -1 when nothing matches.
     */
    private int isRepeat(FolderAndFileObj folderAndFileObj){
        String onlyPost;
        int count  = folderOrFileObj.size();
        int j = -1;
        for (int i = 0; i < count; i++){
            FolderAndFileObj Obj  = folderOrFileObj.get(i);
            // The key is built from the argument, not from Obj, so it is the same on every pass;
            // an argument of any other type matches nothing and -1 comes back.
            if(folderAndFileObj.type.equals("Folder")){
                onlyPost ="Folder" + folderAndFileObj.folder.folder_id;
                if(onlyPost.equals(Obj.onlyPost)) j = i;
            }else if(folderAndFileObj.type.equals("File")) {
                onlyPost ="File" + folderAndFileObj.file.file_id;
                if(onlyPost.equals(Obj.onlyPost)) j = i;
            }
        }

        return j;
    }

    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess) {
        if (pullToRefreshLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isSuccess){
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }else{
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit as the project file screen: RESULT_OK with an empty intent, then the back
        // transition after finish.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();

        JumpAnimation.DynamicBack(this);
    }

}

/*
 * Shows a two-page screen of transfer tasks: page 0 lists downloads grouped by library type, and
 * page 1 lists uploads. initDatas reads the file_sync records of each sync type and resolves each
 * one to its library_file. It then groups the downloads into three fixed groups and posts message
 * 1, so the handler can build the adapters. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, pushes progress into those adapters. On finish broadcasts it also
 * reloads the data. The two buttons and the pager stay in sync through the page-change listener.
 */
package com.nornemex.app.Activity.DatabasePages.UpOrDownPage;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessObject.DataBaseTypeObj;
import com.nornemex.app.BussinessLayer.EntityManager.file_syncManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_fileManager;
import com.nornemex.app.BussinessLayer.EntityObject.file_sync;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DownloadListAdapter;
import com.nornemex.app.Tools.Adapter.ElearningCoursePagerAdapter;
import com.nornemex.app.Tools.Adapter.ExpandableDownListAdapter;
import com.nornemex.app.Tools.Adapter.UpLoadListAdapter;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpOrDownActivity extends MainBaseActivity {

    private ImageView back;
    private ViewPager mPager;// 页卡内容
    private ArrayList<View> listViews; // Tab页面列表
    private Button btUp;
    private Button btDown;
    private int currIndex = 0;// 当前页卡编号
    private ExpandableDownListAdapter adapter;
    private DownloadListAdapter downloadListAdapter;
    private ArrayList<DataBaseTypeObj> dataType;
    /**
     * The keys are always 0, 1 and 2, for the CloudDisk, DABriefcase and ELearning downloads
     * filled in initDatas.
     */
    private HashMap<Integer, List<library_file>> childData;
    private ExpandableListView expandList;
    private UpLoadListAdapter upLoadListAdapter;
    private ListView uploadList;
    private ListView downloadList;
    private ArrayList<library_file> upListArray;
    private ArrayList<library_file> downLoadArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_or_down);
        JumpAnimation.Dynamic(this);
        // setView must come first, because the page listener recolours btUp and btDown.
        // setListener must come after initViewPager, because that method is what finds expandList.
        setView();
        initViewPager();
        setListener();
        initRegister();
    }

    /**
     * 显示上传数据
     */
    private void showUpLoadData() {
        // Each upload record is resolved one by one to its library_file through file_id, keeping
        // the record order. The upload list stays flat and is not grouped.
        upListArray = new ArrayList<>();
        file_sync fs = new file_sync();
        fs.sync_type = "upLoad";
        ArrayList<file_sync> fileSyncArry = new file_syncManager().getEntitysByParameter(this,fs,null);
        for (int i = 0; i < fileSyncArry.size(); i++) {
            String fileId = fileSyncArry.get(i).file_id;
            library_file file = new library_file();
            file.file_id = fileId;
            library_file lfm = new library_fileManager().getEntityByParameter(this,file);
            upListArray.add(lfm);
        }
    }

    /**
     * 显示下载任务
     */
    private void showDownLoadData() {
        // Same lookup as for uploads, but for records whose sync_type is "downLoad"; initDatas
        // groups the result.
        downLoadArray = new ArrayList<>();

        file_sync fs = new file_sync();
        fs.sync_type = "downLoad";
        ArrayList<file_sync> fileSyncArry = new file_syncManager().getEntitysByParameter(this,fs,null);
        for(int i = 0;i< fileSyncArry.size();i++){
            String fileId = fileSyncArry.get(i).file_id;
            library_file file = new library_file();
            file.file_id = fileId;
            library_file lfm = new library_fileManager().getEntityByParameter(this,file);
            downLoadArray.add(lfm);
        }
    }

    /**
     * 显示数据
     */
    private void initDatas() {
        // Both lists are rebuilt from the database on every call. The first call runs on a worker
        // thread, and later ones run on whatever thread delivers the broadcasts.
        showDownLoadData();
        showUpLoadData();
        DatabaseManager dm = new DatabaseManager(this);
        dataType = dm.getDatabaseType();
        childData = new HashMap<>();
        int count = downLoadArray.size();
        int typeCount = dataType.size();
        ArrayList<library_file> arry1 = new ArrayList<>();
        ArrayList<library_file> arry2 = new ArrayList<>();
        ArrayList<library_file> arry3 = new ArrayList<>();
        // For each library type, the downloads whose library_id matches are put in the group for
        // that type. For example, downloads A in L1, B in L2 and C in L9, with types [CloudDisk
        // L1, ELearning L2], give group 0 = [A], group 1 = [] and group 2 = [B]. C appears
        // nowhere. Types with any other name are skipped. Two types of the same name both feed the
        // same group.
        for (int i = 0; i < typeCount; i++) {
            DataBaseTypeObj obj = dataType.get(i);
            String libraryId = obj.libraryObj.library_id;
            switch (obj.type) {
                case "CloudDisk":
                    for (int j = 0; j < count; j++) {
                        library_file library = downLoadArray.get(j);
                        if (libraryId.equals(library.library_id)) {
                            arry1.add(library);
                        }
                    }
                    break;
                case "DABriefcase":
                    for (int j = 0; j < count; j++) {
                        library_file library = downLoadArray.get(j);
                        if (libraryId.equals(library.library_id)) {
                            arry2.add(library);
                        }
                    }
                    break;
                case "ELearning":
                    for (int j = 0; j < count; j++) {
                        library_file library = downLoadArray.get(j);
                        if (libraryId.equals(library.library_id)) {
                            arry3.add(library);
                        }
                    }
                    break;
            }
        }
        // The groups are stored under fixed indexes, whatever order getDatabaseType returns.
        childData.put(0, arry1);
        childData.put(1, arry2);
        childData.put(2, arry3);
        // The adapters are built in the handler and not here, so view work happens on the thread
        // the handler belongs to, not on the loader thread.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Each message 1 replaces both adapters with new ones. The receiver always uses the current
     * fields, so it updates whatever adapters are shown.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        adapter = new ExpandableDownListAdapter(UpOrDownActivity.this, expandList, dataType, childData);
                        expandList.setGroupIndicator(null);
                        expandList.setAdapter(adapter);
                        upLoadListAdapter = new UpLoadListAdapter(UpOrDownActivity.this, uploadList, upListArray);
                        uploadList.setAdapter(upLoadListAdapter);
                        break;

                }
            }
        }
    };



    private void initViewPager() {
        mPager = (ViewPager)findViewById(R.id.vPager);
        listViews = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();
        // The order added here sets the page indexes: the download layout is page 0 and the upload
        // layout is page 1. onPageSelected and the button listeners depend on this.
        View view1 = mInflater.inflate(R.layout.download_layout,null);
        View view2 = mInflater.inflate(R.layout.upload_layout,null);
        listViews.add(view1);
        listViews.add(view2);
        mPager.setAdapter(new ElearningCoursePagerAdapter(listViews));
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new AddPageChangeListener());
        expandList = (ExpandableListView)view1.findViewById(R.id.expandlist);
        uploadList = (ListView)view2.findViewById(R.id.lv_upload);
        // The first load runs off the main thread; its result reaches the views only through the
        // handler message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDatas();
            }
        }).start();
    }

    private class AddPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int position) {

        }

        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        @TargetApi(23)
        public void onPageSelected(int position) {
            // Page 0 highlights the download button and page 1 the upload button. Each case swaps
            // the filled background and white text onto the active button, and orange text onto
            // the other.
            switch (position) {
                case 0:
                    btDown.setBackgroundResource(R.drawable.btn_press_true_down);
                    btDown.setTextColor(Color.parseColor("#FFFFFF"));
                    btUp.setBackgroundResource(R.drawable.btn_press_false_down);
                    btUp.setTextColor(Color.parseColor("#FF8C00"));
                    break;
                case 1:
                    btUp.setBackgroundResource(R.drawable.btn_press_true);
                    btUp.setTextColor(Color.parseColor("#FFFFFF"));
                    btDown.setBackgroundResource(R.drawable.btn_press_false);
                    btDown.setTextColor(Color.parseColor("#FF8C00"));
                    break;
            }
            currIndex = position;
        }
    }

    private void initRegister(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE");
        filter.addAction("DOWNLOAD_ACTION_FINISHED");
        filter.addAction("UPLOAD_ACTION_FINISHED");
        // Paired with unregisterReceiver in onDestroy. Progress broadcasts that arrive before the
        // first adapters exist are dropped by the null checks below.
        registerReceiver(mReceiver, filter);
    }
    BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "ACTION_UPDATE":
                    // A missing progress extra counts as 0. The state extra routes the update:
                    // "upLoad" to the flat upload adapter, "downLoad" to the grouped download
                    // adapter.
                    int progress = intent.getIntExtra("progress", 0);
                    String finished = intent.getStringExtra("finished");
                    String id = intent.getStringExtra("id");
                    String state = intent.getStringExtra("state");
                    switch (state){
                        case "upLoad":
                            if (upLoadListAdapter != null){
                                upLoadListAdapter.updateProgress(id, progress, finished);
                            }
                            break;
                        case "downLoad":
                            if (adapter != null){
                                adapter.updateProgress(id, progress, finished, false);
                            }
                            break;
                    }

                    break;
                case "DOWNLOAD_ACTION_FINISHED":
                    String Finished = intent.getStringExtra("finished");
                    final FileInfo fileinfo = (FileInfo) intent.getSerializableExtra("fileinfo");
                    String State = intent.getStringExtra("state");
                    // The preferences are opened with the file id as both arguments, and are used
                    // below to store the final progress of a finished download.
                    SharedPreferences sp  = LibraryController.getSharedPreferences(context,fileinfo.getId(),fileinfo.getId());
                    // The file's sync record is deleted on a separate thread, so the task drops
                    // out of the list on a later reload.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            file_sync file_sync = new file_sync();
                            file_sync.file_id = fileinfo.getId();
                            new file_syncManager().deleteEntitys(UpOrDownActivity.this, file_sync);
                        }
                    }).start();
                    switch (State){
                        case "upLoad":
                            initDatas();
                            break;
                        case "downLoad":
                            // A finished download is stored as progress "100", with the file
                            // length given as both the done and total sizes. For a 2048-byte file,
                            // that is "100", "2048", "2048".
                            LibraryController.saveProgress(sp,"100", fileinfo.getId(), String.valueOf(fileinfo.getLength()), String.valueOf(fileinfo.getLength()));
                            if (adapter != null){
                                adapter.updateProgress(fileinfo.getId(), 100, Finished, true);
                            }
                            initDatas();
                            break;
                    }

                    break;
                case "UPLOAD_ACTION_FINISHED":
                    // A finished upload only triggers a full reload of both lists.
                    initDatas();

                    break;
            }
        }
    };

    private void setView(){
        back = (ImageView)findViewById(R.id.btn_myreturn);
        btUp = (Button)findViewById(R.id.bt_up);
        btDown = (Button)findViewById(R.id.bt_down);
        // The button indexes match the page order set in initViewPager: download is 0 and upload
        // is 1.
        btDown.setOnClickListener(new myOnClickListener(0));
        btUp.setOnClickListener(new myOnClickListener(1));
    }

    private class myOnClickListener implements View.OnClickListener {
        private int index=0;
        public myOnClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    private void setListener(){
        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The click is consumed by returning true, so the list's own toggling does not
                // also run. Groups open and close here without animation.
                if(parent.isGroupExpanded(groupPosition)){
                    parent.collapseGroup(groupPosition);
                }else{
                    parent.expandGroup(groupPosition,false);
                }
                return true;
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if(mReceiver != null){
            // Unregistering before super.onDestroy stops further broadcasts from reaching this
            // activity's adapters.
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent myIntent=new Intent();
        // RESULT_OK is always returned, with an empty intent, before the back transition plays.
        setResult(RESULT_OK,myIntent);
        finish();
        JumpAnimation.DynamicBack(UpOrDownActivity.this);
    }


}

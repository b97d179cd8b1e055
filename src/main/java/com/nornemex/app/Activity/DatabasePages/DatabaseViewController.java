/*
 * Hosts two tab activities, the DA briefcase and eLearning, under one title bar, taking their
 * classes from Constant.ConValue.DatabaseClassArray by index. The title bar lets the user switch
 * library, open the upload/download screen, upload images from the phone and open the user page.
 * On creation it reads a one-shot Boolean from MainApplication, builds the tabs and, when online,
 * checks the "getLibraryList" sync log on a background thread and requests the library list if a
 * fetch is due. Activity results and permission results are passed on to whichever tab activity is
 * current. The back key sends the app to the home screen instead of closing this activity.
 */
package com.nornemex.app.Activity.DatabasePages;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.DatabasePages.UpOrDownPage.UpOrDownActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MyPages.MyActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessObject.DataBaseTypeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.DatabaseAddDialog;
import com.nornemex.app.Tools.DiaLog.LibraryIndividualDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.Constant;
import com.nornemex.app.Tools.Utils.OnTabActivityResultListener;
import com.nornemex.app.application.MainApplication;

public class DatabaseViewController extends ActivityGroup {
    /**
     * Its content comes from child activities run by this group's LocalActivityManager.
     */
    private TabHost tabHost;
    private int bmpW;
    private int offset = 0;
    private int currentX;
    private TextView tyName;
    private ImageView img_up_down, bt_upload_add, user;
    private LinearLayout ll_navigation_bar;
    private String DatabaseViewControllerIndex;
    private LinearLayout ll_functional_module, ll_title;
    private RelativeLayout rl_main_title;
    /**
     * The selected library's display name and type, starting as "资料库" and "CloudDisk". The title
     * dialog updates them, and the dialogs are passed them when opened.
     */
    private String nameType = "资料库", typeDatabase = "CloudDisk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme and window feature are set before super.onCreate and setContentView;
        // requestWindowFeature must come before content is set, or it throws.
        setTheme(android.R.style.Theme_Black_NoTitleBar);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        super.onCreate(savedInstanceState);
        MainApplication data1 = ((MainApplication) getApplication());
        // Any value that is not a Boolean is ignored by the swallowed cast exception, leaving
        // animationMarker false; closeData is called whether or not a value was present.
        if (data1.getData() != null) {
            try {
                animationMarker = (Boolean) data1.getData();
            } catch (ClassCastException cce) {

            }
        }
        data1.closeData();
        setContentView(R.layout.activity_database_view_controller);
        setView();

        dataProcessing();
    }

    /**
     * Does nothing offline. The sync log read and the request run on a new thread, so they do not
     * block the UI thread.
     */
    private void dataProcessing() {
        if (NetWork.isNetworkAvailable(this)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    //新建database
                    DatabaseManager dm = new DatabaseManager(DatabaseViewController.this);
                    Sync_log bl = new Sync_log(DatabaseViewController.this);
                    // The key is "getLibraryList" with an empty parameter; isGetData on this
                    // record decides whether the list is fetched again.
                    api_sync_log aslObj = bl.getDatabaseApiObj("getLibraryList", "");
                    //检查是否需要getLibraryList
                    boolean isReload7 = dm.isGetData(aslObj);
                    if (isReload7) {
                        getLibraryList();
                    }
                }
            });
            thread.start();
        }

    }

    /**
     * 请求数据
     */
    private void getLibraryList() {
        // Checks the network a second time, because this runs on the worker thread some time after
        // the first check.
        if (NetWork.isNetworkAvailable(this)) {
            DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
            dsb.GetLibraryListApi();
        }
    }


    private void setView() {
        // When this activity has a parent, that parent must be a MainActivity for the cast;
        // without one, ll_navigation_bar stays null.
        if (getParent() != null) {
            ll_navigation_bar = ((MainActivity) getParent()).PassByValue();
        }
        tyName = (TextView) findViewById(R.id.tv_databaseTitleName);
        img_up_down = (ImageView) findViewById(R.id.img_up_down);
        bt_upload_add = (ImageView) findViewById(R.id.bt_upload_add);
        rl_main_title = (RelativeLayout) findViewById(R.id.rl_main_title);
        user = (ImageView) findViewById(R.id.user);
        ll_functional_module = (LinearLayout) findViewById(R.id.ll_functional_module);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        tabHost = (TabHost) findViewById(R.id.tab_host);
        // setup must receive the group's LocalActivityManager before any tab whose content is an
        // Intent is added.
        tabHost.setup(this.getLocalActivityManager());
        // Tab 0 is the DA briefcase and tab 1 is eLearning; the tag and class arrays are indexed
        // the same way, so both need at least two entries.
        tabHost.addTab(tabHost.newTabSpec(Constant.ConValue.DatabaseTextViewArray[0]).setIndicator("DA公文包")
                .setContent(getTabItemIntent(0)));

        tabHost.addTab(tabHost.newTabSpec(Constant.ConValue.DatabaseTextViewArray[1]).setIndicator("eLearning")
                .setContent(getTabItemIntent(1)));

        // When the index is null, neither branch runs and the TabHost stays on its first added
        // tab, the briefcase.
        if (DatabaseViewControllerIndex != null && DatabaseViewControllerIndex.equals("share")) {
            tabHost.setCurrentTab(0);
        }
        else if (DatabaseViewControllerIndex != null && DatabaseViewControllerIndex.equals("DA")) {
            tabHost.setCurrentTab(1);
            showOrHide("ADFolder");
        }

        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setListener() {
        img_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(DatabaseViewController.this, UpOrDownActivity.class), -1);
            }
        });
        // 标题：切换资料库（公文包、eLearning各是一个页签）
        tyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Library entries are read from the local database each time the title is tapped
                // and shown with the current name and type marked.
                final ArrayList<DataBaseTypeObj> libraries = new DatabaseManager(DatabaseViewController.this).getDatabaseType();
                final LibraryIndividualDialog dialog = new LibraryIndividualDialog(DatabaseViewController.this, libraries, nameType, typeDatabase);
                dialog.PassListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        DataBaseTypeObj library = libraries.get(position);
                        // Only briefcase and eLearning entries switch views. Example: picking an
                        // "ELearning" entry selects tab 1, sets the title to its library_name and
                        // hides the add button; any other type just closes the dialog.
                        if (library.type.equals("DABriefcase") || library.type.equals("ELearning")) {
                            tabHost.setCurrentTab(library.type.equals("DABriefcase") ? 0 : 1);
                            nameType = library.libraryObj.library_name;
                            typeDatabase = library.type;
                            tyName.setText(nameType);
                            showOrHide(typeDatabase);
                        }
                        dialog.Close();
                    }
                });
            }
        });
        // 添加：上传方式弹窗，手机上传从相册选文件
        bt_upload_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the phone-upload option is wired here. It closes the dialog and opens the
                // image picker with request code UPLOAD_BY_PHONE, and the chosen images are
                // handled in onActivityResult.
                final DatabaseAddDialog addDialog = new DatabaseAddDialog(DatabaseViewController.this, null, false, nameType);
                addDialog.uploadByPhone().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addDialog.colseDialog();
                        startActivityForResult(new Intent(DatabaseViewController.this, ImageGridActivity.class), UPLOAD_BY_PHONE);
                    }
                });
            }
        });
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent userIntent = new Intent(DatabaseViewController.this, MyActivity.class);
                Bundle bd = new Bundle();
                bd.putString("activity", "MyActivity");
                userIntent.putExtras(bd);
                startActivityForResult(userIntent, -1);
            }
        });

    }

    /**
     * Always shows the title bar. The add button is shown only for "CloudDisk" and hidden for
     * "ELearning" and "DABriefcase"; any other string leaves the button as it was.
     */
    public void showOrHide(String tab) {
        rl_main_title.setVisibility(View.VISIBLE);
        switch (tab) {
            case "CloudDisk":

                bt_upload_add.setVisibility(View.VISIBLE);

                break;
            case "ELearning":

                bt_upload_add.setVisibility(View.GONE);
                break;
            case "DABriefcase":

                bt_upload_add.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 根据索引转换成对应的类名
     */
    private Intent getTabItemIntent(int index) {
        // index selects the activity class for the tab: 0 for the briefcase, 1 for eLearning.
        return new Intent(this, Constant.ConValue.DatabaseClassArray[index]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from the image picker carrying RESULT_CODE_ITEMS and data is handled. The
        // extra is cast to a list of ImageItem, and each chosen image path is copied through
        // LibraryController.copyWriteFile.
        if (requestCode == UPLOAD_BY_PHONE && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            for (ImageItem item : (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)) {
                LibraryController.copyWriteFile(this, item.getImagePath(), null);
            }
        }

        // Every result, including the upload one, is then passed to the current tab activity if it
        // implements OnTabActivityResultListener.
        Activity activity = getLocalActivityManager().getCurrentActivity();
        if (activity instanceof OnTabActivityResultListener) {
            OnTabActivityResultListener listener = (OnTabActivityResultListener) activity;
            listener.onTabActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the current tab activity when it implements the ActivityCompat
        // callback, then to the default handling.
        Activity activity = getLocalActivityManager().getCurrentActivity();
        if (activity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
            ActivityCompat.OnRequestPermissionsResultCallback listener = (ActivityCompat.OnRequestPermissionsResultCallback) activity;
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back launches the home screen as a new task and consumes the key, so this activity keeps
        // running in the background instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            flag = true;
        } else {
            // Key code 3 kills the whole process before the default handling runs; any other key
            // goes straight to the default handling.
            if (3 == keyCode) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Filled in onCreate from the Boolean stored in MainApplication; it stays false when no
     * Boolean was there.
     */
    private Boolean animationMarker = false;
    /**
     * Links the image picker launch in the add dialog to the matching branch in onActivityResult.
     */
    private static final int UPLOAD_BY_PHONE = 5;
}

/*
 * Lets the user browse folders and move the files passed in under "library_file" into a chosen
 * one. When folder_id is null, the list comes from folderManager and the create-folder entry is
 * shown; otherwise the list is empty and that entry is hidden. Tapping a folder opens another
 * instance of this screen for that folder, carrying the same files. The move button calls
 * LibraryController.moveFileToFolder for this screen's folder. A successful move finishes that
 * screen with RESULT_OK, and each parent receiving it for MOVE_OK finishes too, unwinding the
 * stack back to the first caller.
 */
package com.nornemex.app.Activity.DatabasePages.IndividualPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.folderManager;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_folder;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.MoveFileToFolderAdapter;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：将当前文件移动到某个文件夹下面
 */

public class FileMoveActivity extends MainBaseActivity{

    private TextView bt_go_back;
    private ListView folderListView;
    private TextView tv_create;
    private Button move_file;

    private String parent_folder;

    private String Folder_id;

    private List<library_folder> list;


    /**
     * Request codes for startActivityForResult: CREATE_OK for the create-folder screen, MOVE_OK
     * for a nested move screen; onActivityResult uses them to tell the two apart.
     */
    private final int CREATE_OK = 3;
    private final int MOVE_OK = 2;

    /**
     * The files to move, passed unchanged from screen to screen so that whichever screen the user
     * confirms on can move them.
     */
    private ArrayList<FolderAndFileObj> libraryObj;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_move);

        JumpAnimation.Dynamic(this);

        // Views are bound before listeners are attached, and the extras are read before initData
        // because initData branches on folder_id.
        setView();

        setListener();

        getDataProcessin();

        initData();
    }

    /**
     * 功能描述：上一个界面传递过来的数据的处理
     */
    private void getDataProcessin(){
        Bundle b = FileMoveActivity.this.getIntent().getExtras();

        if(b!=null){
            // getString returns null when the key is absent, which is the case initData treats as
            // listing folders; a screen started with no extras at all keeps the initial empty
            // string instead.
            folder_id = b.getString("folder_id");
            libraryObj = (ArrayList<FolderAndFileObj>) b.getSerializable("library_file");
        }
    }

    private String index = null;


    private String folder_id = "";

    /**
     * 功能描述：某个文件夹下面的文件夹数据的获取以及展示
     */
    private void initData(){
        // folder_id is null only when extras exist without a "folder_id" key. Any non-null id,
        // including the empty string, takes the else branch, which shows an empty list and hides
        // the create entry.
        if(folder_id==null){

            folderManager libraryFolder = new folderManager();
            // Both filters are passed as null, and the returned folders go straight to the
            // adapter.
            ArrayList<library_folder> listFolder = libraryFolder.getEntitysByParameter(this,null,null);


            folderListView.setAdapter(new MoveFileToFolderAdapter(FileMoveActivity.this,listFolder));
        }else{
            tv_create.setVisibility(View.GONE);
            ArrayList<library_folder> listFolder = new ArrayList<>();
            folderListView.setAdapter(new MoveFileToFolderAdapter(FileMoveActivity.this,listFolder));
        }

    }


    private void setView(){
        bt_go_back = (TextView)findViewById(R.id.bt_go_back);
        folderListView = (ListView) findViewById(R.id.lv_folders);
        tv_create = (TextView)findViewById(R.id.tv_create);
        move_file = (Button) findViewById(R.id.move_file);
    }


    private void setListener(){
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter returning library_folder objects from
                // getItemAtPosition.
                library_folder folderObj = (library_folder) folderListView.getItemAtPosition(position);

                // This local shadows the field, so the tapped folder's id, not this screen's own
                // id, goes to the child screen.
                String folder_id = folderObj.folder_id;


                Intent intent = new Intent(FileMoveActivity.this,FileMoveActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("folder_id",folder_id);
                bundle.putSerializable("library_file",libraryObj);
                intent.putExtras(bundle);
                FileMoveActivity.this.startActivityForResult(
                        intent,
                        MOVE_OK
                );
            }
        });
        //移动文件到这个目录下
        move_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean network = NetWork.isNetworkAvailable(FileMoveActivity.this);
                if(network){
                    //开启子线程
                    Thread roundProcessThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The loading dialog is shown from a separate thread with its own
                            // Looper because moveFileToFolder below runs synchronously on the UI
                            // thread. Looper.loop() keeps this thread running, and the thread is
                            // handed to moveFileToFolder.
                            Looper.prepare();
                            RoundProcessDialog.showLoading(FileMoveActivity.this);
                            Looper.loop();
                        }
                    });
                    roundProcessThread.start();

                    LibraryController lc = new LibraryController();
                    // Moves the files into this screen's own folder_id. When the call returns
                    // false, nothing more happens here and the screen stays open.
                    boolean result = lc.moveFileToFolder(FileMoveActivity.this,libraryObj,folder_id,roundProcessThread);
                    if(result){
                        Intent intent = new Intent();
                        FileMoveActivity.this.setResult(RESULT_OK, intent);
                        FileMoveActivity.this.finish();
                        JumpAnimation.DynamicBack(FileMoveActivity.this);
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //创建文件夹
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入另外一个页面
                Intent intent = new Intent(FileMoveActivity.this, CreateFolderViewControllersActivity.class);

                Bundle bundle = new Bundle();

                bundle.putString("Folder_id", folder_id);

                intent.putExtras(bundle);

                // The create screen answers RESULT_OK only after a folder is created; its cancel
                // and back answer 1, which onActivityResult ignores.
                FileMoveActivity.this.startActivityForResult(
                        intent,
                        CREATE_OK
                );
            }
        });
        bt_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //接收回来的数值
    /**
     * 功能描述：创建文件夹以及移动文件夹后回调数据后的处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens answer RESULT_CANCELED or 1 on back, so only successful creates and moves
        // are handled.
        if (resultCode == RESULT_OK) {

            // For both codes, initData runs after the switch; in the MOVE_OK case it runs after
            // finish() has been called.
            switch (requestCode) {
                case CREATE_OK:
                    break;
                // Passes success up the stack. For root → folder A → folder B, a move in B
                // finishes B with RESULT_OK, A gets MOVE_OK and finishes with RESULT_OK, and the
                // root does the same for its own caller.
                case MOVE_OK:
                    //上一个界面
                    Intent intent = new Intent();

                    FileMoveActivity.this.setResult(RESULT_OK, intent);
                    FileMoveActivity.this.finish();
                    JumpAnimation.DynamicBack(FileMoveActivity.this);
                    break;
            }
            //重新加载界面
            initData();
        }
    }

    /**
     * 功能描述：回退键的监听
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back reports RESULT_CANCELED, so a parent FileMoveActivity stays open and the caller
        // does not see a finished move.
        setResult(RESULT_CANCELED, intent);
        finish();
        JumpAnimation.DynamicBack(FileMoveActivity.this);
    }

}

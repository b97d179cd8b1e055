/*
 * Shows the files of one project, read from the local database, in a list that a search box can
 * filter and whose entries open in the file player. The project id and name arrive as intent
 * extras, which setView reads, so setView must run before the first initData call that needs
 * projectId. The first load, each keystroke and the cancel action all go through initData, which
 * runs a fresh query and replaces the list's adapter with a new one built from the result.
 */
package com.nornemex.app.Activity.DatabasePages.ProjectPages;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.IndividualPages.FilePlayerActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ProjectFileListAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.SearchBarLayout;

import java.util.ArrayList;

/**
 * 项目文件夹
 */
public class DatabaseProjectFileActivity extends MainBaseActivity {

    private RelativeLayout rl_back;
    private ListView projectFileList;
    private SearchBarLayout search;
    /**
     * Set from the "project_id" extra in setView; if the launching intent lacks it, it stays null
     * and is passed to the query as is.
     */
    private String projectId;
    private LinearLayout ll_sendFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database_project_file);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        // Null is also what the search box sends when emptied or cancelled, so the first load and
        // a cleared search run the same query.
        initData(null);
    }

    private void initData(String seachText){
        DatabaseManager dm = new DatabaseManager(this);
        // Each call queries again; nothing is cached between searches, and the old adapter is
        // dropped.
        final ArrayList<FolderAndFileObj>   projectFileArry = dm.getProjectFilesByParameter(projectId,seachText);
        ProjectFileListAdapter projectFileListAdapter = new ProjectFileListAdapter(this, projectFileArry);
        projectFileList.setAdapter(projectFileListAdapter);
    }

    private void setView(){
        rl_back = (RelativeLayout) findViewById(R.id.rl_return);
        projectFileList = (ListView)findViewById(R.id.lv_projectFile);
        search = (SearchBarLayout)findViewById(R.id.search);
        TextView fileName = (TextView)findViewById(R.id.tv_fileName);
        ll_sendFile = (LinearLayout)findViewById(R.id.ll_sendFile);
        Intent intent = getIntent();
        projectId = intent.getStringExtra("project_id");
        String project_name = intent.getStringExtra("project_name");
        fileName.setText(project_name);
    }

    private void setListener(){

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
                // Fires on every keystroke, so typing "abc" runs three queries with "a", "ab" and
                // "abc"; a box emptied by deleting falls back to null.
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

        projectFileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                FolderAndFileObj Obj = (FolderAndFileObj)parent.getItemAtPosition(position);
                intent.setClass(getApplicationContext(), FilePlayerActivity.class);
                intent.putExtra("library_file", Obj.file);
                // A negative request code starts the player without asking for a result, so no
                // onActivityResult call follows for it.
                startActivityForResult(intent, -1);
                JumpAnimation.Dynamic(DatabaseProjectFileActivity.this);
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Hands RESULT_OK with an empty intent to the activity that started this one for a result,
        // then finishes.
        setResult(RESULT_OK, intent);
        finish();
        JumpAnimation.DynamicBack(this);
    }



}

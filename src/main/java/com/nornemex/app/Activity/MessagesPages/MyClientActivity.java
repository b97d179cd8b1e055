/*
 * Shows the user's client institutions from the local database and passes on picks made in the
 * per-institution person screen. The list is read by MyClerkManager each time the handler gets a
 * message; onCreate starts the getMyClient sync with that handler and also posts a message at
 * once, so local data is shown before the sync answers. Tapping an institution with people opens
 * ClientPersonActivity with the current selection. A result of 1 brings the selection back and
 * shows it as a bar of name labels with a count, while another result carrying an "id" is passed
 * up as result 5.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.MyClerkManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NetWorkInstitutionObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.MyClientAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

/**
 * 我的客户
 */
public class MyClientActivity extends MainBaseActivity {
    private RelativeLayout rl_return;
    private ListView listView;
    /**
     * Taken from MainActivity in setView, which therefore must run before getMyClient.
     */
    private CurrentUser me;
    private ArrayList<NetWorkInstitutionObj> array;
    private LinearLayout select_view;
    /**
     * Selection bar, inflated once and added to select_view only while a selection exists.
     */
    private View view;
    private TextView selectCount;
    /**
     * Null until the first result code 1 comes back.
     */
    private ArrayList<CustomPeopleObj> selectArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_client);
        setView();
        setListener();
        getMyClient();
        // Shows the local list straight away, before the sync replies.
        handler.obtainMessage(1).sendToTarget();
    }

    private void getMyClient() {
        MessageSyncBusiness.getMyClient(this,me,handler);
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyClientActivity.this.finish();
                JumpAnimation.DynamicBack(MyClientActivity.this);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NetWorkInstitutionObj obj = (NetWorkInstitutionObj) parent.getItemAtPosition(position);
                // Institutions with a count of zero do not react to a tap.
                if(obj.count > 0){
                    Intent intent = new Intent();
                    intent.setClass(MyClientActivity.this,ClientPersonActivity.class);
                    intent.putExtra("obj",obj);
                    // The selection is sent only when it is non-empty.
                    if(selectArray != null && selectArray.size() > 0){
                        intent.putExtra("selectList",selectArray);
                    }
                    startActivityForResult(intent,1);
                    JumpAnimation.Dynamic(MyClientActivity.this);
                }
            }
        });
    }

    private void setView() {
        listView = (ListView) findViewById(R.id.client_list);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        select_view = (LinearLayout) findViewById(R.id.select_view);
        view = LayoutInflater.from(this).inflate(R.layout.contact_selected_layout, null);
        selectCount = (TextView) view.findViewById(R.id.tv_selectCount);
        me = MainActivity.getActivity().me;
    }

    /**
     * msg.what is ignored: every message reloads the data and sets a new adapter.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getData();
            listView.setAdapter(new MyClientAdapter(MyClientActivity.this, array));
        }
    };

    public void getData() {
        MyClerkManager myClerkManager = new MyClerkManager();
        // Replaces array on every call; the adapter built right after it gets the new list.
        array = myClerkManager.getNetWorkInstitution(this,"");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 brings back the updated selection. Any other code is read as a pick made
        // with an "id" and is passed up with result 5. data is assumed non-null only for code 1.
        if(resultCode == 1){
            selectArray = (ArrayList<CustomPeopleObj>) data.getExtras().getSerializable("selectList");
            if (selectArray != null) {
                // getChildCount() is never negative, so an empty selection always empties
                // select_view.
                if (selectArray.size() <= 0 && select_view.getChildCount()>=0) {
                    select_view.removeAllViews();
                } else {
                    // The bar is added only once, even across repeated results.
                    if (select_view.getChildCount() <= 0) {
                        select_view.addView(view);
                    }
                    setGridView();
                    showGridView();
                }
            }
        }else if(data != null){
            String id = data.getStringExtra("id");
            if(id != null && !id.equals("")){
                Intent intent = new Intent();
                intent.putExtra("id",id);
                setResult(5,intent);
                finish();
                JumpAnimation.DynamicBack(MyClientActivity.this);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setGridView() {
        LinearLayout ll_addName = (LinearLayout) findViewById(R.id.ll_addName);
        // Labels are rebuilt from scratch on each result, one TextView per selected person showing
        // last_name.
        ll_addName.removeAllViews();
        for (CustomPeopleObj obj : selectArray) {
            String nameStr = obj.getPeople().last_name;
            TextView tvName = new TextView(this);
            tvName.setBackgroundResource(R.drawable.text_bg);
            tvName.setText(nameStr);
            tvName.setTextSize(12);
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextColor(getResources().getColor(R.color.white));
            // Padding and margins are plain pixel values, not dp.
            tvName.setPadding(5, 2, 5, 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(10, 0, 10, 0);
            tvName.setLayoutParams(params);
            ll_addName.addView(tvName);
        }
    }

    private void showGridView(){
        int cont = selectArray.size();
        // For example, 3 selected people show "(3) 人".
        selectCount.setText("(" + cont + ") 人");
    }
}

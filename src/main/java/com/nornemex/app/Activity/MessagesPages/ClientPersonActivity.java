/*
 * Lets the user pick people from one institution's staff list to start a new chat. onCreate reads
 * the incoming selection and institution, builds the staff list through MyClerkManager, and posts
 * message 1 so the handler can attach the adapter. Tapping a row toggles that person's flag and
 * posts message 2 or 3. These messages add the person to selectArray or remove them, and then
 * redraw the strip of selected names and the count. Save passes the selection and the handler to
 * MessageSyncBusiness.newChatV2; a String conversation id handled as message 4 closes the screen
 * with result 2, while back returns the selection with result 1.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.MyClerkManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ClientInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NetWorkInstitutionObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ClientPersonAdapter;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

/**
 * 新建聊天人选择
 */

public class ClientPersonActivity extends MainBaseActivity {

    private RelativeLayout  rl_return;
    private TextView        title,selectCount,tv_save;
    private ListView        listView;
    private LinearLayout    select_view;
    /**
     * People chosen so far, shared by the handler, the click listeners and the strip builders; it
     * is non-null once onCreate has finished.
     */
    private ArrayList<CustomPeopleObj>  selectArray;
    private ArrayList<ClientInfoObj>    infoList;
    /**
     * Inflated strip holding the name row and the count; it is attached to select_view when people
     * are chosen and detached when the last one is removed.
     */
    private View            view;
    private CurrentUser     me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_person);
        // setView must run before getParameter, which writes the institution name into title, and
        // before setListener, which needs the views.
        setView();
        getParameter();
        setListener();
        // A null extra means nothing was chosen earlier; otherwise the incoming selection is shown
        // at once, and the childCount check keeps the strip from being attached twice.
        if(selectArray == null)
        {
            selectArray = new ArrayList<>();
        }else {
            if(select_view.getChildCount() <= 0){
                select_view.addView(view);
            }
            setGridView();
            showGridView();
        }
        // The adapter is attached through the handler rather than directly, so it happens from the
        // main thread's queue after onCreate returns.
        handler.obtainMessage(1).sendToTarget();
    }

    /**
     * Created with the activity on the main thread, so every message is handled there: 1 attaches
     * the list, 2 adds a person, 3 removes one, and 4 carries a new conversation id.
     */
    public Handler  handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages still queued after the activity is destroyed are dropped, so no view of a
            // dead activity is touched.
            if(!isDestroyed()){
                switch (msg.what){
                    case 1:
                        ClientPersonAdapter personAdapter = new ClientPersonAdapter(ClientPersonActivity.this,infoList);
                        listView.setAdapter(personAdapter);
                        break;
                    case 2:
                        CustomPeopleObj people = (CustomPeopleObj)msg.obj;
                        if(people != null){
                            selectArray.add(people);
                            // Adding a view that already has a parent throws, so the strip is
                            // attached only while select_view is empty.
                            if (select_view.getChildCount() <= 0) {
                                select_view.addView(view);
                            }
                            setGridView();
                            showGridView();
                        }
                        break;
                    case 3:
                        CustomPeopleObj peopleObj = (CustomPeopleObj)msg.obj;
                        if(peopleObj != null && selectArray != null){
                            // Removal matches by user_id through getIndex; a person who is not in
                            // the list (-1) changes nothing.
                            int index = getIndex(peopleObj);
                            if(index >= 0){
                                selectArray.remove(index);
                                // When the last person is removed, the whole strip is detached,
                                // which hides the count and the names; case 2 attaches it again.
                                if(selectArray.size() <= 0){
                                    select_view.removeAllViews();
                                }else {
                                    setGridView();
                                    showGridView();
                                }
                            }
                        }
                        break;
                    case 4:
                        String conversation_id = (String)msg.obj;
                        // A null or empty id leaves the screen open and the loading dialog
                        // showing.
                        if(conversation_id != null && ! conversation_id.equals(""))
                        {
                            Intent intent = new Intent();
                            intent.putExtra("id",conversation_id);
                            // Result code 2 carries the new conversation id under "id"; back uses
                            // code 1, so the caller can tell the two outcomes apart.
                            setResult(2,intent);
                            finish();
                            JumpAnimation.DynamicBack(ClientPersonActivity.this);
                            RoundProcessDialog.dismissLoading();
                        }
                        break;
                }
            }
        }
    };

    private void setListener(){

        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the current selection under "selectList" with result 1, the same key
                // that getParameter reads.
                if(selectArray != null){
                    Intent intent = new Intent();
                    intent.putExtra("selectList",selectArray);
                    setResult(1,intent);
                }
                finish();
                JumpAnimation.DynamicBack(ClientPersonActivity.this);
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen the tap does nothing; the loading dialog shown here is
                // dismissed in case 4 of the handler.
                if(selectArray != null && selectArray.size() > 0 ){
                    RoundProcessDialog.showLoading(ClientPersonActivity.this);
                    MessageSyncBusiness.newChatV2(ClientPersonActivity.this,me,selectArray,handler);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check image is changed directly on the tapped row, the flag is flipped on
                // infoList's item at the same position, and the handler then updates selectArray.
                ClientInfoObj info = (ClientInfoObj) parent.getItemAtPosition(position);
                boolean isSelect =info.peopleObj.isSelect;
                ImageView selectImage = (ImageView)view.findViewById(R.id.tv_selectImg);
                if(isSelect){
                    infoList.get(position).peopleObj.isSelect = false;
                    selectImage.setImageResource(R.drawable.check_box_normal_n);
                    handler.obtainMessage(3,info.peopleObj).sendToTarget();
                }else {
                    infoList.get(position).peopleObj.isSelect = true;
                    selectImage.setImageResource(R.drawable.check_box_normal_h);
                    handler.obtainMessage(2,info.peopleObj).sendToTarget();
                }
            }
        });
    }

    private void setView(){
        rl_return        = (RelativeLayout) findViewById(R.id.rl_return);
        tv_save          = (TextView)       findViewById(R.id.tv_save);
        title            = (TextView)       findViewById(R.id.title);
        listView         = (ListView)       findViewById(R.id.person_list);
        select_view      = (LinearLayout)   findViewById(R.id.select_view);
        view             = LayoutInflater.from(this).inflate(R.layout.contact_selected_layout, null);
        selectCount      = (TextView)       view.findViewById(R.id.tv_selectCount);
        me               = MainActivity.getActivity().me;
    }

    public void getParameter(){

        // Null when the caller passed no earlier selection; this list is also handed to
        // getEntitysByParameter together with the institution id.
        selectArray = (ArrayList<CustomPeopleObj>)getIntent().getSerializableExtra("selectList");

        // The "obj" extra is expected: its institution supplies the title (empty when the name is
        // null) and the id whose people are listed.
        NetWorkInstitutionObj obj = (NetWorkInstitutionObj) getIntent().getSerializableExtra("obj");
        title.setText(obj.institution.institution_name == null ? "" : obj.institution.institution_name);
        infoList = new MyClerkManager().getEntitysByParameter
                (this,obj.institution.institution_id,selectArray, "");
    }

    /**
     * Compares by user_id rather than by reference, since entries from the intent extra are
     * deserialized copies. The loop does not stop at a hit, so with duplicates the last match
     * wins: for ids [a, b, a] and a it returns 2, and with no match it returns -1.
     */
    private int getIndex(CustomPeopleObj peopleObj){
        int index = -1;
        for(int i = 0; i < selectArray.size(); i++)
        {
            CustomPeopleObj obj = selectArray.get(i);
            if(obj.user.user_id.equals(peopleObj.user.user_id))
            {
                index = i;
            }
        }
        return index;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setGridView() {
        // Rebuilds the name row from scratch on each call, with one white 12sp chip per chosen
        // person showing its last_name, in selectArray order.
        LinearLayout ll_addName = (LinearLayout) findViewById(R.id.ll_addName);
        ll_addName.removeAllViews();
        for (CustomPeopleObj obj : selectArray)
        {
            String nameStr = obj.getPeople().last_name;
            TextView tvName= new TextView(this);
            tvName.setBackgroundResource(R.drawable.text_bg);
            tvName.setText(nameStr);
            tvName.setTextSize(12);
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextColor(getResources().getColor(R.color.white));
            tvName.setPadding(5, 2, 5, 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            params.setMargins(5, 2, 5, 2);
            tvName.setLayoutParams(params);
            ll_addName.addView(tvName);
        }
    }

    private void showGridView() {
        // With three people chosen, the label reads "(3) 人".
        int cont = selectArray.size();
        selectCount.setText("(" + cont + ") 人");
    }
}

/*
 * Builds a role list from two lists passed in the launching Intent, with a header row above each
 * group, and lets the user add a role or open an existing one. Tapping a role row checks the
 * network, shows a spinner and asks SettingSyncBusiness for the role's details. The reply arrives
 * in CallBackApiAnyObj, which opens AddJurisdictionReportActivity with request code 100. indexPath
 * records which row was opened, or -1 for an add, and onActivityResult uses it to insert, update
 * or remove that row before refreshing the adapter. The onCreate steps must keep their order,
 * because initData needs the extras and setListView needs the filled listArray.
 */
package com.nornemex.app.Activity.SettingPages.UserAndjurisdiction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.UserAndJurisdictionObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.UserAndjurisdictionMainAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class UserAndjurisdictionActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{
    public ImageView backImageView,add;
    public ListView listView;
    /**
     * Starts false and is replaced by the Intent extra; it hides the add button and is passed on
     * to the detail page.
     */
    public boolean isManager=false;
    /**
     * Roles shown under the second header; replaced by the Intent extra in getContent.
     */
    public ArrayList dataArray=new ArrayList();
    /**
     * Roles shown under the first header; its size also fixes where new roles are inserted.
     */
    public ArrayList dataArray1=new ArrayList();
    /**
     * Holds header, dataArray1 items, header, dataArray items; with 3 and 2 items the size is 7
     * and the second header sits at index 4.
     */
    public ArrayList listArray=new ArrayList();
    public UserAndjurisdictionMainAdapter adapter;
    /**
     * -1 means the detail page was opened to add a role; otherwise it is the listArray position of
     * the row being edited or viewed.
     */
    public int indexPath=-1;
    public String type="";
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_user_andjurisdiction);
        getContent(); //获取传入的参数
        initData(); //加载传入的数组
        getView(); //获取控件
        setView(); //设置控件显示
        setListView(); //加载表视图
        setListener(); //设置监听函数
    }
    private void getContent(){
        Intent data= this.getIntent();
        // Both extras must be present, since initData calls addAll on them and addAll throws on a
        // null list.
        dataArray=(ArrayList)data.getParcelableArrayListExtra("dataArray");
        dataArray1=(ArrayList)data.getParcelableArrayListExtra("dataArray1");
        isManager=data.getBooleanExtra("isManager",isManager);
    }
    private void initData(){
        UserAndJurisdictionObj obj=new UserAndJurisdictionObj();
        obj.type="back";
        obj.title="内置角色";
        listArray.add(obj);
        listArray.addAll(dataArray1);
        UserAndJurisdictionObj obj1=new UserAndJurisdictionObj();
        obj1.type="back";
        obj1.title="自定义角色";
        listArray.add(obj1);
        listArray.addAll(dataArray);
    }
    private void getView(){
        listView=(ListView)findViewById(R.id.listView);
        backImageView=(ImageView)findViewById(R.id.backImageView);
        add=(ImageView)findViewById(R.id.add);
    }
    private void setView(){
        if(!isManager){
            // INVISIBLE rather than GONE, so the button keeps its place in the layout.
            add.setVisibility(View.INVISIBLE);
        }
    }
    private void setListView(){
        listView=(ListView)findViewById(R.id.listView);
        adapter= new UserAndjurisdictionMainAdapter(UserAndjurisdictionActivity.this, listArray);
        listView.setAdapter(adapter);
    }
    private void setListener(){
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAndjurisdictionActivity.this.finish();
                JumpAnimation.DynamicBack(UserAndjurisdictionActivity.this);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting here makes onActivityResult treat the returned role as a new row.
                indexPath=-1;
                Intent intent=new Intent(UserAndjurisdictionActivity.this,AddJurisdictionReportActivity.class);
                intent.putExtra("isManager",isManager);
                intent.putExtra("type","Add");
                // A new role starts with empty people and permission lists.
                intent.putExtra("peopleArray",new ArrayList());
                intent.putExtra("jurisdictionArray",new ArrayList());
                UserAndjurisdictionActivity.this.startActivityForResult(intent,100);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                UserAndJurisdictionObj obj= (UserAndJurisdictionObj)listArray.get(i);
                // Header rows, marked with type "back", do nothing when tapped.
                if(!obj.type.equals("back")){
                    // The string "null" from the network helper is treated as having no
                    // connection.
                    if(NetworkTypeUtils.getCurrentNetType(UserAndjurisdictionActivity.this).equals("null")){
                        final RemindDialag dialog=new RemindDialag(UserAndjurisdictionActivity.this,R.style.loading_dialog,"提示","请检查您的网络状况",false,true,null,"确定");
                        dialog.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.Dismiss();
                            }
                        });
                    }else{
                        RoundProcessDialog.showLoading(UserAndjurisdictionActivity.this); //显示转轮
                        // Only "title" rows (editable) and "OnlyTitle" rows (read-only) start a
                        // request.
                        if(obj.type.equals("title")||obj.type.equals("OnlyTitle")){
                            indexPath=i;
                            if(obj.type.equals("title")){
                                type="Edit";
                            }else{
                                type="OnlyRead";
                            }
                            CurrentUser me=MainActivity.getActivity().me;
                            SettingSyncBusiness asyncBusiness=new SettingSyncBusiness(UserAndjurisdictionActivity.this);
                            // The answer comes back later through CallBackApiAnyObj with Type
                            // "getRolesInfo", so indexPath must still point at this row then.
                            asyncBusiness.getRolesInfo(me.tenant_id,me.username,obj.id,obj);
                        }

                    }
                }
            }
        });

    }
    //接口的回调函数
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object resultArray, String Type){
        // The spinner is closed for every callback, whether it succeeded or failed.
        RoundProcessDialog.dismissLoading();
        // For a failure with a non-empty message, the inner check repeats the outer test on the
        // message.
        if(!result&& ViewBusiness.checkString(messageResult,0)){
            if(ViewBusiness.checkString(messageResult,0)){
                final RemindDialag dialog=new RemindDialag(UserAndjurisdictionActivity.this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
                dialog.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.Dismiss();
                    }
                });
            }
        }else{
            //获取角色信息成功后打开角色详情页面
            if(result&& Type.equals("getRolesInfo")){
                ArrayList array=(ArrayList)resultArray;
                // Uses the row saved by the click handler, so the page mode is worked out again
                // from that row's type.
                UserAndJurisdictionObj sObj=(UserAndJurisdictionObj)listArray.get(indexPath);
                String type="";
                if(sObj.type.equals("title")){
                    type="Edit";
                }else if(sObj.type.equals("OnlyTitle")){
                    type="OnlyRead";
                }
                // A new object filled through setInfo is sent instead of the row itself, and the
                // list row changes only in onActivityResult.
                UserAndJurisdictionObj o=new UserAndJurisdictionObj();
                o.setInfo(sObj);
                Intent intent=new Intent(UserAndjurisdictionActivity.this,AddJurisdictionReportActivity.class);
                intent.putExtra("isManager",isManager);
                intent.putExtra("type",type);
                intent.putExtra("sObj",o);
                // Element 0 of the result is sent as the people list and element 1 as the
                // permission list.
                intent.putExtra("peopleArray",(ArrayList)array.get(0));
                intent.putExtra("jurisdictionArray",(ArrayList)array.get(1));
                UserAndjurisdictionActivity.this.startActivityForResult(intent,100);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 returns a saved role and 200 means the role was deleted; other codes
        // leave the list unchanged.
        if(requestCode==100&&resultCode==100){
            if(indexPath==-1){
                //如果是新增
                UserAndJurisdictionObj obj=(UserAndJurisdictionObj)data.getExtras().getSerializable("UserAndJurisdictionObj");
                // Puts the role at the first slot after the second header; with 3 items in
                // dataArray1 that is index 5.
                listArray.add(dataArray1.size()+2,obj);
                adapter.notifyDataSetChanged();
                indexPath=-1;
            }else{
                UserAndJurisdictionObj obj=(UserAndJurisdictionObj)data.getExtras().getSerializable("UserAndJurisdictionObj");
                UserAndJurisdictionObj obj1=(UserAndJurisdictionObj)listArray.get(indexPath);
                // Copies the returned fields into the existing row, so its position in the list
                // stays the same.
                obj1.setInfo(obj);
                adapter.notifyDataSetChanged();
                indexPath=-1;
            }
        }else if(requestCode==100&&resultCode==200){
            // Removes the row that was opened for editing, at the position saved when it was
            // tapped.
            listArray.remove(indexPath);
            adapter.notifyDataSetChanged();
            indexPath=-1;
        }
    }
}

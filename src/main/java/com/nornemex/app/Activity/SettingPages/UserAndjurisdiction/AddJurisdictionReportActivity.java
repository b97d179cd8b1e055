/*
 * Shows and edits one role as a single flat list: its name rows, the users who hold it and the
 * reports it may see. From this list it saves, deletes or opens pickers through server calls. Each
 * server request is started here, and its reply comes back through CallBackApiAnyObj keyed by a
 * type string; the reply either opens a child screen or finishes this one with a result for the
 * caller. Child screens return through onActivityResult, which rewrites peopleArray or
 * jurisdictionArray and then rebuilds arrayList with initData before handing it to the adapter.
 * indexPath carries the clicked row position from the item click to the matching result, so the
 * right row object can be removed.
 */
package com.nornemex.app.Activity.SettingPages.UserAndjurisdiction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.AddressBookNoTablePages.OrganizationAddressBookActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.SettingPages.PeopleSelectActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NoTableOrganizationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.UserAndJurisdictionObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.SyncOrganizationBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AddJurisdictionReportAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新增权限报表
 */
public class AddJurisdictionReportActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    public ListView listView;
    public ImageView backImageView;
    public TextView saveTextView;
    public TextView titleTextView;
    public String titleStr;
    /**
     * Mode taken from the intent's "type" extra. OnlyRead leaves out the add-report and delete
     * rows, and Add titles the page as a new role and makes a save send "add".
     */
    public AddInspectionTemplateActivity.EditOrAdd type = AddInspectionTemplateActivity.EditOrAdd.Add;
    public AddJurisdictionReportAdapter adapter;
    /**
     * Taken from the "isManager" extra. When false, the save button is hidden, the add and delete
     * rows are left out, and clicks on users or reports do nothing.
     */
    public boolean isManager = false;
    /**
     * The role being shown. It is replaced by the intent's "sObj" in Edit and OnlyRead, and in Add
     * mode it gets its id only when the save reply arrives.
     */
    public UserAndJurisdictionObj obj = new UserAndJurisdictionObj();
    /**
     * Users assigned to the role, held as CustomPeopleObj rows; delete() refuses to run while this
     * list is non-empty.
     */
    public ArrayList peopleArray = new ArrayList();
    /**
     * Report permissions of the role, held as UserAndJurisdictionObj rows and sent to saveRoles.
     */
    public ArrayList jurisdictionArray = new ArrayList();
    /**
     * Flat row list shown by the adapter and indexed by click position. initData rebuilds it from
     * scratch whenever peopleArray or jurisdictionArray changes.
     */
    public ArrayList arrayList = new ArrayList();
    /**
     * Row position of the user or report last opened for editing. onActivityResult reads it and
     * then resets it to -1.
     */
    public int indexPath = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this); // 淡入淡出
        setContentView(R.layout.activity_add_jurisdiction_report);
        // getContent must run before initData, because the rows depend on isManager, type and the
        // two arrays read from the intent.
        getContent(); // 获取值
        initData(); // 组装数据
        getView(); // 获取组件
        setView(); // 初始化组件
        setListView(); // 加载列表
        setListener(); // 监听
    }

    /** 获取值 **/
    private void getContent() {
        Intent intent = getIntent();
        isManager = intent.getBooleanExtra("isManager",isManager);//判断是否有管理员的权限
        String typeStr = intent.getStringExtra("type");
        // For "Add", obj stays the empty object created with the field, and any unrecognised value
        // also leaves type at its default Add.
        if(typeStr.equals("Add")){
            type = AddInspectionTemplateActivity.EditOrAdd.Add;
        }else if(typeStr.equals("Edit")){
            obj = (UserAndJurisdictionObj) intent.getSerializableExtra("sObj");
            type = AddInspectionTemplateActivity.EditOrAdd.Edit;
        }else if(typeStr.equals("OnlyRead")){
            obj = (UserAndJurisdictionObj) intent.getSerializableExtra("sObj");
            type = AddInspectionTemplateActivity.EditOrAdd.OnlyRead;
        }
        // Both arrays are taken from the intent in every mode, including Add.
        peopleArray = (ArrayList) intent.getSerializableExtra("peopleArray");
        jurisdictionArray = (ArrayList) intent.getSerializableExtra("jurisdictionArray");
    }

    /** 组装数据 **/
    private void initData() {
        //数组布局
        arrayList = new ArrayList();
        //添加一个空Cell 高度 40
        UserAndJurisdictionObj backObj1 = new UserAndJurisdictionObj();
        // arrayList is built as a new list each time. Example row order for a manager in Edit mode
        // with 2 users and 1 report: 0 back, 1 title, 2 contents, 3 user header, 4–5 users, 6
        // AddUser, 7 report header, 8 report, 9 AddReport, 10 back, 11 Delete, giving 12 rows in
        // all.
        backObj1.type = "back";
        backObj1.height = 40;
        arrayList.add(backObj1);

        UserAndJurisdictionObj objTitle =  new UserAndJurisdictionObj();
        objTitle.type  = "title";
        arrayList.add(objTitle);

        UserAndJurisdictionObj objContents =  new UserAndJurisdictionObj();
        objContents.type  = "contents";
        arrayList.add(objContents);

        //添加用户
        UserAndJurisdictionObj backTitle =  new UserAndJurisdictionObj();
        backTitle.type  = "backTitle";
        backTitle.title = "用户列表";
        arrayList.add(backTitle);

        // People rows are CustomPeopleObj rather than UserAndJurisdictionObj, which is how the
        // click handler tells them apart from the other rows.
        arrayList.addAll(peopleArray);
        // The AddUser row is shown to managers even in OnlyRead mode, unlike AddReport and Delete
        // below.
        if(isManager){
            UserAndJurisdictionObj objAdd =  new UserAndJurisdictionObj();
            objAdd.type  = "AddUser";
            objAdd.title = "添加用户";
            arrayList.add(objAdd);
        }

        //添加报表权限
        UserAndJurisdictionObj backTitle1 =  new UserAndJurisdictionObj();
        backTitle1.type  = "backTitle";
        backTitle1.title = "报表权限";
        arrayList.add(backTitle1);
        arrayList.addAll(jurisdictionArray);

        if((type != AddInspectionTemplateActivity.EditOrAdd.OnlyRead) && isManager){
            UserAndJurisdictionObj objAdd =  new UserAndJurisdictionObj();
            objAdd.type  = "AddReport";
            objAdd.title = "添加报表";
            arrayList.add(objAdd);
        }

        //添加删除
        UserAndJurisdictionObj deleteBackObj =  new UserAndJurisdictionObj();
        deleteBackObj.type  = "back";
        // Taller spacer placed before the delete row; it is still added when the delete row is
        // not.
        deleteBackObj.height = 80;
        arrayList.add(deleteBackObj);

        if((type != AddInspectionTemplateActivity.EditOrAdd.OnlyRead) && isManager){
            UserAndJurisdictionObj objDelete =  new UserAndJurisdictionObj();
            objDelete.type  = "Delete";
            arrayList.add(objDelete);
        }
    }

    /** 获取组件 **/
    private void getView() {
        listView = (ListView) findViewById(R.id.listView);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        saveTextView = (TextView) findViewById(R.id.save);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
    }

    /** 初始化组件 **/
    private void setView() {

        // Edit and OnlyRead both show the role's own title.
        if (type == AddInspectionTemplateActivity.EditOrAdd.Add) {
            titleTextView.setText("新增角色");

        } else {
            titleTextView.setText(obj.title);
        }
        if(!isManager){
            saveTextView.setVisibility(View.GONE);
        }
    }

    /** 加载列表 **/
    private void setListView() {

        // Maps the mode back to the string form the adapter takes; it starts as "Add", so the
        // default enum value needs no branch.
        String typeStr = "Add";
        if (type == AddInspectionTemplateActivity.EditOrAdd.Add) {
            typeStr = "Add";
        } else if (type == AddInspectionTemplateActivity.EditOrAdd.Edit) {
            typeStr = "Edit";
        }else if (type == AddInspectionTemplateActivity.EditOrAdd.OnlyRead) {
            typeStr = "OnlyRead";
        }

        listView = (ListView) findViewById(R.id.listView);
        adapter = new AddJurisdictionReportAdapter(AddJurisdictionReportActivity.this,arrayList,obj,isManager,typeStr);
        listView.setAdapter(adapter);

    }

    /** 监听 **/
    private void setListener() {
        //新增角色返回
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddJurisdictionReportActivity.this.finish();
                JumpAnimation.DynamicBack(AddJurisdictionReportActivity.this); // 淡入淡出
            }
        });
        //点击保存
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A current net type equal to the text "null" is treated as offline, so only the
                // reminder dialog is shown.
                if (NetworkTypeUtils
                        .getCurrentNetType(AddJurisdictionReportActivity.this).equals(
                                "null")) {
                    final RemindDialag rpv = new RemindDialag(AddJurisdictionReportActivity.this, R.style.loading_dialog,
                            "提示", "请检查您的网络状况", false, true, null, "确定");
                    rpv.Ok().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            rpv.Dismiss();
                        }
                    });
                } else {
                    // The loading dialog is shown before the name check, so the empty-name branch
                    // has to dismiss it itself.
                    RoundProcessDialog.showLoading(AddJurisdictionReportActivity.this);
                    CurrentUser currentUser = MainActivity.getActivity().me;
                    if(!ViewBusiness.checkString(obj.title, 0)){//是否填写名称
                        RoundProcessDialog.dismissLoading();
                        final RemindDialag rpv = new RemindDialag(AddJurisdictionReportActivity.this, R.style.loading_dialog,
                                "提示", "请填写名称", false, true, null, "确定");
                        rpv.Ok().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                rpv.Dismiss();
                            }
                        });
                    }else{
                        // Edit and OnlyRead modes both send "edit"; only Add sends "add".
                        String typeStr = "edit";
                        if(type == AddInspectionTemplateActivity.EditOrAdd.Add){
                            typeStr = "add";
                        }
                        /** 客户端和后台同步处理类 */
                        SettingSyncBusiness syncBusiness = new SettingSyncBusiness(AddJurisdictionReportActivity.this);
                        // The reply arrives in CallBackApiAnyObj as "saveRoles", which finishes
                        // the screen and returns the saved role.
                        syncBusiness.saveRoles(currentUser.tenant_id,currentUser.username,peopleArray,jurisdictionArray,typeStr,obj);
                    }
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes arrayList directly, since no header views are added and the
                // adapter is built on this same list.
                Object object = arrayList.get(position);
                if(object instanceof UserAndJurisdictionObj){
                    UserAndJurisdictionObj obj = (UserAndJurisdictionObj) object;
                    if(obj.type.equals("AddReport")){
                        if (NetworkTypeUtils.getCurrentNetType(AddJurisdictionReportActivity.this).equals("null")) {
                            final RemindDialag rpv = new RemindDialag(AddJurisdictionReportActivity.this, R.style.loading_dialog, "提示", "请检查您的网络状况", false, true, null, "确定");
                            rpv.Ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rpv.Dismiss();
                                }
                            });
                        }else{
                            // The reply arrives as "getReportList" and opens
                            // JurisdictionReportActivity in Add mode with request code 100; the
                            // current jurisdictionArray is passed in the request.
                            RoundProcessDialog.showLoading(AddJurisdictionReportActivity.this);
                            CurrentUser currentUser = MainActivity.getActivity().me;
                            SettingSyncBusiness synObj = new SettingSyncBusiness(AddJurisdictionReportActivity.this);
                            synObj.getReportList(currentUser.tenant_id,currentUser.user_id,currentUser.username,jurisdictionArray);
                        }
                    }else if(obj.type.equals("Report")){ // 点击报表
                        if (isManager) {
                            // Remembered so onActivityResult can find the row object to drop if
                            // the report comes back unticked.
                            indexPath = position;
                            ArrayList array = new ArrayList();//这里只传一个对象过去修改
                            array.add(obj);
                            Intent intent = new Intent(AddJurisdictionReportActivity.this, JurisdictionReportActivity.class);
                            intent.putExtra("array", (Serializable) array);
                            intent.putExtra("type", "Edit");
                            // Edit mode makes the child return result code 200 with this single
                            // object.
                            startActivityForResult(intent, 100);
                        }
                    }else if(obj.type.equals("AddUser")){ //点击添加用户
                        if (NetWork.isNetworkAvailable(AddJurisdictionReportActivity.this)) {
                            RoundProcessDialog.showLoading(AddJurisdictionReportActivity.this);
                            getOuInfo();//获取组织结构
                        }else{
                            Toast.makeText(AddJurisdictionReportActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{//点击人员名字
                    if (isManager) {
                        indexPath = position;
                        // The row is marked selected before opening, so the selection screen
                        // starts ticked; the change is made on the row object held in arrayList.
                        CustomPeopleObj customPeopleObj = (CustomPeopleObj)object;
                        customPeopleObj.isSelect = true;//将其设为YES
                        Intent intent = new Intent(AddJurisdictionReportActivity.this,PeopleSelectActivity.class);
                        intent.putExtra("obj",customPeopleObj);
                        // Request 200 is shared with the organization picker, and onActivityResult
                        // tells the two apart by result code 100 versus RESULT_OK.
                        startActivityForResult(intent,200);
                    }
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // States 1 and 2 are SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_FLING, and either
                // one hides the soft keyboard; state 0, idle, does nothing.
                switch (scrollState) {
                    case 0:
                        break;
                    case 1:
                        // 隐藏软键盘
                        InputMethodManager manager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(
                                view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    case 2:
                        InputMethodManager managerTwo = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        managerTwo.hideSoftInputFromWindow(
                                view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    //获取用户列表
    private void getOuInfo() {
        // The result comes back through CallBackApiAnyObj, where the loading dialog shown before
        // this call is closed.
        SyncOrganizationBusiness orgBusiness = new SyncOrganizationBusiness(AddJurisdictionReportActivity.this);
        orgBusiness.GetNoTableOuInfo("", "T");//获取组织结构
    }

    //删除
    public void delete(){
        // A role that still lists any user is not sent for deletion; the user is asked to clear
        // the user list first.
        if (NetworkTypeUtils
                .getCurrentNetType(AddJurisdictionReportActivity.this).equals(
                        "null")) {
            final RemindDialag rpv = new RemindDialag(AddJurisdictionReportActivity.this, R.style.loading_dialog,
                    "提示", "请检查您的网络状况", false, true, null, "确定");
            rpv.Ok().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rpv.Dismiss();
                }
            });
        } else {
            if(peopleArray.size() != 0){
                final RemindDialag rpv = new RemindDialag(AddJurisdictionReportActivity.this, R.style.loading_dialog,
                        "提示", "请清空用户列表", false, true, null, "确定");
                rpv.Ok().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        rpv.Dismiss();
                    }
                });
            }else{
                RoundProcessDialog.showLoading(AddJurisdictionReportActivity.this);
                CurrentUser currentUser = MainActivity.getActivity().me;
                /** 客户端和后台同步处理类 */
                SettingSyncBusiness syncBusiness = new SettingSyncBusiness(AddJurisdictionReportActivity.this);
                // The reply comes back as "delRoles", which finishes this screen with result code
                // 200.
                syncBusiness.delRoles(currentUser.tenant_id,currentUser.user_id,currentUser.username,obj.id);
            }
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, java.lang.String type) {
        // Loading is dismissed for every reply, success or failure, before branching on type.
        RoundProcessDialog.dismissLoading();
        // A failure that carries an empty message shows nothing and leaves the screen as it was.
        if (!result && ViewBusiness.checkString(messageResult, 0)) {
            if(ViewBusiness.checkString(messageResult,0)){
                final RemindDialag rpv = new RemindDialag(AddJurisdictionReportActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                rpv.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rpv.Dismiss();
                    }
                });
            }

        } else if(result){
            if(type.equals("getReportList")){ //加载完报表后
                Intent intent = new Intent(AddJurisdictionReportActivity.this, JurisdictionReportActivity.class);
                ArrayList array = (ArrayList) obj;
                intent.putExtra("array", (Serializable) array);
                intent.putExtra("type", "Add");
                startActivityForResult(intent, 100);
            }else if(type.equals("saveRoles")){//保存成功后
                // On success the reply object is the role id, and it is copied into obj only for a
                // new role.
                String role_id = (String) obj;
                if (AddJurisdictionReportActivity.this.type == AddInspectionTemplateActivity.EditOrAdd.Add) {
                    this.obj.id = role_id;
                }
                // num is set to the user count and type is reset to "title" before obj goes back
                // under result code 100; for example, 3 users give num "3".
                this.obj.num = String.valueOf(peopleArray.size());
                this.obj.type = "title";
                Intent intent =new Intent();
                intent.putExtra("UserAndJurisdictionObj",this.obj);
                setResult(100, intent);
                AddJurisdictionReportActivity.this.finish();
                JumpAnimation.DynamicBack(AddJurisdictionReportActivity.this); // 淡入淡出
            }else if(type.equals("delRoles")){//删除成功后
                Intent intent =new Intent();
                setResult(200, intent);
                AddJurisdictionReportActivity.this.finish();
                JumpAnimation.DynamicBack(AddJurisdictionReportActivity.this); // 淡入淡出
            }else if(type.equals("getOuListById")){ //获得组织结构(添加用户)
                // The head office that the reply carries is the root of the picker.
                etms_ou etmsOu = ((NoTableOrganizationObj) obj).getCurrentOu();
                // If the reply has no ou_id, no picker opens and only the dismiss below runs.
                if (ViewBusiness.checkString(etmsOu.ou_id, 0)) { // 如果获取到组织结构
                    Intent intent = new Intent(AddJurisdictionReportActivity.this,OrganizationAddressBookActivity.class);
                    // The current users are passed as the preselection, and the RESULT_OK branch
                    // replaces peopleArray with the returned "result" list rather than appending
                    // to it.
                    intent.putExtra("selectArray",peopleArray);
                    intent.putExtra("title",etmsOu.ou_name);
                    intent.putExtra("isShowSelf",true);
                    intent.putExtra("ou_id",etmsOu.ou_id);
                    intent.putExtra("isChooseMore",true);
                    startActivityForResult(intent,200);
                }

                RoundProcessDialog.dismissLoading();
            }
        }
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // JurisdictionReportActivity's back button finishes without setResult, so resultCode is
        // RESULT_CANCELED and neither inner branch runs.
        if(requestCode == 100 ){ //报表权限
            if(resultCode == 100){ //添加或者编辑
                // Only ticked items are kept, so the list is rebuilt rather than appended to; for
                // example, 5 returned reports with 2 ticked leave 2 entries.
                jurisdictionArray = new ArrayList();
                Bundle bundle = data.getExtras();
                ArrayList array = (ArrayList) bundle.getSerializable("array");
                for (int i=0;i<array.size();i++){
                    UserAndJurisdictionObj Jobj = (UserAndJurisdictionObj)array.get(i);
                    if(Jobj.isSelect){
                        jurisdictionArray.add(Jobj);
                    }
                }
                //重新刷新表格
                initData();
                // initData has just replaced arrayList with a new list, so the adapter must be
                // handed it again before being notified.
                adapter.setArray(arrayList);
                adapter.notifyDataSetChanged();
                indexPath = -1;
            }else if(resultCode == 200){//删除
                Bundle bundle = data.getExtras();
                ArrayList array = (ArrayList) bundle.getSerializable("array");
                UserAndJurisdictionObj Jobj = (UserAndJurisdictionObj)array.get(0);
                // The returned object arrives through the intent, so the row object stored at
                // indexPath is the one removed from jurisdictionArray.
                UserAndJurisdictionObj oldObj = (UserAndJurisdictionObj) arrayList.get(indexPath);
                if(!Jobj.isSelect){//代表删除
                    jurisdictionArray.remove(oldObj);
                    initData();
                    adapter.setArray(arrayList);
                    adapter.notifyDataSetChanged();
                }
                indexPath = -1;
            }
        }else if(requestCode == 200){//用户列表
            if(resultCode == 100){ //删除人员
                Bundle bundle = data.getExtras();
                CustomPeopleObj obj = (CustomPeopleObj) bundle.getSerializable("obj");
                if(obj != null){
                    // Result code 100 is treated as the answer for the clicked user row, which is
                    // looked up by indexPath in the same way as a report.
                    CustomPeopleObj oldObj = (CustomPeopleObj) arrayList.get(indexPath);
                    if(!obj.isSelect){//代表删除
                        peopleArray.remove(oldObj);
                        initData();
                        adapter.setArray(arrayList);
                        adapter.notifyDataSetChanged();
                    }
                    indexPath = -1;
                }
            } else if(resultCode == RESULT_OK){//添加人员
                // RESULT_OK carries the picker's "result" list, which replaces peopleArray
                // entirely.
                peopleArray = new ArrayList();
                Bundle bundle = data.getExtras();
                ArrayList array = (ArrayList) bundle.getSerializable("result"); //添加的用户
                for(int j= 0;j<array.size();j++){
                    CustomPeopleObj peopleObj = (CustomPeopleObj)array.get(j);
                    peopleArray.add(peopleObj);
                }
                //重新刷新表格
                initData();
                adapter.setArray(arrayList);
                adapter.notifyDataSetChanged();
                indexPath = -1;
            }
        }
    }
}

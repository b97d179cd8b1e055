/*
 * Creates or edits an inspection template. It reads the mode, the template and two id lists from
 * the launching intent. It loads two selectable lists, inspection items and assessment items,
 * which share one ListView, and lets a manager edit the title, the description and the active
 * status. Saving calls SettingSyncBusiness, whose reply reaches CallBackApiAnyObj; that handler
 * then saves the assessment selection through InspectionSyncBusiness and, on the second reply,
 * returns the template to the caller with result code 100. The selectIndex field picks which list
 * initData, setListView and the item click handler work on.
 */
package com.nornemex.app.Activity.SettingPages.UserAndjurisdiction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CustomInspectionItemManager;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.BussinessLayer.EntityManager.custom_assessment_itemManager;
import com.nornemex.app.BussinessLayer.EntityObject.custom_assessment_item;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AddInspectionTemplateAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

public class AddInspectionTemplateActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{
    private TextView titleTextView;
    private ImageView backImageView;
    private TextView save;
    private ListView listView;
    private EditText editText,editText1;
    private ToggleButton tb_category;
    private AddInspectionTemplateAdapter adapter;
    private Button btUp,btDown,btn_cover;

    /**
     * Cached rows for tab 0 (dataArray) and tab 1 (dataArray2); each stays empty until initData
     * first fills it for its tab, and dataArray is what gets sent as the inspection item list on
     * save.
     */
    private ArrayList dataArray = new ArrayList();
    private ArrayList dataArray2 = new ArrayList();
    private InspetionTemplateObj obj = new InspetionTemplateObj();//巡店模板
    private EditOrAdd type = EditOrAdd.Add;
    /**
     * Id lists taken from the intent in Edit mode and passed to the managers as query parameters;
     * in Add mode they stay empty.
     */
    private ArrayList idArray = new ArrayList();
    private ArrayList idArray2 = new ArrayList();
    private boolean isManager = false;//判断是否是WEB管理员

    private int selectIndex = 0 ;//0检查事项,1考核项
    /**
     * Holds the template object returned by the save or modify reply, so it can be put into the
     * result intent after the assessment save finishes.
     */
    private InspetionTemplateObj tempobj = new InspetionTemplateObj();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getContent must run before initData because the queries use idArray and idArray2, and
        // getView must run before setView and setListView, which touch the views.
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_add_inspection_template);
        this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getContent();//获取页面传递数据
        initData();//初始化数据
        getView();//子控件
        setView();//设置View
        setListView();//设置ListView
        setListener();//设置监听触发
    }

    /**
     * Loads the list of the current tab only when its cache is empty, so switching back to a tab
     * reuses the rows and any isSelect flags set on them. Tab 0 queries inspection items by the
     * current user's tenant id and idArray; tab 1 queries assessment items by idArray2.
     */
    public void initData() {
        if(selectIndex == 0){
            if(dataArray.size() <= 0) {
                dataArray = new CustomInspectionItemManager().getEntitysByParameter(AddInspectionTemplateActivity.this, MainActivity.getActivity().me.tenant_id, idArray);
            }
        }else{
            if(dataArray2.size() <= 0) {
                dataArray2 = new custom_assessment_itemManager().getEntitysByParameterBy(AddInspectionTemplateActivity.this, idArray2);
            }
        }
    }

    /**
     * 获取页面传递数据
     */
    private void getContent() {
        // The "type" extra is required: if it is absent, type.equals throws a
        // NullPointerException. Any value other than "Edit" keeps Add mode with a new template
        // object and empty id lists.
        Intent data = getIntent();
        String type = data.getStringExtra("type");
        isManager = data.getBooleanExtra("isManager",false);
        if(type.equals("Edit")){
            this.type = EditOrAdd.Edit;
            obj = (InspetionTemplateObj)data.getSerializableExtra("InspetionTemplateObj");
            idArray = data.getParcelableArrayListExtra("idArray");
            idArray2 = data.getParcelableArrayListExtra("idArray2");
        }
    }

    /**
     * 获取子控件
     */
    private void getView() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        save = (TextView) findViewById(R.id.save);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        listView = (ListView) findViewById(R.id.listView);
        editText = (EditText) findViewById(R.id.editText);
        editText1 = (EditText) findViewById(R.id.editText1);
        tb_category = (ToggleButton) findViewById(R.id.tb_category);
        btUp = (Button) findViewById(R.id.bt_up);
        btDown = (Button) findViewById(R.id.bt_down);
        btn_cover = (Button) findViewById(R.id.btn_cover);
    }

    /**
     * 设置View
     */
    private void setView() {
        if (type==EditOrAdd.Edit) {
            titleTextView.setText("巡店模版");
        } else {
            titleTextView.setText("新增巡店模版");
        }
        // Non-managers get a read-only page: save is hidden, both text fields are disabled and
        // btn_cover is shown.
        if(isManager == false){
            save.setVisibility(View.INVISIBLE);
            editText.setEnabled(false);
            editText1.setEnabled(false);
        }
        editText.setText(obj.title);
        editText1.setText(obj.comtent);
        // Only managers get a toggle listener, so only they can change obj.status; it stores
        // "ACTIVE" or "INACTIVE", and the save call sends that value.
        if(isManager){
            btn_cover.setVisibility(View.GONE);
            tb_category.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    if (on) {
                        obj.status = "ACTIVE";
                    } else {
                        obj.status = "INACTIVE";
                    }
                }
            });
        }else{
            btn_cover.setVisibility(View.VISIBLE);
        }
        // Sets the initial toggle state from the template's status. Any value other than "ACTIVE"
        // shows the toggle as off.
        if(obj.status.equals("ACTIVE")){
            tb_category.setToggleOn();
        }else{
            tb_category.setToggleOff();
        }
        setSegment();
    }

    /**
     * btDown is the tab 0 button and btUp the tab 1 button: the selected one gets white text and a
     * pressed background, the other orange text and the unpressed background.
     */
    private void setSegment(){
        if(selectIndex == 0){
            btDown.setTextColor(Color.parseColor("#FFFFFF"));
            btDown.setBackgroundResource(R.drawable.btn_press_true_down);
            btUp.setTextColor(Color.parseColor("#FF8C00"));
            btUp.setBackgroundResource(R.drawable.btn_press_false_down);
        }else{
            btUp.setTextColor(Color.parseColor("#FFFFFF"));
            btUp.setBackgroundResource(R.drawable.btn_press_true);
            btDown.setTextColor(Color.parseColor("#FF8C00"));
            btDown.setBackgroundResource(R.drawable.btn_press_false);
        }
    }

    /**
     * 设置ListView
     */
    private void setListView() {
        // One adapter is built on the first call with the current tab's list and is then reused.
        // On a tab switch it is first given an empty list and notified, then given the new list
        // and notified again.
        if(selectIndex == 0){
            if (adapter == null) {
                adapter = new AddInspectionTemplateAdapter(AddInspectionTemplateActivity.this, dataArray,obj,isManager);
                listView.setAdapter(adapter);
            }else{
                adapter.setArray(new ArrayList());
                adapter.notifyDataSetChanged();
                adapter.setArray(dataArray);
                adapter.notifyDataSetChanged();
            }
        }else{
            if (adapter == null) {
                adapter = new AddInspectionTemplateAdapter(AddInspectionTemplateActivity.this, dataArray2,obj,isManager);
                listView.setAdapter(adapter);
            }else{
                adapter.setArray(new ArrayList());
                adapter.notifyDataSetChanged();
                adapter.setArray(dataArray2);
                adapter.notifyDataSetChanged();
            }
        }
        //动态设置listview高度
        int totalHeight = 0;
        int len = adapter.getCount();
        for (int i = 0; i < len; i++){
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        /**获取到分割线高度*/
        params.height = totalHeight+ (listView.getDividerHeight()) * (adapter.getCount()-1);
        listView.setLayoutParams(params);
    }

    /**
     * 设置监听触发
     */
    private void setListener() {
        // 返回
        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns result code 10 with type "back", so the caller can tell a plain exit
                // from a save, which uses code 100.
                Intent intent=new Intent();
                intent.putExtra("type", "back");
                setResult(10, intent);
                finish();
                // 修改动画
                JumpAnimation.DynamicBack(AddInspectionTemplateActivity.this);
            }
        });
        // 保存
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                obj.title = editText.getText().toString();
                obj.comtent = editText1.getText().toString();
                // A title that fails ViewBusiness.checkString only shows a prompt; no request is
                // sent and no loading dialog is opened.
                if(ViewBusiness.checkString(obj.title,0) == false){
                    final RemindDialag dialag = new RemindDialag(AddInspectionTemplateActivity.this, R.style.loading_dialog, "提示", "请填写模版名称", false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                }else{
                    // When dataArray holds exactly three entries, a prompt is shown instead of
                    // saving.
                    if(dataArray.size()==3){
                        final RemindDialag dialag = new RemindDialag(AddInspectionTemplateActivity.this, R.style.loading_dialog, "提示", "请先创建检查事项", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                    }else {
                        // The loading dialog stays open until CallBackApiAnyObj dismisses it,
                        // either on a failure or after the assessment save reply.
                        RoundProcessDialog.showLoading(AddInspectionTemplateActivity.this);
                        CurrentUser currentUser = MainActivity.getActivity().me;
                        // Add mode sends no id; Edit mode also passes obj.template_id. In both
                        // cases the reply comes back through CallBackApiAnyObj with the type
                        // "saveInspectionTemp" or "modifyInspection".
                        if (type == EditOrAdd.Add) {//增加
                            new SettingSyncBusiness(AddInspectionTemplateActivity.this).saveInspectionTemp(
                                    currentUser.tenant_id, //企业id
                                    obj.title, //名字
                                    obj.comtent, //描述
                                    currentUser.user_id, //用户id
                                    dataArray, //检查项数组
                                    currentUser.username, //创建人
                                    obj.status//状态
                            );
                        } else {//编辑
                            new SettingSyncBusiness(AddInspectionTemplateActivity.this).modifyInspection(
                                    currentUser.tenant_id, //企业id
                                    obj.title, //名字
                                    obj.template_id, //id
                                    obj.comtent, //描述
                                    currentUser.user_id, //用户id
                                    dataArray, //检查项数组
                                    currentUser.username, //创建人
                                    obj.status//状态
                            );
                        }
                    }
                }
            }
        });
        //隐藏软键盘
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Both drag scrolling and flinging hide the soft keyboard, so an open keyboard
                // does not cover the list while it moves.
                switch (scrollState) {
                    case SCROLL_STATE_FLING: {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The window's decor view token is used, so no view has to be focused
                        // when the list scrolls.
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                    case SCROLL_STATE_TOUCH_SCROLL: {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Row selection is wired only for managers. Rows whose object is not of the expected item
        // type are ignored.
        if(isManager){
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(selectIndex == 0){
                        Object temp = dataArray.get(position);
                        if(temp instanceof InspectionItemSmollObj) {
                            ((InspectionItemSmollObj) temp).isSelect = !((InspectionItemSmollObj) temp).isSelect;
                            ImageView iv = (ImageView) view.findViewById(R.id.rightArrow);
                            if (((InspectionItemSmollObj) temp).isSelect == true) {
                                iv.setImageResource(R.drawable.check_box_normal_h);
                            } else {
                                iv.setImageResource(R.drawable.check_box_normal_n);
                            }
                        }
                    }else{
                        Object temp = dataArray2.get(position);
                        if(temp instanceof custom_assessment_item) {
                            ((custom_assessment_item) temp).isSelect = !((custom_assessment_item) temp).isSelect;
                            ImageView iv = (ImageView) view.findViewById(R.id.rightArrow);
                            if (((custom_assessment_item) temp).isSelect == true) {
                                iv.setImageResource(R.drawable.check_box_normal_h);
                            } else {
                                iv.setImageResource(R.drawable.check_box_normal_n);
                            }
                        }
                    }
                }
            });
        }

        //两个选项卡切换
        btDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap on the tab that is already selected. Otherwise the tab's list is
                // loaded on a worker thread, and the segment colours, the list and the loading
                // dialog are updated back on the UI thread.
                if(selectIndex != 0) {
                    RoundProcessDialog.showLoading(AddInspectionTemplateActivity.this);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            selectIndex = 0;
                            initData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setSegment();
                                    setListView();
                                    RoundProcessDialog.dismissLoading();
                                }
                            });
                        }
                    }).start();
                }
            }
        });

        btUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the tab 0 button, but for the assessment item list in dataArray2.
                if(selectIndex != 1) {
                    RoundProcessDialog.showLoading(AddInspectionTemplateActivity.this);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            selectIndex = 1;
                            initData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setSegment();
                                    setListView();
                                    RoundProcessDialog.dismissLoading();
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The labelled block gives early exits: a failure with a non-empty message shows that
        // message in a dialog on the UI thread, and any failure closes the loading dialog and
        // stops the save chain.
        the_end:{
            if(result == false && ViewBusiness.checkString(messageResult,0) == true){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final RemindDialag dialag = new RemindDialag(AddInspectionTemplateActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                    }
                });
                RoundProcessDialog.dismissLoading();
                break the_end;
            }
            if(result == false){
                RoundProcessDialog.dismissLoading();
                break the_end;
            }
            // The second step of saving: a new template takes its id from the returned object,
            // while an edit reuses this.obj.template_id. The field needs "this." because the
            // parameter obj shadows it. dataArray2 is sent as it stands, so it is empty if the
            // assessment tab was never opened.
            if(type.equals("saveInspectionTemp")){
                tempobj = (InspetionTemplateObj)obj;
                new InspectionSyncBusiness(this).saveAssessmentByInspection(tempobj.template_id,dataArray2);
            }else if (type.equals("modifyInspection")) {
                tempobj = (InspetionTemplateObj) obj;
                new InspectionSyncBusiness(this).saveAssessmentByInspection(this.obj.template_id, dataArray2);
            }else if(type.equals("saveAssessmentByInspection")){
                RoundProcessDialog.dismissLoading();
                Intent intent=new Intent();
                intent.putExtra("InspetionTemplateObj", tempobj);
                intent.putExtra("type", "obj");
                setResult(100, intent);
                finish();
                JumpAnimation.DynamicBack(this);
            }
        }
    }

    /**
     * Sets the title text and whether the save sends an id; getContent chooses Edit only for the
     * "Edit" extra, and Add otherwise.
     */
    enum EditOrAdd {
        Edit, Add, OnlyRead
    }
}

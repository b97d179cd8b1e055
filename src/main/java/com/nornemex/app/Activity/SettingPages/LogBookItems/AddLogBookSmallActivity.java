/*
 * Lets a user create or edit one logbook sub-entry (LogbookSmallObj) under a parent entry
 * (LogbookBigObj), together with its ordered list of custom fields. onCreate reads intent extras,
 * builds the views and list header, fills the header from the entry, binds the sorted fields to a
 * drag-sort list and wires the listeners, in that order. Saving validates the header, flattens the
 * fields into a FieldsArryObj of bracketed string arrays and sends it through SettingSyncBusiness.
 * Results return through CallBackApiAnyObj, which reloads categories before handing the entry back
 * to the caller. Field rows open EditFieldsActivity, and onActivityResult appends or replaces
 * entries in dataArray.
 */
package com.nornemex.app.Activity.SettingPages.LogBookItems;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CategoryColorTextObj;
import com.nornemex.app.BussinessLayer.BusinessObject.FieldsArryObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogCustomFieldsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookBigObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookSmallObj;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CustomFieldsAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.FieldSort;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.ColorSpinerWindow;
import com.nornemex.app.Tools.View.DragSortListView;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements CallBackApiAnyObjDelegate so that SettingSyncBusiness and LogBookBusiness can report
 * their results back to this screen.
 */
public class AddLogBookSmallActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    private ImageView backImageView;
    private Button btnEdit,isExpanded;
    private TextView tvTitle, iconColor, tv_edit;
    private ImageView iv_img, iconDown;
    private ToggleButton isEnable, tbCategory;
    private EditText tvName, etPrompt, iconText;
    private DragSortListView listView;
    /**
     * Fields shown below the header. List position i maps to dataArray index i - 1 because the
     * header view takes position 0.
     */
    private ArrayList<LogCustomFieldsObj> dataArray = new ArrayList<>();
    private View footerView;
    private RelativeLayout rl_edit;
    private CustomFieldsAdapter adapter;
    /**
     * List position of the field last opened for editing. It is kept across startActivityForResult
     * so that request code 2 knows which entry to replace.
     */
    private int indexPath = 0;
    private ColorSpinerWindow mSpinerWindow;
    /**
     * The ten colour choices from setColorArray. A spinner position is used directly as an index
     * into this list.
     */
    private ArrayList<CategoryColorTextObj> colorArry;
    /**
     * The sub-entry being edited. initData creates it when no LogbookSmallObj extra was passed.
     */
    private LogbookSmallObj smallObj;
    private LogbookBigObj bigObj;
    /**
     * isManager turns on the save button, the edit toggle and the footer row. isEdit picks modify
     * over save when sending.
     */
    private boolean isManager = false, isEdit = false;
    /**
     * Position given to a new sub-entry, used to build its key suffix. It defaults to 1 when the
     * extra is missing.
     */
    private int sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_logbook_small);
        JumpAnimation.Dynamic(AddLogBookSmallActivity.this);
        // The order matters: setView needs isManager from getContent, initData needs the header
        // views from setView, and setListener uses the adapter made in setAdapter.
        getContent();
        setView();
        initData();
        setAdapter();
        setListener();
        // For non-managers the isExpanded button is shown here, overriding whatever initData set
        // from value6.
        if (!isManager) {
            isExpanded.setVisibility(View.VISIBLE);
        }
    }

    private void getContent() {
        Intent intent = getIntent();
        // Untyped list from the parcelable extra. Its elements are added as they are, and a
        // missing extra leaves dataArray empty.
        ArrayList array = intent.getParcelableArrayListExtra("array");
        smallObj = (LogbookSmallObj) intent.getSerializableExtra("LogbookSmallObj");
        bigObj = (LogbookBigObj) intent.getSerializableExtra("LogbookBigObj");
        // The current field values (false) act as defaults when the extras are absent.
        isManager = intent.getBooleanExtra("isManager", isManager);
        isEdit = intent.getBooleanExtra("isEdit", isEdit);
        sort = intent.getIntExtra("sort", 1);
        if (array != null) {
            dataArray.addAll(array);
        }
    }

    private void setView() {
        btnEdit = (Button) findViewById(R.id.btn_edit);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        listView = (DragSortListView) findViewById(R.id.listView);
        backImageView = (ImageView) findViewById(R.id.backImageView);

        // The header is inflated without a parent and added to the list, so it scrolls with the
        // fields and occupies list position 0.
        View headeView = LayoutInflater.from(AddLogBookSmallActivity.this).inflate(R.layout.title_logbook_small, null);
        tvName = (EditText) headeView.findViewById(R.id.et_Name);
        etPrompt = (EditText) headeView.findViewById(R.id.et_prompt);
        iconText = (EditText) headeView.findViewById(R.id.et_Introduction);
        tbCategory = (ToggleButton) headeView.findViewById(R.id.tb_category);
        iconColor = (TextView) headeView.findViewById(R.id.tv_iconColor);
        iconDown = (ImageView) headeView.findViewById(R.id.tv_iconDown);
        isExpanded = (Button) headeView.findViewById(R.id.isExpanded);
        isEnable = (ToggleButton) headeView.findViewById(R.id.isEnable);

        listView.addHeaderView(headeView);

        rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        // Non-managers lose the save button (INVISIBLE keeps its layout space) and the dropdown
        // arrow. Only managers get a footer view and the edit toggle row.
        if (!isManager) {
            btnEdit.setVisibility(View.INVISIBLE);
            iconDown.setVisibility(View.GONE);
        } else {
            // The footer is inflated once here and later added or removed by the rl_edit toggle.
            // It stays null for non-managers.
            footerView = LayoutInflater.from(AddLogBookSmallActivity.this).inflate(R.layout.footer_logbook_small, null);
            TextView tvFooterTitle = (TextView) footerView.findViewById(R.id.tv_footTitle);
            tvFooterTitle.setText("添加字段");
            rl_edit.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        String color = "";
        if (smallObj != null) {
            // value6 equal to "T" means the category toggle is on and isExpanded is shown. A null
            // or any other value counts as off.
            if (smallObj.getValue6() != null && smallObj.getValue6().equals("T")) {
                tbCategory.setToggleOn();
                isExpanded.setVisibility(View.VISIBLE);
                iconDown.setVisibility(View.GONE);
            } else {
                tbCategory.setToggleOff();
                isExpanded.setVisibility(View.GONE);
            }
            tvTitle.setText(smallObj.getValue2());
            tvName.setText(smallObj.getValue2());
            iconText.setText(smallObj.getValue4());
            // value5 holds the colour as an "R,G,B" string. The first switch maps it to an index 0
            // to 9 in the same order as setColorArray, and the second maps that index to the
            // display name. For example, "74,144,226" gives 2, which gives the third name. An
            // unknown string gives -1 and the placeholder text.
            String newStr = smallObj.getValue5();
            //红色:255,0,0 绿色:31,132,80 蓝色:74,144,226  橙色:255,153,1 紫色:241,103,240  蓝灰色:91,95,221  橙红色:237,59,63  金黄色:248,231,28  紫红色:156,26,91   深橙色:251,127,36
            int count = 0;
            switch (newStr) {
                case "255,0,0":
                    count = 0;
                    break;
                case "31,132,80":
                    count = 1;
                    break;
                case "74,144,226":
                    count = 2;
                    break;
                case "255,153,1":
                    count = 3;
                    break;
                case "241,103,240":
                    count = 4;
                    break;
                case "91,95,221":
                    count = 5;
                    break;
                case "237,59,63":
                    count = 6;
                    break;
                case "248,231,28":
                    count = 7;
                    break;
                case "156,26,91":
                    count = 8;
                    break;
                case "251,127,36":
                    count = 9;
                    break;
                default:
                    count = -1;
                    break;
            }
            switch (count) {
                case 0:
                    color = "红色";
                    break;
                case 1:
                    color = "绿色";
                    break;
                case 2:
                    color = "蓝色";
                    break;
                case 3:
                    color = "橙色";
                    break;
                case 4:
                    color = "紫色";
                    break;
                case 5:
                    color = "蓝灰色";
                    break;
                case 6:
                    color = "橙红色";
                    break;
                case 7:
                    color = "金黄色";
                    break;
                case 8:
                    color = "紫红色";
                    break;
                case 9:
                    color = "深橙色";
                    break;
                default:
                    color = "请选择";
                    break;
            }
            iconColor.setText(color);
        } else {
            //新建小类
            smallObj = new LogbookSmallObj();
            smallObj.setTenant_id(bigObj.getTenant_id());
            smallObj.setValue1(bigObj.getKey());
            smallObj.setStatus("ACTIVE");
            isEnable.setToggleOn();

            // The key is the parent key plus a two-digit sort suffix. For a parent key "A", sort 3
            // gives "A-03" and sort 12 gives "A-12".
            if (sort < 10) {
                smallObj.setKey(bigObj.getKey() + "-0" + String.valueOf(sort));
            } else {
                smallObj.setKey(bigObj.getKey() + "-" + String.valueOf(sort));
            }
        }
        colorArry = setColorArray();
        // The display name found above is passed in so the spinner can start with the current
        // colour marked. The dismiss listener resets the arrow icon when the popup closes.
        mSpinerWindow = new ColorSpinerWindow(AddLogBookSmallActivity.this, color, colorArry, itemClickListener);
        mSpinerWindow.setOnDismissListener(dismissListener);
        // The enable switch mirrors status, so an existing INACTIVE entry opens switched off and a
        // null status also shows off.
        if (smallObj.getStatus() != null && smallObj.getStatus().equals("ACTIVE")) {
            isEnable.setToggleOn();
        } else {
            isEnable.setToggleOff();
        }
    }

    private void setAdapter() {
        // Fields are sorted with FieldSort before binding. getFieldsArryObj later sends position +
        // 1 as each field's order, so this display order is what gets saved.
        Collections.sort(dataArray, new FieldSort());
        adapter = new CustomFieldsAdapter(AddLogBookSmallActivity.this, dataArray, isManager);
        listView.setAdapter(adapter);
        // Dragging a row calls onDrop, which moves the item inside the adapter.
        listView.setDropListener(onDrop);
    }

    private void setListener() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddLogBookSmallActivity.this.finish();
                JumpAnimation.DynamicBack(AddLogBookSmallActivity.this);
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name, then short name (iconText), then a chosen colour in
                // value5. The first failure shows a dialog and nothing is sent.
                String tvNameStr = tvName.getText().toString().trim();
                if (tvNameStr.isEmpty()) {
                    remindDialag("请输入项目名称");
                } else {
                    String etPromptStr = etPrompt.getText().toString().trim();
                    String iconTextStr = iconText.getText().toString().trim();
                    if (iconTextStr.isEmpty()) {
                        remindDialag("请输入项目简称");
                    } else if (smallObj.getValue5().isEmpty()) {
                        remindDialag("请选择颜色");
                    } else {
                        // Header inputs are copied into smallObj before the payload is built, so
                        // both the request and the object returned on success carry them.
                        smallObj.setValue2(tvNameStr);
                        smallObj.setValue3(etPromptStr);
                        smallObj.setValue4(iconTextStr);
                        FieldsArryObj fieldsObj = getFieldsArryObj();

                        // The network type is compared to the literal "null". On a match only a
                        // toast is shown and no request is made.
                        String net = NetworkTypeUtils.getCurrentNetType(AddLogBookSmallActivity.this);
                        if (!net.equals("null")) {
                            // The loading dialog stays up until CallBackApiAnyObj dismisses it,
                            // either after the category reload or on an error.
                            RoundProcessDialog.showLoading(AddLogBookSmallActivity.this);
                            // The sync call reports back with typeStr "modifyLogBookSMall" or
                            // "saveLogBookSMall", which CallBackApiAnyObj checks.
                            if (isEdit) {
                                new SettingSyncBusiness(AddLogBookSmallActivity.this).modifyLogBookSMall(smallObj, fieldsObj);
                            } else {
                                new SettingSyncBusiness(AddLogBookSmallActivity.this).saveLogBookSMall(smallObj, fieldsObj);
                            }
                        } else {
                            Toast.makeText(AddLogBookSmallActivity.this, AddLogBookSmallActivity.this.getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        //下拉颜色列表
        iconColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard is closed first so it does not cover the popup. The popup is
                // made as wide as the display, and the arrow switches to pop_down until
                // dismissListener restores it.
                CloseUniversalKey.Close(AddLogBookSmallActivity.this);
                mSpinerWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());
                mSpinerWindow.showAsDropDown(iconColor);
                setTextImage(R.drawable.pop_down);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Position 0 is the header, so taps there do nothing.
                if (i == 0) {
                    //编辑标题栏
                } else if (i == dataArray.size() + 1) {
                    //跳至编辑字段页(手动添加字段)
                    Intent intent = new Intent(AddLogBookSmallActivity.this, EditFieldsActivity.class);
                    intent.putExtra("LogbookSmallObj", smallObj);
                    intent.putExtra("isManager", isManager);
                    intent.putExtra("sort", dataArray.size());
                    startActivityForResult(intent, 1);
                } else {
                    // In edit mode (adapter.getShow()) or for non-managers, a tap opens the field
                    // editor with request code 2. A manager outside edit mode gets no action on a
                    // field tap.
                    if (adapter.getShow()) {
                        LogCustomFieldsObj fieldsObj = dataArray.get(i - 1);
                        // The list position is saved so onActivityResult can replace
                        // dataArray[indexPath - 1].
                        indexPath = i;
                        //跳至编辑字段页
                        Intent intent = new Intent(AddLogBookSmallActivity.this, EditFieldsActivity.class);
                        intent.putExtra("LogCustomFieldsObj", fieldsObj);
                        intent.putExtra("isEdit", false);
                        intent.putExtra("isManager", isManager);
                        startActivityForResult(intent, 2);
                    } else if (!isManager) {
                        LogCustomFieldsObj fieldsObj = dataArray.get(i - 1);
                        indexPath = i;
                        //跳至编辑字段页
                        Intent intent = new Intent(AddLogBookSmallActivity.this, EditFieldsActivity.class);
                        intent.putExtra("LogCustomFieldsObj", fieldsObj);
                        intent.putExtra("isEdit", false);
                        intent.putExtra("isManager", isManager);
                        startActivityForResult(intent, 2);
                    }
                }
            }
        });

        rl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑字段
                if (adapter.getShow()) {
                    //以隐藏
                    iv_img.setVisibility(View.VISIBLE);
                    tv_edit.setText("编辑字段");
                    listView.removeFooterView(footerView);
                    adapter.isShow(false);
                } else {
                    //未隐藏
                    iv_img.setVisibility(View.GONE);
                    tv_edit.setText("取消编辑");
                    adapter.isShow(true);
                    listView.addFooterView(footerView);
                }
            }
        });

        //小标题灰色和非灰色
        isEnable.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean db) {
                // The switch writes status straight into smallObj. It is sent on the next save and
                // also decides the switch state when the screen is reopened.
                if (db) {
                    smallObj.setStatus("ACTIVE");
                } else {
                    smallObj.setStatus("INACTIVE");
                }
            }
        });
    }

    //排序后的回调接口
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            // A drop onto the same position is ignored. Otherwise the item is read first, then
            // removed and inserted at the target index in the adapter.
            if (from != to) {
                LogCustomFieldsObj item = (LogCustomFieldsObj) adapter.getItem(from);
                adapter.remove(from);
                adapter.insert(item, to);
            }
        }
    };

    //删除的回调接口
    private DragSortListView.RemoveListener onMove = new DragSortListView.RemoveListener() {

        @Override
        public void remove(int which) {
            adapter.remove(which);
        }
    };

    /**
     * Builds the payload column by column. Each FieldsArryObj property collects one quoted value
     * per field, with a comma after every value but the last, and is then wrapped in brackets. Two
     * fields labelled A and B give the label ["A","B"]. The accumulated value passes through
     * ProjectUtil.Filter each time before the next value is appended.
     */
    private FieldsArryObj getFieldsArryObj() {
        FieldsArryObj fieldsObj = new FieldsArryObj();
        // itemType becomes true once a LIST field has written its items. The next LIST field then
        // adds a comma first so their item objects stay separated. Non-LIST fields in between
        // leave the flag set.
        boolean itemType = false;
        String listStr = "";
        // With no fields the loop is skipped, and each property below becomes only the bracketed
        // Filter result of its unset value.
        if (dataArray.size() > 0) {
            int count = dataArray.size();
            for (int i = 0; i < count; i++) {
                LogCustomFieldsObj fieldsObj1 = dataArray.get(i);
                if (itemType && fieldsObj1.getInput_type().equals("LIST")) {
                    listStr += ",";
                    itemType = false;
                }
                // The last field's values are appended without a trailing comma so the bracketed
                // result is a well-formed list.
                if (i == count - 1) {
                    fieldsObj.setCategory_id(ProjectUtil.Filter(fieldsObj.getCategory_id()) + "\"" + ProjectUtil.Filter(fieldsObj1.getCategory_id()) + "\"");
                    fieldsObj.setField_id(ProjectUtil.Filter(fieldsObj.getField_id()) + "\"" + ProjectUtil.Filter(fieldsObj1.getField_id()) + "\"");
                    fieldsObj.setSub_category_id(ProjectUtil.Filter(fieldsObj.getSub_category_id()) + "\"" + ProjectUtil.Filter(fieldsObj1.getSub_category_id()) + "\"");
                    fieldsObj.setField_name(ProjectUtil.Filter(fieldsObj.getField_name()) + "\"" + ProjectUtil.Filter(fieldsObj1.getField_name()) + "\"");
                    fieldsObj.setField_type(ProjectUtil.Filter(fieldsObj.getField_type()) + "\"" + ProjectUtil.Filter(fieldsObj1.getField_type()) + "\"");
                    fieldsObj.setData_type(ProjectUtil.Filter(fieldsObj.getData_type()) + "\"" + ProjectUtil.Filter(fieldsObj1.getData_type()) + "\"");
                    fieldsObj.setInput_type(ProjectUtil.Filter(fieldsObj.getInput_type()) + "\"" + ProjectUtil.Filter(fieldsObj1.getInput_type()) + "\"");
                    fieldsObj.setDictionary(ProjectUtil.Filter(fieldsObj.getDictionary()) + "\"" + ProjectUtil.Filter(fieldsObj1.getDictionary()) + "\"");
                    fieldsObj.setMultiple(ProjectUtil.Filter(fieldsObj.getMultiple()) + "\"" + ProjectUtil.Filter(fieldsObj1.getMultiple()) + "\"");
                    fieldsObj.setMandatory(ProjectUtil.Filter(fieldsObj.getMandatory()) + "\"" + ProjectUtil.Filter(fieldsObj1.getMandatory()) + "\"");
                    fieldsObj.setHidden(ProjectUtil.Filter(fieldsObj.getHidden()) + "\"" + ProjectUtil.Filter(fieldsObj1.getHidden()) + "\"");
                    fieldsObj.setLabel(ProjectUtil.Filter(fieldsObj.getLabel()) + "\"" + ProjectUtil.Filter(fieldsObj1.getLabel()) + "\"");
                    // The order sent is the current list position plus one, not any order the
                    // field object already carried. The first row gets "1".
                    Integer sort = i + 1;
                    fieldsObj.setOrder(ProjectUtil.Filter(fieldsObj.getOrder()) + "\"" + ProjectUtil.Filter(String.valueOf(sort)) + "\"");
                    fieldsObj.setSummary(ProjectUtil.Filter(fieldsObj.getSummary()) + "\"" + ProjectUtil.Filter(fieldsObj1.getSummary()) + "\"");
                    fieldsObj.setIcon_text(ProjectUtil.Filter(fieldsObj.getIcon_text()) + "\"" + ProjectUtil.Filter(fieldsObj1.getIcon_text()) + "\"");
                    fieldsObj.setIcon_color(ProjectUtil.Filter(fieldsObj.getIcon_color()) + "\"" + ProjectUtil.Filter(fieldsObj1.getIcon_color()) + "\"");
                    fieldsObj.setKey_data(ProjectUtil.Filter(fieldsObj.getKey_data()) + "\"" + ProjectUtil.Filter(fieldsObj1.getKey_data()) + "\"");
                    fieldsObj.setStatus(ProjectUtil.Filter(fieldsObj.getStatus()) + "\"" + ProjectUtil.Filter(fieldsObj1.getStatus()) + "\"");
                    fieldsObj.setBuiltin(ProjectUtil.Filter(fieldsObj.getBuiltin()) + "\"" + ProjectUtil.Filter(fieldsObj1.getBuiltin()) + "\"");
                    //处理选择列表
                    if (fieldsObj1.getInput_type().equals("LIST")) {
                        int itemCount = fieldsObj1.getItem_value1().length;
                        if (itemCount > 0) {
                            for (int j = 0; j < itemCount; j++) {
                                // Only the last item of a field omits the trailing comma.
                                // Separation between fields comes from the itemType check above.
                                if (j == itemCount - 1) {
                                    listStr += "{\"category\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_category()[j]) + "\",\"key\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_key()[j]) + "\",\"value1\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_value1()[j]) + "\"}";
                                } else {
                                    listStr += "{\"category\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_category()[j]) + "\",\"key\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_key()[j]) + "\",\"value1\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_value1()[j]) + "\"},";
                                }
                            }
                        }
                        itemType = true;
                    }
                } else {
                    fieldsObj.setCategory_id(ProjectUtil.Filter(fieldsObj.getCategory_id()) + "\"" + ProjectUtil.Filter(fieldsObj1.getCategory_id()) + "\",");
                    fieldsObj.setField_id(ProjectUtil.Filter(fieldsObj.getField_id()) + "\"" + ProjectUtil.Filter(fieldsObj1.getField_id()) + "\",");
                    fieldsObj.setSub_category_id(ProjectUtil.Filter(fieldsObj.getSub_category_id()) + "\"" + ProjectUtil.Filter(fieldsObj1.getSub_category_id()) + "\",");
                    fieldsObj.setField_name(ProjectUtil.Filter(fieldsObj.getField_name()) + "\"" + ProjectUtil.Filter(fieldsObj1.getField_name()) + "\",");
                    fieldsObj.setField_type(ProjectUtil.Filter(fieldsObj.getField_type()) + "\"" + ProjectUtil.Filter(fieldsObj1.getField_type()) + "\",");
                    fieldsObj.setData_type(ProjectUtil.Filter(fieldsObj.getData_type()) + "\"" + ProjectUtil.Filter(fieldsObj1.getData_type()) + "\",");
                    fieldsObj.setInput_type(ProjectUtil.Filter(fieldsObj.getInput_type()) + "\"" + ProjectUtil.Filter(fieldsObj1.getInput_type()) + "\",");
                    fieldsObj.setDictionary(ProjectUtil.Filter(fieldsObj.getDictionary()) + "\"" + ProjectUtil.Filter(fieldsObj1.getDictionary()) + "\",");
                    fieldsObj.setMultiple(ProjectUtil.Filter(fieldsObj.getMultiple()) + "\"" + ProjectUtil.Filter(fieldsObj1.getMultiple()) + "\",");
                    fieldsObj.setMandatory(ProjectUtil.Filter(fieldsObj.getMandatory()) + "\"" + ProjectUtil.Filter(fieldsObj1.getMandatory()) + "\",");
                    fieldsObj.setHidden(ProjectUtil.Filter(fieldsObj.getHidden()) + "\"" + ProjectUtil.Filter(fieldsObj1.getHidden()) + "\",");
                    fieldsObj.setLabel(ProjectUtil.Filter(fieldsObj.getLabel()) + "\"" + ProjectUtil.Filter(fieldsObj1.getLabel()) + "\",");
                    Integer sort = i+1;
                    fieldsObj.setOrder(ProjectUtil.Filter(fieldsObj.getOrder()) + "\"" + ProjectUtil.Filter(String.valueOf(sort)) + "\",");
                    fieldsObj.setSummary(ProjectUtil.Filter(fieldsObj.getSummary()) + "\"" + ProjectUtil.Filter(fieldsObj1.getSummary()) + "\",");
                    fieldsObj.setIcon_text(ProjectUtil.Filter(fieldsObj.getIcon_text()) + "\"" + ProjectUtil.Filter(fieldsObj1.getIcon_text()) + "\",");
                    fieldsObj.setIcon_color(ProjectUtil.Filter(fieldsObj.getIcon_color()) + "\"" + ProjectUtil.Filter(fieldsObj1.getIcon_color()) + "\",");
                    fieldsObj.setKey_data(ProjectUtil.Filter(fieldsObj.getKey_data()) + "\"" + ProjectUtil.Filter(fieldsObj1.getKey_data()) + "\",");
                    fieldsObj.setStatus(ProjectUtil.Filter(fieldsObj.getStatus()) + "\"" + ProjectUtil.Filter(fieldsObj1.getStatus()) + "\",");
                    fieldsObj.setBuiltin(ProjectUtil.Filter(fieldsObj.getBuiltin()) + "\"" + ProjectUtil.Filter(fieldsObj1.getBuiltin()) + "\",");
                    //处理选择列表
                    if (fieldsObj1.getInput_type().equals("LIST")) {
                        int itemCount = fieldsObj1.getItem_value1().length;
                        if (itemCount > 0) {
                            for (int j = 0; j < itemCount; j++) {
                                if (j == itemCount - 1) {
                                    listStr += "{\"category\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_category()[j]) + "\",\"key\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_key()[j]) + "\",\"value1\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_value1()[j]) + "\"}";
                                } else {
                                    listStr += "{\"category\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_category()[j]) + "\",\"key\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_key()[j]) + "\",\"value1\":\"" + ProjectUtil.Filter(fieldsObj1.getItem_value1()[j]) + "\"},";
                                }
                            }
                        }
                        itemType = true;
                    }
                }
            }
        }
        // Each accumulated list of quoted values is wrapped in square brackets to form the array
        // text that is sent.
        fieldsObj.setCategory_id("[" + ProjectUtil.Filter(fieldsObj.getCategory_id()) + "]");
        fieldsObj.setField_id("[" + ProjectUtil.Filter(fieldsObj.getField_id()) + "]");
        fieldsObj.setSub_category_id("[" + ProjectUtil.Filter(fieldsObj.getSub_category_id()) + "]");
        fieldsObj.setField_name("[" + ProjectUtil.Filter(fieldsObj.getField_name()) + "]");
        fieldsObj.setField_type("[" + ProjectUtil.Filter(fieldsObj.getField_type()) + "]");
        fieldsObj.setData_type("[" + ProjectUtil.Filter(fieldsObj.getData_type()) + "]");
        fieldsObj.setInput_type("[" + ProjectUtil.Filter(fieldsObj.getInput_type()) + "]");
        fieldsObj.setDictionary("[" + ProjectUtil.Filter(fieldsObj.getDictionary()) + "]");
        fieldsObj.setMultiple("[" + ProjectUtil.Filter(fieldsObj.getMultiple()) + "]");
        fieldsObj.setMandatory("[" + ProjectUtil.Filter(fieldsObj.getMandatory()) + "]");
        fieldsObj.setHidden("[" + ProjectUtil.Filter(fieldsObj.getHidden()) + "]");
        fieldsObj.setLabel("[" + ProjectUtil.Filter(fieldsObj.getLabel()) + "]");
        fieldsObj.setOrder("[" + ProjectUtil.Filter(fieldsObj.getOrder()) + "]");
        fieldsObj.setSummary("[" + ProjectUtil.Filter(fieldsObj.getSummary()) + "]");
        fieldsObj.setIcon_text("[" + ProjectUtil.Filter(fieldsObj.getIcon_text()) + "]");
        fieldsObj.setIcon_color("[" + ProjectUtil.Filter(fieldsObj.getIcon_color()) + "]");
        fieldsObj.setKey_data("[" + ProjectUtil.Filter(fieldsObj.getKey_data()) + "]");
        fieldsObj.setStatus("[" + ProjectUtil.Filter(fieldsObj.getStatus()) + "]");
        // list is one flat array holding the items of every LIST field in field order, not grouped
        // per field. Two LIST fields with 2 and 1 items give three objects.
        fieldsObj.setList("[" + ProjectUtil.Filter(listStr) + "]");
        fieldsObj.setBuiltin("[" + ProjectUtil.Filter(fieldsObj.getBuiltin()) + "]");
        return fieldsObj;
    }

    //PopupWindow与箭头 切换
    private void setTextImage(int resId) {
        iconDown.setBackgroundResource(resId);
    }

    /**
     * @return 颜色列表
     */
    private ArrayList<CategoryColorTextObj> setColorArray() {
        ArrayList<CategoryColorTextObj> colorArray = new ArrayList<>();
        //红色:255,0,0 绿色:31,132,80 蓝色:74,144,226  橙色:255,153,1 紫色:241,103,240  蓝灰色:91,95,221  橙红色:237,59,63  金黄色:248,231,28  紫红色:156,26,91   深橙色:251,127,36
        //选择颜色
        CategoryColorTextObj colorObj1 = new CategoryColorTextObj();
        colorObj1.setIcon_color(new int[]{255, 0, 0});
        colorObj1.setIcon_text("红色");
        colorObj1.setColorStr("255,0,0");
        colorArray.add(colorObj1);

        CategoryColorTextObj colorObj2 = new CategoryColorTextObj();
        colorObj2.setIcon_color(new int[]{31, 132, 80});
        colorObj2.setIcon_text("绿色");
        colorObj2.setColorStr("31,132,80");
        colorArray.add(colorObj2);

        CategoryColorTextObj colorObj3 = new CategoryColorTextObj();
        colorObj3.setIcon_color(new int[]{74, 144, 226});
        colorObj3.setIcon_text("蓝色");
        colorObj3.setColorStr("74,144,226");
        colorArray.add(colorObj3);

        CategoryColorTextObj colorObj4 = new CategoryColorTextObj();
        colorObj4.setIcon_color(new int[]{255, 153, 1});
        colorObj4.setIcon_text("橙色");
        colorObj4.setColorStr("255,153,1");
        colorArray.add(colorObj4);

        CategoryColorTextObj colorObj5 = new CategoryColorTextObj();
        colorObj5.setIcon_color(new int[]{241, 103, 240});
        colorObj5.setIcon_text("紫色");
        colorObj5.setColorStr("241,103,240");
        colorArray.add(colorObj5);

        CategoryColorTextObj colorObj6 = new CategoryColorTextObj();
        colorObj6.setIcon_color(new int[]{91, 95, 221});
        colorObj6.setIcon_text("蓝灰色");
        colorObj6.setColorStr("91,95,221");
        colorArray.add(colorObj6);

        CategoryColorTextObj colorObj7 = new CategoryColorTextObj();
        colorObj7.setIcon_color(new int[]{237, 59, 63});
        colorObj7.setIcon_text("橙红色");
        colorObj7.setColorStr("237,59,63");
        colorArray.add(colorObj7);

        CategoryColorTextObj colorObj8 = new CategoryColorTextObj();
        colorObj8.setIcon_color(new int[]{248, 231, 28});
        colorObj8.setIcon_text("金黄色");
        colorObj8.setColorStr("248,231,28");
        colorArray.add(colorObj8);

        CategoryColorTextObj colorObj9 = new CategoryColorTextObj();
        colorObj9.setIcon_color(new int[]{156, 26, 91});
        colorObj9.setIcon_text("紫红色");
        colorObj9.setColorStr("156,26,91");
        colorArray.add(colorObj9);

        CategoryColorTextObj colorObj10 = new CategoryColorTextObj();
        colorObj10.setIcon_color(new int[]{251, 127, 36});
        colorObj10.setIcon_text("深橙色");
        colorObj10.setColorStr("251,127,36");
        colorArray.add(colorObj10);

        return colorArray;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerWindow.dismiss();
            iconColor.setText(colorArry.get(position).getIcon_text());
            CategoryColorTextObj newObj = colorArry.get(position);
            ColorSpinerWindow.ViewHolder holder = (ColorSpinerWindow.ViewHolder) view.getTag();
            if (!holder.check.isChecked()) {
                // These calls go through the ColorSpinerWindow class rather than mSpinerWindow.
                // The previous mark is cleared before the tapped row is toggled, recorded and
                // redrawn, so only one colour stays selected.
                ColorSpinerWindow.getIsSelected().clear();
                ColorSpinerWindow.initData("");
                holder.check.toggle();
                ColorSpinerWindow.getIsSelected().put(position, holder.check.isChecked());
                ColorSpinerWindow.notifyChanged();
                // value5 gets the "R,G,B" string, which the save check requires and initData maps
                // back to a name.
                smallObj.setValue5(newObj.getColorStr());
            }
        }
    };

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Any dismissal, whether from a pick or a tap outside, restores the closed-arrow
            // image.
            setTextImage(R.drawable.pop_right);
        }
    };

    @Override
    public void CallBackApiAnyObj(boolean status, String desc, Object logoObj, final String typeStr) {
        // A result that arrives after the activity is destroyed is ignored, so no dialog or result
        // is set on a dead screen.
        if (isDestroyed()) {
            return;
        }
        // The call counts as success when status is true or checkString(desc, 0) is false. Save
        // and modify results trigger a category reload. The getCategoryList result then closes the
        // loading dialog and returns smallObj as RESULT_OK.
        if (status || !ViewBusiness.checkString(desc, 0)) {
            if (typeStr.equals("saveLogBookSMall")) {
                new LogBookBusiness(AddLogBookSmallActivity.this).getCategory(null);
            }
            if (typeStr.equals("modifyLogBookSMall")) {
                new LogBookBusiness(AddLogBookSmallActivity.this).getCategory(null);
            }
            if (typeStr.equals("getCategoryList")) {
                RoundProcessDialog.dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("LogbookSmallObj", smallObj);
                setResult(RESULT_OK, intent);
                // onBackPressed finishes the activity with the result set above and plays the exit
                // animation.
                onBackPressed();
            }
        } else {
            // On failure the loading dialog is closed and the returned desc is shown, leaving the
            // screen open for another try.
            RoundProcessDialog.dismissLoading();
            remindDialag(desc);
        }
    }

    /**
     * Shows a message dialog with a single OK button whose click only dismisses it.
     */
    private void remindDialag(String desc) {
        final RemindDialag dialog = new RemindDialag(AddLogBookSmallActivity.this, R.style.loading_dialog, "提示", desc, false, true, null, "确定");
        dialog.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.Dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or non-OK results are ignored, so dataArray only changes when the editor
        // confirms.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //添加字段
                    LogCustomFieldsObj newObj = (LogCustomFieldsObj) data.getSerializableExtra("LogCustomFieldsObj");
                    // Request 1 appends the new field at the end. On save its order becomes its
                    // position, so a field added after three gets 4.
                    dataArray.add(dataArray.size(), newObj);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    //编辑或删除字段
                    LogCustomFieldsObj obj2 = (LogCustomFieldsObj) data.getSerializableExtra("LogCustomFieldsObj");
                    // Request 2 replaces the entry at indexPath - 1, removing the header offset.
                    // Position 1 therefore updates dataArray[0].
                    dataArray.set(indexPath - 1, obj2);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(AddLogBookSmallActivity.this);
    }

}

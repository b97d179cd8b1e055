/*
 * Lets the user define or edit one custom field of a log-book subcategory and returns it to the
 * caller without saving it anywhere itself. The field-type list carries a header with the name box
 * and switches, and the option list appears only for the drop-down type; both write into the
 * shared fieldsObj. Options are added or edited in AlternativeActivity and come back through
 * onActivityResult, which updates alternativeArry. On confirm, saveFieldsType validates the form,
 * flattens the options into parallel arrays on fieldsObj and finishes with RESULT_OK. Built-in
 * fields, and every field when the caller is not a manager, are shown read-only.
 */
package com.nornemex.app.Activity.SettingPages.LogBookItems;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.AlternativeActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.AlternativeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.FieldsTypeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogCustomFieldsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookSmallObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AlternativeAdapter;
import com.nornemex.app.Tools.Adapter.FieldTypeAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

public class EditFieldsActivity extends MainBaseActivity {

    private RelativeLayout rl_return;
    private Button btn_determine;

    /**
     * Field being edited or built; each toggle and type choice writes into it, and it is the
     * object handed back to the caller.
     */
    private LogCustomFieldsObj fieldsObj;
    /**
     * Subcategory the field belongs to; read only when creating a field, to fill its category ids.
     */
    private LogbookSmallObj smallObj;
    private ListView listView;//字段类型列表视图
    private FieldTypeAdapter adapter;
    /**
     * Five fixed field types shown in listView; LIST must stay last, because the click handler
     * compares the tapped position with arry.size().
     */
    private ArrayList<FieldsTypeObj> arry;


    private AlternativeAdapter alternativeAdapter;
    /**
     * Options of a LIST field in display order; filled from fieldsObj in initData, changed by
     * onActivityResult and copied back in saveFieldsType.
     */
    private ArrayList<AlternativeObj> alternativeArry;

    private EditText et_Name;
    private ToggleButton tbCategory;//是否是系统组件
    private ToggleButton tbIsFill;//是否汇总
    private ToggleButton tbIsShow;//是否显示
    private ToggleButton tbAllowMultiple;//是否多选
    private ListView list_alternative; //备选项表
    private RelativeLayout rl_allowMultiple;

    private boolean isEdit = false;//是否是编辑
    /**
     * Together with isBuiltin this decides editability: only a manager working on a non-built-in
     * field can change the type, add or edit options, or save.
     */
    private boolean isManager = false;//true可编辑，false只读
    private boolean isBuiltin = false;//自带字段
    private int sort;//字段排序
    /**
     * Position in alternativeArry of the option opened for editing with request 2, so its
     * replacement lands in the same slot.
     */
    private int indexPath;//选择需要编辑的备选项

    private Button isExpanded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_fields);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        getData();
        initData();
        // This check must follow initData, which sets isBuiltin from the field. Editable fields
        // get an "add option" footer on the option list; read-only ones show isExpanded and hide
        // the confirm button.
        if (isManager && !isBuiltin) {
            View view = LayoutInflater.from(this).inflate(R.layout.footer_logbook_small, null);
            TextView tv_footTitle = view.findViewById(R.id.tv_footTitle);
            tv_footTitle.setText("添加备选项");
            list_alternative.addFooterView(view);
        }else {
            isExpanded.setVisibility(View.VISIBLE);
            btn_determine.setVisibility(View.GONE);
        }
    }

    private void setView() {
        listView = findViewById(R.id.list_fields);
        btn_determine = findViewById(R.id.btn_determine);
        rl_return = findViewById(R.id.rl_return);

        // The header holds the name box and switches and takes position 0 of listView, so the
        // field types sit at positions 1 to 5.
        View view = LayoutInflater.from(this).inflate(R.layout.title_logbook_fields_type, null);
        isExpanded = view.findViewById(R.id.isExpanded);
        listView.addHeaderView(view);
        et_Name = view.findViewById(R.id.et_Name);
        tbCategory = view.findViewById(R.id.tb_category);
        tbIsFill = view.findViewById(R.id.tb_isFill);
        tbIsShow = view.findViewById(R.id.tb_isShow);
        rl_allowMultiple = view.findViewById(R.id.rl_allowMultiple);
        tbAllowMultiple = view.findViewById(R.id.tb_allowMultiple);

        list_alternative = findViewById(R.id.list_alternative);
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFieldsType();
            }
        });

        tbIsFill.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isClose) {
                if (isClose){
                    fieldsObj.setSummary("T");
                }else {
                    fieldsObj.setSummary("F");
                }
            }
        });

        tbIsShow.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isClose) {
                if (isClose){
                    // The switch means "shown", so its state is stored inverted: on gives hidden
                    // F, off gives hidden T.
                    fieldsObj.setHidden("F");
                }else {
                    fieldsObj.setHidden("T");
                }
            }
        });

        tbAllowMultiple.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isClose) {
                if (isClose){
                    fieldsObj.setMultiple("T");//是否多选
                }else {
                    fieldsObj.setMultiple("F");//是否多选
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Read-only screens ignore taps on a type.
                if (isManager && !isBuiltin) {
                    FieldsTypeObj obj = (FieldsTypeObj) adapterView.getItemAtPosition(i);
                    FieldTypeAdapter.Component component = (FieldTypeAdapter.Component) view.getTag();
                    // Tapping the type that is already checked does nothing. Otherwise the static
                    // selection map is cleared and reset, and the tapped row is checked. Its entry
                    // is stored at i - 1 to undo the header offset: tapping NUMBER at position 2
                    // marks index 1.
                    if (!component.check.isChecked()) {
                        FieldTypeAdapter.getIsSelected().clear();
                        FieldTypeAdapter.initData("");
                        component.check.toggle();
                        FieldTypeAdapter.getIsSelected().put(i - 1, component.check.isChecked());
                        adapter.notifyDataSetChanged();
                        // The chosen type's input type and multiple flag overwrite the field's, so
                        // multiple becomes empty for the first four types and F for LIST.
                        fieldsObj.setInput_type(obj.getInput_type());
                        fieldsObj.setMultiple(obj.getMultiple());
                        // Position 5 equals arry.size() and is the LIST row, the only type that
                        // shows the multiple switch and the option list.
                        if (i == arry.size()) {
                            rl_allowMultiple.setVisibility(View.VISIBLE);
                            list_alternative.setVisibility(View.VISIBLE);
                        }else{
                            rl_allowMultiple.setVisibility(View.GONE);
                            list_alternative.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        list_alternative.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isManager && !isBuiltin) {
                    // The option list has no header, so position alternativeArry.size() is the
                    // footer. With three options, tapping position 3 starts a new option for this
                    // field's dictionary (request 1), while positions 0 to 2 open that option for
                    // editing (request 2).
                    if (i == alternativeArry.size()){
                        Intent intent = new Intent(EditFieldsActivity.this,AlternativeActivity.class);
                        intent.putExtra("fields_id",fieldsObj.getDictionary());
                        startActivityForResult(intent,1);
                    }else {
                        indexPath = i;
                        AlternativeObj obj = (AlternativeObj) adapterView.getItemAtPosition(i);
                        Intent intent = new Intent(EditFieldsActivity.this,AlternativeActivity.class);
                        intent.putExtra("AlternativeObj",obj);
                        startActivityForResult(intent,2);
                    }
                }
            }
        });
    }

    /**
     * Requires a name and a chosen type, stopping at the first missing one with a dialog; the name
     * is then stored as both field_name and label.
     */
    private void saveFieldsType() {
        String name = et_Name.getText().toString();
        if (name.isEmpty()){
            remindDialag("字段名称不为空");
            return;
        }
        if (fieldsObj.getInput_type() == null || fieldsObj.getInput_type().equals("")){
            remindDialag("请选择字段类型");
            return;
        }
        fieldsObj.setField_name(name);
        fieldsObj.setLabel(name);
        // For LIST fields the options are split into three arrays of equal length, one entry per
        // option in display order; with no options the arrays are empty. Other types keep whatever
        // item arrays the field already had.
        if (fieldsObj.getInput_type().equals("LIST")){
            String[] Item_category = new String[alternativeArry.size()];
            String[] Item_value1 = new String[alternativeArry.size()];
            String[] Item_key = new String[alternativeArry.size()];
            for (int i = 0 ; i < alternativeArry.size(); i++) {
                AlternativeObj obj = alternativeArry.get(i);
                Item_category[i] = obj.getCategory();
                Item_value1[i] = obj.getValue1();
                Item_key[i] = obj.getKey();
            }
            fieldsObj.setItem_category(Item_category);
            fieldsObj.setItem_key(Item_key);
            fieldsObj.setItem_value1(Item_value1);
        }

        // Nothing is persisted here: the caller receives the field under the same extra name it
        // passed in, and the screen closes.
        Intent intent = new Intent();
        intent.putExtra("LogCustomFieldsObj",fieldsObj);
        setResult(RESULT_OK,intent);
        onBackPressed();
    }

    private void getData() {
        Intent intent = this.getIntent();
        fieldsObj = (LogCustomFieldsObj) intent.getSerializableExtra("LogCustomFieldsObj");
        smallObj = (LogbookSmallObj) intent.getSerializableExtra("LogbookSmallObj");
        // The current value (false) is the default, so a missing extra leaves the screen
        // read-only.
        isManager = intent.getBooleanExtra("isManager",isManager);//是否可以编辑
        sort = intent.getIntExtra("sort",1);//排序
        isEdit = intent.getBooleanExtra("isEdit",false);//是否是编辑
    }

    private void initData() {
        String fineType = "";
        alternativeArry = new ArrayList<>();
        // Existing field: the form is filled from it. Its summary, hidden and input type values
        // are compared with equals directly, so all three must be set.
        if (fieldsObj != null){
            et_Name.setText(fieldsObj.getLabel());
            fineType = fieldsObj.getInput_type();
            // A built-in field shows the built-in switch on and hides the confirm button whatever
            // isManager is.
            if (fieldsObj.getBuiltin() != null && fieldsObj.getBuiltin().equals("T")) {//系统组件
                isBuiltin = true;
                tbCategory.setToggleOn();
                isExpanded.setVisibility(View.VISIBLE);
                btn_determine.setVisibility(View.GONE);
            }else {
                isBuiltin = false;
                tbCategory.setToggleOff();
                btn_determine.setVisibility(View.VISIBLE);
            }
            if (fieldsObj.getSummary().equals("T")) {//汇总
                tbIsFill.setToggleOn();
            }else {
                tbIsFill.setToggleOff();
            }
            if (!fieldsObj.getHidden().equals("F")) {
                tbIsShow.setToggleOff();
            }else {
                tbIsShow.setToggleOn();
            }
            if (fieldsObj.getMultiple() != null && fieldsObj.getMultiple().equals("T")) {
                tbAllowMultiple.setToggleOn();
            }else {
                tbAllowMultiple.setToggleOff();
            }

            if (fieldsObj.getInput_type().equals("LIST")){
                rl_allowMultiple.setVisibility(View.VISIBLE);
                // Options are rebuilt from parallel arrays counted by item_dictionary_id, so
                // item_category, item_key and item_value1 must be at least that long.
                if (fieldsObj.getItem_dictionary_id() != null && fieldsObj.getItem_dictionary_id().length > 0){
                    for (int i = 0; i < fieldsObj.getItem_dictionary_id().length; i++) {
                        AlternativeObj Obj = new AlternativeObj();
                        Obj.setCategory(fieldsObj.getItem_category()[i]);
                        Obj.setKey(fieldsObj.getItem_key()[i]);
                        Obj.setValue1(fieldsObj.getItem_value1()[i]);
                        alternativeArry.add(Obj);
                    }
                }
                list_alternative.setVisibility(View.VISIBLE);
            }
        }else {//添加字段时数据初始化
            // New field: needs the LogbookSmallObj extra, whose value1 becomes the category id and
            // whose key becomes the subcategory id. Input type stays unset until a type is tapped,
            // which saveFieldsType enforces.
            fieldsObj = new LogCustomFieldsObj();
            fieldsObj.setBuiltin("F");
            fieldsObj.setMandatory("");
            fieldsObj.setField_id(UtilityClass.uuID());//field_id
            fieldsObj.setCategory_id(smallObj.getValue1());//BIG_id
            fieldsObj.setSub_category_id(smallObj.getKey());//small_id
            fieldsObj.setField_type("VIRTUAL");
            fieldsObj.setData_type("VARCHAR");
            // A fresh id with an LB- prefix; it is the value passed as fields_id when a new option
            // is created.
            fieldsObj.setDictionary("LB-" + UtilityClass.uuID());
            fieldsObj.setStatus("ACTIVE");
            // Order is one past the passed sort, so sort 3 gives order "4".
            fieldsObj.setOrder(String.valueOf(sort + 1));
            fieldsObj.setHidden("F");//是否显示
            tbIsShow.setToggleOn();
        }

        arry = new ArrayList<>();

        FieldsTypeObj text = new FieldsTypeObj();
        text.setField_name("文本型");
        text.setInput_type("TEXT");
        text.setMultiple("");
        arry.add(text);

        FieldsTypeObj number = new FieldsTypeObj();
        number.setField_name("数字型");
        number.setInput_type("NUMBER");
        number.setMultiple("");
        arry.add(number);

        FieldsTypeObj data = new FieldsTypeObj();
        data.setField_name("日期型");
        data.setInput_type("DATE");
        data.setMultiple("");
        arry.add(data);

        FieldsTypeObj comment = new FieldsTypeObj();
        comment.setField_name("备注型");
        comment.setInput_type("COMMENTS");
        comment.setMultiple("");
        arry.add(comment);

        FieldsTypeObj list = new FieldsTypeObj();
        list.setField_name("下拉选项型");
        list.setInput_type("LIST");
        list.setMultiple("F");
        arry.add(list);

        // fineType, the field's current input type or empty for a new field, is handed to the
        // adapter along with the type list.
        setAdapter(arry,fineType);
        setAlternativeAdapter();
    }
    private void setAdapter(ArrayList<FieldsTypeObj> arry,String fieldType) {
        // onCreate runs on the UI thread, where runOnUiThread runs the task at once, so the
        // adapter is attached before initData returns.
        EditFieldsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();//动态更新ListView
                } else {
                    adapter = new FieldTypeAdapter(EditFieldsActivity.this,arry, fieldType);
                    listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();//动态更新ListView
            }
        });
    }

    private void setAlternativeAdapter() {
        EditFieldsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (alternativeAdapter != null) {
                    alternativeAdapter.notifyDataSetChanged();//动态更新ListView
                } else {
                    // The adapter gets isManager and isBuiltin as initData left them;
                    // onActivityResult later edits alternativeArry and then calls
                    // notifyDataSetChanged on it.
                    alternativeAdapter = new AlternativeAdapter(EditFieldsActivity.this,alternativeArry,isManager,isBuiltin);
                    list_alternative.setAdapter(alternativeAdapter);
                }
                alternativeAdapter.notifyDataSetChanged();//动态更新ListView
            }
        });
    }

    //弹出框
    public void remindDialag(String value2){
        // Shows a message dialog whose single button only dismisses it; used for validation
        // errors.
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", value2, false, true, null, "关闭");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out, leave the options unchanged.
        // Request 1 appends the new option at the end; request 2 replaces the one at indexPath.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                    AlternativeObj  obj = (AlternativeObj) data.getSerializableExtra("AlternativeObj");
                    alternativeArry.add(alternativeArry.size(),obj);
                    alternativeAdapter.notifyDataSetChanged();//动态更新ListView
                break;
                case 2:
                    AlternativeObj alternativeObj = (AlternativeObj) data.getSerializableExtra("AlternativeObj");
                    alternativeArry.set(indexPath,alternativeObj);
                    alternativeAdapter.notifyDataSetChanged();//动态更新ListView
                break;
            }
        }
    }

    /**
     * Used by the return button and after confirming; finishes the screen and plays the exit
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}

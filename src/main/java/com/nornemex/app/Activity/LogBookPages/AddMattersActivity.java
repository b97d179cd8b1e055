/*
 * Builds a new logbook entry for a store and sends it to the server. getData reads the intent
 * extras: an entry to prefill or a new one, an inspection id, and the category list. setCategory
 * then picks a sub-category, and setFields loads the form fields for that pair into a
 * FromListAdapter. On save the rows' values are read into a JSON object keyed by field_name and
 * checked against each field's mandatory flag, and the entry goes to LogBookBusiness.saveLogBook.
 * Replies arrive in CallBackApiAnyObj; with an inspection id, a second call links the new log
 * before saved() broadcasts and closes the screen.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nornemex.app.Activity.InspectionStopPages.CallBackStringDelegate;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.LogBookManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomFieldsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.EntityManager.dictionaryManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_storeManager;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_category;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.FromListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.NoScrollListview;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新建事项: a new logbook entry of a store. The user picks a category ("type", preselected by
 * "categoryType") and a sub-category, fills in the category's fields and saves; the entry is saved
 * through LogBookBusiness.saveLogBook and, opened from an inspection ("inspection_id"), tied to it.
 */
public class AddMattersActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, CallBackStringDelegate {
    private RelativeLayout rl_return;
    private Button btn_save;
    private TextView tv_storeName;
    private TextView tv_category;
    private RelativeLayout rl_subCategory;
    private TextView tv_subCategory;
    private NoScrollListview fromListView;

    /**
     * Categories the user can pick; rows with an empty key are left out by getData, so indexes of
     * the picker dialog map straight into this list.
     */
    private ArrayList<dictionary> typeArray = new ArrayList<>();
    /**
     * The entry being built; its logbook row carries store_id in and receives category_id,
     * sub_category_id and contents on save.
     */
    private LogBookObj logBookObj;
    /**
     * Empty or null when not opened from an inspection; it decides whether a save takes one server
     * call or two.
     */
    private String inspectionId;
    /**
     * Null until a category is set; save refuses to run while it is null.
     */
    private dictionary categoryObj;
    /**
     * Null when the chosen category has no sub-categories; the entry is then saved with an empty
     * sub_category_id.
     */
    private dictionary subCategoryObj;
    private ArrayList<dictionary> subCategoryArray = new ArrayList<>();
    /**
     * Replaced on each setFields; list positions of fromListView index into it.
     */
    private ArrayList<CustomFieldsObj> fieldArray = new ArrayList<>();
    /**
     * Null until setFields has run; save skips upDateList in that case.
     */
    private FromListAdapter adapter;
    /**
     * The id of the saved entry, taken as String.valueOf of the saveLogBook reply object, passed
     * to the inspection link call and the refresh broadcast.
     */
    private String logId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_matters);
        JumpAnimation.Dynamic(this);
        // Views are bound before getData because getData may already call setCategory, which
        // writes to tv_category, rl_subCategory and the field list.
        setView();
        getData();
        setListener();
    }

    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_storeName = (TextView) findViewById(R.id.tv_storeName);
        tv_category = (TextView) findViewById(R.id.tv_category);
        rl_subCategory = (RelativeLayout) findViewById(R.id.rl_subCategory);
        tv_subCategory = (TextView) findViewById(R.id.tv_subCategory);
        fromListView = (NoScrollListview) findViewById(R.id.lv_fields);
    }

    private void getData() {
        Intent intent = getIntent();
        // A caller may pass an entry to prefill, e.g. with its store_id; without one a new
        // LogBookObj is used.
        logBookObj = (LogBookObj) intent.getSerializableExtra("logBookObj");
        if (logBookObj == null) {
            logBookObj = new LogBookObj();
        }
        inspectionId = intent.getStringExtra("inspection_id");
        ArrayList<dictionary> types = (ArrayList<dictionary>) intent.getSerializableExtra("type");
        // Without a usable list from the caller, categories come from
        // LogBookManager.getTypeByDictionary.
        if (types == null || types.isEmpty()) {
            types = new LogBookManager(this).getTypeByDictionary();
        }
        // The callers' lists start with an "all types" row (empty key), which is no category.
        for (dictionary dic : types) {
            if (!ProjectUtil.Filter(dic.key).equals("")) {
                typeArray.add(dic);
            }
        }
        // Preselects the category whose key equals categoryType; every match calls setCategory, so
        // with duplicate keys the last one wins.
        String categoryType = ProjectUtil.Filter(intent.getStringExtra("categoryType"));
        for (dictionary dic : typeArray) {
            if (dic.key.equals(categoryType)) {
                setCategory(dic);
            }
        }
        // With no match and exactly one category, that one is taken; with several and no match the
        // user must choose before saving.
        if (categoryObj == null && typeArray.size() == 1) {
            setCategory(typeArray.get(0));
        }
        // The store name is looked up locally only when the entry has a store_id; otherwise
        // tv_storeName keeps its layout text.
        rms_store storeObj = new rms_store();
        storeObj.store_id = logBookObj.getLogbook().store_id;
        if (!ProjectUtil.Filter(storeObj.store_id).equals("")) {
            storeObj = new rms_storeManager().getEntityByParameter(this, storeObj);
            tv_storeName.setText(storeObj.store_name);
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(AddMattersActivity.this);
                save();
            }
        });
        findViewById(R.id.rl_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a category reloads sub-categories and fields, so values typed so far are
                // dropped with the old field list.
                chooseFrom(typeArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCategory(typeArray.get(which));
                    }
                });
            }
        });
        rl_subCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFrom(subCategoryArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSubCategory(subCategoryArray.get(which));
                    }
                });
            }
        });
        // A list field takes its values from the dictionary the field names.
        fromListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomFieldsObj fieldObj = fieldArray.get(position);
                // Only LIST fields open a picker here; other input types are edited inside their
                // own rows.
                if ("LIST".equals(fieldObj.getLogbookCategory().input_type)) {
                    chooseList(position, fieldObj);
                }
            }
        });
    }

    /**
     * Shows arry as a plain item dialog; the listener receives the tapped index, which is the
     * index into the same arry.
     */
    private void chooseFrom(ArrayList<dictionary> arry, DialogInterface.OnClickListener listener) {
        String[] names = new String[arry.size()];
        for (int i = 0; i < arry.size(); i++) {
            // a sub-category's value1 is its category's key; its name is value2
            names[i] = "LOGBOOK_SUB_CATEGORY".equals(arry.get(i).category) ? arry.get(i).value2 : arry.get(i).value1;
        }
        new AlertDialog.Builder(this).setItems(names, listener).show();
    }

    /**
     * Loads the ACTIVE rows of the dictionary the field names and shows them single- or
     * multi-choice, pre-ticking the keys already stored in the field.
     */
    private void chooseList(final int position, final CustomFieldsObj fieldObj) {
        dictionary dicObj = new dictionary();
        dicObj.category = fieldObj.getLogbookCategory().dictionary;
        dicObj.status = "ACTIVE";
        final ArrayList<dictionary> arry = new dictionaryManager().getEntitysByParameter(this, dicObj, null);
        final String[] names = new String[arry.size()];
        final boolean[] checked = new boolean[arry.size()];
        // Wrapping the stored value in bars makes contains match whole keys only: with a value
        // "A|BC", "|A|BC|" contains "|BC|" but not "|B|".
        String selected = "|" + ProjectUtil.Filter(fieldObj.getDetailStr()) + "|";
        for (int i = 0; i < arry.size(); i++) {
            names[i] = arry.get(i).value1;
            checked[i] = selected.contains("|" + arry.get(i).key + "|");
        }
        // With multiple "T" the user ticks boxes and commits with 确定; otherwise one tap picks a
        // single item and closes the dialog.
        boolean multiple = "T".equals(fieldObj.getLogbookCategory().multiple);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (multiple) {
            builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // The checked array is shared with the dialog, so ticks collect here until the
                    // positive button hands it on.
                    checked[which] = isChecked;
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setListValue(position, fieldObj, arry, checked);
                }
            });
        } else {
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A fresh array with one true entry, so a single choice replaces any earlier
                    // selection.
                    boolean[] one = new boolean[arry.size()];
                    one[which] = true;
                    setListValue(position, fieldObj, arry, one);
                }
            });
        }
        builder.show();
    }

    /**
     * Stores the chosen keys joined by bars, e.g. keys K1 and K3 give "K1|K3", the form chooseList
     * parses, and passes their display names to the adapter for that row.
     */
    private void setListValue(int position, CustomFieldsObj fieldObj, ArrayList<dictionary> arry, boolean[] checked) {
        ArrayList<String> names = new ArrayList<>();
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < arry.size(); i++) {
            if (checked[i]) {
                names.add(arry.get(i).value1);
                keys.append(keys.length() == 0 ? "" : "|").append(arry.get(i).key);
            }
        }
        fieldObj.setDetailStr(keys.toString());
        adapter.updateData(position, names);
    }

    /**
     * The first sub-category is selected by default, which in turn loads the fields; with none,
     * the fields are loaded for the category alone.
     */
    private void setCategory(dictionary dic) {
        categoryObj = dic;
        tv_category.setText(dic.value1);
        subCategoryArray = new LogBookManager(this).getMinorSortList(dic.key);
        rl_subCategory.setVisibility(subCategoryArray.isEmpty() ? View.GONE : View.VISIBLE);
        if (subCategoryArray.size() > 0) {
            setSubCategory(subCategoryArray.get(0));
        } else {
            subCategoryObj = null;
            tv_subCategory.setText("");
            setFields();
        }
    }

    private void setSubCategory(dictionary dic) {
        subCategoryObj = dic;
        tv_subCategory.setText(dic.value2);
        setFields();
    }

    /**
     * Fetches the form fields for category and sub-category, with an empty sub id when there is
     * none, and the first 16 characters of getSystemTime(); the contents argument is null here,
     * where the details screen passes the saved contents JSON.
     */
    private void setFields() {
        String subId = subCategoryObj == null ? "" : subCategoryObj.key;
        fieldArray = new LogBookManager(this).getFromList("F", categoryObj.key, subId, null, GetTimeUtil.getSystemTime().substring(0, 16));
        // A new adapter each time, so rows shown before go away together with their values.
        adapter = new FromListAdapter(this, fromListView, fieldArray, null);
        fromListView.setAdapter(adapter);
    }

    /** The value a field's row holds, by its input type. */
    private String fieldValue(int position, CustomFieldsObj fieldObj) {
        // getChildAt counts the views currently laid out in the list; when none exists at this
        // index, the value stored in the field object is used.
        View row = fromListView.getChildAt(position);
        if (row == null) {
            return ProjectUtil.Filter(fieldObj.getDetailStr());
        }
        switch (ProjectUtil.Filter(fieldObj.getLogbookCategory().input_type)) {
            case "TEXT":
                return ((EditText) row.findViewById(R.id.et_title)).getText().toString().trim();
            case "NUMBER":
                // A NUMBER field labelled 客单价 is read from the field object, not from its
                // EditText.
                if (fieldObj.getLogbookCategory().label.equals("客单价")) {
                    return ProjectUtil.Filter(fieldObj.getDetailStr());
                }
                return ((EditText) row.findViewById(R.id.et_title)).getText().toString().trim();
            case "COMMENTS":
                return ((EditText) row.findViewById(R.id.et_counts)).getText().toString().trim();
            case "DATE":
                return ((TextView) row.findViewById(R.id.tv_date)).getText().toString().trim();
            // Switches give "T" or "F", so a switch never counts as empty for the mandatory check.
            case "TRUE-FALSE":
                return ((ToggleButton) row.findViewById(R.id.tb_switch)).isChecked() ? "T" : "F";
            default:
                return ProjectUtil.Filter(fieldObj.getDetailStr());
        }
    }

    /**
     * Checks the category and mandatory fields, builds the contents JSON and starts the network
     * save; the outcome arrives in CallBackApiAnyObj.
     */
    private void save() {
        if (categoryObj == null) {
            remindMessage("请选择类型");
            return;
        }
        if (adapter != null) {
            adapter.upDateList();
        }
        JSONObject contents = new JSONObject();
        boolean hasKey = false;
        try {
            for (int i = 0; i < fieldArray.size(); i++) {
                CustomFieldsObj fieldObj = fieldArray.get(i);
                rms_logbook_category field = fieldObj.getLogbookCategory();
                String value = fieldValue(i, fieldObj);
                // The first mandatory field found empty stops the save with a reminder naming it;
                // later fields are not checked.
                if ("T".equals(field.mandatory) && value.equals("")) {
                    remindMessage("请填写" + field.label);
                    return;
                }
                // Keys are the fields' field_name, so two fields with the same name keep the later
                // value.
                contents.put(field.field_name, value);
                // hasKey turns true when any field flagged as key data has a non-empty value; it
                // travels with the entry.
                if ("T".equals(fieldObj.getKeyData()) && !value.equals("")) {
                    hasKey = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logBookObj.getLogbook().category_id = categoryObj.key;
        logBookObj.getLogbook().sub_category_id = subCategoryObj == null ? "" : subCategoryObj.key;
        logBookObj.getLogbook().contents = contents.toString();
        logBookObj.setHasKey(hasKey);
        // Without a network saveLogBook is not called; the user has to tap save again.
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
            new LogBookBusiness(this).saveLogBook(logBookObj, null);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // A reply that arrives after the screen is gone is ignored.
        if (isDestroyed()) {
            return;
        }
        if (!result) {
            RoundProcessDialog.dismissLoading();
            remindMessage(messageResult);
            return;
        }
        switch (type) {
            case "saveLogBook":
                logId = String.valueOf(obj);
                if (!ProjectUtil.Filter(inspectionId).equals("")) {
                    // Ties the new entry to the inspection it was made in.
                    new InspectionSyncBusiness(this).newSaveInspectionItemsInLogbook(inspectionId, logId, new HashMap());
                } else {
                    // Without an inspection the first reply already completes the save; with one,
                    // the spinner stays up until the link call answers.
                    saved();
                }
                break;
            case "newSaveInspectionItemsInLogbook":
                saved();
                break;
        }
    }

    /** Tells the store's lists to reload and hands the category back to the caller. */
    private void saved() {
        RoundProcessDialog.dismissLoading();
        Intent broadcast = new Intent("action.UpdateLogBookList");
        broadcast.putExtra("storeId", logBookObj.getLogbook().store_id);
        broadcast.putExtra("logId", logId);
        // completed "F" tells the list receivers that the new entry is still open.
        broadcast.putExtra("completed", "F");
        sendBroadcast(broadcast);
        Intent data = new Intent();
        data.putExtra("type", categoryObj.key);
        setResult(RESULT_OK, data);
        onBackPressed();
    }

    @Override
    public void callBackStringAction(String str) {
        // The date rows' picker writes the chosen time into its row itself.
    }

    /**
     * Only the OK button is wired, and it just dismisses the reminder.
     */
    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * Also reached after a successful save, so every exit runs the back transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}

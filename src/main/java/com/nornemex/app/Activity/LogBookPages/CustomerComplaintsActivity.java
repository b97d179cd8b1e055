/*
 * Shows one logbook entry from local storage, then refreshes it from the server and shows it
 * again. showLogbook reads the entry, its store, category names, field values and remarks through
 * the local managers and rebuilds both layouts on each call. getLogBookInfo reports back through
 * the handler with message 4, after which the local copy is redrawn; a RESULT_OK from the remark
 * screen fetches again. Completing goes through completeLogBook, whose reply arrives in
 * CallBackApiAnyObj as updateLogBook, broadcasts the new state and closes the screen.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.LogBookManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomFieldsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.EntityManager.dictionaryManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_logbookManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_logbook_psManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_storeManager;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_ps;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 事项详情: one logbook entry ("logBookObj", by its log_id) with its fields and remarks. It is
 * fetched again from the server (getLogBookInfo), can be remarked on (AddWritePenActivity) and,
 * while open, marked done (completeLogBook).
 */
public class CustomerComplaintsActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    /**
     * Request code for the remark screen; only this code with RESULT_OK starts a new fetch.
     */
    private static final int WRITE_PEN = 2;
    private TextView tv_storeName;
    private TextView tv_category;
    private TextView tv_date;
    private TextView tv_status;
    private LinearLayout ll_fields;
    private LinearLayout ll_ps;
    private Button btn_complete;
    private Button btn_writePen;

    private LogBookObj logBookObj;

    /**
     * Created with the activity on the main thread, so handleMessage may update views directly.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            // 4: getLogBookInfo has stored the entry and its remarks locally.
            if (msg.what == 4) {
                RoundProcessDialog.dismissLoading();
                showLogbook();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_complaints);
        JumpAnimation.Dynamic(this);
        tv_storeName = (TextView) findViewById(R.id.tv_storeName);
        tv_category = (TextView) findViewById(R.id.tv_category);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_status = (TextView) findViewById(R.id.tv_status);
        ll_fields = (LinearLayout) findViewById(R.id.ll_fields);
        ll_ps = (LinearLayout) findViewById(R.id.ll_ps);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        btn_writePen = (Button) findViewById(R.id.btn_writePen);
        // Required: showLogbook reads its logbook row straight away.
        logBookObj = (LogBookObj) getIntent().getSerializableExtra("logBookObj");
        setListener();
        // The local copy is drawn first so the screen is filled even offline; the server fetch
        // then redraws it.
        showLogbook();
        getLogBookInfo();
    }

    private void setListener() {
        ((RelativeLayout) findViewById(R.id.rl_return)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_writePen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark screen gets the whole entry and the type "RETAIL"; its RESULT_OK
                // brings a refetch.
                Intent intent = new Intent(CustomerComplaintsActivity.this, AddWritePenActivity.class);
                intent.putExtra("type", "RETAIL");
                intent.putExtra("logBookObj", logBookObj);
                startActivityForResult(intent, WRITE_PEN);
            }
        });
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RemindDialag dialag = new RemindDialag(CustomerComplaintsActivity.this, R.style.loading_dialog, "提示", "是否完成此事项", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        if (NetWork.isNetworkAvailable(CustomerComplaintsActivity.this)) {
                            RoundProcessDialog.showLoading(CustomerComplaintsActivity.this);
                            // Sends the entry with "T"; the reply comes back with type
                            // updateLogBook.
                            new LogBookBusiness(CustomerComplaintsActivity.this).completeLogBook(logBookObj, "T");
                        } else {
                            Toast.makeText(CustomerComplaintsActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Offline nothing is fetched, and the passed or stored copy stays on screen.
     */
    private void getLogBookInfo() {
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
            new LogBookBusiness(this).getLogBookInfo(logBookObj, handler);
        }
    }

    /** Shows the entry as stored locally (the passed one until the server's copy is in). */
    private void showLogbook() {
        rms_logbook query = new rms_logbook();
        query.log_id = logBookObj.getLogbook().log_id;
        rms_logbook stored = new rms_logbookManager().getEntityByParameter(this, query);
        // the manager answers a row it did not find with every field "", not with null
        if (stored != null && !ProjectUtil.Filter(stored.log_id).equals("")) {
            logBookObj.setLogbook(stored);
        }
        rms_logbook logbook = logBookObj.getLogbook();

        rms_store storeObj = new rms_store();
        storeObj.store_id = logbook.store_id;
        if (!ProjectUtil.Filter(storeObj.store_id).equals("")) {
            tv_storeName.setText(new rms_storeManager().getEntityByParameter(this, storeObj).store_name);
        }
        // Shows the category name, plus " / " and the sub-category name looked up under its parent
        // category key; an empty sub_category_id shows the category alone.
        tv_category.setText(dictionaryName("LOGBOOK_CATEGORY", logbook.category_id, null)
                + (ProjectUtil.Filter(logbook.sub_category_id).equals("") ? "" : " / " + dictionaryName("LOGBOOK_SUB_CATEGORY", logbook.sub_category_id, logbook.category_id)));
        tv_date.setText(ProjectUtil.Filter(logbook.created_date).equals("") ? "" : GetTimeUtil.getUTCToTime(logbook.created_date, "yyyy-MM-dd HH:mm"));
        boolean completed = "T".equals(logbook.completed);
        tv_status.setText(completed ? "已完成" : "未完成");
        // The complete button shows only for an entry that has a log_id and is not completed yet.
        btn_complete.setVisibility(completed || ProjectUtil.Filter(logbook.log_id).equals("") ? View.GONE : View.VISIBLE);

        ll_fields.removeAllViews();
        if (!ProjectUtil.Filter(logbook.category_id).equals("")) {
            // Fields for the stored category and sub-category, filled from the saved contents
            // JSON; empty contents are passed as "{}" so there is always an object to read.
            ArrayList<CustomFieldsObj> fields = new LogBookManager(this).getFromList("F", logbook.category_id, logbook.sub_category_id, ProjectUtil.Filter(logbook.contents).equals("") ? "{}" : logbook.contents, "");
            for (CustomFieldsObj fieldObj : fields) {
                addLine(ll_fields, fieldObj.getLogbookCategory().label, fieldText(fieldObj));
            }
        }

        // Remarks are listed only for an entry with a log_id, one line each with its time and
        // text.
        ll_ps.removeAllViews();
        rms_logbook_ps psQuery = new rms_logbook_ps();
        psQuery.log_id = logbook.log_id;
        if (!ProjectUtil.Filter(psQuery.log_id).equals("")) {
            for (rms_logbook_ps ps : new rms_logbook_psManager().getEntitysByParameter(this, psQuery, null)) {
                addLine(ll_ps, GetTimeUtil.getUTCToTime(ps.timestamp, "MM-dd HH:mm"), psText(ps.contents));
            }
        }
    }

    /** A remark's text: its contents are {"contents":…,"photos":…}, as LogBookManager.getLogBookPsList reads them. */
    private String psText(String contents) {
        try {
            return new JSONObject(contents).getString("contents");
        } catch (Exception e) {
            return contents;
        }
    }

    /** A field's value as the user reads it: list keys by their names, switches as 是/否. */
    private String fieldText(CustomFieldsObj fieldObj) {
        String value = ProjectUtil.Filter(fieldObj.getDetailStr());
        switch (ProjectUtil.Filter(fieldObj.getLogbookCategory().input_type)) {
            case "TRUE-FALSE":
                return "T".equals(value) ? "是" : "否";
            case "LIST":
                StringBuilder names = new StringBuilder();
                // LIST values are keys joined by bars, as the add screen stores them; "K1|K3"
                // becomes the two names joined by a comma, and empty pieces are skipped.
                for (String key : value.split("\\|")) {
                    if (!key.equals("")) {
                        names.append(names.length() == 0 ? "" : ",").append(dictionaryName(fieldObj.getLogbookCategory().dictionary, key, null));
                    }
                }
                return names.toString();
            default:
                return value;
        }
    }

    /**
     * Looks up a dictionary row by category and key, and by parent key as value1 when one is
     * given; falls back to the key itself when no row or no name is found.
     */
    private String dictionaryName(String category, String key, String parent) {
        dictionary dicObj = new dictionary();
        dicObj.category = category;
        dicObj.key = key;
        dicObj.value1 = parent;
        dicObj = new dictionaryManager().getEntityByParameter(this, dicObj);
        // A sub-category's value1 is its category's key (the parent matched above); its name is value2.
        String name = dicObj == null ? null : parent == null ? dicObj.value1 : dicObj.value2;
        return name == null ? ProjectUtil.Filter(key) : name;
    }

    /**
     * Adds one "label：value" line; null parts go through Filter first.
     */
    private void addLine(LinearLayout parent, String label, String value) {
        TextView line = new TextView(this);
        line.setPadding(0, 8, 0, 8);
        line.setText(ProjectUtil.Filter(label) + "：" + ProjectUtil.Filter(value));
        parent.addView(line);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as a cancelled remark, leave the shown entry as it is.
        if (requestCode == WRITE_PEN && resultCode == RESULT_OK) {
            getLogBookInfo();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        RoundProcessDialog.dismissLoading();
        if (!result) {
            final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
            return;
        }
        // Only the completion reply closes the screen, after telling the lists that this entry is
        // now completed.
        if (type.equals("updateLogBook")) {
            Intent broadcast = new Intent("action.UpdateLogBookList");
            broadcast.putExtra("storeId", logBookObj.getLogbook().store_id);
            broadcast.putExtra("logId", logBookObj.getLogbook().log_id);
            broadcast.putExtra("completed", "T");
            sendBroadcast(broadcast);
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}

/*
 * One screen serves two levels. Without a big-category extra it loads the big categories. With
 * one, it loads that category's small items and shows them through the same adapter by turning
 * each into a display row. Network loads go through SettingSyncBusiness and come back in
 * CallBackApiAnyObj, which dispatches on the type string. Rows, the add button and the edit label
 * start child screens for a result, and onActivityResult reloads the list afterwards. currentSmall
 * remembers which small item's detail request is pending.
 */
package com.nornemex.app.Activity.SettingPages.LogBookItems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookBigObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookSmallObj;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SetLogBookItemsAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 交接事项设置。没有"LogbookBigObj"时列出交接事项大类；带着某个大类打开时列出它的小类，
 * 并可修改这个大类。"isManager"为真时才可新增和修改。
 */
public class SetLogBookItemsActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    /**
     * Request codes: adding or editing a big category, adding or editing a small item, and
     * returning from a sub-list.
     */
    private static final int BIG_OK = 1;
    private static final int SMALL_OK = 2;
    private static final int SUB_LIST = 3;

    private ImageView backImageView, add;
    private TextView titleTextView, tv_edit;
    private ListView listView;
    private SetLogBookItemsAdapter adapter;
    // 显示的行：大类本身，或由小类转成的行（名称、启用状态）
    private ArrayList<LogbookBigObj> dataArray = new ArrayList<>();
    /**
     * Original small items, in the same order as their rows in dataArray, so one list position
     * indexes both.
     */
    private ArrayList<LogbookSmallObj> smallArray = new ArrayList<>();
    private LogbookBigObj bigObj;
    /**
     * Set when a small row is tapped and read when its detail reply arrives, to go with the
     * fetched data.
     */
    private LogbookSmallObj currentSmall;
    private boolean isManager = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_set_logbook_items);
        // The extras are read first because setView and loadData both branch on bigObj and
        // isManager.
        getContent();
        setView();
        setListener();
        loadData();
    }

    private void getContent() {
        Intent intent = getIntent();
        isManager = intent.getBooleanExtra("isManager", false);
        bigObj = (LogbookBigObj) intent.getSerializableExtra("LogbookBigObj");
    }

    private void setView() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        add = (ImageView) findViewById(R.id.add);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        listView = (ListView) findViewById(R.id.listView);
        if (bigObj == null) {
            titleTextView.setText("交接事项");
            tv_edit.setVisibility(View.GONE);
        } else {
            titleTextView.setText(bigObj.getValue1());
            tv_edit.setVisibility(isManager ? View.VISIBLE : View.GONE);
        }
        if (!isManager) {
            // INVISIBLE instead of GONE keeps the header layout unchanged for non-managers.
            add.setVisibility(View.INVISIBLE);
        }
        // The adapter keeps this same dataArray instance; later code clears and refills it instead
        // of replacing it, so notifyDataSetChanged shows the new rows.
        adapter = new SetLogBookItemsAdapter(this, dataArray);
        listView.setAdapter(adapter);
    }

    private void setListener() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(SetLogBookItemsActivity.this);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (bigObj == null) {
                    intent = new Intent(SetLogBookItemsActivity.this, AddLogBookBigActivity.class);
                    // The new entry's sort is the next position, e.g. 4 listed categories give
                    // sort 5.
                    intent.putExtra("sort", dataArray.size() + 1);
                    startActivityForResult(intent, BIG_OK);
                } else {
                    intent = new Intent(SetLogBookItemsActivity.this, AddLogBookSmallActivity.class);
                    intent.putExtra("LogbookBigObj", bigObj);
                    intent.putExtra("isManager", isManager);
                    // Counts the small items rather than the rows; both lists have the same
                    // length.
                    intent.putExtra("sort", smallArray.size() + 1);
                    startActivityForResult(intent, SMALL_OK);
                }
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetLogBookItemsActivity.this, AddLogBookBigActivity.class);
                intent.putExtra("LogbookBigObj", bigObj);
                intent.putExtra("isEdit", true);
                startActivityForResult(intent, BIG_OK);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (bigObj == null) {
                    Intent intent = new Intent(SetLogBookItemsActivity.this, SetLogBookItemsActivity.class);
                    // Opens this same screen one level down. SUB_LIST makes this list reload when
                    // it returns.
                    intent.putExtra("LogbookBigObj", dataArray.get(position));
                    intent.putExtra("isManager", isManager);
                    startActivityForResult(intent, SUB_LIST);
                } else if (checkNet()) {
                    currentSmall = smallArray.get(position);
                    RoundProcessDialog.showLoading(SetLogBookItemsActivity.this);
                    new SettingSyncBusiness(SetLogBookItemsActivity.this).getLogBookSMaLInfo(currentSmall);
                }
            }
        });
    }

    private boolean checkNet() {
        // A network type of the string "null" is treated as offline.
        if (NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void loadData() {
        if (!checkNet()) {
            return;
        }
        // The loading dialog is dismissed in CallBackApiAnyObj on both success and failure.
        RoundProcessDialog.showLoading(this);
        if (bigObj == null) {
            new SettingSyncBusiness(this).getLogBookBig();
        } else {
            new SettingSyncBusiness(this).getLogBookSmall(bigObj.getTenant_id(), bigObj.getKey());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only on the sub level. The edited category from the child replaces bigObj so the
        // title and later requests use its new values.
        if (requestCode == BIG_OK && resultCode == RESULT_OK && bigObj != null && data != null) {
            bigObj = (LogbookBigObj) data.getSerializableExtra("LogbookBigObj");
            titleTextView.setText(bigObj.getValue1());
        }
        // 新建大类返回100，修改和小类保存返回RESULT_OK；从小类列表回来时重新取数量
        if (resultCode == 100 || resultCode == RESULT_OK || requestCode == SUB_LIST) {
            loadData();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String responseStr, Object object, String type) {
        // A reply can arrive after the screen is gone, so the dialog and list work is skipped
        // then.
        if (isDestroyed()) {
            return;
        }
        RoundProcessDialog.dismissLoading();
        if (!result) {
            // A failure shows a dialog only when checkString accepts the message; otherwise the
            // list stays unchanged without notice.
            if (ViewBusiness.checkString(responseStr, 0)) {
                final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", responseStr, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
            }
            return;
        }
        // The case labels must match the type strings SettingSyncBusiness sends, including their
        // mixed capitals.
        switch (type) {
            case "getLogBookBig":
                dataArray.clear();
                dataArray.addAll((List<LogbookBigObj>) object);
                adapter.notifyDataSetChanged();
                break;
            case "getLogBookSMall":
                smallArray.clear();
                smallArray.addAll((List<LogbookSmallObj>) object);
                dataArray.clear();
                // Each small item becomes a display row: its value2 becomes the row's name and its
                // type is copied, e.g. value2 "Keys" gives a row named "Keys".
                for (LogbookSmallObj small : smallArray) {
                    LogbookBigObj row = new LogbookBigObj();
                    row.setValue1(small.getValue2());
                    row.setType(small.getType());
                    dataArray.add(row);
                }
                adapter.notifyDataSetChanged();
                break;
            case "getLogBookSMaLInfo":
                Intent intent = new Intent(this, AddLogBookSmallActivity.class);
                // The reply is copied into an ArrayList so it can be put as a Serializable extra.
                intent.putExtra("array", (Serializable) new ArrayList((List) object));
                intent.putExtra("LogbookSmallObj", currentSmall);
                intent.putExtra("LogbookBigObj", bigObj);
                intent.putExtra("isEdit", true);
                intent.putExtra("isManager", isManager);
                startActivityForResult(intent, SMALL_OK);
                break;
        }
    }
}

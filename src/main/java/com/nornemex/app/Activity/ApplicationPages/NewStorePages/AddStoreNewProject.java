/*
 * Lets the user pick one store setup template from a server-loaded list, or choose "create new"
 * through the list footer, and opens NewStoreTemplateActivity for the choice. A pull-to-refresh
 * calls NewStoreBusiness.getSetUpTemplate, whose answer comes back through
 * CallBackApiMessageAction; that callback tags, sorts and copies the entries into templateArray,
 * which the StoreTemplateAdapter reads. Row selection lives in the adapter's static isSelected map
 * keyed by row position, and the footer choice in checkBox. When the opened page reports RESULT_OK
 * the list reloads, and the return bar later passes RESULT_OK on to this page's caller.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.StoreTemplateAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.StoreTemplateListSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AddStoreNewProject extends MainBaseActivity implements CallBackApiMessageDelegate {
    private RelativeLayout rl_return;
    private StoreTemplateAdapter adapter;
    private Button btn_determine;
    private ListView templateList;
    private List<StoreTemplateObj> templateArray;
    private PullToRefreshLayout PullRefresh;
    private CheckBox checkBox;
    /**
     * Set once a template page returns RESULT_OK; the return bar then reports RESULT_OK to this
     * activity's caller.
     */
    private boolean isRefresh = false;
    /**
     * Template handed to NewStoreTemplateActivity; reassigned on each confirm click.
     */
    private StoreTemplateObj templateObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_store_new_project);
        JumpAnimation.Dynamic(AddStoreNewProject.this);
        setView();
        setListener();
        initData();
    }

    private void setView() {
        PullRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // The pull listener is attached before initData requests the first refresh, so that
        // refresh reaches getClerkList.
        PullRefresh.setOnPullListener(new MyPullListener());
        // The list is the pull layout's own pullable child, so rows, footer and pull gestures
        // share one view.
        templateList = ((ListView) PullRefresh.getPullableView());
        btn_determine = (Button) findViewById(R.id.btn_determine);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);

    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this return bar sets the result; leaving with the system back key skips it.
                if (isRefresh) {
                    setResult(RESULT_OK);
                }
                onBackPressed();
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked footer means "create new": a blank StoreTemplateObj is sent with
                // isEdit false and isNotGetApi true, under request code 1.
                if (checkBox.isChecked()) {
                    templateObj = new StoreTemplateObj();
                    Intent intent = new Intent(AddStoreNewProject.this, NewStoreTemplateActivity.class);
                    intent.putExtra("StoreTemplateObj", templateObj);
                    intent.putExtra("isShow", true);
                    intent.putExtra("isEdit", false);
                    intent.putExtra("isNotGetApi", true);
                    startActivityForResult(intent, 1);
                } else {
                    // Otherwise the first row whose flag is true is taken. Example: with {0:false,
                    // 1:true, 2:false} the loop stops at i = 1 and sends templateArray.get(1).
                    HashMap<Integer, Boolean> isSelected = StoreTemplateAdapter.getIsSelected();
                    templateObj = null;
                    if (isSelected != null) {
                        for (int i = 0; i < isSelected.size(); i++) {
                            if (isSelected.get(i)) {
                                if (templateArray != null && templateArray.size() > 0) {
                                    templateObj = templateArray.get(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        // No selection map means nothing to open, so the click does nothing.
                        return;
                    }
                    // If no row is selected templateObj stays null and no page opens.
                    if (templateObj != null) {
                        Intent intent = new Intent(AddStoreNewProject.this, NewStoreTemplateActivity.class);
                        intent.putExtra("StoreTemplateObj", templateObj);
                        intent.putExtra("isShow", true);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
        //列表点击监听事件
        templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 to size-1 are templates and the footer added in initData sits at index
                // size; with three templates a tap at position 3 is the footer.
                if (templateArray.size() == position) {
                    // A footer tap clears the row selection and flips the footer checkbox, so the
                    // footer and a row are not left chosen together.
                    StoreTemplateAdapter.getIsSelected().clear();
                    StoreTemplateAdapter.initData();
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    StoreTemplateAdapter.getIsSelected().clear();
                    StoreTemplateAdapter.initData();
                    // The row's holder is read from the tapped view's tag, its checkbox toggled
                    // directly, and the new state stored under this position.
                    StoreTemplateAdapter.Component holde = (StoreTemplateAdapter.Component) view.getTag();
                    holde.check.toggle();
                    StoreTemplateAdapter.getIsSelected().put(position, holde.check.isChecked());
                    adapter.notifyDataSetChanged();
                    // Picking a row cancels the "create new" choice in the footer.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    }
                }
            }
        });
    }

    private void initData() {
        // The footer is inflated here, so checkBox is null until initData runs; every click
        // handler that reads it depends on that.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_add_store, null);
        checkBox = (CheckBox) footerView.findViewById(R.id.check);
        templateList.addFooterView(footerView);
        // Starts the first load through the pull layout, whose listener fetches the templates.
        PullRefresh.autoRefresh();
    }

    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {

    }

    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {
        // Marks the pull as finished first, whether the request succeeded or not.
        if (PullRefresh != null) {
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            try {
                if (result) {
                    // The body is a JSON object whose "data" field holds the array; fastjson maps
                    // each entry to StoreTemplateObj.
                    JSONObject jsonObj = new JSONObject(resultStr);
                    List<StoreTemplateObj> arry;
                    arry = JSON.parseArray(jsonObj.getString("data"), StoreTemplateObj.class);
                    List<StoreTemplateObj> arryList = new ArrayList<>();
                    if (arry != null && arry.size() > 0) {
                        for (StoreTemplateObj obj : arry) {
                            // Entries with value "template_id" get type 1 and those with
                            // "setup_id" type 2; any other value keeps its type.
                            // StoreTemplateListSort then sets the order.
                            if (obj.getValue().equals("template_id")) {
                                obj.setType(1);
                            }else if (obj.getValue().equals("setup_id")){
                                obj.setType(2);
                            }
                            arryList.add(obj);
                        }
                        Collections.sort(arryList,new StoreTemplateListSort());
                    }
                    // An empty or missing array still reaches initAdapter as an empty list, which
                    // clears the shown rows.
                    initAdapter(arryList);
                } else {

                    // On failure the server message is shown in a one-button dialog that only
                    // dismisses itself; the list keeps its previous content.
                    final RemindDialag dialag = new RemindDialag(AddStoreNewProject.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                }
            } catch (Exception e) {
                // Parse errors are printed and dropped, leaving templateArray as it was.
                e.printStackTrace();
            }
        }

    }

    private void initAdapter(List<StoreTemplateObj> arry) {
        // The same list instance is cleared and refilled, because the adapter holds a reference to
        // it and only needs notifyDataSetChanged.
        if (templateArray == null) {
            templateArray = new ArrayList<>();
        } else {
            templateArray.clear();
        }
        templateArray.addAll(arry);
        // The adapter work is posted to the UI thread so it runs there whichever thread delivered
        // the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new StoreTemplateAdapter(AddStoreNewProject.this, templateArray);
                    templateList.setAdapter(adapter);
                }

            }
        });

    }

    //下拉刷新解析
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getClerkList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    private void getClerkList() {
        // The string "null" from getCurrentNetType is treated as offline; a toast is shown and the
        // pull indicator is closed so it stops.
        if (!NetworkTypeUtils.getCurrentNetType(AddStoreNewProject.this).equals("null")) {
            NewStoreBusiness business = new NewStoreBusiness(AddStoreNewProject.this);
            business.getSetUpTemplate();
        } else {
            Toast.makeText(AddStoreNewProject.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A template page returned RESULT_OK: the list reloads, and with adapter
                    // dropped the next result builds a new StoreTemplateAdapter over templateArray
                    // and sets it on the list.
                    PullRefresh.autoRefresh();
                    adapter = null;
                    break;
            }
            // Set for any RESULT_OK return, whatever the request code.
            isRefresh = true;
        }
    }





    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(AddStoreNewProject.this);
    }
}

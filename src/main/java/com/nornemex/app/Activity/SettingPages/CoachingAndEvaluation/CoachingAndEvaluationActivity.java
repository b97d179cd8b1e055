/*
 * Shows a list of coaching and evaluation setting items handed in by the caller, and opens an
 * editor screen to add a new item or change one. onCreate reads the extras, finds the views, fills
 * the list and attaches listeners, in that order, because each step relies on fields set by the
 * one before. The add button and a row click both start AddCoachingAndEcaluationItemActivity with
 * request code 100. When that screen returns result code 100, a loading dialog is shown and the
 * list is reloaded through InspectionSyncBusiness, whose reply arrives in CallBackApiAnyObj.
 */
package com.nornemex.app.Activity.SettingPages.CoachingAndEvaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CoachingAndEcaluationSettiingObj;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CoachingAndEvaluationAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class CoachingAndEvaluationActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    private ImageView backImageView;
    private ImageView add;
    private ListView listView;

    private CoachingAndEvaluationAdapter adapter;
    /**
     * Raw list received from the caller and later replaced by the reloaded list; row clicks index
     * into it, so it has to stay the list the adapter is showing.
     */
    private ArrayList arrayList;
    /**
     * Passed on to the editor and decides whether the add button is shown; stays false when the
     * extra is absent.
     */
    private boolean isManager = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_coaching_and_evaluation);
        getContent();
        getView();
        setView();
        setListener();
    }

    private void getContent() {
        Intent intent = getIntent();
        arrayList = intent.getParcelableArrayListExtra("arrayList");
        isManager = intent.getBooleanExtra("isManager", isManager);
    }

    private void getView() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        add = (ImageView) findViewById(R.id.add);
        listView = (ListView) findViewById(R.id.listView);
    }

    private void setView() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the header looks
        // the same for non-managers.
        if (!isManager) {
            add.setVisibility(View.INVISIBLE);
        }
        setListView();
    }

    private void setListView() {
        // The adapter is created on the first call only; later calls hand it the current arrayList
        // and redraw, so the ListView keeps one adapter for its whole life.
        if (adapter == null) {
            adapter = new CoachingAndEvaluationAdapter(this, arrayList);
            listView.setAdapter(adapter);
        } else {
            adapter.setArray(arrayList);
            adapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        backImageView.setOnClickListener(back);
        add.setOnClickListener(addNew);
        listView.setOnItemClickListener(onItemClickListener);

    }

    View.OnClickListener back = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            JumpAnimation.DynamicBack(CoachingAndEvaluationActivity.this);
        }
    };

    View.OnClickListener addNew = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CoachingAndEvaluationActivity.this, AddCoachingAndEcaluationItemActivity.class);
            // An empty object is sent in Add mode so the editor receives an "obj" extra just as it
            // does in Edit mode.
            CoachingAndEcaluationSettiingObj obj = new CoachingAndEcaluationSettiingObj();
            intent.putExtra("obj", obj);
            intent.putExtra("type", "Add");
            intent.putExtra("isManager", isManager);
            startActivityForResult(intent, 100);
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position maps straight into arrayList, which is the same list last given to the
            // adapter.
            CoachingAndEcaluationSettiingObj obj = (CoachingAndEcaluationSettiingObj) arrayList.get(position);
            Intent intent = new Intent(CoachingAndEvaluationActivity.this, AddCoachingAndEcaluationItemActivity.class);
            intent.putExtra("obj", obj);
            intent.putExtra("type", "Edit");
            intent.putExtra("isManager", isManager);
            startActivityForResult(intent, 100);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's custom result code 100 triggers a reload; returning with any other
        // code leaves the list as it is.
        if (requestCode == 100 && resultCode == 100) {
            RoundProcessDialog.showLoading(this);
            new InspectionSyncBusiness(this).getScoringList();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The loading dialog opened in onActivityResult is closed on every callback, whether the
        // call succeeded or not.
        RoundProcessDialog.dismissLoading();
        // The failure dialog appears only when the message passes ViewBusiness.checkString, so a
        // failure whose message does not pass that check shows nothing.
        if (!result && ViewBusiness.checkString(messageResult, 0)) {
            final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialag.Dismiss();
                }
            });
        }
        if (result && type.equals("getScoringList")) {
            arrayList = (ArrayList) obj;
            // The adapter is emptied first, and then setListView hands it the reloaded arrayList,
            // so positions in the adapter and in arrayList match again.
            adapter.setArray(new ArrayList());
            adapter.notifyDataSetChanged();
            setListView();
        }
    }
}

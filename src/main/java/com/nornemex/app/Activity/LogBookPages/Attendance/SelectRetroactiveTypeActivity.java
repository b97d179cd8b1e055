/*
 * Shows a fixed list of two entries, with keys CHECKIN and CHECKOUT, lets the user pick one and
 * returns the choice to the calling screen. onCreate binds the views, takes the list view out of
 * the pull-to-refresh layout, wires the click handlers, reads any earlier choice from the
 * "typeObj" extra and then builds the list with that entry flagged. A tap flags the tapped entry,
 * puts it back under the same "typeObj" extra with RESULT_OK and closes the screen.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.VacationTypeObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.VacationTypeAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.List;

public class SelectRetroactiveTypeActivity extends MainBaseActivity {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh;

    private ListView typeList;
    private VacationTypeAdapter adapter;

    /**
     * Current choice: the entry passed in by the caller at first, then the tapped entry. The
     * adapter also receives it when it is created.
     */
    private VacationTypeObj typeObj;
    private List<VacationTypeObj> typeArry;

    /**
     * Kept so onDestroy can release the bindings made in onCreate.
     */
    private Unbinder butterKnife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_retroactive_type);
        JumpAnimation.Dynamic(this);
        // Binding has to happen before setView, which reads the bound refresh layout.
        butterKnife = ButterKnife.bind(this);
        setView();
        setListener();

        getData();

        // Runs after getData so typeObj is already known when the entries are flagged.
        setAdapter();
    }

    private void getData() {
        typeObj = (VacationTypeObj) getIntent().getSerializableExtra("typeObj");
    }

    private void setView() {
        typeList = (ListView) refresh.getPullableView();
    }

    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //列表点击事件
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag first so the tapped entry is the only one left selected.
                for (VacationTypeObj obj : typeArry){
                    obj.setSelect(false);
                }

                typeObj = (VacationTypeObj) parent.getItemAtPosition(position);
                typeObj.setSelect(true);
                SelectRetroactiveTypeActivity.this.adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putExtra("typeObj",typeObj);
                // The result is set before the screen closes so the caller receives it.
                setResult(RESULT_OK,intent);
                onBackPressed();
            }
        });
    }

    public void setAdapter(){
        List<VacationTypeObj> arry = new ArrayList<>();

        VacationTypeObj obj1 = new VacationTypeObj();
        obj1.setKey("CHECKIN");
        obj1.setValue1("签入");
        VacationTypeObj obj2 = new VacationTypeObj();
        obj2.setKey("CHECKOUT");
        obj2.setValue1("签出");

        arry.add(obj1);
        arry.add(obj2);

        // Repeat calls reuse the same list object, so an adapter built on it sees the new entries.
        if (typeArry == null){
            typeArry = new ArrayList<>();
        }else {
            typeArry.clear();
        }

        typeArry.addAll(arry);

        // Matching is by key, not by object identity. A passed-in entry with key CHECKOUT flags
        // the second entry and the loop stops there; no match, or no extra, leaves every entry
        // unflagged.
        if (typeObj != null){
            for (VacationTypeObj obj : typeArry){
                if (typeObj.getKey().equals(obj.getKey())){
                    obj.setSelect(true);
                    break;
                }
            }
        }

        if (adapter != null){
            adapter.notifyDataSetChanged();
        }else {
            adapter = new VacationTypeAdapter(this,typeObj,typeArry);
            typeList.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 restarts the refresh of the layout.
        if (resultCode == RESULT_OK && requestCode == 1){
            refresh.autoRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base handling, this closes the screen and plays the exit animation. Both the
        // return button and a tap on an entry end here.
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }
}

/*
 * Offers a fixed list of three entries, with keys FULLDAY, FORENOON and AFTERNOON, lets the user
 * pick one and sends it back to the caller. onCreate binds the views, pulls the list view out of
 * the refresh layout, attaches the click handlers, reads the earlier choice from the "lengthObj"
 * extra and fills the list with that entry pre-flagged. A tap flags only the tapped entry, returns
 * it under "lengthObj" with RESULT_OK and closes the screen. Unlike SelectRetroactiveTypeActivity,
 * it extends AppCompatActivity directly.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.BussinessLayer.BusinessObject.VacationTypeObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.VacationTypeAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.List;

public class SelectVacationTimeActivity extends AppCompatActivity {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh;

    private ListView typeList;
    private VacationTypeAdapter adapter;

    /**
     * Starts as the caller's previous choice and becomes the tapped entry. The adapter also
     * receives it when it is created.
     */
    private VacationTypeObj typeObj;
    private List<VacationTypeObj> typeArry;

    private Unbinder butterKnife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vacation_time);
        JumpAnimation.Dynamic(this);
        // Must run before setView and setListener, which both use the bound fields.
        butterKnife = ButterKnife.bind(this);
        setView();
        setListener();

        getData();

        // Depends on getData having run, since it flags the entry that matches typeObj.
        setAdapter();
    }

    private void getData() {
        typeObj = (VacationTypeObj) getIntent().getSerializableExtra("lengthObj");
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
                // Resetting all flags first keeps the tapped entry the only one marked.
                for (VacationTypeObj obj : typeArry){
                    obj.setSelect(false);
                }

                typeObj = (VacationTypeObj) parent.getItemAtPosition(position);
                typeObj.setSelect(true);
                SelectVacationTimeActivity.this.adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putExtra("lengthObj",typeObj);
                // Setting the result before onBackPressed lets it reach the caller when the screen
                // closes.
                setResult(RESULT_OK,intent);
                onBackPressed();
            }
        });
    }

    public void setAdapter(){
        List<VacationTypeObj> arry = new ArrayList<>();

        VacationTypeObj obj1 = new VacationTypeObj();
        obj1.setKey("FULLDAY");
        obj1.setValue1("全天");
        VacationTypeObj obj2 = new VacationTypeObj();
        obj2.setKey("FORENOON");
        obj2.setValue1("上半天");
        VacationTypeObj obj3 = new VacationTypeObj();
        obj3.setKey("AFTERNOON");
        obj3.setValue1("下半天");

        arry.add(obj1);
        arry.add(obj2);
        arry.add(obj3);

        // Repeat calls empty and refill the existing list instead of replacing it.
        if (typeArry == null){
            typeArry = new ArrayList<>();
        }else {
            typeArry.clear();
        }

        typeArry.addAll(arry);

        // Entries are compared by key. A caller entry with key AFTERNOON flags the third entry and
        // the loop stops; an unknown key or a missing extra leaves every entry unflagged.
        if (typeObj != null){
            for (VacationTypeObj obj : typeArry){
                if (typeObj.getKey().equals(obj.getKey())){
                    obj.setSelect(true);
                    break;
                }
            }
        }

        // The adapter is created once; later calls only notify it.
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
        // Only a RESULT_OK reply to request code 1 triggers a refresh of the layout.
        if (resultCode == RESULT_OK && requestCode == 1){
            refresh.autoRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is null if onCreate stopped before the binding was made.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }
}

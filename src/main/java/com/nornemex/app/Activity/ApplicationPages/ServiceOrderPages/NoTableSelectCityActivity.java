/*
 * Shows a letter-indexed list of cities, with a header row that stands for all cities. The user
 * toggles cities on and off, and the edited list goes back to the caller. The list arrives in the
 * launching Intent, and each CityObj's select flag is the shared state. The click handler, the
 * bottom strip of selected names and the result Intent all read those flags. The header checkbox
 * starts checked only when no city is selected at load. Tapping the header checks it, and tapping
 * any city clears it. The side bar scrolls to the first city of a letter and shows that letter in
 * a tip.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CityObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ServiceCityListAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.SideBarView;

import java.util.ArrayList;

public class NoTableSelectCityActivity extends MainBaseActivity implements SideBarView.LetterSelectListener {

    private ArrayList<CityObj> cityArray;
    private Unbinder butterKnife;
    private ServiceCityListAdapter cityAdapter;

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;

    @BindView(R.id.lv_clerk)
    ListView mListview;

    @BindView(R.id.tip)
    TextView mTip; //显示当前选中的字母信息

    @BindView(R.id.sidebarview)
    SideBarView sideBarView;

    @BindView(R.id.selectView)
    View selecteView;

    @BindView(R.id.addCityName)
    LinearLayout addCityName;

    @BindView(R.id.btn_deterMine)
    Button deterMine;

    @BindView(R.id.selectCount)
    TextView selectCount;

    /**
     * Lives in the inflated list header, not in the bound layout, so it is assigned in setView and
     * is null before that.
     */
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_table_select_city);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);

        // Order matters: setView must assign checkBox before setData uses it, and setAdapter
        // replaces a null cityArray with an empty list before setSelectView iterates it.
        setView();
        setData();
        setAdapter();
        setListener();

        setSelectView();
    }

    private void setData() {
        cityArray = (ArrayList<CityObj>) getIntent().getSerializableExtra("cityArray");

        boolean isHaveSelect = false;
        // With no list, or no city flagged as selected, the header checkbox starts checked; a
        // single selected city is enough to start it unchecked.
        if(cityArray != null){
            for (CityObj obj: cityArray) {
                if(obj.isSelect()){
                    isHaveSelect = true;
                    break;
                }
            }
        }
        if(isHaveSelect){
            checkBox.setChecked(false);
        }else{
            checkBox.setChecked(true);
        }
    }

    private void setView() {
        // Added as a header, so list positions shift by one and position 0 is this row.
        View viewObj = LayoutInflater.from(this).inflate(R.layout.item_store_city_head,null);
        mListview.addHeaderView(viewObj);

        sideBarView.setOnLetterSelectListen(this);

        checkBox = (CheckBox) viewObj.findViewById(R.id.check);
    }

    /**
     * Rebuilds the bottom strip from scratch on every call. Example: with 5 cities of which 2 are
     * selected, two name chips are added, the count reads "(2) 个城市" and selecteView is shown; with
     * 0 selected it is hidden.
     */
    private void setSelectView() {
        addCityName.removeAllViews();

        int cont = 0;
        for (int i = 0; i < cityArray.size(); i++) {
            CityObj obj = cityArray.get(i);
            if(obj.isSelect()){
                cont += 1;
                setBottomView(obj.getCity_name());
            }
        }

        selectCount.setText("("+cont+") 个城市");
        if(cont > 0){
            selecteView.setVisibility(View.VISIBLE);
        }else{
            selecteView.setVisibility(View.GONE);
        }
    }

    //设置底部已选城市
    private void setBottomView(String nameStr) {
        TextView tvName = new TextView(this);
        tvName.setBackgroundResource(R.drawable.text_bg);
        tvName.setText(nameStr);
        tvName.setTextSize(12f);
        tvName.setGravity(Gravity.CENTER);
        tvName.setTextColor(getResources().getColor(R.color.white));
        tvName.setPadding(5,2,5,2);

        // Each chip asks for MATCH_PARENT in both directions with 10-pixel side margins; padding
        // and margins here are pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(10,0,10,0);
        tvName.setLayoutParams(params);

        addCityName.addView(tvName);
    }

    private void setAdapter() {
        // A missing Intent extra leaves cityArray null; an empty list keeps later size() calls and
        // the adapter from seeing null.
        if(cityArray == null)
            cityArray = new ArrayList<>();

        if(cityAdapter == null){
            cityAdapter = new ServiceCityListAdapter(this, cityArray);
            mListview.setAdapter(cityAdapter);
        }else{
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        deterMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the header is unchecked, position 1 and the city title are stored in the
                // shared FilterUrl instance before returning.
                if(!checkBox.isChecked()){
                    FilterUrl.instance().position = 1;
                    FilterUrl.instance().positionTitle = "城市";
                }
                Intent intent = new Intent();
                // The edited list goes back under the key "cityArry" with RESULT_OK; the select
                // flag on each CityObj carries the choice.
                intent.putExtra("cityArry", cityArray);
                NoTableSelectCityActivity.this.setResult(RESULT_OK, intent);
                finish();
                JumpAnimation.DynamicBack(NoTableSelectCityActivity.this);
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parents, View view, int position, long l) {
                // Position 0 is the header view added in setView; it checks "all" and clears
                // every individual city selection.
                if(position == 0){
                    checkBox.setChecked(true);

                    for (int i = 0; i < cityArray.size(); i++) {
                        CityObj obj = cityArray.get(i);
                        obj.setSelect(false);
                    }
                    cityAdapter.notifyDataSetChanged();
                }else{
                    // getItemAtPosition goes through the header-aware adapter, so the position
                    // already counts the header row.
                    CityObj cityObj = (CityObj) parents.getItemAtPosition(position);
                    if(cityObj.isSelect())
                        cityObj.setSelect(false);
                    else
                        cityObj.setSelect(true);
                    cityAdapter.notifyDataSetChanged();

                    // Any toggle, on or off, clears the header checkbox; it is not checked again
                    // when the last city is deselected.
                    if(checkBox.isChecked())
                        checkBox.setChecked(false);
                }
                // Runs after either branch so the bottom strip and count match the flags.
                setSelectView();
            }
        });
    }

    @Override
    public void onLetterSelected(String letter) {
        setListviewPosition(letter);
        mTip.setText(letter);
        mTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLetterChanged(String letter) {
        setListviewPosition(letter);
        mTip.setText(letter);
    }

    @Override
    public void onLetterReleased(String letter) {
        // Releasing only hides the tip; the list stays where the last letter put it.
        mTip.setVisibility(View.GONE);
    }

    private void setListviewPosition(String letter) {
        if (cityAdapter != null) {
            int firstLetterPosition = cityAdapter.getFirstLetterPosition(letter);
            // -1 means no city starts with that letter, and the list is left where it is.
            if (firstLetterPosition != -1) {
                mListview.setSelection(firstLetterPosition);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super and sets no result, so the caller receives RESULT_CANCELED;
        // instead an "action.newData" broadcast carrying a "back" extra is sent.
        Intent intent = new Intent("action.newData");
        intent.putExtra("back","back");
        sendBroadcast(intent);
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(butterKnife != null){
            butterKnife.unbind();
        }
    }

}

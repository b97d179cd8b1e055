/*
 * Lets the user pick store cities, or all cities through a header checkbox, from an alphabetical
 * list with a letter side bar and a strip of chosen cities. The chosen cities live in the shared
 * static SelectClerkObj.selectCityArray, which setData reads on entry and the list click handler
 * rebuilds from CityListAdapter's index-to-boolean selection map after every click. The grid
 * adapter shows that same shared list, so each rebuild is followed by a grid notify, a width
 * recalculation in setGridView and a count and panel update in dataRefresh. Leaving sends an
 * "action.newData" broadcast: confirm sends it plain, and back adds a "back" extra.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.StoreManager;
import com.nornemex.app.BussinessLayer.BusinessObject.SelectClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreCityObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CityGridViewAdapter;
import com.nornemex.app.Tools.Adapter.CityListAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.ListOrderingRulesUtils.CitySort;
import com.nornemex.app.Tools.Utils.AnimationUtil;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.SideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SelectCityActivity extends MainBaseActivity implements SideBarView.LetterSelectListener {

    /**
     * True while the selected-cities panel is hidden; dataRefresh runs the slide-in animation only
     * when this is true and the count is positive, then clears it, and sets it again once the
     * count drops to zero.
     */
    private boolean isOne = true;
    private RelativeLayout rl_return;
    private ListView mListview;
    private CityListAdapter cityAdapter;
    /**
     * Cities sorted by CitySort; index i in this list is key i in CityListAdapter.getIsSelected(),
     * because click positions have the header row subtracted.
     */
    private ArrayList<StoreCityObj> cityArray;
    private View viewObj;
    private static boolean defaultSelect = true;
    /**
     * Header "select all" checkbox; it starts checked when the shared selection is empty, and the
     * header click and single-item clicks keep it in step with that list.
     */
    private CheckBox checkBox;
    private TextView mTip,selectCount;
    private GridView gridView;
    private CityGridViewAdapter cityGridViewAdapter;
    private LinearLayout ll_Selecte;
    private Button determine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        JumpAnimation.Dynamic(this);

        // Must run first, because setData, initData and setListener all use the views found here,
        // and the checkbox exists only once the header is inflated.
        setView();
        //根据上次选择的城市设置全选状态
        setData();

        initData(null);//初始化数据
        setListener();//添加监听
        // Built over the shared SelectClerkObj.selectCityArray, which the item click handler
        // refills before notifying this adapter.
        cityGridViewAdapter =  new CityGridViewAdapter(this.getApplicationContext(),SelectClerkObj.selectCityArray);
        gridView.setAdapter(cityGridViewAdapter);
        setGridView();
        dataRefresh();
    }

    private void setData() {
        // No saved city means the header checkbox starts checked; any saved city starts it
        // unchecked.
        if(SelectClerkObj.selectCityArray.size() == 0){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
    }

    //初始化页面
    private void setView() {

        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        mListview = (ListView) findViewById(R.id.lv_clerk);

        // The header is added before initData sets the adapter, so it becomes list row 0 and city
        // rows start at position 1.
        viewObj = LayoutInflater.from(SelectCityActivity.this).inflate(R.layout.item_store_city_head, null);
        mListview.addHeaderView(viewObj);
        checkBox = (CheckBox)viewObj.findViewById(R.id.check);

        mTip = (TextView)findViewById(R.id.tip);
        SideBarView sideBarView = (SideBarView)findViewById(R.id.sidebarview);
        sideBarView.setOnLetterSelectListen(this);

        ll_Selecte = (LinearLayout)findViewById(R.id.ll_Selecte);
        gridView = (GridView)findViewById(R.id.grid);
        determine =(Button)findViewById(R.id.btn_deterMine);
        selectCount = (TextView)findViewById(R.id.tv_selectCount);
    }

    /****
     * 根据Item的数量来挑整GridView的宽度
     * */
    private void setGridView(){

        // Grid width is 54 dp per selected city and column width is 50 dp; e.g. 3 cities at
        // density 2.0 give a 324 px wide grid with 100 px columns.
        int size = SelectClerkObj.selectCityArray.size();
        int length = 50;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (54) * density);
        int itemWidth = (int) (length * density);

        LinearLayout.LayoutParams paramms = new LinearLayout.LayoutParams(gridviewWidth,LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(paramms);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(1);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per selected city keeps all entries in a single horizontal row; with no
        // selection the width and column count are both zero.
        gridView.setNumColumns(size);
    }

    /***
     * 从本地获取数据
     *
     * */
    private void initData(String searchStr) {
        cityArray = new ArrayList<StoreCityObj>();
        /**设置从店铺中获取城市*/
        ArrayList<rms_store> storeListArry = new StoreManager(this).getStoreListCity() ;

        for (rms_store storeObj :storeListArry) {
            StoreCityObj cityObj = new StoreCityObj();

            cityObj.getCityObj().city_name = storeObj.city_name;
            cityObj.getCityObj().city_id =storeObj.city_id;
            cityObj.getCityObj().province_id = storeObj.province_id;

            // The first character of the name's first spelling, upper-cased, becomes the section
            // letter; anything outside A–Z is grouped under "#".
            String pinyin = ChineseToEnglish.getFirstSpell(storeObj.city_name);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                cityObj.setLetter(sortString);
            } else {
                cityObj.setLetter("#");
            }
            cityArray.add(cityObj);
        }
        Collections.sort(cityArray, new CitySort());
        // The adapter is built after sorting, so its rows and the selection map keys follow the
        // sorted order.
        cityAdapter = new CityListAdapter(SelectCityActivity.this, cityArray);

        mListview.setAdapter(cityAdapter);
    }

    /**刷新页面数据**/
    private void dataRefresh() {

        // The count label updates on every call, while the panel show/hide animation runs only
        // when the selection crosses between zero and non-zero.
        int cont = SelectClerkObj.selectCityArray.size();
        selectCount.setText("(" + cont + ") 个城市");
        if( cont > 0){
            if(isOne){  //只在首次显示时执行

                ll_Selecte.setVisibility(View.VISIBLE);
                ll_Selecte.setAnimation(AnimationUtil.moveToViewLocation());
                cityGridViewAdapter.notifyDataSetChanged();
                setGridView();
                isOne = false;
            }
        } else{

            ll_Selecte.setVisibility(View.GONE);
            ll_Selecte.setAnimation(AnimationUtil.moveToViewBottom());
            cityGridViewAdapter.notifyDataSetChanged();
            setGridView();
            isOne = true;
        }

    }

    //添加监听
    private void setListener() {

        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With select-all checked, only the broadcast is sent: FilterUrl is left unchanged
                // and no RESULT_OK is set, so the caller gets the default RESULT_CANCELED.
                if(checkBox.isChecked() ){
                    Intent intent = new Intent("action.newData");
                    SelectCityActivity.this.sendBroadcast(intent);

                    SelectCityActivity.this.finish();
                    JumpAnimation.DynamicBack(SelectCityActivity.this);
                }else{
                    // An individual selection marks the filter at position 1 with the city title
                    // and returns RESULT_OK alongside the broadcast.
                    FilterUrl.instance().position = 1;
                    FilterUrl.instance().positionTitle = "城市";

                    Intent intent = new Intent("action.newData");
                    SelectCityActivity.this.sendBroadcast(intent);
                    SelectCityActivity.this.setResult(RESULT_OK);
                    SelectCityActivity.this.finish();
                    JumpAnimation.DynamicBack(SelectCityActivity.this);
                }
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parents, View view, int position, long l) {

                // Header row: clears both the shared selection and the adapter's selection map,
                // reinitialises the adapter, then flips the select-all box.
                if(position == 0){  //全选 0 -> 1

                    SelectClerkObj.selectCityArray.clear();
                    CityListAdapter.getIsSelected().clear();
                    cityAdapter.initData();

                    if(checkBox.isChecked()){
                        checkBox.setChecked(false);
                    }else{
                        checkBox.setChecked(true);
                    }

                     cityAdapter.notifyDataSetChanged();
                }else{  //单选 0 -> 1
                     // Key is position-1 because the header occupies row 0; e.g. tapping row 3
                     // toggles map key 2, which is cityArray.get(2).
                     CityListAdapter.ViewHolder viewHolder = (CityListAdapter.ViewHolder) view.getTag();
                     viewHolder.check.toggle();
                     CityListAdapter.getIsSelected().put(position-1, viewHolder.check.isChecked());
                     cityAdapter.notifyDataSetChanged();
                    //联动状态管理
                    if(checkBox.isChecked()){
                         // Picking any single city switches select-all off; this branch never
                         // switches it on.
                         checkBox.setChecked(false);
                    }
                }

        /**清空GridView选择，从新添加**/
        HashMap<Integer, Boolean> map = CityListAdapter.getIsSelected() ;
        SelectClerkObj.selectCityArray.clear();//   保证每次刷新的时候都是一个新的数据，而非在原有的基础上新增数据
        // Keys are read as the indices 0 to size-1, in order; e.g. if keys 0 and 2 are true,
        // cityArray[0] and cityArray[2] are added in that order.
        for (int i = 0; i <map.size(); i++) {
            if(map.get(i)) {
                if((cityArray != null) && (cityArray.size()) > 0) {
                    SelectClerkObj.selectCityArray.add(cityArray.get(i));
                }
            }
        }
            // Runs after the shared list is rebuilt, so the grid and setGridView see the new count
            // before dataRefresh decides the panel state.
            cityGridViewAdapter.notifyDataSetChanged();
            setGridView();
            dataRefresh();

            }
        });
      }

    @Override
    public void onLetterSelected(String letter) {
        // Jumping to the letter and showing it in the tip view; the tip stays visible until
        // onLetterReleased hides it.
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

        mTip.setVisibility(View.GONE);

    }

    private void setListviewPosition(String letter)
    {
        if(cityAdapter != null){
            int position = cityAdapter.getFirstLetterPosition(letter);
            // -1 means no city row has that letter, so the list is left where it is.
            if (position != -1)
            {
                mListview.setSelection(position);
            }
        }

    }


    @Override
    public void onBackPressed() {
        // The "back" extra separates leaving from confirming, whose broadcast carries no extras;
        // super is not called, so finishing and the exit animation are done here.
        Intent intent = new Intent("action.newData");
        intent.putExtra("back","back");
        SelectCityActivity.this.sendBroadcast(intent);

        finish();
        JumpAnimation.DynamicBack(SelectCityActivity.this);
    }
  }

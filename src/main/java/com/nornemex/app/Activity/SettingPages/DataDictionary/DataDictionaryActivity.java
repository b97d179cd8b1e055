/*
 * Shows the data-dictionary settings menu as a fixed list and opens the settings page that matches
 * the tapped row. onCreate binds the views, reads the isManager flag from the launching intent,
 * fills the list from SettingObj entries, then attaches the click listeners. Every child page gets
 * the same isManager flag. The API callback only reports failures in a dialog.
 */
package com.nornemex.app.Activity.SettingPages.DataDictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.AttendanceShift.VacationTypeListActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.SettingPages.CompetingBrand.CompetingBrandListActivity;
import com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsBrandPages.GoodsBrandActivity;
import com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsTypePages.GoodsTypeActivity;
import com.nornemex.app.Activity.SettingPages.SalesRegion.SetSalesRegionActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.SettingObj;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SettingMainAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class DataDictionaryActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Stays false unless the launching intent carries an "isManager" extra; getContent sets it
     * before any row can be tapped.
     */
    private boolean isManager = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_dictionary);
        JumpAnimation.Dynamic(this);
        //1.绑定Activity
        ButterKnife.bind(this);
        setView();
        //3.获取前一页面传过来的数据
        getContent();
        //4.获取数据
        initData();
        //5.添加监听器
        setListener();
    }

    /**
     * Builds six rows in display order: a BackGround row with no title, then sales region, goods
     * brand, goods category, competing brand and vacation type. Only three of them set an image
     * name; the rest leave imageNameStr unset for the adapter to handle.
     */
    private void initData() {
        ArrayList<SettingObj> dataArray = new ArrayList<>();
        SettingObj backObj = new SettingObj();
        backObj.type = SettingObj.SettingType.BackGround;
        dataArray.add(backObj);

        SettingObj obj = new SettingObj();
        obj.imageNameStr = "sales_region.png";
        obj.titleStr = "销售区域";
        obj.contentStr = "销售区域设置";
        obj.type = SettingObj.SettingType.SalesRegion;
        dataArray.add(obj);

        SettingObj brandObj = new SettingObj();
        brandObj.imageNameStr = "icon_competing_brand.png";
        brandObj.titleStr = "商品品牌";
        brandObj.contentStr = "货品品牌的设置";
        brandObj.type = SettingObj.SettingType.GoodsBrand;
        dataArray.add(brandObj);

        SettingObj goodsObj = new SettingObj();
        goodsObj.titleStr = "商品品类";
        goodsObj.contentStr = "货品类别的设置";
        goodsObj.type = SettingObj.SettingType.GoodsType;
        dataArray.add(goodsObj);

        SettingObj goodsTypeObj = new SettingObj();
        goodsTypeObj.titleStr = "竞品品牌";
        goodsTypeObj.contentStr = "竞争对手的品牌名称";
        goodsTypeObj.type = SettingObj.SettingType.CompetingBrand;
        dataArray.add(goodsTypeObj);

        SettingObj typeObj = new SettingObj();
        typeObj.imageNameStr = "icon_vacation_type.png";
        typeObj.titleStr = "休假类型";
        typeObj.contentStr = "设置休假申请的类型";
        typeObj.type = SettingObj.SettingType.VacationType;
        dataArray.add(typeObj);

        // The adapter keeps this list, and the click handler reads rows back through
        // getItemAtPosition, so list order is the only link between a row and its page.
        SettingMainAdapter settingMainAdapter = new SettingMainAdapter(this, dataArray);
        listview.setAdapter(settingMainAdapter);
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Dispatches on the row's type, not its position. The BackGround row matches no case, so
        // tapping it does nothing.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingObj obj = (SettingObj) parent.getItemAtPosition(position);
                switch (obj.type) {
                    case SalesRegion:
                        Intent intent1 = new Intent(DataDictionaryActivity.this, SetSalesRegionActivity.class);
                        intent1.putExtra("isManager", isManager);
                        // Only the sales-region page is started for a result, with request code 1;
                        // the other pages are started without one.
                        DataDictionaryActivity.this.startActivityForResult(intent1, 1);
                        break;
                    case GoodsBrand:
                        Intent intent3 = new Intent(DataDictionaryActivity.this, GoodsBrandActivity.class);
                        intent3.putExtra("isManager", isManager);
                        DataDictionaryActivity.this.startActivity(intent3);
                        break;
                    case GoodsType:
                        Intent intent5 = new Intent(DataDictionaryActivity.this, GoodsTypeActivity.class);
                        intent5.putExtra("isManager", isManager);
                        DataDictionaryActivity.this.startActivity(intent5);
                        break;
                    case CompetingBrand:
                        Intent intent2 = new Intent(DataDictionaryActivity.this, CompetingBrandListActivity.class);
                        intent2.putExtra("isManager", isManager);
                        DataDictionaryActivity.this.startActivity(intent2);
                        break;
                    case VacationType:
                        Intent intent4 = new Intent(DataDictionaryActivity.this, VacationTypeListActivity.class);
                        intent4.putExtra("isManager", isManager);
                        DataDictionaryActivity.this.startActivity(intent4);
                        break;
                }
            }
        });
    }

    private void setView() {

    }

    private void getContent() {
        Intent data = getIntent();
        // The current value, false, is the default when the extra is absent.
        isManager = data.getBooleanExtra("isManager", isManager);
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        RoundProcessDialog.dismissLoading();
        if (!result) {
            if (ViewBusiness.checkString(messageResult, 0)) {
                if (ViewBusiness.checkString(messageResult, 0)) {
                    RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back transition is applied after super.onBackPressed, and finish then closes the
        // page.
        super.onBackPressed();
        JumpAnimation.DynamicBack(this);
        finish();
    }

    /**
     * Shows the message as a short toast.
     */
    private void remind(String messageResult) {
        Toast.makeText(this, messageResult, Toast.LENGTH_SHORT).show();
    }
}

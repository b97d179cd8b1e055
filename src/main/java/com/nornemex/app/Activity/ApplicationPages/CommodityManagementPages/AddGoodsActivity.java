/*
 * Fills a product form from the launching Intent and fetches the brand or category list on demand.
 * It saves through GoodsManageSyncBusiness, whose replies come back asynchronously in
 * CallBackApiAnyObj, told apart by a type string. infoObj is the one shared record: getData fills
 * or creates it, the picker dialog and the toggle write brand, category and status into it
 * directly, and saveProduct copies the name and code from the text fields only at save time. Each
 * network call first passes isOnline and shows the loading dialog, which the callback dismisses.
 */
package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.KeyValueObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUObj;
import com.nornemex.app.BussinessLayer.GoodsManageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a product ("isAdd" true) or edits one ("GoodsInfoObj"): brand and category picked from the
 * tenant's lists, code, name and enabled state. A saved product goes back as "GoodsInfoObj" with
 * RESULT_OK.
 */
public class AddGoodsActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    private RelativeLayout rl_return, rl_brand, rl_type;
    private Button save;
    private TextView tv_title, brand, type;
    private EditText number, commodityName;
    private ToggleButton isEnable;

    /**
     * Read from the "isAdd" extra; in this class it only picks the title text, since the save
     * request is the same for add and edit.
     */
    private boolean isAdd = true;
    /**
     * Either the product being edited or a new record with status ACTIVE; every pick and toggle
     * change updates it in place, and it is the object the result Intent carries back.
     */
    private GoodsInfoObj infoObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stores_activity_add_goods);
        JumpAnimation.Dynamic(this);
        setView();
        // getData needs the views that setView finds, and runs before setListener, so setting the
        // toggle's initial state cannot reach the toggle listener.
        getData();
        setListener();
    }

    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        rl_brand = (RelativeLayout) findViewById(R.id.rl_brand);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        save = (Button) findViewById(R.id.save);
        tv_title = (TextView) findViewById(R.id.tv_title);
        brand = (TextView) findViewById(R.id.brand);
        type = (TextView) findViewById(R.id.type);
        number = (EditText) findViewById(R.id.number);
        commodityName = (EditText) findViewById(R.id.commodityName);
        isEnable = (ToggleButton) findViewById(R.id.isEnable);
    }

    private void getData() {
        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra("isAdd", true);
        infoObj = (GoodsInfoObj) intent.getSerializableExtra("GoodsInfoObj");
        // A missing extra leaves this null, so a fresh record with status ACTIVE is made and the
        // status check below has a value to compare.
        if (infoObj == null) {
            infoObj = new GoodsInfoObj();
            infoObj.setStatus("ACTIVE");
        }
        tv_title.setText(isAdd ? "新增商品" : "编辑商品");
        brand.setText(infoObj.getBrand_name());
        type.setText(infoObj.getCategory_name());
        number.setText(infoObj.getProduct_code());
        commodityName.setText(infoObj.getProduct_name());
        // Any status other than "ACTIVE" shows the toggle off.
        if (infoObj.getStatus().equals("ACTIVE")) {
            isEnable.setToggleOn();
        } else {
            isEnable.setToggleOff();
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(AddGoodsActivity.this);
                onBackPressed();
            }
        });
        rl_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnline()) {
                    RoundProcessDialog.showLoading(AddGoodsActivity.this);
                    // The "F" argument is passed through as given; the list arrives in
                    // CallBackApiAnyObj with type "getProductBrandList".
                    new GoodsManageSyncBusiness(AddGoodsActivity.this).getProductBrandList("F");
                }
            }
        });
        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnline()) {
                    RoundProcessDialog.showLoading(AddGoodsActivity.this);
                    // Same flow as the brand row; the reply type is "getProductCategoryList".
                    new GoodsManageSyncBusiness(AddGoodsActivity.this).getProductCategoryList("F");
                }
            }
        });
        isEnable.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Written straight into infoObj; saveProduct sends whatever value is there at that
                // moment.
                infoObj.setStatus(on ? "ACTIVE" : "INACTIVE");
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(AddGoodsActivity.this);
                saveProduct();
            }
        });
    }

    /**
     * Checks brand, category and the trimmed name in that order, and stops at the first empty one
     * with a toast. Only when all three are set and the network is up does it copy the name and
     * the trimmed code, which may be empty, into infoObj and send it. Example: a name of "  "
     * trims to "" and shows the name toast.
     */
    private void saveProduct() {
        String nameStr = commodityName.getText().toString().trim();
        if (infoObj.getBrand().equals("")) {
            Toast.makeText(this, "请选择品牌", Toast.LENGTH_SHORT).show();
        } else if (infoObj.getCategory().equals("")) {
            Toast.makeText(this, "请选择类别", Toast.LENGTH_SHORT).show();
        } else if (nameStr.equals("")) {
            Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (isOnline()) {
            infoObj.setProduct_name(nameStr);
            infoObj.setProduct_code(number.getText().toString().trim());
            RoundProcessDialog.showLoading(this);
            new GoodsManageSyncBusiness(this).saveProduct(infoObj);
        }
    }

    private boolean isOnline() {
        // The connection check compares against the string "null", not a null reference; any other
        // value counts as online and shows no toast.
        if (NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Lets the user pick one of the active entries; the pick is stored as brand or category.
     */
    private void choose(final List<KeyValueObj> array, final boolean isBrand) {
        // Entries whose status is not ACTIVE are left out. The dialog index refers to this
        // filtered list, not to array: for [A active, B inactive, C active] the names are [A, C],
        // and tapping index 1 picks C.
        final List<KeyValueObj> active = new ArrayList<>();
        for (KeyValueObj obj : array) {
            if (obj.getStatus().equals("ACTIVE")) {
                active.add(obj);
            }
        }
        String[] names = new String[active.size()];
        for (int i = 0; i < active.size(); i++) {
            names[i] = active.get(i).getValue1();
        }
        new AlertDialog.Builder(this)
                .setTitle(isBrand ? "品牌" : "类别")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes names, which was built in the same order as active.
                        KeyValueObj obj = active.get(which);
                        if (isBrand) {
                            // The key is what saveProduct checks and sends; value1 is only the
                            // shown name.
                            infoObj.setBrand(obj.getKey());
                            infoObj.setBrand_name(obj.getValue1());
                            brand.setText(obj.getValue1());
                        } else {
                            infoObj.setCategory(obj.getKey());
                            infoObj.setCategory_name(obj.getValue1());
                            type.setText(obj.getValue1());
                        }
                    }
                })
                .show();
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Replies that arrive after the activity is destroyed are ignored.
        if (!isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "getProductBrandList":
                        // obj is cast to the list type that matches the request; a type string
                        // with no case does nothing beyond dismissing the loading dialog.
                        choose((List<KeyValueObj>) obj, true);
                        break;
                    case "getProductCategoryList":
                        choose((List<KeyValueObj>) obj, false);
                        break;
                    case "saveProduct":
                        List<SKUObj> array = (List<SKUObj>) obj;
                        // The product_id of the first returned SKU is taken only when the list is
                        // non-empty and the id is non-empty, so an edited product keeps its own id
                        // when the reply carries none.
                        if (array != null && array.size() > 0 && !array.get(0).getProduct_id().equals("")) {
                            infoObj.setProduct_id(array.get(0).getProduct_id());
                        }
                        Intent intent = new Intent();
                        intent.putExtra("GoodsInfoObj", infoObj);
                        setResult(RESULT_OK, intent);
                        // setResult has to come before onBackPressed, which finishes the activity.
                        onBackPressed();
                        break;
                    default:
                        break;
                }
            } else {
                // A failure of any request shows messageResult in a dialog whose single button
                // only closes it; the form keeps its state.
                final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish and the back animation follow the default back handling.
        finish();
        JumpAnimation.DynamicBack(this);
    }
}

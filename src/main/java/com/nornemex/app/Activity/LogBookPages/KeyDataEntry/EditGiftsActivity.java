/*
 * Edits one GiftsObj taken from the intent, or a fresh one, showing its promotion label, gift name
 * and quantity. The promotion is picked from PROMOTIONS in a dialog; the gift is picked by asking
 * KeyDataEntrySyncBusiness for the store's free-gift list, whose reply in CallBackApiAnyObj opens
 * SelectSKUActivity, and the chosen SKU comes back through onActivityResult. Confirm validates
 * promotion, gift and quantity before returning the object; delete, after a confirmation dialog,
 * returns RESULT_OK with an empty intent. The single obj field is the state that every one of
 * these steps writes into.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.GiftsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUObj;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.util.ArrayList;

/**
 * 赠品: one gift of a sales report ("GiftsObj", or a new one with "add"): the kind of promotion,
 * the gift SKU (from the store's free-gift list) and the quantity. It goes back under "GiftsObj";
 * deleting an existing one sends back none.
 */
public class EditGiftsActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    /**
     * Each pair is {code stored as promotion_type, label stored as value1 and shown}; the dialog
     * lists the labels, and its index which points back to the same pair.
     */
    private static final String[][] PROMOTIONS = {{"GIFT", "赠品"}, {"SAMPLE", "试用装"}};
    private TextView tv_promotion;
    private TextView tv_gift;
    private EditText et_quantity;

    /**
     * The gift being edited; the pickers write into it directly and it is returned as-is on
     * confirm.
     */
    private GiftsObj obj;
    /**
     * Needed later to request the free-gift list for this store.
     */
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gifts);
        JumpAnimation.Dynamic(this);
        tv_promotion = (TextView) findViewById(R.id.tv_promotion);
        tv_gift = (TextView) findViewById(R.id.tv_gift);
        et_quantity = (EditText) findViewById(R.id.et_quantity);
        Button btn_delete = (Button) findViewById(R.id.btn_delete);

        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        ((TextView) findViewById(R.id.tv_storeName)).setText(intent.getStringExtra("store_name"));
        obj = (GiftsObj) intent.getSerializableExtra("GiftsObj");
        // Without a "GiftsObj" extra the screen edits an empty gift.
        if (obj == null) {
            obj = new GiftsObj();
        }
        // A new gift is marked "add" with its own key, so the report can tell it from saved ones.
        if (intent.getBooleanExtra("add", false)) {
            obj.setType("add");
            obj.setKey_id(UtilityClass.uuID());
            btn_delete.setVisibility(View.GONE);
        }
        tv_promotion.setText(obj.getValue1());
        tv_gift.setText(obj.getSku_name());
        et_quantity.setText(obj.getQuantity());

        findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.rl_promotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] names = new String[PROMOTIONS.length];
                for (int i = 0; i < PROMOTIONS.length; i++) {
                    names[i] = PROMOTIONS[i][1];
                }
                new AlertDialog.Builder(EditGiftsActivity.this).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        obj.setPromotion_type(PROMOTIONS[which][0]);
                        obj.setValue1(PROMOTIONS[which][1]);
                        tv_promotion.setText(obj.getValue1());
                    }
                }).show();
            }
        });
        findViewById(R.id.rl_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only when the reported network type is not the string "null";
                // otherwise a toast asks the user to check the network and no loading dialog
                // appears.
                if (!NetworkTypeUtils.getCurrentNetType(EditGiftsActivity.this).equals("null")) {
                    // The loading dialog stays up until CallBackApiAnyObj dismisses it.
                    RoundProcessDialog.showLoading(EditGiftsActivity.this);
                    new KeyDataEntrySyncBusiness(EditGiftsActivity.this).getForFreeList(storeId);
                } else {
                    Toast.makeText(EditGiftsActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.btn_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RemindDialag dialag = new RemindDialag(EditGiftsActivity.this, R.style.loading_dialog, "提示", "确定删除？", true, true, "取消", "确定");
                // Only the OK button is wired here; what cancel does is left to RemindDialag.
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        // RESULT_OK without a "GiftsObj" extra is how the caller learns the gift
                        // was deleted.
                        setResult(RESULT_OK, new Intent());
                        onBackPressed();
                    }
                });
            }
        });
    }

    /**
     * Checks promotion type, then gift SKU, then quantity, and shows only the first problem found;
     * the gift is returned only when all three pass.
     */
    private void returnData() {
        // Closes the soft keyboard before a dialog appears or the screen leaves.
        CloseUniversalKey.Close(this);
        String quantityStr = et_quantity.getText().toString().trim();
        if (ProjectUtil.Filter(obj.getPromotion_type()).equals("")) {
            remindDialag("请选择促销类型");
        } else if (ProjectUtil.Filter(obj.getSku_id()).equals("")) {
            remindDialag("请选择赠品");
        } else if (!quantityStr.matches("\\d{1,9}") || Integer.parseInt(quantityStr) == 0) {
            remindDialag("请填写赠品数量");
        } else {
            // Saved normalised: "007" is stored as "7".
            obj.setQuantity(String.valueOf(Integer.parseInt(quantityStr)));
            Intent intent = new Intent();
            intent.putExtra("GiftsObj", obj);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    /**
     * If the activity was destroyed while the request ran, the reply is dropped before any dialog
     * or view is touched.
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object object, String type) {
        if (isDestroyed()) {
            return;
        }
        RoundProcessDialog.dismissLoading();
        if (!result) {
            remindDialag(messageResult);
        } else if (type.equals("getForFreeList")) {
            // A bare SKUObj with only the current sku id is enough for the picker to check the
            // current gift.
            SKUObj current = new SKUObj();
            current.setSku_id(obj.getSku_id());
            Intent intent = new Intent(this, SelectSKUActivity.class);
            // For this reply the object must be a List of SKUObj; it is copied into an ArrayList
            // so it can travel as a Serializable extra.
            intent.putExtra("Array", new ArrayList<>((java.util.List<SKUObj>) object));
            intent.putExtra("SKUObj", current);
            // Request code 1 pairs with the check in onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick left by back carries no RESULT_OK, so the gift stays unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            SKUObj skuObj = (SKUObj) data.getSerializableExtra("SKUObj");
            // Copies sku id, name and product id from the chosen SKU onto the gift.
            obj.setSku_id(skuObj.getSku_id());
            obj.setSku_name(skuObj.getSku_name());
            obj.setProduct_id(skuObj.getProduct_id());
            tv_gift.setText(skuObj.getSku_name());
        }
    }

    private void remindDialag(String msg) {
        // An information dialog whose single OK button only closes it.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", msg, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}

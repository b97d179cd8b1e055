/*
 * Collects a new sales region's fields and sends them to the server, then hands the saved record
 * back to the screen that opened it. One InspectionItemObj is pre-filled with the current user's
 * tenant and a fixed type. The form keeps it in step: the text watchers copy edits into title and
 * value2, and the toggle sets status. Saving checks the network, shows a loading dialog and passes
 * the object to SettingSyncBusiness. CallBackApiAnyObj then closes the dialog and either shows the
 * error or ends the activity with result code 100 and the returned record.
 */
package com.nornemex.app.Activity.SettingPages.SalesRegion;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.zcw.togglebutton.ToggleButton;

public class AddSalesRegionActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{

    /**
     * The listeners build this draft while the form is open, and save sends it as it stands.
     * Status is assigned only in the toggle listener.
     */
    private InspectionItemObj obj = new InspectionItemObj();
    private EditText editText,editTextContents;
    private ToggleButton tb_category;

    private ImageView backImageView;
    private TextView save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getView looks up its views, and setListener needs those
        // views. setObj touches only obj, so it can run first.
        JumpAnimation.Dynamic(AddSalesRegionActivity.this);
        setContentView(R.layout.activity_add_sales_region);
        setObj();
        getView();
        setListener();
    }

    private void setObj() {
        // Reads the tenant from MainActivity's current user, so that user must already exist when
        // this screen opens.
        obj.tenant_id = MainActivity.getActivity().me.tenant_id;
        obj.type = "model";
    }

    private void getView() {
        editText = (EditText) findViewById(R.id.editText);
        tb_category = (ToggleButton) findViewById(R.id.tb_category);
        editTextContents = (EditText) findViewById(R.id.editTextContents);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        save = (TextView) findViewById(R.id.save);
    }

    private void setContent() {
        editText.setText(obj.title);
        editTextContents.setText(obj.value2);
    }

    private void setListener() {

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSalesRegionActivity.this.finish();
                JumpAnimation.DynamicBack(AddSalesRegionActivity.this);
            }
        });

        tb_category.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean AI) {
                if (AI) {
                    // On maps to "ACTIVE" and off maps to "INACTIVE".
                    obj.status = "ACTIVE";
                } else {
                    obj.status = "INACTIVE";
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // getCurrentFocus() returns null when no view holds focus; the keyboard is then
                // left as it is.
                if (getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The network helper's literal string "null" counts as no connection. In that case
                // only a dismissable warning is shown and nothing is sent.
                if(NetworkTypeUtils.getCurrentNetType(AddSalesRegionActivity.this).equals("null"))
                {
                    RemindDialag dialag = new RemindDialag(AddSalesRegionActivity.this, R.style.loading_dialog, "提示", "请检查您的网络状况",false, true,null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                }else
                {
                    // CallBackApiAnyObj closes this loading dialog. The current user's username is
                    // sent along with the region.
                    RoundProcessDialog.showLoading(AddSalesRegionActivity.this);
                    new SettingSyncBusiness(AddSalesRegionActivity.this).addSalesRegion(obj,MainActivity.getActivity().me.username);

                }

            }
        });
        editText.addTextChangedListener(new EditChangedListener(editText));
        editTextContents.addTextChangedListener(new EditChangedListener(editTextContents));
    }

    @Override
    public void CallBackApiAnyObj(boolean responseResult, String message, Object obj, String dis) {
        // Dismissed first, so the dialog closes on both success and failure.
        RoundProcessDialog.dismissLoading();
        // A failed save closes the loading dialog and shows the server's message when one is given.
        if(!responseResult) {
            if(ViewBusiness.checkString(message,0))
            {
                RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", message,false, true,null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
            }
        }else if(responseResult&&dis.equals("addSalesRegion"))
        {
            // The obj parameter here shadows the field. It is the record from the reply, cast and
            // stored under "InspectionItemObj". A success reply with any other tag leaves the
            // screen open.
            Intent intent = new Intent();
            intent.putExtra("InspectionItemObj",(InspectionItemObj) obj);
            // Result code 100 is one of the two codes on which SetSalesRegionActivity reloads its
            // list.
            setResult(100,intent);
            finish();
            JumpAnimation.DynamicBack(this);
        }
    }

    /**
     * One watcher class serves both fields. It compares its EditText by identity to pick which
     * property of obj to write, so a watcher on any other field changes nothing.
     */
    class EditChangedListener implements TextWatcher {
        private EditText text;

        public EditChangedListener(EditText text){
            this.text = text ;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if(text==editText)
            {
                // s is the field's full text, so title always matches it. For example, after
                // typing "North", title is "North".
                obj.title=String.valueOf(s);
            }else if(text==editTextContents)
            {
                obj.value2=String.valueOf(s);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}

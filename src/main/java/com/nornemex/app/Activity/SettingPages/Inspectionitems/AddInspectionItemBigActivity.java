/*
 * Lets the user create one new top-level inspection item and save it to the server. onCreate reads
 * the "sort" extra and uses it to build the item's id, copies in the current user's tenant, and
 * marks the item as type "model". Two text watchers copy each edit into the shared obj, so obj
 * matches the two fields whenever Save is pressed. Save either warns about the network or starts
 * saveCheckBig. The reply arrives in CallBackApiAnyObj, which on success hands the saved object
 * back to the caller with result code 100 and closes the screen.
 */
package com.nornemex.app.Activity.SettingPages.Inspectionitems;

import android.content.Context;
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

public class AddInspectionItemBigActivity extends MainBaseActivity  implements CallBackApiAnyObjDelegate {
    private EditText editText,editTextContents;
    private ImageView backImageView;
    private TextView save;
    /**
     * Falls back to 1 when the caller passes no "sort" extra; setObj turns it into the item's id.
     */
    private int sort = 1;//编号
    /**
     * The single object that setObj fills, the text watchers update and Save sends.
     */
    private InspectionItemObj obj = new InspectionItemObj();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_add_inspection_item_big);
        // getContent must run before setObj, because setObj reads the sort value that getContent
        // loads.
        getContent();
        setObj();
        obj.type = "model";
        getView();
        setListener();
    }
    private void getContent()
    {
        // SetInspectionItemsActivity passes its dataArray.size(), which counts its header row plus
        // the existing items.
        sort = getIntent().getIntExtra("sort",1);
    }

    private void setObj()
    {
        obj.tenant_id = MainActivity.getActivity().me.tenant_id;
        obj.sort = sort;
        // Pads the number to two digits: sort 7 gives "IC07" and sort 12 gives "IC12". Three-digit
        // values are not padded, so sort 100 gives "IC100".
        if (sort <10)
        {
            obj.id  = "IC0"+String.valueOf(sort);
        }
        else
        {
            obj.id  = "IC"+String.valueOf(sort);
        }
    }
    private void getView()
    {
        editText = (EditText) findViewById(R.id.editText);
        editTextContents = (EditText) findViewById(R.id.editTextContents);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        save = (TextView) findViewById(R.id.save);
    }
    private void setContent()
    {
        editText.setText(obj.title);
        editTextContents.setText(obj.value2);
    }
    private void setListener()
    {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                JumpAnimation.DynamicBack(AddInspectionItemBigActivity.this);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the keyboard using the window token of the tapped Save view before any
                // dialog or spinner appears.
                InputMethodManager iput = (InputMethodManager)AddInspectionItemBigActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏键盘
                iput.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The network type comes back as a string. Only the value "null" shows the
                // reminder dialog; any other value goes on to save.
                switch (NetworkTypeUtils.getCurrentNetType(AddInspectionItemBigActivity.this))
                {
                    case "null":
                    {
                        final RemindDialag remindDialag = new RemindDialag(AddInspectionItemBigActivity.this,R.style.loading_dialog,"提示","请检查您的网络状况",false,true,null,"确定");
                        remindDialag.Ok().setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view) {
                                remindDialag.Dismiss();
                            }
                        });
                    }
                    break;

                    default:
                    {
                        // This spinner stays up until CallBackApiAnyObj dismisses it, whatever the
                        // outcome.
                        RoundProcessDialog.showLoading(AddInspectionItemBigActivity.this);
                        SettingSyncBusiness syncBusiness = new SettingSyncBusiness(AddInspectionItemBigActivity.this);
                        // The business object is built with this activity, which implements
                        // CallBackApiAnyObjDelegate, and the reply is tagged "saveCheckBig".
                        syncBusiness.saveCheckBig(obj,MainActivity.getActivity().me.username);
                    }
                    break;
                }
            }
        });
        // Both fields share one watcher class; each instance is told which field it watches.
        editText.addTextChangedListener(new EditChangedListener(editText));
        editTextContents.addTextChangedListener(new EditChangedListener(editTextContents));
    }
    @Override
    public void CallBackApiAnyObj(boolean CallbackSuccess, String messageResponse, Object obj, String messageResult) {
        // Runs first, so the spinner closes on success and on failure alike.
        RoundProcessDialog.dismissLoading();
        // A failure with a message shows that message in a dialog.
        if (!CallbackSuccess && ViewBusiness.checkString(messageResponse,0))
        {
            if (ViewBusiness.checkString(messageResponse,0))
            {
                final RemindDialag remindDialag = new RemindDialag(AddInspectionItemBigActivity.this,R.style.loading_dialog,"提示",messageResponse,false,true,null,"确定");
                remindDialag.Ok().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        remindDialag.Dismiss();
                    }
                });
            }
        }
        else if (CallbackSuccess && messageResult.equals("saveCheckBig"))
        {
            // Only a successful "saveCheckBig" reply leaves the screen. A failure with an empty
            // message, or any other tag, keeps the screen open and shows nothing.
            Intent intent = new Intent();
            intent.putExtra("InspectionItemObj",(InspectionItemObj) obj);
            // Result code 100 is the case SetInspectionItemsActivity.onActivityResult handles by
            // inserting the object at index 1, just below its header row.
            AddInspectionItemBigActivity.this.setResult(100,intent);
            finish();
            JumpAnimation.DynamicBack(AddInspectionItemBigActivity.this);
        }
    }
    /**
     * Keeps obj in step with the two edit fields by copying the full text on every change.
     */
    class EditChangedListener implements TextWatcher {
        private EditText text;
        public EditChangedListener(EditText text) {
            this.text = text;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Compares references, not contents, to tell which field this watcher belongs to.
            if (text == editText)
            {
                // charSequence holds the whole new field text, so the title is replaced rather
                // than appended.
                obj.title = String.valueOf(charSequence);
            }
            else if (text == editTextContents)
            {
                obj.value2 = String.valueOf(charSequence);
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}

/*
 * Shows a mixed list of settings rows for one role or user record. A row holding a
 * UserAndJurisdictionObj gets its layout from its type string, and any other row is cast to
 * CustomPeopleObj and shows the person's last name. The title and contents edit rows write their
 * text straight back into the shared sObj through EditChangedListener, so sObj always holds what
 * the user typed. mTouchItemPosition records the last touched edit row so that the row keeps focus
 * when the list rebuilds its views. The delete row calls delete() on the context, so the adapter
 * must be created with an AddJurisdictionReportActivity as its context.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.SettingPages.UserAndjurisdiction.AddJurisdictionReportActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.UserAndJurisdictionObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;

public class AddJurisdictionReportAdapter extends BaseAdapter {


    /**
     * Position of the edit row touched last, or -1 before any touch; getView compares it with each
     * row's position to decide where focus goes.
     */
    private int mTouchItemPosition = -1;
    /**
     * The title and contents EditTexts built most recently; EditChangedListener compares its own
     * EditText with these to decide which sObj field to update.
     */
    private EditText editText, reason;
    public String type = "Add";


    /**
     * The record being edited, shared with the caller; typing in the title or contents rows
     * changes its title and content fields in place.
     */
    private UserAndJurisdictionObj sObj = new UserAndJurisdictionObj();

    private boolean isManager = false;

    /**
     * Replaces the row list; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setArray(ArrayList array) {
        this.array = array;
    }

    private Context context;
    LayoutInflater layoutInflater;
    private ArrayList array;

    public AddJurisdictionReportAdapter(Context context, ArrayList array, UserAndJurisdictionObj sObj, boolean isManager, String type) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.array = array;
        this.sObj = sObj;
        this.isManager = isManager;
        this.type = type;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Object obj = array.get(position);

        if (obj instanceof UserAndJurisdictionObj) {
            UserAndJurisdictionObj o = (UserAndJurisdictionObj) obj;

            // 如果类型是back
            if (o.type.equals("back")) {
                convertView = layoutInflater.inflate(R.layout.list_view_back_layout, null);
                View view = convertView.findViewById(R.id.view);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = o.height;
                view.setLayoutParams(lp);
            }
            else if (o.type.equals("title")) {
                convertView = layoutInflater.inflate(R.layout.user_and_jurisdiction_edittext_layout, null);
                editText = (EditText) convertView.findViewById(R.id.editText);
                // The watcher is attached before setText below, so setting sObj.title also fires
                // onTextChanged, which writes the same value back into sObj.title.
                editText.addTextChangedListener(new EditChangedListener(editText));
                // Editing is locked for non-managers and in "OnlyRead" mode, and the contents row
                // and the Report arrow follow the same rule.
                if (!isManager || type.equals("OnlyRead")) {
                    editText.setEnabled(false);
                }
                // Only the row the user touched last asks for focus and moves the cursor to the
                // end; every other edit row drops focus, so a redraw never leaves two fields
                // focused.
                if (mTouchItemPosition == position) {
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                } else {
                    editText.clearFocus();
                }
                editText.setText(sObj.title);
                // Returning false records the position but still lets the EditText handle the
                // touch itself, so the cursor and keyboard behave as usual.
                editText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mTouchItemPosition = position;
                        return false;
                    }
                });

            } else if (o.type.equals("contents")) {
                convertView = layoutInflater.inflate(R.layout.user_and_jurisdiction_content_edittext_layout, null);
                reason = (EditText) convertView.findViewById(R.id.editText1);
                reason.addTextChangedListener(new EditChangedListener(reason));
                if (!isManager || type.equals("OnlyRead")) {
                    reason.setEnabled(false);
                }
                if (mTouchItemPosition == position) {
                    reason.requestFocus();
                    reason.setSelection(reason.getText().length());
                } else {
                    reason.clearFocus();
                }
                reason.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mTouchItemPosition = position;
                        return false;
                    }
                });
                // The text is set after the watcher is attached, so the filtered version of
                // sObj.content is written back into sObj.content.
                reason.setText(ProjectUtil.Filter(sObj.content));
            } else if (o.type.equals("backTitle")) {
                convertView = layoutInflater.inflate(R.layout.user_and_jurisdiction_back_layout, null);
                TextView textView = (TextView) convertView.findViewById(R.id.textView);
                textView.setVisibility(TextView.VISIBLE);
                textView.setText(o.title);
                textView.setLeft(0);
            } else if (o.type.equals("AddUser")) {
                convertView = layoutInflater.inflate(R.layout.add_user_and_jurisdiction_item, null);
                TextView textView = (TextView) convertView.findViewById(R.id.title);
                textView.setText(o.title);
                textView.setLeft(10);
            } else if (o.type.equals("Report")) {
                convertView = layoutInflater.inflate(R.layout.jurisdiction_show_layout, null);
                TextView textView = (TextView) convertView.findViewById(R.id.textView);
                TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
                ImageView iv = (ImageView) convertView.findViewById(R.id.right_arrow_icon);
                // The arrow suggests the row can be opened, so it is hidden whenever editing is
                // locked.
                if (!isManager || type.equals("OnlyRead")) {
                    iv.setVisibility(View.GONE);
                }
                textView.setText(o.title);
                textView1.setText(o.content);
            } else if (o.type.equals("AddReport")) {
                convertView = layoutInflater.inflate(R.layout.add_user_and_jurisdiction_item, null);
                TextView textView = (TextView) convertView.findViewById(R.id.title);
                textView.setText(o.title);
            } else if (o.type.equals("Delete")) {
                convertView = layoutInflater.inflate(R.layout.delete_btn_layout, null);
                Button deleteBtn = (Button) convertView.findViewById(R.id.deleteBtn);
                deleteBtn.setText("删除此角色");
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 调用删除接口
                        AddJurisdictionReportActivity activity = (AddJurisdictionReportActivity) context;
                        activity.delete();
                    }
                });
            }
        } else {
            // Any row that is not a UserAndJurisdictionObj is assumed to be a CustomPeopleObj, and
            // the cast throws ClassCastException for any other type.
            CustomPeopleObj o = (CustomPeopleObj) obj;
            convertView = layoutInflater.inflate(
                    R.layout.user_and_jurisdiction_main_layout, null);
            TextView textView = (TextView) convertView
                    .findViewById(R.id.textView);
            TextView number = (TextView) convertView
                    .findViewById(R.id.tv_num);
            ImageView iv = (ImageView) convertView.findViewById(R.id.right_arrow_icon);
            textView.setText(o.people.last_name);
            // The count field in this layout is always cleared for person rows.
            number.setText("");
            // Only isManager decides whether the arrow shows here; unlike the edit rows,
            // "OnlyRead" mode does not hide it.
            if (!isManager) {
                iv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    // 以下封装了edittext的文本内容监听器
    class EditChangedListener implements TextWatcher {

        private EditText text;

        public EditChangedListener(EditText text) {
            this.text = text;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The comparison is by reference against the EditTexts built most recently; a watcher
            // on an older view that is no longer either field changes nothing.
            if (text == editText) {
                sObj.title = String.valueOf(s);
            } else if (text == reason) {
                sObj.content = String.valueOf(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}

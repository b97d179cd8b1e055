/*
 * Builds the edit screen for one inspection item, superObj, from a list of row descriptors whose
 * type string picks the layout. The row kinds are spacer headers, an active/inactive toggle, a
 * title field, a content field, an "add" row, and sub-item rows with an optional delete icon.
 * Edits are written directly into superObj: the toggle sets status, and the two text fields update
 * title and value2 through EditChangedListener. isManager, isEdit and canEditText decide which
 * controls are enabled or shown. mTouchItemPosition remembers the last touched field so that focus
 * returns to it when rows are rebuilt. Delete clicks are sent to the context, which must implement
 * DidBtnDelegate.
 */
package com.nornemex.app.Tools.Adapter;

import android.annotation.SuppressLint;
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

import com.nornemex.app.Activity.InspectionStopPages.DidBtnDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

public class SetInspectionItemsSmollAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    private ArrayList array;
    private Context context;
    /**
     * Only takes effect when isManager is true. Both flags must be true for the text fields to
     * accept input.
     */
    private boolean canEditText = true;
    private boolean isEdit = false;
    private boolean isManager = false;
    /**
     * The latest title and content fields to be inflated. EditChangedListener compares view ids
     * against these two to decide which superObj field to update.
     */
    private EditText editText;
    private EditText reason;
    /**
     * -1 means no field has been touched yet, so neither text field asks for focus.
     */
    private int mTouchItemPosition = -1;
    /**
     * This default object is replaced by the constructor argument, which receives every edit made
     * on this screen.
     */
    private InspectionItemObj superObj = new InspectionItemObj();

    public void setCanEditText(boolean canEditText) {
        this.canEditText = canEditText;
    }

    /**
     * Flag and list changes take effect only when rows are next built, for example after
     * notifyDataSetChanged.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setArray(ArrayList array) {
        this.array = array;
    }

    public SetInspectionItemsSmollAdapter(Context context, ArrayList array, InspectionItemObj superObj, boolean isManager, boolean isEdit, boolean canEditText) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = array;
        this.superObj = superObj;
        this.isManager = isManager;
        this.isEdit = isEdit;
        this.canEditText = canEditText;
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
    @SuppressLint("WrongConstant")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every element must be an InspectionItemSmollObj. A type that matches none of the
        // branches returns the incoming convertView unchanged, which may be null.
        InspectionItemSmollObj small = (InspectionItemSmollObj) array.get(position);
        // "back" and "notTitleBack" build the same row and differ only in spacer height: 120 px
        // versus 20 px.
        if (small.type.equals("back")) {
            convertView = layoutInflater.inflate(R.layout.list_view_back_layout, null);
            TextView textView = (TextView) convertView.findViewById(R.id.titleTextView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(small.title);
            textView.setPadding(25, 00, 0, 20);

            View view = convertView.findViewById(R.id.view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = 120;
            view.setLayoutParams(params);
        } else if (small.type.equals("notTitleBack")) {
            convertView = layoutInflater.inflate(R.layout.list_view_back_layout, null);
            TextView textView = (TextView) convertView.findViewById(R.id.titleTextView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(small.title);
            textView.setPadding(25, 00, 0, 20);
            View view = convertView.findViewById(R.id.view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = 20;
            view.setLayoutParams(params);
        } else if (small.type.equals("status")) {
            convertView = layoutInflater.inflate(R.layout.template_title_status_layout, null);
            ToggleButton closeableToggleButton = (ToggleButton) convertView.findViewById(R.id.tb_category);
            final Button btn_cover = (Button) convertView.findViewById(R.id.btn_cover);

            // Only in edit mode is the cover button hidden and a toggle listener attached, so
            // status changes in superObj only here.
            if (isEdit) {
                btn_cover.setVisibility(View.GONE);
                closeableToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                    @Override
                    public void onToggle(boolean on) {
                        if (on) {
                            superObj.status = "ACTIVE";
                        } else {
                            superObj.status = "INACTIVE";
                        }
                    }
                });
            } else {
                btn_cover.setVisibility(View.VISIBLE);
            }
            // Only the exact status "ACTIVE" shows the toggle as on. Any other value, including
            // "INACTIVE", shows it as off.
            boolean boo = superObj.status.equals("ACTIVE") ? true : false;
            if (boo) {
                closeableToggleButton.setToggleOn();
            } else {
                closeableToggleButton.setToggleOff();
            }
        } else if (small.type.equals("editTtile")) {
            convertView = layoutInflater.inflate(R.layout.template_title_edittext_layout, null);
            editText = (EditText) convertView.findViewById(R.id.editText);
            // The watcher is attached before the text is set from superObj.title. That setText
            // therefore also fires onTextChanged and writes the same value back.
            editText.addTextChangedListener(new EditChangedListener(editText));
            // Non-managers can never edit the field. Managers can edit it only while canEditText
            // is true.
            if (!isManager) {
                editText.setEnabled(false);
            } else {
                if (canEditText) {
                    editText.setEnabled(true);
                } else {
                    editText.setEnabled(false);
                }
            }

            // Keep focus on the field the user last touched
            if (mTouchItemPosition == position) {
                editText.requestFocus();
                // Places the caret at the end of the text already in the field.
                editText.setSelection(editText.getText().length());
            } else {
                editText.clearFocus();
            }
            editText.setText(superObj.title);

            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false records the touched row without consuming the event, so the
                    // EditText still gains focus and places its cursor normally.
                    mTouchItemPosition = position;
                    return false;
                }
            });
        } else if (small.type.equals("content")) {
            convertView = layoutInflater.inflate(R.layout.template_content_edittext_layout, null);
            reason = (EditText) convertView.findViewById(R.id.editText1);
            // As with the title field, the watcher is in place before the setText below, so the
            // content value is written back into value2.
            reason.addTextChangedListener(new EditChangedListener(reason));
            if (!isManager) {
                reason.setEnabled(false);
            } else {
                if (canEditText) {
                    reason.setEnabled(true);
                } else {
                    reason.setEnabled(false);
                }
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
            reason.setText(ProjectUtil.Filter(superObj.value2));
        } else if (small.type.equals("AddNew")) {
            convertView = layoutInflater.inflate(R.layout.add_inspection_small_item_layout, null);
            TextView textView = (TextView) convertView.findViewById(R.id.title);
            // Shows the fixed label "添加新的检查事项" (add a new inspection item).
            textView.setText("添加新的检查事项");
        } else if (small.type.equals("model")) {
            convertView = layoutInflater.inflate(R.layout.inspection_items_adapter, null);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(small.title);
            ImageView iv_right_arrow = (ImageView) convertView.findViewById(R.id.rightArrow);

            if (!isManager) {
                // INVISIBLE keeps the arrow's space in the layout, so row text lines up whether or
                // not the arrow shows.
                iv_right_arrow.setVisibility(View.INVISIBLE);
            } else {
                iv_right_arrow.setVisibility(View.VISIBLE);
            }
            // The delete icon appears only in edit mode. A click passes this row's position to the
            // context, and the cast throws ClassCastException if the context does not implement
            // DidBtnDelegate.
            if (isEdit) {
                ImageView imageView = (ImageView) convertView.findViewById(R.id.deleteImageView);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DidBtnDelegate) context).didBtnAction(position);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Routes text changes from a field into superObj. Each instance remembers which EditText it
     * watches.
     */
    class EditChangedListener implements TextWatcher {
        private EditText text;

        public EditChangedListener(EditText editText) {
            text = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The views are compared by id. The title and content layouts use different ids
            // (editText and editText1), so each change reaches exactly one superObj field.
            if (text.getId() == editText.getId()) {
                superObj.title = String.valueOf(s);
            } else if (text.getId() == reason.getId()) {
                superObj.value2 = String.valueOf(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}

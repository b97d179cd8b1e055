/*
 * Builds the inspection-template edit form from a mixed list. InspectionItemObj entries become
 * rows according to their type: a captioned spacer, a plain spacer, a title field, a contents
 * field or a status toggle. InspectionItemSmollObj and custom_assessment_item entries become
 * check-box rows. Edits are written straight into the shared InspetionTemplateObj: title and
 * contents through EditChangedListener, and status through the toggle. mTouchItemPosition
 * remembers the last touched field, so focus comes back to it when the list redraws. Non-managers
 * get disabled fields and a covering button on the status row.
 */
package com.nornemex.app.Tools.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.BussinessLayer.EntityObject.custom_assessment_item;
import com.nornemex.app.R;
import com.zcw.togglebutton.ToggleButton;
import com.zcw.togglebutton.ToggleButton.OnToggleChanged;

import java.util.ArrayList;

/**
 * 添加检查表模版Adapter
 */
public class AddInspectionTemplateAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater layoutInflater;
	private ArrayList array;

	/**
	 * Mutated in place by the watchers and the toggle, so the caller reads the edited template
	 * from its own reference.
	 */
	private InspetionTemplateObj sObj;

	/**
	 * Hold the most recently inflated title and contents fields. EditChangedListener matches its
	 * field against them by identity.
	 */
	private EditText editText;
	private EditText reason;
	/**
	 * -1 means no field has been touched, so no row takes focus on redraw.
	 */
	private int mTouchItemPosition = -1;
	private boolean isManager = false;

	public AddInspectionTemplateAdapter(Context context, ArrayList array,
			InspetionTemplateObj sObj,boolean isManager) {
		super();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.array = array;
		this.sObj = sObj;
		this.isManager = isManager;
	}

	public void setArray(ArrayList array) {
		this.array = array;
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

	@SuppressLint("CutPasteId")
	@SuppressWarnings("resource")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Object obj = array.get(position);

		if (obj instanceof InspectionItemObj) {
			// The row layout is chosen by the type string, compared with equals, so type must be
			// non-null.
			if (((InspectionItemObj) obj).type.equals("backInfo")) {
				convertView = layoutInflater.inflate(R.layout.list_view_back_layout, null);
				TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView.setText(((InspectionItemObj) obj).title);
				titleTextView.setPadding(25, 0, 0, 20);
			
				View view = convertView.findViewById(R.id.view);
				LayoutParams lp = view.getLayoutParams();
				// A captioned spacer is 120 px high, against 20 px for a plain "back" spacer.
				lp.height = 120;
				view.setLayoutParams(lp);
			} else if (((InspectionItemObj) obj).type.equals("back")) {
				convertView = layoutInflater.inflate(R.layout.list_view_back_layout, null);
				View view = convertView.findViewById(R.id.view);
				LayoutParams lp = view.getLayoutParams();
				lp.height = 20;
				view.setLayoutParams(lp);
			} else if (((InspectionItemObj) obj).type.equals("title")) {

				convertView = layoutInflater.inflate(
						R.layout.template_title_edittext_layout, null);

				editText = (EditText) convertView
						.findViewById(R.id.editText);
				// The watcher is attached before setText below, so filling the field writes
				// sObj.title back into itself unchanged.
				editText.addTextChangedListener(new EditChangedListener(
						editText));
				
				if(!isManager){
					editText.setEnabled(false);
				}
				
				// When the list redraws, only the row last touched regains focus with the cursor
				// at the end; other fields drop focus.
				if (mTouchItemPosition == position) {
					editText.requestFocus();
					editText.setSelection(editText.getText().length());
				} else {
					editText.clearFocus();
				}
				editText.setText(sObj.title);

				final int count = position;
				// Returning false leaves the touch to the EditText, so it still takes focus and
				// places the cursor.
				editText.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						mTouchItemPosition = count;
						return false;
					}
				});
				
			}else if (((InspectionItemObj) obj).type.equals("contents")) {
				convertView = layoutInflater.inflate(
						R.layout.template_content_edittext_layout, null);

				reason = (EditText) convertView
						.findViewById(R.id.editText1);
				// Same pattern as the title row, but it writes into sObj.comtent.
				reason.addTextChangedListener(new EditChangedListener(reason));
				
				if(!isManager){
					reason.setEnabled(false);
				}

				if (mTouchItemPosition == position) {
					reason.requestFocus();
					reason.setSelection(reason.getText().length());
				} else {
					reason.clearFocus();
				}

				final int count = position;
				reason.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						mTouchItemPosition = count;
						return false;
					}
				});

				// Filled after the watcher is attached, so the current comtent is echoed back into
				// sObj unchanged.
				reason.setText(sObj.comtent);
			} else if (((InspectionItemObj) obj).type.equals("status")) {
				convertView = layoutInflater.inflate(R.layout.template_title_status_layout, null);
				ToggleButton tb_category = (ToggleButton)
						convertView.findViewById(R.id.tb_category);
				Button btn_cover = (Button) convertView.findViewById(R.id.btn_cover);
				
				// Only managers get a listener and have the cover hidden. For others btn_cover is
				// shown and no listener is set, so this row never changes sObj.status.
				if(isManager){
					btn_cover.setVisibility(View.GONE);
					tb_category.setOnToggleChanged(new OnToggleChanged() {
						@Override
						public void onToggle(boolean on) {
							// On maps to "ACTIVE" and off to "INACTIVE"; these are the only two
							// values written.
							if (on) {
								sObj.status = "ACTIVE";
							} else {
								sObj.status = "INACTIVE";
							}
						}
					});
				}else{
					btn_cover.setVisibility(View.VISIBLE);
				}
				
				// The initial toggle state comes from sObj.status. Any value other than "ACTIVE"
				// shows as off.
				if (sObj.status.equals("ACTIVE")) {
						tb_category.setToggleOn();
				}else{
						tb_category.setToggleOff();
				}
				
			}

		} else if (obj instanceof InspectionItemSmollObj) {
			convertView = layoutInflater.inflate(
					R.layout.add_inspection_template_layout, null);
			TextView textView = (TextView) convertView
					.findViewById(R.id.textView);
			ImageView rightArrow = (ImageView) convertView
					.findViewById(R.id.rightArrow);
			textView.setText(((InspectionItemSmollObj) obj).title);

			// isSelect picks the filled (h) or empty (n) check-box image.
			if (((InspectionItemSmollObj) obj).isSelect) {
				rightArrow.setImageResource(R.drawable.check_box_normal_h);
			} else {
				rightArrow.setImageResource(R.drawable.check_box_normal_n);
			}
		} else if (obj instanceof custom_assessment_item) {
			convertView = layoutInflater.inflate(
					R.layout.add_inspection_template_layout, null);
			TextView textView = (TextView) convertView
					.findViewById(R.id.textView);
			ImageView rightArrow = (ImageView) convertView
					.findViewById(R.id.rightArrow);
			textView.setText(((custom_assessment_item) obj).title);

			if (((custom_assessment_item) obj).isSelect) {
				rightArrow.setImageResource(R.drawable.check_box_normal_h);
			} else {
				rightArrow.setImageResource(R.drawable.check_box_normal_n);
			}
		}

		return convertView;
	}

	class EditChangedListener implements TextWatcher {
		private EditText text;

		public EditChangedListener(EditText editText) {
			text = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Identity match against the latest fields. After a redraw replaces editText or
			// reason, a watcher left on the older EditText matches neither, and its changes are
			// not stored.
			if (text == editText) {
				sObj.title = String.valueOf(s);
			} else if (text == reason) {
				sObj.comtent = String.valueOf(s);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}

/*
 * Supplies one row per ItemsObj in the list to an AdapterView, showing a title, requirement text,
 * a comment field, two photo grids and pass/deny buttons. getView inflates or reuses a row and its
 * Component holder, setView fills it from the item and builds new grid adapters, and setListener
 * attaches button, touch and text listeners that write the status and comments back into the same
 * item objects. getView then applies the read-only override last. The listeners depend on shared
 * state: downAdpaterArray, which they look up by position, and mTouchItemPosition, which decides
 * which row's field regains focus.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ItemsObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;

import java.util.ArrayList;

public class InspectionItemsAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Raw list whose elements are cast to ItemsObj everywhere; listeners mutate these objects in
	 * place, so the caller's list sees every status and comment change.
	 */
	private ArrayList array;
	private rms_inspection inspectionObj;
	/**
	 * Holder of the most recently bound row, overwritten on every getView call.
	 */
	public Component component;
	/**
	 * Position whose comment field was last touched; -1 means none, so no row regains focus on
	 * rebind.
	 */
	private int mTouchItemPosition = -1;
	public boolean isSelf = true;
	private String typeStr = "Edit";

	/**
	 * Filled only by appending when the list is shorter than position+1, so an index matches its
	 * position only if rows are first bound in ascending order.
	 */
	private ArrayList topAdpaterArray = new ArrayList();
	private ArrayList downAdpaterArray = new ArrayList();

	/**
	 * The item list is stored by reference, so later changes to it show up in getCount and
	 * getItem.
	 */
	public InspectionItemsAdapter(Context context, ArrayList _array,rms_inspection _inspectionObj,boolean isSelf,String typeStr){
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.array = _array;
		this.inspectionObj = _inspectionObj;
		this.isSelf = isSelf;
		this.typeStr = typeStr;

	}
	/**
	 * Returns the live list itself, so callers see entries added by later bindings.
	 */
	public ArrayList getDownAdpaterArray(){
		return this.downAdpaterArray;
	}
	@Override
	public int getCount() {
		return this.array.size();
	}

	@Override
	public Object getItem(int position) {
		return this.array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids are not stable if items are reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup parent){
		Log.v("position",String.valueOf(position));
		// Holder pattern: a new row is inflated only when no recycled view is offered, and its
		// child lookups are cached in the tag.
		if(convertView == null){
			component = new Component();
			convertView = layoutInflater.inflate(R.layout.inspection_items_layout,null);
			getView(convertView,component);
			convertView.setTag(component);
		}else{
			component = (Component) convertView.getTag();
		}
		setView(position,component);
		setListener(position,component);

		// Restores focus to the touched field after a rebind and puts the cursor after the last
		// character.
		if(mTouchItemPosition ==  position){
			component.editTextView.requestFocus();
			component.editTextView.setSelection(component.editTextView.getText().length());
		}else{
			component.editTextView.clearFocus();
		}
		// Read-only when the inspection is completed ("T"), not the user's own, or opened as
		// "OnlyRead". This runs after setView, so it overrides the enabled states and canEdit that
		// setView just set; it uses the adapter the lower grid is showing.
		if(inspectionObj.completed.equals("T") || !isSelf || typeStr.equals("OnlyRead")){

			InspectionItemsTopGridViewAdapter adapter = (InspectionItemsTopGridViewAdapter)component.downGridView.getAdapter();
			adapter.canEdit = false;
			component.editTextView.setEnabled(false);
			component.deniedBtn.setEnabled(false);
			component.passedBtn.setEnabled(false);
		}
		return convertView;
	}
	/**
	 * Resolves each child view by id once per inflated row and stores the references in the
	 * holder.
	 */
	public void getView(View view,Component component){
		component.titleTextView = (TextView)view.findViewById(R.id.titleTextView);
		component.contentTextView = (TextView)view.findViewById(R.id.contentTextView);
		component.topGridView = (GridView)view.findViewById(R.id.topGridView);
		component.editTextView = (EditText)view.findViewById(R.id.editTextView);
		component.downGridView = (GridView)view.findViewById(R.id.downGridView);
		component.qualityImageView = (ImageView)view.findViewById(R.id.qualityImageView);
		component.deniedBtn = (ImageButton)view.findViewById(R.id.deniedBtn);
		component.passedBtn = (ImageButton)view.findViewById(R.id.passedBtn);
	}
	public void setView(final int position,Component component){
		final ItemsObj obj = (ItemsObj) array.get(position);
		// Status string drives the look: "PASSED" shows the quality mark and locks the comment;
		// "DENIED" highlights the deny button; any other value shows both buttons in their neutral
		// drawables.
		if (obj.inspectionItem.passed.equals("PASSED")) {
			component.qualityImageView.setVisibility(View.VISIBLE);
			component.editTextView.setEnabled(false);

			component.passedBtn.setBackgroundResource(R.drawable.lvseyuangou);
			component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
		} else if (obj.inspectionItem.passed.equals("DENIED")) {
			component.qualityImageView.setVisibility(View.INVISIBLE);
			component.editTextView.setEnabled(true);

			component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
			component.deniedBtn.setBackgroundResource(R.drawable.hongseyuancha);
		} else {
			component.qualityImageView.setVisibility(View.INVISIBLE);
			component.editTextView.setEnabled(true);

			component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
			component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
		}
		component.titleTextView.setText(obj.dicObj.value2);
		component.contentTextView.setText("要求："+obj.dicObj.value3);
		// The watcher from the earlier binding is removed first, so setText does not copy this
		// row's comment text into another item.
		if(component.textWatcher != null){
			component.editTextView.removeTextChangedListener(component.textWatcher);
			component.textWatcher = null;
		}
		component.editTextView.setText(obj.inspectionItem.comments);

		// New grid adapters are built on every bind, so each row shows current data even when the
		// view is recycled.
		InspectionItemsTopGridViewAdapter topInspectionItemsTopGridViewAdapter = new InspectionItemsTopGridViewAdapter(context,obj.sampleArray,"top",position,inspectionObj);
		if(topAdpaterArray.size() < (position+1)){
			topAdpaterArray.add(topInspectionItemsTopGridViewAdapter);
		}
		component.topGridView.setAdapter(topInspectionItemsTopGridViewAdapter);
		ViewGroup.LayoutParams params = component.topGridView.getLayoutParams();
		// Grid height: three cells per row, rows rounded up
		if(obj.sampleArray.size()>0){
			int x = obj.sampleArray.size()%3;
			int y = obj.sampleArray.size()/3;

			if(x != 0){
				y ++;
			}

			// Each cell's side is (screen width − 20) / 3 with integer division; e.g. 7 samples
			// give 7/3 = 2 rows plus one for the remainder, so with width 1080 the height is
			// (1060/3)*3 = 353*3 = 1059. With no samples the height keeps whatever the layout
			// params already hold.
			params.height = ((ViewBusiness.getWidth(context) - 20)/3)*y;
		}
		component.topGridView.setLayoutParams(params);

		InspectionItemsTopGridViewAdapter downInspectionItemsTopGridViewAdapter = new InspectionItemsTopGridViewAdapter(context,obj.photoArray,"down", position,inspectionObj);
		// First-write-wins, stored at the index of its position. The click listeners look up
		// canEdit here by position, so this entry may not be the adapter the grid is actually
		// showing.
		while(downAdpaterArray.size() < (position+1)){
			downAdpaterArray.add(null);
		}
		if(downAdpaterArray.get(position) == null){
			downAdpaterArray.set(position, downInspectionItemsTopGridViewAdapter);
		}
		component.downGridView.setAdapter(downInspectionItemsTopGridViewAdapter);
		ViewGroup.LayoutParams params1 = component.downGridView.getLayoutParams();
		// Same three-per-row height rule as the upper grid, applied to the photo list.
		if(obj.photoArray.size()>0){
			int x = obj.photoArray.size()%3;
			int y = obj.photoArray.size()/3;

			if(x != 0){
				y ++;
			}

			params1.height = ((ViewBusiness.getWidth(context) - 20)/3)*y;
		}
		component.downGridView.setLayoutParams(params1);

		// Photos of a passed item cannot be edited; any other status allows editing until
		// getView's read-only check overrides it.
		if(obj.inspectionItem.passed.equals("PASSED")){
			downInspectionItemsTopGridViewAdapter.canEdit = false;
		}else{
			downInspectionItemsTopGridViewAdapter.canEdit = true;
		}
	}
	public void setListener(final int position,final Component component){
		// When the inspection is completed, no listeners are attached. A recycled view still keeps
		// the click and touch listeners from its earlier binding.
		if(!inspectionObj.completed.equals("T")){

			final ItemsObj obj1 = (ItemsObj) array.get(position);
			final int count = position;
			// Toggles between "PASSED" and "WIP"; from "DENIED" one click goes straight to
			// "PASSED".
			component.passedBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the item fresh at click time, so the toggle uses the status as it
					// stands then, not when the row was bound.
					ItemsObj obj = (ItemsObj) array.get(position);
					InspectionItemsTopGridViewAdapter adapter = (InspectionItemsTopGridViewAdapter)downAdpaterArray.get(position);
					if (obj.inspectionItem.passed.equals("PASSED")) {
						component.qualityImageView.setVisibility(View.INVISIBLE);
						component.editTextView.setEnabled(true);

						component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
						component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);

						obj.inspectionItem.passed = "WIP";
						adapter.canEdit = true;
					} else {
						obj.inspectionItem.passed = "PASSED";
						component.qualityImageView.setVisibility(View.VISIBLE);
						component.editTextView.setEnabled(false);

						component.passedBtn.setBackgroundResource(R.drawable.lvseyuangou);
						component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
						adapter.canEdit = false;
					}
				}
			});
			// Toggles between "DENIED" and "WIP"; from "PASSED" one click goes to "DENIED" and
			// unlocks the comment field.
			component.deniedBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ItemsObj obj = (ItemsObj) array.get(position);
					InspectionItemsTopGridViewAdapter adapter = (InspectionItemsTopGridViewAdapter)downAdpaterArray.get(position);
					if (obj.inspectionItem.passed.equals("DENIED")) {
						component.qualityImageView.setVisibility(View.INVISIBLE);
						component.editTextView.setEnabled(true);

						component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
						component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
						obj.inspectionItem.passed = "WIP";
						adapter.canEdit = true;
					} else {
						obj.inspectionItem.passed = "DENIED";
						component.qualityImageView.setVisibility(View.INVISIBLE);
						component.editTextView.setEnabled(true);

						component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
						component.deniedBtn.setBackgroundResource(R.drawable.hongseyuancha);
						adapter.canEdit = true;
					}
				}
			});
			// Records the touched row so the next getView for that position can restore focus
			// there.
			component.editTextView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mTouchItemPosition = count;
					// Returning false leaves the touch unconsumed, so the field still handles it
					// and shows the keyboard.
					return false;
				}
			});
			// A new watcher is added on every bind; setView removes the earlier one, so text
			// changes write only into the item at the current position.
			component.textWatcher = new EditTextInfoChangedListener(component.editTextView,context,position);
			component.editTextView.addTextChangedListener(component.textWatcher);
		}
	}
	/**
	 * View holder kept in each row's tag; it also carries the row's current text watcher so
	 * setView can detach it before reuse.
	 */
	public class Component {
		public TextView titleTextView;
		public TextView contentTextView;
		public GridView topGridView;
		public EditText editTextView;
		public GridView downGridView;
		public ImageView qualityImageView;
		public ImageButton deniedBtn;
		public ImageButton passedBtn;
		public TextWatcher textWatcher;
	}
	/**
	 * Copies the comment field's text into the item at the position captured when the watcher was
	 * made.
	 */
	class EditTextInfoChangedListener implements TextWatcher {
		EditText editTextInfo;
		Context contextInfo;
		int position;

		public EditTextInfoChangedListener(EditText editText, Context context, int pos) {
			this.editTextInfo = editText;
			this.contextInfo = context;
			this.position = pos;
		}
		@Override
		public void beforeTextChanged(CharSequence string, int start, int count, int after) {
			Log.v("beforeTextChanged---", String.valueOf(string));
			Log.v("start  输入文字的数量 ---", String.valueOf(start));
			Log.v("count  当前输入的数量 ---", String.valueOf(count));
			Log.v("after  当前输入的数量 ---", String.valueOf(after));
		}
		@Override
		public void onTextChanged(CharSequence stirng, int start, int before,int count) {
			Log.v("onTextChanged---", String.valueOf(stirng));
			ItemsObj obj = (ItemsObj) array.get(position);
			// Stores the whole current text, not just the changed span, so the item always holds
			// the field's full contents.
			obj.inspectionItem.comments = String.valueOf(stirng);
			Log.v("start  输入文字的数量  ---", String.valueOf(start));
			Log.v("before 之前输入的数量  ---", String.valueOf(before));
			Log.v("count  当前输入的数量  ---", String.valueOf(count));
		}
		@Override
		public void afterTextChanged(Editable editable) {

		}
	}
}

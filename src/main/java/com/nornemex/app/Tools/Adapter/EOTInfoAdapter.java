/*
 * Binds a list of ETOInfoObj inspection items to rows that each show one of four answer controls
 * (TRUE-FALSE pass/deny buttons, STAR rating, SCORE number picker or OPTION picker), plus a
 * follow-up text field and two photo grids. getView inflates or reuses a row, fills the shared
 * component field through getView(View,int), then has setView paint it from the item; in "Edit"
 * mode it also attaches click listeners and a TextWatcher. The row position is stored as the tag
 * on the buttons, the star and number views and the option layout. The click handlers and
 * callBackAnyAction use that tag to index both array and componentArray, and they write answers
 * straight back into the item objects. typeStr "Add" or "OnlyRead" turns editing off.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.InspectionStopPages.CallBackAnyDelegate;
import com.nornemex.app.Activity.InspectionStopSecondPages.EvaluationOfTutoringActivity;
import com.nornemex.app.Activity.InspectionStopSecondPages.numberView;
import com.nornemex.app.Activity.InspectionStopSecondPages.starView;
import com.nornemex.app.BussinessLayer.BusinessObject.ETOInfoObj;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class EOTInfoAdapter extends BaseAdapter implements CallBackAnyDelegate{
  
	 private Context context;  
	 /**
	  * Item list; each element is cast to ETOInfoObj, and its index is the position used as every
	  * tag in a row.
	  */
	 private ArrayList array = new ArrayList();  
	
	 /**
	  * Holds the views found in one inflated row, so later binds and click handlers reach them
	  * without calling findViewById again.
	  */
	 public  class Component{
		public  ImageView qualityImageView;
		public  ImageView unqualityImageView;
		public  TextView titleTextView;
		public  TextView demandTextView;
		public  ImageButton deniedBtn;
		public  ImageButton passedBtn;
		
		public  numberView numberView;
		public  starView starView;
		public  EditText followUpEditText;
	
		 
		public  TextView optionTextView;
		public  TextView scoreTextView;
		public ImageView rightArrowImageView;
		
		public GridView topGridView;
		public GridView downGridView;
		
		public RelativeLayout optionRelativeLayout;
		public RelativeLayout gouChaRelativeLayout;
		public RelativeLayout starRelativeLayout;
		 
	 }
	 
	 /**
	  * Row currently being built or bound; getView(View,int) writes into this field, so it must be
	  * assigned before that call.
	  */
	 public  Component component;
	 /**
	  * Components cached in the order rows were first inflated; the click handlers look a row up
	  * here by its tag.
	  */
	 public  ArrayList componentArray = new ArrayList();  
	 
	 private LayoutInflater layoutInflater;  
	 
	 /**
	  * Mode string: "Edit" attaches listeners, "Add" and "OnlyRead" lock the star, number and
	  * follow-up controls, and OPTION rows show the right arrow only in "Edit".
	  */
	 private String typeStr = "Add";
	 
	 /**
	  * Grid adapters for the sample (top) and photo (down) grids, at most one per position; the
	  * down list is exposed through getDownAdpaterArray.
	  */
	 private ArrayList topAdpaterArray = new ArrayList();
	 private ArrayList downAdpaterArray = new ArrayList();
	 
	 

	public EOTInfoAdapter(Context context,ArrayList arr,String typeStr){
    	this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = arr;
        this.typeStr = typeStr;
       
    }
  
    /**
     * Replaces the list reference without notifying; cached components stay keyed by the old
     * positions.
     */
    public void setArray(ArrayList array) {
		this.array = array;
	}
    
    public ArrayList getDownAdpaterArray() {
		return downAdpaterArray;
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
		ETOInfoObj obj = (ETOInfoObj)array.get(position);
		
		// A cached Component is reused only when this position already has one and the list hands
		// back a recycled view. Otherwise a new row is inflated and its Component appended, so the
		// cache index equals the position only when rows are first created in order 0, 1, 2 and so
		// on.
		if(componentArray.size() > position && convertView != null){
			
			component = (Component) componentArray.get(position);
			
		}else{
			component = new Component();
			
			convertView = this.layoutInflater.inflate(R.layout.eot_info_item_layout, null);
			
			this.getView(convertView,position);
			componentArray.add(component);
			
		}
		
		
		this.setView(obj,component);
		
		// Only Edit mode wires clicks and follow-up capture; the watcher copies typed text back
		// into obj.followup.
		if(typeStr.equals("Edit")){
			
			this.setListener(component);
			
			
			component.followUpEditText.addTextChangedListener(new EditTextInfoChangedListener(component.followUpEditText,context,obj));
			
		}
			
        return convertView;  
    }  
  
	
	/**
	 * Looks up every row view into the shared component field and stamps the position as a tag on
	 * the pass and deny buttons, number view, star view and option layout. numberView and starView
	 * get this adapter, a CallBackAnyDelegate, as their object field.
	 */
	public void getView(View v,int position){
		component.qualityImageView = (ImageView)v.findViewById(R.id.qualityImageView);
		component.unqualityImageView = (ImageView)v.findViewById(R.id.unqualityImageView);
		component.titleTextView = (TextView)v.findViewById(R.id.titleTextView);
		component.demandTextView = (TextView)v.findViewById(R.id.demandTextView);
		component.deniedBtn = (ImageButton)v.findViewById(R.id.deniedBtn);
		component.deniedBtn.setTag(position);
		component.passedBtn = (ImageButton)v.findViewById(R.id.passedBtn);
		component.passedBtn.setTag(position);
		
		
		component.gouChaRelativeLayout = (RelativeLayout)v.findViewById(R.id.gouChaRelativeLayout);
		
		component.numberView = (numberView)v.findViewById(R.id.numberView);
		component.numberView.object = this;
		component.numberView.setTag(position);
		
		component.starRelativeLayout = (RelativeLayout)v.findViewById(R.id.starRelativeLayout);
		
		
		component.optionRelativeLayout = (RelativeLayout)v.findViewById(R.id.optionRelativeLayout);
		component.optionRelativeLayout.setTag(position);
		
		component.optionTextView = (TextView)v.findViewById(R.id.optionTextView);
		component.scoreTextView = (TextView)v.findViewById(R.id.scoreTextView);
		component.rightArrowImageView = (ImageView)v.findViewById(R.id.rightArrowImageView);
		component.followUpEditText = (EditText)v.findViewById(R.id.followUpEditText);
		
		component.starView = (starView)v.findViewById(R.id.starView);
		component.starView.object = this;
		component.starView.setTag(position);
		
		component.topGridView = (GridView)v.findViewById(R.id.sampleGridView);
		component.downGridView = (GridView)v.findViewById(R.id.photoGridView);
		
		
	}
	
	/**
	 * Chooses the visible answer control from obj.type and sets the quality and unquality icons
	 * plus the follow-up color (#ff0000 when failing, #4D4D4D otherwise). It then fills the texts,
	 * rebuilds both grids and locks editing outside Edit mode.
	 */
	public void setView(ETOInfoObj obj,Component component){
		
		if(obj.type.equals("TRUE-FALSE")){
			
			component.gouChaRelativeLayout.setVisibility(View.VISIBLE);
			component.starRelativeLayout.setVisibility(View.GONE);
			component.numberView.setVisibility(View.GONE);
			component.optionRelativeLayout.setVisibility(View.GONE);
			
			// Any passed value other than PASSED or DENIED, such as the WIP that the click
			// handlers set, shows the huiseyuangou and huiseyuancha backgrounds and no icon.
			if(obj.passed.equals("PASSED")){
				component.passedBtn.setBackgroundResource(R.drawable.lvseyuangou);//lvseyuangou
				component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);//huiseyuancha
				
				component.qualityImageView.setVisibility(View.VISIBLE);
				component.unqualityImageView.setVisibility(View.GONE);
				
				component.followUpEditText.setTextColor(Color.parseColor("#4D4D4D"));
				
			}else if(obj.passed.equals("DENIED")){
				component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);//huiseyuangou
				component.deniedBtn.setBackgroundResource(R.drawable.hongseyuancha);//hongseyuancha
				
				component.qualityImageView.setVisibility(View.GONE);
				component.unqualityImageView.setVisibility(View.VISIBLE);
				
				component.followUpEditText.setTextColor(Color.parseColor("#ff0000"));
				
			}else{
				component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);//huiseyuangou
				component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);//huiseyuancha
				
				component.qualityImageView.setVisibility(View.GONE);
				component.unqualityImageView.setVisibility(View.GONE);
				
				component.followUpEditText.setTextColor(Color.parseColor("#4D4D4D"));
			}
			
			
			
			
		}else if(obj.type.equals("STAR")){
			component.gouChaRelativeLayout.setVisibility(View.GONE);
			component.starRelativeLayout.setVisibility(View.VISIBLE);
			component.numberView.setVisibility(View.GONE);
			component.optionRelativeLayout.setVisibility(View.GONE);
			
			component.starView.setStarCount(obj.stars);
			
			// Passing needs a non-empty conformity threshold and stars at or above it. For
			// example, conformity "3" with 3.5 stars shows the quality icon, 2.5 stars shows the
			// unquality icon in red, and 0 stars (text "0.0") shows neither. An empty conformity
			// makes any nonzero rating count as failing.
			if(!ProjectUtil.Filter(obj.conformity).equals("") && obj.stars >= Double.valueOf(obj.conformity)){
				
				
				component.qualityImageView.setVisibility(View.VISIBLE);
				component.unqualityImageView.setVisibility(View.GONE);
				
				component.followUpEditText.setTextColor(Color.parseColor("#4D4D4D"));
				
					
			}else if(!String.valueOf(obj.stars).equals("0.0")){
				
				component.qualityImageView.setVisibility(View.GONE);
				component.unqualityImageView.setVisibility(View.VISIBLE);
				
				component.followUpEditText.setTextColor(Color.parseColor("#ff0000"));
				
			}else{
				
				component.qualityImageView.setVisibility(View.GONE);
				component.unqualityImageView.setVisibility(View.GONE);
				
				component.followUpEditText.setTextColor(Color.parseColor("#4D4D4D"));
				
			}
			
		}else if(obj.type.equals("SCORE")){
			component.gouChaRelativeLayout.setVisibility(View.GONE);
			component.starRelativeLayout.setVisibility(View.GONE);
			component.numberView.setVisibility(View.VISIBLE);
			component.optionRelativeLayout.setVisibility(View.GONE);
			
			component.numberView.setSelectCount((int)obj.score);

			// Same rule as STAR applied to score: a value at or above conformity passes, any other
			// value whose text is not "0.0" fails, and zero shows no icon.
			if(!ProjectUtil.Filter(obj.conformity).equals("") &&  obj.score >= Double.valueOf(obj.conformity)){
				
				component.qualityImageView.setVisibility(View.VISIBLE);
				component.unqualityImageView.setVisibility(View.GONE);
				
				
				component.followUpEditText.setTextColor(Color.parseColor("#4D4D4D"));
				
			}else if(!String.valueOf(obj.score).equals("0.0")){
				
				component.qualityImageView.setVisibility(View.GONE);
				component.unqualityImageView.setVisibility(View.VISIBLE);
				
				component.followUpEditText.setTextColor(Color.parseColor("#ff0000"));
				
			}else{
				
				component.qualityImageView.setVisibility(View.GONE);
				component.unqualityImageView.setVisibility(View.GONE);
				
				component.followUpEditText.setTextColor(Color.parseColor("#4D4D4D"));
			}
			
			
			
			
		}else if(obj.type.equals("OPTION")){
			component.gouChaRelativeLayout.setVisibility(View.GONE);
			component.starRelativeLayout.setVisibility(View.GONE);
			component.numberView.setVisibility(View.GONE);
			component.optionRelativeLayout.setVisibility(View.VISIBLE);
			
			// When checkString rejects option_id, a placeholder prompt appears in the old-select
			// color; otherwise the chosen option's title is shown, which needs optionObj to be
			// set.
			if(!ViewBusiness.checkString(obj.option_id, 0)){
				component.optionTextView.setText("请选择检查结果");
				component.optionTextView.setTextColor(context.getResources().getColor(R.color.inspectionOldSelectColor));
			}else{
				component.optionTextView.setText(obj.optionObj.title);
				component.optionTextView.setTextColor(context.getResources().getColor(R.color.inspectionTitleColor));
			}
			
			
			
			if(ProjectUtil.Filter(obj.option_id).equals("")){//没选
				component.scoreTextView.setVisibility(View.GONE);
			}else{
				// Shows "0 分" when the item's maximum option score or the chosen option's score is
				// zero, and otherwise the option's own score, e.g. score "5" gives "5 分".
				if(obj.maxOptionScore == 0 || Double.valueOf(obj.optionObj.score) == 0){
					component.scoreTextView.setText("0 分");
					
					component.scoreTextView.setVisibility(View.VISIBLE);
				}else{
					
					component.scoreTextView.setText(obj.optionObj.score + " 分");
					
					component.scoreTextView.setVisibility(View.VISIBLE);
				}
				
			}
			
			// With an option chosen, pass or fail comes from optionObj.score compared with
			// conformity; an empty conformity marks any chosen option as failing.
			if(!ProjectUtil.Filter(obj.option_id).equals("")){
				
				if(!ProjectUtil.Filter(obj.conformity).equals("") && Double.valueOf(obj.optionObj.score) >= Double.valueOf(obj.conformity)){
					component.qualityImageView.setVisibility(View.VISIBLE);
					component.unqualityImageView.setVisibility(View.GONE);
					
					component.followUpEditText.setTextColor(Color.parseColor("#4D4D4D"));
					
				}else{
					component.qualityImageView.setVisibility(View.GONE);
					component.unqualityImageView.setVisibility(View.VISIBLE);
					
					component.followUpEditText.setTextColor(Color.parseColor("#ff0000"));
					
				}
				
			}else{
				
				component.qualityImageView.setVisibility(View.GONE);
				component.unqualityImageView.setVisibility(View.GONE);
				
				component.followUpEditText.setTextColor(Color.parseColor("#4D4D4D"));
			}
			
			
			if(typeStr.equals("Edit")){
				component.rightArrowImageView.setVisibility(View.VISIBLE);
			}else{
				component.rightArrowImageView.setVisibility(View.GONE);
			}
			
		}else{
			
			// Unrecognised types hide the star, number and option controls and both icons, but
			// leave gouChaRelativeLayout and the follow-up color as they were.
			component.starRelativeLayout.setVisibility(View.GONE);
			component.numberView.setVisibility(View.GONE);
			component.optionRelativeLayout.setVisibility(View.GONE);
			
			component.qualityImageView.setVisibility(View.GONE);
			component.unqualityImageView.setVisibility(View.GONE);
		}
		
		
		
		
		component.titleTextView.setText(obj.title);
		component.demandTextView.setText(obj.sub_title);
		
		
		component.followUpEditText.setText(obj.followup);
		
		
		
		
		// Both grid adapters take the row position from passedBtn's tag, set in getView(View,int).
		InspectionItemsTopGridSecondViewAdapter topInspectionItemsTopGridViewAdapter = new InspectionItemsTopGridSecondViewAdapter(context, obj.sampleArray,"top",(Integer)component.passedBtn.getTag());
		
		// Stores an adapter only while the list is shorter than position + 1. For example,
		// position 2 with two stored adds one, while a later rebind of position 2 finds three
		// stored and keeps the first.
		if(topAdpaterArray.size() < (Integer)component.passedBtn.getTag() + 1){
			topAdpaterArray.add(topInspectionItemsTopGridViewAdapter);
		}
		
		component.topGridView.setAdapter(topInspectionItemsTopGridViewAdapter);
		
		
		InspectionItemsTopGridSecondViewAdapter downInspectionItemsTopGridViewAdapter = new InspectionItemsTopGridSecondViewAdapter(context, obj.photoArray,"down",(Integer)component.passedBtn.getTag());
		
		if(downAdpaterArray.size() < (Integer)component.passedBtn.getTag() + 1){
			downAdpaterArray.add(downInspectionItemsTopGridViewAdapter);
		}
		
		component.downGridView.setAdapter(downInspectionItemsTopGridViewAdapter);


		// Locking runs on every bind, so a reused row in these modes stays read-only.
		if(typeStr.equals("Add") || typeStr.equals("OnlyRead")){
			
			component.numberView.canEdit = false;
			component.starView.canMove = false;
			
			component.starRelativeLayout.setEnabled(false);
			component.followUpEditText.setEnabled(false);
		}
		

		
	}
	
	/**
	 * Keeps the item's follow-up in step with the field: each change copies the whole text into
	 * obj.followup, while beforeTextChanged only logs.
	 */
	class EditTextInfoChangedListener implements TextWatcher {
		
		Context context;
		EditText followUpEditText;
		ETOInfoObj obj;
	 
		public EditTextInfoChangedListener(EditText followUpEditText,Context context,ETOInfoObj obj) {
			this.followUpEditText = followUpEditText;
			this.context = context;
			this.obj = obj;
		}
	 
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	 
			Log.v("beforeTextChanged---", String.valueOf(s));
			Log.v("start  输入文字的数量 ---", String.valueOf(start));
			Log.v("count  当前输入的数量 ---", String.valueOf(count));
			Log.v("after  当前输入的数量 ---", String.valueOf(after));
	 
		}
	 
		@Override
		public void onTextChanged(CharSequence text, int start, int before,
				int count) {
			
			obj.followup = String.valueOf(text);
			
		}
	 
		@Override
		public void afterTextChanged(Editable text) {
	 
			
		}
	 
	}
	

	/**
	 * Wires the pass, deny and option clicks; each handler reads the position back from the
	 * clicked view's tag.
	 */
	public void  setListener(Component component){
		component.passedBtn.setOnClickListener(passed);
		component.deniedBtn.setOnClickListener(denied);
		
		component.optionRelativeLayout.setOnClickListener(optionRelativeLayout);
	}
	
	
	/**
	 * Asks the hosting EvaluationOfTutoringActivity for the tapped row's option list, so editable
	 * OPTION rows need that activity as the context.
	 */
	View.OnClickListener optionRelativeLayout = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			int tag = (Integer) v.getTag();
			
			((EvaluationOfTutoringActivity)context).getOptionList(tag);

		}
	};
	
	/**
	 * Toggles PASSED: a tap on an already passed item returns it to WIP with no icon, and from any
	 * other state it becomes PASSED with the quality icon. It repaints the cached Component for
	 * that position directly instead of rebinding.
	 */
	View.OnClickListener passed = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			int tag = (Integer) v.getTag();
			
			ETOInfoObj obj = (ETOInfoObj) array.get(tag);
			
			Component separateComponent = (Component)componentArray.get(tag);
			
			if(obj.passed.equals("PASSED")){
				
				separateComponent.qualityImageView.setVisibility(View.GONE);
				separateComponent.unqualityImageView.setVisibility(View.GONE);
				
				separateComponent.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
				separateComponent.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);//huiseyuancha
				
				obj.passed = "WIP";
				
			}else{
				
				obj.passed = "PASSED";
				
				separateComponent.qualityImageView.setVisibility(View.VISIBLE);
				separateComponent.unqualityImageView.setVisibility(View.GONE);
				
				separateComponent.passedBtn.setBackgroundResource(R.drawable.lvseyuangou);//lvseyuangou
				separateComponent.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);//huiseyuancha
				
			}
			
			
		}}; 
		
		
		/**
		 * Mirror of passed for DENIED: a tap on a denied item clears it to WIP, and otherwise it
		 * becomes DENIED with the hongseyuancha background and the unquality icon.
		 */
		View.OnClickListener denied = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int tag = (Integer) v.getTag();
				
				ETOInfoObj obj = (ETOInfoObj) array.get(tag);
				
				Component separateComponent = (Component)componentArray.get(tag);
				
				if(obj.passed.equals("DENIED")){
					
					separateComponent.qualityImageView.setVisibility(View.GONE);
					separateComponent.unqualityImageView.setVisibility(View.GONE);
					
					separateComponent.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);//huiseyuangou
					separateComponent.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);//huiseyuancha
					obj.passed = "WIP";
				}else{
					
					obj.passed = "DENIED";
					
					separateComponent.qualityImageView.setVisibility(View.GONE);
					separateComponent.unqualityImageView.setVisibility(View.VISIBLE);
					
					separateComponent.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);//huiseyuangou
					separateComponent.deniedBtn.setBackgroundResource(R.drawable.hongseyuancha);//hongseyuancha
					
				}
				
				
				
				
			}};

			/**
			 * Accepts a HashMap with "tag" (row position as Integer), "type" ("star" or "number")
			 * and "count", then stores count in the matching item field: a Double for stars, an
			 * Integer for score. Only the data changes, and icons refresh on the next setView.
			 * Other objects and other type strings are ignored.
			 */
			@Override
			public void callBackAnyAction(Object object) {
				
				if(object instanceof HashMap){
					
					HashMap map = (HashMap) object;
					
					int position = (Integer) map.get("tag");
					
					String type = (String) map.get("type");
					
					ETOInfoObj obj = (ETOInfoObj) array.get(position);
					
					if(type.equals("star")){
						
						double count = (Double)map.get("count");
						
						obj.stars = count;
						
					}else if(type.equals("number")){
						
						int count = (Integer)map.get("count");
						
						obj.score = count;
					}
					
					
				}
				
			} 
			
}

/*
 * Builds one list row for each check item in an InspectionCheckItemObj, showing pass/deny buttons,
 * a star view, a number view or an option picker according to the item's type, together with two
 * image grids and a comment field. The public getView inflates a fresh row, fills a Component
 * holder through the private getView, paints it from the item through setView and, only when
 * typeStr is "Edit", attaches click listeners and a TextWatcher. Edits go straight back into the
 * item objects in obj.dataArray: the buttons change passed, the TextWatcher writes comments, and
 * starView and numberView report through callBackAnyAction, which writes stars or score. Each
 * widget and listener finds its item through the row position stored in a view tag, and option
 * rows hand that position to the hosting activity.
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
import com.nornemex.app.Activity.InspectionStopSecondPages.InspectionItemsSecondActivtiy;
import com.nornemex.app.Activity.InspectionStopSecondPages.numberView;
import com.nornemex.app.Activity.InspectionStopSecondPages.starView;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemObj;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class InspectionItemsSecondAdapter extends BaseAdapter implements CallBackAnyDelegate {
    /**
     * Holder of the row most recently built by getView; it is replaced on every call, so the
     * button listeners read their own row's holder from the convertView tag rather than from this
     * field.
     */
    public Component component;
    private int  mTouchItemPosition =-1;
    /**
     * Mode string; "Edit" enables listeners and the TextWatcher, while "Add" and "OnlyRead" lock
     * the number view, star view and comment field in setView. The constructor always overwrites
     * this default.
     */
    private String typeStr = "Edit";
    /**
     * Sample-image grid adapters. setView appends one only while the list holds fewer than
     * position+1 entries, so when rows are first built in order 0, 1, 2 each index lines up with
     * its row and later rebuilds of a row are not stored.
     */
    private ArrayList topAdpaterArray = new ArrayList();
    /**
     * Photo grid adapters, filled under the same append rule as topAdpaterArray.
     */
    private ArrayList downAdpaterArray = new ArrayList();
    /**
     * Shared by all option rows: the row position comes from the tag set in the private getView,
     * and the Context must be an InspectionItemsSecondActivtiy or the cast throws
     * ClassCastException.
     */
    View.OnClickListener optionRelativeLayout = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag  = (Integer)v.getTag();
            ((InspectionItemsSecondActivtiy)context).getOptionList(tag);
        }
    };

    private Context context;
    private InspectionCheckItemObj obj;
    private LayoutInflater layoutInflater;

    /**
     * obj supplies dataArray, whose elements are read as InspectionCheckItemInfoObj; type becomes
     * the mode kept in typeStr.
     */
    public InspectionItemsSecondAdapter(Context context,InspectionCheckItemObj obj,String type) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.typeStr = type;
        this.obj = obj;
    }

    /**
     * Hands out the field itself, so callers see adapters that setView appends later.
     */
    public ArrayList getDownAdpaterArray() {
        return downAdpaterArray;
    }

    /**
     * Only swaps the data source; rows already on screen keep their old content until the list
     * asks for views again.
     */
    public void setObj(InspectionCheckItemObj obj) {
        this.obj = obj;
    }

    @Override
    public int getCount() {
        return obj.dataArray.size();
    }

    @Override
    public Object getItem(int position) {
        return obj.dataArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The recycled convertView is ignored and a new row is inflated on every call, so each row
     * gets its own new listeners and TextWatcher.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InspectionCheckItemInfoObj o = (InspectionCheckItemInfoObj)obj.dataArray.get(position);
        component = new Component();

        convertView = layoutInflater.inflate(R.layout.inspection_items_second_layout, null);

        // The holder must be filled first, because that step puts the position tags on the views,
        // and setView reads passedBtn's tag as the row index.
        getView(convertView,position);
        // Storing the holder as the row's tag lets the pass/deny listeners recover this row's
        // widgets after the component field has moved on to another row.
        convertView.setTag(component);

        component = (Component)convertView.getTag();
        setView(o,component);
        if(typeStr.equals("Edit")){
            setListener(component,convertView);
            // The watcher is bound to this position and copies every change of the text into that
            // item's comments.
            component.followUpEditText.addTextChangedListener(new EditTextInfoChangedListener(component.followUpEditText , context,position));
        }
        return convertView;
    }

    /**
     * Looks up each child view into component. It tags deniedBtn, passedBtn, numberView,
     * optionRelativeLayout and starView with the row position, and sets this adapter as the object
     * of numberView and starView so that they can report values through callBackAnyAction.
     */
    private void getView(View convertView,int position) {
        component.qualityImageView = (ImageView) convertView.findViewById(R.id.qualityImageView);
        component.unqualityImageView = (ImageView) convertView.findViewById(R.id.unqualityImageView);
        component.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        component.deniedBtn = (ImageButton) convertView.findViewById(R.id.deniedBtn);
        component.deniedBtn.setTag(position);

        component.passedBtn = (ImageButton) convertView.findViewById(R.id.passedBtn);
        component.passedBtn.setTag(position);
        component.contentTextView = (TextView) convertView.findViewById(R.id.contentTextView);

        component.gouChaRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.gouChaRelativeLayout);
        component.numberView = (numberView) convertView.findViewById(R.id.numberView);
        component.numberView.object = this;
        component.numberView.setTag(position);
        component.starRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.starRelativeLayout);
        component.optionRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.optionRelativeLayout);
        component.optionRelativeLayout.setTag(position);
        component.optionTextView = (TextView) convertView.findViewById(R.id.optionTextView);

        component.scoreTextView = (TextView) convertView.findViewById(R.id.scoreTextView);
        component.rightArrowImageView = (ImageView) convertView.findViewById(R.id.rightArrowImageView);
        component.followUpEditText = (EditText) convertView.findViewById(R.id.editTextView);

        component.starView = (starView) convertView.findViewById(R.id.starView);
        component.starView.object = this;
        component.starView.setTag(position);

        component.topGridView = (GridView) convertView.findViewById(R.id.topGridView);
        component.downGridView = (GridView) convertView.findViewById(R.id.downGridView);

    }

    /**
     * The item's type picks which input area is visible, and the item's state picks the quality or
     * unquality mark and the comment colour: #4D4D4D normally and #ff0000 when the item fails.
     */
    private void setView(InspectionCheckItemInfoObj obj,Component component) {
        component.followUpEditText.setText(obj.comments);

        // For this type, passed holds "PASSED", "DENIED" or any other value, which shows neither
        // mark and leaves both buttons in their unselected drawables.
        if(obj.type.equals("TRUE-FALSE")){
            component.gouChaRelativeLayout.setVisibility(View.VISIBLE);
            component.starRelativeLayout.setVisibility(View.GONE);
            component.numberView.setVisibility(View.GONE);
            component.optionRelativeLayout.setVisibility(View.GONE);
            if(obj.passed.equals("PASSED")){
                component.passedBtn.setBackgroundResource(R.drawable.lvseyuangou);
                component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
                component.qualityImageView.setVisibility(View.VISIBLE);
                component.unqualityImageView.setVisibility(View.GONE);
                component.followUpEditText.setTextColor(Color .parseColor("#4D4D4D"));
            }else if(obj.passed.equals("DENIED")){
                component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                component.deniedBtn.setBackgroundResource(R.drawable.hongseyuancha);
                component.qualityImageView.setVisibility(View.GONE);
                component.unqualityImageView.setVisibility(View.VISIBLE);
                component.followUpEditText.setTextColor(Color .parseColor("#ff0000"));
            }else{
                component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
                component.qualityImageView.setVisibility(View.GONE);
                component.unqualityImageView.setVisibility(View.GONE);
                component.followUpEditText.setTextColor(Color .parseColor("#4D4D4D"));
            }

        }else if(obj.type.equals("STAR")){
            component.gouChaRelativeLayout.setVisibility(View.GONE);
            component.starRelativeLayout.setVisibility(View.VISIBLE);
            component.numberView.setVisibility(View.GONE);
            component.optionRelativeLayout.setVisibility(View.GONE);

            component.starView.setStarCount(obj.stars);
            // Passing means stars at or above the numeric conformity. For example, with conformity
            // "3", stars 3.5 shows the quality mark, 2.0 shows the unquality mark and red text,
            // and 0.0 shows neither. A blank conformity skips straight to the next test, and a
            // non-numeric one makes Double.valueOf throw NumberFormatException.
            if(!ProjectUtil.Filter(obj.conformity).equals("") && obj.stars >= Double.valueOf(obj.conformity)){
                component.qualityImageView.setVisibility(View.VISIBLE);
                component.unqualityImageView.setVisibility(View.GONE);
                component.followUpEditText.setTextColor(Color .parseColor("#4D4D4D"));
            }else if(!String.valueOf(obj.stars).equals("0.0")){
                component.qualityImageView.setVisibility(View.GONE);
                component.unqualityImageView.setVisibility(View.VISIBLE);
                component.followUpEditText.setTextColor(Color .parseColor("#ff0000"));
            }else {
                component.qualityImageView.setVisibility(View.GONE);
                component.unqualityImageView.setVisibility(View.GONE);
                component.followUpEditText.setTextColor(Color .parseColor("#4D4D4D"));

            }

        }else if(obj.type.equals("SCORE")){
            component.gouChaRelativeLayout.setVisibility(View.GONE);
            component.starRelativeLayout.setVisibility(View.GONE);
            component.numberView.setVisibility(View.VISIBLE);
            component.optionRelativeLayout.setVisibility(View.GONE);
            // numberView receives the score cut to an int, while the pass test below compares the
            // full double.
            component.numberView.setSelectCount((int)obj.score);
            if(!ProjectUtil.Filter(obj.conformity).equals("") && obj.score >= Double.valueOf(obj.conformity)){
                component.qualityImageView.setVisibility(View.VISIBLE);
                component.unqualityImageView.setVisibility(View.GONE);
                component.followUpEditText.setTextColor(Color .parseColor("#4D4D4D"));
            }else if(!String.valueOf(obj.score).equals("0.0")){
                component.qualityImageView.setVisibility(View.GONE);
                component.unqualityImageView.setVisibility(View.VISIBLE);
                component.followUpEditText.setTextColor(Color .parseColor("#ff0000"));
            }else{
                component.qualityImageView.setVisibility(View.GONE);
                component.unqualityImageView.setVisibility(View.GONE);
                component.followUpEditText.setTextColor(Color .parseColor("#4D4D4D"));
            }

        }else if (obj.type.equals("OPTION")){
            component.gouChaRelativeLayout.setVisibility(View.GONE);
            component.starRelativeLayout.setVisibility(View.GONE);
            component.numberView.setVisibility(View.GONE);
            component.optionRelativeLayout.setVisibility(View.VISIBLE);

            // The title comes from optionObj whenever option_id passes checkString, so optionObj
            // has to be set in that case.
            if (!ViewBusiness.checkString(obj.option_id, 0)) {
                component.optionTextView.setText("请选择检查结果");
                component.optionTextView.setTextColor(context.getResources().getColor(R.color.inspectionOldSelectColor));

            } else {
                component.optionTextView.setText(obj.optionObj.title);
                component.optionTextView.setTextColor(context.getResources().getColor(R.color.inspectionTitleColor));

            }
            // The score label is hidden with no option chosen. It shows "0 分" when maxOptionScore
            // is 0 or the option score parses to 0, and otherwise shows the option's score text.
            if(ProjectUtil.Filter(obj.option_id).equals("")){
                component.scoreTextView.setVisibility(View.GONE);
            }else if(obj.maxOptionScore == 0 || Double.valueOf(obj.optionObj.score) == 0){
                component.scoreTextView.setText("0 分");
                component.scoreTextView.setVisibility(View.VISIBLE);
            }else {
                component.scoreTextView.setText(obj.optionObj.score + " 分");
                component.scoreTextView.setVisibility(View.VISIBLE);
            }

            if(ProjectUtil.Filter(obj.option_id).equals("")){
                component.qualityImageView.setVisibility(View.GONE);
                component.unqualityImageView.setVisibility(View.GONE);
                component.followUpEditText.setTextColor(Color .parseColor("#4D4D4D"));
            }else if(!ProjectUtil.Filter(obj.conformity).equals("") && Double.valueOf(obj.optionObj.score) >= Double.valueOf(obj.conformity)){
                component.qualityImageView.setVisibility(View.VISIBLE);
                component.unqualityImageView.setVisibility(View.GONE);
                component.followUpEditText.setTextColor(Color .parseColor("#4D4D4D"));
            }else{
                component.qualityImageView.setVisibility(View.GONE);
                component.unqualityImageView.setVisibility(View.VISIBLE);
                component.followUpEditText.setTextColor(Color .parseColor("#ff0000"));
            }

            if(typeStr.equals("Edit")){
                component.rightArrowImageView.setVisibility(View.VISIBLE);
            }else {
                component.rightArrowImageView.setVisibility(View.GONE);
            }

        }else{
            // Unknown types hide the star, number and option areas and both marks;
            // gouChaRelativeLayout keeps the visibility the freshly inflated layout gives it.
            component.starRelativeLayout.setVisibility(View.GONE);
            component.numberView.setVisibility(View.GONE);
            component.optionRelativeLayout.setVisibility(View.GONE);
            component.qualityImageView.setVisibility(View.GONE);
            component.unqualityImageView.setVisibility(View.GONE);
        }

        component.titleTextView.setText(obj.title);
        component.contentTextView.setText(ProjectUtil.Filter(obj.sub_title));
        component.followUpEditText.setText(obj.comments);

        // Both grid adapters take the row index from passedBtn's tag, which the private getView
        // has set to the position.
        InspectionItemsTopGridSecondViewAdapter topInspectionItemsTopGridViewAdapter = new InspectionItemsTopGridSecondViewAdapter(context, obj.sampleArray,"top",(Integer)component.passedBtn.getTag());
        if(topAdpaterArray.size() < (Integer)component.passedBtn.getTag() + 1){
            topAdpaterArray.add(topInspectionItemsTopGridViewAdapter);
        }
        component.topGridView.setAdapter(topInspectionItemsTopGridViewAdapter);

        InspectionItemsTopGridSecondViewAdapter downInspectionItemsTopGridViewAdapter = new InspectionItemsTopGridSecondViewAdapter(context, obj.photoArray,"down",(Integer)component.passedBtn.getTag());
        if(downAdpaterArray.size() < (Integer)component.passedBtn.getTag() + 1){
            downAdpaterArray.add(downInspectionItemsTopGridViewAdapter);
        }
        component.downGridView.setAdapter(downInspectionItemsTopGridViewAdapter);
        // The photo grid height is ceil(n/3) rows of (screen width - 20)/3 each. For example,
        // width 1080 with 4 photos gives 2 rows of 353, so a height of 706. With no photos the
        // layout's own height is kept.
        ViewGroup.LayoutParams params1 = component.downGridView.getLayoutParams();
        if(obj.photoArray.size() > 0){
            int i = obj.photoArray.size() % 3;
            int count = obj.photoArray.size()/3;
            if(i != 0){
                count = count + 1;
            }
            params1.height = ((ViewBusiness.getWidth(context) - 20)/3) * count;
        }
        component.downGridView.setLayoutParams(params1);

        // These modes lock the inputs here; their listeners are never attached anyway, because
        // getView wires them only in "Edit" mode.
        if(typeStr.equals("Add") || typeStr.equals("OnlyRead")){
            component.numberView.canEdit = false;
            component.starView.canMove = false;
            component.starRelativeLayout.setEnabled(false);
            component.followUpEditText.setEnabled(false);
        }

    }

    /**
     * Each handler re-reads the position from the clicked button's tag and the holder from
     * convertView's tag, then updates both the item and the row's widgets directly without
     * redrawing the list.
     */
    private void setListener(final Component component, final View convertView) {
        component.passedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer)v.getTag();
                InspectionCheckItemInfoObj o = (InspectionCheckItemInfoObj)obj.dataArray.get(position);
                Component component  = (Component)convertView.getTag();
                // Pressing pass on an item that is already PASSED clears it to "WIP"; otherwise
                // the item becomes PASSED. The comment colour is not touched here and only changes
                // when setView runs again.
                if(o.passed.equals("PASSED")){
                    component.qualityImageView.setVisibility(View.GONE);
                    component.unqualityImageView.setVisibility(View.GONE);
                    component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                    component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
                    o.passed = "WIP";
                }else{
                    o.passed = "PASSED";
                    component.qualityImageView.setVisibility(View.VISIBLE);
                    component.unqualityImageView.setVisibility(View.GONE);
                    component.passedBtn.setBackgroundResource(R.drawable.lvseyuangou);
                    component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);

                }
            }
        });
        component.deniedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer)v.getTag();
                InspectionCheckItemInfoObj o = (InspectionCheckItemInfoObj)obj.dataArray.get(position);
                Component component  = (Component)convertView.getTag();
                // This mirrors the pass button: pressing it on an item that is already DENIED
                // clears it to "WIP", and otherwise the item becomes DENIED.
                if(o.passed.equals("DENIED")){
                    component.qualityImageView.setVisibility(View.GONE);
                    component.unqualityImageView.setVisibility(View.GONE);
                    component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                    component.deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
                    o.passed = "WIP";
                }else{
                    o.passed = "DENIED";
                    component.qualityImageView.setVisibility(View.GONE);
                    component.unqualityImageView.setVisibility(View.VISIBLE);
                    component.passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                    component.deniedBtn.setBackgroundResource(R.drawable.hongseyuancha);
                }
            }
        });
        component.optionRelativeLayout.setOnClickListener(optionRelativeLayout);
    }


    @Override
    public void callBackAnyAction(Object object) {
        if(object instanceof HashMap){
            HashMap map = (HashMap)object;
            int tag = (Integer)map.get("tag");
            String type = (String)map.get("type");
            InspectionCheckItemInfoObj o = (InspectionCheckItemInfoObj)obj.dataArray.get(tag);
            if(type.equals("star")){
                double count = (Double)map.get("count");
                o.stars = count;
            }else if(type.equals("number")){
                int count = (Integer)map.get("count");
                o.score = count;
            }
        }
    }


    /**
     * TextWatcher tied to one row position; only onTextChanged changes state, and it copies the
     * whole current text into that item's comments.
     */
    class EditTextInfoChangedListener implements TextWatcher {

        EditText editTextInfo;
        Context contextInfo;
        int position;

        public EditTextInfoChangedListener(EditText editText , Context context , int position){
            super();
            editTextInfo = editText;
            contextInfo = context;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The callbacks log the change arguments and, apart from onTextChanged, have no other
            // effect.
            Log.v("beforeTextChanged---" , String.valueOf(s));
            Log.v("start  输入文字的数量 ---",String.valueOf(start));
            Log.v("count  当前输入的数量 ---",String.valueOf(count));
            Log.v("after  当前输入的数量 ---",String.valueOf(after));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.v("onTextChanged---" , String.valueOf(s));
            InspectionCheckItemInfoObj o = (InspectionCheckItemInfoObj)obj.dataArray.get(position);
            o.comments=String.valueOf(s);
            Log.v("start  输入文字的数量  ---",String.valueOf(start));
            Log.v("before 之前输入的数量  ---",String.valueOf(before));
            Log.v("count  当前输入的数量  ---",String.valueOf(count));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * View holder for one row, filled by the private getView and stored as the row view's tag.
     */
    public class Component{
        public ImageView qualityImageView,unqualityImageView;
        public TextView titleTextView;
        public ImageButton deniedBtn,passedBtn;
        public TextView contentTextView;
        public RelativeLayout gouChaRelativeLayout;
        public numberView numberView;
        public RelativeLayout starRelativeLayout;
        public RelativeLayout optionRelativeLayout;
        public TextView optionTextView;
        public TextView scoreTextView;
        public ImageView rightArrowImageView;
        public EditText followUpEditText;
        public starView starView;
        public GridView topGridView,downGridView;
    }
}

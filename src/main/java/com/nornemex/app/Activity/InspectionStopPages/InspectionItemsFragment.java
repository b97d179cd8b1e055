/*
 * Displays and edits one inspection item as a lazily loaded page: title, requirement text, a
 * comment box, a sample grid, a photo grid, and pass and deny toggles. Arguments read in onCreate
 * fill obj, inspectionObj, position and isSelf. When the base class calls lazyLoad, the views are
 * bound, setView fills them and setListener wires the toggles and the comment watcher. The passed
 * string on obj.inspectionItem (PASSED, DENIED, or anything else, with WIP set after un-toggling)
 * decides the icons, whether the comment box is enabled and whether the photo adapter may edit.
 * User changes are written straight into obj's fields.
 */
package com.nornemex.app.Activity.InspectionStopPages;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.NewStorePages.LazyLoadFragment;
import com.nornemex.app.BussinessLayer.BusinessObject.ItemsObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.InspectionItemsTopGridViewAdapter;

import java.util.ArrayList;

public class InspectionItemsFragment extends LazyLoadFragment{
    public TextView titleTextView;
    public TextView contentTextView;
    public ImageView qualityImageView;
    public GridView topGridView;
    public EditText editTextView;
    public GridView downGridView;
    public ImageButton deniedBtn;
    public ImageButton passedBtn;
    /**
     * Position of the page whose comment box was last touched; -1 means none, so focus is restored
     * only after a touch on this page's box.
     */
    private int mTouchItemPosition     = -1;

    /**
     * When false, the final step of setInspectionItemsFragmentContentView disables the comment
     * box, both toggles and photo editing.
     */
    public boolean isSelf = true;
    /**
     * Compared against "OnlyRead" as a third read-only trigger, alongside a completed inspection
     * and isSelf being false.
     */
    private String typeStr = "Edit";
    public boolean isLoad  = false;
    /**
     * These defaults keep the fields non-null when the fragment has no arguments; getContent
     * replaces both when a bundle is present.
     */
    public ItemsObj obj = new ItemsObj();
    public rms_inspection inspectionObj = new rms_inspection();

    /**
     * Index of this page, used to match the touched-box position and to cap how many adapters the
     * lists below keep.
     */
    public int position = 0;

    /**
     * Adapters kept for the two grids; the toggle handlers and the lock step change editing on the
     * last entry of the photo list.
     */
    private ArrayList topAdpaterArray = new ArrayList();
    private ArrayList downAdpaterArray = new ArrayList();


    @Override
    public int setContentView() {
        return R.layout.inspection_items_fragment_layout;
    }


    /**
     * Arguments are read here, before any view exists, so the data is in place when lazyLoad fills
     * the page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取信息
        getContent();
    }

    @Override
    protected void lazyLoad() {
        isLoad = true;
        // Binding must come first, since setView and setListener use the view fields found here.
        getInspectionItemsFragmentContentView();
        setInspectionItemsFragmentContentView();

    }

    @Override
    protected void stopLoad() {

        Log.d("LazyLoadFragment", "Fragment1已经对用户不可见，可以停止加载数据");

    }

    /**
     * With no bundle the defaults stay. A bundle lacking a key yields null for either
     * serializable, 0 for position and false for isSelf, and a false isSelf makes the page
     * read-only.
     */
    private void getContent(){
        Bundle bundle=getArguments();
        if (bundle!=null){
            obj = (ItemsObj) bundle.getSerializable("ItemsObj");
            inspectionObj = (rms_inspection) bundle.getSerializable("inspectionObj");
            this.position = bundle.getInt("position");
            this.isSelf = bundle.getBoolean("isSelf");
        }
    }


    public void getInspectionItemsFragmentContentView(){
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        contentTextView = (TextView) findViewById(R.id.contentTextView);
        topGridView = (GridView) findViewById(R.id.topGridView);
        editTextView = (EditText) findViewById(R.id.editTextView);
        downGridView = (GridView) findViewById(R.id.downGridView);
        qualityImageView = (ImageView) findViewById(R.id.qualityImageView);

        deniedBtn = (ImageButton) findViewById(R.id.deniedBtn);
        passedBtn = (ImageButton) findViewById(R.id.passedBtn);
    }

    /**
     * Fills and wires the page, then sets focus and applies the read-only lock. The lock runs last
     * so it overrides the enabled states chosen by setView and setListener.
     */
    public void setInspectionItemsFragmentContentView(){
        setView();
        setListener();

        try {
            // Only the page the user last touched gets focus with the caret at the end of its
            // text; every other page clears focus.
            if (mTouchItemPosition == position) {
                editTextView.requestFocus();
                editTextView.setSelection(editTextView.getText().length());
            } else {
                editTextView.clearFocus();
            }
            // A completed inspection (completed "T"), isSelf false or OnlyRead mode disables photo
            // editing, the comment box and both toggles. These steps sit in a catch-all, so any
            // exception skips what remains of them.
            if (inspectionObj.completed.equals("T")||!isSelf||typeStr.equals("OnlyRead")) {
                ((InspectionItemsTopGridViewAdapter) downAdpaterArray.get(downAdpaterArray.size() - 1)).canEdit = false;
                editTextView.setEnabled(false);
                deniedBtn.setEnabled(false);
                passedBtn.setEnabled(false);
            }
        }catch (Exception ee){

        }
    }

    /**
     * Maps the passed state to visuals. PASSED shows the quality mark and a green check and
     * disables the comment box; DENIED shows a red cross; any other value greys both icons. The
     * whole body is one try, so an exception in any step skips the steps after it.
     */
    public void setView(){
        try {
            if (obj.inspectionItem.passed.equals("PASSED")) {
                qualityImageView.setVisibility(View.VISIBLE);
                editTextView.setEnabled(false);
                passedBtn.setBackgroundResource(R.drawable.lvseyuangou);
                deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
            } else if (obj.inspectionItem.passed.equals("DENIED")) {
                qualityImageView.setVisibility(View.INVISIBLE);
                editTextView.setEnabled(true);
                passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                deniedBtn.setBackgroundResource(R.drawable.hongseyuancha);
            } else {
                qualityImageView.setVisibility(View.INVISIBLE);
                editTextView.setEnabled(true);
                passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
            }

            titleTextView.setText(obj.dicObj.value2);
            contentTextView.setText("要求：" + obj.dicObj.value3);
            editTextView.setText(obj.inspectionItem.comments);

            //第一个表格
            InspectionItemsTopGridViewAdapter topInspectionItemsTopGridViewAdapter = new InspectionItemsTopGridViewAdapter(getContext(), obj.sampleArray, "top", position, inspectionObj);
            // The new adapter is added only while the list is shorter than position+1. With
            // position 0 only the first adapter created is kept; with position 2, up to three
            // accumulate across reloads.
            if (topAdpaterArray.size() < (position + 1)) {
                topAdpaterArray.add(topInspectionItemsTopGridViewAdapter);
            }
            topGridView.setAdapter(topInspectionItemsTopGridViewAdapter);
            ViewGroup.LayoutParams topParam = topGridView.getLayoutParams();
            // Sizes the grid as three per row: rows = ceil(n/3), and each row is a third of
            // (ViewBusiness.getWidth - 20). For example, 7 samples with width 1080: 7/3=2, plus 1
            // for the remainder, gives 3 rows; 1060/3=353, so the height is 1059. An empty list
            // keeps the layout's own height.
            if (obj.sampleArray.size() > 0) {
                int cnu = obj.sampleArray.size() % 3;
                int cnu2 = obj.sampleArray.size() / 3;
                if (cnu != 0) {
                    cnu2 = cnu2 + 1;
                }
                topParam.height = ((ViewBusiness.getWidth(getContext()) - 20) / 3) * cnu2;
            }
            topGridView.setLayoutParams(topParam);

            //第二个表格
            InspectionItemsTopGridViewAdapter downInspectionItemsTopGridViewAdapter = new InspectionItemsTopGridViewAdapter(getContext(), obj.photoArray, "down", position, inspectionObj);
            if (downAdpaterArray.size() < (position + 1)) {
                downAdpaterArray.add(downInspectionItemsTopGridViewAdapter);
            }
            downGridView.setAdapter(downInspectionItemsTopGridViewAdapter);
            ViewGroup.LayoutParams downParam = downGridView.getLayoutParams();
            // Uses the same three-per-row height rule as the sample grid, applied to the photo
            // list.
            if (obj.photoArray.size() > 0) {
                int cnu = obj.photoArray.size() % 3;
                int cnu2 = obj.photoArray.size() / 3;
                if (cnu != 0) {
                    cnu2 = cnu2 + 1;
                }
                downParam.height = ((ViewBusiness.getWidth(getContext()) - 20) / 3) * cnu2;
            }
            downGridView.setLayoutParams(downParam);

            // A passed item freezes its photos; any other state lets the photo adapter edit.
            if (obj.inspectionItem.passed.equals("PASSED")) {
                downInspectionItemsTopGridViewAdapter.canEdit = false;
            } else {
                downInspectionItemsTopGridViewAdapter.canEdit = true;
            }
        }catch (Exception ee){

        }
    }

    public void setListener(){

        // Handlers are attached only while the inspection is not completed; a completed one ("T")
        // leaves the buttons and comment box without listeners.
        if (!inspectionObj.completed.equals("T")) {
            try {
                passedBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Edit permission is changed on the last adapter held in downAdpaterArray.
                        InspectionItemsTopGridViewAdapter a = (InspectionItemsTopGridViewAdapter) downAdpaterArray.get(downAdpaterArray.size() - 1);

                        // PASSED goes back to WIP and unlocks the comment box and photos. Any
                        // other state, including DENIED, becomes PASSED and locks them.
                        if (obj.inspectionItem.passed.equals("PASSED")) {
                            qualityImageView.setVisibility(View.INVISIBLE);
                            editTextView.setEnabled(true);
                            passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                            deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);

                            obj.inspectionItem.passed = "WIP";
                            a.canEdit = true;
                        } else {
                            obj.inspectionItem.passed = "PASSED";
                            qualityImageView.setVisibility(View.VISIBLE);
                            editTextView.setEnabled(false);
                            passedBtn.setBackgroundResource(R.drawable.lvseyuangou);
                            deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
                            a.canEdit = false;
                        }
                    }
                });
                deniedBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        InspectionItemsTopGridViewAdapter a = (InspectionItemsTopGridViewAdapter) downAdpaterArray.get(downAdpaterArray.size() - 1);

                        // Deny toggles between DENIED and WIP. Unlike pass, both directions keep
                        // the comment box and photos editable; only the icons and the quality mark
                        // change.
                        if (obj.inspectionItem.passed.equals("DENIED")) {
                            qualityImageView.setVisibility(View.INVISIBLE);
                            editTextView.setEnabled(true);
                            passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                            deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);

                            obj.inspectionItem.passed = "WIP";
                            a.canEdit = true;
                        } else {
                            obj.inspectionItem.passed = "DENIED";
                            qualityImageView.setVisibility(View.INVISIBLE);
                            editTextView.setEnabled(true);
                            passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                            deniedBtn.setBackgroundResource(R.drawable.hongseyuancha);
                            a.canEdit = true;
                        }
                    }
                });

                editTextView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Records this page as the last one touched so a later rebuild restores
                        // focus here. Returning false lets the EditText still handle the touch
                        // itself.
                        mTouchItemPosition = position;
                        return false;
                    }
                });
                // From here on, each text change copies the box's content into
                // obj.inspectionItem.comments.
                editTextView.addTextChangedListener(new EditTextInfoChangedListener(editTextView,getActivity(),position));
            } catch (Exception ee) {

            }
        }
    }

    /**
     * TextWatcher whose only effect beyond logging is writing the current text into the item's
     * comments in onTextChanged.
     */
    class EditTextInfoChangedListener implements TextWatcher{

        EditText editTextInfo;
        Context contextInfo;
        int position;
        public EditTextInfoChangedListener(EditText editText,Context context,int position){
            this.editTextInfo   =   editText;
            this.contextInfo    =   context;
            this.position       =   position;
        }

        @Override
        public void beforeTextChanged(CharSequence string, int start, int count, int after) {
            Log.v("beforeTextChanged---",String.valueOf(string));
            //count只用来记删除的文字的数量
            //after是当前想要输入的数量
            Log.v("start  输入文字的数量 ---",String.valueOf(start));
            Log.v("count  当前输入的数量 ---",String.valueOf(count));
            Log.v("after  当前输入的数量 ---",String.valueOf(after));
        }

        @Override
        public void onTextChanged(CharSequence stirng, int start, int before, int count) {
            Log.v("onTextChanged---",String.valueOf(stirng));
            // Stores the full new text, not just the changed span, so deletions are captured the
            // same way as insertions.
            obj.inspectionItem.comments = String.valueOf(stirng);
            Log.v("start  输入文字的数量  ---",String.valueOf(start));
            Log.v("before 之前输入的数量  ---",String.valueOf(before));
            Log.v("count  当前输入的数量  ---",String.valueOf(count));
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}

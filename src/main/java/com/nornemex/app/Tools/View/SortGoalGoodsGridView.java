/*
 * A white LinearLayout sort panel whose ListView, after build, shows a header row above a
 * GoalSortListAdapter over a list of StoreSortObj. The header and the filter-done listener are
 * kept in static fields so the static setColorText and setData can reach them from outside. Each
 * instance also keeps its own copies in mRow and mListener, puts them back into the statics when
 * attached, and clears the statics when detached only if they still point to its own. Tapping the
 * header resets the sort fields of the shared FilterUrl singleton, and every tap then calls the
 * listener. setData records a chosen position in FilterUrl and reports it.
 */
package com.nornemex.app.Tools.View;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.GoalSortListAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.Bean.StoreSortObj;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;

public class SortGoalGoodsGridView extends LinearLayout implements
        View.OnClickListener {

    /**
     * Public and static, so it is one listener for every instance: whichever
     * setOnFilterDoneListener or onAttachedToWindow set it last.
     */
    public static OnFilterDoneListener mOnFilterDoneListener;
    /**
     * The header row that the static setColorText styles; build and onAttachedToWindow set it.
     */
    private static View viewObj;
    /** The header and listener this panel stored in the static fields, kept while it is detached. */
    private View mRow;
    /**
     * This panel's own listener, restored to the static field on attach.
     */
    private OnFilterDoneListener mListener;
    /**
     * Both selected-view references start null and change only in onClick.
     */
    private TextView mTopSelectedTextView;
    private TextView mBottomSelectedTextView;
    @BindView(R.id.ev_sort)
    ListView ev_sort;
    /**
     * Set by setmBottomGridList and handed to the adapter in build, so it must be set before
     * build.
     */
    private ArrayList<StoreSortObj> sortArry;

    public SortGoalGoodsGridView(Context context) {
        this(context, null);
    }

    public SortGoalGoodsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SortGoalGoodsGridView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SortGoalGoodsGridView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.store_sort_layout, this);
        // Must follow the inflate so ev_sort can be found among the children.
        ButterKnife.bind(this, this);
    }

    /**
     * Only keeps the reference; it is used when build creates the adapter.
     */
    public SortGoalGoodsGridView setmBottomGridList(ArrayList<StoreSortObj> field) {
        sortArry = field;
        return this;
    }


    public SortGoalGoodsGridView build() {

        // Inflated without a parent and added as the list header, with its name text replaced by a
        // fixed label.
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.store_header_item, null);
        TextView name = (TextView) v.findViewById(R.id.name);
        name.setText("不限");
        ev_sort.addHeaderView(v);
        // Stored in both the static and the instance field, so attach and detach can tell whether
        // the static still holds this panel's header.
        viewObj = v;
        mRow = v;
        // An empty singleGridPosition means no sort item is chosen, so the header is highlighted;
        // otherwise it is greyed out. The field must not be null, since equals is called on it.
        if(!FilterUrl.instance().singleGridPosition.equals("")){
            setColorText(false);
        }else{
            setColorText(true);
        }
        // Declared final so the click listener below can reset and refresh it.
        final GoalSortListAdapter sortAdapter=new GoalSortListAdapter(getContext(), sortArry);
        ev_sort.setAdapter(sortAdapter);
        ev_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parents, View view,
                                    int position, long id) {
                // Position 0 is the header, and list items start at position 1.
                String sortStr =(String) parents.getItemAtPosition(position);
                // Header tap: highlights it, clears both single positions in FilterUrl, restores
                // the title and position 1, and resets the adapter through init before redrawing.
                if (position == 0) {
                    setColorText(true);
                    FilterUrl.instance().singleGridPosition = "";
                    FilterUrl.instance().positionTitle="排序";
                    sortAdapter.init();
                    sortAdapter.notifyDataSetChanged();
                    FilterUrl.instance().singleListPosition = "";
                    FilterUrl.instance().position = 1;
                }
                // Runs on every tap, header or not, reporting 1 with two empty strings; the static
                // listener may be null if the panel is detached.
                if(mOnFilterDoneListener!=null){
                    mOnFilterDoneListener.onFilterDone(1,"","");
                }
            }
        });

        return this;
    }

    /**
     * Static, so it acts on the header stored last. true means highlighted and
     * false means greyed out.
     */
    public static void setColorText(boolean b) {
        if (viewObj != null) {
            if (b) {
                TextView name = (TextView) viewObj.findViewById(R.id.name);
                ImageView img_g = (ImageView) viewObj.findViewById(R.id.never_icon);
                int color = Color.parseColor("#FF9836");
                name.setTextColor(color);
                img_g.setVisibility(View.VISIBLE);
            } else {
                TextView name = (TextView) viewObj.findViewById(R.id.name);
                ImageView img_g = (ImageView) viewObj.findViewById(R.id.never_icon);
                int color = Color.parseColor("#ADB3B8");
                name.setTextColor(color);
                img_g.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps at most one tapped TextView selected. Tapping the tracked view unselects it and
     * forgets it; tapping any other view unselects the previous bottom one, then selects and
     * tracks the new view. v must be a TextView whose tag, if set, is a String.
     */
    @Override
    public void onClick(View v) {
        TextView view = (TextView) v;
        String tag = (String) view.getTag();

        if (view == mTopSelectedTextView) {
            mTopSelectedTextView = null;
            view.setSelected(false);
        } else if (view == mBottomSelectedTextView) {
            mBottomSelectedTextView = null;
            view.setSelected(false);
        } else {
            if (mBottomSelectedTextView != null) {
                mBottomSelectedTextView.setSelected(false);
            }

            mBottomSelectedTextView = view;

            view.setSelected(true);
        }
    }

    /**
     * Puts this panel's header and listener back into the statics, so the static methods act on
     * the panel that is currently attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRow != null) {
            viewObj = mRow;
        }
        if (mListener != null) {
            mOnFilterDoneListener = mListener;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewObj == mRow) {
            viewObj = null;
        }
        if (mOnFilterDoneListener == mListener) {
            mOnFilterDoneListener = null;
        }
    }

    /**
     * Sets both the static and the instance copy, so the listener comes back after the panel is
     * detached and attached again.
     */
    public SortGoalGoodsGridView setOnFilterDoneListener(OnFilterDoneListener listener) {
        mOnFilterDoneListener = listener;
        mListener = listener;
        return this;
    }

    /**
     * Applies a chosen sort item from outside: greys the header, sets FilterUrl position to 1,
     * stores the title and the position as text, then reports it. For example, setData(3, t)
     * stores singleGridPosition "3" and calls onFilterDone(1, "3", "").
     */
    public static void setData(int position,String title){
        setColorText(false);
         FilterUrl.instance().position=1;
        FilterUrl.instance().positionTitle=title;
        FilterUrl.instance().singleGridPosition=position+"";//带参数的单点
            if(mOnFilterDoneListener!=null){
                mOnFilterDoneListener.onFilterDone(1,position+"","");
            }
    }




}

/*
 * Shows a sort filter list with a header row that clears the sort, and keeps the chosen state in
 * the FilterUrl singleton. Construction inflates the layout and binds ev_sort; callers then pass
 * the list with setmBottomGridList and call build, which adds the header, sets the adapter and
 * handles row clicks. The header view and the listener live in static fields so the static
 * setColorText and setData can reach the panel. Attach and detach put this instance's copies back
 * or clear them. An empty singleGridPosition means no sort is chosen, which highlights the header.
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
import com.nornemex.app.Tools.Adapter.StoreSortListAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.Bean.StoreSortObj;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;

public class SortGridView extends LinearLayout implements View.OnClickListener {


    /**
     * Selection slots for onClick; only onClick sets or clears them, and it only ever fills the
     * bottom one.
     */
    private TextView mTopSelectedTextView;
    private TextView mBottomSelectedTextView;

    @BindView(R.id.ev_sort)
    ListView ev_sort;


    private ArrayList<StoreSortObj> sortArry;
    /**
     * Static so setData can notify without an instance; it holds the listener of the panel most
     * recently configured or attached.
     */
    public static OnFilterDoneListener mOnFilterDoneListener;
    /**
     * Holds the header row so the static setColorText can recolour it; it is replaced on every
     * build.
     */
    private static View viewObj;
    /** The header and listener this panel stored in the static fields, kept while it is detached. */
    private View mRow;
    private OnFilterDoneListener mListener;

    public SortGridView(Context context) {
        this(context, null);
    }

    public SortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SortGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SortGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        // Inflating must come before binding, since ButterKnife looks up ev_sort inside the
        // inflated layout and fails if it is absent.
        inflate(context, R.layout.store_sort_layout, this);
        ButterKnife.bind(this, this);
    }


    /**
     * Must be called before build, which hands this list to the adapter.
     */
    public SortGridView setmBottomGridList(ArrayList<StoreSortObj> sortArry) {
        this.sortArry = sortArry;
        return this;
    }


    public SortGridView build() {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.store_header_item, null);
        TextView name = (TextView) v.findViewById(R.id.name);
        name.setText("不限");

        // The header takes list position 0, so adapter rows start at position 1 in the click
        // handler.
        ev_sort.addHeaderView(v);
        viewObj = v;
        mRow = v;


        // An empty singleGridPosition means no sort is chosen, so the header is highlighted; any
        // stored position greys it out.
        if (!FilterUrl.instance().singleGridPosition.equals("")) {
            setColorText(false);
        } else {
            setColorText(true);

        }


        StoreSortListAdapter sortAdapter = new StoreSortListAdapter(getContext(), sortArry);
        ev_sort.setAdapter(sortAdapter);


        ev_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parents, View view, int position, long l) {
                String name = (String) parents.getItemAtPosition(position);

                // Position 0 is the header: it clears the stored grid and list positions, resets
                // the title, and calls the adapter's init before redrawing.
                if (position == 0) {
                    setColorText(true);
                    FilterUrl.instance().singleGridPosition = "";
                    FilterUrl.instance().positionTitle = "排序";
                    sortAdapter.init();
                    sortAdapter.notifyDataSetChanged();

                    FilterUrl.instance().singleListPosition = "";

                    FilterUrl.instance().position = 2;

                }


                // Every row click notifies, header or not, with the same 2 written to
                // FilterUrl.position and empty values.
                if (mOnFilterDoneListener != null)
                    mOnFilterDoneListener.onFilterDone(2, "", "");

            }
        });
        return this;
    }

    /**
     * Does nothing while no header is held, e.g. before build or after the owning panel detaches.
     * True shows the name in #FF9836 with never_icon visible; false greys the name and hides the
     * icon.
     */
    public static void setColorText(boolean b) {

        if (viewObj != null) {
            if (b) {
                TextView name = (TextView) viewObj.findViewById(R.id.name);
                ImageView img_g = (ImageView) viewObj.findViewById(R.id.never_icon);
                name.setTextColor(Color.parseColor("#FF9836"));
                img_g.setVisibility(VISIBLE);
            } else {

                TextView name = (TextView) viewObj.findViewById(R.id.name);
                ImageView img_g = (ImageView) viewObj.findViewById(R.id.never_icon);
                name.setTextColor(Color.parseColor("#ADB3B8"));
                img_g.setVisibility(GONE);
            }

        }
    }


    /**
     * Toggles TextView selection: clicking a selected view deselects it, and any other view
     * becomes the single bottom selection, deselecting the previous one. v must be a TextView or
     * the cast fails.
     */
    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        String title = (String) textView.getTag();
        if (textView == mTopSelectedTextView) {
            mTopSelectedTextView = null;
            textView.setSelected(false);
        } else if (textView == mBottomSelectedTextView) {
            mBottomSelectedTextView = null;
            textView.setSelected(false);
        } else {
            if (mBottomSelectedTextView != null) {
                mBottomSelectedTextView.setSelected(false);
            }
            mBottomSelectedTextView = textView;
            textView.setSelected(true);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Puts this panel's header and listener back into the static fields, so setColorText and
        // setData act on the panel attached most recently.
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
        // Clears the statics only if they still hold this panel's objects, so detaching one panel
        // leaves another attached panel's values in place.
        if (viewObj == mRow) {
            viewObj = null;
        }
        if (mOnFilterDoneListener == mListener) {
            mOnFilterDoneListener = null;
        }
    }

    /**
     * The instance copy lets onAttachedToWindow restore the static listener after another panel
     * has replaced it.
     */
    public SortGridView setOnFilterDoneListener(OnFilterDoneListener listener) {
        mOnFilterDoneListener = listener;
        mListener = listener;
        return this;
    }


    /**
     * Marks a list row as the chosen sort: it greys the header, stores the position as text along
     * with the title, then notifies. Example: setData(3, t) stores singleGridPosition "3" and
     * calls onFilterDone(2, "3", "").
     */
    public static void setData(int position, String title) {


        setColorText(false);
        FilterUrl.instance().position = 2;
        FilterUrl.instance().positionTitle = title;

        FilterUrl.instance().singleGridPosition = String.valueOf(position);
        if (mOnFilterDoneListener != null)
            mOnFilterDoneListener.onFilterDone(2, String.valueOf(position), "");


    }


}

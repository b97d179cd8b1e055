/*
 * Shows and edits one inspection check item on a lazily loaded page. onCreate reads the item, its
 * page position and a mode string from the fragment arguments. lazyLoad later looks up the views,
 * fills them from the item and attaches listeners. The item's type picks which answer panel is
 * shown (pass/deny buttons, stars, a number or an option row), and two photo grids are sized to
 * fit their arrays. The pass and deny toggles, the comment watcher and the star and number
 * callbacks write straight back into the shared obj, while option choice is handed to the host
 * activity by page position; the mode 'Edit', 'Add' or 'OnlyRead' decides what stays editable.
 */
package com.nornemex.app.Activity.InspectionStopSecondPages;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.NewStorePages.LazyLoadFragment;
import com.nornemex.app.Activity.InspectionStopPages.CallBackAnyDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemInfoObj;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.InspectionItemsTopGridSecondViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment registers itself as the object of numberView and starView, and callBackAnyAction
 * copies star and number values from the maps it is given into obj.
 */
public class InspectionItemsSecondFragment extends LazyLoadFragment implements CallBackAnyDelegate
{
    // 控件 内容
    public ImageView qualityImageView;
    public TextView titleTextView;
    public ImageButton deniedBtn;
    public ImageButton passedBtn;
    public TextView contentTextView;

    // 枚举控件
    public RelativeLayout gouChaRelativeLayout; // 对错
    public RelativeLayout starRelativeLayout; // 星
    public RelativeLayout optionRelativeLayout; // 选项列表

    public numberView numberView;
    public EditText editTextView;

    public TextView optionTextView;
    public TextView scoreTextView;
    public ImageView rightArrowImageView;

    public starView starView;

    public GridView topGridView;
    public GridView downGridView;
    /**
     * Each adapter is created on the first setView and kept; a later setView only calls
     * notifyDataSetChanged on the same adapter.
     */
    private InspectionItemsTopGridSecondViewAdapter topInspectionItemsTopGridViewAdapter;
    private InspectionItemsTopGridSecondViewAdapter downInspectionItemsTopGridViewAdapter;

    /**
     * 数据
     */

    // viewPage数组中的
    private int mTouchItemPosition = -1;

    // 整个中间界面 type
    private String typeStr = "Edit";

    // 是否加载了数据
    public boolean isLoad = false;

    // 条目对象
    public InspectionCheckItemInfoObj obj = new InspectionCheckItemInfoObj();

    // view的位置
    public int position = 0;

    // 条目
    private ArrayList topAdpaterArray = new ArrayList();
    /**
     * An adapter is added only while a list is shorter than position + 1; for position 2 the first
     * add happens because the list starts empty (0 < 3).
     */
    private ArrayList downAdpaterArray = new ArrayList();

    @Override
    public int setContentView()
    {
        return R.layout.inspection_items_second_fragment_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Arguments are read here, before lazyLoad, so position and typeStr are already set when
        // the views are tagged.
        getContent();
    }

    /**
     *  加载数据
     */
    @Override
    protected void lazyLoad()
    {
        isLoad = true;

        // Views must be looked up first, because setInspectionItemsFragmentContentView reads every
        // field this step assigns.
        getInspectionItemsFragmentContentView();

        setInspectionItemsFragmentContentView();
    }

    @Override
    protected void stopLoad()
    {
        Log.d("LazyLoadFragment", "Fragment1已经对用户不可见，可以停止加载数据");
    }

    /**
     * 获取到上一个条目传参过来的数据
     */
    private void getContent()
    {
        Bundle b = getArguments();//获得传递过来的参数

        // Without arguments obj keeps its empty default, position stays 0 and typeStr stays
        // 'Edit'.
        if (b != null)
        {
            obj = (InspectionCheckItemInfoObj) b.getSerializable("InspectionCheckItemInfoObj");
            position = b.getInt("position");
            typeStr = b.getString("typeStr");
        }
    }

    /**
     * 获取视图
     */
    public void getInspectionItemsFragmentContentView()
    {
        qualityImageView = (ImageView) findViewById(R.id.qualityImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        deniedBtn = (ImageButton) findViewById(R.id.deniedBtn);
        // The tag is position boxed as an Integer; setView casts passedBtn's tag back to int to
        // give the photo adapters their index.
        deniedBtn.setTag(position);
        passedBtn = (ImageButton) findViewById(R.id.passedBtn);
        passedBtn.setTag(position);
        contentTextView = (TextView) findViewById(R.id.contentTextView);

        gouChaRelativeLayout = (RelativeLayout) findViewById(R.id.gouChaRelativeLayout);
        numberView = (numberView) findViewById(R.id.numberView);
        // numberView and starView get this fragment, which implements CallBackAnyDelegate, as
        // their object.
        numberView.object = this;
        numberView.setTag(position);
        editTextView = (EditText) findViewById(R.id.editTextView);
        starRelativeLayout = (RelativeLayout) findViewById(R.id.starRelativeLayout);
        optionRelativeLayout = (RelativeLayout) findViewById(R.id.optionRelativeLayout);
        // optionRelativeLayoutListener reads this tag as the index it passes to the activity's
        // getOptionList.
        optionRelativeLayout.setTag(position);
        optionTextView = (TextView) findViewById(R.id.optionTextView);
        scoreTextView = (TextView) findViewById(R.id.scoreTextView);
        rightArrowImageView = (ImageView) findViewById(R.id.rightArrowImageView);

        starView = (starView) findViewById(R.id.starView);
        starView.object = this;
        starView.setTag(position);

        topGridView = (GridView) findViewById(R.id.topGridView);
        downGridView = (GridView) findViewById(R.id.downGridView);
    }

    /**
     * 给视图添加内容
     */
    public void setInspectionItemsFragmentContentView()
    {
        // setView runs before setListener, so the comment text set in setView is not reported to
        // the text watcher.
        setView();
        setListener();

        try
        {
            // In read-only mode the pass and deny buttons are disabled and the photo adapter's
            // canEdit is cleared; any exception in this block is caught and ignored.
            if (typeStr.equals("OnlyRead"))
            {
                // The photo grid's adapter is the one setView just set on downGridView.
                deniedBtn.setEnabled(false);
                passedBtn.setEnabled(false);
                downInspectionItemsTopGridViewAdapter.canEdit = false;
            }
        }
        catch (Exception execption)
        {

        }
    }

    /**
     * 添加数据
     */
    public void setView()
    {
        editTextView.setText(obj.comments);

        // Everything below shares one try, so an exception at any step leaves the later steps
        // undone; a null obj.type, for example, stops before the title is set.
        try
        {
            // obj.type selects the answer panel: each branch makes its own panel VISIBLE and hides
            // the others with GONE.
            if (obj.type.equals("TRUE-FALSE"))
            {
                gouChaRelativeLayout.setVisibility(View.VISIBLE);
                starRelativeLayout.setVisibility(View.GONE);
                numberView.setVisibility(View.GONE);
                optionRelativeLayout.setVisibility(View.GONE);

                // PASSED gives lvseyuangou and huiseyuancha, DENIED gives huiseyuangou and
                // hongseyuancha, and any other value, such as WIP, gives huiseyuangou and
                // huiseyuancha.
                if (obj.passed.equals("PASSED"))
                {
                    passedBtn.setBackgroundResource(R.drawable.lvseyuangou);
                    deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
                }
                else if (obj.passed.equals("DENIED"))
                {
                    passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                    deniedBtn.setBackgroundResource(R.drawable.hongseyuancha);
                }
                else
                {
                    passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                    deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
                }

                // The quality image shows only for PASSED; GONE also frees its layout space.
                if (obj.passed.equals("PASSED"))
                {
                    qualityImageView.setVisibility(View.VISIBLE);
                }
                else
                {
                    qualityImageView.setVisibility(View.GONE);
                }
            }
            else if (obj.type.equals("STAR"))
            {
                gouChaRelativeLayout.setVisibility(View.GONE);
                starRelativeLayout.setVisibility(View.VISIBLE);
                numberView.setVisibility(View.GONE);
                optionRelativeLayout.setVisibility(View.GONE);

                // STAR items show obj.stars, the value callBackAnyAction updates when a 'star' map
                // arrives.
                starView.setStarCount(obj.stars);
            }
            else if (obj.type.equals("SCORE"))
            {
                gouChaRelativeLayout.setVisibility(View.GONE);
                starRelativeLayout.setVisibility(View.GONE);
                numberView.setVisibility(View.VISIBLE);
                optionRelativeLayout.setVisibility(View.GONE);

                // If score holds a fraction, the cast truncates it, so 7.9 is shown as 7.
                numberView.setSelectCount((int)obj.score);
            }
            else if (obj.type.equals("OPTION"))
            {
                gouChaRelativeLayout.setVisibility(View.GONE);
                starRelativeLayout.setVisibility(View.GONE);
                numberView.setVisibility(View.GONE);
                optionRelativeLayout.setVisibility(View.VISIBLE);

                // 设置选择的list中的item里面的内容
                if (ViewBusiness.checkString(obj.option_id, 0))
                {
                    optionTextView.setText(obj.optionObj.title);

                    optionTextView.setTextColor(getActivity().getResources().getColor(R.color.inspectionTitleColor));
                    scoreTextView.setTextColor(getActivity().getResources().getColor(R.color.inspectionTitleColor));
                }
                else
                {
                    optionTextView.setText("请选择检查结果");
                    optionTextView.setTextColor(getActivity().getResources().getColor(R.color.inspectionOldSelectColor));
                    scoreTextView.setTextColor(getActivity().getResources().getColor(R.color.inspectionOldSelectColor));
                }

                // The label falls back to '0 分' when maxOptionScore is 0 or the option's score is
                // 0; because || short-circuits, optionObj.score is read only when maxOptionScore
                // is non-zero.
                if (obj.maxOptionScore == 0 || Double.valueOf(obj.optionObj.score) == 0)
                {
                    scoreTextView.setText("0 分");
                }
                else
                {
                    scoreTextView.setText(obj.optionObj.score + " 分");
                }

                // Only Edit mode shows the right arrow on the option row.
                if (typeStr.equals("Edit"))
                {
                    rightArrowImageView.setVisibility(View.VISIBLE);
                }
                else
                {
                    rightArrowImageView.setVisibility(View.GONE);
                }
            }
            else
            {
                // Unknown types hide these three panels and leave gouChaRelativeLayout with the
                // visibility the layout gave it.
                starRelativeLayout.setVisibility(View.GONE);
                numberView.setVisibility(View.GONE);
                optionRelativeLayout.setVisibility(View.GONE);
            }

            titleTextView.setText(obj.title);
            contentTextView.setText("要求：" + obj.sub_title);
            editTextView.setText(obj.comments);

            if (topInspectionItemsTopGridViewAdapter == null)
            {
                // The top grid lists sampleArray; the adapter's index comes from passedBtn's tag,
                // which holds position.
                topInspectionItemsTopGridViewAdapter = new InspectionItemsTopGridSecondViewAdapter(getActivity(), obj.sampleArray, "top", (int)passedBtn.getTag());

                if (this.topAdpaterArray.size() < (int)passedBtn.getTag() + 1)
                {
                    topAdpaterArray.add(topInspectionItemsTopGridViewAdapter);
                }

                topGridView.setAdapter(topInspectionItemsTopGridViewAdapter);
            }
            else
            {
                topInspectionItemsTopGridViewAdapter.notifyDataSetChanged();
            }

            ViewGroup.LayoutParams layoutParams = topGridView.getLayoutParams();

            // Height is rows times one cell, at three cells per row: 7 samples give 7/3 = 2 rows
            // plus 1 for the remainder, so 3 rows; if getWidth returns 1080, a cell is (1080 - 20)
            // / 3 = 353, so the height is 1059. With no samples the layout's own height is kept.
            if (obj.sampleArray.size() > 0)
            {
                int y = obj.sampleArray.size() % 3;
                int hang = obj.sampleArray.size() / 3;

                if (y != 0)
                {
                    hang = hang + 1;
                }

                layoutParams.height = hang * ((ViewBusiness.getWidth(getActivity()) - 20) / 3);
            }

            topGridView.setLayoutParams(layoutParams);

            if (downInspectionItemsTopGridViewAdapter == null)
            {
                downInspectionItemsTopGridViewAdapter = new InspectionItemsTopGridSecondViewAdapter(getActivity(), obj.photoArray, "down", (int)passedBtn.getTag());

                if (downAdpaterArray.size() < (int)passedBtn.getTag() + 1)
                {
                    downAdpaterArray.add(downInspectionItemsTopGridViewAdapter);
                }

                downGridView.setAdapter(downInspectionItemsTopGridViewAdapter);
            }
            else
            {
                downInspectionItemsTopGridViewAdapter.notifyDataSetChanged();
            }

            layoutParams = downGridView.getLayoutParams();

            // Same three-per-row sizing for photoArray; for example, 3 photos give exactly 1 row
            // with no extra row.
            if (obj.photoArray.size() > 0)
            {
                int y = obj.photoArray.size() % 3;
                int hang = obj.photoArray.size() / 3;

                if (y != 0)
                {
                    hang = hang + 1;
                }

                layoutParams.height = hang * ((ViewBusiness.getWidth(getActivity()) - 20) / 3);
            }

            downGridView.setLayoutParams(layoutParams);

            // Add and OnlyRead both lock the number, star and comment inputs; any other mode
            // leaves them as they are.
            if (typeStr.equals("Add") || typeStr.equals("OnlyRead"))
            {
                numberView.canEdit = false;
                starView.canMove = false;

                starRelativeLayout.setEnabled(false);
                editTextView.setEnabled(false);
            }
        }
        catch (Exception execption)
        {

        }
    }

    /**
     * 添加点击事件
     */
    public void setListener()
    {
        try
        {
            passedBtn.setOnClickListener(passed);
            deniedBtn.setOnClickListener(denied);
            optionRelativeLayout.setOnClickListener(optionRelativeLayoutListener);
            // The watcher is given this page's position but writes only to this fragment's obj.
            editTextView.addTextChangedListener(new EditTextInfoChangedListener(editTextView, getActivity(), position));
        }
        catch (Exception execption)
        {

        }
    }

    /**
     * 添加事件
     */
    View.OnClickListener optionRelativeLayoutListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The tag is the page position. The host must be InspectionItemsSecondActivtiy, or
            // this cast throws ClassCastException.
            int index = (int)v.getTag();

            ((InspectionItemsSecondActivtiy)getActivity()).getOptionList(index);
        }
    };

    /**
     * 通过  对错
     */
    View.OnClickListener passed = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

            InspectionCheckItemInfoObj obj = InspectionItemsSecondFragment.this.obj;

            // Tapping pass toggles the state: PASSED goes back to WIP, and DENIED or WIP becomes
            // PASSED.
            if (obj.passed.equals("PASSED"))
            {
                // INVISIBLE keeps the image's layout space, whereas setView hides it with GONE.
                qualityImageView.setVisibility(View.INVISIBLE);
                passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);

                obj.passed = "WIP";
            }
            else
            {
                obj.passed = "PASSED";

                qualityImageView.setVisibility(View.VISIBLE);
                passedBtn.setBackgroundResource(R.drawable.lvseyuangou);
                deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);
            }
        }
    };

    /**
     * 没通过 对错
     */
    View.OnClickListener denied = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            InspectionCheckItemInfoObj obj = InspectionItemsSecondFragment.this.obj;

            // Tapping deny toggles the state: DENIED goes back to WIP, and anything else becomes
            // DENIED; the quality image is hidden either way.
            if (obj.passed.equals("DENIED"))
            {
                qualityImageView.setVisibility(View.INVISIBLE);
                passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                deniedBtn.setBackgroundResource(R.drawable.huiseyuancha);

                obj.passed = "WIP";
            }
            else
            {
                obj.passed = "DENIED";

                qualityImageView.setVisibility(View.INVISIBLE);
                passedBtn.setBackgroundResource(R.drawable.huiseyuangou);
                deniedBtn.setBackgroundResource(R.drawable.hongseyuancha);
            }
        }
    };

    @Override
    public void callBackAnyAction(Object obj)
    {
        // Only HashMap payloads are handled; 'tag' is unboxed by the int cast, so it must be a
        // non-null Integer, and 'type' must be non-null for equals.
        if (obj instanceof HashMap)
        {
            HashMap hashMap = (HashMap)obj;

            int tag = (int)hashMap.get("tag");

            String string = (String)hashMap.get("type");

            InspectionCheckItemInfoObj obj2 = InspectionItemsSecondFragment.this.obj;

            if (string.equals("star"))
            {
                // For 'star' the count must be boxed as a Double; an Integer would throw
                // ClassCastException on this cast.
                double count = (double)hashMap.get("count");

                obj2.stars = count;
            }
            else if (string.equals("number"))
            {
                // For 'number' the count must be an Integer instead, and it is stored into score.
                int count = (int)hashMap.get("count");

                obj2.score = count;
            }
        }
    }

    // 修改内容的监听
    class EditTextInfoChangedListener implements TextWatcher
    {

        Context contextInfo;
        EditText editTextInfo;
        int position;

        public EditTextInfoChangedListener(EditText editText, Context context, int position)
        {
            editTextInfo = editText;
            contextInfo = context;
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            // The before-change callback only logs and changes nothing.
            Log.v("beforeTextChanged---", String.valueOf(s));
            Log.v("start  输入文字的数量 ---", String.valueOf(start));
            Log.v("count  当前输入的数量 ---", String.valueOf(count));
            Log.v("after  当前输入的数量 ---", String.valueOf(after));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            Log.v("onTextChanged---", String.valueOf(s));
            // obj.comments is replaced with the whole current text on each change, not just the
            // inserted part.
            obj.comments = String.valueOf(s);
            Log.v("start  输入文字的数量  ---", String.valueOf(start));
            Log.v("before 之前输入的数量  ---", String.valueOf(before));
            Log.v("count  当前输入的数量  ---", String.valueOf(count));
        }
    }
}

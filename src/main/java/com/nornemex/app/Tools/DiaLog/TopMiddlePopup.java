/*
 * Shows a list of dictionary items in a popup that covers the screen from an anchor view downward,
 * with a dim backdrop around the list panel. The constructor inflates the layout, sizes the panel
 * in initWidget and sets up the window and touch handling in setPopup. show stores the dismiss
 * callback, attaches the adapter on first use and opens the popup as a drop-down. On API levels
 * above 23 both show methods cut the height to the screen space below the anchor or parent. A tap
 * released outside the panel closes the popup and reports it through the callback.
 */
package com.nornemex.app.Tools.DiaLog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.PopupAdapter;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.ArrayList;

public class TopMiddlePopup extends PopupWindow {

    private View myMenuView;
    private PopupAdapter adapter;
    /**
     * Starts true so the first show() builds the adapter; show() clears it and nothing in this
     * class sets it again, so later shows reuse that same adapter.
     */
    private boolean myIsDirty = true;
    private ArrayList<dictionary> myItems;
    private LayoutInflater inflater = null;

    private Context myContext;
    private int myType;
    private String nameTypeDictionaryID;
    private CallBackObject callBackObject;
    private AdapterView.OnItemClickListener myOnItemClickListener;
    private int myHeight;
    private int myWidth;

    private ListView myLv;
    private LinearLayout popupLL;

    public TopMiddlePopup(Context context, int width, int height,
                  AdapterView.OnItemClickListener onItemClickListener, ArrayList<dictionary> items, int type,String nameTypeDictionaryID) {

        super();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myMenuView = inflater.inflate(R.layout.top_popup, null);
        myContext = context;
        myItems = items;
        myOnItemClickListener = onItemClickListener;
        myType = type;
        this.nameTypeDictionaryID = nameTypeDictionaryID;

        myWidth = width;
        myHeight = height;
        System.out.println("--myWidth--:" + myWidth + "--myHeight--:" + myHeight);
        // initWidget must run before setPopup, because the touch listener set up there reads
        // popupLL, which initWidget looks up.
        initWidget();
        setPopup();
    }

    private void initWidget() {

        myLv = (ListView) myMenuView.findViewById(R.id.list_type);
        popupLL = (LinearLayout) myMenuView.findViewById(R.id.popup_layout);
        myLv.setOnItemClickListener(myOnItemClickListener);

        // 类型1靠左、类型2靠右，列表占四分之一宽度
        if(myType==1){
            // Example with width 1080: the panel becomes 270 wide with an 810 right margin,
            // pinning it to the left; types other than 1 and 2 keep the layout's own params.
            RelativeLayout.LayoutParams lpPopup = (RelativeLayout.LayoutParams) popupLL.getLayoutParams();
            lpPopup.width = (int)(myWidth*1.0/4);
            lpPopup.setMargins(0,0,(int)(myWidth*3.0/4),0);
            popupLL.setLayoutParams(lpPopup);
        }else if(myType==2){
            RelativeLayout.LayoutParams lpPopup = (RelativeLayout.LayoutParams) popupLL.getLayoutParams();
            lpPopup.width = (int)(myWidth*1.0/4);
            // Same 270 and 810 split for width 1080, but the margin is on the left, so the panel
            // sits at the right edge.
            lpPopup.setMargins((int)(myWidth*3.0/4),0,0,0);
            popupLL.setLayoutParams(lpPopup);
        }

    }

    private void setPopup() {
        this.setContentView(myMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimTopMiddle);
        // Black at alpha 0x33, giving the translucent backdrop outside the panel.
        ColorDrawable dw = new ColorDrawable(0x33000000);
        this.setBackgroundDrawable(dw);


        myMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = popupLL.getBottom();
                int left = popupLL.getLeft();
                int right = popupLL.getRight();
                System.out.println("--popupLL.getBottom()--:"+popupLL.getBottom());
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release below the panel's bottom or to its left or right counts as
                    // outside; a release inside the panel's area leaves the popup open.
                    if (y > height||x<left||x>right) {
                        System.out.println("---点击位置在列表下方--");
                        dismiss();
                        // This runs only when the popup is dismissed here. The callback is only
                        // assigned in show().
                        if (callBackObject != null) {
                            callBackObject.callBackObjectAction("", "dimiss");
                        }
                    }
                }
                // Returning true consumes every touch that reaches the root view, not just the
                // ones that dismiss.
                return true;
            }
        });

    }

    public void show(CallBackObject callBackObject ,View view) {
        this.callBackObject = callBackObject;
        if (myIsDirty) {

            myIsDirty = false;
            // The adapter is built from the items, type and dictionary ID given to the
            // constructor.
            adapter = new PopupAdapter(myContext, myItems, myType,nameTypeDictionaryID);
            myLv.setAdapter(adapter);
        }
        showAsDropDown(view);
    }

    @Override
    public void showAsDropDown(View anchor) {

        if(Build.VERSION.SDK_INT > 23){
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a 1920-pixel display and an anchor whose visible bottom is at 300 give a
            // height of 1620, so the popup fills only the space below the anchor.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (Build.VERSION.SDK_INT > 23){
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            // Same sizing, measured from the visible bottom of the parent view.
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}

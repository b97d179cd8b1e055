/*
 * Shows a top-anchored dialog heading a log-book list screen. It holds a title, a store name, a
 * list of dictionary types with the current one marked, and an action icon whose image and click
 * behaviour depend on addType. When typeArry is null nothing is built, so PassListView() returns
 * null. The inner typeAdapter renders each type's value1 and shows the check icon where it equals
 * the title. ShowOrHide runs once during construction to expand the header content through
 * DropDownAnim, and it flips isExpand on each call.
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.LogBookPages.AddMattersActivity;
import com.nornemex.app.Activity.LogBookPages.LogBookListFragment;
import com.nornemex.app.Activity.SignInPages.SignInMainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.DropDownAnim;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;

public class TaskTitleDialog {
    private Context context;
    private AlertDialog alertDialog;
    private  LinearLayout ll_title,ll_task_title;
    private  RelativeLayout rl_return;
    private LogBookListFragment listFragment;
    private ListView list_type;
    private ArrayList<dictionary> list;
    /**
     * Passed to DropDownAnim as the target height; nothing here changes it from 0.
     */
    int mContentHeight = 0;
    private LinearLayout mContentView;
    private boolean isExpand;//是否展开  true：展开  false：不展开
    private Animation animationUp, animationDown;//向上、向下的动画
    /**
     * True until the first ShowOrHide call, so the constructor expands the header only once.
     */
    private Boolean isHide = true;
    public TaskTitleDialog(LogBookListFragment listFragment, final Context context, final LogBookObj logBookObj, ArrayList<dictionary> typeArry, String title, String storeNameStr, final String addType, final String categoryType, boolean isShowAdd){
        this.listFragment = listFragment;
        this.context = context;
        if(typeArry!= null){
            list = typeArry;
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.show();
            Window window =alertDialog.getWindow();
            window.setContentView(R.layout.task_week_title_dialog);
            window.setGravity(Gravity.TOP);
            window.setBackgroundDrawableResource(android.R.color.white);
            window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView tv_title = (TextView)window.findViewById(R.id.title);
            ll_task_title = (LinearLayout) window.findViewById(R.id.ll_task_title);
            ll_title = (LinearLayout)window.findViewById(R.id.ll_title);
            AutoSizeTextView storeName = (AutoSizeTextView)window.findViewById(R.id.tv_storeName);
            ImageView iv_upload_add = (ImageView) window.findViewById(R.id.iv_upload_add);
            list_type = (ListView)window.findViewById(R.id.list_type);
            // Header rows count in item-click positions, so listeners on PassListView() see data
            // rows starting at position 1.
            View v = LayoutInflater.from(context).inflate(R.layout.logbook_header_item, null);
            list_type.addHeaderView(v);
            rl_return = (RelativeLayout)window.findViewById(R.id.rl_return);
            ImageView view = (ImageView) window.findViewById(R.id.down);
            mContentView = (LinearLayout) window.findViewById(R.id.expand_value);
            // Starts gone; ShowOrHide later runs the enter animation on it.
            mContentView.setVisibility(View.GONE);
            // The adapter captures title before the default label is substituted below. A null or
            // empty title therefore checks no type row unless a value1 is empty too, and the
            // header's icon is shown instead.
            list_type.setAdapter(new typeAdapter(title));

            ImageView img=(ImageView)v.findViewById(R.id.never_icon);
            if(title != null && !title.equals("")){
                img.setVisibility(View.GONE);
            }else {
                title = "全部类型";
                img.setVisibility(View.VISIBLE);
            }
            tv_title.setText(title);
            storeName.setText(storeNameStr);
            if(isHide){
                ShowOrHide();
            }

            // addType picks the icon: REPORT shows a refresh image, CHICKIN hides the icon when
            // isShowAdd is true, and any other value shows the add image. addType must be
            // non-null, since equals is called on it.
            if(addType.equals("REPORT")){
                iv_upload_add.setImageResource(R.drawable.log_refresh);
            }else if(addType.equals("CHICKIN")){
                if(isShowAdd)
                    iv_upload_add.setVisibility(View.GONE);
                else
                    iv_upload_add.setVisibility(View.VISIBLE);
            }else{
                iv_upload_add.setImageResource(R.drawable.add_img);
            }

            ll_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the title bar only closes the dialog.
                    alertDialog.dismiss();
                }
            });
            rl_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog and pops the activity's fragment back stack, so context
                    // must be an Activity.
                    alertDialog.dismiss();
                    ((Activity) context).getFragmentManager().popBackStack();

                }
            });

            iv_upload_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Any addType other than the three cases does nothing on click, even though it
                    // shows the add icon.
                    switch (addType){
                        case "LOGBOOK":
                            // With no types loaded, the fragment is set to clickType ADD and told
                            // to fetch categories. Otherwise the type list, category and log-book
                            // object go to AddMattersActivity with request code 1.
                            if(list.size() == 0 ){
                                listFragment.clickType = "ADD";
                                listFragment.getCategoryList();
                            }else{
                                Intent intent = new Intent();
                                intent.putExtra("type",list);
                                intent.putExtra("categoryType",categoryType);
                                intent.putExtra("logBookObj",logBookObj);
                                intent.setClass(context, AddMattersActivity.class);
                                ((Activity) context).startActivityForResult(intent, 1);
                            }
                            break;
                        case "REPORT":
                            // Broadcasts action.refreshReport for a registered receiver to reload;
                            // no screen is started.
                            Intent it = new Intent("action.refreshReport");
                            context.sendBroadcast(it);
                            break;
                        case "CHICKIN":
                            Intent chickinIntent = new Intent();
                            chickinIntent.putExtra("logBookObj",logBookObj);
                            // logBookObj and its logbook must be non-null to read store_id; the
                            // result returns with request code 2.
                            chickinIntent.putExtra("store_id",logBookObj.getLogbook().store_id);
                            chickinIntent.setClass(context, SignInMainActivity.class);
                            ((Activity) context).startActivityForResult(chickinIntent, 2);
                            break;
                    }

                }
            });

        }

    }

    public ListView PassListView(){
        return list_type;
    }

    public void Close(){
        alertDialog.dismiss();
    }

    public class typeAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private String title;
        public typeAdapter(String title){
            this.title = title;
        }
        @Override
        public int getCount() {
            // Counts only dictionary rows; the header view is added separately through ListView.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Component component = null;
            // A new row is inflated and tagged only when no recycled view is given; otherwise its
            // Component is read back from the tag.
            if(convertView==null){
                component=new Component();
                layoutInflater=LayoutInflater.from(context);
                convertView=layoutInflater.inflate(R.layout.task_title_dialog_item,null);
                component.name=(TextView)convertView.findViewById(R.id.name);
                component.never_icon=(ImageView)convertView.findViewById(R.id.never_icon);
                convertView.setTag(component);
            }else{
                component=(Component)convertView.getTag();
            }
            component.name.setText(list.get(position).value1);
            // value1 must be non-null for this comparison; with title A, only the row whose value1
            // is A shows the check icon.
            if(list.get(position).value1.equals(title)){
                component.never_icon.setVisibility(View.VISIBLE);
            }else{
                component.never_icon.setVisibility(View.GONE);
            }

            return convertView;
        }

        public final class Component {
            public TextView name;
            public ImageView never_icon;
        }



    }

    public void ShowOrHide() {
            // Clears any running animation before starting the next, so the two directions never
            // overlap.
            ll_task_title.clearAnimation();//清除动画
            if (!isExpand) {
                // Each direction's DropDownAnim is created once with zero duration and reused on
                // later toggles.
                if (animationDown == null) {
                    animationDown = new DropDownAnim(mContentView,mContentHeight, true);
                    animationDown.setDuration(0);
                }
                ll_task_title.startAnimation(animationDown);
                // Expanding also runs the enter animation on the content; collapsing runs only the
                // up animation.
                mContentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.add_dialog_enter));
                isExpand = true;
            } else {
                isExpand = false;
                if (animationUp == null) {
                    animationUp = new DropDownAnim(mContentView,mContentHeight, false);
                    animationUp.setDuration(0);
                }
                ll_task_title.startAnimation(animationUp);
            }
        // Set on every call, so isHide only affects the constructor's first call.
        isHide = false;
    }
}

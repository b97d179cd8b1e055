/*
 * Hosts a store's logbook list as two tabs, unfinished and completed, each a child fragment added
 * lazily into R.id.fragment_logbook and switched by hide/show. The tab counts come back
 * asynchronously through callBackObjectAction under the tags "F" and "T". Broadcasts and Handler
 * messages trigger fresh count requests. The category list is loaded only on first use. Handler
 * message 2 fills typeArray and then resumes whichever action, adding a logbook or opening the
 * filter popup, was recorded in clickType. The chosen category key is kept in logbookType and
 * pushed to both children and to the add screen.
 */
package com.nornemex.app.Activity.ApplicationPages.OldLogbookPages;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.LogBookPages.AddMattersActivity;
import com.nornemex.app.Activity.LogBookPages.UnfinishedFragment;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessManager.LogBookManager;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.TopMiddlePopup;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.ArrayList;

/**
 * Implements CallBackObject so that LogBookManager and InspectionSyncBusiness can hand results
 * back through callBackObjectAction.
 */
public class OldLogBookListFragment extends Fragment implements CallBackObject {
    /**
     * The inflated view is cached here, so onCreateView runs the setup block only the first time
     * it is called.
     */
    private View view;
    private FragmentTransaction fragmentTransaction;
    private TextView title;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.rl_main_title)
    RelativeLayout rl_main_title;
    private OldCompletedFragment completedFragment;
    private UnfinishedFragment unfinishedFragment;
    private ImageView iv_upload_add, iv_backImage;
    private TopMiddlePopup middlePopup;
    private StoreObj Obj;
    private dictionary obj;
    private RelativeLayout rl_return;
    public TextView not_complete_count;
    public TextView overdue_count;
    private TextView not_complete_title;
    private TextView overdue_title;
    public ImageView not_complete_icon;
    public ImageView overdue_icon;
    public ImageView current_month_icon;
    public ImageView down;
    private AutoSizeTextView storeName;
    private ProgressBar progress;
    private int screenW, screenH;
    /**
     * clickType is "ADD" or "DIALOG" while a category load is pending, and it is reset to "" once
     * handler message 2 has acted on it.
     */
    public String nameType = "全部类型", nameTypeDictionaryID = "", typeName = "全部类型", clickType = "";
    private Unbinder butterKnife;
    LinearLayout not_complete, ll_completed;
    /**
     * An empty typeArray means the categories have not been loaded yet. After a load, index 0
     * holds the "全部类型" placeholder with empty id and key.
     */
    public ArrayList<dictionary> typeArray;
    private LogBookObj logBookObj;
    /**
     * Both tab initialisers set "LOGBOOK", which routes the add button to addLogBook and
     * selectCategory to getCategoryList.
     */
    private String addType = "LOGBOOK";
    /**
     * getTemplate copies these entries into typeArray when the list is not empty, and requests
     * them over the network otherwise.
     */
    public ArrayList<dictionary> templateArray = new ArrayList<>();
    /**
     * The selected category key, or "" for all types. It goes into the child fragments' arguments
     * on first add, into updateData later, and into AddMattersActivity.
     */
    private String logbookType = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here. ButterKnife and setView bind the views that setListener uses,
        // and getData fills Obj before the count requests read it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_old_log_book_list, container, false);
            butterKnife = ButterKnife.bind(this, view);
            setView();
            setListener();
            getData();
            setThreadOnUi();
            setHideSignInBtn();
            getScreenPixels();
            setReceiver();
            getUnfinishedCounts();//获取未完成数量
            getCompletedCounts();// 获取已完成数量

        }
        // The cached view may still be attached to an earlier container. Returning it without
        // removing it first would make the framework throw an IllegalStateException, because the
        // child already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;

    }

    /**
     * 获取屏幕宽高像素
     */
    public void getScreenPixels() {
        // The screen size is stored for setPopup, which passes screenW and screenH to
        // TopMiddlePopup.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
    }

    /**
     * 自动点击第一个按钮
     */
    private void setThreadOnUi() {
        // After a 300 ms delay this clicks the unfinished tab, so that tab is shown first and its
        // highlight colours are applied.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                not_complete.performClick();
            }
        }, 300);
    }

    /**
     * 注册广播
     */
    private void setReceiver() {
        // The receiver is registered on the host activity and is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.Update");
        intentFilter.addAction("action.getCompletedCounts");
        intentFilter.addAction("action.UpdateLogBookList");
        getActivity().registerReceiver(Receiver, intentFilter);
    }


    /**
     * 获取分类类型
     */
    public void getCategoryList() {

        // The remote fetch runs only when the network is available and isGetData accepts the
        // sync-log entry for "getCategoryList". In every other case, message 2 is sent at once and
        // the list is built from local data. The progress bar is shown only on the remote path,
        // and case 2 hides it again.
        if (NetWork.isNetworkAvailable(getActivity())) {
            progress.setVisibility(View.VISIBLE);
            DatabaseManager dm = new DatabaseManager(getActivity());
            api_sync_log aslObj = new Sync_log(getActivity()).getLogBookApiObj("getCategoryList", "");
            if (dm.isGetData(aslObj)) {
                new LogBookBusiness(getActivity()).getCategoryList(handler);
            } else {
                handler.obtainMessage(2).sendToTarget();
            }
        } else {
            handler.obtainMessage(2).sendToTarget();
        }
    }

    /**
     * 获取未完成数量
     */
    private void getUnfinishedCounts() {
        // The "F" tag comes back in callBackObjectAction and is written to not_complete_count.
        new LogBookManager(getActivity()).getLogbookListCounts(this, Obj, "", "F");
    }

    /**
     * 获取已完成数量
     */
    public void getCompletedCounts() {
        // The "T" tag fills overdue_count, which the completed tab uses for its count.
        new LogBookManager(getActivity()).getLogbookListCounts(this, Obj, "", "T");
    }

    /**
     * 获取页面数据 Store obj
     */
    private void getData() {
        // The arguments must hold a "StoreObj". Without it, Obj is null and the next line throws.
        Obj = (StoreObj) getArguments().getSerializable("StoreObj");
        storeName.setText(Obj.getStore().store_name);
        saveDictionaryToObj();
    }

    /**
     * Save logBookObj Obj
     */
    private void saveDictionaryToObj() {
        // logBookObj is pre-filled with the store and tenant ids, so that AddMattersActivity gets
        // them with the new entry.
        logBookObj = new LogBookObj();
        logBookObj.getLogbook().store_id = Obj.getStore().store_id;
        logBookObj.getLogbook().tenant_id = Obj.getStore().tenant_id;
    }

    /**
     * 初始化
     */
    private void setView() {
        iv_upload_add = view.findViewById(R.id.iv_upload_add);
        title = view.findViewById(R.id.title);
        progress = view.findViewById(R.id.progress);
        storeName = view.findViewById(R.id.tv_storeName);
        typeArray = new ArrayList<>();
        not_complete = view.findViewById(R.id.not_complete);
        ll_completed = view.findViewById(R.id.ll_completed);
        rl_return = view.findViewById(R.id.rl_return);
        iv_backImage = view.findViewById(R.id.iv_back);
        not_complete_count = view.findViewById(R.id.not_complete_count);

        not_complete_title = view.findViewById(R.id.not_complete_title);
        overdue_count = view.findViewById(R.id.overdue_count);
        overdue_title = view.findViewById(R.id.overdue_title);
        not_complete_icon = view.findViewById(R.id.not_complete_icon);
        overdue_icon = view.findViewById(R.id.overdue_icon);
        current_month_icon = view.findViewById(R.id.current_month_icon);
        down = view.findViewById(R.id.down);
        // The same "type" argument also decides in setListener whether the return button closes
        // the whole activity.
        String type = getArguments().getString("type");
        if (type != null && type.equals("inspection")) {
            iv_backImage.setImageResource(R.drawable.return_img);
        }
        setTabChangedListener();
    }

    private void setTabChangedListener() {
        // Each tab first restyles the header, then switches the visible child fragment.
        not_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInitNotComplete();
                tabFragment(0);

            }
        });
        ll_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInitComplete();
                tabFragment(1);
            }
        });
    }

    /**
     * 未完成初始化
     */
    private void setInitNotComplete() {
        // The unfinished tab is highlighted and the completed tab is dimmed; setInitComplete does
        // the reverse.
        not_complete_count.setTextColor(getResources().getColor(R.color.cn_lgbook_total));
        not_complete_title.setTextColor(getResources().getColor(R.color.cn_lgbook_total));
        overdue_count.setTextColor(getResources().getColor(R.color.color_determine_t));
        overdue_title.setTextColor(getResources().getColor(R.color.color_determine_t));
        addType = "LOGBOOK";
        ll_title.setVisibility(View.VISIBLE);
        iv_upload_add.setVisibility(View.VISIBLE);
        iv_upload_add.setImageResource(R.drawable.add_img);

    }

    /**
     * completed 初始化
     */
    private void setInitComplete() {
        not_complete_count.setTextColor(getResources().getColor(R.color.color_determine_t));
        not_complete_title.setTextColor(getResources().getColor(R.color.color_determine_t));
        overdue_count.setTextColor(getResources().getColor(R.color.cn_lgbook_total));
        overdue_title.setTextColor(getResources().getColor(R.color.cn_lgbook_total));
        addType = "LOGBOOK";
        ll_title.setVisibility(View.VISIBLE);
        iv_upload_add.setVisibility(View.VISIBLE);
        iv_upload_add.setImageResource(R.drawable.add_img);

    }

    /**
     * Choose to enter different pages according to the clicked button
     *
     * @param position button Num
     */
    private void tabFragment(int position) {
        // Children are created on first use and given this fragment as their count callback. Any
        // exception in the transaction is caught and dropped, so a failed switch shows no error.
        try {
            fragmentTransaction = getFragmentManager().beginTransaction();
            switch (position) {
                case 0:
                    if (unfinishedFragment == null) {
                        unfinishedFragment = new UnfinishedFragment();
                        unfinishedFragment.CallBackCount(this);
                    }
                    // Arguments are set only before the first add. After that, category changes
                    // reach the child through updateData from the popup listener instead.
                    if (!unfinishedFragment.isAdded()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("StoreObj", Obj);
                        bundle.putSerializable("categoryType", logbookType);
                        unfinishedFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.fragment_logbook, unfinishedFragment, "Unfinished");
                    } else {
                        if (completedFragment != null) {
                            fragmentTransaction.hide(completedFragment);
                        }
                    }
                    fragmentTransaction.show(unfinishedFragment);

                    break;
                case 1:
                    if (completedFragment == null) {
                        completedFragment = new OldCompletedFragment();
                        completedFragment.CallBackCount(this);
                    }
                    // Unlike case 0, unfinishedFragment is hidden here even on the first add of
                    // the completed tab, so only the completed list stays visible.
                    if (!completedFragment.isAdded()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("StoreObj", Obj);
                        bundle.putSerializable("categoryType", logbookType);
                        completedFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.fragment_logbook, completedFragment, "Completed");
                    }
                    if (unfinishedFragment != null) {
                        fragmentTransaction.hide(unfinishedFragment);
                    }
                    fragmentTransaction.show(completedFragment);

                    break;
            }
            // The add, hide and show calls queued above take effect together when this commit
            // runs.
            fragmentTransaction.commit();

        } catch (Exception E) {
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory();
            }
        });
        iv_upload_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "LOGBOOK" is handled; any other addType makes the button do nothing.
                switch (addType) {
                    case "LOGBOOK":
                        addLogBook();
                        break;

                }
            }
        });

        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If checkString accepts the type and it is "inspection", the back stack is popped
                // and the host activity is finished with a back animation. In all other cases only
                // the back stack is popped.
                String type = getArguments().getString("type");
                if (ViewBusiness.checkString(type, 0)) {
                    if (type.equals("inspection")) {
                        getFragmentManager().popBackStack();
                        getActivity().finish();
                        JumpAnimation.DynamicBack(getActivity());
                    } else {
                        getFragmentManager().popBackStack();
                    }
                } else {
                    getFragmentManager().popBackStack();
                }

            }
        });
    }

    /**
     * 新建logbook
     */
    private void addLogBook() {
        // Before the categories are loaded, this records "ADD" and starts the load, and handler
        // case 2 then opens AddMattersActivity. If the fragment is detached, nothing happens.
        if (typeArray.size() == 0) {
            if (getActivity() != null) {
                clickType = "ADD";
                getCategoryList();
            }
        } else {
            startAddMattersActivity();
        }
    }

    /**
     * 选择分类
     */
    private void selectCategory() {

        // This follows the same lazy pattern with "DIALOG", so the popup opens after handler case
        // 2. With any addType other than "LOGBOOK", the list comes from getTemplate instead.
        if (typeArray.size() == 0) {
            if (getActivity() != null) {
                clickType = "DIALOG";
                if (addType.equals("LOGBOOK")) {
                    getCategoryList();
                }else {
                    getTemplate();
                }
            }
        } else {
            showTileDialog();
        }
    }

    /**
     * get template
     */
    public void getTemplate() {
        // With no network (net type "null") and no cached templates, nothing is requested and
        // typeArray stays empty. The result of the request is passed to this fragment as a
        // callback.
        if (templateArray.size() != 0) {
            typeArray.clear();
            typeArray.addAll(templateArray);
        } else {
            if (NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            } else {
                progress.setVisibility(View.VISIBLE);
                new InspectionSyncBusiness(getActivity()).newGetTemplate(this, "");//请求接口
            }
        }

    }

    /**
     * 初始化弹出框PopupWindow
     */
    private void showTileDialog() {
        // A second tap closes the open popup; otherwise a new popup is built from the current
        // typeArray.
        if (middlePopup != null && middlePopup.isShowing()) {
            middlePopup.dismiss();
            setArrowState(false);
        } else {
            setPopup(0);
            middlePopup.show(this, rl_main_title);
            setArrowState(true);
        }
    }

    /**
     * 设置向上或向下的状态
     *
     * @param state true 向上， false 向下
     */
    private void setArrowState(boolean state) {
        if (state) {
            down.setBackgroundResource(R.drawable.pop_up);
        } else {
            down.setBackgroundResource(R.drawable.pop_down);
        }
    }

    /**
     * Set popup Box
     *
     * @param size popup Box type
     */
    private void setPopup(int size) {
        // nameTypeDictionaryID is passed in with the list, so the popup is built knowing the
        // current selection.
        middlePopup = new TopMiddlePopup(getActivity(), screenW, screenH, onItemClickListener, typeArray, size, nameTypeDictionaryID);
        // However the popup closes, the arrow returns to the down state.
        middlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setArrowState(false);
            }
        });

    }

    // Click event
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            middlePopup.dismiss();
            obj = (dictionary) parent.getItemAtPosition(position);
            // For example, choosing a row at position 2 whose key is "A" sets logbookType to "A"
            // and calls updateData(nameType, "A") on every child that exists. Choosing position 0
            // clears nameType, but the children still receive the label "全部类型" together with an
            // empty key.
            if (position != 0) {
                nameType = obj.value1;
                nameTypeDictionaryID = obj.dictionary_id;
                // The marker icon is shown in the row that was tapped.
                ImageView iv = view.findViewById(R.id.never_icon);
                iv.setVisibility(View.VISIBLE);
                title.setText(nameType);
                if (addType.equals("LOGBOOK")) {
                    logbookType = obj.key;
                    if (unfinishedFragment != null) {
                        unfinishedFragment.updateData(nameType, logbookType);
                    }
                    if (completedFragment != null) {
                        completedFragment.updateData(nameType, logbookType);
                    }
                }
            } else {
                title.setText("全部类型");
                nameType = "";
                nameTypeDictionaryID = "";
                if (addType.equals("LOGBOOK")) {
                    logbookType = "";
                    if (unfinishedFragment != null) {
                        unfinishedFragment.updateData("全部类型", logbookType);
                    }
                    if (completedFragment != null) {
                        completedFragment.updateData("全部类型", logbookType);
                    }
                }
            }
        }
    };

    /**
     * 跳转新建页面
     */
    private void startAddMattersActivity() {

        // Request code 1 is matched in onActivityResult once the new entry has been saved.
        Intent intent = new Intent();
        intent.putExtra("type", typeArray);
        intent.putExtra("categoryType", logbookType);
        intent.putExtra("logBookObj", logBookObj);
        intent.setClass(getActivity(), AddMattersActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 设置签到按钮的显示状态
     */
    private void setHideSignInBtn() {
        new LogBookManager(getActivity()).setHideSignInBtn(this);
    }

    /**
     * onActivity Result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 leads to action. The broadcast carries the key of the
        // last popup selection, or "" when nothing has been chosen yet.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Intent intent = new Intent();
                    intent.setAction("com.LogBookMainActivity");
                    intent.putExtra("type", obj == null ? "" : obj.key);
                    getActivity().sendBroadcast(intent);
                    break;
            }
        }
    }

    @Override
    public void callBackObjectAction(Object object, String type) {
        // Tags other than the three below are ignored.
        switch (type) {
            case "F":
                not_complete_count.setText(String.valueOf(object));
                break;
            case "T":
                overdue_count.setText(String.valueOf(object));
                break;

            case "dimiss":
                setArrowState(false);
                break;
        }

    }

    /**
     * The Handler is built while the fragment object is created, so it uses that thread's looper.
     * Messages that arrive after the activity is gone or destroyed are dropped.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() != null && !getActivity().isDestroyed()) {
                switch (msg.what) {
                    // typeArray is rebuilt from the placeholder plus the types from the local
                    // dictionary, whether or not a remote fetch ran first. Then the pending ADD or
                    // DIALOG action resumes.
                    case 2:
                        progress.setVisibility(View.INVISIBLE);
                        if (typeArray != null && getActivity() != null) {
                            typeArray.clear();
                            dictionary dic = new dictionary();
                            dic.value1 = "全部类型";
                            dic.dictionary_id = "";
                            dic.key = "";
                            typeArray.add(dic);
                            ArrayList<dictionary> array = new LogBookManager(getActivity()).getTypeByDictionary();
                            typeArray.addAll(array);
                        }
                        if (clickType.equals("ADD")) {
                            startAddMattersActivity();
                        } else if (clickType.equals("DIALOG")) {
                            showTileDialog();
                        }
                        // clickType is cleared so that a later message 2 does not repeat the same
                        // action.
                        clickType = "";
                        break;

                    // The count from the bundle is applied only to the tab named by "type"; a
                    // missing type changes nothing.
                    case 3:
                        Bundle bundle = msg.getData();
                        int un = bundle.getInt("unfinishedSize");
                        int ed = bundle.getInt("completedSize");
                        String type = bundle.getString("type");
                        if (type != null) {
                            if (type.equals("UnfinishedActivity")) {
                                not_complete_count.setText(String.valueOf(un));
                            } else if (type.equals("CompletedActivity")) {
                                overdue_count.setText(String.valueOf(ed));
                            }
                        }

                        break;

                    // Message 4 runs setHideSignInBtn again, so the sign-in button state is
                    // requested anew.
                    case 4:
                        setHideSignInBtn();
                        break;

                }
            }
        }

    };

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both update actions refresh both counts. "action.getCompletedCounts" refreshes only
            // the completed count.
            switch (action) {
                case "action.Update":
                    getUnfinishedCounts();
                    getCompletedCounts();
                    break;
                case "action.UpdateLogBookList":
                    try {
                        getUnfinishedCounts();
                        getCompletedCounts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "action.getCompletedCounts":
                    try {

                        getCompletedCounts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is the counterpart of setReceiver. It is skipped if the fragment is already
        // detached from its activity.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(Receiver);
        }

        // unbind nulls the three ButterKnife fields; a second call would throw.
        butterKnife.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void SelectReportAction(int maxCount, int showCount) {

    }

    /**
     * This CallBackObject method does no work in this fragment.
     */
    @Override
    public void isRefresh(boolean a) {

    }
}

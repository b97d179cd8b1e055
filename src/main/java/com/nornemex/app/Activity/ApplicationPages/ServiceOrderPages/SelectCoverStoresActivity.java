/*
 * Shows a pull-to-refresh list of stores that the user can tick, and returns the ticked stores to
 * the calling screen. onCreate binds views, wires listeners and reads any previously chosen stores
 * from the intent extra "StoreArray", then triggers a refresh. The refresh handler starts a store
 * request with this activity as delegate, and CallBackApiAnyObj loads a successful "getStoreList"
 * result into the list through setAdapter. A search bar filters the adapter, a letter side bar
 * scrolls to a letter's first row, and the confirm button sends the selected stores back under
 * "StoresArray".
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CoverStoresObj;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ServicePersonnelListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.SideBarView;

import java.util.ArrayList;

/**
 * 选择覆盖门店选择页面
 */
public class SelectCoverStoresActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, SideBarView.LetterSelectListener {


    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.cn_determine)
    Button determineBtn;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.search)
    SearchBarLayout search;
    @BindView(R.id.sidebarview)
    SideBarView sidebarview;
    @BindView(R.id.tip)
    TextView mTip;

    /**
     * Handle returned by ButterKnife.bind; unbinding it in onDestroy sets the bound view fields to
     * null.
     */
    private Unbinder knife;

    private ServicePersonnelListAdapter adapter;

    private int offset=0;
    private String refreshType="up";
    private ListView mListview;
    /**
     * Rows shown in the list; created on the first successful load and refilled in place
     * afterwards, so it stays the same object that was given to the adapter's constructor.
     */
    private  ArrayList<CoverStoresObj> array;
    /**
     * Stores chosen earlier, passed to the store request on every refresh; never null once getData
     * has run.
     */
    private  ArrayList<CoverStoresObj> selectStoreArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cover_stores);
        JumpAnimation.Dynamic(this);
        // Order matters: views must be bound before setView reads refreshView, setView must set
        // mListview before setListener attaches the item listener, and getData must fill
        // selectStoreArray before a refresh can pass it to the request.
        knife= ButterKnife.bind(this);
        setView();
        setListener();
        getData();
        refreshView.autoRefresh();
    }

    private void getData(){
        // The caller may pass nothing; if the extra is present, the cast assumes it is an
        // ArrayList of CoverStoresObj.
        selectStoreArray= (ArrayList<CoverStoresObj>) getIntent().getSerializableExtra("StoreArray");
        if (selectStoreArray==null){
            selectStoreArray=new ArrayList<>();
        }
    }

    private void setView(){
        // The list used here is the view that the refresh layout wraps.
        mListview= (ListView) refreshView.getPullableView();
        SideBarView sideBarView= (SideBarView) findViewById(R.id.sidebarview);
        sideBarView.setOnLetterSelectListen(this);
    }

    private void setListener() {
        this.rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        this.determineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is kept in each row object's select flag, so the result is rebuilt
                // from the current rows; if nothing has loaded yet, an empty list is returned.
                ArrayList<CoverStoresObj> storeArray=new ArrayList<>();
                if (array!=null) {
                    for (CoverStoresObj obj:array){
                        if (obj.isSelect()){
                            storeArray.add(obj);
                        }
                    }
                }
                Intent intent=new Intent();
                intent.putExtra("StoresArray",storeArray);
                setResult(RESULT_OK,intent);
                onBackPressed();
            }
        });

        //下拉刷新加载更多
        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getStoreList();
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped store's select flag, which the confirm button reads later, then
                // redraws the rows.
                CoverStoresObj storesObj= (CoverStoresObj) parent.getItemAtPosition(position);
                if (!storesObj.isSelect()){
                    storesObj.setSelect(true);
                }else {
                    storesObj.setSelect(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Nothing exists to filter before the first load, so typing is ignored until the
                // adapter is created.
                if (adapter!=null) {
                    adapter.getFilter().filter(s);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
            }
        });
    }





    @Override
    public void onLetterSelected(String letter) {
        // While the finger is on the side bar, the tip view shows the current letter;
        // onLetterReleased hides it again.
        setListviewPosition(letter);
        mTip.setText(letter);
        mTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLetterChanged(String letter) {
        setListviewPosition(letter);
        mTip.setText(letter);
    }

    @Override
    public void onLetterReleased(String letter) {
        mTip.setVisibility(View.GONE);
    }

    private void setListviewPosition(String letter){
        if (adapter!=null) {
            int firstLetterPosition = adapter.getFirstLetterPosition(letter);
            // -1 means no row starts with that letter, and then the list keeps its position.
            if (firstLetterPosition != -1) {
                mListview.setSelection(firstLetterPosition);
            }
        }
    }




    /***************************************************手动请求区*********************************************************/

    //获取服务门店
    private void getStoreList() {
        // With no network, no request is sent and no callback will close the refresh, so it is
        // finished here and a toast asks the user to check the network.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")){
            new ServiceOrderBusiness(this).getServiceStoreList(selectStoreArray);
        }else {
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    private void setAdapter(ArrayList<CoverStoresObj> arry){
        // Clearing and refilling the existing list, instead of assigning a new one, keeps the
        // object the adapter was built with; the first call creates both the list and the adapter.
        if (array==null){
            array=new ArrayList<>();
        }else {
            array.clear();
        }
        array.addAll(arry);
        if (adapter==null){
            adapter=new ServicePersonnelListAdapter(this,array);
            mListview.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    //请求返回
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // unbind in onDestroy sets refreshView to null, so a response that arrives after the
        // screen is gone is dropped. On success only the "getStoreList" type is handled; any
        // failure shows the returned message in a dialog.
        if (refreshView!=null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                switch (type){
                    case "getStoreList":
                        setAdapter((ArrayList<CoverStoresObj>) obj);
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }

    private void remindMessage(String messageResult) {
        // The dialog's single confirm button only dismisses it.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (knife!=null)knife.unbind();
    }

    @Override
    public void onBackPressed() {
        // Both the return button and the confirm button use this method; finish and the back
        // animation run after the default back handling.
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }
}

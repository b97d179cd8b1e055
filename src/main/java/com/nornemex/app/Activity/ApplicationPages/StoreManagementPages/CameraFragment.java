/*
 * Lists a store's cameras in two sections, in use and removed, under pull-to-refresh, and opens
 * screens to add, edit or watch a camera. On first view creation it finds the views, shows the add
 * bar for the MANAGER role, creates the adapter and starts an automatic refresh. Each refresh
 * calls ManageStoreBusiness.getCameraList with this fragment as delegate. CallBackApiAnyObj
 * receives both the list result and "btnTouchUp" events, and every result from a started activity
 * triggers another refresh. Store and role are static fields set by getInstance.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CameraFragmentAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.NoScrollListview;

import java.util.ArrayList;

@SuppressLint("CameraFragment")
public class CameraFragment extends Fragment implements CallBackApiAnyObjDelegate {
    private static ManageStoreObj storeObj;
    /**
     * Static and shared by every instance; it stays "STAFF" until getInstance passes another role.
     */
    private static String roles = "STAFF";
    private TextView addBtn;

    private PullRefreshLayout refresh_view;
    private NoScrollListview listView;

    private RelativeLayout addRelative;

    private View v;
    private CameraFragmentAdapter adapter;
    /**
     * Both lists are replaced by new objects on each successful load, and each non-empty list then
     * starts with a header row.
     */
    private ArrayList arrayList1 = new ArrayList<CameraObj>();//使用中的摄像机
    private ArrayList arrayList2 = new ArrayList<CameraObj>();//已经移除的摄像机

    public static CameraFragment getInstance(ManageStoreObj Obj, String role) {
        CameraFragment sf = new CameraFragment();
        storeObj = Obj;
        roles = role;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so setup and the first refresh run once per instance.
        if (v == null) {
            v = inflater.inflate(R.layout.camera_fragment_layout, null);
            getView(v);
            setView();
            setListView();
            setListener(); // 事件监听
            refresh_view.autoRefresh();
        }
        ViewGroup p = (ViewGroup) v.getParent();

        if (p != null) {
            p.removeView(v);
        }
        return v;
    }

    private void getView(View view) {
        refresh_view = (PullRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (NoScrollListview) refresh_view.findViewById(R.id.listView);
        addRelative = (RelativeLayout) view.findViewById(R.id.addRelative);
        addBtn = (TextView) view.findViewById(R.id.addBtn);
    }

    private void setView() {
        if (roles.equals("MANAGER")) {
            addRelative.setVisibility(View.VISIBLE);
        } else {
            addRelative.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is created once with the current list objects; because the callback later
     * assigns new lists to these fields, it passes them on through setArray1 and setArray2.
     */
    private void setListView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new CameraFragmentAdapter(getActivity(), this, arrayList1, arrayList2, roles);
            listView.setAdapter(adapter);
        }
    }

    // 事件监听
    private void setListener() {
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetCameraInfoActivity.class);
                CameraObj obj = new CameraObj();
                obj.store_name = storeObj.getStore_name();
                obj.store_id = storeObj.getStore_id();
                // sort is the number of rows in both lists, headers included; e.g. 2 in-use and 1
                // removed camera give 3 + 2 = 5.
                obj.sort = arrayList1.size() + arrayList2.size();
                intent.putExtra("obj", obj);
                intent.putExtra("roles", roles);
                intent.putExtra("type", "Add");
                startActivityForResult(intent, 100);
            }
        });

        // 条目监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CameraObj obj;
                // Positions run through arrayList1 first and then arrayList2; e.g. with arrayList1
                // of size 3 (header plus 2 cameras), position 4 maps to arrayList2.get(1), the
                // first removed camera.
                if (position < arrayList1.size()) {
                    obj = (CameraObj) arrayList1.get(position);
                } else {
                    obj = (CameraObj) arrayList2.get(position - arrayList1.size());
                }

                // Header rows carry status "BACK" and open nothing; camera rows open the live or
                // playback screen with request code 200.
                if (obj.status != "BACK") {
                    Intent intent = new Intent(getActivity(), CameraLiveOrPlayBackActivity.class);
                    intent.putExtra("obj", obj);
                    intent.putExtra("roles", roles);
                    startActivityForResult(intent, 200);
                }
            }
        });
        refresh_view.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                ManageStoreBusiness manageStoreBusiness = new ManageStoreBusiness(getContext());
                manageStoreBusiness.getCameraList(CameraFragment.this, storeObj.getStore_id());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes after any returning activity, whatever the request or result code.
        refresh_view.autoRefresh();
    }

    @Override
    public void CallBackApiAnyObj(boolean isSuccess, String messageResult, Object obj, String type) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (!isSuccess) {
            // A failure message is shown in a one-button dialog only when
            // ViewBusiness.checkString(messageResult, 0) accepts it; the button only dismisses the
            // dialog.
            if (ViewBusiness.checkString(messageResult, 0)) {
                final RemindDialag remindDialog = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                remindDialog.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remindDialog.Dismiss();
                    }
                });
            }
        }
        if (isSuccess) {
            if (type.equals("getCameraList")) {
                // Element 0 of the result holds the in-use cameras and element 1 the removed ones.
                ArrayList a = (ArrayList) obj;
                arrayList1 = (ArrayList<CameraObj>) a.get(0);
                arrayList2 = (ArrayList<CameraObj>) a.get(1);
                // A titled header row is inserted only into a non-empty section, so an empty
                // section shows no title.
                if (arrayList1.size() > 0) {
                    CameraObj oo = new CameraObj();
                    oo.status = "BACK";
                    oo.camera_name = "使用中的摄像机";
                    arrayList1.add(0, oo);
                }
                if (arrayList2.size() > 0) {
                    CameraObj oo = new CameraObj();
                    oo.status = "BACK";
                    oo.camera_name = "已经移除的摄像机";
                    arrayList2.add(0, oo);
                }
                adapter.setArray1(arrayList1);
                adapter.setArray2(arrayList2);
                adapter.notifyDataSetChanged();
            } else if (type.equals("btnTouchUp")) {
                // obj is the tapped row position, mapped onto the two lists as in item clicks;
                // header rows are skipped, and camera rows open the edit screen with request code
                // 100 and no roles extra.
                int position = (int) obj;
                CameraObj obj1;
                if (position < arrayList1.size()) {
                    obj1 = (CameraObj) arrayList1.get(position);
                } else {
                    obj1 = (CameraObj) arrayList2.get(position - arrayList1.size());
                }

                if (obj1.status != "BACK") {
                    Intent intent = new Intent(getActivity(), SetCameraInfoActivity.class);
                    intent.putExtra("type", "Edit");
                    intent.putExtra("obj", obj1);
                    startActivityForResult(intent, 100);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

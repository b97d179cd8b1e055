/*
 * Gets one location fix once location permission is held, sending the user through
 * PermissionsActivity first if it is missing. It then searches for shops from that fix and city
 * and shows the results in a list. Every change in the search bar reruns the search, and results
 * from any query but the latest are dropped, so the list follows the current text. The fix (lp and
 * city) is shared state: searches wait for it, and the adapter measures distances from it. Tapping
 * a result opens the store form for result, and a success there is passed back to this page's
 * caller.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.NearbyStoresListAdapter;
import com.nornemex.app.Tools.ListOrderingRulesUtils.MapStoreListSort;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.View.SearchBarLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adding a store, first step (opened once getLicenses granted a store licence): the shops near
 * the user's location, or found by name in the user's city, are listed nearest first; the one
 * tapped opens EditStoreInfoActivity ("obj" the place, "activity" ManageAddStoreActivity), whose
 * save creates the store. A store saved there closes this page with RESULT_OK.
 */
public class ManageAddStoreActivity extends MainBaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    /**
     * Request code for the permission page. Request code 1 is used for the store form, and
     * onActivityResult tells the two apart.
     */
    private static final int REQUEST_CODE = 10;
    /**
     * POI type that every query is limited to.
     */
    private static final String SHOP_TYPE = "购物服务";

    private RelativeLayout rl_return;
    private SearchBarLayout search;
    private ListView listView;
    private TextView emptyView;

    private AMapLocationClient locationClient;
    /**
     * Set on the first good fix and null until then. doSearchQuery returns at once while it is
     * null.
     */
    private LatLonPoint lp;
    private String city = "";
    /**
     * The latest query. onPoiSearched compares each result's query to it by identity, which drops
     * answers to older keystrokes.
     */
    private PoiSearch.Query query;
    /**
     * One list instance for the screen's whole life. onPoiSearched clears and refills it, so the
     * adapter built over it only needs notifyDataSetChanged.
     */
    private ArrayList<PoiItem> poiArray = new ArrayList<>();
    private NearbyStoresListAdapter adapter;

    private PermissionsChecker mPermissionsChecker;
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stores_activity_manage_add_store);
        JumpAnimation.Dynamic(this);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        search = (SearchBarLayout) findViewById(R.id.search);
        listView = (ListView) findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.emptyView);
        // Shows emptyView while there is no adapter or it has no rows, including before the first
        // search answers.
        listView.setEmptyView(emptyView);
        setListener();

        mPermissionsChecker = new PermissionsChecker(this);
        // Without both location permissions, the permission page opens and location waits for its
        // PERMISSIONS_GRANTED result. Any other result leaves location unstarted and the list
        // empty.
        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE, getResources().getString(R.string.l_jurisdiction), REQUEST_PERMISSIONS);
        } else {
            startLocation();
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem poiObj = (PoiItem) parent.getItemAtPosition(position);
                Intent intent = new Intent(ManageAddStoreActivity.this, EditStoreInfoActivity.class);
                intent.putExtra("obj", poiObj);
                intent.putExtra("activity", "ManageAddStoreActivity");
                startActivityForResult(intent, 1);
            }
        });
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every character, so each change starts a new asynchronous search. The
                // query identity check in onPoiSearched keeps only the last one.
                doSearchQuery(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The address is needed for getCity, which keyword searches are limited to. One-shot mode
        // gives a single callback, so lp and city are set at most once.
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a good fix. On failure, a toast is shown and nothing is
        // searched, so the list stays empty.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            lp = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            city = aMapLocation.getCity();
            // Uses the text already typed, so a keyword entered before the fix arrived is searched
            // now.
            doSearchQuery(search.getEditor().getText().toString().trim());
        } else {
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty keyword lists the shops within 2000 m of the location; a keyword searches the
     * user's city. Nothing is searched before the first location fix.
     */
    private void doSearchQuery(String keyword) {
        if (lp == null) {
            return;
        }
        query = new PoiSearch.Query(keyword, SHOP_TYPE, keyword.equals("") ? "" : city);
        // Page 0 with a size of 20 means only the first 20 matches are ever shown; nothing
        // requests further pages.
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        if (keyword.equals("")) {
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));
        }
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A code other than 1000, a null result, or a result for a query that has since been
        // replaced is ignored, leaving the previous list on screen.
        if (rCode != 1000 || result == null || result.getQuery() != query) {
            return;
        }
        poiArray.clear();
        poiArray.addAll(result.getPois());
        // Sorting only runs with at least two items; MapStoreListSort decides the order.
        if (poiArray.size() > 1) {
            Collections.sort(poiArray, new MapStoreListSort());
        }
        if (adapter == null) {
            // Built once with lp, the fix that distances are measured from.
            adapter = new NearbyStoresListAdapter(this, R.layout.stores_nearby_store_item, poiArray, lp);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A store saved on the form closes this page too and passes RESULT_OK on to whoever opened
        // it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            onBackPressed();
        } else if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            startLocation();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when location was never started, for example when permission was refused.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }
}

/*
 * Lists store-related choices with a checkbox each. categoryStr ("type", "provinces", "city",
 * "rank" or "SALES_REGION") decides which part of each StoreInfoObj supplies the label and the
 * value compared with infoObj. The constructor rebuilds a static position-to-Boolean map, fills it
 * with false, then runs preselect over every row so rows matching infoObj start checked. getView
 * only reads that map; callers change it through getIsSelected. Because the map and the list are
 * static, a newly built adapter replaces them for every instance.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreInfoObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseStoreTypeAdapter extends ArrayAdapter<StoreInfoObj> {

    private static HashMap<Integer, Boolean> isSelected;
    private int itemId ;
    /**
     * Also picks the field preselect compares; null, or any value outside the five cases, leaves
     * labels unset and nothing preselected.
     */
    private String categoryStr;
    private LayoutInflater inflater;
    private StoreInfoObj infoObj;
    private static ArrayList<StoreInfoObj>  data;
    private Context context;
    private Handler handler;
    public ChooseStoreTypeAdapter(Context context, int item_id, ArrayList<StoreInfoObj> arry, String categoryStr, StoreInfoObj infoObj){
        super(context,item_id,arry);
        this.context  = context;
        this.itemId  =  item_id;
        this.categoryStr=categoryStr;
        this.infoObj = infoObj;
        data = arry;
        isSelected = new HashMap<Integer, Boolean>();
        initData();
        // Runs after initData so the false defaults exist first; several rows can end up checked
        // if they share the matching key.
        for (int i = 0; i < arry.size(); i++) {
            preselect(i, arry.get(i));
        }
        inflater = LayoutInflater.from(context);
    }

    public static void initData() {
        for (int i=0; i< data.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        StoreInfoObj obj   =  getItem(position);
        Component component;

        if(convertView == null){
            convertView =    inflater.inflate(itemId, null);
            component = new Component();
            component.name =  (TextView)convertView.findViewById(R.id.tv_name);
            component.check = (CheckBox)convertView.findViewById(R.id.check);

            convertView.setTag(component);
        }else{
            component = (Component)convertView.getTag();
        }
        // The label is chosen by category on every bind, so a recycled row is relabeled for its
        // new position.
        if(categoryStr!=null) {
            switch (categoryStr) {
                case("type"):
                    component.name.setText(obj.getDictionaryObj().value1);
                    break;
                case("provinces"):
                    component.name.setText( obj.getProvinceObj().province_name);
                    break;
                case("city"):
                    component.name.setText(obj.getCityObj().city_name);
                    break;
                case("rank"):
                    component.name.setText(obj.getSegmentationObj().segment_name);
                    break;
                case("SALES_REGION"):
                    component.name.setText(obj.getAreaObj().value1);
                    break;
            }
        }
        // initData put an entry for every position, so the unboxed value is not null for rows
        // present at construction.
        component.check.setChecked(getIsSelected().get(position));
        return convertView;
    }



    // Pre-selection runs once for every row when the adapter is built, whether or not the row
    // is later bound from a recycled view.
    private void preselect(int position, StoreInfoObj obj) {
        if(infoObj!=null && categoryStr!=null) {
            switch (categoryStr) {
                case("type"):
                    // Matches use text equality on the key, so a null key on obj throws here; only
                    // the provinces case skips a null province_id instead.
                    if (obj.getDictionaryObj().key.equals(infoObj.getDictionaryObj().key)) {
                        getIsSelected().put(position, true);
                    }
                    break;
                case("provinces"):
                    if (  obj.getProvinceObj().province_id !=null && obj.getProvinceObj().province_id.equals(infoObj.getProvinceObj().province_id)) {
                        getIsSelected().put(position, true);
                    }
                    break;
                case("city"):
                    if (obj.getCityObj().city_id.equals(infoObj.getCityObj().city_id)) {
                        getIsSelected().put(position, true);
                    }
                    break;
                case("rank"):
                    if (obj.getSegmentationObj().segment_id.equals(infoObj.getSegmentationObj().segment_id)) {
                        getIsSelected().put(position, true);
                    }
                    break;
                case("SALES_REGION"):
                    // Sales regions are matched by value1, the same text shown as the row's label.
                    if (obj.getAreaObj().value1.equals(infoObj.getAreaObj().value1)) {
                        getIsSelected().put(position, true);
                    }
                    break;
            }
        }
    }

    public class Component{
        public   CheckBox check;
        public   TextView  name;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
}

/*
 * Lists gender choices with a checkbox each and checks the one whose gender equals that of
 * infoObj. Checked state sits in a static position-to-Boolean map, shared by every instance, that
 * the constructor recreates and fills with false. getView records the match and reads the map;
 * callers change it through getIsSelected.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.GenderObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseGenderAdapter  extends ArrayAdapter<GenderObj> {

    private static HashMap<Integer, Boolean> isSelected;
    private int itemId ;
    private LayoutInflater inflater;
    private GenderObj infoObj;
    private static ArrayList<GenderObj>  data;
    public ChooseGenderAdapter(Context context, int item_id, ArrayList<GenderObj> arry, GenderObj infoObj){
        super(context,item_id,arry);
        this.itemId  =  item_id;
        this.infoObj = infoObj;
        data = arry;
        isSelected = new HashMap<Integer, Boolean>();
        // Must run after data is assigned, since initData sizes the map from the static list.
        initData();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static void initData() {
        for (int i=0; i< data.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        GenderObj obj   =  getItem(position);
        Component component;

        if(convertView == null){
            convertView =    inflater.inflate(itemId, null);
            component = new Component();
            component.name =  (TextView)convertView.findViewById(R.id.tv_name);
            component.check = (CheckBox)convertView.findViewById(R.id.check);

            // The match is recorded only when a fresh view is inflated. A row bound to a recycled
            // view takes its state from the map alone, and a true entry is not cleared here.
            if(obj.getGender().equals(infoObj.getGender())){
               getIsSelected().put(position, true);
            }

            convertView.setTag(component);
        }else{
            component = (Component)convertView.getTag();
        }
        component.name.setText(obj.getGender_name());
        // initData gave every position an entry, so the unboxed value is not null for rows present
        // at construction.
        component.check.setChecked(getIsSelected().get(position));
        return convertView;
    }

    public class Component{
        public   CheckBox check;
        public   TextView  name;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
}

/*
 * Fills rows for a list of MyLocationObj places, using the layout id given to the constructor and
 * a ViewHolder kept as the row tag. Each row shows the place name, address and distance in metres.
 * A sign prompt is visible only when nocheckout is T. Storage, counting and getItem come from
 * ArrayAdapter over the given list.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.MyLocationObj;
import com.nornemex.app.R;

import java.util.List;

public class PoiAdapter extends ArrayAdapter<MyLocationObj> {
    private LayoutInflater inflater;
    private Context context;
    private int poiInfoId;

    /**
     * resource is both ArrayAdapter's layout and the row layout inflated here, so it must contain
     * the four TextViews that getView looks up.
     */
    public  PoiAdapter(Context context, int resource, List<MyLocationObj> PoiInfoItems){
        super(context,resource,PoiInfoItems);
        this.poiInfoId=resource;
        this.context=context;
        inflater= (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyLocationObj poiInfo =getItem(position);
        View view;
        ViewHolder holder;

        if(convertView==null){
            view=inflater.inflate(poiInfoId,null);
            holder=new ViewHolder();
            holder.poiName= (TextView) view.findViewById(R.id.tv_poi_name);
            holder.poiPosition= (TextView) view.findViewById(R.id.tv_poi_position);
            holder.poiDistance= (TextView) view.findViewById(R.id.tv_poi_distance);
            holder.tv_sign_prompt=(TextView)view.findViewById(R.id.tv_sign_prompt);
            view.setTag(holder);
        }else {
            view=convertView;
            holder= (ViewHolder) view.getTag();
        }

        // nocheckout must be non-null. Visibility is set on both branches so a reused row does not
        // keep another place's prompt.
        if (poiInfo.nocheckout.equals("T")){
            holder.tv_sign_prompt.setVisibility(View.VISIBLE);
        }else{
            holder.tv_sign_prompt.setVisibility(View.GONE);
        }
        holder.poiName.setText(poiInfo.locationObj.location_name);
        holder.poiPosition.setText(poiInfo.locationObj.address);
        // The distance gets 米 (metres) appended, e.g. 120 shows as 120米.
        holder.poiDistance.setText(poiInfo.Distance+"米");
        return view;
    }





    class ViewHolder{
        TextView poiName,poiPosition,poiDistance,tv_sign_prompt;
    }
}

/*
 * Lists weather choices, each showing an icon, a name and a checkbox that mirrors the item's
 * select flag. The icon is picked from the item's type string, which can be one of five known
 * values. This adapter has no method to replace its data. The constructor list is used directly,
 * so the caller must notify after changing it.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.WeatherObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class SelectWeatherAdapter extends RecyclerView.Adapter<SelectWeatherAdapter.RecyclerViewViewHolder>{

    private ArrayList<WeatherObj> data;
    private LayoutInflater mInflater;

    public SelectWeatherAdapter(Context context, ArrayList<WeatherObj> arry){
        // The list is kept by reference, not copied.
        this.data=arry;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int pos){
        return pos;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        // This uses its own row layout, which adds the icon view the holder looks up.
        return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_select_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position){
        holder.bind(position);
    }

    @Override
    public int getItemCount(){
        return data.size();
    }

    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private CheckBox check;
        private ImageView icon;

        public RecyclerViewViewHolder(View itemView){
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            check = (CheckBox) itemView.findViewById(R.id.check);
        }

        public void bind(int position){
            WeatherObj obj = data.get(position);

            // A Java switch on a null String throws NullPointerException, so getType must not
            // return null. Any value outside the five cases leaves the icon's background as it
            // was.
            switch (obj.getType()){
                case "SUNNY":
                    icon.setBackgroundResource(R.drawable.sunny_icon);
                    break;
                case "PARTLY_CLOUDY":
                    icon.setBackgroundResource(R.drawable.cloud_icon);
                    break;
                case "CLOUDY":
                    icon.setBackgroundResource(R.drawable.cloudy_icon);
                    break;
                case "RAIN":
                    icon.setBackgroundResource(R.drawable.rain_icon);
                    break;
                case "SNOW":
                    icon.setBackgroundResource(R.drawable.snow_icon);
                    break;

            }

            // The checkbox is set on both branches so that a rebound row always reflects the
            // current select flag.
            if(obj.isSelect()){
                check.setChecked(true);
            }else {
                check.setChecked(false);
            }

            tv_name.setText(obj.getName());
        }
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position);
    }
}

/*
 * Lists stores with name, address, phone, a star rating, a level badge and daily and monthly
 * sales. getView reuses rows through a Component kept in the view's tag, then fills every field
 * from the DetailDataListObj at that position on each call.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.DetailDataListObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;

import java.util.ArrayList;

public class DetailStoreListAdapter extends BaseAdapter {

    private ArrayList<DetailDataListObj> data;
    private Context context;
    private LayoutInflater layoutInflater;

    public DetailStoreListAdapter(Context context, ArrayList<DetailDataListObj> array){
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        this.data = array;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component component = null;
        if (convertView == null) {
            component = new Component();
            convertView = layoutInflater.inflate(R.layout.store_list_item, null);
            component.storeName = (TextView) convertView.findViewById(R.id.tv_store_name);
            component.storeAdress = (TextView) convertView.findViewById(R.id.tv_store_adress);
            component.storePhone = (TextView) convertView.findViewById(R.id.tv_store_phone);
            component.starsCount = (RatingBar) convertView.findViewById(R.id.ratingbar);
            component.storeAmount = (TextView) convertView.findViewById(R.id.tv_store_amount);
            component.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            component.unread = (TextView) convertView.findViewById(R.id.unread);
            convertView.setTag(component);
        } else {
            component = (Component)convertView.getTag();
        }

        DetailDataListObj obj = data.get(position);
        component.storeName.setText(obj.getStore_name());
        component.storeAdress.setText(obj.getAddress());
        component.storePhone.setText(obj.getTelephone());
        // The unread marker is hidden on every row, so its space stays reserved but nothing shows.
        component.unread.setVisibility(View.INVISIBLE);

        // The badge shows only for a non-null, non-empty segment code; otherwise GONE removes it
        // from the layout.
        if (obj.getSegment_code() != null && !obj.getSegment_code().equals("")) {
           // Longer codes get the smaller text size (in sp): "A" is drawn at 14, while "AB" or
           // "ABC" drops to 10.
           if (obj.getSegment_code().length() >= 2) {
                component.tv_level.setText(obj.getSegment_code());
                component.tv_level.setTextSize(10);
            }else {
                component.tv_level.setText(obj.getSegment_code());
                component.tv_level.setTextSize(14);
            }
            component.tv_level.setVisibility(View.VISIBLE);
        }else {
            component.tv_level.setVisibility(View.GONE);
        }

        // Passes the star value through Float.valueOf to the rating bar.
        component.starsCount.setStar(Float.valueOf(obj.getStars()));
        // Joins the daily and month-to-date amounts into one line, inserting the values as given
        // with no number formatting; amounts "1200" and "35000" show as ￥1200 and ￥35000.
        component.storeAmount.setText("日销 : ￥" + obj.getAmount() + " | 当月: ￥" + obj.getSumamount());
        return convertView;
    }

    public class Component {
        public TextView storeName;
        public TextView storeAdress;
        public TextView storePhone;
        public TextView storeAmount;
        public TextView tv_level;
        public TextView unread;
        public RatingBar starsCount;
    }
}

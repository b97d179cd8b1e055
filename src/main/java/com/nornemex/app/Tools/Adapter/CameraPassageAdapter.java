/*
 * Shows a pick list of camera channel ids, one per row, each labelled "Channel number:" followed
 * by the id. A row gets the checked icon when its id equals numberStr. setNumberStr and setArray
 * replace that state for the next time rows are drawn.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.R;

import java.util.ArrayList;

public class CameraPassageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList array = new ArrayList();

    private LayoutInflater layoutInflater;

    public void setArray(ArrayList a) {
        array = a;
    }


    /**
     * Starts as "0", and the constructor replaces it with the id it is given.
     */
    private String numberStr = "0";

    public void setNumberStr(String numberStr) {
        this.numberStr = numberStr;
    }

    public CameraPassageAdapter(Context context, ArrayList array, String mId) {
        this.numberStr = mId;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Every element must be a String, because it is cast here.
        String id = (String) array.get(position);
        // A new row is inflated on every call and convertView is ignored.
        view = layoutInflater.inflate(R.layout.camera_brand_protocol_layout, null);

        TextView t = (TextView) view.findViewById(R.id.textView);
        t.setText("通道编号：" + id);


        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        // The id must match numberStr exactly. For example, numberStr "2" checks the row for "2"
        // and no others.
        if (id.equals(numberStr)) {
            imageView.setImageResource(R.drawable.gou_true);
        } else {
            imageView.setImageResource(R.drawable.orange_sincere_tick_off);
        }

        return view;
    }

}

/*
 * Shows a pick list of dictionary entries, one row each, with the entry's value1 as the label. A
 * row gets the checked icon when its key equals the current id. setId and setArray replace that
 * state, and getView reads it the next time rows are drawn.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;

import java.util.ArrayList;

/*
*
** CameraBrandAndProtocolAdapter
*
* 摄像头 品牌与通信协议
*
**/
public class CameraBrandAndProtocolAdapter extends BaseAdapter {
    private Context context;
    /**
     * A raw list; every element must be a dictionary, because getView casts each element to that
     * type.
     */
    private ArrayList array = new ArrayList();
    LayoutInflater layoutInflater;

    public void setArray(ArrayList a) {
        array = a;
    }


    private String id = "";

    public void setId(String id) {
        this.id = id;
    }

    public CameraBrandAndProtocolAdapter(Context context, ArrayList array, String mId) {
        this.id = mId;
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
        dictionary obj = (dictionary) array.get(position);
        // A new row is inflated on every call and convertView is ignored, so no stale icon carries
        // over between entries.
        view = layoutInflater.inflate(R.layout.camera_brand_protocol_layout, null);
        TextView t = (TextView) view.findViewById(R.id.textView);

        t.setText(obj.value1);


        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        // The key must match id exactly. If keys repeat, every entry with a matching key is
        // checked.
        if (obj.key.equals(id)) {
            imageView.setImageResource(R.drawable.gou_true);
        } else {
            imageView.setImageResource(R.drawable.orange_sincere_tick_off);
        }

        return view;
    }

}

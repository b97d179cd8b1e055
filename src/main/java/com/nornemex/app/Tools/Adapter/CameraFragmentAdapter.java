/*
 * Lists cameras from two lists joined end to end: array1 first, then array2. getCount and getItem
 * both map a position across the two lists. getView picks one of two row layouts from the camera's
 * status. setArray1 and setArray2 replace either part, and the change shows the next time rows are
 * drawn.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.CameraFragment;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class CameraFragmentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList array1 = new ArrayList();
    private ArrayList array2 = new ArrayList();
    private String roles = "STAFF";

    LayoutInflater layoutInflater;

    public void setArray2(ArrayList a) {
        array2 = a;
    }

    public void setArray1(ArrayList a) {
        array1 = a;
    }

    private CameraFragment fragment;

    public CameraFragmentAdapter(Context context, CameraFragment mFragment, ArrayList array1, ArrayList array2, String roles) {
        this.context = context;

        this.fragment = mFragment;

        layoutInflater = LayoutInflater.from(context);
        this.array1 = array1;
        this.array2 = array2;

        this.roles = roles;
    }

    @Override
    public int getCount() {
        // Positions 0 to array1.size() - 1 come from array1, and the rest come from array2.
        return array1.size() + array2.size();
    }

    @Override
    public Object getItem(int position) {
        // Example: with three items in array1, position 4 maps to array2.get(1).
        return position < array1.size() ? array1.get(position) : array2.get(position - array1.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every element of both lists must be a CameraObj, because it is cast here.
        CameraObj obj;
        if (position < array1.size()) {
            obj = (CameraObj) array1.get(position);
        } else {
            obj = (CameraObj) array2.get(position - array1.size());
        }


        // convertView is ignored and a fresh row is inflated each time, so a reused row never
        // shows the wrong layout.
        View view = null;
        // Only the exact status "BACK" uses the back layout. Any other status uses the item
        // layout, with its settings text hidden.
        if (obj.status.equals("BACK")) {
            view = layoutInflater.inflate(R.layout.camera_back_layout, null);
            TextView t = (TextView) view.findViewById(R.id.contentTextView);
            t.setText(obj.camera_name);
        } else {
            view = layoutInflater.inflate(R.layout.camera_item_layout, null);
            TextView t = (TextView) view.findViewById(R.id.contentTextView);
            t.setText(obj.camera_name);
            TextView setTextView = (TextView) view.findViewById(R.id.setTextView);
            setTextView.setVisibility(View.GONE);
        }

        return view;
    }

}

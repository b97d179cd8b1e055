/*
 * Shows e-learning folders in a grid, each cell with a cover image and the folder title. Tablets,
 * as judged by ProjectUtil.isTablet, get a larger cell layout. Cells are reused through a holder
 * stored as the view's tag, and all covers are requested through one ImageLoader owned by the
 * adapter.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.ElearningObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;

public class ElearningGridViewAdapter extends BaseAdapter {

    private ArrayList<ElearningObj> data;
    private Context context;
    private LayoutInflater layoutInFlater;
    /**
     * One loader per adapter, public so the owning screen can reach the same instance that fills
     * the cells.
     */
    public ImageLoader imageLoader;
    /**
     * Holder shared across calls and overwritten in every getView, so it refers only to the cell
     * currently being bound.
     */
    private Component component = null;
    private boolean mFirstIn;
    public ElearningGridViewAdapter(Context context, ArrayList<ElearningObj> projectArray, GridView listView) {
        this.context = context;
        data = projectArray;
        layoutInFlater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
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
        if (convertView == null) {
            component = new Component();
            // The layout is picked only when a cell is first inflated; recycled cells keep the
            // layout chosen at that time.
            if(ProjectUtil.isTablet(context)){
                convertView = layoutInFlater.inflate(R.layout.large_elearning_gridview_item, null);
            }else{
                convertView = layoutInFlater.inflate(R.layout.elearning_gridview_item, null);
            }
            component.image_view = (ImageView) convertView.findViewById(R.id.img_elearning);
            component.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        //更新UI...
        String photo_id = data.get(position).folder.photo_id;
        // The cover is looked up by the folder's photo id within the folder's own tenant, and the
        // loader is given the ImageView to fill rather than returning an image.
        imageLoader.DisplayImage(photo_id, context, component.image_view, data.get(position).folder.tenant_id,4);
        component.name.setText(data.get(position).folder.title);
        return convertView;
    }
    public class Component {
        public ImageView image_view;
        public TextView name;
    }

}

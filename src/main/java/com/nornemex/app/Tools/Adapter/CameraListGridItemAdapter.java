/*
 * Lists groups of camera photos, one per row, each headed by its date range. Each row holds a
 * four-column RecyclerView of thumbnails driven by an ImagePickerAdapter. Tapping a thumbnail
 * opens IMGPreviewDelActivity at that photo. Rows whose show flag is false stay in the count but
 * are collapsed.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraPhotoObj;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;

import java.util.ArrayList;

public class CameraListGridItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList array = new ArrayList();
    private LayoutInflater layoutInflater;

    public void setArray(ArrayList a) {
        array = a;
    }

    public ImageLoader imageLoader = null;

    public int height = 0;

    public CameraListGridItemAdapter(Context context, ArrayList array) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        this.array = array;

        // A loader is created under the "camera" name.
        imageLoader = new ImageLoader(context, "camera");

        // Computed once, as a quarter of ViewBusiness.getWidth(context).
        height = ViewBusiness.getWidth(context) / 4;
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

        // A new row, a new nested RecyclerView, a new decoration and a new adapter are built on
        // every call. Because the view is never reused, each grid gets its item decoration only
        // once.
        View view = layoutInflater.inflate(R.layout.camera_list_grid_layout, null);
        final CameraPhotoObj obj = (CameraPhotoObj) array.get(position);

        TextView t = (TextView) view.findViewById(R.id.titleTextView);
        t.setText(obj.startDate + "~" + obj.endDate);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Four columns with 3 dp spacing, converted to pixels by Utils.dp2px.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(context, 3), false));
        ImagePickerAdapter adapter = new ImagePickerAdapter(context, obj.arrayList, false, 16);
        recyclerView.setAdapter(adapter);

        // A hidden row still takes a position but collapses to GONE. Visible rows need no reset,
        // because the view is always new.
        if (!obj.show) {
            recyclerView.setVisibility(View.GONE);
            t.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // context must be an Activity, because it is cast for startActivityForResult. That
                // Activity receives the result under request code 1003.
                Intent intentPreview = new Intent(context, IMGPreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", obj.arrayList);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", false);

                ((Activity) context).startActivityForResult(intentPreview, 1003);

            }
        });

        return view;
    }


}

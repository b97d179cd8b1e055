/*
 * Renders a RecyclerView list of TicketPsListObj entries, each with name, timestamp, avatar,
 * comment count and an optional three-column grid of photos. onBindViewHolder hands the position
 * to the holder's bind, which fills the views and stores the position for the row click listener
 * set through setOnItemClickListener. Each photo grid gets its own ImagePickerAdapter. Tapping a
 * thumbnail opens IMGPreviewDelActivity with the whole image list and the tapped index, with the
 * delete button hidden.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.TicketPsListObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.views.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class TicketPsAdapter extends RecyclerView.Adapter<TicketPsAdapter.SelectedPicViewHolder> {

    private Context context;
    private List<TicketPsListObj> mData;
    private LayoutInflater mInflater;

    /**
     * Callback for taps on a whole row; it receives the tapped view and the position saved at bind
     * time.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Stays null until setOnItemClickListener is called, and row taps are ignored until then.
     */
    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public TicketPsAdapter(Context mContext, ArrayList<TicketPsListObj> mArray) {
        this.context = mContext;
        mData = mArray;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only ever reused
     * for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes its layout params from the RecyclerView while
        // the RecyclerView itself attaches it.
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.logbook_ps_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_name;
        private ImageView image_view;
        private TextView tv_time;
        private MyTextView tv_counts;
        private RecyclerView gv_photos;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            image_view = (ImageView) itemView.findViewById(R.id.image_view);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_counts = (MyTextView) itemView.findViewById(R.id.tv_counts);
            gv_photos = (RecyclerView) itemView.findViewById(R.id.gv_photos);
            // The layout manager and spacing decoration are set once per holder. addItemDecoration
            // adds a new decoration on each call, so doing this in bind would stack spacing on
            // every rebind.
            gv_photos.setLayoutManager(new GridLayoutManager(context, 3));
            gv_photos.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dp2px(context, 3), false));
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            TicketPsListObj obj = mData.get(position);
            tv_name.setText(obj.getLast_name());
            tv_time.setText(obj.getTimestamp());
            // If the filtered photo id is empty, the default header drawable is shown. Otherwise
            // the image is loaded by id for the current user's tenant, and the same drawable is
            // passed to the loader.
            if (ProjectUtil.Filter(obj.getPhoto_id()).equals("")) {
                image_view.setImageResource(R.drawable.chat_header_image);
            } else {
                new ImgPickerLoaderManager(context, true, R.drawable.chat_header_image)
                        .showImages(image_view, obj.getPhoto_id(), CodeManager.userOBJ(context).tenant_id);
            }
            tv_counts.setText(obj.getComments());
            // getPhotosArry must be non-null. An empty list hides the grid completely instead of
            // leaving a blank area.
            if (obj.getPhotosArry().size() != 0) {
                gv_photos.setVisibility(View.VISIBLE);
                InitGridView(gv_photos, obj.getPhotosArry());
            } else {
                gv_photos.setVisibility(View.GONE);
            }
            // Saved so that onClick reports the position this holder was most recently bound to.
            clickPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onItemClick(v, clickPosition);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //初始化选择图片GridView
    private void InitGridView(RecyclerView gv_photos, final ArrayList<ImageItem> imgArry) {
        // These values go only to ImagePickerAdapter; the grid's own spacing decoration of 3 dp
        // was already added in the holder constructor.
        int columns = 3, gridSpacing = 16;
        ImagePickerAdapter adapter = new ImagePickerAdapter(context, R.layout.list_three_item_image, imgArry, false, columns, gridSpacing);
        gv_photos.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The preview gets the same imgArry captured here plus the tapped index, so it
                // opens on the thumbnail that was tapped.
                Intent intentPreview = new Intent(context, IMGPreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", imgArry);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", false);//是否显示删除按钮
                context.startActivity(intentPreview);
            }
        });
    }

}

/*
 * Shows folders and files as rows, picking the icon, name, date and size by entry type, and lets
 * file rows report taps to the owning screen. Folder rows hide the size and the selection control.
 * File rows show both, and draw the selected mark when clickLists holds an entry with the same
 * file_id. A tap on a file row's control sends a Message with what = 1, carrying that row's entry,
 * through the given handler. The adapter never changes clickLists itself; it only reads it each
 * time a row is bound.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatDataBaseAdapter extends BaseAdapter {

    private Handler handler;
    private Context mContext;
    /**
     * View holder kept in each row's tag so a recycled row skips the findViewById lookups.
     */
    class itemEntity {
        public ImageView ivId_imageView;
        public TextView tvId_fileName;
        public TextView tvId_Date;
        public TextView tvId_fileSize;
        public LinearLayout click_button;
        private ImageView image_button;
    }

 /**
  * Shared with the caller and read on every bind; entries match rows by file.file_id, not by
  * object identity.
  */
 private ArrayList<FolderAndFileObj> clickLists;
    private ArrayList<FolderAndFileObj> data;

    public ChatDataBaseAdapter(Context context, ArrayList<FolderAndFileObj>  strings, Handler handler, ArrayList<FolderAndFileObj> clickLists ) {
        mContext = context;
        this.handler=  handler;
        data = strings;
        this.clickLists  =  clickLists;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        itemEntity holder;

        if (convertView == null) {
            holder = new itemEntity();
            // The context is cast to Activity to reach its inflater, so the adapter must be built
            // with an Activity context or this cast throws.
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.chat_database_item, null);
            holder.ivId_imageView =  (ImageView) convertView.findViewById(R.id.ivId_imageView);
            holder.tvId_fileName =  (TextView) convertView.findViewById(R.id.tvId_fileName);
            holder.tvId_Date =  (TextView) convertView.findViewById(R.id.tvId_Date);
            holder.tvId_fileSize =  (TextView) convertView.findViewById(R.id.tvId_fileSize);
            holder.click_button =  (LinearLayout) convertView.findViewById(R.id.click_button);
            holder.image_button =  (ImageView) convertView.findViewById(R.id.image_button);
            convertView.setTag(holder);
        } else {
            holder = (itemEntity) convertView.getTag();
        }

        FolderAndFileObj obj = data.get(position);
        // type is compared as exact text, and only "Folder" and "File" set anything on the row.
        if(obj.type.equals("Folder")){
            // hasSubordinate picks the filled folder icon over the empty one.
            if(obj.hasSubordinate){
                holder.ivId_imageView.setImageResource(R.drawable.entity_folder);
            }else{
                holder.ivId_imageView.setImageResource( R.drawable.empty_folder);
            }
            String timestamp =  data.get(position).folder.timestamp;
            holder.tvId_fileName.setText(obj.folder.folder_name) ;
            holder.tvId_Date.setText(timestamp);
            holder.tvId_fileSize.setVisibility(View.GONE);
            holder.click_button.setVisibility(View.GONE);
        }else if(obj.type.equals("File")){
            String type = obj.file.extension;
            new ProjectUtil().dataBaseIcon(type,holder.ivId_imageView);
            holder.tvId_fileSize.setVisibility(View.VISIBLE);
            holder.tvId_fileName.setText(obj.file.file_name);
            holder.tvId_Date.setText(data.get(position).file.timestamp);

            // file_size is a string parsed as a long byte count, so a non-numeric value throws
            // NumberFormatException here.
            holder.tvId_fileSize.setText(LibraryController.bytes2kb(Long.parseLong(obj.file.file_size)));

            // Reset to unchecked first because a recycled row may still show the selected mark of
            // the entry it held before.
            holder.image_button   .setImageResource(R.drawable.unchecked);
            holder.click_button.setVisibility(View.VISIBLE);
            // A new listener per bind captures the current position and replaces the one a
            // recycled row carried.
            holder.click_button.setOnClickListener(new ClickImageButton(position));

            // Scans the whole selection list for a matching file_id; each entry in clickLists
            // needs a non-null file or this throws.
            for(int i=0;i< clickLists.size();i++) {
                if (clickLists.get(i).file.file_id.equals(data.get(position).file.file_id)) {
                    holder.image_button.setImageResource(R.drawable.selected);
                }
            }
        }
        return convertView;
    }

    class ClickImageButton implements View.OnClickListener{

        private int position;
        public ClickImageButton(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            // The entry is looked up at click time, so it reflects data as it is then; the cast
            // throws ClassCastException unless the entry implements Serializable.
            bundle.putSerializable("clickLists", (Serializable) data.get(position));
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}

/*
 * Shows project folders and files in a ListView, with a type icon, name, date, size and protected
 * or public tag for each row. Rows reuse views through a DatabaseItemEntity holder stored as the
 * view's tag. Check state is kept per position in isCheckMap, and the selected objects are kept in
 * isCheckNum. A click listener toggles both maps, shows or hides the send-file bar, and posts a
 * message with the selection to a Handler. The row's checkbox area is always hidden in getView.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.BussinessLayer.BusinessObject.DatabaseItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectFileListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared holder field. getView points it at the current row's holder, and the click listener
     * reads it to compare view ids.
     */
    private DatabaseItemEntity databaseItemEntity;
    private LayoutInflater layoutInFlater;
    private ArrayList<FolderAndFileObj> data;
    private Handler handler;
    private LinearLayout ll_sendFile;
    /**
     * Position to checked flag. init gives each position 0 to size-1 the value false, and onClick
     * unboxes the value, so a toggled position must have an entry.
     */
    private Map<Integer, Boolean> isCheckMap;
    /**
     * Position to the selected object, holding only the rows currently checked. It is sent whole
     * in the handler message.
     */
    private Map<Integer, FolderAndFileObj> isCheckNum = new HashMap<Integer, FolderAndFileObj>();
    /**
     * Records whether the last toggle checked a row (true) or unchecked one (false). It is sent to
     * the handler as "isClick".
     */
    private boolean isClick = false; //是否可以点击事件
    /**
     * When false, checking a row does not reveal the send-file bar. It becomes false after an
     * uncheck that leaves entries in isCheckMap.
     */
    private boolean isVisible = true;

    public ProjectFileListAdapter(Context context, ArrayList<FolderAndFileObj> listFile) {
        this.context = context;
        this.data = listFile;
        layoutInFlater = LayoutInflater.from(context);
        init();
    }

    /**
     * Rebuilds the map from scratch with every position unchecked. For example, 3 rows give
     * {0:false, 1:false, 2:false}, which drops any existing checks.
     */
    private void init() {
        isCheckMap = new HashMap<Integer, Boolean>();
        for (int i = 0; i < data.size() ; i++) {
            isCheckMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            databaseItemEntity = new DatabaseItemEntity();
            // Casts the context to Activity to get its inflater, so the adapter must be built with
            // an Activity context.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.database_item, null);
            databaseItemEntity.setIvId_imageView((ImageView) view.findViewById(R.id.ivId_imageView));
            databaseItemEntity.setIv_tag((ImageView) view.findViewById(R.id.img_tag));
            databaseItemEntity.setIv_selectTag((ImageView) view.findViewById(R.id.iv_selectTag));
            databaseItemEntity.setTvId_fileName((TextView) view.findViewById(R.id.tvId_fileName));
            databaseItemEntity.setTvId_Date((TextView) view.findViewById(R.id.tvId_Date));
            databaseItemEntity.setTvId_fileSize((TextView) view.findViewById(R.id.tvId_fileSize));
            databaseItemEntity.setCheck((FrameLayout) view.findViewById(R.id.fl_select));
            databaseItemEntity.setLine(view.findViewById(R.id.v_line));
            view.setTag(databaseItemEntity);
        } else {
            databaseItemEntity=(DatabaseItemEntity) view.getTag();
        }
        // Fills the map here if the list was empty when the adapter was built. Rows added later to
        // an already filled map have no entry and are shown unchecked.
        if (isCheckMap.size() == 0) {
            init();
        }
        FolderAndFileObj obj=data.get(i);
        // Tags the tag icon and the check frame with the row position. The checks below compare
        // these tags with i so a recycled view only takes the current row's state.
        databaseItemEntity.getIv_tag().setTag(i);
        databaseItemEntity.getCheck().setTag(i);
        // Only entries of type "File" set the icon, name, date and size.
        if (obj.type.equals("File")) {
            String type = obj.file.extension;
            // Matches the extension exactly, leading dot included and case-sensitive. For example,
            // ".JPG" or "jpg" fall to the unknown-file icon.
            switch (type) {
                case ".jpg":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.jpg_file);
                    break;
                case ".png":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.png);
                    break;
                case ".jpeg":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.jpg_file);
                    break;
                case ".mp3":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.mp3);
                    break;
                case ".mp4":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.mp4);
                    break;
                case ".mov":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.mov);
                    break;
                case ".doc":
                case ".docx":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.doc);
                    break;
                case ".xls":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.xls);
                    break;
                case ".txt":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.txt_file);
                    break;
                case ".pdf":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.pdf);
                    break;
                case ".zip":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.zip_file);
                    break;
                case ".mkv":
                case ".flv":
                case ".ts":
                case ".rmvb":
                case ".3gp":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.video);
                    break;
                case ".rtf":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.rtf);
                    break;
                default:
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.unknow_file);
                    break;
            }
            databaseItemEntity.getTvId_fileSize().setVisibility(View.VISIBLE);
            databaseItemEntity.getTvId_fileName().setText(obj.file.file_name);
            databaseItemEntity.getTvId_Date().setText(data.get(i).file.timestamp);
            // file_size must be a decimal number string. Long.parseLong throws on anything else,
            // and LibraryController.bytes2kb formats the parsed byte count.
            databaseItemEntity.getTvId_fileSize().setText(LibraryController.bytes2kb(Long.parseLong(obj.file.file_size))); //文件大小
        }
        // Protected wins over public. A row marked both shows only the protected tag, and a row
        // marked neither hides the tag with GONE.
        if (data.get(i).isProtect && databaseItemEntity.getIv_tag().getTag() != null && databaseItemEntity.getIv_tag().getTag().equals(i)) {
            databaseItemEntity.getIv_tag().setVisibility(View.VISIBLE);
            databaseItemEntity.getIv_tag().setImageResource(R.drawable.ou_tag);
        } else if (data.get(i).isPublic && databaseItemEntity.getIv_tag().getTag() != null && databaseItemEntity.getIv_tag().getTag().equals(i)) {
            databaseItemEntity.getIv_tag().setVisibility(View.VISIBLE);
            databaseItemEntity.getIv_tag().setImageResource(R.drawable.all_tag);
        } else {
            databaseItemEntity.getIv_tag().setVisibility(View.GONE);
        }
        // A checked position gets the selected image. Otherwise the unselected image is set only
        // when the check frame's tag matches this row.
        if (isCheckMap.size() != 0 && Boolean.TRUE.equals(isCheckMap.get(i)) && databaseItemEntity.getCheck().getTag() != null && databaseItemEntity.getCheck().getTag().equals(i)) {
            databaseItemEntity.getIv_selectTag().setImageResource(R.drawable.selected);
        } else {
            if (databaseItemEntity.getCheck().getTag() != null && databaseItemEntity.getCheck().getTag().equals(i))
                databaseItemEntity.getIv_selectTag().setImageResource(R.drawable.unslected);
        }
        //选择框始终隐藏
        databaseItemEntity.getCheck().setVisibility(View.GONE);
        return view;
    }

    /**
     * Toggles a row's selection. On check it records the row in isCheckMap and isCheckNum, marks
     * isClick true and shows the send bar if isVisible. On uncheck it removes the row from
     * isCheckNum and sets isClick false. Either way it sends message what=2 carrying isClick, the
     * selected map and the clicked item, then redraws the list.
     */
    private class selectClickListener implements View.OnClickListener {

        private int position;

        public selectClickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View view) {
            int vid = view.getId();
            // Reacts only to clicks on the check frame's id. Clicks on any other view do nothing.
            if (vid == databaseItemEntity.getCheck().getId()) {
                            if (!isCheckMap.get(position)) {
                                isCheckMap.put(position, true) ;
                                isCheckNum.put(position, data.get(position)) ;
                                if (isVisible) ll_sendFile.setVisibility(View.VISIBLE) ;
                                isClick = true ;
                            } else if (isCheckMap.get(position)) {
                                isCheckMap.put(position, false) ;
                                isCheckNum.remove(position) ;
                                // Hides the send bar only when isCheckMap has no entries, which
                                // looks at the map's size and not at how many rows are checked.
                                if (isCheckMap.size() == 0) {
                                    ll_sendFile.setVisibility(View.GONE) ;
                                    isVisible = true ;
                                }else {
                                    isVisible = false ;
                                }
                                isClick = false ;
                            }
                Bundle bundle = new Bundle() ;
                bundle.putBoolean("isClick",isClick) ;
                // The map is a HashMap, so the Serializable cast holds. The item cast on the next
                // line requires FolderAndFileObj to be Serializable.
                bundle.putSerializable("map", (Serializable) isCheckNum) ;
                bundle.putSerializable("item", (Serializable) data.get(position)) ;
                Message msg = new Message() ;
                msg.setData(bundle);
                msg.what = 2 ;
                handler.sendMessage(msg) ;
                // Redraws the rows so the selected or unselected images reflect the new isCheckMap
                // state.
                notifyDataSetChanged();
            }
        }
    }
}

/*
 * Feeds the file library list with folder and file rows and keeps a multi-select state across
 * them. Two maps share that state: isCheckMap holds a Boolean for every position and drives the
 * check icon, while isCheckNum holds only checked positions mapped to their item and is the map
 * sent out. Each change (row toggle, cancel, select all) updates the maps, sends a what=1 Message
 * carrying isCheckNum under "map" to the caller's Handler, and calls notifyDataSetChanged. A row
 * toggle also shows or hides the caller's toolbar views, switching between the selection controls
 * and the return/add buttons. Construction builds an all-false isCheckMap for the current data,
 * then checks positions that match selected entries of selectArray.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.BussinessLayer.BusinessObject.DatabaseItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 文件和文件夹展示。
 */
public class LibraryFileAdapter extends BaseAdapter {
    /**
     * Holder of the row most recently inflated or recycled; selectClickListener reads its check
     * view id.
     */
    private DatabaseItemEntity databaseItemEntity = null;

    /**
     * Position to checked flag for each row 0..data.size()-1; getView unboxes the value, so a
     * bound position without an entry throws NullPointerException.
     */
    private Map<Integer, Boolean> isCheckMap;//设置默认选中状态的规则的集合

    /**
     * Holds only checked positions; it stays a fresh empty map unless the caller supplies one, in
     * which case the caller's map is changed in place and sent through the Handler.
     */
    private Map<Integer, FolderAndFileObj> isCheckNum = new HashMap<Integer, FolderAndFileObj>();
    private Context mContext;
    private ArrayList<FolderAndFileObj> data;
    private ArrayList<FolderAndFileObj> selectArray;
    /**
     * True after the last row toggle checked a row and false after it unchecked one; sent as
     * "isClick".
     */
    private Boolean isClick = true;
    private Handler handler;

    private ListView listView;

    private LinearLayout ll_functional_module;
    private TextView tv_cancel, select_all;
    private ImageView myReturn, add;

    public LibraryFileAdapter(Context context, Map<Integer, FolderAndFileObj> checkMap, ArrayList<FolderAndFileObj> objArry, ArrayList<FolderAndFileObj> selectArray, LinearLayout ll_functional_module, Handler handler, ListView listView, TextView tv_cancel, TextView select_all, ImageView myReturn, ImageView add) {
        mContext = context;
        this.data = objArry;
        if (checkMap != null) {
            this.isCheckNum = checkMap;
        }
        this.selectArray = selectArray;
        this.handler = handler;
        this.listView = listView;
        this.ll_functional_module = ll_functional_module;
        this.tv_cancel = tv_cancel;
        this.select_all = select_all;
        this.myReturn = myReturn;
        this.add = add;
        // init must run first because applySelectArray writes into the map that init creates.
        init();
        applySelectArray();
    }

    /**
     * Marks every position whose item matches a selected entry of selectArray as checked.
     */
    private void applySelectArray() {
        // Only isCheckMap is marked; isCheckNum stays as passed in. Example: data with onlyPost
        // [a,b,c] and a selected entry b checks position 1.
        if (selectArray == null) {
            return;
        }
        for (int p = 0; p < data.size(); p++) {
            for (FolderAndFileObj selectedObj : selectArray) {
                if (data.get(p).onlyPost.equals(selectedObj.onlyPost) && selectedObj.isSelect) {
                    isCheckMap.put(p, true);
                }
            }
        }
    }

    /**
     * 初始化isCheckMap，全部置为未选中
     */
    private void init() {
        // A new map replaces the old one, so every current position is reset to false and entries
        // past the current data size are dropped.
        isCheckMap = new HashMap<Integer, Boolean>();
        for (int i = 0; i < data.size(); i++) {
            isCheckMap.put(i, false);
        }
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
            // mContext must be an Activity, because its layout inflater is used.
            databaseItemEntity = new DatabaseItemEntity();
            //use inflate View
            convertView = ((Activity) mContext).getLayoutInflater().inflate(
                    R.layout.database_item, null);

            databaseItemEntity.setIvId_imageView((ImageView) convertView
                    .findViewById(R.id.ivId_imageView));

            databaseItemEntity.setIv_tag((ImageView) convertView.findViewById(R.id.img_tag));

            databaseItemEntity.setIv_selectTag((ImageView) convertView.findViewById(R.id.iv_selectTag));

            databaseItemEntity.setTvId_fileName((TextView) convertView.findViewById(R.id.tvId_fileName));

            databaseItemEntity
                    .setTvId_Date((TextView) convertView.findViewById(R.id.tvId_Date));

            databaseItemEntity.setTvId_fileSize((TextView) convertView.findViewById(R.id.tvId_fileSize));

            databaseItemEntity.setCheck((FrameLayout) convertView.findViewById(R.id.fl_select));

            databaseItemEntity.setLine(convertView.findViewById(R.id.v_line));

            // Runs only for a newly inflated row; each call replaces the listeners on the shared
            // cancel and select-all views, and those listeners read only adapter fields, so they
            // behave the same whichever call set them.
            setListener();
            convertView.setTag(databaseItemEntity);
        } else {
            databaseItemEntity = (DatabaseItemEntity) convertView.getTag();
        }

        // If the map is empty, for example because data was empty when init last ran, it is
        // refilled with false for the current size.
        if (isCheckMap.size() == 0) {
            init();
        }

        FolderAndFileObj obj = data.get(position);

        // Both tags carry the row position, and the tag checks below compare against them.
        databaseItemEntity.getIv_tag().setTag(position);
        databaseItemEntity.getCheck().setTag(position);

        // 按扩展名显示文件图标
        if (obj.type.equals("File")) {

            // The extension match is exact and case-sensitive, dot included; for example ".PDF" or
            // ".xlsx" falls to the default unknown-file icon.
            switch (obj.file.extension) {
                case ".pdf":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.pdf);
                    break;
                case ".png":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.png);
                    break;
                case ".jpeg":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.jpg_file);
                    break;
                case ".jpg":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.jpg_file);
                    break;
                case ".doc":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.doc);
                    break;
                case ".docx":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.doc);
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
                case ".flv":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.video);
                    break;
                case ".mkv":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.video);
                    break;
                case ".rmvb":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.video);
                    break;
                case ".ts":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.video);
                    break;
                case ".3gp":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.video);
                    break;
                case ".rtf":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.rtf);
                    break;
                case ".txt":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.txt_file);
                    break;
                case ".xls":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.xls);
                    break;
                case ".zip":
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.zip_file);
                    break;
                default:
                    databaseItemEntity.getIvId_imageView().setImageResource(R.drawable.unknow_file);
                    break;
            }

            databaseItemEntity.getTvId_fileSize().setVisibility(View.VISIBLE);
            databaseItemEntity.getTvId_fileName().setText(obj.file.file_name);
            databaseItemEntity.getTvId_Date().setText(obj.file.timestamp);
            // file_size is parsed as a decimal byte count, and a null or non-numeric value throws
            // NumberFormatException before LibraryController.bytes2kb formats it.
            databaseItemEntity.getTvId_fileSize().setText(LibraryController.bytes2kb(Long.parseLong(obj.file.file_size)));

        } else if (obj.type.equals("Folder")) {
            // hasSubordinate chooses the filled or the empty folder icon; the size view is hidden
            // because folders have none.
            databaseItemEntity.getIvId_imageView().setImageResource(obj.hasSubordinate ? R.drawable.entity_folder : R.drawable.empty_folder);
            databaseItemEntity.getTvId_fileSize().setVisibility(View.GONE);
            databaseItemEntity.getTvId_fileName().setText(obj.folder.folder_name);
            databaseItemEntity.getTvId_Date().setText(obj.folder.timestamp);
        }

        // isProtect takes priority over isPublic when both are set; with neither set, the tag icon
        // is hidden.
        if (data.get(position).isProtect && databaseItemEntity.getIv_tag().getTag() != null
                && databaseItemEntity.getIv_tag().getTag().equals(position)) {
            databaseItemEntity.getIv_tag().setVisibility(View.VISIBLE);
            databaseItemEntity.getIv_tag().setImageResource(R.drawable.ou_tag);

        } else if (data.get(position).isPublic && databaseItemEntity.getIv_tag().getTag() != null
                && databaseItemEntity.getIv_tag().getTag().equals(position)) {
            databaseItemEntity.getIv_tag().setVisibility(View.VISIBLE);
            databaseItemEntity.getIv_tag().setImageResource(R.drawable.all_tag);


        } else {
            databaseItemEntity.getIv_tag().setVisibility(View.GONE);
        }

        // A checked position shows the selected icon; an unchecked one shows the unslected icon.
        if (isCheckMap.size() != 0 && isCheckMap.get(position) && databaseItemEntity.getCheck().getTag() != null
                && databaseItemEntity.getCheck().getTag().equals(position)) {
            databaseItemEntity.getIv_selectTag().setImageResource(R.drawable.selected);
        } else {
            if (databaseItemEntity.getCheck().getTag() != null && databaseItemEntity.getCheck().getTag().equals(position)) {
                databaseItemEntity.getIv_selectTag().setImageResource(R.drawable.unslected);
            }
        }

        // A new listener is attached on each bind so that it captures this row's position.
        databaseItemEntity.getCheck().setOnClickListener(new selectClickListener(position));

        return convertView;
    }

    /**
     * 取消、全选监听
     */
    private void setListener() {

        // Cancel empties isCheckNum (when isCheckMap is non-empty), resets isCheckMap to all
        // false, and sends the now-empty map with "all" set to true.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCheckMap.size() > 0) {
                    // Removing through the iterator empties the same map object, so a map the
                    // caller passed in is cleared as well.
                    for (Iterator<Map.Entry<Integer, FolderAndFileObj>> it = isCheckNum.entrySet().iterator(); it.hasNext(); ) {
                        it.next();
                        it.remove();
                    }
                }
                init();
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", (Serializable) isCheckNum);
                bundle.putBoolean("all", true);
                Message msg = new Message();
                msg.setData(bundle);
                msg.what = 1;
                handler.sendMessage(msg);
                LibraryFileAdapter.this.notifyDataSetChanged();
            }
        });

        // Marks every position 0..size-1 in both maps; for example three rows give isCheckNum keys
        // {0,1,2}. It sends "all" = true just as cancel does, so the receiver has to read the map
        // to tell them apart.
        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int k = 0; k <= data.size() - 1; k++) {
                    isCheckMap.put(k, true);
                    isCheckNum.put(k, data.get(k));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", (Serializable) isCheckNum);
                bundle.putBoolean("all", true);
                Message msg = new Message();
                msg.setData(bundle);
                msg.what = 1;
                handler.sendMessage(msg);
                LibraryFileAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Toggles the check state of one row; the position is fixed when getView attaches the
     * listener.
     */
    private class selectClickListener implements View.OnClickListener {
        private int position;

        public selectClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            int vid = view.getId();
            // All rows inflate the same layout, so the id of any row's fl_select equals the id of
            // the current holder's check view.
            if (vid == databaseItemEntity.getCheck().getId()) {
                // Checking a row shows the selection toolbar and hides return/add; unchecking
                // restores them only once isCheckNum is empty. For example, with two rows checked,
                // unchecking one leaves the toolbar shown.
                if (!isCheckMap.get(position)) {
                    isCheckMap.put(position, true);
                    isCheckNum.put(position, data.get(position));
                    ll_functional_module.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    select_all.setVisibility(View.VISIBLE);
                    myReturn.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                    isClick = true;
                } else if (isCheckMap.get(position)) {
                    isCheckMap.put(position, false);
                    isCheckNum.remove(position);
                    if (isCheckNum.size() == 0) {
                        ll_functional_module.setVisibility(View.GONE);
                        tv_cancel.setVisibility(View.GONE);
                        select_all.setVisibility(View.GONE);
                        myReturn.setVisibility(View.VISIBLE);
                        add.setVisibility(View.VISIBLE);
                    }
                    isClick = false;
                }
                // The toggled item is cast to Serializable for the bundle, so FolderAndFileObj
                // must implement it or the cast throws.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isClick", isClick);
                bundle.putSerializable("map", (Serializable) isCheckNum);
                bundle.putSerializable("item", (Serializable) data.get(position));
                Message msg = new Message();
                msg.setData(bundle);
                msg.what = 1;
                handler.sendMessage(msg);
                LibraryFileAdapter.this.notifyDataSetChanged();
            }
        }
    }
}

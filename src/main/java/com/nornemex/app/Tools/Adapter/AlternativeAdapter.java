/*
 * Lists AlternativeObj entries by their value1 text. Each entry has an icon and a remove button,
 * shown only when the user is a manager and the set is not built in. Removing asks for
 * confirmation in a dialog, then drops the entry from the list and redraws; nothing else is
 * notified.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.AlternativeObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;

import java.util.List;

public class AlternativeAdapter extends BaseAdapter {


    private Context mContext;
    private static List<AlternativeObj> data;
    /**
     * Together with isBuiltin, this decides whether entries can be removed. The controls appear
     * only when isManager is true and isBuiltin is false.
     */
    private boolean isManager;
    private boolean isBuiltin;

    public AlternativeAdapter(Context context, List<AlternativeObj> array, boolean isManager, boolean isBuiltin) {
        this.mContext = context;
        this.data = array;
        this.isManager=isManager;
        this.isBuiltin=isBuiltin;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AlternativeObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes the entry in place from the list the adapter holds, then redraws. arg0 must be a
     * valid index, or List.remove throws IndexOutOfBoundsException.
     */
    public void remove(int arg0) {
        data.remove(arg0);
        notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component holder = null;
        if (convertView == null) {
            holder = new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_alternative, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.click_remove = (ImageView) convertView.findViewById(R.id.click_remove);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (Component) convertView.getTag();
        }

        final AlternativeObj obj = data.get(position);
        holder.tv_title.setText(obj.getValue1());
        // Bound on every call so that a recycled row removes the position it currently shows.
        holder.click_remove.setOnClickListener(new onClickListener(position));

        if (isManager&&!isBuiltin) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.click_remove.setVisibility(View.VISIBLE);
        }else {
            holder.iv_icon.setVisibility(View.GONE);
            holder.click_remove.setVisibility(View.GONE);
            // Without the icon, the title gets LinearLayout params with full height and a 20-pixel
            // left margin.
            LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setMargins(20,0,0,0);
            holder.tv_title.setLayoutParams(layout);
        }
        return convertView;
    }

    private class onClickListener implements View.OnClickListener {
        /**
         * The row position captured when getView bound the row.
         */
        private int index = 0;

        public onClickListener(int i) {
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            // Needs an Activity context. The dialog asks the user to confirm deleting the field
            // and offers cancel and confirm buttons.
            final RemindDialag dialag = new RemindDialag((Activity) mContext, R.style.loading_dialog, "提示", "是否删除此字段", true, true, "取消", "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is removed before the dialog closes; the cancel button has no
                    // handler here.
                    remove(index);
                    dialag.Dismiss();
                }
            });

        }
    }

    public class Component {

        public TextView tv_title;
        public ImageView click_remove;
        public ImageView iv_icon;
    }


}

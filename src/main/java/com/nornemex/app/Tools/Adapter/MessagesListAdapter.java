/*
 * Shows one summary row per message category in a RecyclerView, with the category label, the time,
 * a store-prefixed summary, an icon and an unread-count badge. bind and the click handling index
 * the adapter's list by adapter position, and setImages swaps in a copy of a new list. Tapping a
 * row starts MessagesInfoActivity for result from the hosting Activity, passing the category label
 * and type. Mark and delete check the network, change the local list and notify RecyclerView, then
 * send the change through MessageSecondSyncBusiness by category with an empty notification id.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MessagesSecondPages.MessagesInfoActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.MessagesObj;
import com.nornemex.app.BussinessLayer.MessageSecondSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class MessagesListAdapter extends RecyclerView.Adapter<MessagesListAdapter.RecyclerViewViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list read by bind and the click handlers through adapter positions; it must change
     * only alongside a notify call.
     */
    private ArrayList<MessagesObj> data;

    public MessagesListAdapter(Context context, ArrayList<MessagesObj> data){
        this.data = data;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setImages(List<MessagesObj> arry){
        data = new ArrayList<>(arry);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are reused only for the same position;
        // every type inflates the same layout.
        return position;
    }

    @Override
    public MessagesListAdapter.RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessagesListAdapter.RecyclerViewViewHolder(mInflater.inflate(R.layout.item_messages_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MessagesListAdapter.RecyclerViewViewHolder holder, int position) {
        holder.bind(holder,position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView icon;
        private TextView unread,category,time,message;
        private LinearLayout item;
        private Button mark,delete;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            unread = (TextView) itemView.findViewById(R.id.unread);
            category = (TextView) itemView.findViewById(R.id.category);
            time = (TextView) itemView.findViewById(R.id.time);
            message = (TextView) itemView.findViewById(R.id.message);
            item =  (LinearLayout)itemView.findViewById(R.id.item);
            mark = (Button) itemView.findViewById(R.id.mark);
            delete = (Button) itemView.findViewById(R.id.delete);

            item.setOnClickListener(this);
            mark.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        public void bind(MessagesListAdapter.RecyclerViewViewHolder holder,int position){
            MessagesObj messagesObj = data.get(position);

            category.setText(messagesObj.getCategory());
            time.setText(messagesObj.getTime());

            String messageStr = "";
            // Every summary here starts with the bracketed store name. An unknown label leaves the
            // text empty and the icon as it was.
            switch (messagesObj.getCategory()){
                case "班表审批":
                    messageStr =  "[" + messagesObj.getStoreName() + "] " + messagesObj.getMonth() + " " + messagesObj.getScheduleStatus();
                    icon.setImageResource(R.drawable.schedule_msg_icon);
                    break;
                case "加班记录":
                    messageStr =   "[" + messagesObj.getStoreName() + "] " + messagesObj.getMonth() + " " + messagesObj.getLastName();
                    icon.setImageResource(R.drawable.overtime_records_icon);
                    break;
                case "调班申请":
                    messageStr =   "[" + messagesObj.getStoreName() + "] " + messagesObj.getMonth() + " " + messagesObj.getLastName();
                    icon.setImageResource(R.drawable.change_msg_icon);
                    break;
                case "休假申请":
                    messageStr =   "[" + messagesObj.getStoreName() + "] " + messagesObj.getMonth() + " " + messagesObj.getLastName();
                    icon.setImageResource(R.drawable.leave_msg_icon);
                    break;
                case "补签申请":
                    messageStr =   "[" + messagesObj.getStoreName() + "] " + messagesObj.getMonth() + " " + messagesObj.getLastName();
                    icon.setImageResource(R.drawable.retroactive_msg_icon);
                    break;
            }
            // The badge shows whenever the filtered count is anything but "0": "7" shows 7 and
            // "150" shows 99+. The raw count, not the filtered one, goes to Integer.valueOf, so it
            // must be an integer string.
            if(!ProjectUtil.Filter(messagesObj.getUnread_count()).equals("0")){
                unread.setVisibility(View.VISIBLE);
                if (Integer.valueOf(messagesObj.getUnread_count()) > 99){
                    unread.setText("99+");
                }else{
                    unread.setText(messagesObj.getUnread_count());
                }

            }else{
                unread.setVisibility(View.GONE);
            }

            message.setText(messageStr);

        }

        @Override
        public void onClick(View v) {
            Intent intent = null;
            // While a removed row is still animating out, its position is NO_POSITION, and taps on
            // it are dropped here.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()){
                case R.id.item:
                    MessagesObj messagesObj = data.get(getAdapterPosition());
                    // The detail screen receives the display label as its title and category_type
                    // as its category. mContext must be an Activity for the cast.
                    intent = new Intent(mContext, MessagesInfoActivity.class);
                    intent.putExtra("title", messagesObj.getCategory());
                    intent.putExtra("category", messagesObj.getCategory_type());
                    ((Activity)mContext).startActivityForResult(intent, 1);
                    break;
                case R.id.mark:
                    deleteNotification(data.get(getAdapterPosition()),"mark");
                    break;
                case R.id.delete:
                    deleteNotification(data.get(getAdapterPosition()),"delete");
                    break;
            }
        }

        /**
         * Acts only when the network type is not "null"; offline it shows a toast and changes
         * nothing. The action covers the whole category: the sync call gets the category label,
         * "T" and an empty notification id.
         */
        private void deleteNotification(MessagesObj messagesObj,String state) {
            if (!NetworkTypeUtils.getCurrentNetType(mContext).equals("null")) {
                int pos = getAdapterPosition();
                if (state.equals("delete")) {
                    data.remove(pos);
                    // The list shrinks before notifyItemRemoved, so getItemCount already matches
                    // the removal when RecyclerView animates it.
                    notifyItemRemoved(pos);
                } else {
                    // A count of "0" hides the badge the next time this row is bound.
                    data.get(pos).setUnread_count("0");
                    notifyItemChanged(pos);
                }
                MessageSecondSyncBusiness syncBusiness = new MessageSecondSyncBusiness(mContext);
                syncBusiness.deleteNotification(state, "T", messagesObj.getCategory(),"");
            } else {
                Toast.makeText(mContext, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view,int data);
    }
}

/*
 * Shows the single notifications of one message category in a RecyclerView, each row with an icon,
 * a store-prefixed category, a time, a summary and an unread marker, and lets the user open the
 * related attendance screen, mark a message read or delete it. bind, onClick and
 * deleteNotification all index the adapter's list by adapter position, and setImages swaps in a
 * copy of a new list. Tapping a row builds store and application objects from the message, starts
 * one of five activities for result from the hosting Activity, then marks the message read. Mark
 * and delete check the network, change the local list, notify RecyclerView, then pass the change
 * to MessageSecondSyncBusiness with the notification id.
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

import com.nornemex.app.Activity.LogBookPages.Attendance.LogbookRoasterActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.OvertimeRecordsActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.RetroactiveApplicationActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.ShiftApplicationActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.VacationRequestActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.MessagesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.MessageSecondSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class MessagesInfoListAdapter extends RecyclerView.Adapter<MessagesInfoListAdapter.RecyclerViewViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list shared by bind, onClick and deleteNotification, all of which index it with
     * adapter positions, so it must only change together with a notify call.
     */
    private ArrayList<MessagesObj> data;

    public MessagesInfoListAdapter(Context context, ArrayList<MessagesObj> data){
        this.data = data;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the backing list with a new ArrayList built from arry, so removals made here do not
     * reach the caller's list, though the MessagesObj elements themselves are shared; then redraws
     * every row.
     */
    public void setImages(List<MessagesObj> arry){
        data = new ArrayList<>(arry);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position; onCreateViewHolder ignores viewType because all rows
        // use one layout.
        return position;
    }

    @Override
    public MessagesInfoListAdapter.RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessagesInfoListAdapter.RecyclerViewViewHolder(mInflater.inflate(R.layout.item_messages_info_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MessagesInfoListAdapter.RecyclerViewViewHolder holder, int position) {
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

        public void bind(MessagesInfoListAdapter.RecyclerViewViewHolder holder,int position){
            MessagesObj messagesObj = data.get(position);

            time.setText(messagesObj.getTime());

            String messageStr = "";
            String categoryStr = "[" + messagesObj.getCategory() + "] " + messagesObj.getStoreName();

            // Chooses the summary text and icon from the display label; a label outside these five
            // leaves messageStr empty and the icon as the ImageView last had it.
            switch (messagesObj.getCategory()){
                case "班表审批":
                    messageStr = messagesObj.getMonth() + " " + messagesObj.getScheduleStatus();
                    icon.setImageResource(R.drawable.schedule_msg_icon);
                    break;
                case "加班记录":
                    messageStr =  messagesObj.getMonth() + " " + messagesObj.getLastName();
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

            // Only "F" shows the unread marker; any other value, including the "T" set by a mark
            // action, hides it. getUnread() must not be null because equals is called on it.
            if(messagesObj.getUnread().equals("F")){
                unread.setVisibility(View.VISIBLE);
            }else{
                unread.setVisibility(View.GONE);
            }

            category.setText(categoryStr);
            message.setText(messageStr);

        }

        @Override
        public void onClick(View v) {
            Intent intent = null;
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()){
                case R.id.item:
                    // getAdapterPosition can return NO_POSITION (-1) while a removal is animating,
                    // so a tap during that window is ignored before this point.
                    MessagesObj messagesObj = data.get(getAdapterPosition());
                    // Copies the store fields that the target screens need into an rms_store
                    // passed as an extra.
                    rms_store storeObj = new rms_store();
                    storeObj.store_id = messagesObj.getStore_id();
                    storeObj.store_name = messagesObj.getStoreName();
                    storeObj.address = messagesObj.getAddress();
                    storeObj.telephone = messagesObj.getTelephone();
                    storeObj.segment_code = messagesObj.getSegment_code();
                    // A stars value that is empty after ProjectUtil.Filter becomes 0; otherwise
                    // the raw string is parsed, so "4.5" gives 4.5f and a non-numeric value throws
                    // NumberFormatException.
                    if (ProjectUtil.Filter(messagesObj.getStars()).equals(""))
                    {
                        storeObj.stars = 0;
                    }else{
                        storeObj.stars = Float.parseFloat(messagesObj.getStars());
                    }
                    // Schedule messages open the roster screen with the store alone, under the key
                    // "storeObj"; the four other types use "StoreObj" plus a NotesInfoObj, and
                    // each key has to match what its activity reads. mContext must be an Activity
                    // for the casts below, and every target uses request code 1.
                    if(messagesObj.getCategory_type().equals("SCHEDULE")){
                        intent = new Intent(mContext, LogbookRoasterActivity.class);
                        intent.putExtra("storeObj", storeObj);
                        ((Activity)mContext).startActivityForResult(intent, 1);

                    } else{
                        // Identifies the application for the detail screens by the message's
                        // key_id and category_type.
                        NotesInfoObj notesInfoObj = new NotesInfoObj();
                        notesInfoObj.setApplication_id(messagesObj.getKey_id());
                        notesInfoObj.setApplication_type(messagesObj.getCategory_type());

                        // A category_type outside these four starts no activity, but the read mark
                        // below still runs.
                        switch (messagesObj.getCategory_type()){
                            case "LEAVE":
                                intent = new Intent(mContext, VacationRequestActivity.class);
                                intent.putExtra("StoreObj", storeObj);
                                intent.putExtra("NotesInfoObj",notesInfoObj);
                                ((Activity)mContext).startActivityForResult(intent, 1);

                                break;
                            case "OT":
                                intent = new Intent(mContext, OvertimeRecordsActivity.class);
                                intent.putExtra("StoreObj", storeObj);
                                intent.putExtra("NotesInfoObj",notesInfoObj);
                                ((Activity)mContext).startActivityForResult(intent, 1);
                                break;
                            case "CHANGE":
                                intent = new Intent(mContext, ShiftApplicationActivity.class);
                                intent.putExtra("StoreObj", storeObj);
                                intent.putExtra("NotesInfoObj",notesInfoObj);
                                ((Activity)mContext).startActivityForResult(intent, 1);
                                break;
                            case "RETROACTIVE":
                                intent = new Intent(mContext, RetroactiveApplicationActivity.class);
                                intent.putExtra("StoreObj", storeObj);
                                intent.putExtra("NotesInfoObj",notesInfoObj);
                                ((Activity)mContext).startActivityForResult(intent, 1);
                                break;

                        }
                    }
                    // Opening a message also marks it read unless it is already "T";
                    // data.get(getAdapterPosition()) is the same object as messagesObj here.
                    if(!messagesObj.getUnread().equals("T")) {
                        deleteNotification(data.get(getAdapterPosition()), "mark");
                    }
                    break;
                // Mark and delete share deleteNotification, which tells them apart by the state
                // string.
                case R.id.mark:
                    deleteNotification(data.get(getAdapterPosition()),"mark");
                    break;
                case R.id.delete:
                    deleteNotification(data.get(getAdapterPosition()),"delete");
                    break;
            }
        }

        /**
         * Acts only when NetworkTypeUtils reports a type other than "null"; otherwise it shows a
         * toast and leaves the list untouched. The position is read again from getAdapterPosition,
         * and the row is updated before the sync call is made.
         */
        private void deleteNotification(MessagesObj messagesObj,String state) {
            if (!NetworkTypeUtils.getCurrentNetType(mContext).equals("null")) {
                int pos = getAdapterPosition();
                if(state.equals("delete")) {
                    // Removing from data before notifyItemRemoved keeps getItemCount in step with
                    // the animation. For example, deleting position 2 of 5 leaves 4 rows, and the
                    // old position 3 becomes 2.
                    data.remove(pos);
                    notifyItemRemoved(pos);
                }else{
                    // "T" hides the unread marker the next time bind runs for this row.
                    data.get(pos).setUnread("T");
                    notifyItemChanged(pos);
                }

                MessageSecondSyncBusiness syncBusiness = new MessageSecondSyncBusiness(mContext);
                // The sync names this one message by its notification id and passes the state
                // through as "mark" or "delete" together with the flag "F".
                syncBusiness.deleteNotification(state, "F",messagesObj.getCategory(), messagesObj.getNotification_id());
            } else {
                Toast.makeText(mContext, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view,int data);
    }
}

/*
 * Shows service project rows in a RecyclerView, with the item, number and comments each passed
 * through ProjectUtil.Filter. In edit mode each row shows a delete icon. Clicking it builds a
 * RemindDialag, and that dialog's OK button removes the row at the index captured when the row was
 * bound, then dismisses the dialog. Removal works on the list passed to the constructor, because
 * it is held by reference.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProjectObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;

public class ServiceProjectAdapter extends RecyclerView.Adapter<ServiceProjectAdapter.ProjectViewHolder>{
    private ArrayList<ServiceProjectObj> data;
    private boolean isEdit;
    private Context context;
    private LayoutInflater mInflater;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.listener = listener;
    }
    private OnRecyclerViewItemClickListener listener;

    /**
     * Using the position as the view type gives each row its own type.
     */
    public int getItemViewType(int pos){
        return pos;
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int pos){
        holder.bind(pos);
    }

    @Override
    public int getItemCount(){
        return data.size();
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        return new ProjectViewHolder(mInflater.inflate(R.layout.service_project_item, parent,false));
    }

    /**
     * When isEdit is true, the context must be an Activity, because the delete click handler casts
     * it.
     */
    public ServiceProjectAdapter(Context context, ArrayList<ServiceProjectObj> itemInfo, boolean isEdit) {
        this.context = context;
        this.data = itemInfo;
        this.isEdit = isEdit;

        mInflater = LayoutInflater.from(context);
    }

    /**
     * This mutates the shared list. The full notifyDataSetChanged rebinds every row, so each
     * delete icon gets a listener holding its new position. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tv_project;
        private TextView tv_number;
        private TextView tv_explain;
        private ImageView iv_delete;

        public ProjectViewHolder(View itemView){
            super(itemView);
            tv_project = (TextView)itemView.findViewById(R.id.tv_project);
            tv_number = (TextView)itemView.findViewById(R.id.tv_number);
            tv_explain = (TextView)itemView.findViewById(R.id.tv_explain);
            iv_delete=(ImageView) itemView.findViewById(R.id.iv_delete);
        }

        public void bind(int pos) {
            ServiceProjectObj projectInfo = data.get(pos);
            tv_project.setText(ProjectUtil.Filter(projectInfo.getService_item()));
            tv_number.setText(ProjectUtil.Filter(projectInfo.getNumber()));
            tv_explain.setText(ProjectUtil.Filter(projectInfo.getComments()));

            // isEdit is fixed at construction, so the delete icon is either shown on every row or
            // hidden on every row.
            if (isEdit) {
                iv_delete.setVisibility(View.VISIBLE);
                // A new listener is attached on each bind, capturing the position at that moment.
                // Example: with rows 0 to 2, deleting row 0 shrinks the list, and the rebind gives
                // the former row 1 the index 0.
                iv_delete.setOnClickListener(new onClickListener(pos));
            }else {
                iv_delete.setVisibility(View.GONE);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Holds the row index to delete. The index is only valid until the next data change, and the
     * rebind after remove replaces it.
     */
    private class onClickListener implements View.OnClickListener {
        private int index = 0;
        public onClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The cast fails unless the adapter was built with an Activity context.
            final RemindDialag dialag = new RemindDialag((Activity) context, R.style.loading_dialog, "提示", "是否删除此服务项目", true, true, "取消", "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed before the dialog is dismissed.
                    remove(index);
                    dialag.Dismiss();
                }
            });
        }
    }
}

/*
 * Binds a list of project phases to rows of item_project_phase, reusing each row's child views
 * through a Component holder kept as the view's tag. The constructor holds the caller's list
 * rather than a copy, so remove and insert change that same list and then ask the list view to
 * redraw. For managers, the edit flag set through isShow switches each row between a forward icon
 * and a drag handle. For other users getView never touches those two icons, so they stay as the
 * layout inflates them.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.NewStorePages.NewStoreTemplateActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectPhaseObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.R;

import java.util.List;

public class ProjectPhaseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Per instance, so each adapter shows and edits only the list it was constructed with.
     */
    private List<ProjectPhaseObj> data;
    /**
     * Defaults to false, so a manager sees drag handles until isShow(true) is called.
     */
    private boolean isEdit = false;
    /**
     * Fixed at construction; when false, getView skips the whole icon-visibility block.
     */
    private boolean manager;
    public ProjectPhaseAdapter(Context mContext, List<ProjectPhaseObj> peopleArray, boolean manager){
        super();
        this.mContext = mContext;
        this.data = peopleArray;
        this.manager = manager;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ProjectPhaseObj getItem(int position) {
        return data.get(position);
    }
    /**
     * arg0 must be a valid index into the shared list or List.remove throws; the refresh makes the
     * list view query getCount and getView again.
     */
    public void remove(int arg0) {
        data.remove(arg0);
        this.notifyDataSetChanged();
    }

    /**
     * arg0 may range from 0 to getCount(), where getCount() appends at the end; a remove followed
     * by an insert of the same item at another index moves that phase.
     */
    public void insert(ProjectPhaseObj item, int arg0) {
        data.add(arg0, item);
        this.notifyDataSetChanged();
    }
    /**
     * Stores the edit flag that getView reads, then redraws every row so the icons switch at once.
     */
    public void isShow(boolean isShow){
        this.isEdit = isShow;
        this.notifyDataSetChanged();
    }

    public boolean getShow(){
        return this.isEdit;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a phase's id shifts whenever remove or insert changes the
        // list ahead of it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Component com;
        // A row is inflated only when the list view has none to recycle; later binds reuse the
        // holder instead of calling findViewById again.
        if(convertView==null){
            com= new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_project_phase, null);
            com.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            com.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
            com.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
            com.drag_handle = (ImageView) convertView.findViewById(R.id.drag_handle);
            com.iv_goIcon = (ImageView) convertView.findViewById(R.id.iv_goIcon);

            convertView.setTag(com);
        }else {
            com=(Component) convertView.getTag();
        }
        if(manager) {
            if (isEdit) {
                com.iv_goIcon.setVisibility(View.VISIBLE);
                com.drag_handle.setVisibility(View.GONE);
            } else {
                com.iv_goIcon.setVisibility(View.GONE);
                com.drag_handle.setVisibility(View.VISIBLE);
            }
        }
        ProjectPhaseObj Obj = data.get(position);
        com.tv_title.setText(Obj.getTitle());
        // A non-empty duration is shown as a day count, e.g. "5" shows 工期：5天; a null or empty one
        // falls back to the raw planned start date.
        if(Obj.getDuration()!=null && !Obj.getDuration().equals("")) {
            com.tv_duration.setText("工期：" + Obj.getDuration() + "天");
        }else {
            com.tv_duration.setText(Obj.getPlanned_start_date());
        }
        com.tv_comments.setText(Obj.getComments());

        return convertView;
    }

    public class Component{
        public TextView tv_title,tv_duration,tv_edit,tv_comments;
        public ImageView drag_handle,iv_goIcon;
    }

    private class infoOnClickListener implements View.OnClickListener {
        private final int position;
        private final List<StoreTemplateObj> data;

        public infoOnClickListener(List<StoreTemplateObj> data, int position) {
            this.position = position;
            this.data = data;

        }
        @Override
        public void onClick(View v) {
            StoreTemplateObj Obj = data.get(position);

            Intent intent = new Intent(mContext, NewStoreTemplateActivity.class);
            intent.putExtra("template_id", Obj.getTemplate_id());
            ((Activity) mContext).startActivityForResult(intent,1);
        }
    }
}

package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectPersonnelObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.View.RoundImageView;

import java.util.List;

/**
 * Adapter for a project's staff list; rows reuse a Component holder stored as the view tag, so
 * every field must be set on each bind.
 */
public class ManagerProjectProjectAdapter extends BaseAdapter {
    private Context mContext;//上下文
    private List<ProjectPersonnelObj> data;//数据

    /**
     * The list is kept by reference, so changes to it show only after notifyDataSetChanged.
     */
    public ManagerProjectProjectAdapter(Context mContext, List<ProjectPersonnelObj> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount(){
        return data.size();
    }

    @Override
    public ProjectPersonnelObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it is not stable when the list is reordered.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component component;//元件对象
        if (convertView == null) {
            component = new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_manager_project_personnel,null);
            component.name = (TextView) convertView.findViewById(R.id.tv_name);//姓名
            component.title = (TextView) convertView.findViewById(R.id.title);//本公司人员
            component.headImg= (RoundImageView) convertView.findViewById(R.id.image_view);//头像
            component.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);//电话号码
            component.tv_task = (TextView) convertView.findViewById(R.id.tv_task);//任务
            convertView.setTag(component);
        }else {
            component = (Component) convertView.getTag();
        }
        ProjectPersonnelObj obj = data.get(position);//当前位置的数据
        // Only the first row shows the section header, so every person in this list falls under
        // the one heading.
        if (position==0) {
            component.title.setText("本公司人员");//本公司人员
            component.title.setVisibility(View.VISIBLE);
        }else {
            component.title.setVisibility(View.GONE);
        }
        component.name.setText(obj.getLast_name());//姓名
        // A null or empty photo id falls back to the default head image; the else branch also
        // clears a picture left on a recycled row.
        if (obj.getPhoto_id() != null && !obj.getPhoto_id().equals("")) {//头像
            new ImgPickerLoaderManager(mContext, true, R.drawable.chat_header_image)
                    .showImages(component.headImg, obj.getPhoto_id(), CodeManager.userOBJ(mContext).tenant_id);
        } else {
            component.headImg.setImageResource(R.drawable.chat_header_image);
        }
        component.tv_phone.setText(obj.getPhone());//设置电话号码
        // getTotal must not be null here, or this throws. The count text is "done/total", for
        // example 3 of 5 tasks shows as 3/5.
        if (!obj.getTotal().equals("0")){//总数不为0
            component.tv_task.setText("任务："+obj.getDone()+"/"+obj.getTotal());
        }else {
            // The colour is set only in this branch, so a recycled row keeps it after being
            // rebound to a person who has tasks.
            component.tv_task.setTextColor(mContext.getResources().getColor(R.color.colorClerkNumCircle));
            component.tv_task.setText("暂无任务");
        }
        return convertView;
    }
    /**
     * View holder, so findViewById runs once per inflated row.
     */
    public class Component {
        public TextView name;//姓名
        public TextView tv_phone;//电话
        public TextView title;//标题名字
        public TextView tv_task;//任务
        public RoundImageView headImg;//头像
    }
}

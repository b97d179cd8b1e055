package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RoundImageView;

import java.util.ArrayList;

/**
 * Multi-select member list; each row shows a checkbox for the isSelect flag.
 */
public class MemberAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader = null;
    private ArrayList<ChatItemUserEntity> userEntitys = new ArrayList<ChatItemUserEntity>();

    public MemberAdapter(Context context, ArrayList<ChatItemUserEntity> userEntity) {
        this.context = context;
        userEntitys = userEntity;
        // One loader per adapter, shared by all rows.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return userEntitys.size();
    }

    @Override
    public Object getItem(int index) {
        return userEntitys.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public ImageView selected;
        public RoundImageView head;
        public TextView name;
        public TextView department_name;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.member_item, null);
            holder.selected = (ImageView) convertView.findViewById(R.id.tv_selectImg);
            holder.head = (RoundImageView) convertView.findViewById(R.id.image_view);
            holder.name = (TextView) convertView.findViewById(R.id.EmployeeList_name);
            holder.department_name = (TextView) convertView.findViewById(R.id.department_name);

            // Set only at inflate time because these visibilities never change between binds.
            holder.selected.setVisibility(View.VISIBLE);
            holder.department_name.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatItemUserEntity userEntity = userEntitys.get(index);
        // Rows for a null entry, a null user, or the current user are left unbound, so a recycled
        // view still shows the last person it held.
        if(userEntity != null && userEntity.user != null && !userEntity.user.user_id.equals(MainActivity.getActivity().me.user_id) ) {
            if (userEntity.isSelect)
                holder.selected.setImageResource(R.drawable.check_box_normal_h);
            else
                holder.selected.setImageResource(R.drawable.check_box_normal_n);

            // Photo ids that are blank after trimming use the default head image.
            if (userEntity.user.photo_id != null && !userEntity.user.photo_id.trim().equals(""))
                imageLoader.DisplayImage(userEntity.user.photo_id, context, holder.head, userEntity.user.photo_id, 1);
            else {
                holder.head.setImageResource(R.drawable.chat_header_image);
            }
            holder.name.setText(new ProjectUtil().getName(context, userEntity.user));
        }

        return convertView;
    }
}

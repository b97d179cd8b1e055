/*
 * Lists client contacts, each row showing the client name, the user's photo and a check image that
 * follows peopleObj.isSelect. Each part of a row is filled only when its source object on the
 * ClientInfoObj is not null, and every photo goes through the one ImageLoader created with the
 * adapter.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.ClientInfoObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_client;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.R;

import java.util.ArrayList;

public class ClientPersonAdapter extends BaseAdapter {
    class ViewHolder {
        public TextView content;
        public ImageView head;
        public TextView name;
        public ImageView select;
    }

    private Context context;
    private ArrayList<ClientInfoObj> infoList;
    private ImageLoader imageLoader = null;


    public ClientPersonAdapter(Context context,ArrayList<ClientInfoObj> infoList) {
        super();
        this.context = context;
        this.infoList = infoList;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.member_item,null);
            holder.select = (ImageView) convertView.findViewById(R.id.tv_selectImg);
            holder.head = (ImageView) convertView.findViewById(R.id.image_view);
            holder.name = (TextView) convertView.findViewById(R.id.EmployeeList_name);
            holder.content = (TextView) convertView.findViewById(R.id.department_name);
            // These settings are the same for every row, so they run once when a row is inflated:
            // the select image is shown, the department text is hidden and the name is centred
            // vertically.
            holder.select.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            holder.name.setGravity(Gravity.CENTER_VERTICAL);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClientInfoObj infoObj = infoList.get(position);
        if(infoObj != null){
            users user = infoObj.user;
            etms_client client = infoObj.client;

            if(client != null){
                // A null client_name is shown as an empty string.
                holder.name.setText(client.client_name==null?"":client.client_name);
            }

            // A null or empty photo_id falls back to the built-in header drawable. Otherwise
            // ImageLoader loads the image into the head view, using the photo id and the user's
            // tenant_id.
            if(user != null){
                //设置头像
                if(user.photo_id == null || user.photo_id.equals("")){
                    holder.head.setImageResource(R.drawable.chat_header_image);
                }else{
                    imageLoader.DisplayImage(user.photo_id,context, holder.head,user.tenant_id, 1);
                }
            }

            if(infoObj.peopleObj != null){
                //设置选择
                boolean isSelect = infoObj.peopleObj.isSelect;
                // Whenever peopleObj exists, the checked or unchecked box image is set again from
                // isSelect, so a recycled row does not keep another client's state.
                if(isSelect){
                    holder.select.setImageResource(R.drawable.check_box_normal_h);
                }else{
                    holder.select.setImageResource(R.drawable.check_box_normal_n);
                }
            }

        }

        return convertView;
    }
}

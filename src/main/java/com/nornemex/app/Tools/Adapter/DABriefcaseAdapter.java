/*
 * Shows a briefcase listing of folders and files in a ListView built from BriefcaseObj entries.
 * getView reuses a recycled row's cached Component, then acts on the entry's type. A folder gets a
 * full or empty folder icon and a go-to arrow but no time. A file gets an icon picked by its
 * extension, plus its name and its timestamp.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.BriefcaseObj;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * DA公文包listView适配器
 */
public class DABriefcaseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each entry's type should be "Folder", with folder set, or "File", with file set. The other
     * field is not read.
     */
    private ArrayList<BriefcaseObj> data;
    private LayoutInflater layoutInflater;


    public DABriefcaseAdapter(Context context, ArrayList<BriefcaseObj> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.data = data;
    }

    /**
     * 返回item的总数
     */
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * 返回指定position的item
     */
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * 返回自增的id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回item的view，每创建itemview前需要判断itemview是否为空
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Component caches the row's views in the tag so that findViewById runs only when a row is
        // first inflated.
        Component component;
        //convertView为空
        if (convertView == null) {
            component = new Component();
            // 获取contentView
            convertView = layoutInflater.inflate(R.layout.da_briefcase_item, null);

            //获取children控件对象
            component.image_view = (ImageView) convertView.findViewById(R.id.img_daBriefcase);
            component.name = (TextView) convertView.findViewById(R.id.tv_name);
            component.time = (TextView) convertView.findViewById(R.id.tv_time);
            component.iv_goToIcon = (ImageView) convertView.findViewById(R.id.iv_goToIcon);
            // 给convertview设置tag
            convertView.setTag(component);

        } else {
            component = (Component) convertView.getTag();
        }
        //设置文件夹或文件信息
        BriefcaseObj obj = data.get(position);

        // An entry of any other type leaves every view as the recycled row last had it.
        if (obj.type.equals("Folder")) {//文件夹信息
            //设置文件夹图标
            if (obj.hasSubordinate) {
                component.image_view.setImageResource(R.drawable.da_folder);
            } else {
                component.image_view.setImageResource(R.drawable.da_empty_folder);//空文件夹图标
            }

            // Folder rows hide the time and show the go-to arrow. The File branch below shows the
            // time again.
            component.name.setText(obj.folder.title);

            component.time.setVisibility(View.GONE);

            component.iv_goToIcon.setVisibility(View.VISIBLE);

        } else if (obj.type.equals("File")) {//文件信息

            // The extension includes the leading dot and is matched case-sensitively, so ".PDF"
            // falls to the unknown file icon. A null extension makes the switch throw.
            String type = obj.file.extension;


            switch (type) {
                case ".pdf":

                    component.image_view.setImageResource(R.drawable.pdf);
                    break;
                case ".txt":
                    component.image_view.setImageResource(R.drawable.txt_file);
                    break;
                case ".mp3":
                    component.image_view.setImageResource(R.drawable.mp3);
                    break;
                case ".mp4":
                    component.image_view.setImageResource(R.drawable.mp4);
                    break;
                case ".zip":
                    component.image_view.setImageResource(R.drawable.zip_file);
                    break;
                case ".jpg":
                    component.image_view.setImageResource(R.drawable.jpg_file);
                    break;
                case ".xls":
                    component.image_view.setImageResource(R.drawable.xls);
                    break;
                case ".doc":
                    component.image_view.setImageResource(R.drawable.doc);
                    break;
                case ".png":
                    component.image_view.setImageResource(R.drawable.png);
                    break;
                // ".jpeg" reuses the ".jpg" icon.
                case ".jpeg":
                    component.image_view.setImageResource(R.drawable.jpg_file);
                    break;
                case ".rtf":
                    component.image_view.setImageResource(R.drawable.rtf);
                    break;
                case ".mov":
                    component.image_view.setImageResource(R.drawable.mov);
                    break;
                // These five video types share one generic video icon, while .mp4 and .mov keep
                // their own icons.
                case ".mkv":
                case ".flv":
                case ".ts":
                case ".rmvb":
                case ".3gp":
                    component.image_view.setImageResource(R.drawable.video);
                    break;
                default:
                    component.image_view.setImageResource(R.drawable.unknow_file);
                    break;
            }

            // The timestamp string is shown as stored, with no formatting.
            String timestamp = obj.file.timestamp;

            component.name.setText(obj.file.file_name);
            component.time.setText(timestamp);
            // 复用的文件夹视图可能隐藏了时间
            component.time.setVisibility(View.VISIBLE);


        }

        /**
         * 返回当前视图
         */
        return convertView;
    }

    public class Component {
        public ImageView iv_goToIcon;
        public ImageView image_view;
        public TextView name;
        public TextView time;
    }
}

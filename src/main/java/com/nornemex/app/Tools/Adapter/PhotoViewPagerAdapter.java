package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatImageEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.depositData;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天的图片
 */
public class PhotoViewPagerAdapter extends BaseAdapter {
    public Context context;
    private Handler handler;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * The constructor replaces this with the caller's list, so the selection flags set here are
     * visible to the caller.
     */
    private List<ChatImageEntity> list = new ArrayList<ChatImageEntity>();

    public PhotoViewPagerAdapter(Context context, List<ChatImageEntity> list,Handler handler) {
        super();
        this.context = context;
        this.list=list;
        this.handler = handler;
        // getInstance returns a process-wide singleton, which is shared with any other code that
        // uses ImageLoader.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Cached images are capped at 100 by 100 in memory. Three loader threads run at
        // NORM_PRIORITY - 2 = 3, and LIFO order loads the most recently requested images first.
        // Connects time out after 5 s and reads after 30 s.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(100, 100)  //内存缓存图片的最大宽高
                .threadPoolSize(3)                  //线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())   //缓存方式
                .memoryCacheSize(1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))// connectTimeout (5 s), readTimeout (30 s)超时时间
                .writeDebugLogs()               //开启调试日志
                .build();                       //开始构建

        imageLoader.init(config);
        //显示图片的配置
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.album_default_loading_pic)            //在ImageView加载过程中显示图片
                .showImageForEmptyUri(R.drawable.album_default_loading_pic)          //image连接地址为空时
                .showImageOnFail(R.drawable.album_default_loading_pic) //image加载失败
                .cacheInMemory(false)                                                   //不在内存中缓存
                .cacheOnDisc(false)                                                     //不在磁盘中缓存
                .bitmapConfig(Bitmap.Config.RGB_565)                                   //设置图片的解码类型
                .delayBeforeLoading(100)                                                //int delayInMillis为你设置的下载前的延迟时间
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoItem pi = null;
        if (convertView == null) {
            pi = new PhotoItem();
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_photo_item, null);
            pi.local_image = (ImageView) convertView.findViewById(R.id.local_image);
            pi.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            pi.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(pi);
        } else {
            pi = (PhotoItem) convertView.getTag();
        }
        if (list.size() >= 0) {
            // Each path is loaded as a local file. The checkbox is set from the entity on every
            // bind, so a recycled row does not show another photo's state.
            imageLoader.displayImage("file://" + list.get(position).getUrl(), pi.local_image, options);//本地加载
            pi.checkBox.setChecked(list.get(position).getClick());
            final PhotoItem finalPi = pi;
            // position is captured per bind and the listener is replaced each time, so a tap
            // updates the entity the row currently shows.
            pi.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped from the checkbox's shown state, which matches the
                    // entity because both were set together at bind time.
                    if(finalPi.checkBox.isChecked()){
                        finalPi.checkBox.setChecked(false);
                        list.get(position).setClick(false);
                    }else {
                        finalPi.checkBox.setChecked(true);
                        list.get(position).setClick(true);
                    }
                    // Every tap sends the full list, not just the changed item, so the receiver
                    // reads all selections from message 3. The handler runs it on its own looper
                    // after this click returns.
                    Message message = new Message();
                    message.what=3;
                    Bundle bundle=new Bundle();
                    depositData data=new depositData();
                    data.setObj(list);
                    bundle.putSerializable("list",data);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });

        }
        return convertView;
    }

    class PhotoItem {
        public ImageView local_image;
        public CheckBox checkBox;
        public LinearLayout layout;


    }
}

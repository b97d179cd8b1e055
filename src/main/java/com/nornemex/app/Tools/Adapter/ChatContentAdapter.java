package com.nornemex.app.Tools.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.FilePlayerActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MessagesPages.ChatInteractionActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.Activity.MessagesPages.ReaderInfoActivity;
import com.nornemex.app.Activity.MessagesPages.VideoPlayBackActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessManager.ImgLoaderManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageSecondManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatContentEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatIntercationItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.BusinessObject.chatImagePathentity;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.ZipUtils;
import com.nornemex.app.Tools.View.RoundImageView;
import com.tb.emoji.EmojiUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * List adapter for a chat conversation. Each row uses one of two layouts: messages sent by the
 * current user go on the right, all others on the left. Rows show text, picture, voice, video or
 * library-file content.
 */
public class ChatContentAdapter extends BaseAdapter {

    private Context context;
    private String currentWindow = null;
    private LayoutInflater layoutInflater;
    private MediaPlayer mediaPlayer = null;
    Timer mTimer = null;
    TimerTask mTimerTask = null;
    int index = 1;

    /**
     * 动画Handler
     */
    AudioAnimationHandler audioAnimationHandler = null;
    private int index1 = -1;
    public List<ChatContentEntity> ChatContent;
    public ImageLoader imageLoader;

    private boolean group = false;


    private int personCount = 0;
    private String conversation_id = "";
    /**
     * The context must be a ChatInteractionActivity, because binding and click handlers cast it to
     * that class. changeImageSize also casts it to Activity.
     */
    public ChatContentAdapter(Context context, List<ChatContentEntity> ChatContent, MediaPlayer mediaPlayer, String currentWindow, boolean group, int personCount, String conversation_id) {
        this.ChatContent = ChatContent;
        this.context = context;
        this.mediaPlayer = mediaPlayer;
        this.currentWindow = currentWindow;
        this.group = group;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.imageLoader = new ImageLoader(context);
        this.conversation_id= conversation_id;

        // With the "First" chat version, the member count passed in by the caller is used.
        // Otherwise the count is read from MessageSecondManager for this conversation_id, and the
        // personCount argument is ignored.
        if(UrlBusiness.GetChatVersions().equals("First")){
            this.personCount= personCount;
        }else{
            MessageSecondManager messageSecondManager=new MessageSecondManager();
            this.personCount= messageSecondManager.getJoinCountByConverstaionID(context,conversation_id);
        }
    }

    public int getCount() {
        return ChatContent.size();
    }

    public Object getItem(int position) {
        return ChatContent.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * 分辨出是左边布局还是右边布局
     */
    @Override
    public int getItemViewType(int position) {
        // Returns 1 (right layout) when the message's user id equals the current user's id,
        // otherwise 0. Any exception, such as a missing user or activity, falls back to the left
        // layout.
        try {
            if (ChatContent.get(position).getUser().user_id.equals(MainActivity.getActivity().me.user_id)) {
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 返回布局个数
     */
    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of values getItemViewType can return (0 and 1). Otherwise
        // the ListView could hand a recycled row of the wrong layout to getView.
        return 2;
    }

    /**
     * 获取聊天条目视图
     */
    @SuppressLint("WrongConstant")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type decides which holder class is stored in the row's tag. A recycled convertView
        // is only ever cast back to the holder of its own type.
        int type = getItemViewType(position);
        RightChatBoxItem rightCbi = null;
        LeftChatBoxItem LeftCbi = null;
        if (convertView == null) {
            //填充新的视图
            switch (type) {
                case 0:
                    try {

                        final LeftChatBoxItem cbi = new LeftChatBoxItem();
                        convertView = layoutInflater.inflate(R.layout.chat_box_left_item, null);

                        cbi.name_f = (TextView) convertView.findViewById(R.id.name);
                        cbi.item_f = (RelativeLayout) convertView.findViewById(R.id.item);
                        cbi.riv_f = (RoundImageView) convertView.findViewById(R.id.head_portrait);
                        cbi.content_f = (TextView) convertView.findViewById(R.id.content);
                        cbi.time_f = (TextView) convertView.findViewById(R.id.time);
                        cbi.play_time_f = (TextView) convertView.findViewById(R.id.play_time);
                        cbi.sound_wave_f = (ImageView) convertView.findViewById(R.id.sound_wave);
                        cbi.sound_wave2_f = (ImageView) convertView.findViewById(R.id.sound_wave2);
                        cbi.image_show_f = (ImageView) convertView.findViewById(R.id.image_show);
                        cbi.image_f = (LinearLayout) convertView.findViewById(R.id.image);
                        cbi.video = (FrameLayout) convertView.findViewById(R.id.video);
                        cbi.video_image = (ImageView) convertView.findViewById(R.id.video_image);
                        cbi.logo_ico = (ImageView) convertView.findViewById(R.id.logo_ico);
                        cbi.prompt_f = (TextView) convertView.findViewById(R.id.prompt);
                        cbi.video_progress_f = (ProgressBar) convertView.findViewById(R.id.video_progress);
                        cbi.effect_f = (LinearLayout) convertView.findViewById(R.id.effect);
                        cbi.voice_f = (LinearLayout) convertView.findViewById(R.id.voice);
                        cbi.voice_box_f = (LinearLayout) convertView.findViewById(R.id.voice_box);
                        cbi.progress_f = (ProgressBar) convertView.findViewById(R.id.progress);
                        cbi.voice_progress_f = (ProgressBar) convertView.findViewById(R.id.voice_progress);
                        cbi.file_f = (LinearLayout) convertView.findViewById(R.id.file);
                        cbi.file_icon_f = (ImageView) convertView.findViewById(R.id.file_icon);
                        cbi.file_name_f = (TextView) convertView.findViewById(R.id.file_name);
                        cbi.file_size_f = (TextView) convertView.findViewById(R.id.file_size);
                        cbi.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                        // In one-to-one chats the sender name is hidden. The content block gets an
                        // extra 10dp top margin in its place, built from the margins of the first
                        // child.
                        if (!group) {
                            cbi.name_f.setVisibility(View.GONE);
                            LinearLayout.LayoutParams lp_parent1 = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams lp_parent2 = (LinearLayout.LayoutParams) cbi.layout.getChildAt(0).getLayoutParams();
                            lp_parent1.setMargins(lp_parent2.leftMargin, lp_parent2.topMargin+ EmojiUtil.dip2px(context,10), lp_parent2.rightMargin, lp_parent2.bottomMargin);
                            cbi.layout.setLayoutParams(lp_parent1);
                            cbi.name_f.requestLayout();
                        }
                        convertView.setTag(cbi);
                        LeftCbi = cbi;

                    } catch (Exception e) {

                        e.printStackTrace();
                        // If inflation or lookup fails, the row is returned as far as it got,
                        // which may be null. Binding is skipped.
                        return convertView;
                    }
                    break;
                case 1:

                    final RightChatBoxItem rcbi = new RightChatBoxItem();
                    try {


                        convertView = layoutInflater.inflate(R.layout.chat_box_right_item, null);
                        rcbi.item_r = (LinearLayout) convertView.findViewById(R.id.item);
                        rcbi.riv_r = (RoundImageView) convertView.findViewById(R.id.head_portrait);
                        rcbi.content_r = (TextView) convertView.findViewById(R.id.content);
                        rcbi.time_r = (TextView) convertView.findViewById(R.id.time);
                        rcbi.play_time_r = (TextView) convertView.findViewById(R.id.play_time);
                        rcbi.sound_wave_r = (ImageView) convertView.findViewById(R.id.sound_wave);
                        rcbi.sound_wave2_r = (ImageView) convertView.findViewById(R.id.sound_wave2);
                        rcbi.image_show_r = (ImageView) convertView.findViewById(R.id.image_show);
                        rcbi.image_r = (LinearLayout) convertView.findViewById(R.id.image);
                        rcbi.video_image_r = (ImageView) convertView.findViewById(R.id.video_image);
                        rcbi.video = (FrameLayout) convertView.findViewById(R.id.video);
                        rcbi.logo_ico = (ImageView) convertView.findViewById(R.id.logo_ico);
                        rcbi.prompt_r = (TextView) convertView.findViewById(R.id.prompt);
                        rcbi.video_progress_r = (ProgressBar) convertView.findViewById(R.id.video_progress);
                        rcbi.effect_r = (LinearLayout) convertView.findViewById(R.id.effect);
                        rcbi.voice_r = (LinearLayout) convertView.findViewById(R.id.voice);
                        rcbi.voice_box_r = (LinearLayout) convertView.findViewById(R.id.voice_box);
                        rcbi.progress_r = (ProgressBar) convertView.findViewById(R.id.progress);
                        rcbi.voice_progress_r = (ProgressBar) convertView.findViewById(R.id.voice_progress);
                        rcbi.file_r = (LinearLayout) convertView.findViewById(R.id.file);
                        rcbi.file_icon_r = (ImageView) convertView.findViewById(R.id.file_icon);
                        rcbi.file_name_r = (TextView) convertView.findViewById(R.id.file_name);
                        rcbi.file_size_r = (TextView) convertView.findViewById(R.id.file_size);
                        rcbi.unread_r = (TextView) convertView.findViewById(R.id.unread);
                        convertView.setTag(rcbi);
                        rightCbi = rcbi;

                    } catch (Exception e) {

                        e.printStackTrace();
                        return convertView;
                    }
                    break;
            }
        } else {
            //填充缓存的视图
            switch (type) {
                case 0:
                    try {


                        LeftCbi = (LeftChatBoxItem) convertView.getTag();

                    } catch (Exception e) {
                        e.printStackTrace();
                        return convertView;
                    }
                    break;
                case 1:
                    try {


                        rightCbi = (RightChatBoxItem) convertView.getTag();

                    } catch (Exception e) {
                        e.printStackTrace();
                        return convertView;
                    }
                    break;
            }
        }
        switch (type) {
            case 0:
                try {
                    final LeftChatBoxItem cbi = LeftCbi;
                    // The avatar falls back to the default header drawable when no cached icon is
                    // available. This also clears any bitmap left over from the row's previous
                    // use.
                    final Bitmap bm = ((ChatInteractionActivity) context).iconManager.getHeadIcon(context, "ChatInteractionActivity", ChatContent.get(position).getUser().user_id, position);
                    if (bm != null) {
                        cbi.riv_f.setImageBitmap(bm);
                    } else {
                        cbi.riv_f.setImageResource(R.drawable.chat_header_image);
                    }
                    // The tag records which position last started voice playback. The voice case
                    // below compares it with this row's position to restart the wave animation
                    // after the row is recycled or rebound.
                    cbi.sound_wave_f.setTag(index1);
                    if (group) {
                        final users u = ChatContent.get(position).getUser();
                        if (u != null) {
                            ProjectUtil projectUtil=new ProjectUtil();
                            cbi.name_f.setText(projectUtil.getName(context, u));
                        }
                    }
                    // The timestamp is shown only when the item is flagged "T" and the time text
                    // is non-empty.
                    if (ChatContent.get(position).getItem().getShowTime().equals("T") && !ChatContent.get(position).getTime().equals("")) {
                        cbi.time_f.setVisibility(View.VISIBLE);
                        cbi.time_f.setText(ChatContent.get(position).getTime());
                    } else {
                        cbi.time_f.setVisibility(View.GONE);
                    }

                    // Every branch sets the visibility of each content block (text, image, voice,
                    // file, video, placeholder). A recycled row would otherwise keep the blocks of
                    // its previous message type.
                    switch (ChatContent.get(position).getItem().getType()) {
                        case "library":
                            cbi.effect_f.setVisibility(View.GONE);
                            cbi.image_f.setVisibility(View.GONE);
                            cbi.voice_f.setVisibility(View.GONE);
                            cbi.item_f.setVisibility(View.GONE);
                            cbi.video.setVisibility(View.GONE);
                            cbi.file_f.setVisibility(View.VISIBLE);
                            ProjectUtil projectUtil=new ProjectUtil();
                            projectUtil.dataBaseIcon(ChatContent.get(position).getItem().getExtension(),cbi.file_icon_f);
                            // A file name of "0" is shown as an empty label.
                            cbi.file_name_f.setText(ChatContent.get(position).getItem().fileName.equals("0")?"":ChatContent.get(position).getItem().fileName);
                            // file_size must parse as a long. A non-numeric value throws, and the
                            // whole bind for this row is abandoned by the outer catch.
                            cbi.file_size_f.setText(LibraryController.bytes2kb(Long.parseLong(ChatContent.get(position).getItem().file_size)));
                            cbi.file_f.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // isStart on the activity blocks opening other screens while
                                    // it is set. The same guard is on every click handler in this
                                    // adapter.
                                    if(!((ChatInteractionActivity)context).isStart) {
                                        Intent intent = new Intent();
                                        FolderAndFileObj folderAndFileObj = new FolderAndFileObj();
                                        library_file file = folderAndFileObj.file;
                                        file.file_id = ChatContent.get(position).getItem().getMessage();
                                        file.file_size = ChatContent.get(position).getItem().getFile_size();
                                        file.extension = ChatContent.get(position).getItem().getExtension();
                                        file.file_name = ChatContent.get(position).getItem().getFileName();
                                        intent.setClass(context, FilePlayerActivity.class);
                                        intent.putExtra("FolderAndFileObj", folderAndFileObj);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        case "picture":
                            cbi.item_f.setVisibility(View.GONE);
                            cbi.voice_f.setVisibility(View.GONE);
                            cbi.file_f.setVisibility(View.GONE);
                            cbi.video.setVisibility(View.GONE);
                            // The bitmap is first taken from the item's soft reference, then
                            // reloaded through ChatInteractionController. If both are empty, the
                            // tap-to-download placeholder (effect_f) is shown instead of the
                            // image.
                            SoftReference<Bitmap> softReference = ChatContent.get(position).getItem().getSoftReference();
                            Bitmap bitmap = null;
                            if (softReference != null) {
                                bitmap = softReference.get();
                            }

                            if (bitmap != null) {
                                cbi.image_f.setVisibility(View.VISIBLE);
                                cbi.effect_f.setVisibility(View.GONE);
                                cbi.image_show_f.setImageBitmap(bitmap);
                            } else {
                                softReference = ChatInteractionController.getMessageImage(context, ChatContent.get(position).getItem()).getSoftReference();
                                if (softReference != null) {
                                    bitmap = softReference.get();
                                }
                                if (bitmap != null) {
                                    cbi.image_f.setVisibility(View.VISIBLE);
                                    cbi.effect_f.setVisibility(View.GONE);
                                    cbi.image_show_f.setImageBitmap(bitmap);
                                } else {
                                    cbi.image_f.setVisibility(View.GONE);
                                    cbi.progress_f.setVisibility(View.GONE);
                                    cbi.effect_f.setVisibility(View.VISIBLE);
                                }
                            }

                            String widthImage = "";
                            String heightImage = "";
                            // Dimensions may arrive as decimal strings. Everything from the first
                            // "." on is cut off, so "640.0" becomes "640", before parsing. An
                            // empty or non-numeric value throws and ends the bind.
                            if (ChatContent.get(position).getItem().getImageWidth().contains(".")) {
                                widthImage = ChatContent.get(position).getItem().getImageWidth().substring(0, ChatContent.get(position).getItem().getImageWidth().indexOf("."));
                            } else {
                                widthImage = ChatContent.get(position).getItem().getImageWidth();
                            }
                            if (ChatContent.get(position).getItem().getImageHeight().contains(".")) {
                                heightImage = ChatContent.get(position).getItem().getImageHeight().substring(0, ChatContent.get(position).getItem().getImageHeight().indexOf("."));
                            } else {
                                heightImage = ChatContent.get(position).getItem().getImageHeight();
                            }


                            int width = Integer.valueOf(widthImage);
                            int height = Integer.valueOf(heightImage);

                            // The scale factor fits the image into a third of the screen width and
                            // a quarter of its height. See changeImageSize for worked numbers.
                            float bili = changeImageSize(width, height);

                            float width1 = width * bili;
                            float height1 = height * bili;

                            // Minimum and maximum are set to the same values so the thumbnail
                            // takes exactly the scaled size, whatever bitmap is loaded later.
                            cbi.image_show_f.setMinimumWidth((int) width1);
                            cbi.image_show_f.setMinimumHeight((int) height1);
                            cbi.image_show_f.setMaxWidth((int) width1);
                            cbi.image_show_f.setMaxHeight((int) height1);
                            cbi.image_f.setMinimumWidth((int) width1);
                            cbi.image_f.setMinimumHeight((int) height1);

                            cbi.image_show_f.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (!((ChatInteractionActivity) context).isStart) {
                                        ArrayList<ImageItem> imgArry = new ArrayList<>();
                                        ImageItem imgItem = new ImageItem();
                                        // The preview screen receives only this one image, by
                                        // message id, marked as already uploaded and with delete
                                        // hidden.
                                        imgItem.setImageId(ChatContent.get(position).getItem().getMessage());
                                        imgItem.setUpload(true);
                                        imgArry.add(imgItem);
                                        Intent intentPreview = new Intent(context, IMGPreviewDelActivity.class);
                                        intentPreview.putExtra("extra_image_items", imgArry);
                                        intentPreview.putExtra("selected_image_position", 0);
                                        intentPreview.putExtra("extra_from_items", true);
                                        intentPreview.putExtra("isShowDel", false);
                                        context.startActivity(intentPreview);

                                    }
                                }
                            });
                            break;
                        case "voice":
                            cbi.effect_f.setVisibility(View.GONE);
                            // The length is shown in seconds followed by a double-quote mark, for
                            // example 12".
                            cbi.play_time_f.setText(ChatContent.get(position).getItem().getTimelength() + "\"");
                            cbi.image_f.setVisibility(View.GONE);
                            cbi.item_f.setVisibility(View.GONE);
                            cbi.voice_f.setVisibility(View.VISIBLE);
                            cbi.voice_progress_f.setVisibility(View.GONE);
                            cbi.sound_wave_f.setVisibility(View.VISIBLE);
                            cbi.sound_wave2_f.setVisibility(View.GONE);
                            cbi.file_f.setVisibility(View.GONE);
                            cbi.video.setVisibility(View.GONE);

                            try {
                                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                int width_q = wm.getDefaultDisplay().getWidth();
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cbi.voice_box_f.getLayoutParams();
                                // Bubble width grows with length. It is 50dp up to 5 seconds, then
                                // plus 5.5 px per extra second, so 25 s gives 50dp + 110 px. If
                                // the result exceeds the screen width, it is set to the screen
                                // width minus 50dp. A non-numeric length is swallowed, and the
                                // layout params from the row's previous use are kept.
                                if (Integer.parseInt(ChatContent.get(position).getItem().getTimelength()) > 5) {
                                    lp.width = (int) (EmojiUtil.dip2px(context, 50) + (Integer.parseInt(ChatContent.get(position).getItem().getTimelength()) - 5) * 5.5);
                                    if (width_q < lp.width)
                                        lp.width = width_q - EmojiUtil.dip2px(context, 50);
                                } else {
                                    lp.width = EmojiUtil.dip2px(context, 50);
                                }
                                cbi.voice_box_f.setLayoutParams(lp);
                                cbi.voice_box_f.requestLayout();
                            } catch (java.lang.Exception e) {
                            }
                            final LeftChatBoxItem finalCbi1 = cbi;
                            cbi.voice_f.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!((ChatInteractionActivity) context).isStart) {
                                        // Voice files are expected at
                                        // cache/Library/<message>/<message><extension>. If the
                                        // file is missing, a tap starts a download and shows the
                                        // progress spinner instead of playing.
                                        String fileFullName = context.getCacheDir().getAbsolutePath() + "/Library/" + ChatContent.get(position).getItem().getMessage() + "/" + ChatContent.get(position).getItem().getMessage() + ChatContent.get(position).getItem().getExtension();
                                        File file1 = new File(fileFullName);
                                        if (file1.exists()) {
                                            if (mediaPlayer == null) {
                                                mediaPlayer = new MediaPlayer();
                                            }
                                            // The completion listener releases the player once
                                            // playback ends. After that, calls on the same
                                            // instance throw IllegalStateException, which is why
                                            // the calls below recreate it.
                                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    mp.release();
                                                }
                                            });
                                            boolean isPlay = false;
                                            try {
                                                // A released player throws here. A fresh instance
                                                // replaces it, and isPlay stays false.
                                                isPlay = mediaPlayer.isPlaying();
                                            } catch (java.lang.IllegalStateException e) {
                                                mediaPlayer = null;
                                                mediaPlayer = new MediaPlayer();
                                            }

                                            try {
                                                if (isPlay) {
                                                    // Any clip still playing is stopped before the new
                                                    // source is set, so only one voice message plays at
                                                    // a time.
                                                    mediaPlayer.stop();

                                                }
                                                mediaPlayer.reset();
                                                try {
                                                    // setDataSource is only legal on an idle player. If
                                                    // it throws IllegalStateException because the player
                                                    // was already used, a new instance is created and
                                                    // the call is retried.
                                                    mediaPlayer.setDataSource(fileFullName);
                                                } catch (java.lang.IllegalStateException e) {
                                                    mediaPlayer = null;
                                                    mediaPlayer = new MediaPlayer();
                                                    mediaPlayer.setDataSource(fileFullName);
                                                }
                                                mediaPlayer.prepare();
                                                mediaPlayer.start();
                                                // Remembered so the wave animation can be restored
                                                // on this row when it is rebound (see the tag check
                                                // after this listener).
                                                index1 = position;
                                                finalCbi1.sound_wave_f.setVisibility(View.GONE);
                                                playAudioAnimation(finalCbi1.sound_wave2_f, position);

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            finalCbi1.voice_progress_f.setVisibility(View.VISIBLE);
                                            ChatInteractionController.downVoice(context, ChatContent.get(position).getItem().getMessage(), currentWindow);
                                        }
                                    }
                                }
                            });
                            // Restarts the wave animation for the row that last started playback.
                            // playAudioAnimation hides the animation again once the player reports
                            // it is not playing.
                            if (cbi.sound_wave_f.getTag() != null && (Integer) cbi.sound_wave_f.getTag() == position) {

                                cbi.sound_wave_f.setVisibility(View.GONE);
                                playAudioAnimation(cbi.sound_wave2_f, position);
                            }

                            break;

                        case "video":
                            cbi.item_f.setVisibility(View.GONE);
                            cbi.voice_f.setVisibility(View.GONE);
                            cbi.file_f.setVisibility(View.GONE);
                            cbi.effect_f.setVisibility(View.GONE);
                            cbi.image_f.setVisibility(View.GONE);
                            cbi.video.setVisibility(View.VISIBLE);
                            // A finished video lives at
                            // cache/Library/<zip_id>/<zip_id><extension>. The download itself is a
                            // zip at cache/Library/<message>/<message>.zip, which is unzipped into
                            // the zip_id folder on first display.
                            String fileFullName = context.getCacheDir().getAbsolutePath() + "/Library/" +ChatContent.get(position).getItem().getZip_id() + "/" + ChatContent.get(position).getItem().getZip_id()+ ChatContent.get(position).getItem().getExtension();
                            File file = new File(fileFullName);
                            if (file.exists()) {
                                setLeftVideo(position,fileFullName,file,cbi);
                            }else{
                                String fileFullName_Zip=context.getCacheDir().getAbsolutePath() + "/Library/" +ChatContent.get(position).getItem().getMessage()+"/"+ ChatContent.get(position).getItem().getMessage()+".zip";
                                File file1 = new File(fileFullName_Zip);
                                // As on the right side, the zip is unzipped only when a stored
                                // progress of "100" marks the video or the zip download complete.
                                SharedPreferences spZip = LibraryController.getSharedPreferences(context, ChatContent.get(position).getItem().getMessage(), ChatContent.get(position).getItem().getMessage());
                                SharedPreferences spMp4 = LibraryController.getSharedPreferences(context, ChatContent.get(position).getItem().getZip_id(), ChatContent.get(position).getItem().getZip_id());
                                if(file1.exists() && (spMp4.getString(ChatContent.get(position).getItem().getZip_id(), "0").equals("100") || spZip.getString(ChatContent.get(position).getItem().getMessage(), "0").equals("100"))){
                                    String file_path = context.getCacheDir().getAbsolutePath() + "/Library/" + ChatContent.get(position).getItem().getZip_id();
                                    file_path = ZipUtils.unzip(fileFullName_Zip, file_path);
                                    // An empty return from unzip means no extracted file path, and
                                    // the row is left as it is.
                                    if (!file_path.equals("")) {
                                        File f = new File(file_path);
                                        if (f.exists()) {//判断解压文件是否存在 存在改变view
                                            setLeftVideo(position,file_path, f, cbi);
                                        }
                                    }
                                }else {
                                    // With no local file, the thumbnail is cleared and the "tap to
                                    // download" prompt is shown only while no progress bar is
                                    // visible. The click listener is created with isExist false,
                                    // so a tap starts the download.
                                    cbi.logo_ico.setVisibility(View.GONE);
                                    cbi.video_image.setImageBitmap(null);
                                    if (cbi.video_progress_f.getVisibility() == View.GONE) {
                                        cbi.prompt_f.setVisibility(View.VISIBLE);
                                    } else {
                                        cbi.prompt_f.setVisibility(View.GONE);
                                    }
                                    cbi.video.setOnClickListener(new videoClickListener(file1, position, false, null, cbi));
                                }
                            }

                            break;
                        default:
                            cbi.file_f.setVisibility(View.GONE);
                            cbi.voice_f.setVisibility(View.GONE);
                            cbi.effect_f.setVisibility(View.GONE);
                            cbi.image_f.setVisibility(View.GONE);
                            cbi.item_f.setVisibility(View.VISIBLE);
                            cbi.video.setVisibility(View.GONE);
                            displayTextView(cbi.content_f, ChatContent.get(position).getItem().getMessage());
                    }
                    final LeftChatBoxItem finalCbi = cbi;
                    // The placeholder only downloads picture messages. For other types it is
                    // hidden and a tap does nothing.
                    cbi.effect_f.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!((ChatInteractionActivity) context).isStart) {
                                final ChatIntercationItemEntity chatMainItemEntity = ChatContent.get(position).getItem();
                                switch (chatMainItemEntity.getType()) {
                                    case "picture":
                                        // A visible progress bar means a download is already
                                        // running, so repeated taps do not start it again.
                                        if (finalCbi.progress_f.getVisibility() == View.GONE) {
                                            finalCbi.progress_f.setVisibility(View.VISIBLE);
                                            // Download progress for this message is stored in
                                            // prefs named after the message id: the id key holds
                                            // the progress ("0" at start, "100" elsewhere means
                                            // done), allData the total size and currentData the
                                            // received bytes.
                                            SharedPreferences sp = LibraryController.getSharedPreferences(context, chatMainItemEntity.getMessage(), chatMainItemEntity.getMessage());
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putString(chatMainItemEntity.getMessage(), "0");
                                            editor.putString("allData", String.valueOf(ChatContent.get(position).getItem().getFile_size()));
                                            editor.putString("currentData", "0");
                                            editor.apply();
                                            ChatInteractionController.downImage(context, chatMainItemEntity, currentWindow);
                                        }
                                        break;
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {


                    final RightChatBoxItem rcbi = rightCbi;
                    final Bitmap bm_r = ((ChatInteractionActivity) context).iconManager.getHeadIcon(context, "ChatInteractionActivity", ChatContent.get(position).getUser().user_id, position);

                    if (bm_r != null) {
                        rcbi.riv_r.setImageBitmap(bm_r);
                    } else {
                        rcbi.riv_r.setImageResource(R.drawable.chat_header_image);
                    }
                    // The unread count is recomputed on every bind from the database. The label is
                    // blue and clickable while anyone is unread, and grey and disabled once
                    // everyone has read it.
                    MessageManager messageManager=new MessageManager(((ChatInteractionActivity) context).db);
                    List<?> list1=messageManager.getUnreadChats(context,((ChatInteractionActivity) context).me,ChatContent.get(position).getMessages().conversation_id,"<",ChatContent.get(position).getMessages().message_id,null,personCount);
                    if (list1.size() > 0) {
                        rcbi.unread_r.setText(String.valueOf(list1.size()) + "人未读");
                        rcbi.unread_r.setTextColor(Color.parseColor("#21a9ff"));
                        rcbi.unread_r.setEnabled(true);

                    } else {
                        rcbi.unread_r.setText("全部已读");
                        rcbi.unread_r.setTextColor(Color.parseColor("#c5c5db"));
                        rcbi.unread_r.setEnabled(false);

                    }
                    // Same playback-position tag as on the left side.
                    rcbi.sound_wave_r.setTag(index1);

                    if (ChatContent.get(position).getItem().getShowTime().equals("T") && !ChatContent.get(position).getTime().equals("")) {
                        rcbi.time_r.setVisibility(View.VISIBLE);
                        rcbi.time_r.setText(ChatContent.get(position).getTime());
                    } else {
                        rcbi.time_r.setVisibility(View.GONE);
                    }
                    switch (ChatContent.get(position).getItem().getType()) {
                        case "library":
                            rcbi.video.setVisibility(View.GONE);
                            rcbi.effect_r.setVisibility(View.GONE);
                            rcbi.image_r.setVisibility(View.GONE);
                            rcbi.voice_r.setVisibility(View.GONE);
                            rcbi.item_r.setVisibility(View.GONE);
                            rcbi.file_r.setVisibility(View.VISIBLE);
                            ProjectUtil projectUtil=new ProjectUtil();
                            projectUtil.dataBaseIcon(ChatContent.get(position).getItem().getExtension(),rcbi.file_icon_r);
                            // A file name of "0" is shown as an empty label.
                            rcbi.file_name_r.setText(ChatContent.get(position).getItem().fileName.equals("0")?"":ChatContent.get(position).getItem().fileName);
                            rcbi.file_size_r.setText(LibraryController.bytes2kb(Long.parseLong(ChatContent.get(position).getItem().file_size)));
                            rcbi.file_r.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!((ChatInteractionActivity)context).isStart) {
                                        Intent intent = new Intent();
                                        FolderAndFileObj folderAndFileObj = new FolderAndFileObj();
                                        library_file file = folderAndFileObj.file;
                                        file.file_id = ChatContent.get(position).getItem().getMessage();
                                        file.file_size = ChatContent.get(position).getItem().getFile_size();
                                        file.extension = ChatContent.get(position).getItem().getExtension();
                                        file.file_name = ChatContent.get(position).getItem().getFileName();
                                        intent.setClass(context, FilePlayerActivity.class);
                                        intent.putExtra("FolderAndFileObj", folderAndFileObj);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        case "picture":
                            rcbi.item_r.setVisibility(View.GONE);
                            rcbi.voice_r.setVisibility(View.GONE);
                            rcbi.file_r.setVisibility(View.GONE);
                            rcbi.video.setVisibility(View.GONE);

                            SoftReference<Bitmap> softReference = ChatContent.get(position).getItem().getSoftReference();
                            Bitmap bitmap = null;
                            if (softReference != null) {
                                bitmap = softReference.get();
                            }

                            if (bitmap != null) {
                                rcbi.image_r.setVisibility(View.VISIBLE);
                                rcbi.effect_r.setVisibility(View.GONE);
                                rcbi.image_show_r.setImageBitmap(bitmap);
                            } else {
                                softReference = ChatInteractionController.getMessageImage(context, ChatContent.get(position).getItem()).getSoftReference();
                                if (softReference != null) {
                                    bitmap = softReference.get();
                                }
                                if (bitmap != null) {
                                    rcbi.image_r.setVisibility(View.VISIBLE);
                                    rcbi.effect_r.setVisibility(View.GONE);
                                    rcbi.image_show_r.setImageBitmap(bitmap);
                                } else {
                                    rcbi.image_r.setVisibility(View.GONE);
                                    rcbi.progress_r.setVisibility(View.GONE);
                                    rcbi.effect_r.setVisibility(View.VISIBLE);
                                }
                            }

                            String width_r = "";
                            String height_r = "";
                            if (ChatContent.get(position).getItem().getImageWidth().contains(".")) {
                                width_r = ChatContent.get(position).getItem().getImageWidth().substring(0, ChatContent.get(position).getItem().getImageWidth().indexOf("."));
                            } else {
                                width_r = ChatContent.get(position).getItem().getImageWidth();
                            }
                            if (ChatContent.get(position).getItem().getImageHeight().contains(".")) {
                                height_r = ChatContent.get(position).getItem().getImageHeight().substring(0, ChatContent.get(position).getItem().getImageHeight().indexOf("."));
                            } else {
                                height_r = ChatContent.get(position).getItem().getImageHeight();
                            }

                            int width_1 = Integer.valueOf(width_r);
                            int height_1 = Integer.valueOf(height_r);

                            float bili_r = changeImageSize(width_1, height_1);

                            float width_2 = width_1 * bili_r;
                            float height_2 = height_1 * bili_r;

                            rcbi.image_show_r.setMinimumWidth((int) width_2);
                            rcbi.image_show_r.setMinimumHeight((int) height_2);
                            rcbi.image_show_r.setMaxWidth((int) width_2);
                            rcbi.image_show_r.setMaxHeight((int) height_2);
                            rcbi.image_show_r.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!((ChatInteractionActivity) context).isStart) {
                                        ArrayList<ImageItem> imgArry = new ArrayList<>();
                                        ImageItem imgItem = new ImageItem();
                                        imgItem.setImageId(ChatContent.get(position).getItem().getMessage());
                                        imgItem.setUpload(true);
                                        imgArry.add(imgItem);
                                        Intent intentPreview = new Intent(context, IMGPreviewDelActivity.class);
                                        intentPreview.putExtra("extra_image_items", imgArry);
                                        intentPreview.putExtra("selected_image_position", 0);
                                        intentPreview.putExtra("extra_from_items", true);
                                        intentPreview.putExtra("isShowDel", false);
                                        context.startActivity(intentPreview);

                                    }
                                }
                            });
                            break;
                        case "voice":
                            rcbi.effect_r.setVisibility(View.GONE);
                            rcbi.play_time_r.setText(ChatContent.get(position).getItem().getTimelength() + "\"");
                            rcbi.image_r.setVisibility(View.GONE);
                            rcbi.item_r.setVisibility(View.GONE);
                            rcbi.voice_r.setVisibility(View.VISIBLE);
                            rcbi.voice_progress_r.setVisibility(View.GONE);
                            rcbi.sound_wave_r.setVisibility(View.VISIBLE);
                            rcbi.sound_wave2_r.setVisibility(View.GONE);
                            rcbi.file_r.setVisibility(View.GONE);
                            rcbi.video.setVisibility(View.GONE);

                            try {
                                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                int width_q = wm.getDefaultDisplay().getWidth();
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rcbi.voice_box_r.getLayoutParams();
                                if (Integer.parseInt(ChatContent.get(position).getItem().getTimelength()) > 5) {
                                    lp.width = (int) (EmojiUtil.dip2px(context, 50) + (Integer.parseInt(ChatContent.get(position).getItem().getTimelength()) - 5) * 5.5);
                                    if (width_q < lp.width)
                                        lp.width = width_q - EmojiUtil.dip2px(context, 50);
                                } else {
                                    lp.width = EmojiUtil.dip2px(context, 50);
                                }
                                rcbi.voice_box_r.setLayoutParams(lp);
                                rcbi.voice_box_r.requestLayout();
                            } catch (java.lang.Exception e) {
                            }
                            final RightChatBoxItem finalCbi1 = rcbi;
                            rcbi.voice_r.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!((ChatInteractionActivity) context).isStart) {
                                        String fileFullName = context.getCacheDir().getAbsolutePath() + "/Library/" + ChatContent.get(position).getItem().getMessage() + "/" + ChatContent.get(position).getItem().getMessage() + ChatContent.get(position).getItem().getExtension();
                                        File file1 = new File(fileFullName);
                                        if (file1.exists()) {
                                            if (mediaPlayer == null) {
                                                mediaPlayer = new MediaPlayer();
                                            }
                                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    mp.release();
                                                }
                                            });
                                            boolean isPlay = false;
                                            try {
                                                isPlay = mediaPlayer.isPlaying();
                                            } catch (java.lang.IllegalStateException e) {
                                                mediaPlayer = null;
                                                mediaPlayer = new MediaPlayer();
                                            }

                                            try {
                                                if (isPlay) {
                                                    mediaPlayer.stop();

                                                }
                                                mediaPlayer.reset();
                                                try {
                                                    mediaPlayer.setDataSource(fileFullName);
                                                } catch (java.lang.IllegalStateException e) {
                                                    mediaPlayer = null;
                                                    mediaPlayer = new MediaPlayer();
                                                    mediaPlayer.setDataSource(fileFullName);
                                                }
                                                mediaPlayer.prepare();
                                                mediaPlayer.start();
                                                index1 = position;
                                                finalCbi1.sound_wave_r.setVisibility(View.GONE);
                                                playAudioAnimation(finalCbi1.sound_wave2_r, position);

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            finalCbi1.voice_progress_r.setVisibility(View.VISIBLE);
                                            ChatInteractionController.downVoice(context, ChatContent.get(position).getItem().getMessage(),
                                                    currentWindow);
                                        }
                                    }
                                }
                            });
                            if (rcbi.sound_wave_r.getTag() != null && (Integer) rcbi.sound_wave_r.getTag() == position) {
                                rcbi.sound_wave_r.setVisibility(View.GONE);
                                playAudioAnimation(rcbi.sound_wave2_r, position);
                            }

                            break;
                        case "video":
                            rcbi.item_r.setVisibility(View.GONE);
                            rcbi.voice_r.setVisibility(View.GONE);
                            rcbi.file_r.setVisibility(View.GONE);
                            rcbi.effect_r.setVisibility(View.GONE);
                            rcbi.image_r.setVisibility(View.GONE);
                            rcbi.video.setVisibility(View.VISIBLE);
                            String fileFullName = context.getCacheDir().getAbsolutePath() + "/Library/" +ChatContent.get(position).getItem().getZip_id() + "/" + ChatContent.get(position).getItem().getZip_id()+ ChatContent.get(position).getItem().getExtension();
                            File file = new File(fileFullName);
                            if (file.exists()) {
                                setVideo(position,fileFullName,file,rcbi);
                            }else{
                                String fileFullName_Zip=context.getCacheDir().getAbsolutePath() + "/Library/" +ChatContent.get(position).getItem().getMessage()+"/"+ ChatContent.get(position).getItem().getMessage()+".zip";
                                File file1 = new File(fileFullName_Zip);
                                // The zip is unzipped only when a stored progress of "100" marks
                                // either the extracted video (zip_id key) or the zip download
                                // (message key) as complete. This keeps a partially downloaded zip
                                // from being opened.
                                if(file1.exists()){
                                    SharedPreferences sharedPreferencesHelper= LibraryController.getSharedPreferences(context,ChatContent.get(position).getItem().getMessage(),ChatContent.get(position).getItem().getMessage());
                                    SharedPreferences sharedPreferencesHelper2= LibraryController.getSharedPreferences(context,ChatContent.get(position).getItem().getZip_id(),ChatContent.get(position).getItem().getZip_id());
                                    String isZip= sharedPreferencesHelper.getString(ChatContent.get(position).getItem().getMessage(),"0");
                                    String isMp4= sharedPreferencesHelper2.getString(ChatContent.get(position).getItem().getZip_id(),"0");
                                    if(isMp4.equals("100")){
                                        String file_path = context.getCacheDir().getAbsolutePath() + "/Library/" +ChatContent.get(position).getItem().getZip_id();
                                        file_path = ZipUtils.unzip(fileFullName_Zip,file_path);
                                        if (!file_path.equals("")) {
                                            File f = new File(file_path);
                                            if (f.exists()) {//判断解压文件是否存在 存在改变view
                                                setVideo(position,file_path, f, rcbi);
                                            }
                                        }

                                    }else{
                                        if (isZip.equals("100")) {
                                            String file_path = context.getCacheDir().getAbsolutePath() + "/Library/" + ChatContent.get(position).getItem().getZip_id();
                                            file_path = ZipUtils.unzip(fileFullName_Zip, file_path);
                                            if (!file_path.equals("")) {
                                                File f = new File(file_path);
                                                if (f.exists()) {//判断解压文件是否存在 存在改变view
                                                    setVideo(position,file_path, f, rcbi);
                                                }
                                            }
                                        } else {//没有下载完，改变view
                                            rcbi.logo_ico.setVisibility(View.GONE);
                                            rcbi.video_image_r.setImageBitmap(null);

                                            if (rcbi.video_progress_r.getVisibility() == View.GONE) {
                                                rcbi.prompt_r.setVisibility(View.VISIBLE);
                                            } else {
                                                rcbi.prompt_r.setVisibility(View.GONE);
                                            }
                                            //允许下载
                                            rcbi.video.setOnClickListener(new videoClickListener(file1, position, false, rcbi, null));
                                        }
                                    }
                                }else {
                                    rcbi.logo_ico.setVisibility(View.GONE);
                                    rcbi.video_image_r.setImageBitmap(null);
                                    if (rcbi.video_progress_r.getVisibility() == View.GONE) {
                                        rcbi.prompt_r.setVisibility(View.VISIBLE);
                                    } else {
                                        rcbi.prompt_r.setVisibility(View.GONE);
                                    }
                                    rcbi.video.setOnClickListener(new videoClickListener(file1, position, false, rcbi, null));
                                }
                            }
                                break;
                        default:
                            rcbi.file_r.setVisibility(View.GONE);
                            rcbi.voice_r.setVisibility(View.GONE);
                            rcbi.effect_r.setVisibility(View.GONE);
                            rcbi.image_r.setVisibility(View.GONE);
                            rcbi.item_r.setVisibility(View.VISIBLE);
                            rcbi.video.setVisibility(View.GONE);
                            displayTextView(rcbi.content_r, ChatContent.get(position).getItem().getMessage());
                    }
                    final RightChatBoxItem finalCbi = rcbi;
                    rcbi.effect_r.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!((ChatInteractionActivity) context).isStart) {
                                final ChatIntercationItemEntity chatMainItemEntity = ChatContent.get(position).getItem();
                                switch (chatMainItemEntity.getType()) {
                                    case "picture":
                                        if (finalCbi.progress_r.getVisibility() == View.GONE) {
                                            finalCbi.progress_r.setVisibility(View.VISIBLE);
                                            SharedPreferences sp = LibraryController.getSharedPreferences(context, chatMainItemEntity.getMessage(), chatMainItemEntity.getMessage());
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putString(chatMainItemEntity.getMessage(), "0");
                                            editor.putString("allData", String.valueOf(ChatContent.get(position).getItem().getFile_size()));
                                            editor.putString("currentData", "0");
                                            editor.apply();
                                            ChatInteractionController.downImage(context, chatMainItemEntity, currentWindow);
                                        }
                                        break;
                                }
                            }
                        }
                    });

                    // Opens the read-receipt list for this message, passing the member count used
                    // for the unread query.
                    rcbi.unread_r.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!((ChatInteractionActivity) context).isStart) {
                                Intent intent = new Intent();
                                intent.setClass(context, ReaderInfoActivity.class);
                                intent.putExtra("count", personCount);
                                intent.putExtra("messages", ChatContent.get(position).getMessages());
                                context.startActivity(intent);
                                JumpAnimation.Dynamic(context);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return convertView;
    }

    /**
     * Null or empty messages are skipped, so a recycled row keeps its previous text for them.
     */
    private void displayTextView(TextView textView, String str) {
        try {
            if (str != null && !str.equals(""))
                EmojiUtil.handlerEmojiText(textView, str, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one wave animation runs at a time. The previous timer is cancelled, and the previous
     * handler is sent 3 so its row returns to the static wave frame. The handler is created in
     * getView, so its messages are handled on that thread's looper.
     */
    private void playAudioAnimation(ImageView imageView, int position) {
        stopTimer();
        mTimer = new Timer();
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        audioAnimationHandler = new AudioAnimationHandler(imageView, position);
        mTimerTask = new TimerTask() {
            public boolean hasPlayed = false;

            @Override
            public void run() {
                try {
                    // Every 500 ms while the player is playing, the frame cycles through 0, 1 and
                    // 2 (index is shared across runs).
                    if (mediaPlayer.isPlaying()) {
                        hasPlayed = true;
                        index = (index + 1) % 3;
                        Message msg = new Message();
                        msg.what = index;
                        audioAnimationHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        audioAnimationHandler.sendMessage(msg);
                        if (hasPlayed) {
                            stopTimer();
                        }
                    }
                } catch (java.lang.IllegalStateException e) {
                    Message msg = new Message();
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);
                    if (hasPlayed) {
                        stopTimer();
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 500);
    }

    /**
     * Cancels both timer and task and clears them, so a later call to playAudioAnimation starts
     * from a clean state. Calling it when nothing is scheduled does nothing.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 更改动画Handler
     */
    class AudioAnimationHandler extends Handler {
        ImageView imageView;
        boolean isleft;

        /**
         * Makes the animated wave image visible. The left or right frame set is chosen the same
         * way getItemViewType chooses the layout.
         */
        public AudioAnimationHandler(ImageView imageView, int position) {
            this.imageView = imageView;
            this.imageView.setVisibility(View.VISIBLE);
            isleft = !(ChatContent.get(position).getUser().user_id.equals(MainActivity.getActivity().me.user_id));
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (isleft)
                        imageView.setImageResource(R.drawable.left_sound_wave1);
                    else
                        imageView.setImageResource(R.drawable.right_sound_wave1);
                    break;
                case 1:
                    if (isleft)
                        imageView.setImageResource(R.drawable.left_sound_wave2);
                    else
                        imageView.setImageResource(R.drawable.right_sound_wave2);
                    break;
                case 2:
                    if (isleft)
                        imageView.setImageResource(R.drawable.left_sound_wave3);
                    else
                        imageView.setImageResource(R.drawable.right_sound_wave3);
                    break;
                // Value 3, and any other value, shows the third frame, which is the rest state
                // after playback.
                default:
                    if (isleft)
                        imageView.setImageResource(R.drawable.left_sound_wave3);
                    else
                        imageView.setImageResource(R.drawable.right_sound_wave3);
                    break;
            }
        }
    }

    /**
     * Click handler for a video cell. With isExist true it opens playback of the given file. With
     * isExist false it starts the download, and only one of rightItem or leftItem is expected to
     * be set.
     */
    class videoClickListener implements View.OnClickListener {

        private File file;
        private int position;
        private boolean isExist;
        private RightChatBoxItem rightItem;
        private LeftChatBoxItem leftItem;

        public videoClickListener(File file, int position, boolean isExist, RightChatBoxItem rightItem, LeftChatBoxItem leftItem) {
            this.file = file;
            this.position = position;
            this.isExist = isExist;
            this.rightItem = rightItem;
            this.leftItem = leftItem;
        }

        @Override
        public void onClick(View v) {
            if(file!=null) {
                if(!((ChatInteractionActivity)context).isStart) {
                    if (isExist) {
                        Intent intent = new Intent();
                        FolderAndFileObj folderAndFileObj = new FolderAndFileObj();
                        library_file file = folderAndFileObj.file;
                        file.file_id = ChatContent.get(position).getItem().getZip_id();
                        // The size and name are taken from the local file, not from the message
                        // item.
                        file.file_size = String.valueOf(this.file.length());
                        file.extension = ChatContent.get(position).getItem().getExtension();
                        file.file_name = this.file.getName();
                        intent.setClass(context, VideoPlayBackActivity.class);
                        intent.putExtra("FolderAndFileObj", folderAndFileObj);
                        context.startActivity(intent);
                    } else {
                        if (rightItem != null) {
                            // A hidden prompt means a download is already running or finished, so
                            // the tap is ignored.
                            if (rightItem.prompt_r.getVisibility() == View.GONE) {
                                return;
                            }
                            rightItem.video_progress_r.setVisibility(View.VISIBLE);
                            rightItem.prompt_r.setVisibility(View.GONE);
                        }
                        if (leftItem != null) {
                            if (leftItem.prompt_f.getVisibility() == View.GONE) {
                                return;
                            }
                            leftItem.video_progress_f.setVisibility(View.VISIBLE);
                            leftItem.prompt_f.setVisibility(View.GONE);
                        }

                        SharedPreferences sp = LibraryController.getSharedPreferences(context, ChatContent.get(position).getItem().getMessage(), ChatContent.get(position).getItem().getMessage());
                        SharedPreferences.Editor editor = sp.edit();
                        // Resets the stored progress for this message to "0" before the download
                        // starts. Video messages are fetched through the same downVoice call used
                        // for voice.
                        editor.putString(ChatContent.get(position).getItem().getMessage(), "0");
                        editor.apply();
                        ChatInteractionController.downVoice(context, ChatContent.get(position).getItem().getMessage(), currentWindow);
                    }
                }
            }
            }
        }

   /**
    * Shows a ready video on a right-hand row. If no thumbnail can be read, the loading picture is
    * used. The zip_id progress is marked "100", with both sizes set to the file length, so the
    * next bind finds the video complete without checking the zip again.
    */
   private void setVideo(int position,String file_path,File f,RightChatBoxItem cbi){
       Bitmap bitmap = new ImgLoaderManager().getVideoThumbnail(file_path);
       if (bitmap != null) {
           cbi.video_image_r.setImageBitmap(bitmap);
       } else {
           cbi.video_image_r.setImageResource(R.drawable.album_default_loading_pic);
       }
       cbi.logo_ico.setVisibility(View.VISIBLE);
       cbi.video_progress_r.setVisibility(View.GONE);
       cbi.prompt_r.setVisibility(View.GONE);
       SharedPreferences sharedPreferencesHelper= LibraryController.getSharedPreferences(context, ChatContent.get(position).getItem().getZip_id(), ChatContent.get(position).getItem().getZip_id());
       SharedPreferences.Editor editor = sharedPreferencesHelper.edit();
       editor.putString(ChatContent.get(position).getItem().getZip_id(), "100");
       editor.putString("currentData", String.valueOf(f.length()));
       editor.putString("allData", String.valueOf(f.length()));
       editor.apply();
       cbi.video.setOnClickListener(new videoClickListener(f, position, true, null, null));

   }


    /**
     * Left-hand counterpart of setVideo with the same steps and stored values.
     */
    private void setLeftVideo(int position,String file_path,File f,LeftChatBoxItem cbi){
        Bitmap bitmap = new ImgLoaderManager().getVideoThumbnail(file_path);
        if (bitmap != null) {
            cbi.video_image.setImageBitmap(bitmap);
        } else {
            cbi.video_image.setImageResource(R.drawable.album_default_loading_pic);
        }
        cbi.logo_ico.setVisibility(View.VISIBLE);
        cbi.video_progress_f.setVisibility(View.GONE);
        cbi.prompt_f.setVisibility(View.GONE);
        SharedPreferences sharedPreferencesHelper= LibraryController.getSharedPreferences(context, ChatContent.get(position).getItem().getZip_id(), ChatContent.get(position).getItem().getZip_id());
         SharedPreferences.Editor editor = sharedPreferencesHelper.edit();
        editor.putString(ChatContent.get(position).getItem().getZip_id(), "100");
        editor.putString("currentData", String.valueOf(f.length()));
        editor.putString("allData", String.valueOf(f.length()));
        editor.apply();
        cbi.video.setOnClickListener(new videoClickListener(f, position, true, null, null));

    }

    /**
     * 左侧item结构
     */
    class LeftChatBoxItem {
        public TextView name_f, content_f, play_time_f, time_f, prompt_f, file_name_f, file_size_f;
        public ImageView sound_wave_f, sound_wave2_f, image_show_f, video_image, logo_ico, file_icon_f;
        public RelativeLayout item_f;
        public RoundImageView riv_f;
        public LinearLayout layout, image_f, voice_f, effect_f, voice_box_f, file_f;
        public FrameLayout video;
        public ProgressBar video_progress_f, progress_f, voice_progress_f;
    }

    /**
     * 右侧item结构
     */
    class RightChatBoxItem {
        public TextView content_r, play_time_r, time_r, unread_r, prompt_r, file_name_r, file_size_r;
        public ImageView sound_wave_r, sound_wave2_r, image_show_r, logo_ico, video_image_r, file_icon_r;
        public RoundImageView riv_r;
        public LinearLayout item_r, image_r, voice_r, effect_r, voice_box_r, file_r;
        public FrameLayout video;
        public ProgressBar progress_r, video_progress_r, voice_progress_r;
    }

    /**
     * Returns the scale factor that fits an image into a box one third of the screen width by one
     * quarter of its height. Both limits are integer-divided before conversion to float. On a
     * 1080x1920 screen the box is 360x480. A 720x480 image gives min(0.5, 1.0) = 0.5, so 360x240.
     * A smaller 100x200 image is enlarged by min(3.6, 2.4) = 2.4, so 240x480. A width or height of
     * 0 divides by zero in the enlarging branch.
     */
    public float changeImageSize(int width, int height) {
        float maxWidth = ((Activity) context).getResources().getDisplayMetrics().widthPixels / 3;
        float maxHeight = ((Activity) context).getResources().getDisplayMetrics().heightPixels / 4;
        float widthBili = 1;
        float heightBili = 1;
        float returnBili = 1;

        if (width >= maxWidth || height >= maxHeight) {
            if (maxWidth <= width) {
                widthBili = maxWidth / width;
            }
            if (maxHeight <= height) {
                heightBili = maxHeight / height;
            }
        } else {
            widthBili = maxWidth / width;
            heightBili = maxHeight / height;
        }
        // The smaller of the two ratios is taken so that neither side exceeds its limit. When they
        // are equal, either one is used.
        if (widthBili < heightBili) {
            returnBili = widthBili;
        }
        if (heightBili < widthBili) {
            returnBili = heightBili;
        }
        if (heightBili == widthBili) {
            returnBili = widthBili;
        }
        return returnBili;
    }

    /**
     * Collects the id and extension of every picture message in list order. Returns null, not an
     * empty list, when ChatContent is null.
     */
    private ArrayList<chatImagePathentity> getImageList() {
        ArrayList<chatImagePathentity> list = null;
        if (ChatContent != null) {
            list = new ArrayList<>();
            for (int i = 0; i < ChatContent.size(); i++) {
                if (ChatContent.get(i).getItem().getType().equals("picture")) {
                    list.add(new chatImagePathentity(ChatContent.get(i).getItem().getMessage(), ChatContent.get(i).getItem().getExtension()));
                }
            }
        }

        return list;
    }

}

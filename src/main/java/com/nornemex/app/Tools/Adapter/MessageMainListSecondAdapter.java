package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatMainController;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessManager.ImgLoaderManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatByUserObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatIntercationItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.MainInfomationObj;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.RoundImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * List adapter for the main message screen. Each row is either a chat (type "chats") or a store
 * entry (type "store"), and the views are recycled through a Component holder.
 */
public class MessageMainListSecondAdapter extends BaseAdapter
{
    private Context context;

    /**
     * Raw list whose items are cast to MainInfomationObj in getView. Any other element type fails
     * there with a ClassCastException.
     */
    private ArrayList arrayList;
    private boolean isRunning = true;
    private ImageLoader imageLoader = null;
    public MessageMainListSecondAdapter(Context context, ArrayList arrayList)
    {
        this.context = context;
        this.arrayList = arrayList;
        imageLoader = new ImageLoader(context);
    }

    /**
     * Swaps the backing list but does not call notifyDataSetChanged. The caller must do that for
     * the change to show.
     */
    public void setArrayList(ArrayList arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount()
    {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Holder pattern: the first inflate caches the child views in the tag, and later calls
        // reuse them instead of calling findViewById again.
        final MessageMainListSecondAdapter.Component mainItem;
        if (convertView == null)
        {
            mainItem = new MessageMainListSecondAdapter.Component();

            // The view is inflated with a null parent, so the root layout params from the XML are
            // not applied against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.message_item, null);

            mainItem.head_portrait = (RoundImageView) convertView.findViewById(R.id.head_portrait);
            mainItem.name = (TextView) convertView.findViewById(R.id.name);
            mainItem.last_content = (TextView) convertView.findViewById(R.id.last_content);
            mainItem.unread = (TextView) convertView.findViewById(R.id.unread);
            mainItem.time = (TextView) convertView.findViewById(R.id.time);
            mainItem.item = (LinearLayout) convertView.findViewById(R.id.item);
            mainItem.inspectionImage = (ImageView) convertView.findViewById(R.id.inspectionImage);
            convertView.setTag(mainItem);
        }
        else
        {
            mainItem = (MessageMainListSecondAdapter.Component) convertView.getTag();
        }

        // Every branch below must set each view it relies on. A recycled row otherwise keeps the
        // visibility, text or background of whatever item it showed before.
        MainInfomationObj obj = (MainInfomationObj) this.arrayList.get(position);
        mainItem.time.setText(ChatMainController.dateFormat(obj.timestamp));
        if (obj.type.equals("chats"))
        {
            // The preview text is set only when the contents pass checkString. Otherwise
            // last_content keeps the text of the recycled row.
            if (ViewBusiness.checkString(obj.message.contents, 0))
            {
                ChatIntercationItemEntity itemObj = ChatInteractionController.jsonParse(obj.message.contents);
                String last_messgae = "";
                // A type outside the five listed leaves the preview as the empty string.
                if (itemObj.type.equals("message"))
                {
                    last_messgae = itemObj.getMessage();
                }
                else if (itemObj.type.equals("voice"))
                {
                    last_messgae = "[语音]";
                }
                else if (itemObj.type.equals("picture"))
                {
                    last_messgae = "[图片]";
                }
                else if (itemObj.type.equals("library"))
                {
                    last_messgae = "[文件]";
                }
                else if (itemObj.type.equals("video"))
                {
                    last_messgae = "[视频]";

                }
                ChatMainController.displayTextView(mainItem.last_content, last_messgae, context);
            }
            // A one-to-one chat takes its avatar and name from the first chat user only. An empty
            // chatUserArray throws here.
            if (!obj.isGroup)
            {
                ChatByUserObj chatUser = (ChatByUserObj) obj.chatUserArray.get(0);

                SoftReference<Bitmap> bitmap = new ImgLoaderManager().laodHeader(context, chatUser.myPeople.photo_id, chatUser.myPeople.tenant_id, position);
                // The bitmap is held through a soft reference, so get() may return null, which
                // clears the avatar.
                mainItem.head_portrait.setImageBitmap(bitmap.get());

                mainItem.name.setText(chatUser.myPeople.last_name);
            }
            else
            {
                // A group without an avatar string falls back to the bundled groups image.
                // Otherwise the trimmed avatar is loaded asynchronously with the current user's
                // tenant_id.
                if (!ViewBusiness.checkString(obj.group.avatar, 0))
                {
                    mainItem.head_portrait.setImageResource(R.drawable.groups_image);
                }
                else
                {
                    imageLoader.DisplayImage(obj.group.avatar.trim(), context, mainItem.head_portrait, MainActivity.getActivity().me.tenant_id, 1);
                }
                mainItem.name.setText(obj.group.group_name);
            }
            mainItem.head_portrait.setVisibility(View.VISIBLE);
            mainItem.inspectionImage.setVisibility(View.GONE);
            mainItem.last_content.setVisibility(View.VISIBLE);

            // Pinned ("top") chats get the chat_item background and the rest get white. Both cases
            // are set so recycled rows don't keep the wrong color.
            if (obj.top)
            {
                mainItem.item.setBackgroundColor(context.getResources().getColor(R.color.chat_item));
            }
            else
            {
                mainItem.item.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
        else if (obj.type.equals("store"))
        {
            // Store rows show the inspection image in place of the avatar and the preview. Time,
            // background and the avatar bitmap are not reset here.
            mainItem.inspectionImage.setVisibility(View.VISIBLE);
            mainItem.head_portrait.setVisibility(View.GONE);
            mainItem.last_content.setVisibility(View.GONE);
            mainItem.name.setText(obj.store_name);
        }
        // The unread badge is capped at "99+". For example, 100 shows "99+" and 5 shows "5". A
        // count of 0 or less hides the badge.
        if (obj.unCount > 0)
        {
            mainItem.unread.setVisibility(View.VISIBLE);
            if (obj.unCount > 99)
            {
                mainItem.unread.setText("99+");
            }else
            {
                mainItem.unread.setText(String.valueOf(obj.unCount));
            }
        }else
        {
            mainItem.unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns the given view unchanged and does nothing else.
     */
    public synchronized View updateItem(int index, View coll)
    {
        return coll;
    }



    /**
     * View holder stored in each row's tag.
     */
    public final class Component
    {
        public RoundImageView head_portrait;
        public TextView name;
        public TextView last_content;
        public TextView unread;
        public TextView time;
        public LinearLayout item;
        public ImageView inspectionImage;

    }
}

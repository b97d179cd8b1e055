package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatMainController;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatIntercationItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.MainInfomationObj;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.View.RoundImageView;

import java.util.ArrayList;

/**
 * The list is raw; every element must be a MainInfomationObj or getView throws ClassCastException.
 */
public class ChatStoreAdapter extends BaseAdapter {

	/**
	 * Does not call notifyDataSetChanged; the caller must call it for the list to refresh.
	 */
	public void setArrayList(ArrayList arrayList) {
		this.arrayList = arrayList;
	}

	private Context context;
	private ArrayList arrayList;

	public ChatStoreAdapter(Context context, ArrayList arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Component mainItem;
		MainInfomationObj obj = (MainInfomationObj) arrayList.get(position);

		if (convertView == null) {
			mainItem = new Component();
			convertView =  LayoutInflater.from(context).inflate(R.layout.logbook_message_item, null);
			mainItem.head_portrait = (RoundImageView) convertView.findViewById(R.id.head_portrait);
			mainItem.name = (TextView) convertView.findViewById(R.id.name);
			mainItem.last_content = (TextView) convertView.findViewById(R.id.last_content);
			mainItem.unread = (TextView) convertView.findViewById(R.id.unread);
			mainItem.time = (TextView) convertView.findViewById(R.id.time);
			mainItem.item = (LinearLayout) convertView.findViewById(R.id.item);
			mainItem.tv_storeName = (TextView) convertView.findViewById(R.id.tv_storeName);
			mainItem.tv_bg = (TextView)convertView.findViewById(R.id.tv_bg);
			convertView.setTag(mainItem);

		} else {
			mainItem = (Component) convertView.getTag();

		}

		//日志会话
		if (obj.type.equals("logbook")){
			// createDate must match the ISO pattern with milliseconds and zone offset; the title
			// shows only the yyyy-MM-dd part.
			mainItem.name.setText(obj.group.group_name + "（" + GetTimeUtil.getTimeStrBy(GetTimeUtil.getDateBy(obj.createDate,"yyyy-MM-dd'T'HH:mm:ss.SSSZ"),"yyyy-MM-dd") + "）");//设置会话名字,日期
			// Hidden here but never made visible again in the else branch, so a recycled logbook
			// view keeps it hidden.
			mainItem.head_portrait.setVisibility(View.GONE);

			String iconText = obj.iconText;
			if (iconText != null) {
				String iconTextStr = "";
				// Icon text wraps to two lines of two chars each: "ab" stays, "abc" becomes
				// "ab\nc", "abcdef" becomes "ab\ncd" and drops the rest.
				if (iconText.length() <= 2) {
					iconTextStr = iconText;
				}

				if (iconText.length() == 3) {
					iconTextStr = iconText.substring(0, 2) + "\n" + iconText.substring(2, 3);
				}

				if (iconText.length() >= 4) {
					iconTextStr = iconText.substring(0, 2) + "\n" + iconText.substring(2, 4);
				}
				mainItem.tv_bg.setText(iconTextStr);

			}

			// backColor must be "r,g,b" with at least three integer parts, or parsing throws.
			String[] backColorIcon = obj.backColor.split("\\,");

			GradientDrawable  myGrad = (GradientDrawable)mainItem.tv_bg.getBackground().mutate();
			myGrad.setColor(Color.rgb(
					Integer.parseInt(backColorIcon[0]),
					Integer.parseInt(backColorIcon[1]),
					Integer.parseInt(backColorIcon[2])
			));

		}
		//其他会话
		else {
			mainItem.name.setText(obj.group.group_name + "（" + obj.createDate + "）");//设置会话名字，时间
			mainItem.tv_bg.setText("巡店");
			GradientDrawable  myGrad = (GradientDrawable)mainItem.tv_bg.getBackground().mutate();
			myGrad.setColor(Color.rgb(40, 200,255));
		}

		mainItem.time.setText(ChatMainController.dateFormat(obj.timestamp));//设置时间
		mainItem.tv_storeName.setText(obj.store_name);//设置店名

		// Without contents last_content is not set, so a recycled view keeps the previous row's
		// preview.
		if(ViewBusiness.checkString(obj.message.contents,0)){
			ChatIntercationItemEntity itemObj =  ChatInteractionController.jsonParse( obj.message.contents);
			String last_messgae = "";
			// Unknown types leave the preview empty.
			if(itemObj.type.equals("message") ){//表示是文本
				last_messgae =  itemObj.getMessage();
			}else if(itemObj.type.equals("voice") ){
				last_messgae = "[语音]";
			}else if(itemObj.type.equals("picture") ){
				last_messgae = "[图片]";
			}else if(itemObj.type.equals("library") ){
				last_messgae = "[文件]";
			}else if(itemObj.type.equals("video") ){
				last_messgae = "[视频]";
			}
			ChatMainController.displayTextView(mainItem.last_content, last_messgae, context);
		}

		if(obj.top){
			mainItem.item.setBackgroundColor (context.getResources().getColor(R.color.chat_item));
		}else{
			mainItem.item.setBackgroundColor (context.getResources().getColor(R.color.white));
		}

		if (obj.unCount > 0) {
			mainItem.unread.setVisibility(View.VISIBLE);
			// Counts over 99 are capped, so 150 shows "99+".
			if (obj.unCount > 99 ) {
				mainItem.unread.setText("99+");
			}else {
				mainItem.unread.setText(String.valueOf(obj.unCount));
			}
		}  else {
			mainItem.unread.setVisibility(View.GONE);
		}
		return convertView;
	}

	public final class Component {
		public RoundImageView head_portrait;
		public TextView name;
		public TextView last_content;
		public TextView unread;
		public TextView time;
		public LinearLayout item;
		public TextView tv_storeName;
		public TextView tv_bg;
	}
}

/*
 * Lists the people who liked a post, one row per MyLikes entry, each showing a name and an avatar.
 * Each row's tenant_user is split into tenant and user ids and looked up in the local people
 * store. Without a usable record, the name lookup goes to GetUserInfoManager with the shared
 * Handler and the avatar falls back to the default image.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.BusinessManager.GetUserInfoManager;
import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.MyLikes;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * 说说点赞列表适配器
 *
 */
public class AssociatesLikeListAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater layoutInflater = null;
	private ArrayList<MyLikes> data = null;
	private ImageLoader imageLoader = null;
	private  GetUserInfoManager  userInfo;
	private Handler  handler;

	public AssociatesLikeListAdapter(Context context, ArrayList<MyLikes> myLikes,Handler handler) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		data = myLikes;
		this.handler=handler;
		imageLoader = new ImageLoader(context);
		userInfo=new GetUserInfoManager();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MyLikes getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.associates_likes_item, null);
			
			holder.header = (ImageView) convertView.findViewById(R.id.header);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.info = (LinearLayout) convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Tags the name view with the position it now shows; the same view and position are handed
		// to getUserInfo.
		holder.name.setTag(position);
		
		MyLikes  comments=data.get(position);
		setPersonalInfo(comments,holder.header,holder.name,position);
		return convertView;
	}

	private void setPersonalInfo(MyLikes comments, ImageView imageView,TextView  name,int position) {
		String tenant_id=ChatInteractionController.getTenant_id(comments.tenant_user);
		String user_id = ChatInteractionController.getUser_id(comments.tenant_user);
		// When either id is null or empty nothing is bound, so a recycled row keeps the name and
		// avatar it showed before.
		if(tenant_id==null||tenant_id.equals("")||user_id==null||user_id.equals(""))
			return ;
		
		people  peopleObj=new people();
		peopleObj.reference_id=user_id;
		peopleObj.tenant_id=tenant_id;
		peopleObj=new peopleManager().getEntityByParameter(context, peopleObj);
		// The name is last_name followed directly by first_name with no separator or trim; last
		// "B" and first "A" give "BA".
		if(peopleObj!=null&&peopleObj.last_name!=null&&!peopleObj.last_name.equals("")){
			name.setText(peopleObj.last_name+peopleObj.first_name);
		}else{
			try {
				userInfo.getUserInfo(context, "AssociatesInfoActivity", user_id, position, name, handler);
			} catch (Exception e) {e.printStackTrace();}
		}
		
		// The avatar is decided apart from the name: a missing record, a blank photo_id or a
		// failed head icon lookup all show chat_header_image.
		if(peopleObj!=null&&peopleObj.photo_id!=null&&!peopleObj.photo_id.trim().equals("")){
			Bitmap bitmap=new HeadIconManager().getHeadIcon(context, "AssociatesInfoActivity", peopleObj.reference_id, position);
			if(bitmap!=null)
				 imageView.setImageBitmap(bitmap);
			else imageView.setImageResource(R.drawable.chat_header_image);
		}else imageView.setImageResource(R.drawable.chat_header_image);
	}

	/**
	 * Child views of one row, kept in the row's tag so findViewById runs only when the row is
	 * inflated.
	 */
	class ViewHolder {
		public TextView name;
		public ImageView header;
		public LinearLayout info;
	}
}

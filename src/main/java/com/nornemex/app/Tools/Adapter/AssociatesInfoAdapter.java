/*
 * Shows the comments on one timeline post as a list in which SECTION rows are pinned headers and
 * ITEM rows show an author avatar, name, formatted time and message text. getView binds each row
 * from the MyComments list, and setPersonalInfo resolves the author from the local people store.
 * Without a usable record it hands the lookup to GetUserInfoManager with the shared Handler. The
 * delete button shows when the comment's user_id equals MainActivity's me.user_id, and confirming
 * a delete saves the comment again through AssociatesBusiness with the status "INACTIVE".
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatMainController;
import com.nornemex.app.BussinessLayer.AssociatesBusiness;
import com.nornemex.app.BussinessLayer.BusinessManager.GetUserInfoManager;
import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessObject.MyComments;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.timelines;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.views.PinnedSectionListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说说适配器
 *
 */
public class AssociatesInfoAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

	private Context context = null;
	private LayoutInflater layoutInflater = null;
	
	private Handler handler =null;
	/**
	 * Post that owns the comments; only deletion reads it, and the save is skipped when its
	 * timeline_id is null or blank.
	 */
	private timelines  timelime;
	private ArrayList<MyComments> myComments;
	private  GetUserInfoManager  userInfo;
	
	public AssociatesInfoAdapter(Context context,timelines timelime,ArrayList<MyComments> myComments,Handler handler) {
		this.context = context;
		this.handler = handler;
		layoutInflater = LayoutInflater.from(context);
		this.timelime=timelime;
		this.myComments=myComments;
		userInfo=new GetUserInfoManager();
	}

	@Override
	public int getCount() {
		return myComments.size();
	}

	@Override
	public MyComments getItem(int position) {
		return myComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Android needs every getItemViewType value to lie in 0..getViewTypeCount()-1, so
		// MyComments.ITEM and MyComments.SECTION must be two distinct values in 0..1.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return myComments.get(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.associates_info_item, null);
			
			holder.praise = (TextView) convertView.findViewById(R.id.praise);
			holder.comments = (TextView) convertView.findViewById(R.id.comments);
			
			holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
			holder.header = (ImageView) convertView.findViewById(R.id.header);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.info = (LinearLayout) convertView.findViewById(R.id.info);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// bound on every call so a recycled row deletes its current item
		holder.btn_delete.setOnClickListener(new deleClickListener(position,holder));
		
		// Records the position this row now shows; setPersonalInfo writes the name only while this
		// tag still equals its position, and getUserInfo receives the same view and position.
		holder.name.setTag(position);
		
		MyComments comments=myComments.get(position);
		
		// A comment whose author has no local user record (no user_id) never shows the delete button.
		if(MainActivity.getActivity().me.user_id.equals(comments.user.user_id))
			holder.btn_delete.setVisibility(View.VISIBLE);
		else holder.btn_delete.setVisibility(View.GONE);
		if(comments!=null){
			switch (comments.type) {
			// Comment rows fill avatar, name, time and text; section rows only hide the info
			// block, leaving those views as the recycled row had them.
			case MyComments.ITEM:
				holder.info.setVisibility(View.VISIBLE);
				setPersonalInfo(comments,holder.header,holder.name,position);
				holder.time.setText(ChatMainController.dateFormat(comments.timestamp));
				setContent(comments.contents,holder.content);
				break;
			case MyComments.SECTION:
				holder.info.setVisibility(View.GONE);
				break;
			}
		}
		return convertView;
	}
	
    private void setContent(String contents,TextView text){
    	// Contents are JSON whose "message" key holds the shown text; null or blank contents,
    	// malformed JSON or a missing key leave the TextView's text unchanged.
    	if(contents!=null&&!contents.trim().equals("")){
			try {
				JSONObject  message=new JSONObject(contents);
				String content=message.getString("message");
				text.setText(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
	}
	
	private void setPersonalInfo(MyComments comments, ImageView imageView,TextView  name,int position) {
		// The tenant_user string is split into a user id and a tenant id, which become
		// reference_id and tenant_id for the local people lookup.
		String userId = ChatInteractionController.getUser_id(comments.tenant_user);
		String tenant_id=ChatInteractionController.getTenant_id(comments.tenant_user);
		people  peopleObj=new people();
		peopleObj.reference_id=userId;
		peopleObj.tenant_id=tenant_id;
		peopleObj=new peopleManager().getEntityByParameter(context, peopleObj);
		// A record is used only when it has a non-empty last name; the name is first_name +
		// last_name with nulls taken as "", then trimmed, so first "A" and last "B" give "AB".
		if(peopleObj!=null&&peopleObj.last_name!=null&&!peopleObj.last_name.equals("")){
			 String first_name =peopleObj.first_name == null ? "" : peopleObj.first_name;
     		 String last_name =peopleObj.last_name == null ? "" : peopleObj.last_name;
     		 String nameStr=first_name+last_name;
			if(name.getTag().equals(position))
		         name.setText(nameStr.trim());
			
			String photo_id=peopleObj.photo_id;
			// The head icon is fetched only for a non-blank photo_id; with no photo or no bitmap
			// returned, chat_header_image is set so a reused row never keeps another person's
			// avatar.
			if(photo_id!=null&&!photo_id.trim().equals("")){
				Bitmap bitmap=new HeadIconManager().getHeadIcon(context, "AssociatesInfoActivity", peopleObj.reference_id, position);
				if(bitmap!=null)
					 imageView.setImageBitmap(bitmap);
				else imageView.setImageResource(R.drawable.chat_header_image);
			}else imageView.setImageResource(R.drawable.chat_header_image);
			
		}else{
			try {
				// When the local people record is missing or has no last name, the name is fetched
				// elsewhere and delivered through the handler, and the avatar shows the default image.
				name.setText("");
				imageView.setImageResource(R.drawable.chat_header_image);
				userInfo.getUserInfo(context, "AssociatesInfoActivity", userId, position, name, handler);
			} catch (Exception e) {e.printStackTrace();}
		}
	}
	
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType==MyComments.SECTION;
	}
	
	class ViewHolder {
		public Button btn_delete;
		public TextView name, content, time, comments, praise;
		public ImageView header;
		public LinearLayout info,title;
	}
	
	/**
	 * Holds the position and holder from the binding that created it; the confirm handler reads
	 * both only when OK is pressed.
	 */
	class  deleClickListener implements View.OnClickListener{

		private int position;
		private ViewHolder  holder;
		
		public   deleClickListener(int position,ViewHolder holder){
			this.position=position;
			this.holder=holder;
		}
		
		@Override
		public void onClick(View v) {
			RemindDialag dialag=new RemindDialag((Activity) context,R.style.loading_dialog,"提示","是否删除",true,true,"否","是");
			 dialag.Ok().setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	RoundProcessDialog.showLoading(context);
		            	// The item is read at click time by the captured position, so the list
		            	// must not have changed order or size since this row was bound.
		            	MyComments comments=myComments.get(position);
		            	if(timelime!=null&&timelime.timeline_id!=null&&!timelime.timeline_id.trim().equals("")){
		            		// The body is rebuilt from the text shown in the row plus an empty
		            		// photo list, which prints as "[]", so the string ends in ",
		            		// \"photos\" : []}".
		            		String contentStr=holder.content.getText().toString().trim();
		        			String contents="{"+ProjectUtil.Splice("message", contentStr)+
		        					", \"photos\" : "+new ArrayList<String>()+"}";
		        			// Deleting means saving the comment again with status "INACTIVE",
		        			// identified by the post's tenant_user and post_id and the comment's
		        			// timestamp.
		        			new  AssociatesBusiness(context, handler).SaveComments(timelime.tenant_user, contents, timelime.post_id,"INACTIVE",comments.timestamp);
		            	 } 
		            	 // Closes the dialog whether or not the timeline check allowed a save.
		            	 dialag.Dismiss();
		            	}
		            });
		}
	}
}

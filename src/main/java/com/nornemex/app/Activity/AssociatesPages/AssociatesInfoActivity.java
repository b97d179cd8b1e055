/*
 * Shows the detail page for one associates post that arrives as an AssociatesEntity in the
 * launching intent: author, title, text, a three-column photo grid, and a two-page pager holding a
 * comment list and a like list. onCreate finds the views, reads the entity, fills the content,
 * builds the pager and its sliding tab cursor, wires the clicks and finally registers a broadcast
 * receiver. Comment and like changes come back three ways: messages on the shared handler, the
 * receiver's "SocketUpdate" broadcasts, and the result of the comment screen. Each path reloads
 * the lists from AssociatesManager and rebuilds the matching adapter. The handler is created with
 * the activity on the main thread, so adapters and AssociatesBusiness can pass it work that must
 * touch views.
 */
package com.nornemex.app.Activity.AssociatesPages;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.AssociatesBusiness;
import com.nornemex.app.BussinessLayer.BusinessManager.AssociatesManager;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AssociatesEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.HeadIconSendEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.MyComments;
import com.nornemex.app.BussinessLayer.BusinessObject.MyLikes;
import com.nornemex.app.BussinessLayer.EntityObject.likes;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.timelines;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AssociatesImageAdapter;
import com.nornemex.app.Tools.Adapter.AssociatesInfoAdapter;
import com.nornemex.app.Tools.Adapter.AssociatesLikeListAdapter;
import com.nornemex.app.Tools.Adapter.ElearningCoursePagerAdapter;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.ImgPickerManager.MemoryFileCache;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.NoScrollListview;
import com.nornemex.app.Tools.View.RoundImageView;
import com.nornemex.app.Tools.View.WrapContentHeightViewPager;
import com.nornemex.app.Tools.View.views.RefreshScrollView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public class AssociatesInfoActivity extends MainBaseActivity{

	private RelativeLayout back;
	private Button tv_commentsNum;
	private Button tv_praiseNum;
	private ArrayList<View> listViews;
	private WrapContentHeightViewPager mPager;// 页卡内容
	private ElearningCoursePagerAdapter mPagerAdapter;
	private AssociatesLikeListAdapter praiseAdapter;
	private ImageView cursor;// 动画图片
	/**
	 * Left margin in pixels that centres the cursor under the first tab; set in InitImageView and
	 * reused to compute the slide distance.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Page shown last, 0 for comments and 1 for likes; onPageSelected reads it to choose the slide
	 * direction before overwriting it.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Pixel width of the decoded line drawable used as the tab cursor.
	 */
	private int bmpW;// 动画图片宽度
	private NoScrollListview commentsList;
	private NoScrollListview praiseList;
	private ArrayList<MyComments> commentsArrayList;
	private AssociatesEntity entity;
	private TextView tv_author;
	private TextView storeName;
	private TextView praise;
	private RelativeLayout rl_title;
	private AssociatesInfoAdapter commentsAdapter;
	private RelativeLayout rl_comments;
	private RelativeLayout rl_praise;
	private TextView tv_title;
	private AssociatesImageAdapter imageAdapter;
	private RecyclerView recyclerView;
	/**
	 * Post id returned by the comment screen; the handler and receiver use their own local post_id
	 * variables instead of this field.
	 */
	private String post_id = "";
	private RefreshScrollView scroll;
	private ImageView img_support;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JumpAnimation.Dynamic(this);
		setContentView(R.layout.activity_associates_info);

		// The order matters: setView must run before handleContent, which writes tv_commentsNum,
		// and getParameter must run before it too, since handleContent, initViewPager and
		// setImageContent all read entity. The "associatesEntity" extra is therefore a
		// precondition for opening this screen.
		setView(); //控件加载
		getParameter(); //获取传递进来的参数
		handleContent();  //处理数据
		setImageContent(recyclerView);
		initViewPager(); //页卡初始化
		InitImageView(); //动画初始化
		setListener(); //点击事件集合
		// Scrolls back to the top once everything is laid out, so the page opens at the header.
		MakeScrollTop();

		// Registered last and paired with unregisterReceiver in onDestroy.
		setBroadcast();
	}
	
	//界面滑动到最顶处
	private void MakeScrollTop(){
		// scroll comes from setView; the check guards a layout that lacks R.id.scroll.
		if(scroll!=null) scroll.smoothScrollTo(0, 0);
	}
	
	/*
	 * 注册头像更新和消息推送广播
	 */
	private void setBroadcast(){
		IntentFilter intentFilter = new IntentFilter();
		// Avatar updates; the intent carries a HeadIconSendEntity, a bitmap and a user id.
		intentFilter.addAction("com.sendHeadIcon");
		// Pushed updates whose "category" extra tells whether likes or comments changed.
		intentFilter.addAction("SocketUpdate");
		registerReceiver(Receiver, intentFilter);
	}
	
	/*
	 * 接受页面传递过来的参数
	 */
	private void getParameter(){
		Bundle bundle=getIntent().getExtras();
		// With no extras, entity stays null. The key matches the one this screen itself uses when
		// it starts AssociatesCommentActivity.
		if (bundle!=null){
			entity=(AssociatesEntity) bundle.get("associatesEntity");
     	}
	}
	
	/**
	 * Message codes: 1 reloads comments, 2 reloads likes, 3 sets one comment row's avatar, and 10
	 * puts a bitmap into the ImageView passed in msg.obj.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1: //update commentView
				// Broadcasts "Update" so other screens listening for it can refresh, then reloads
				// this post's comments if the message carries a post id.
				Intent i =new Intent("Update");
            	sendBroadcast(i);
           	
            	String post_id=msg.getData().getString("post_id");
            	if(post_id!=null) setCommentsData(post_id);
            	RoundProcessDialog.dismissLoading();
				break;
			case 2: //发送成功，点赞显示
				// Reloads the like state and list. It also closes the loading dialog that the
				// rl_praise click shows before saving a like.
				setLikeData();
				Intent intent =new Intent("Update");
            	sendBroadcast(intent);
            	RoundProcessDialog.dismissLoading();
				break;
			case 3:
				int number=(Integer) msg.obj;
	   			 // msg.obj is an adapter position, but getChildAt takes an index among the visible
	   			 // rows. For example, position 7 with first visible position 5 gives child 2. Rows
	   			 // scrolled off screen give null and are skipped.
	   			 View view = commentsList.getChildAt(number - commentsList.getFirstVisiblePosition());
	   			 if(view!=null){
	   				 String user_id1=msg.getData().getString("user_id");
	   				 // A blank user id leaves the row untouched. A missing bitmap falls back to
	   				 // the default header image.
	   				 if(user_id1!=null && !user_id1.trim().equals("")){
	   					RoundImageView imgView = (RoundImageView) view.findViewById(R.id.header);
	   					Bitmap bimap =msg.getData().getParcelable("bitmap");
	   					if(bimap!=null) imgView.setImageBitmap(bimap);
	   					else imgView.setImageResource(R.drawable.chat_header_image);
	   				 }
	   			 }
	   			 break;
			case 10:
				ImageView img=(ImageView)msg.obj;
				Bundle bundle = msg.getData();
                Bitmap bitmap = bundle.getParcelable("bitmap");
                // Without a bitmap, the ImageView keeps whatever it showed before.
                if(bitmap!=null) img.setImageBitmap(bitmap);
				break;
			}
		}
	};
	
	/**
	 * Runs on the main thread. Avatar updates are still turned into case-3 messages, so each row
	 * is updated in the same place the handler handles them.
	 */
	private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();
	            switch (action) {
				case "com.sendHeadIcon":
					HeadIconSendEntity sendEntity=(HeadIconSendEntity) intent.getExtras().get("data");
            		// An intent without the "data" entity is ignored.
            		if(sendEntity==null) return;
   					 Bitmap bitmap=(Bitmap)intent.getExtras().get("bitmap");
   					 String user_id=(String)intent.getExtras().get("user_id");
   					 Map<String,ArrayList<Integer>> headMap=sendEntity.iconMap;
   					 
   					 // iconMap maps a screen name to the row positions waiting for a new avatar.
   					 // Only positions filed under "AssociatesInfoActivity" apply here, and each
   					 // one becomes its own message.
   					 if(headMap.containsKey("AssociatesInfoActivity")){
   						 ArrayList<Integer> indexList=headMap.get("AssociatesInfoActivity");
   						 for(int i=0;i<indexList.size();i++){
   							 int index=indexList.get(i);
               				 Message msg = new Message();
               				 msg.what = 3;
               				 msg.obj = index;
               				 Bundle bundle = new Bundle();
               				 bundle.putString("user_id", user_id);
               				 bundle.putParcelable("bitmap", bitmap);
               				 msg.setData(bundle);
               				 handler.sendMessage(msg);
   						 }
   					 }
					 
					break;
				case "SocketUpdate"://消息返回，更改内容
					String categoryStr=intent.getStringExtra("category");
	            	String post_id=null;
	            	// A missing category, or any value other than "like" or "comment", changes
	            	// nothing.
	            	if(categoryStr!=null){
	            		if(categoryStr.equals("like")){
		            		//更改点赞列表,更改刷新对应状态(ifSelf,和数量＋1)
	            			setLikeData();
	            		}else if(categoryStr.equals("comment")){
		            		//更改评论列表
		            		post_id=intent.getStringExtra("post_id");
		            		// The post id comes from the broadcast and not from the post shown
		            		// here, so comments are reloaded for whichever post the push names.
		            		setCommentsData(post_id);
		            	}
	            	}
					break;
				}
            }
        };
	
        /*
         * 初始化ViewPager
         */
	private void initViewPager() {
		mPager = (WrapContentHeightViewPager) findViewById(R.id.vPager);

		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// Both pages inflate the same layout, and each looks up its own lv_comments list inside
		// its own root. view1 is page 0 (comments) and view2 is page 1 (likes), matching the tab
		// indexes used in setView.
		View view1 = mInflater.inflate(R.layout.associatec_comments_layout, null);
		View view2 = mInflater.inflate(R.layout.associatec_comments_layout, null);

		listViews.add(view1);
		listViews.add(view2);
		mPagerAdapter = new ElearningCoursePagerAdapter(listViews);
		mPager.setAdapter(mPagerAdapter);
		mPager.addOnPageChangeListener(new AddPageChangeListener());
		commentsList=(NoScrollListview) view1.findViewById(R.id.lv_comments);
		praiseList=(NoScrollListview) view2.findViewById(R.id.lv_comments);
		
		// Uses commentsArrayList, so handleContent must already have run.
		initCommentsData();
		initPraiseData();
		// The comments page uses height number 1 and the likes page uses 0; onPageSelected keeps
		// the same pairing.
		mPager.setHeightNum(1);  //初始为评论页卡
	}
		
    private void initCommentsData(){  	    	    
        // 建立Adapter并且绑定数据源
    	commentsAdapter=new AssociatesInfoAdapter(this,entity.timelime,commentsArrayList,handler);
    	commentsList.setAdapter(commentsAdapter);
    }   
    
   private void initPraiseData(){  	
    	
        // 建立Adapter并且绑定数据源
    	praiseAdapter=new AssociatesLikeListAdapter(this,entity.likesArrayList,handler);
    	praiseList.setAdapter(praiseAdapter);
   }
	/**
	 * Tab buttons only change the pager's page; the colour, height and cursor changes happen in
	 * onPageSelected when the page actually changes.
	 */
	private class MyCourseOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyCourseOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
			
		}

	}

	/**
	 * 页卡切换监听
	 */
	private class AddPageChangeListener implements ViewPager.OnPageChangeListener {

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onPageSelected(int position) {
			Animation animation = null;

			// 2*offset + bmpW equals half the screen width. Example: a 1080 px screen with a 100
			// px line gives offset = (540-100)/2 = 220 and one = 540. The cursor then slides from
			// 220 to 524 (one-16) going right, and from 524 to 0 going back.
			int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
			switch (position) {
			case 0:  //评论页卡
				// The slide is built only when coming from the other tab; otherwise animation
				// stays null and the cursor does not move.
				if (currIndex == 1) {
					animation = new TranslateAnimation(one-16, 0, 0, 0);
				}
				tv_commentsNum.setTextColor(Color.parseColor("#FEAB2E"));
				tv_praiseNum.setTextColor(Color.parseColor("#4D586D"));
				mPager.setHeightNum(1);
				ViewGroup.LayoutParams par=mPager.getLayoutParams();
				// Sizes the pager to the list now shown, so the taller or shorter page below the
				// post is not clipped or padded by the other page's height.
				par.height=commentsList.getHeight();
				mPager.setLayoutParams(par);
				MakeScrollTop();
				break;
			case 1:  //点赞页卡
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one-16, 0, 0);
				}
				tv_commentsNum.setTextColor(Color.parseColor("#4D586D"));
				tv_praiseNum.setTextColor(Color.parseColor("#FEAB2E"));
				
				mPager.setHeightNum(0);
				ViewGroup.LayoutParams param=mPager.getLayoutParams();
				param.height=praiseList.getHeight();
				mPager.setLayoutParams(param);
				MakeScrollTop();
				break;
			}
			// Updated only after the switch, so the checks above compare against the previous
			// page.
			currIndex = position;
			if(animation!=null){
				// Without fill-after, the cursor would jump back to its start once the 200 ms
				// slide ends.
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(200);
				cursor.startAnimation(animation);
			}
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}

	/*
	 * 动画条初始化
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		// The cursor width comes from the drawable itself, not from the ImageView's measured size.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.line)
				.getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the line in the left half. For example, a 720 px screen and an 80 px line give
		// (360-80)/2 = 140.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		// Starts the cursor 10 px left of the computed offset.
		matrix.postTranslate(offset-10, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	/*
	 * 绑定点击事件
	 */
	private void setListener(){
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				JumpAnimation.DynamicBack(AssociatesInfoActivity.this);
			}
		});
		rl_comments.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(AssociatesInfoActivity.this, AssociatesCommentActivity.class);
				intent.putExtra("associatesEntity", entity);
				// Request code 1 is handled in onActivityResult, which reloads the comments when
				// the comment screen returns result code 1.
				startActivityForResult(intent, 1);
				JumpAnimation.Dynamic(AssociatesInfoActivity.this);
			}
		});
		rl_praise.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A like can be toggled only for a post with a non-empty timeline id; otherwise
				// the click does nothing and no dialog is shown.
				if(entity!=null && entity.timelime!=null && entity.timelime.timeline_id!=null && !entity.timelime.timeline_id.equals("") ){
					timelines timeline=entity.timelime;
					String status="ACTIVE";
					RoundProcessDialog.showLoading(AssociatesInfoActivity.this);
					// A stored selfLike with a post id means the user already liked this post. It
					// is then sent as INACTIVE with its original timestamp to withdraw the like;
					// otherwise an ACTIVE like is sent with an empty timestamp.
					if(entity.selfLike!=null && entity.selfLike.post_id!=null && !entity.selfLike.post_id.equals("")){//已有赞
						status="INACTIVE";
						AssociatesBusiness associatesBusiness=new AssociatesBusiness(AssociatesInfoActivity.this,handler);
						associatesBusiness.SaveLikes(timeline.tenant_user, timeline.post_id, entity.selfLike.timestamp, status,-1,tv_praiseNum);
					}else{ //还没有赞
						AssociatesBusiness associatesBusiness=new AssociatesBusiness(AssociatesInfoActivity.this,handler);
						associatesBusiness.SaveLikes(timeline.tenant_user, timeline.post_id, "", status,-1,tv_praiseNum);
					}
				}                    
			}
		});
	}
	
	
	private void handleContent(){
		//处理评论内容
		commentsArrayList=new ArrayList<MyComments>();
		// The comment list shown is the entity's own list, so entity.commentsArrayList must be
		// non-null for the count below.
		commentsArrayList=entity.commentsArrayList;
		
		//设置按钮文本
		tv_commentsNum.setText("评论 (" + String.valueOf(commentsArrayList.size()) + ")");
		
		// setChildView calls findViewById and setText on views, so the background thread posts it
		// to the UI thread.
		new Thread(new Runnable(){
			public void run() {
				runOnUiThread(new Runnable(){
					public void run() {
						setChildView();
					}
				});
			}
		}).start();
		
	}
	 
	 /*
	  * 组件加载
	  */
	 private void setView(){
		scroll=(RefreshScrollView) findViewById(R.id.scroll);
		back=(RelativeLayout) findViewById(R.id.rl_return);
		rl_title=(RelativeLayout) findViewById(R.id.rl_title);
		tv_author=(TextView) findViewById(R.id.tv_author);
		storeName=(TextView) findViewById(R.id.tv_storeName);
		tv_title=(TextView) findViewById(R.id.tv_title);
		recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
		rl_comments=(RelativeLayout) findViewById(R.id.rl_comments);
		rl_praise=(RelativeLayout) findViewById(R.id.rl_praise);
		praise=(TextView) findViewById(R.id.praise); 
		img_support=(ImageView) findViewById(R.id.img_support); 
		
		// The two count buttons double as tab headers: index 0 opens the comments page and index 1
		// opens the likes page.
		tv_commentsNum=(Button) findViewById(R.id.tv_commentsNum);
		tv_praiseNum=(Button) findViewById(R.id.tv_praiseNum);
		tv_commentsNum.setOnClickListener(new MyCourseOnClickListener(0));
		tv_praiseNum.setOnClickListener(new MyCourseOnClickListener(1));
		
		
		//图片列表：三列网格
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The 3 dp gap is converted to pixels for the current screen density before it goes to the
        // decoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dp2px(this, 3.0F), false));
	}
	     
	/*
	 * 设置子view的内容和显示状态
	 */
	private void setChildView(){
		 // These are looked up on the whole activity, so they resolve to the post header views in
		 // activity_associates_info.
		 ImageView header=(ImageView) findViewById(R.id.header);
		 TextView name=(TextView) findViewById(R.id.name);
		 TextView time=(TextView) findViewById(R.id.time);
		 TextView describe=(TextView) findViewById(R.id.describe);
		 // With no entity, the header views keep their layout defaults.
		 if(entity!=null){
			 setMemberInfomation(entity,name,header);
			 time.setText(entity.getTimeStr());
			 setContents(describe);
			 setPraise(entity,tv_praiseNum);
		 }
			
	 }
	 
	 /**
	  * 设置点赞内容
	  * @param entity
	  * @param view
	  */
	 private void setPraise(AssociatesEntity entity,TextView view){
		  if(entity!=null){
			  likes likes=entity.selfLike;
			  ArrayList<MyLikes> likesArrayList=entity.likesArrayList;
			  // A like counts as the user's own only when selfLike has a non-blank post id. Both
			  // branches show the same count and label; only the icon and text colour change,
			  // orange when liked and grey when not.
			  if(likes!=null && likes.post_id!=null && !likes.post_id.trim().equals("")){		
				  view.setText("点赞 (" + likesArrayList.size() + ")");
				  img_support.setImageResource(R.drawable.orange_support);
				  praise.setText("点赞");
				  praise.setTextColor(Color.parseColor("#FF9903"));
			  }else{
				  view.setText("点赞 (" + likesArrayList.size() + ")");
				  img_support.setImageResource(R.drawable.support);
				  praise.setText("点赞");
				  praise.setTextColor(Color.parseColor("#828282"));
			  }
			  view.invalidate();
		  }
	  }
	 
	 
	 /*
	  * 设置帖子内容
	  */
	 private void setContents(TextView describe){
		 // getTitle must not be null. An empty title hides the whole title block and leaves the
		 // description unset.
		 if(!entity.getTitle().equals("")){
			 rl_title.setVisibility(View.VISIBLE);
			 tv_title.setText(entity.getTitle());
			 tv_author.setText("作者：" + entity.getAuthor());
			 // A store name that is empty or the literal text "null" shows nothing instead of the
			 // "门店：" prefix.
			 if(entity.getStoreName().equals("null") || entity.getStoreName().equals("")) storeName.setText("");
			 else storeName.setText("门店："+entity.getStoreName());
			 describe.setText(entity.getContentStr());
		 }else rl_title.setVisibility(View.GONE);
	 }
	 
	 
	 /*
	  * 设置图片内容
	  */
	 private void setImageContent(RecyclerView recyclerView){
		try {
			// A JSONException from parsing the photo list is printed and leaves the grid's
			// visibility unchanged.
			ArrayList<String> photoArry=entity.getPhotoArray();
			 
			 if(photoArry==null || photoArry.size()<=0){
				 recyclerView.setVisibility(View.GONE);
			 }else{
				 recyclerView.setVisibility(View.VISIBLE);
				 // getChildCount counts rows already laid out, so an adapter is attached only
				 // while the grid is still empty.
				 if(recyclerView.getChildCount()<=0){ //避免重复添加
					 setShowImage(recyclerView,photoArry);
				 }
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	 }
	 
	 /*
	  * 设置图片内容
	  */
	 private void setShowImage(RecyclerView recyclerView,ArrayList<String> array)throws JSONException{
		final ArrayList<ImageItem> imgArry=new ArrayList<>();
		
        for (int i = 0; i < array.size(); i++){
        	ImageItem imageItem=new ImageItem();
        	// Each entry is a stored image id, not a local path, so every item is marked as
        	// already uploaded.
        	imageItem.setImageId(array.get(i));
        	imageItem.setUpload(true);
        	imgArry.add(imageItem);
        }
        
        ImagePickerAdapter adapter = new ImagePickerAdapter(this, R.layout.list_three_item_image, imgArry, false,2,16);
        recyclerView.setAdapter(adapter);
        
        // imgArry is final so the click listener can hand the full list to the preview screen
        // together with the tapped position. isShowDel is set to false for the preview.
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                 Intent intentPreview = new Intent(AssociatesInfoActivity.this, IMGPreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", imgArry);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", false);
                startActivity(intentPreview);
            }
        });
     }
	
	
	/**
     * 构建会员信息
     * @param entity
     * @param name
     * @param header
     */
	public void setMemberInfomation(AssociatesEntity entity,TextView name,ImageView header){
    	people people=entity.people;
		users user=entity.user;
    	// Leaves the name and avatar untouched when the person or user record, or the user id, is
    	// missing.
    	if(people==null || user==null || user.user_id==null) return;
    	String first_name,last_name;
    	first_name=(people.first_name==null)?"":people.first_name;
    	last_name=(people.last_name==null)?"":people.last_name;
 		// The parts are joined with no separator and then trimmed. For example, first name "Wang"
 		// with a null last name gives "Wang".
 		String nameStr=first_name+last_name;
 		name.setText(nameStr.trim());
 		
 		String photo_id=people.photo_id;
 		if(photo_id==null || photo_id.trim().equals("")){
 			header.setImageResource(R.drawable.chat_header_image);
 		}else{
 			 // Loads the avatar by photo id within the user's tenant, passing the default header
 			 // drawable to the loader.
 			 new ImgPickerLoaderManager(this,true,R.drawable.chat_header_image).showImages(header, photo_id,user.tenant_id);
 		}   
 		
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case 1:  //评论返回
				// Only request 1 with result code 1 is handled, and comments reload only when the
				// result carries both post_id and status.
				if(resultCode==1){
					post_id=data.getStringExtra("post_id");
            		String status=data.getStringExtra("status");
            		if(post_id!=null && status!=null){
            			setCommentsData(post_id);
            		}
				}
				break;
		}
	}
	
	  
	  /**
       * 评论设置
       * @param post_id
       */
      private void setCommentsData(String post_id){
    	  // Comments are reloaded from local storage as ACTIVE rows for the given post. The count
    	  // and the adapter are then rebuilt, which replaces the whole list.
    	  commentsArrayList=new AssociatesManager(this).getCommentsEntitysByParameter(post_id, "ACTIVE");
      	  tv_commentsNum.setText("评论 (" + String.valueOf(commentsArrayList.size()) + ")");
      	  initCommentsData();
      }
      
      
      /**
       * 点赞设置
       */
      private void setLikeData(){  			
    	  //点赞本地数据存储起来
 		if(entity!=null && entity.timelime!=null && entity.timelime.timeline_id!=null && !entity.timelime.timeline_id.equals("") ){
 			timelines timeline=entity.timelime;
 			if(timeline!=null){
     			CurrentUser meOBJ=CodeManager.userOBJ(this);
         		// The user's own like is looked up by the key tenant_id + "#" + user_id; for
         		// example, tenant "t1" and user "u9" give "t1#u9". The full ACTIVE like list is
         		// then reloaded for the same post.
         		entity.selfLike=new AssociatesManager(this).getLikesEntityByTenantUser(timeline.post_id, "ACTIVE",meOBJ.tenant_id+"#"+meOBJ.user_id);
         		entity.likesArrayList=new AssociatesManager(this).getLikesEntitysByParameter(timeline.post_id, "ACTIVE");
 			 }
 		}
 		
		  //点赞设置
		  likes likes=entity.selfLike;
		  // Same styling as setPraise, but applied straight to the fields after the fresh reload.
		  if(likes!=null && likes.post_id!=null && !likes.post_id.trim().equals("")){		
			  tv_praiseNum.setText("点赞 (" + entity.likesArrayList.size() + ")");
			  img_support.setImageResource(R.drawable.orange_support);
			  praise.setText("点赞");
			  praise.setTextColor(Color.parseColor("#FF9903"));
		  }else{
			  tv_praiseNum.setText("点赞 (" + entity.likesArrayList.size() + ")");
			  img_support.setImageResource(R.drawable.support);
			  praise.setText("点赞");
			  praise.setTextColor(Color.parseColor("#828282"));
		  }
		  tv_praiseNum.invalidate();
		  praise.invalidate();  
		  
		    //绑定适配器
		    initPraiseData();
			  
      }
      
      /**
       * Can be called from any thread because the finish call is posted to the UI thread. A null
       * layout is ignored, and the flag chooses between the SUCCEED and FAIL states.
       */
      public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout,final Boolean isSuccess){
    	  if(pullToRefreshLayout!=null){
    		  runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                   	 if(isSuccess) pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
              	 	 else pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                   }
    		   });
    	  }
      }
      
      @Override
    	protected void onResume() {
      	super.onResume();
      	// When an image adapter is set, its loader cache is cleared and the grid is redrawn, so
      	// images reload on return to this screen.
      	if(imageAdapter!=null){
      		imageAdapter.imageLoader.clearCache();
        	imageAdapter.notifyDataSetChanged();
      	}
      }
      
      @Override
      protected void onDestroy() {
      	super.onDestroy();
      	//关闭缓存线程
      	if(imageAdapter!=null){
      		imageAdapter.imageLoader.stopThread();
        	imageAdapter.imageLoader.clearCache();
      	}
      	// Undoes the registration made in setBroadcast when the screen is destroyed.
      	if(Receiver!=null) unregisterReceiver(Receiver);
      	MemoryFileCache.clearTask();
      }
}

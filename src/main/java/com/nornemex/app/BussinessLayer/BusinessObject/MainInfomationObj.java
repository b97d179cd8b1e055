package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.BussinessLayer.EntityObject.messages;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the main message list. This can be a single chat, a group chat or a logbook notice.
 */
public class MainInfomationObj implements Serializable {

	public String type = ""; // chat 聊天 group 群聊
	public String id = ""; // 取message表里最后一条 或者 groups表里的信息

	public String timestamp = ""; // 排序使用 时间靠后在上

	public boolean isGroup = false;// false 单聊 true 群聊
	public String store_id = ""; // 过滤 非跟user不相关的通知
	public String store_name = "";// 消息，群组都要显示 storNameL

	public String message_id = ""; // list1 表现非聊天消息是否是同一条 去重使用
	public String sender = ""; // list1 表现非聊天消息是否是同一个发送者 去重使用

	public boolean top = false;// 消息类型 置顶

	public int unCount = 0;// 未读消息数
	/**
	 * Raw list of user ids. Its size is used to decide between a single chat and a group chat.
	 */
	public ArrayList chatUserArray = new ArrayList();// message 创建对话 所需要的user_id 数组 用来判断是单聊还是群聊
	
	public messages message=new messages();//消息对象
	public groups group=new groups();//群对象
	public LogBookObj logBook=new LogBookObj();//logbook对象
	public String storeName="";//点击 选择名字用
	public String iconText="";//--》label名字
	public String backColor="";
	public String logID="";
	public String createDate="";

	
}

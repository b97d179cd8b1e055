/*
 * Carries the data for one chat entry: its id, group flag, type, member and user lists, message
 * list, group, permission flag, last content, unread count, and store and inspection identifiers.
 * Most list and object fields start as empty instances, so callers can read them without null
 * checks; last_content is the exception and starts null. Fields can be reached directly, since
 * many are public, or through getters and setters that store and return the same references
 * without copying.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMainItemEntity implements Serializable {

    public String id = "";
    /**
     * Starts at -1 when the no-argument constructor is used; the seven-argument constructor
     * overwrites it with whatever int it is given.
     */
    public int isGroup = -1;
    public String type = "";
    public List<users> users = new ArrayList<>();
    public String time = "";
    public ArrayList<chats> chatses = new ArrayList<>();
    public ArrayList<ChatItemUserEntity> userList = new ArrayList<>();
    public groups group = new groups();
    public boolean isPermissions = false;
    /**
     * Has no initializer, so it stays null after the no-argument constructor until setLast_content
     * or the full constructor assigns it; unread likewise starts at 0.
     */
    public ChatIntercationItemEntity last_content;
    public int unread;
	/**
	 * Unlike the public fields above, these seven strings are private and reachable only through
	 * their getters and setters; each starts as an empty string.
	 */
	private String storeName = "";
	private String iconText = "";
	private String backColor = "";
	private String logID = "";
	private String createDate = "";

	private String inspection_id = "";
	private String store_id = "";

	public String getInspection_id() {
		return inspection_id;
	}

	public void setInspection_id(String inspection_id) {
		this.inspection_id = inspection_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	/**
	 * Returns the live list, so adding to the result changes this object's userList.
	 */
	public ArrayList<ChatItemUserEntity> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<ChatItemUserEntity> userList) {
        this.userList = userList;
    }

    /**
     * Assigns the seven given values as they are, including any null list; users, type, group,
     * isPermissions and the private string fields keep their initial values.
     */
    public ChatMainItemEntity(String id, ChatIntercationItemEntity last_content, String time, int isGroup, ArrayList<chats> chatses, int unread, ArrayList<ChatItemUserEntity> userList) {
        this.id = id;
        this.last_content = last_content;
        this.time = time;
        this.isGroup = isGroup;
        this.chatses = chatses;
        this.unread = unread;
        this.userList = userList;
    }

    /**
     * Leaves every field at its initializer: empty strings and lists, isGroup -1, unread 0 and
     * last_content null.
     */
    public ChatMainItemEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<users> getUsers() {
        return users;
    }

    public void setUsers(List<users> users) {
        this.users = users;
    }

    public ChatIntercationItemEntity getLast_content() {
        return last_content;
    }

    public void setLast_content(ChatIntercationItemEntity last_content) {
        this.last_content = last_content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public ArrayList<chats> getChatses() {
        return chatses;
    }

    public void setChatses(ArrayList<chats> chatses) {
        this.chatses = chatses;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public groups getGroup() {
        return group;
    }

    public void setGroup(groups group) {
        this.group = group;
    }

	/** @Describe: getter setter */
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getIconText() {
		return iconText;
	}
	public void setIconText(String iconText) {
		this.iconText = iconText;
	}
	public String getBackColor() {
		return backColor;
	}
	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}
	public String getLogID() {
		return logID;
	}
	public void setLogID(String logID) {
		this.logID = logID;
	}
	public String getCreateDate() { return createDate; }
	public void setCreateDate(String createDate) { this.createDate = createDate;}

}

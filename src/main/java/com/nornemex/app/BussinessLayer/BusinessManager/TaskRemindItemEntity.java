package com.nornemex.app.BussinessLayer.BusinessManager;

/**
 * 任务提醒的ListView的Item (TaskRemindItemAdapter)
 */
public class TaskRemindItemEntity {

	private String title;
	private String content;
	private boolean isShow;

	public TaskRemindItemEntity(String title, String content, boolean isShow) {
		this.title = title;
		this.content = content;
		this.isShow = isShow;
	}

	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public boolean getIsShow() {
		return isShow;
	}
}

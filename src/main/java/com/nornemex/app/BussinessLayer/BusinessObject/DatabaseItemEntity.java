/*
 * Caches the views of one list row so they are looked up once and then reused through plain
 * getters and setters. Every field starts null and stays null until its own setter runs, so a
 * getter called before the row is bound returns null. Each setter is independent, so binding one
 * view leaves the others untouched.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

/**
 * 列表中每一行Item的界面类
 */
public class DatabaseItemEntity implements Serializable{
	private ImageView iv_tag;
	private ImageView iv_selectTag;
	private View line;
	private ImageView ivId_imageView;	
    private TextView tvId_fileName;
    private TextView tvId_Date;
    private TextView tvId_fileSize;
    /**
     * The check area is a FrameLayout rather than a checkbox, so it has no checked state of its
     * own; selection has to be tracked outside this object and shown on it.
     */
    private FrameLayout check;
	public ImageView getIv_tag() {
		return iv_tag;
	}
	public ImageView getIv_selectTag() {
		return iv_selectTag;
	}
	public void setIv_selectTag(ImageView iv_selectTag) {
		this.iv_selectTag = iv_selectTag;
	}
	public void setIv_tag(ImageView iv_tag) {
		this.iv_tag = iv_tag;
	}
	public View getLine() {
		return line;
	}
	public void setLine(View line) {
		this.line = line;
	} 
	public ImageView getIvId_imageView() {
		return ivId_imageView;
	}
	public void setIvId_imageView(ImageView ivId_imageView) {
		this.ivId_imageView = ivId_imageView;
	}
	public TextView getTvId_fileName() {
		return tvId_fileName;
	}
	public void setTvId_fileName(TextView tvId_fileName) {
		this.tvId_fileName = tvId_fileName;
	}
	public TextView getTvId_Date() {
		return tvId_Date;
	}
	public void setTvId_Date(TextView tvId_Date) {
		this.tvId_Date = tvId_Date;
	}
	public TextView getTvId_fileSize() {
		return tvId_fileSize;
	}
	public void setTvId_fileSize(TextView tvId_fileSize) {
		this.tvId_fileSize = tvId_fileSize;
	}
	public FrameLayout getCheck() {
		return check;
	}
	public void setCheck(FrameLayout check) {
		this.check = check;
	}
}

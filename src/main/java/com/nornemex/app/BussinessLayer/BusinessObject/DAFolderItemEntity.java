/*
 * Holds the views of one file row: a check box, two image views, and three text views for a file
 * name, a date and a size. Each view is read and replaced through its own getter and setter, and
 * no logic runs beyond storing and returning the reference.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class DAFolderItemEntity implements Serializable {

	/**
	 * None of these fields is initialised, so each getter returns null until its setter has run.
	 */
	private CheckBox check;
	private ImageView iv_id_imageView, iv_to_icon;
	private TextView tv_id_fileName, tv_id_Date, tv_id_fileSize;

	public ImageView getIv_to_icon() {
		return iv_to_icon;
	}
	public void setIv_to_icon(ImageView iv_to_icon) {
		this.iv_to_icon = iv_to_icon;
	}
	public ImageView getIv_id_imageView() {
		return iv_id_imageView;
	}
	public void setIv_id_imageView(ImageView iv_id_imageView) {
		this.iv_id_imageView = iv_id_imageView;
	}
	public TextView getTv_id_fileName() {
		return tv_id_fileName;
	}
	public void setTv_id_fileName(TextView tv_id_fileName) {
		this.tv_id_fileName = tv_id_fileName;
	}
	public TextView getTv_id_Date() {
		return tv_id_Date;
	}
	public void setTv_id_Date(TextView tv_id_Date) {
		this.tv_id_Date = tv_id_Date;
	}
	public TextView getTv_id_fileSize() {
		return tv_id_fileSize;
	}
	public void setTv_id_fileSize(TextView tv_id_fileSize) {
		this.tv_id_fileSize = tv_id_fileSize;
	}
	public CheckBox getCheck() {
		return check;
	}
	public void setCheck(CheckBox check) {
		this.check = check;
	}

}

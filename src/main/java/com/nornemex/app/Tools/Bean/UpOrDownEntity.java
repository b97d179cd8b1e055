/*
 * Holds the views of one upload or download row: a direction icon, a RoundProgressBar, a preview
 * image, the file name, the fixed file size and a size text that is updated while the transfer
 * runs. Each view sits behind a plain getter and setter pair with no checks. The views are stored
 * by reference, so each getter returns null until its setter has run, and callers change the live
 * views directly.
 */
package com.nornemex.app.Tools.Bean;

import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Tools.View.RoundProgressBar;

public class UpOrDownEntity {
	private ImageView up_down;
	private RoundProgressBar progressbar;
	private ImageView image_view;
	private TextView fileName;// 文件名称
	private TextView fileSize;// 文件大小

	private TextView dynamic_size;// 动态更新 文件大小
	public ImageView getUp_down() {
		return up_down;
	}
	public void setUp_down(ImageView up_down) {
		this.up_down = up_down;
	}
	public RoundProgressBar getProgressbar() {
		return progressbar;
	}
	public void setProgressbar(RoundProgressBar progressbar) {
		this.progressbar = progressbar;
	}
	public ImageView getImage_view() {
		return image_view;
	}
	public void setImage_view(ImageView image_view) {
		this.image_view = image_view;
	}
	public TextView getFileName() {
		return fileName;
	}
	public void setFileName(TextView fileName) {
		this.fileName = fileName;
	}
	public TextView getDynamic_size() {
		return dynamic_size;
	}
	public void setDynamic_size(TextView dynamic_size) {
		this.dynamic_size = dynamic_size;
	}
	public TextView getFileSize() {
		return fileSize;
	}
	public void setFileSize(TextView fileSize) {
		this.fileSize = fileSize;
	}

}

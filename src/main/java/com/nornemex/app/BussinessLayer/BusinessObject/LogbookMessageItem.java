/*
 * Holds references to the views that make up one message row: a container layout, a round head
 * image, and text views for unread count, name, last content, time, background and store name.
 * Every field starts null until code assigns it.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Tools.View.RoundImageView;

import java.io.Serializable;

public class LogbookMessageItem implements Serializable {

	public LinearLayout item;

	public RoundImageView head_portrait;

	public TextView unread;

	public TextView name;

	public TextView last_content;

	public TextView time;

	public TextView tv_bg;
	public TextView tv_storeName;

	public LogbookMessageItem() {
		super();
	}

}

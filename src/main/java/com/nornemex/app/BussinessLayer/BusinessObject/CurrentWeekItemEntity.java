/*
 * Holds references to the views of one list row: two layouts, five text views, two image views and
 * a divider view. Each is exposed through a getter and setter pair, so a row's views can be stored
 * once and retrieved later without being looked up again.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

/**
 * 当周主要任务的ListView的Item
 */
public class CurrentWeekItemEntity implements Serializable{

	/**
	 * No field has an initializer, so every getter returns null until the matching setter has been
	 * called.
	 */
	private LinearLayout category;
	private TextView name;
	private TextView type;
	private TextView type_content;
	private TextView date;
	private LinearLayout item;
	private ImageView object_icon;
	private ImageView red_round_icon;
	private TextView status;
	private View line1;




	/**
	 * Getters and setters store and return the view objects themselves, so changing a returned
	 * view changes the same view held here.
	 */
	public ImageView getRed_round_icon() {
		return red_round_icon;
	}
	public void setRed_round_icon(ImageView red_round_icon) {
		this.red_round_icon = red_round_icon;
	}
	public View getLine1() {
		return line1;
	}
	public void setLine1(View line1) {
		this.line1 = line1;
	}
	public LinearLayout getItem() {
		return item;
	}
	public void setItem(LinearLayout item) {
		this.item = item;
	}
	public TextView getStatus() {
		return status;
	}
	public void setStatus(TextView status) {
		this.status = status;
	}
	public LinearLayout getCategory() {
		return category;
	}
	public void setCategory(LinearLayout category) {
		this.category = category;
	}
	public ImageView getObject_icon() {
		return object_icon;
	}
	public void setObject_icon(ImageView object_icon) {
		this.object_icon = object_icon;
	}
	public TextView getName() {
		return name;
	}
	public void setName(TextView name) {
		this.name = name;
	}
	public TextView getType() {
		return type;
	}
	public void setType(TextView type) {
		this.type = type;
	}
	public TextView getType_content() {
		return type_content;
	}
	public void setType_content(TextView type_content) {
		this.type_content = type_content;
	}

	public TextView getDate() {
		return date;
	}
	public void setDate(TextView date) {
		this.date = date;
	}
}

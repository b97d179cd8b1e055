/*
 * Holds the views of one message-list row: avatar, name, last content, time and unread. Every
 * field is null until a caller assigns the inflated views.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Tools.View.RoundImageView;

import java.io.Serializable;

public class MessageMainItem implements Serializable {
    public LinearLayout item;
    public RoundImageView head_portrait;
    public TextView name;
    public TextView last_content;
    public TextView time;
    public TextView unread;
}

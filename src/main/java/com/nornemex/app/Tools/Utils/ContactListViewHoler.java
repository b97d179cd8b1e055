/*
 * Plain holder for the views of one contact list row; a caller fills and reads its public fields.
 */
package com.nornemex.app.Tools.Utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactListViewHoler {
    public TextView alpha;
    public TextView tvName;
    public CheckBox cb;
    public LinearLayout layout;
    public View v_line;
}

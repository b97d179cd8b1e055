/*
 * Shows a full-width panel at the top of the screen that lists libraries. Each row gets an icon
 * chosen by its type, and a marker appears on the row whose name equals the current title. The
 * constructor does all setup only when the list is non-null. It keeps a reference to that list, so
 * the inner adapter reads its current size and items. The title row closes the panel, and the user
 * and transfer icons start activities from the host. Row clicks are left to the caller, who gets
 * the ListView from PassListView.
 */
package com.nornemex.app.Tools.DiaLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.UpOrDownPage.UpOrDownActivity;
import com.nornemex.app.Activity.MyPages.MyActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.DataBaseTypeObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class LibraryIndividualDialog {
	private AlertDialog alertDialog;
	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList<DataBaseTypeObj> data;
	private ListView typeList;
	private ImageView upDown;//界面跳转
    private ImageView add;//添加按钮
	private LinearLayout mContentView;

	@SuppressLint("CutPasteId")
	public LibraryIndividualDialog(final Context context, ArrayList<DataBaseTypeObj> libraryArrayList, String typeName, String typeDatabase) {
		this.context = context;
		this.data=libraryArrayList;
        // With a null list nothing is created or shown: PassListView then returns null and Close
        // throws NullPointerException.
        if (libraryArrayList!=null) {
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.library_individual_dialog);
            window.setGravity(Gravity.TOP);
            window.setBackgroundDrawableResource(android.R.color.white);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            LinearLayout ll_title = (LinearLayout) window.findViewById(R.id.ll_title);
            ImageView user = (ImageView) window.findViewById(R.id.user);
            upDown = (ImageView) window.findViewById(R.id.img_upDown);
            add = (ImageView) window.findViewById(R.id.bt_uploadAdd);
            typeList = (ListView) window.findViewById(R.id.list_type);
            TextView titleName = (TextView) window.findViewById(R.id.tv_titleName);

            mContentView = (LinearLayout) window.findViewById(R.id.expand_value);
            mContentView.setVisibility(View.VISIBLE);

            // A null name falls back to the default title, and the adapter receives that same
            // value, so the row marker compares against the text actually shown.
            if (typeName == null){
                typeName = "资料库";
            }
            titleName.setText(typeName);

            // Each of the three known database types hides the add button, and any other value
            // keeps the layout's visibility. typeDatabase must not be null, because a switch on a
            // null String throws NullPointerException.
            switch (typeDatabase){
                case "CloudDisk":
                    add.setVisibility(View.GONE);
                    break;
                case "DABriefcase":
                    add.setVisibility(View.GONE);
                    break;
                case "ELearning":
                    add.setVisibility(View.GONE);
                    break;
            }

            // The adapter is an inner class, so it reads data and context from this dialog.
            typeList.setAdapter(new databaseTypeAdapter(typeName));

            //单击标题
            ll_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            //点击个人中心
            user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code -1 is negative, so no result returns to the host; context must
                    // be an Activity for the cast.
                    Intent intent = new Intent(context, MyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activity", "MyActivity");
                    intent.putExtras(bundle);
                    JumpAnimation.DynamicBack(context);
                    ((Activity) context).startActivityForResult(intent, -1);
                }
            });
            //界面跳转
            upDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).startActivityForResult(new Intent(context, UpOrDownActivity.class), -1);
                }
            });
        }

	}

	/**
	 * itemList
	 */
	public ListView PassListView() {
		return this.typeList;
	}

	/**
	 * 关闭弹窗
	 */
	public void Close() {
		alertDialog.dismiss();
	}
	

	public class databaseTypeAdapter extends BaseAdapter {
		private String typeName;

		public databaseTypeAdapter(String typeName) {
			super();
			this.typeName = typeName;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row inflates the layout and caches its views in a Component
			// tag, while a reused row takes the cached views from its tag.
			Component comp;
			if (convertView == null) {
				comp = new Component();
				layoutInflater = LayoutInflater.from(context);
				convertView = layoutInflater.inflate(R.layout.database_title_dialog_item, null);
				comp.icon = (ImageView) convertView.findViewById(R.id.iv_image);
				comp.name = (TextView) convertView.findViewById(R.id.name);
                comp.never_icon = (ImageView) convertView.findViewById(R.id.never_icon);
				convertView.setTag(comp);
			} else {
				comp = (Component) convertView.getTag();
			}
			// Picks the folder icon for the three known types, and other types set no icon here;
			// the type must not be null, since a String switch throws on null.
			String category = data.get(position).type;
			switch (category) {
				case "DABriefcase":
                     comp.icon.setImageResource(R.drawable.da_folder);
					break;
				case "CloudDisk":
                     comp.icon.setImageResource(R.drawable.entity_folder);
					break;
				case "ELearning":
                     comp.icon.setImageResource(R.drawable.s_elearning);
					break;
			}
			comp.name.setText(data.get(position).libraryObj.library_name);

            // Both branches set the marker's visibility, so a recycled row never keeps the marker
            // from an earlier position; library_name must be non-null for equals.
            if (data.get(position).libraryObj.library_name.equals(typeName)){
                comp.never_icon.setVisibility(View.VISIBLE);
            }else {
                comp.never_icon.setVisibility(View.GONE);
            }
			return convertView;
		}

		/**
		 * View holder stored as the row's tag, so getView skips repeated findViewById calls.
		 */
		public class Component {
            public ImageView icon;
            public TextView name;
            public ImageView never_icon;
		}
	}
}

/*
 * Backs the settings menu with SettingObj entries. A BackGround entry becomes a spacer row with a
 * fixed heading. Every other entry becomes a row with an icon chosen by its SettingType, plus its
 * title and content text. getView inflates a new view on each call and ignores convertView, so no
 * row state carries from one position to another.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.SettingObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class SettingMainAdapter extends BaseAdapter{

	LayoutInflater layoutInflater;
	private Context context;
	/**
	 * The list is untyped, and getView casts each element to SettingObj, so any other element type
	 * throws ClassCastException.
	 */
	private ArrayList array;
	
	public void setArray(ArrayList array){
		this.array = array;
	}
	
	public SettingMainAdapter(Context context, ArrayList array){
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.array = array;
	}
	
	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingObj obj = (SettingObj)array.get(position);
		// The heading text is fixed rather than taken from the entry, and the spacer View is
		// forced to 120 pixels high.
		if(obj.type == SettingObj.SettingType.BackGround){
			convertView = layoutInflater.inflate(R.layout.list_view_back_layout, null);
			TextView titleTextView = (TextView)convertView.findViewById(R.id.titleTextView);
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText("请选择管理项目");
			titleTextView.setPadding(40, 0, 0, 20);
			View view = convertView.findViewById(R.id.view);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.height = 120;
			view.setLayoutParams(lp);
		}else{
			convertView = layoutInflater.inflate(R.layout.setting_main_adapter, null);
			ImageView headerImageView = (ImageView)convertView.findViewById(R.id.headerImageView);
			// Maps each menu type to its icon. CoachingAndEvaluation reuses the inspection items
			// icon, and GoodsBrand and GoodsType share the SKU icon. A type with no case keeps
			// whatever image the layout declares.
			switch (obj.type) {
			case StoreTemplate:
				headerImageView.setImageResource(R.drawable.storetemplate);
				break;
			case InspetionTemplate:
				headerImageView.setImageResource(R.drawable.inspetiontemplate);
				break;
			case InspectionItems:
				headerImageView.setImageResource(R.drawable.inspectionitems);
				break;
			case CoachingAndEvaluation:
				headerImageView.setImageResource(R.drawable.inspectionitems);
				break;
			case LogBookItems:
				headerImageView.setImageResource(R.drawable.logbookitems);
				break;
			case CompanySetting:
				headerImageView.setImageResource(R.drawable.companysetting);
				break;
			case ShiftsSetting:
				headerImageView.setImageResource(R.drawable.icon_shifts_setting);
				break;
			case DataDictionary:
				headerImageView.setImageResource(R.drawable.data_dictionary);
				break;
			case CompetingBrand:
				headerImageView.setImageResource(R.drawable.competing_brand);
				break;
			case VacationType:
				headerImageView.setImageResource(R.drawable.vacation_type);
				break;
			case SalesRegion:
				headerImageView.setImageResource(R.drawable.sales_region);
				break;
			case UserAndjurisdiction:
				headerImageView.setImageResource(R.drawable.user_and_jurisdiction);
				break;
	        case GoodsBrand:
	        	headerImageView.setImageResource(R.drawable.sku_icon);
	        	break;
			case GoodsType:
				headerImageView.setImageResource(R.drawable.sku_icon);
				break;
			default:
				break;
			}
			// Title and content come straight from the entry, and a null string leaves the
			// TextView blank.
			TextView titleTextView = (TextView)convertView.findViewById(R.id.titleTextView);
			TextView contentTextView = (TextView)convertView.findViewById(R.id.contentTextView);
			titleTextView.setText(obj.titleStr);
			contentTextView.setText(obj.contentStr);
		}
		return convertView;
	}

}

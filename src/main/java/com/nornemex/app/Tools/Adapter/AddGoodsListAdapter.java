/*
 * RecyclerView adapter listing ClerkSalesObj rows, each showing product name, quantity and amount.
 * A per-adapter flag decides whether every row shows an arrow. The non-static inner holder reads
 * the adapter's current data list and flag when it binds. setImages replaces the list and redraws
 * everything.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ClerkSalesObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品列表
 */
public class AddGoodsListAdapter extends RecyclerView.Adapter<AddGoodsListAdapter.RecyclerViewViewHolder>{

	private LayoutInflater mInflater;
	private ArrayList<ClerkSalesObj> data;
	/**
	 * Applies to all rows alike and is fixed at construction.
	 */
	private boolean showArrow;

	public AddGoodsListAdapter(Context mContext, ArrayList<ClerkSalesObj> data,boolean showArrow) {
		this.data = data;
		this.showArrow = showArrow;
		this.mInflater = LayoutInflater.from(mContext);

	}

	public void setImages(List<ClerkSalesObj> arry){
		// Copies the given list, so later changes to the caller's list do not reach the adapter
		// until setImages is called again.
		data=new ArrayList<>(arry);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent,
													 int viewType) {
		return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_gifts, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerViewViewHolder holder,final int position) {
		// Binding is delegated to the holder, which reads data at bind time, so it always sees the
		// list last set.
		holder.bind(position);
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	public class RecyclerViewViewHolder extends RecyclerView.ViewHolder{

		private TextView type;
		private TextView gifts;
		private TextView number;
		private ImageView arrow;

		public RecyclerViewViewHolder(View itemView){
			super(itemView);
			type = (TextView) itemView.findViewById(R.id.type);
			gifts = (TextView) itemView.findViewById(R.id.gifts);
			number = (TextView) itemView.findViewById(R.id.number);
			arrow= (ImageView) itemView.findViewById(R.id.arrow);
		}

		// 绑定数据到 itemView
		public void bind(final int position){
			// The holder reads the outer adapter's data, so the position must be within the
			// current list size.
			ClerkSalesObj obj = data.get(position);
			type.setText(obj.getProduct_name());
			gifts.setText(obj.getQuantity());
			number.setText(obj.getAmount());
			if (showArrow){
				arrow.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE keeps the arrow's space, so row layout stays aligned whether or not
				// arrows are shown.
				arrow.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Callback shape for item taps: the tapped view and its adapter position.
	 */
	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}
}

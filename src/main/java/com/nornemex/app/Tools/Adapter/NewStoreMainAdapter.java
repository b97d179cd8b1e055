/*
 * Backs a list of stores. Each row shows a store's name, address, planned opening date and two
 * task counts, colours the opening-date labels from the store's planned and actual dates, and
 * appends one inflated row per setup stage whose icon and title are coloured by the same date
 * rules applied to that stage. getView reuses row views through a ViewHolder kept in the view tag,
 * but rebuilds the stage rows on every bind. Filtering goes through MyFilter, which keeps the list
 * seen on the first getFilter call as its source and matches titles case-insensitively. It then
 * swaps the filtered list into data before telling the listener and refreshing the list.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.interfaces.NewStoreFilterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The data field is the list currently displayed: it starts as the caller's list and is replaced
 * by each filter result, so getCount, getItem and getView always reflect the last published
 * filter.
 */
public class NewStoreMainAdapter extends BaseAdapter implements Filterable {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据
     */
    private List<NewStoreMainObj> data;
    /**
     * 过滤器
     */
    private MyFilter filter;
    /**
     * 数据过滤后的回调
     */
    private NewStoreFilterListener listener = null;
    /**
     * Keeps the caller's list reference as data; that same list later becomes the unfiltered
     * source of the filter.
     */
    public NewStoreMainAdapter(Context context,List<NewStoreMainObj> peopleArray) {
        mContext = context;
        data = peopleArray;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NewStoreMainObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever filtering drops rows before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        NewStoreMainObj obj = data.get(position);
        // Only a fresh inflation looks up child views; a recycled row carries its ViewHolder in
        // the tag set below, so the findViewById calls happen once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_store_main, null);
            viewHolder.storeName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.storeAdress = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_open = (TextView) convertView.findViewById(R.id.tv_open);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_taskNum = (TextView) convertView.findViewById(R.id.tv_taskNum);
            viewHolder.tv_dutask = (TextView) convertView.findViewById(R.id.tv_dutask);
            viewHolder.addView = (LinearLayout) convertView.findViewById(R.id.ll_addView);
            viewHolder.rl_view = (RelativeLayout) convertView.findViewById(R.id.rl_view);
            viewHolder.view = convertView.findViewById(R.id.view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.storeName.setText(obj.getTitle());
        viewHolder.storeAdress.setText(obj.getAddress());
        viewHolder.tv_time.setText(obj.getPlanned_openning_date());
        viewHolder.tv_taskNum.setText(String.valueOf(obj.getTask()));
        viewHolder.tv_dutask.setText(String.valueOf(obj.getDutask()));
        // Colours tv_open and tv_time on every bind; every branch of setOpenTimeColor sets both
        // labels, so a recycled row never keeps the previous store's colour.
        setOpenTimeColor(obj,viewHolder.tv_open,viewHolder.tv_time);
        // Needed because stage rows are inflated and added anew below on each bind; without it a
        // recycled row would pile up the stages of earlier stores.
        viewHolder.addView.removeAllViews();// 清除以前添加的view
        // The stage block is shown only when there is at least one stage id and the first one is
        // non-null; otherwise rl_view and view are hidden. The loop reads setup_title and the four
        // stage date arrays at the same index, so each must be at least as long as stage_id.
        if (obj.getStage_id().length > 0 && obj.getStage_id()[0] != null) {
            viewHolder.rl_view.setVisibility(View.VISIBLE);
            viewHolder.view.setVisibility(View.VISIBLE);
            for (int i = 0; i < obj.getStage_id().length; i++) {
                String title = obj.getSetup_title()[i];
                // 用于添加安装阶段、及阶段时间
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_project_schedule, null);
                TextView setupTitle = (TextView) view.findViewById(R.id.tv_title);
                ImageView progressIcon = (ImageView) view.findViewById(R.id.iv_progressIcon);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                ImageView iv_round = (ImageView) view.findViewById(R.id.iv_round);

                String actualStart = obj.getRms_setup_stage_actual_start_date()[i];
                String actualEnd = obj.getRms_setup_stage_actual_end_date()[i];
                String plannedStart = obj.getRms_setup_stage_planned_start_date()[i];
                String plannedEnd = obj.getRms_setup_stage_planned_end_date()[i];
                // The stage's time label always shows the planned end date, whatever colour is
                // chosen below.
                tv_time.setText(ProjectUtil.Filter(plannedEnd));
                // Dates are only compared when both planned dates are present; otherwise the else
                // branch goes by which actual dates exist. Each path sets one colour on both icon
                // and title, and iv_round is made visible only on the #C51F1F and #E6B33D paths.
                if (!ProjectUtil.Filter(plannedStart).equals("") && !ProjectUtil.Filter(plannedEnd).equals("")) {
                    //实际结束时间不为空
                    if (!ProjectUtil.Filter(actualEnd).equals("")) {
                        // For a finished stage the sign of getDays(actualEnd, plannedEnd) alone
                        // decides: negative gives #C51F1F, zero or more gives #6BC235.
                        int dataeD = GetTimeUtil.getDays(actualEnd, plannedEnd);
                        if (dataeD < 0) {
                            // Only the first stage swaps its icon image to progress_icon; later
                            // stages keep the image from layout_project_schedule and only get the
                            // colour filter.
                            if (i == 0){
                                progressIcon.setImageResource(R.drawable.progress_icon);
                                progressIcon.setColorFilter(Color.parseColor("#C51F1F"));
                            }else {
                                progressIcon.setColorFilter(Color.parseColor("#C51F1F"));
                            }
                            setupTitle.setTextColor(Color.parseColor("#C51F1F"));
                            iv_round.setVisibility(View.VISIBLE);
                        } else {
                            if (i == 0){
                                progressIcon.setImageResource(R.drawable.progress_icon);
                                progressIcon.setColorFilter(Color.parseColor("#6BC235"));
                            }else {
                                progressIcon.setColorFilter(Color.parseColor("#6BC235"));
                            }
                            setupTitle.setTextColor(Color.parseColor("#6BC235"));
                        }
                        //实际结束时间为空
                    } else {
                        //当前时间与计划结束时间比对
                        int dataeD = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), plannedEnd);
                        // For an unfinished stage, a negative getDays(current time, plannedEnd)
                        // takes precedence over all start-date checks and gives #C51F1F.
                        if (dataeD < 0) {
                            if (i == 0){
                                progressIcon.setImageResource(R.drawable.progress_icon);
                                progressIcon.setColorFilter(Color.parseColor("#C51F1F"));
                            }else {
                                progressIcon.setColorFilter(Color.parseColor("#C51F1F"));
                            }
                            setupTitle.setTextColor(Color.parseColor("#C51F1F"));
                            iv_round.setVisibility(View.VISIBLE);
                        } else {
                            //判断实际开始时间
                            if (!ProjectUtil.Filter(actualStart).equals("")) {
                                // For a started stage, a negative getDays(actualStart,
                                // plannedStart) gives #E6B33D, otherwise #4990E2.
                                int dataeDs = GetTimeUtil.getDays(actualStart, plannedStart);
                                if (dataeDs < 0) {
                                    if (i == 0){
                                        progressIcon.setImageResource(R.drawable.progress_icon);
                                        progressIcon.setColorFilter(Color.parseColor("#E6B33D"));
                                    }else {
                                        progressIcon.setColorFilter(Color.parseColor("#E6B33D"));
                                    }
                                    setupTitle.setTextColor(Color.parseColor("#E6B33D"));
                                    iv_round.setVisibility(View.VISIBLE);
                                } else {
                                    if (i == 0){
                                        progressIcon.setImageResource(R.drawable.progress_icon);
                                        progressIcon.setColorFilter(Color.parseColor("#4990E2"));
                                    }else {
                                        progressIcon.setColorFilter(Color.parseColor("#4990E2"));
                                    }
                                    setupTitle.setTextColor(Color.parseColor("#4990E2"));
                                }
                            } else {
                                // For a stage not yet started the current time is compared with
                                // plannedStart instead: a result of -2 gives #E6B33D, while 0 or
                                // more gives #87909A.
                                int dataeDs = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), plannedStart);
                                if (dataeDs < 0) {
                                    if (i == 0){
                                        progressIcon.setImageResource(R.drawable.progress_icon);
                                        progressIcon.setColorFilter(Color.parseColor("#E6B33D"));
                                    }else {
                                        progressIcon.setColorFilter(Color.parseColor("#E6B33D"));
                                    }
                                    setupTitle.setTextColor(Color.parseColor("#E6B33D"));
                                    iv_round.setVisibility(View.VISIBLE);
                                } else {
                                    if (i == 0){
                                        progressIcon.setImageResource(R.drawable.progress_icon);
                                        progressIcon.setColorFilter(Color.parseColor("#87909A"));
                                    }else {
                                        progressIcon.setColorFilter(Color.parseColor("#87909A"));
                                    }
                                    setupTitle.setTextColor(Color.parseColor("#87909A"));
                                }
                            }
                        }
                    }
                } else {
                    // Without both planned dates no comparison is made: a present actual end gives
                    // #6BC235, else a present actual start gives #4990E2, else #87909A.
                    if (!ProjectUtil.Filter(actualEnd).equals("")) {
                        if (i == 0){
                            progressIcon.setImageResource(R.drawable.progress_icon);
                            progressIcon.setColorFilter(Color.parseColor("#6BC235"));
                        }else {
                            progressIcon.setColorFilter(Color.parseColor("#6BC235"));
                        }
                        setupTitle.setTextColor(Color.parseColor("#6BC235"));
                    } else {
                        if (!ProjectUtil.Filter(actualStart).equals("")) {
                            if (i == 0){
                                progressIcon.setImageResource(R.drawable.progress_icon);
                                progressIcon.setColorFilter(Color.parseColor("#4990E2"));
                            }else {
                                progressIcon.setColorFilter(Color.parseColor("#4990E2"));
                            }
                            setupTitle.setTextColor(Color.parseColor("#4990E2"));
                        } else {
                            if (i == 0){
                                progressIcon.setImageResource(R.drawable.progress_icon);
                                progressIcon.setColorFilter(Color.parseColor("#87909A"));
                            }else {
                                progressIcon.setColorFilter(Color.parseColor("#87909A"));
                            }
                            setupTitle.setTextColor(Color.parseColor("#87909A"));
                        }
                    }
                }
                // The title is set on every path, after its colour; the stage row is then
                // appended, so rows appear in stage-array order.
                setupTitle.setText(title);
                viewHolder.addView.addView(view);
            }
        } else {
            // Hiding both views keeps a recycled row from showing the stage block of a previous
            // store.
            viewHolder.rl_view.setVisibility(View.GONE);
            viewHolder.view.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     *  设置labe text 颜色
     */
    private void setOpenTimeColor(NewStoreMainObj obj, TextView tv_open, TextView tv_time){
        // Applies to the store as a whole the same decision tree that getView applies to each
        // stage, writing the chosen colour to both labels, then possibly overriding it with the
        // opening-date check.
        String actualStart = obj.getActual_start_date();
        String actualEnd = obj.getActual_end_date();
        String plannedStart = obj.getPlanned_start_date();
        String plannedEnd = obj.getPlanned_end_date();
        String openDate = ProjectUtil.Filter(obj.getPlanned_openning_date());
        // Worked case: both planned dates set, no actual end, getDays(current, plannedEnd) = 3,
        // actual start present with getDays(actualStart, plannedStart) = -1, so both labels get
        // #E6B33D.
        if (!ProjectUtil.Filter(plannedStart).equals("") && !ProjectUtil.Filter(plannedEnd).equals("")) {
            //实际结束时间不为空
            if (!ProjectUtil.Filter(actualEnd).equals("")) {
                int dataeD = GetTimeUtil.getDays(actualEnd, plannedEnd);
                if (dataeD < 0) {
                    tv_open.setTextColor(Color.parseColor("#C51F1F"));
                    tv_time.setTextColor(Color.parseColor("#C51F1F"));
                } else {
                    tv_open.setTextColor(Color.parseColor("#6BC235"));
                    tv_time.setTextColor(Color.parseColor("#6BC235"));
                }
                //实际结束时间为空
            } else {
                //当前时间与计划结束时间比对
                int dataeD = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), plannedEnd);
                if (dataeD < 0) {
                    tv_open.setTextColor(Color.parseColor("#C51F1F"));
                    tv_time.setTextColor(Color.parseColor("#C51F1F"));
                } else {
                    //判断实际开始时间
                    if (!ProjectUtil.Filter(actualStart).equals("")) {
                        int dataeDs = GetTimeUtil.getDays(actualStart, plannedStart);
                        if (dataeDs < 0) {
                            tv_open.setTextColor(Color.parseColor("#E6B33D"));
                            tv_time.setTextColor(Color.parseColor("#E6B33D"));
                        } else {
                            tv_open.setTextColor(Color.parseColor("#4990E2"));
                            tv_time.setTextColor(Color.parseColor("#4990E2"));
                        }
                    } else {
                        int dataeDs = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), plannedStart);
                        if (dataeDs < 0) {
                            tv_open.setTextColor(Color.parseColor("#E6B33D"));
                            tv_time.setTextColor(Color.parseColor("#E6B33D"));
                        } else {
                            tv_open.setTextColor(Color.parseColor("#87909A"));
                            tv_time.setTextColor(Color.parseColor("#87909A"));
                        }
                    }
                }
            }
            // Runs after the tree so it can override its colour: when an opening date exists and
            // getDays(plannedEnd, openDate) is negative, both labels become #C51F1F. This check
            // happens only when both planned dates are present.
            if (!openDate.equals("")){
                int dataeDs = GetTimeUtil.getDays(plannedEnd, openDate);
                if (dataeDs < 0) {
                    tv_open.setTextColor(Color.parseColor("#C51F1F"));
                    tv_time.setTextColor(Color.parseColor("#C51F1F"));
                }
            }


        } else {
            // Same fallback as the stage rows: actual end gives #6BC235, else actual start gives
            // #4990E2, else #87909A.
            if (!ProjectUtil.Filter(actualEnd).equals("")) {
                tv_open.setTextColor(Color.parseColor("#6BC235"));
                tv_time.setTextColor(Color.parseColor("#6BC235"));
            } else {
                if (!ProjectUtil.Filter(actualStart).equals("")) {
                    tv_open.setTextColor(Color.parseColor("#4990E2"));
                    tv_time.setTextColor(Color.parseColor("#4990E2"));
                } else {
                    tv_open.setTextColor(Color.parseColor("#87909A"));
                    tv_time.setTextColor(Color.parseColor("#87909A"));
                }
            }
        }
    }

    /**
     * Caches the row's child views found at inflation so rebinds skip findViewById; addView is the
     * container that receives the per-stage rows.
     */
    class ViewHolder {
        TextView storeName;
        TextView storeAdress;
        TextView tv_open;
        TextView tv_time;
        TextView tv_taskNum;
        TextView tv_dutask;
        LinearLayout addView;
        RelativeLayout rl_view;
        View view;
    }

    @Override
    public Filter getFilter() {
        // Created lazily once, capturing data as it is at that moment; because later results
        // replace data but not the filter, its source stays that first list.
        if (filter == null) {
            filter = new MyFilter(data);
        }
        return filter;
    }
    class MyFilter extends Filter {
        // 原始数据
        private List<NewStoreMainObj> original = new ArrayList<NewStoreMainObj>();

        /**
         * original is the list passed in, held by reference, so every search runs over the
         * adapter's list as it was when getFilter was first called.
         */
        public MyFilter(List<NewStoreMainObj> list) {
            original = list;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns original itself, restoring the full list.
            if (TextUtils.isEmpty(constraint)) {
                results.values = original;
                results.count = original.size();
            } else {
                List<NewStoreMainObj> mList = new ArrayList<NewStoreMainObj>();
                for (NewStoreMainObj s : original) {
                    // Both the title and the constraint are trimmed and lower-cased before a
                    // substring test, so " Mall " matches a title "Central MALL".
                    if (s.getTitle().trim().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                        mList.add(s);
                    }
                }
                results.values = mList;
                results.count = mList.size();
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after filtering. It replaces data so getCount and getView see
            // the result, hands the same list to the listener when one is set, then refreshes the
            // view.
            data = (List<NewStoreMainObj>) results.values;
            if (listener != null) {
                listener.getFilterData(data);
            }
            notifyDataSetChanged();
        }
    }
}

/*
 * Feeds a searchable employee list: each row shows the last name, "department | title", an avatar,
 * and an upper-cased letter header at the first row of each letter group. The avatar comes from
 * HeadIconManager when photo_id is non-empty, and the default image is used when there is no id or
 * no bitmap comes back. getFilter creates MyFilter once over the list held at that moment;
 * publishResults then replaces data with the filtered list, hands it to the optional
 * FilterLeaveListener and refreshes the list. The public getFirstLetterPosition(String) returns
 * the first row whose letter starts with a given character.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.View.RoundImageView;
import com.nornemex.app.Tools.interfaces.FilterLeaveListener;

import java.util.ArrayList;
import java.util.List;

public class InvitationListAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater layoutInFlater;
    private Context context;
    private ArrayList<EmployeesObj> data;
    private MyFilter filter;

    /**
     * Optional; while it is null, publishResults applies the filtered list without any callback.
     */
    private FilterLeaveListener listener = null;

    public InvitationListAdapter(Context context, ArrayList<EmployeesObj> data) {
        this.context = context;
        this.data = data;
        this.layoutInFlater = LayoutInflater.from(context);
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
        Component component;
        if (convertView == null) {
            component = new Component();
            convertView = layoutInFlater.inflate(R.layout.invitation_item, null);

            component.title = (TextView) convertView.findViewById(R.id.title);
            component.image_view = (RoundImageView) convertView.findViewById(R.id.image_view);
            component.employeeName = (TextView) convertView.findViewById(R.id.EmployeeList_name);
            component.departmentTitle = (TextView) convertView.findViewById(R.id.tv_departmentTitle);


            // Storing the holder lets recycled rows skip the findViewById lookups.
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }

        EmployeesObj customObj = data.get(position);




        component.employeeName.setText(customObj.getPeople().last_name);

        // String concatenation prints "null" for a missing department or title rather than
        // throwing.
        component.departmentTitle.setText(customObj.user.department + " | " + customObj.user.title);

        // A null or empty photo id goes straight to the default avatar; otherwise a fixed string
        // and the row position are passed to getHeadIcon along with the id.
        if (customObj.getPeople().photo_id == null || customObj.getPeople().photo_id.equals("")) {
            component.image_view.setImageResource(R.drawable.chat_header_image);
        }else {
            Bitmap bitmap = new HeadIconManager().getHeadIcon(context,"NotInvitationActivity",customObj.getPeople().photo_id,position);
            // A null bitmap also falls back to the default avatar, so a recycled row never keeps
            // the previous person's image.
            if (bitmap != null) {
                component.image_view.setImageBitmap(bitmap);
            }else {
                component.image_view.setImageResource(R.drawable.chat_header_image);
            }
        }



        // Entries whose letter is "@" never get a header, even at the start of their run; the
        // letter is upper-cased only for display.
        if (position == getFirstLetterPosition(position) && !customObj.getLetter().equals("@")) {
            component.title.setVisibility(View.VISIBLE);
            component.title.setText(customObj.getLetter().toUpperCase());
        } else {
            component.title.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Converts the upper-cased first letter with ChineseToEnglish.getCnAscii and returns the first
     * index whose stored first letter char equals that int, or -1 when none does.
     */
    private int getFirstLetterPosition(int position) {
        String str = data.get(position).getLetter();
        int type = ChineseToEnglish.getCnAscii(str.toUpperCase().charAt(0));
        int count = data.size();
        for (int i = 0; i < count; i++) {
            if (type == data.get(i).getLetter().charAt(0)) { // 根据这个字符来条到listview对应的位置
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares chars exactly and case-sensitively; the first match wins, -1 comes back for no
     * match or empty data, and an empty str throws StringIndexOutOfBoundsException.
     */
    public int getFirstLetterPosition(String str) {
        int count = data.size();
        for (int i = 0; i < count; i++) {
            if (str.charAt(0) == data.get(i).getLetter().charAt(0)) { // 根据这个字符来条到listview对应的位置
                return i;
            }
        }
        return -1;
    }

    /**
     * The filter is built once and keeps the list passed here as its source, so later searches
     * still run over that full list even after publishResults has replaced data with a subset.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new MyFilter(data);
        }
        return filter;
    }

    public final class Component {
        public TextView title, employeeName, departmentTitle;
        public RoundImageView image_view;
    }


    class MyFilter extends Filter {
        private List<EmployeesObj> original = new ArrayList<>();

        public MyFilter(List<EmployeesObj> myList) {
            this.original = myList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null constraint returns the source list object itself along with its
            // full size.
            if (TextUtils.isEmpty(constraint)) {
                results.values = original;
                results.count = original.size();
            } else {
                List<EmployeesObj> mList = new ArrayList<>();
                for (EmployeesObj s : original) {
                    // Case-insensitive substring match on the trimmed last name; for example the
                    // constraint " Li " matches "Lin" and "Oli".
                    if (s.getPeople().last_name.trim().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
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

            // Filter delivers this on the UI thread; replacing the data reference makes getCount
            // and getView use the filtered list from now on.
            data = (ArrayList<EmployeesObj>) results.values;

            if (listener != null) {
                listener.getFilterData(data);
            }

            notifyDataSetChanged();
        }

    }

}

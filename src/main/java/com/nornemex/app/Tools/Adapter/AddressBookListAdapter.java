/*
 * Lists contacts (CustomPeopleObj), each with an avatar, a full name, an organisation title and,
 * when selection is enabled, a check box. Check state lives in isSelected and is keyed by row
 * position, not by person. initData fills it by matching each row's user_id against the
 * preselected selectList. A Filter narrows the rows by last name; publishing the results swaps the
 * data list and rebuilds isSelected so the keys follow the new positions. Callers read or change
 * check state through getIsSelected.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressBookListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CustomPeopleObj> data;
    private LayoutInflater layoutInFlater;
    private PersonalFilter filter;
    /**
     * People who should start checked. It may be null or empty, in which case every row starts
     * unchecked.
     */
    private ArrayList<CustomPeopleObj> selectList;
    /**
     * Maps row index to checked state. getView unboxes the value for every position, so the map
     * needs an entry for each index from 0 to data.size()-1.
     */
    private HashMap<Integer, Boolean> isSelected;
    private boolean isSelectImg;

    public AddressBookListAdapter(Context context, ArrayList<CustomPeopleObj> data, boolean isSelectImg, ArrayList<CustomPeopleObj> selectList) {
        this.context = context;
        this.data = data;
        layoutInFlater = LayoutInflater.from(this.context);
        this.isSelectImg = isSelectImg;
        this.selectList = selectList;
        isSelected = new HashMap<Integer, Boolean>();
        initData();
    }

    /**
     * Example: rows A, B and C with selectList holding B's user give {0:false, 1:true, 2:false}. A
     * row whose user_id is null never matches. Existing entries are overwritten but not removed,
     * which is why publishResults clears the map first.
     */
    public void initData() {

        for (int i = 0; i < data.size(); i++) {
            boolean isHave = false;
            if (selectList != null && selectList.size() > 0) {
                for (CustomPeopleObj Obj : selectList) {
                    if (data.get(i).getUser().user_id!=null&&data.get(i).getUser().user_id.equals(Obj.getUser().user_id)) {
                        getIsSelected().put(i, true);
                        isHave = true;
                        break;
                    }
                }
            }
            if (!isHave) {
                getIsSelected().put(i, false);
            }
        }
    }

    /**
     * Created once, over the list held at the first call, and reused by later calls. So filtering
     * always starts from that full list, even after data has been swapped for a filtered one.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new PersonalFilter(data);
        }
        return filter;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomPeopleObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component component = null;
        CustomPeopleObj userStaffEntity = getItem(position);
        if (userStaffEntity != null) {
            if (convertView == null) {
                component = new Component();
                convertView = layoutInFlater.inflate(R.layout.item_employees, null);
                component.employeeName = (TextView) convertView.findViewById(R.id.EmployeeList_name);
                component.title = (TextView) convertView.findViewById(R.id.title);
                component.check = (CheckBox) convertView.findViewById(R.id.check);
                component.headImg = (RoundImageView) convertView.findViewById(R.id.image_view);
                // Visibility is set only at inflation. This holds because isSelectImg never
                // changes after construction.
                if (isSelectImg) {
                    component.check.setVisibility(View.VISIBLE);
                } else {
                    component.check.setVisibility(View.GONE);
                }
                convertView.setTag(component);
            } else {
                component = (Component) convertView.getTag();
            }
            CustomPeopleObj customObj = data.get(position);
            people peopleObj = customObj.getPeople();

                // Rows with a photo_id load the avatar using the current user's tenant_id, with
                // the default header image as fallback. Other rows show the default image
                // directly.
                if (peopleObj.photo_id != null && !peopleObj.photo_id.equals("")) {
                    new ImgPickerLoaderManager(context,true,R.drawable.chat_header_image).showImages(component.headImg,peopleObj.photo_id, CodeManager.userOBJ(context).tenant_id);
                } else {
                    component.headImg.setImageResource(R.drawable.chat_header_image);
                }
            // The adapter installs no listener on the box, so isSelected changes only through
            // getIsSelected or initData.
            component.check.setChecked(isSelected.get(position));
                // The name is the last name followed by the first name, with no separator.
                component.employeeName.setText(ProjectUtil.Filter(peopleObj.last_name) + ProjectUtil.Filter(peopleObj.first_name));
                // The title becomes "ou_name-title", or just ou_name when the filtered job title
                // is empty.
                if (ProjectUtil.Filter(customObj.user_ou.title).equals("")) {
                    component.title.setText(customObj.ou.ou_name);
                } else {
                    component.title.setText(customObj.ou.ou_name + "-" + customObj.user_ou.title);
                }
        }
        return convertView;
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    private class PersonalFilter extends Filter {
        private List<CustomPeopleObj> original;

        public PersonalFilter(List<CustomPeopleObj> data) {
            original = data;
        }

        /**
         * Matching is case-insensitive containment in last_name, so "wa" keeps both "Wang" and
         * "Hwa". A null or empty constraint returns the full original list.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = original;
                results.count = original.size();
            } else {
                List<CustomPeopleObj> mList = new ArrayList<CustomPeopleObj>();
                for (CustomPeopleObj p : original) {
                    if (p.getPeople().last_name.toUpperCase().startsWith(constraint.toString().toUpperCase()) || p.getPeople().last_name.toUpperCase().indexOf(constraint.toString().toUpperCase()) >= 0) {
                        mList.add(p);
                    }
                }
                results.values = mList;
                results.count = mList.size();
            }
            return results;
        }

        /**
         * Filtering swaps data, so isSelected is rebuilt from selectList for the shown rows.
         */
        protected void publishResults(CharSequence constraint, FilterResults results) {
            data = (ArrayList<CustomPeopleObj>) results.values;
            isSelected.clear();
            initData();
            // Zero results invalidate the view instead of only refreshing it.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    public final class Component {

        public TextView employeeName;
        public TextView title;
        public CheckBox check;
        public RoundImageView headImg;
    }
}

/*
 * Backs an ExpandableListView whose groups are titles and whose children are string options, with
 * a single selection across all groups. The group-indexed map of child lists supplies both the
 * counts and the text, and isCheck mirrors it with one Boolean per child, built by init. Tapping a
 * child row resets every flag through init, marks the tapped child, redraws the list and passes
 * the group index and child text to SortGridView.setData. Checked children are drawn in one color
 * with never_icon shown; all others use a second color with it hidden.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.SortGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;

    /**
     * Child labels keyed by group index; init reads keys 0 to size()-1, so a missing key in that
     * range makes init fail on a null list.
     */
    private Map<Integer, List<String>> data;

    private List<String> groupTitle;

    /**
     * Holder for the child row being bound right now; it is reassigned on every getChildView call
     * rather than kept per row.
     */
    private Component component;

    private ExpandableListView expandList;

    /**
     * Selection flags keyed by group index, then child index, shaped like data; getChildView
     * unboxes these values, so every child position must have an entry.
     */
    private Map<Integer, Map<Integer, Boolean>> isCheck;

    public SortExpandableListAdapter(Context context, ExpandableListView expandList, List<String> groupTitle,
            Map<Integer, List<String>> map) {
        this.context = context;
        this.groupTitle = groupTitle;
        this.data = map;
        this.expandList = expandList;
        init();
    }

    /**
     * Rebuilds every flag as false, discarding any previous selection. Besides the constructor it
     * runs at the start of each tap on an unchecked child, which limits the selection to one child
     * overall. If data gains children later, init must run again or getChildView finds no flag for
     * them.
     */
    public void init() {
        isCheck = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            List<String> listFile = data.get(i);
            Map<Integer, Boolean> map = new HashMap<>();
            int count = listFile.size();
            for (int j = 0; j < count; j++) {
                map.put(j, false);
            }
            isCheck.put(i, map);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {

        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            component = new Component();
            convertView = LayoutInflater.from(context).inflate(R.layout.logbook_sort_select_item, null);
            component.never_icon = (ImageView) convertView.findViewById(R.id.never_icon);
            component.name = (TextView) convertView.findViewById(R.id.name);
            component.rl_select = (RelativeLayout) convertView.findViewById(R.id.rl_select);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        // A fresh listener is attached on each bind so a recycled row reports its current group
        // and child positions, not the ones it was first built for.
        component.rl_select.setOnClickListener(new onClick(groupPosition, childPosition));
        component.name.setText(data.get(groupPosition).get(childPosition));
        // An empty isCheck means data had no groups when init last ran, so the unselected look is
        // used.
        if (isCheck.size() != 0) {
            if (isCheck.get(groupPosition).get(childPosition)) {
                component.name.setTextColor(Color.parseColor("#FF9836"));
                component.never_icon.setVisibility(View.VISIBLE);
            } else {
                component.name.setTextColor(Color.parseColor("#ADB3B8"));
                component.never_icon.setVisibility(View.GONE);
            }
        } else {
            component.name.setTextColor(Color.parseColor("#ADB3B8"));
            component.never_icon.setVisibility(View.GONE);
        }

        convertView.setTag(component);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitle.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitle.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are their positions, which hasStableIds reports as stable.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_group_item, null);
            groupHolder = new GroupHolder();
            groupHolder.groupText = (TextView) convertView.findViewById(R.id.tv_group_text);
            groupHolder.isExpanded = (ImageView) convertView.findViewById(R.id.tv_isExpanded);
            groupHolder.rl_groups = (RelativeLayout) convertView.findViewById(R.id.rl_groups);
            isExpanded = false;
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // A group with no children keeps its row, but the row's content layout is hidden.
        if (data.get(groupPosition).size() == 0) {
            groupHolder.rl_groups.setVisibility(View.GONE);
        } else {
            groupHolder.rl_groups.setVisibility(View.VISIBLE);
        }
        // The expanded flag picks the arrow: sort_down_icon when open, sort_go_icon when closed.
        if (isExpanded) {
            groupHolder.isExpanded.setImageResource(R.drawable.sort_down_icon);
        } else {
            groupHolder.isExpanded.setImageResource(R.drawable.sort_go_icon);
        }
        groupHolder.groupText.setText(groupTitle.get(groupPosition));
        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class Component {
        private RelativeLayout rl_select;

        private TextView name;

        private ImageView never_icon;
    }

    private class GroupHolder {
        TextView groupText;

        ImageView isExpanded;

        RelativeLayout rl_groups;
    }

    class onClick implements View.OnClickListener {

        private int pos;

        private int groupPosition;

        public onClick(int groupPosition, int position) {
            pos = position;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            // Example: with group 1 child 2 checked, tapping group 0 child 0 runs init, so group 1
            // child 2 turns false, then group 0 child 0 becomes true. Tapping a child that is
            // already checked leaves all flags as they are.
            if (!isCheck.get(groupPosition).get(pos)) {
                init();
                isCheck.get(groupPosition).put(pos, true);
            } else if (isCheck.get(groupPosition).get(pos)) {
            }
            // The list is redrawn before SortGridView is given the choice, and setData runs on
            // every tap, including one on an already checked child.
            notifyDataSetChanged();
            SortGridView.setData(groupPosition, data.get(groupPosition).get(pos));
        }
    }

}

/*
 * Builds the store list rows: name, address, phone, a badge for the completed count, a segment
 * tag, a star rating and the day and month sales. Views are inflated once and their children are
 * cached in a Component held as the row's tag, so recycled rows only rebind. The type string given
 * at construction only decides whether the badge can show.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

// 门店list适配器

public class StoreListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private Context context;

    /**
     * The caller's list is held by reference, so rows follow its contents only when the adapter is
     * refreshed.
     */
    private ArrayList<StoreObj> data;

    /**
     * Screen kind; "AttendanceResults" hides the completed badge.
     */
    private String type;

    // 适配器初始化
    public StoreListAdapter(Context context, ArrayList<StoreObj> array, String type) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        this.data = array;
        this.type = type;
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
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component component;
        // On first use of a row view, the layout is inflated and its children are cached; later
        // calls fetch them back from the tag.
        if (convertView == null) {
            component = new Component();
            convertView = layoutInflater.inflate(R.layout.store_list_item, null);
            component.storeName = (TextView) convertView.findViewById(R.id.tv_store_name);
            component.storeAdress = (TextView) convertView.findViewById(R.id.tv_store_adress);
            component.storePhone = (TextView) convertView.findViewById(R.id.tv_store_phone);
            component.starsCount = (RatingBar) convertView.findViewById(R.id.ratingbar);
            component.storeAmount = (TextView) convertView.findViewById(R.id.tv_store_amount);
            component.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            component.unread = (TextView)convertView.findViewById(R.id.unread);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }

        StoreObj obj = data.get(position);

        component.storeName.setText(obj.getStore().store_name);
        component.storeAdress.setText(obj.getStore().address);

        component.storePhone.setText(obj.getStore().telephone);

        // completed 计数角标，超过99显示99+
        if ((int)obj.getStore().completed == 0 || type.equals("AttendanceResults")) {
            component.unread.setVisibility(View.INVISIBLE);
        }else{
            component.unread.setVisibility(View.VISIBLE);
            if ((int)obj.getStore().completed > 99 ){
                component.unread.setText("99+");
            }else{
                component.unread.setText(String.valueOf((int)obj.getStore().completed));
            }
        }

        // A null or empty segment code hides the tag.
        if (obj.getStore().segment_code == null || obj.getStore().segment_code.equals("")) {
            component.tv_level.setVisibility(View.GONE);
        } else {
            // Codes of two or more characters get size 10 text; a single character uses size 14.
            if (obj.getStore().segment_code.length() >= 2) {
                component.tv_level.setText(obj.getStore().segment_code);
                component.tv_level.setTextSize(10);
            } else {
                component.tv_level.setText(obj.getStore().segment_code);
                component.tv_level.setTextSize(14);
            }
            component.tv_level.setVisibility(View.VISIBLE);
        }

        // 门店星级
        component.starsCount.setStar(obj.getStore().stars);

        // amount只保留一位小数,数值超过1000要添加千位符号
        NumberFormat nf = NumberFormat.getInstance(Locale.US);

        // 保留一位小数（远离零方向进位）
        double dayAmount = new BigDecimal(String.valueOf(obj.getStore().amount)).setScale(1, BigDecimal.ROUND_UP).doubleValue();
        // Both amounts go through BigDecimal from their decimal text with ROUND_UP to one place,
        // so 12.31 becomes 12.4 and -3.21 becomes -3.3.
        double monthAmount = new BigDecimal(String.valueOf(obj.getStore().sumamount)).setScale(1, BigDecimal.ROUND_UP).doubleValue();

        // 如果日/月销售额为0，就显示0
        String da;
        // A zero result prints as "0". Other values go through the US NumberFormat, so 12345.6
        // becomes "12,345.6" and 12.0 becomes "12".
        if (String.valueOf(dayAmount).equals("0.0")) {
            da = "0";
        } else {
            da = nf.format(dayAmount);
        }

        String ma;
        // The month figure follows the same zero rule as the day figure.
        if (String.valueOf(monthAmount).equals("0.0")) {
            ma = "0";
        } else {
            ma = nf.format(monthAmount);
        }

        // The final text reads, for example, 日销 : ￥12,345.6 | 当月: ￥0.
        component.storeAmount.setText( "日销 : ￥" + da + " | 当月: ￥" + ma );

        return convertView;
    }

    /**
     * Holds one row's child views and is stored with setTag, so findViewById runs only once per
     * inflated row.
     */
    public class Component {
        public TextView storeName;
        public TextView storeAdress;
        public TextView storePhone;
        public TextView storeAmount;
        public TextView tv_level;
        public TextView unread;
        public RatingBar starsCount;
    }

}

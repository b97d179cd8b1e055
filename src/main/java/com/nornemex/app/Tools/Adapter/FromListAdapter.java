/*
 * Binds a list of custom form fields to rows of a NoScrollListview, showing for each row only the
 * widgets its input_type needs: a text or number box, a multi-line comment box, a date picker
 * trigger, a yes/no switch, or a list value with an arrow. Stored values come from each field's
 * detail string, and LIST rows turn theirs into display text through dictionary lookups. When any
 * row's et_title loses focus, upDateList reads the typed sales amount and sales count from the
 * laid-out rows, divides them and writes the result into the per_ticket_sales row, both in list
 * and on screen. The row last touched is remembered so getView can give focus back to it after a
 * redraw, and updateData lets callers set a LIST row's shown text.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.BussinessLayer.BusinessObject.AmountandNumberObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomFieldsObj;
import com.nornemex.app.BussinessLayer.EntityManager.dictionaryManager;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.TimeSelectorUtil;
import com.nornemex.app.Tools.View.NoScrollListview;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class FromListAdapter extends BaseAdapter {

    /**
     * Backing rows, one per custom field; the constructor keeps the caller's list object itself,
     * and upDateList writes the computed per-ticket value back into it with list.set.
     */
    public ArrayList<CustomFieldsObj> list;

    private Context context;
    private NoScrollListview fromListView;
    /**
     * Holder of the row being bound; getView reassigns it for every row and getListData writes
     * through it, so getListData only works inside getView after this is set.
     */
    private Component component;
    private Handler handler;
    /**
     * Set by the touch listener and read at the end of getView to give that row's et_title focus
     * again after a rebind.
     */
    private int index = -1;  //最近触摸的输入框所在行，-1 表示无
    /**
     * Keeps the last amount and count strings across upDateList calls, so a per-ticket row placed
     * before those rows uses the values from the previous pass.
     */
    private AmountandNumberObj amountandNumberObj = new AmountandNumberObj();  //销售金额和销售笔数
    /**
     * Recomputed in getView from each row's label, so it only holds for the row currently being
     * bound.
     */
    private boolean isUnitPrice;

    public FromListAdapter(Context context, NoScrollListview fromListView, ArrayList<CustomFieldsObj> list, Handler handler) {
        this.list = list;
        this.fromListView = fromListView;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            component = new Component();
            convertView = LayoutInflater.from(context).inflate(R.layout.logbook_from_item, null);
            component.tv_counts = (AutoSizeTextView) convertView.findViewById(R.id.tv_counts);
            component.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            component.et_title = (EditText) convertView.findViewById(R.id.et_title);
            component.et_counts = (EditText) convertView.findViewById(R.id.et_counts);
            component.tv_result = (TextView) convertView.findViewById(R.id.tv_result);
            component.tv_unitPrice = (TextView) convertView.findViewById(R.id.tv_UnitPrice);
            component.tb_switch = (ToggleButton) convertView.findViewById(R.id.tb_switch);
            component.iv_go_icon = (ImageView) convertView.findViewById(R.id.iv_go_icon);
            // Attached once per inflated view and bound to that view's tv_date, so it still points
            // at the right view when the row is reused for another position.
            component.tv_date.setOnClickListener(new dateClickListener(component.tv_date));
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        CustomFieldsObj obj = list.get(position);
        // Mandatory is the string "T"; anything else counts as optional, and the label then gets a
        // trailing space instead of the suffix.
        if (obj.getLogbookCategory().mandatory.equals("T")) {
            component.tv_counts.setText(obj.getLogbookCategory().label + " (必填)");
        } else {
            component.tv_counts.setText(obj.getLogbookCategory().label + " ");
        }
        if (obj.getLogbookCategory().label.equals("客单价")) {
            isUnitPrice = true;
        } else {
            isUnitPrice = false;
        }
        switch (obj.getLogbookCategory().input_type) {
            case "TEXT":   //字符串类型
                component.et_title.setVisibility(View.VISIBLE);
                component.tv_counts.setVisibility(View.VISIBLE);
                component.tv_date.setVisibility(View.GONE);
                component.et_counts.setVisibility(View.GONE);
                component.tb_switch.setVisibility(View.GONE);
                component.iv_go_icon.setVisibility(View.GONE);
                component.tv_result.setVisibility(View.GONE);
                component.tv_unitPrice.setVisibility(View.GONE);
                if (obj.getDetailStr() != null && !obj.getDetailStr().equals("")) {
                    component.et_title.setText(obj.getDetailStr());
                } else {
                    component.et_title.setHint("请输入");
                }
                component.et_title.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "COMMENTS":   //备注类型
                component.et_title.setVisibility(View.GONE);
                component.tv_counts.setVisibility(View.GONE);
                component.tv_date.setVisibility(View.GONE);
                component.et_counts.setVisibility(View.VISIBLE);
                component.tb_switch.setVisibility(View.GONE);
                component.iv_go_icon.setVisibility(View.GONE);
                component.tv_result.setVisibility(View.GONE);
                component.tv_unitPrice.setVisibility(View.GONE);

                // Comment rows use et_counts as a five-line box filling its parent, with 20-pixel
                // top and bottom margins, since setMargins takes pixels.
                component.et_counts.setLines(5);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 20, 0, 20);
                component.et_counts.setLayoutParams(layoutParams);
                if (obj.getDetailStr() != null && !obj.getDetailStr().equals("")) {
                    component.et_counts.setText(obj.getDetailStr());
                } else {
                    if(obj.getLogbookCategory().mandatory.equals("T")){
                        component.et_counts.setHint(obj.getLogbookCategory().label + " (必填)");
                    }else {
                        component.et_counts.setHint("" + obj.getLogbookCategory().label);
                    }
                }
                break;
            case "NUMBER":  //数字类型
                component.tv_counts.setVisibility(View.VISIBLE);
                component.tv_date.setVisibility(View.GONE);
                component.et_counts.setVisibility(View.GONE);
                component.tb_switch.setVisibility(View.GONE);
                component.iv_go_icon.setVisibility(View.GONE);
                component.tv_result.setVisibility(View.GONE);

                component.et_title.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (obj.getDetailStr() != null && !obj.getDetailStr().equals("")) {
                    component.et_title.setText(obj.getDetailStr());
                } else {
                    component.et_title.setHint("请输入");
                }

                // The 客单价 row is computed rather than typed, so it shows the read-only
                // tv_unitPrice with the stored value in place of the editable et_title.
                if (isUnitPrice == true) {
                    component.et_title.setVisibility(View.GONE);
                    component.tv_unitPrice.setVisibility(View.VISIBLE);
                    component.tv_unitPrice.setText(obj.getDetailStr());
                } else {
                    component.et_title.setVisibility(View.VISIBLE);
                    component.tv_unitPrice.setVisibility(View.GONE);
                }
                break;
            case "DATE": //日期类型
                component.et_title.setVisibility(View.INVISIBLE);
                component.tv_counts.setVisibility(View.VISIBLE);
                component.tv_date.setVisibility(View.VISIBLE);
                component.et_counts.setVisibility(View.GONE);
                component.tb_switch.setVisibility(View.GONE);
                component.iv_go_icon.setVisibility(View.VISIBLE);
                component.tv_result.setVisibility(View.GONE);
                component.tv_unitPrice.setVisibility(View.GONE);
                if (obj.getDetailStr() != null && !obj.getDetailStr().equals("")) {
                    component.tv_date.setText(obj.getDetailStr());
                } else {
                    component.tv_date.setHint("请选择时间");
                }
                break;
            case "TRUE-FALSE":  //是否类型
                component.et_title.setVisibility(View.GONE);
                component.tv_counts.setVisibility(View.VISIBLE);
                component.tv_date.setVisibility(View.GONE);
                component.et_counts.setVisibility(View.GONE);
                component.tb_switch.setVisibility(View.VISIBLE);
                component.iv_go_icon.setVisibility(View.GONE);
                component.tv_result.setVisibility(View.GONE);
                component.tv_unitPrice.setVisibility(View.GONE);
                // Only the exact string "T" checks the switch; null, empty or any other value
                // leaves it off.
                if ("T".equals(obj.getDetailStr())) {
                    component.tb_switch.setChecked(true);
                } else {
                    component.tb_switch.setChecked(false);
                }
                break;
            case "LIST":  //列表类型
                component.iv_go_icon.setVisibility(View.VISIBLE);
                component.tv_counts.setVisibility(View.VISIBLE);
                component.et_title.setVisibility(View.GONE);
                component.tv_date.setVisibility(View.GONE);
                component.et_counts.setVisibility(View.GONE);
                component.tb_switch.setVisibility(View.GONE);
                component.tv_result.setVisibility(View.VISIBLE);
                component.tv_unitPrice.setVisibility(View.GONE);
                // Relies on component already pointing at this row's holder.
                getListData(obj.getDetailStr());
                break;
        }
        component.et_title.setTag(position);
        component.et_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the row on finger-up and returns false, so the EditText still handles
                // the touch itself and places the cursor and opens the keyboard as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                }
                return false;
            }
        });

        component.et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus on any et_title triggers a full recompute of the sales fields,
                // which is how a typed amount or count reaches the 客单价 row.
                if (hasFocus == false) {
                    upDateList();
                }
            }
        });
        //先清除焦点
        component.et_title.clearFocus();

        // After focus is cleared, only the row last touched asks for it again, so rebinding keeps
        // the cursor in the field the user was editing.
        if (index != -1) {
            if (index == position) {
                component.et_title.requestFocus();
            }
        }
        return convertView;
    }


    //类型为列表值的信息
    private void getListData(String detailStr) {
        // The stored value is dictionary keys separated by "|"; each key is looked up and its
        // value1 joined with commas, so "k1|k2" becomes "v1,v2". A null or empty detail leaves
        // tv_result as it was.
        if (detailStr != null && !detailStr.equals("")) {
            // split takes a regular expression, so the pipe is escaped; unescaped it would split
            // between every character.
            String[] listArray = detailStr.split("\\|");
            String listStr = "";
            if (listArray.length > 0) {
                for (int i = 0; i < listArray.length; i++) {
                    dictionary dicObj = new dictionary();
                    dicObj.key = listArray[i];
                    // One lookup per key; the returned entity replaces the probe object whose key
                    // was set just above.
                    dicObj = new dictionaryManager().getEntityByParameter(context, dicObj);
                    //去逗号
                    if (i == listArray.length - 1) {
                        listStr = listStr + dicObj.value1;
                    } else {
                        listStr = listStr + dicObj.value1 + ",";
                    }
                }
            }
            component.tv_result.setText(listStr);
        }
    }

    //更新列表(供外部调用)
    public void updateData(int pos, ArrayList<String> selectArry) {
        // Joins the selected strings with commas, so ["A","B"] gives "A,B"; an empty selection
        // writes an empty string.
        String listStr = "";
        if (selectArry.size() > 0) {
            for (int i = 0; i < selectArry.size(); i++) {
                if (i == selectArry.size() - 1) {
                    listStr = listStr + selectArry.get(i);
                } else {
                    listStr = listStr + selectArry.get(i) + ",";
                }
            }
        }
        // pos is used as a child index of fromListView, so it must name a row currently laid out
        // in the view; the text goes straight to the view and the row's CustomFieldsObj is not
        // changed.
        TextView tv_result = (TextView) fromListView.getChildAt(pos).findViewById(R.id.tv_result);
        tv_result.setText(listStr);
        tv_result.invalidate();
    }

    /**
     * View holder kept in the row view's tag so reused rows skip the findViewById lookups.
     */
    class Component {
        public EditText et_title;
        public AutoSizeTextView tv_counts;
        public TextView tv_date;
        public EditText et_counts;
        public TextView tv_result;
        public TextView tv_unitPrice;
        public ToggleButton tb_switch;
        public ImageView iv_go_icon;
    }

    //时间选择器
    class dateClickListener implements View.OnClickListener {
        /**
         * The row's date view, handed to the picker that TimeSelectorUtil builds.
         */
        TextView dateTextView;

        private dateClickListener(TextView tx) {
            dateTextView = tx;
        }

        @Override
        public void onClick(View view) {
            // Hides the soft keyboard through the clicked view's window token before the picker is
            // shown.
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            TimePickerView pvTime = new TimeSelectorUtil().timeSelect(context, dateTextView, true);
            pvTime.show();
        }
    }

    //数据更新
    public void upDateList() {
        // Walks rows by child index, stops at the first index with no child view, and reads inputs
        // from the views rather than from list.
        int count = list.size();
        for (int i = 0; i < count; i++) {
            LinearLayout layout = (LinearLayout) fromListView.getChildAt(i);
            if (layout == null) {
                break;
            }
            // Only NUMBER rows take part; amount and count rows are matched by label, while the
            // per-ticket row is matched by field_name and must also be of type NUMBER.
            CustomFieldsObj customFieldObj = (CustomFieldsObj) fromListView.getItemAtPosition(i);
            switch (customFieldObj.getLogbookCategory().input_type) {
                case "NUMBER":  //数字
                    if (customFieldObj.getLogbookCategory().label.equals("销售金额")) {
                        EditText num_et = (EditText) layout.findViewById(R.id.et_title);
                        amountandNumberObj.setAmountStr(num_et.getText().toString().trim());
                    }
                    if (customFieldObj.getLogbookCategory().label.equals("销售笔数")) {
                        EditText num_et = (EditText) layout.findViewById(R.id.et_title);
                        amountandNumberObj.setNumberStr(num_et.getText().toString().trim());
                    }
                    //平均客单价计算
                    if (customFieldObj.getLogbookCategory().field_name.equals("per_ticket_sales")) {
                        // Example: amount "1000" and count "8" give 125.00, formatted with US
                        // symbols so the decimal separator is always a dot; if either string is
                        // empty the value is cleared.
                        if (!amountandNumberObj.getAmountStr().equals("") && !amountandNumberObj.getNumberStr().equals("")) {
                            // Inputs that Float cannot parse throw here; a count of "0" gives
                            // Infinity or NaN, which leaves the value empty.
                            float percent = Float.valueOf(amountandNumberObj.getAmountStr()) / Float.valueOf(amountandNumberObj.getNumberStr());
                            customFieldObj.setDetailStr(Float.isInfinite(percent) || Float.isNaN(percent) ? "" : new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(percent));
                            // Stores the result in the row's object so later binds of that row
                            // show it.
                            list.set(i, customFieldObj);
                        } else {
                            customFieldObj.setDetailStr("");
                            list.set(i, customFieldObj);
                        }
                        // Also puts the value straight into the row's tv_UnitPrice, the view
                        // NUMBER binding shows for the 客单价 row.
                        TextView unitPrice = (TextView) fromListView.getChildAt(i).findViewById(R.id.tv_UnitPrice);
                        unitPrice.setText(customFieldObj.getDetailStr());
                    }
                    break;
            }
        }
    }
}

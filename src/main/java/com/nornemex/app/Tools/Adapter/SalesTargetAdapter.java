/*
 * Lists monthly sales targets, one row per SalesTargetObj, with the month, the achieved share of
 * the amount target and of the quantity target, and the actual and target figures under each.
 * getView passes each actual and target pair to setAmount for the percentage text and colour. It
 * passes the same values to getActual and getIndicators for the labelled figures. The percentage
 * first rounds the ratio to four decimals and then shows it with two decimals; a zero target shows
 * N/A instead.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.SalesTargetObj;
import com.nornemex.app.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SalesTargetAdapter extends BaseAdapter {

    /********数据源******/

    private Context context;
    private List<SalesTargetObj> data;
    public SalesTargetAdapter(Context context, List<SalesTargetObj> arrayList) {
        this.context = context;
        this.data=arrayList;
    }

    @Override
    public int getCount() {
        // Reports one fewer row than data holds, so the last SalesTargetObj in the list is never
        // shown. An empty list would make the count -1.
        return data.size()-1;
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
        completionItem ci;

        if (convertView == null) {
            ci = new completionItem();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.sales_target_item, null);

            ci.title = (TextView) convertView.findViewById(R.id.title);
            ci.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            ci.a_actual = (TextView) convertView.findViewById(R.id.tv_a_actual);
            ci.a_indicators = (TextView) convertView.findViewById(R.id.tv_a_indicators);
            ci.tv_quantity = (TextView) convertView.findViewById(R.id.tv_quantity);
            ci.q_actual = (TextView) convertView.findViewById(R.id.tv_q_actual);
            ci.q_indicators = (TextView) convertView.findViewById(R.id.tv_q_indicators);

            convertView.setTag(ci);

        } else {
            ci = (completionItem) convertView.getTag();
        }

        final SalesTargetObj nameObj = data.get(position);
        // The title is the month text followed by 月.
        ci.title.setText( nameObj.getMonth()+"月");

        //销售额及百分比
        setAmount(nameObj.getS_amount(),nameObj.getAmount(),ci.tv_amount);
        ci.a_actual.setText(getActual(nameObj.getS_amount()));
        ci.a_indicators.setText(getIndicators(nameObj.getAmount()));

        //销售量及百分比
        setAmount(nameObj.getS_quantity(),nameObj.getQuantity(),ci.tv_quantity);
        ci.q_actual.setText(getActual(nameObj.getS_quantity()));
        ci.q_indicators.setText(getIndicators(nameObj.getQuantity()));
        return convertView;
    }

    /**
     * Picks the text case by case: a zero target gives N/A, and a zero actual against a nonzero
     * target gives 0%. Otherwise it shows the ratio as a percentage. Results above 100 get the
     * same colour as N/A; all others get the same colour as 0%.
     */
    private void setAmount(long s_amount,long amount,TextView tv_amount){
        if (amount == 0){
            tv_amount.setText("N/A");
            tv_amount.setTextColor(Color.parseColor("#FF9903"));
        }
        else if (s_amount == 0 && amount!= 0) {
            tv_amount.setText("0%");
            tv_amount.setTextColor(Color.parseColor("#D0021B"));
        }
        else{
            // Locale.US keeps a dot as the decimal mark, which Float.valueOf needs to parse the
            // rounded text back.
            DecimalFormat df = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
            // Example: s_amount 1234 and amount 1000 give 1.234, formatted as 1.2340 and parsed
            // back, then shown as 123.40%. Being over 100, it takes the N/A colour. An actual of 1
            // against a target of 3 gives 0.3333 and 33.33%.
            float count = Float.valueOf(df.format((float) s_amount / amount));
            tv_amount.setText(new DecimalFormat("0.00").format(count * 100) + "%");
            if(count*100>100)
                tv_amount.setTextColor(Color.parseColor("#FF9903"));
            else
                tv_amount.setTextColor(Color.parseColor("#D0021B"));
        }
    }

    /**
     *  获取 指标
     * @param quantity
     * @return
     */
    private String getIndicators(long quantity) {
        // A zero target reads as not set. Any other value is printed with US thousands grouping,
        // so 12345 gives 指标：12,345.
        String indicators = "";
        if(quantity==0){
            indicators="指标：未设置";
        }else {
            // setScale on a whole number only adds one zero decimal, so ROUND_UP never changes the
            // value; the US formatter then drops the .0.
            Double target=new BigDecimal(quantity).setScale(1,BigDecimal.ROUND_UP).doubleValue();
            String t_string;
            if(String.valueOf(target).equals("0.0")){
                t_string="0";
            }else {
                t_string= NumberFormat.getInstance(Locale.US).format(target);
            }
            indicators = "指标：" + t_string;
        }
        return indicators;
    }

    /**
     * 获取 实际
     * @param s_quantity
     * @return
     */
    private String getActual(long s_quantity) {
        String actual;
        // Unlike getIndicators, a zero actual leaves the label with no number after it rather than
        // printing 0.
        if (s_quantity == 0) {
            actual = "实际：";
        } else {
            // Same formatting as getIndicators: 1500 becomes 1,500 with US grouping.
            Double quantity = new BigDecimal(s_quantity).setScale(1, BigDecimal.ROUND_UP).doubleValue();
            String s_string;
            if (String.valueOf(quantity).equals("0.0")) {
                s_string = "0";
            } else {
                s_string = NumberFormat.getInstance(Locale.US).format(quantity);
            }
            actual = "实际：" + s_string;
        }
        return actual;
    }

    /**
     * 根据 指标 和 实际 计算 百分比
     * @param s_quantity
     * @param quantity
     * @return
     */
    private String getPercentage(long s_quantity, long quantity) {
        String percentage;
        if (quantity == 0) {
            percentage = "0%";
        } else {
            DecimalFormat df = new DecimalFormat("0.0000");
            float count = Float.valueOf(df.format((float) s_quantity / quantity));
            percentage = String.valueOf(count * 100) + "%";
        }
        return percentage;
    }

    /**
     * 获取与当前位置月份相同的第一个位置，没有则返回-1
     */
    private int getFirstLetterPosition(int position) {
        String c =data.get(position).getMonth();
        for (int i = 0; i < data.size(); i++) {
            String   sortStr = data.get(i).getMonth();
            if(c.equals(sortStr)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * View holder stored in the row's tag so the seven TextViews are looked up only when a row is
     * first inflated.
     */
    class completionItem {
        public TextView title;
        public TextView tv_amount;
        public TextView a_actual,a_indicators;
        public TextView tv_quantity;
        public TextView q_actual,q_indicators;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }



}

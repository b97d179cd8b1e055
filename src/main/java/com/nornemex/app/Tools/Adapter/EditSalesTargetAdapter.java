/*
 * Shows one editable sales target amount per SalesTargetSecondObj row, with a date, an amount
 * field and a calculator button. bind ties each row to its object: a TextSwitcher copies typed
 * values into the object's target amount. The calculator click opens CalculatorDialag, checks its
 * result and writes it to both the field and the object. Rejected results are reported through
 * remindDialag.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.SalesTargetSecondObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.CalculatorDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EditSalesTargetAdapter extends RecyclerView.Adapter<EditSalesTargetAdapter.RecyclerViewViewHolder>{
    private ArrayList<SalesTargetSecondObj> data;
    /** 布局加载器 */
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list don't
     * alter the rows, then refreshes every row.
     */
    public void setImages(List<SalesTargetSecondObj> arry) {
        data = new ArrayList<>(arry);
        notifyDataSetChanged();
    }

    /**
     * 以position为viewType的值，在onBindViewHolder的时候可以直接拿到position的值
     */
    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView hands a
        // recycled holder back only to the same position.
        return position;
    }

    public EditSalesTargetAdapter(Context context, ArrayList<SalesTargetSecondObj> data) {
        this.mContext = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 完成实际的获取item布局的操作
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.item_edit_sales_target, parent, false);
        return new RecyclerViewViewHolder(view);
    }

    /**
     * bind该item的数据
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {

        holder.bind(position);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    // 自定义ViewHolder引用item视图中的元素实现类
    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        /**
         * 文字描述
         */
        private TextView date;
        private EditText tv_amount;
        private ImageView calculator;
        // 在我们加载viewHolder的方法传入布局时，就对其中的元素findViewById
        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            tv_amount = (EditText) itemView.findViewById(R.id.tv_amount);
            calculator = (ImageView)itemView.findViewById(R.id.calculator);


        }


        /**
         * Fills the date and amount from this position's object, then attaches a watcher and a
         * click listener bound to that same object.
         */
        public void bind(final int position) {
            SalesTargetSecondObj targetObj = data.get(position);
            date.setText(targetObj.getSale_date());
            tv_amount.setText(targetObj.getTargetAmount());
            tv_amount.addTextChangedListener(new TextSwitcher(tv_amount,targetObj));
            calculator.setOnClickListener(new onCalculatorClickListener(tv_amount,targetObj));
        }

    }

    private class onCalculatorClickListener implements View.OnClickListener{
        private EditText viewHolder;
        private SalesTargetSecondObj targetObj;
        public onCalculatorClickListener(EditText viewHolder, SalesTargetSecondObj targetObj) {
            this.viewHolder = viewHolder;
            this.targetObj = targetObj;
        }

        @Override
        public void onClick(View view) {
            //隐藏键盘
            CloseUniversalKey.Close(mContext);
            // The trimmed field text seeds the calculator dialog.
            final String dealNumStr =viewHolder.getText().toString().trim();
            final CalculatorDialag dialag = new CalculatorDialag((Activity) mContext, R.style.loading_dialog,dealNumStr);
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialag.Dismiss();

                    String existedText = dialag.getResult();
                    // An "error" result or a value equal to zero stores and shows "0".
                    if (existedText.equals("error") || Float.valueOf(existedText) == 0){



                        viewHolder.setText("0");
                        targetObj.setTargetAmount("0");

                    }else{

                            // Rounds half up to a whole number, e.g. "12.5" becomes "13" and
                            // "-2.4" becomes "-2".
                            String dealNumStr =new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();

                        // Anything over nine characters is refused, which keeps accepted values
                        // within int range (largest 999999999); a minus sign counts toward the
                        // length.
                        if(dealNumStr.length() > 9){

                            remindDialag("数字过大");

                        }else {

                            // Negative results are rejected before the Integer parse.
                            if (Float.valueOf(dealNumStr) < 0) {

                                remindDialag("不能为负数");
                            }else{

                                    // Parsing through Integer normalises the text, e.g. "0042"
                                    // becomes "42", before it is stored and shown.
                                    String amount = String.valueOf(Integer.valueOf(dealNumStr));
                                    targetObj.setTargetAmount(amount);
                                    viewHolder.setText(amount);

                            }
                        }

                    }


                }
            });

        }
    }


    class TextSwitcher implements TextWatcher {
        private EditText viewHolder;
        private SalesTargetSecondObj targetObj;
        public TextSwitcher(EditText viewHolder, SalesTargetSecondObj targetObj) {
            super();
            this.viewHolder = viewHolder;
            this.targetObj = targetObj;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field becomes "0" in both the object and the view. setText calls this
            // watcher again with "0", which takes the else branch, so the loop stops.
            if (TextUtils.isEmpty(s)) {
                targetObj.setTargetAmount("0");
                viewHolder.setText("0");
            } else {
                // Stores the typed value normalised through Integer, e.g. "007" is stored as "7"
                // while the field keeps showing "007".
                String amount = String.valueOf(Integer.valueOf(String.valueOf(s)));
                targetObj.setTargetAmount(amount);
            }
        }
    }


    /**
     * Builds a reminder dialog with the given message and a single button that dismisses it.
     */
    private void remindDialag(String messageResult) {
        final RemindDialag dialag =new RemindDialag((Activity) mContext, R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    // RecyclerView中的Item点击事件的接口，当中的处理逻辑希望怎么做，取决于调用者
    public interface OnRecyclerViewItemClickListener {
        /**
         * Callback shape for a tapped row: the clicked view and its adapter position.
         */
        void onItemClick(View view, int position);
    }

}

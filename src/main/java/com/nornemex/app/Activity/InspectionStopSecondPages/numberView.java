/*
 * A custom view holding eleven buttons, with ids btn0 to btn10, that acts as a single-choice
 * picker for a count from 0 to 10. It inflates number_layout into itself, looks up the buttons and
 * attaches one click handler to each. Each handler restyles buttons through clearBtnInfo and
 * setBtnInfo, updates selectCount and then reports the value through backInfo to whatever object
 * was assigned. Button styling is the only visible record of the choice, so selectCount and the
 * highlighted button have to change together, as both the handlers and setSelectCount do. canEdit
 * can switch off touch editing, while setSelectCount always applies and never reports.
 */
package com.nornemex.app.Activity.InspectionStopSecondPages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nornemex.app.Activity.InspectionStopPages.CallBackAnyDelegate;
import com.nornemex.app.R;

import java.util.HashMap;

public class numberView extends LinearLayout {

    //控件
    public Button btn0;
    public Button btn1;
    public Button btn2;
    public Button btn3;
    public Button btn4;
    public Button btn5;
    public Button btn6;
    public Button btn7;
    public Button btn8;
    public Button btn9;
    public Button btn10;

    /**
     * Current value, from 0 to 10. It is 0 both when btn0 is the choice and after the chosen
     * button is tapped a second time, so the two states report the same count.
     */
    public int selectCount = 0; //选中的按钮 0为不选中

    //上下文对象
    public Context context;

    /**
     * Receiver for backInfo, which casts it to CallBackAnyDelegate; while it is null, taps still
     * change the display but report nothing.
     */
    public Object object;      //回调视图

    /**
     * When false, every button tap is ignored; setSelectCount is not affected by this flag.
     */
    public boolean canEdit = true;      //是否可已编辑

    /**
     * Each constructor keeps the context for inflation and builds the content at once, so the
     * buttons and their listeners exist as soon as the view is constructed.
     */
    public numberView(Context context) {
        super(context);
        this.context = context;
        setView();
    }

    public numberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setView();
    }

    public numberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setView();
    }

    /**
     * Sets the choice from code: it unstyles the old button first, then styles the new one, and
     * never calls backInfo. Values outside 0 to 10 match no branch in the style helpers, so the
     * value is stored but no button is highlighted. For example, 11 leaves every button unstyled
     * after the old one is cleared.
     */
    public void setSelectCount(int selectCount){
        clearBtnInfo(this.selectCount);
        this.selectCount = selectCount;
        setBtnInfo(selectCount);
    }

    //设置展示内容
    public void setView(){
        // The layout is inflated with a null root, so its XML root loses its own layout params;
        // the explicit MATCH_PARENT params below provide them when the view is added.
        View v = LayoutInflater.from(context).inflate(R.layout.number_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(v, params);
        // The lookup has to follow addView because findViewById searches this view's children, and
        // setListener needs the buttons already found.
        getView();
        setListener();
    }

    //获取控件资源
    public void getView(){
        // Every id must exist in number_layout: an id that is not found gives null, and attaching
        // its listener would then throw.
        btn0 = findViewById(R.id.btn0);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);
        btn10 = findViewById(R.id.btn10);
    }

    //设置控制器监听事件
    public void setListener(){
        // btn0 never toggles off. Whatever the current choice, a tap clears that button,
        // highlights btn0 and sets the value to 0.
        btn0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit == true) {
                    // This branch highlights btn0 even when 0 came from a toggle-off that left
                    // nothing styled, so it restores btn0's chosen look.
                    if (selectCount == 0){
                        setBtnInfo(0);
                        selectCount = 0;
                    } else {
                        clearBtnInfo(selectCount);
                        if (selectCount != 0){
                            setBtnInfo(0);
                            selectCount = 0;
                        } else {
                            selectCount = 0;
                        }
                    }
                    // Reports after every accepted tap, even when the value did not change; for
                    // example, tapping btn0 twice sends 0 twice.
                    backInfo();
                }
            }
        });
        // The handlers for btn1 to btn10 follow one pattern with their own number n. From 0, they
        // unstyle btn0 and pick n. From another value m, they unstyle m and then pick n, or, if m
        // equals n, they drop to 0 with no button styled. For example, at 3, tapping btn5 sends 5,
        // while tapping btn3 sends 0.
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit == true) {
                    if (selectCount == 0){
                        // btn0 is unstyled here because 0 may mean btn0 is highlighted; without
                        // this step, two buttons would look chosen.
                        clearBtnInfo(0);
                        setBtnInfo(1);
                        selectCount = 1;
                    } else {
                        // The current button is unstyled before the comparison, so both outcomes
                        // start with no button highlighted.
                        clearBtnInfo(selectCount);
                        if (selectCount != 1){
                            setBtnInfo(1);
                            selectCount = 1;
                        } else {
                            // On a second tap of the chosen button, that button was already
                            // unstyled above and btn0 is not restyled, so nothing looks chosen
                            // while the value is 0.
                            selectCount = 0;
                        }
                    }
                    backInfo();
                }
            }
        });
        btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit == true) {
                    if (selectCount == 0){
                        clearBtnInfo(0);
                        setBtnInfo(2);
                        selectCount = 2;
                    } else {
                        clearBtnInfo(selectCount);
                        if (selectCount != 2){
                            setBtnInfo(2);
                            selectCount = 2;
                        } else {
                            selectCount = 0;
                        }
                    }
                    backInfo();
                }
            }
        });
        btn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit == true) {
                    if (selectCount == 0){
                        clearBtnInfo(0);
                        setBtnInfo(3);
                        selectCount = 3;
                    } else {
                        clearBtnInfo(selectCount);
                        if (selectCount != 3){
                            setBtnInfo(3);
                            selectCount = 3;
                        } else {
                            selectCount = 0;
                        }
                    }
                    backInfo();
                }
            }
        });
        btn4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit == true) {
                    if (selectCount == 0){
                        clearBtnInfo(0);
                        setBtnInfo(4);
                        selectCount = 4;
                    } else {
                        clearBtnInfo(selectCount);
                        if (selectCount != 4){
                            setBtnInfo(4);
                            selectCount = 4;
                        } else {
                            selectCount = 0;
                        }
                    }
                    backInfo();
                }
            }
        });
        btn5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit == true) {
                    if (selectCount == 0){
                        clearBtnInfo(0);
                        setBtnInfo(5);
                        selectCount = 5;
                    } else {
                        clearBtnInfo(selectCount);
                        if (selectCount != 5){
                            setBtnInfo(5);
                            selectCount = 5;
                        } else {
                            selectCount = 0;
                        }
                    }
                    backInfo();
                }
            }
        });
        btn6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit == true) {
                    if (selectCount == 0){
                        clearBtnInfo(0);
                        setBtnInfo(6);
                        selectCount = 6;
                    } else {
                        clearBtnInfo(selectCount);
                        if (selectCount != 6){
                            setBtnInfo(6);
                            selectCount = 6;
                        } else {
                            selectCount = 0;
                        }
                    }
                    backInfo();
                }
            }
        });
        btn7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit == true) {
                    if (selectCount == 0){
                        clearBtnInfo(0);
                        setBtnInfo(7);
                        selectCount = 7;
                    } else {
                        clearBtnInfo(selectCount);
                        if (selectCount != 7){
                            setBtnInfo(7);
                            selectCount = 7;
                        } else {
                            selectCount = 0;
                        }
                    }
                    backInfo();
                }
            }
        });
        btn8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit == true) {
                    if (selectCount == 0){
                        clearBtnInfo(0);
                        setBtnInfo(8);
                        selectCount = 8;
                    } else {
                        clearBtnInfo(selectCount);
                        if (selectCount != 8){
                            setBtnInfo(8);
                            selectCount = 8;
                        } else {
                            selectCount = 0;
                        }
                    }
                    backInfo();
                }
            }
        });
        btn9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit == true) {
                    if (selectCount == 0){
                        clearBtnInfo(0);
                        setBtnInfo(9);
                        selectCount = 9;
                    } else {
                        clearBtnInfo(selectCount);
                        if (selectCount != 9){
                            setBtnInfo(9);
                            selectCount = 9;
                        } else {
                            selectCount = 0;
                        }
                    }
                    backInfo();
                }
            }
        });
        // Same pattern as btn1 with n set to 10, the highest value the style helpers recognise.
        btn10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit == true) {
                    if (selectCount == 0){
                        clearBtnInfo(0);
                        setBtnInfo(10);
                        selectCount = 10;
                    } else {
                        clearBtnInfo(selectCount);
                        if (selectCount != 10){
                            setBtnInfo(10);
                            selectCount = 10;
                        } else {
                            selectCount = 0;
                        }
                    }
                    backInfo();
                }
            }
        });
    }

    //清空指定的按钮信息
    public void clearBtnInfo(int select){
        // Gives one button the unchosen look, gray text on testbbbb; any value outside 0 to 10
        // matches no branch and changes nothing.
        if (select == 0){
            btn0.setTextColor(getResources().getColor(R.color.colorGray));
            btn0.setBackgroundResource(R.drawable.testbbbb);
        }else if (select == 1){
            btn1.setTextColor(getResources().getColor(R.color.colorGray));
            btn1.setBackgroundResource(R.drawable.testbbbb);
        } else if (select == 2){
            btn2.setTextColor(getResources().getColor(R.color.colorGray));
            btn2.setBackgroundResource(R.drawable.testbbbb);
        } else if (select == 3){
            btn3.setTextColor(getResources().getColor(R.color.colorGray));
            btn3.setBackgroundResource(R.drawable.testbbbb);
        } else if (select == 4){
            btn4.setTextColor(getResources().getColor(R.color.colorGray));
            btn4.setBackgroundResource(R.drawable.testbbbb);
        } else if (select == 5){
            btn5.setTextColor(getResources().getColor(R.color.colorGray));
            btn5.setBackgroundResource(R.drawable.testbbbb);
        } else if (select == 6){
            btn6.setTextColor(getResources().getColor(R.color.colorGray));
            btn6.setBackgroundResource(R.drawable.testbbbb);
        } else if (select == 7){
            btn7.setTextColor(getResources().getColor(R.color.colorGray));
            btn7.setBackgroundResource(R.drawable.testbbbb);
        } else if (select == 8){
            btn8.setTextColor(getResources().getColor(R.color.colorGray));
            btn8.setBackgroundResource(R.drawable.testbbbb);
        } else if (select == 9){
            btn9.setTextColor(getResources().getColor(R.color.colorGray));
            btn9.setBackgroundResource(R.drawable.testbbbb);
        } else if (select == 10){
            btn10.setTextColor(getResources().getColor(R.color.colorGray));
            btn10.setBackgroundResource(R.drawable.testbbbb);
        }
    }

    //设置指定的按钮信息
    public void setBtnInfo(int select){
        // Gives one button the chosen look, white text on testaaaa. Callers unstyle the previous
        // button first so that only one button looks chosen. Values outside 0 to 10 change
        // nothing.
        if (select == 0){
            btn0.setTextColor(getResources().getColor(R.color.colorWhite));
            btn0.setBackgroundResource(R.drawable.testaaaa);
        }else if (select == 1){
            btn1.setTextColor(getResources().getColor(R.color.colorWhite));
            btn1.setBackgroundResource(R.drawable.testaaaa);
        } else if (select == 2){
            btn2.setTextColor(getResources().getColor(R.color.colorWhite));
            btn2.setBackgroundResource(R.drawable.testaaaa);
        } else if (select == 3){
            btn3.setTextColor(getResources().getColor(R.color.colorWhite));
            btn3.setBackgroundResource(R.drawable.testaaaa);
        } else if (select == 4){
            btn4.setTextColor(getResources().getColor(R.color.colorWhite));
            btn4.setBackgroundResource(R.drawable.testaaaa);
        } else if (select == 5){
            btn5.setTextColor(getResources().getColor(R.color.colorWhite));
            btn5.setBackgroundResource(R.drawable.testaaaa);
        } else if (select == 6){
            btn6.setTextColor(getResources().getColor(R.color.colorWhite));
            btn6.setBackgroundResource(R.drawable.testaaaa);
        } else if (select == 7){
            btn7.setTextColor(getResources().getColor(R.color.colorWhite));
            btn7.setBackgroundResource(R.drawable.testaaaa);
        } else if (select == 8){
            btn8.setTextColor(getResources().getColor(R.color.colorWhite));
            btn8.setBackgroundResource(R.drawable.testaaaa);
        } else if (select == 9){
            btn9.setTextColor(getResources().getColor(R.color.colorWhite));
            btn9.setBackgroundResource(R.drawable.testaaaa);
        } else if (select == 10){
            btn10.setTextColor(getResources().getColor(R.color.colorWhite));
            btn10.setBackgroundResource(R.drawable.testaaaa);
        }
    }


    //回传数据
    public void backInfo(){
        // Any exception raised in here, including a failed cast when object is not a
        // CallBackAnyDelegate, is caught and dropped, so the tap still updates the display.
        try {
            // No map is built and nothing is sent while no receiver is assigned.
            if (object != null) {
                //回传数据
                HashMap map = new HashMap();
                // The receiver gets three keys: type set to "number", tag holding whatever getTag
                // returns (null if no tag was set), and count holding the current selectCount.
                map.put("type", "number");
                map.put("tag", getTag());
                map.put("count", selectCount);

                ((CallBackAnyDelegate)object).callBackAnyAction(map);
            }
        } catch (Exception ex){
        }
    }
}

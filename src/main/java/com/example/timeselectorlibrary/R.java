package com.example.timeselectorlibrary;

public final class R {
    public static final class anim {
        public static final int slide_in_bottom = 0x7f05003b;
        public static final int slide_out_bottom = 0x7f05003c;
    }
    public static final class attr {
        /**  内部文字大小  */
        public static final int textSize = 0x7f010118;
        /**  内部文字的对齐方式  */
        public static final int gravity = 0x7f010284;
        /**  未选中 字体颜色  */
        public static final int textColorOut = 0x7f010285;
        /**  选中 字体颜色  */
        public static final int textColorCenter = 0x7f010286;
        /**  分割线的 颜色  */
        public static final int dividerColor = 0x7f010287;
    }
    public static final class bool {
        public static final int pickerview_customTextSize = 0x7f0d0005;
    }
    public static final class color {
        public static final int bgColor_overlay = 0x7f0c0014;
        public static final int pickerview_bg_topbar = 0x7f0c00b3;
        public static final int pickerview_timebtn_nor = 0x7f0c00b4;
        public static final int pickerview_timebtn_pre = 0x7f0c00b5;
        public static final int pickerview_topbar_title = 0x7f0c00b6;
        public static final int pickerview_wheelview_textcolor_center = 0x7f0c00b7;
        public static final int pickerview_wheelview_textcolor_divider = 0x7f0c00b8;
        public static final int pickerview_wheelview_textcolor_out = 0x7f0c00b9;
    }
    public static final class dimen {
        public static final int pickerview_textsize = 0x7f0a00a5;
        public static final int pickerview_topbar_btn_textsize = 0x7f0a00a6;
        public static final int pickerview_topbar_height = 0x7f0a00a7;
        public static final int pickerview_topbar_paddingleft = 0x7f0a00a8;
        public static final int pickerview_topbar_paddingright = 0x7f0a00a9;
        public static final int pickerview_topbar_title_textsize = 0x7f0a00aa;
    }
    public static final class drawable {
        public static final int selector_pickerview_btn = 0x7f02036a;
    }
    public static final class id {
        public static final int btnCancel = 0x7f1004fa;
        public static final int btnSubmit = 0x7f1004fb;
        public static final int center = 0x7f10006d;
        public static final int content_container = 0x7f10069c;
        public static final int day = 0x7f10072d;
        public static final int hour = 0x7f10072e;
        public static final int left = 0x7f10005a;
        public static final int min = 0x7f10072f;
        public static final int month = 0x7f100422;
        public static final int mytimepicker = 0x7f10072c;
        public static final int options1 = 0x7f100770;
        public static final int options2 = 0x7f100771;
        public static final int options3 = 0x7f100772;
        public static final int optionspicker = 0x7f10076f;
        public static final int outmost_container = 0x7f10069b;
        public static final int right = 0x7f10005b;
        public static final int tvTitle = 0x7f10061a;
        public static final int year = 0x7f100425;
    }
    public static final class integer {
        public static final int animation_default_duration = 0x7f0e0003;
    }
    public static final class layout {
        public static final int include_pickerview_topbar = 0x7f0401c5;
        public static final int layout_basepickerview = 0x7f040231;
        public static final int my_pickerview_time = 0x7f040279;
        public static final int pickerview_options = 0x7f040299;
    }
    public static final class string {
        public static final int app_name = 0x7f090059;
        /**  取消  */
        public static final int pickerview_cancel = 0x7f0901a3;
        /**  日  */
        public static final int pickerview_day = 0x7f0901a4;
        /**  时  */
        public static final int pickerview_hours = 0x7f0901a5;
        /**  分  */
        public static final int pickerview_minutes = 0x7f0901a6;
        /**  月  */
        public static final int pickerview_month = 0x7f0901a7;
        /**  秒  */
        public static final int pickerview_seconds = 0x7f0901a8;
        /**  确定  */
        public static final int pickerview_submit = 0x7f0901a9;
        /**  年  */
        public static final int pickerview_year = 0x7f0901aa;
    }
    public static final class styleable {
        /** 
         <p>包括下列特性（attributes）：</p>
         <ul>
         <li>textSize 内部文字大小</li>
         <li>gravity 内部文字的对齐方式</li>
         <li>textColorOut 未选中 字体颜色</li>
         <li>textColorCenter  选中 字体颜色</li>
         <li>dividerColor  分割线的 颜色</li>
         </ul>
         @see #wheelview_textSize
         @see #wheelview_gravity
         @see #wheelview_textColorOut
         @see #wheelview_textColorCenter
         @see #wheelview_dividerColor
         */
        public static final int[] wheelview = {
            0x7f010118, 0x7f010284, 0x7f010285, 0x7f010286,
            0x7f010287
        };
        public static final int wheelview_textSize = 0;
        public static final int wheelview_gravity = 1;
        public static final int wheelview_textColorOut = 2;
        public static final int wheelview_textColorCenter = 3;
        public static final int wheelview_dividerColor = 4;
    };
}

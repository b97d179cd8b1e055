/*
 * Maps a series index to a chart color resource or to a pie-slice touch background drawable, so
 * that item i gets the same slot in both. Indices 0 through 11 each get their own entry, and every
 * other value, negatives included, falls back to a shared default.
 */
package com.nornemex.app.BussinessLayer;

import com.nornemex.app.R;

public class ColorBusiness {

    /**
     * Returns an R.color id, not a resolved color; callers must resolve it through resources, and
     * indices beyond 11 all share relportOrange.
     */
    public static int getChartLineColorBy(int i){
        int colorID = R.color.relportOrange;
        if(i==0) {
            colorID = R.color.relportGreen;
        }
        else if(i==1) {
            colorID = R.color.relportPurple;
        }
        else if(i==2) {
            colorID = R.color.relportDeepBlue;
        }
        else if(i==3) {
            colorID = R.color.relportBlackBlue;
        }
        else if(i==4) {
            colorID = R.color.relportLigthOrange;
        }
        else if(i==5) {
            colorID = R.color.relportSeaBlue;
        }
        else if(i==6) {
            colorID = R.color.relportLigthGreen;
        }
        else if(i==7) {
            colorID = R.color.relportYellow;
        }
        else if(i==8) {
            colorID = R.color.relportGrassGreen;
        }
        else if(i==9) {
            colorID = R.color.relportDungYellow;
        }
        else if(i==10) {
            colorID = R.color.relportSkyBlue;
        }
        else if(i==11) {
            colorID = R.color.relportZhenYellow;
        }
        return  colorID;
    }

    /**
     * Index i picks report_pie_touch_(i+1), so 0 gives touch_1; out-of-range indices get
     * report_pie_touch_13.
     */
    public static int getPieTouchBackBy(int i){
        int colorID = R.drawable.report_pie_touch_13;
        if(i==0) {
            colorID = R.drawable.report_pie_touch_1;
        }
        else if(i==1) {
            colorID = R.drawable.report_pie_touch_2;
        }
        else if(i==2) {
            colorID = R.drawable.report_pie_touch_3;
        }
        else if(i==3) {
            colorID = R.drawable.report_pie_touch_4;
        }
        else if(i==4) {
            colorID = R.drawable.report_pie_touch_5;
        }
        else if(i==5) {
            colorID = R.drawable.report_pie_touch_6;
        }
        else if(i==6) {
            colorID = R.drawable.report_pie_touch_7;
        }
        else if(i==7) {
            colorID = R.drawable.report_pie_touch_8;
        }
        else if(i==8) {
            colorID = R.drawable.report_pie_touch_9;
        }
        else if(i==9) {
            colorID = R.drawable.report_pie_touch_10;
        }
        else if(i==10) {
            colorID = R.drawable.report_pie_touch_11;
        }
        else if(i==11) {
            colorID = R.drawable.report_pie_touch_12;
        }
        return  colorID;
    }
}

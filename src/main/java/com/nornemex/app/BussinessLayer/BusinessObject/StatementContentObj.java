/*
 * Holds the state of a statement report screen in public fields: date parts, sales figures, chart
 * data lists, maxima for scaling, selection indices and titles. The two nested enums pick between
 * main and subsidiary views and between three list kinds; each list kind has a matching ArrayList
 * field. The lists are declared without an element type, so each read needs a cast.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class StatementContentObj implements Serializable {

    public enum MainOrSubsidiary {
        Main,
        Subsidiary
    }

    public enum ChangeType {
        Completion,
        TheFirst20,
        Province
    }

    public String typeStr = "back";
    public boolean isDownloadInfo = false;
    public boolean thirdScrollViewHidden = true;
    public boolean backBtnHidden = true;
    /**
     * Starts as Completion with type Main, so a new instance uses those two choices until they are
     * changed.
     */
    public StatementContentObj.ChangeType cellType = StatementContentObj.ChangeType.Completion;
    public StatementContentObj.MainOrSubsidiary type = MainOrSubsidiary.Main;

    public String monthStr = "";
    public int year = 0;
    public int month = 0;
    public int day = 0;

    /**
     * Starts as "--" while the sales fields start as "0", so an unfilled rate reads differently
     * from a zero amount.
     */
    public String finish_rate = "--";
    public String key = "";
    public String title = "";
    public ArrayList province = new ArrayList();
    public ArrayList region = new ArrayList();
    public String sales_amount = "0";
    public String today_sales = "0";
    public String store_num = "0";
    public ArrayList target = new ArrayList();
    public ArrayList week_sale = new ArrayList();
    /**
     * All three maxima start at 10 rather than 0.
     */
    public double provinceMax = 10d;
    public double regionMax = 10d;
    public double weekSaleAndTargetMax = 10d;

    public int selectIndex = 0;


    public String selectTitleFirst = "";
    public String selectTitleSecond = "";

    public ArrayList CompletionArray = new ArrayList();
    public ArrayList TheFirst20Array = new ArrayList();
    public ArrayList ProvinceArray = new ArrayList();

    public ArrayList regionStoreArray = new ArrayList();

    public boolean isFirst = true;
    public String contentTitle = "";

    public String total = "";
    public String tenant_id = "";
    public String id = "";

    /**
     * Both touch tags start at -1, a value no zero-based index can take.
     */
    public int progressTouchTag = -1;
    public int chartTouchTag = -1;

    public boolean hasReportInfo = false;
    /**
     * Java serialization of this object also writes deObj and selectChangeTypeObj, so their
     * classes must be serializable for it to succeed.
     */
    public DetailedInfoObj deObj = new DetailedInfoObj();

    public String dateStr = "";
    public String storeCount = "";
    public String completionRate = "";

    public boolean didReginBool = false;


    public int SummaryORRankingAndDetailed = 0;

    public ArrayList changeTypeArray = new ArrayList();
    public ChangeTypeObj selectChangeTypeObj = new ChangeTypeObj();


    public StatementContentObj() {
    }

}

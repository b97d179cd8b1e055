/*
 * Holds one option in public String fields plus a matching set of temp fields that act as a single
 * undo slot: copySelf saves the seven live fields and backSelf writes them back. A second copySelf
 * overwrites the earlier snapshot.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class OptionObj  implements Serializable {
    public String title = "";
    public String score = "0";
    public String assessment_id = "";
    public String category_id = "";
    public String item_id = "";
    public String option_id = "";
    public String status = "ACTIVE";

    // 以下替换使用
    public String temptitle = "";
    public String tempscore = "0";
    public String tempsassessment_id = "";
    public String tempcategory_id = "";
    public String tempitem_id = "";
    public String tempsoption_id = "";
    public String tempstauts = "";


    public void copySelf(){
        this.temptitle = this.title ;
        this.tempscore =  this.score ;
        this.tempsassessment_id = this.assessment_id ;
        this.tempcategory_id = this.category_id;
        this.tempitem_id = this.item_id;
        this.tempsoption_id =  this.option_id;
        this.tempstauts =  this.status ;
    }

    /**
     * Called before any copySelf, this resets title to "", score to "0" and status to "", not
     * "ACTIVE".
     */
    public void backSelf(){
        this.title = this.temptitle  ;
        this.score =   this.tempscore ;
        this.assessment_id = this.tempsassessment_id ;
        this.category_id = this.tempcategory_id;
        this.item_id = this.tempitem_id;
        this.option_id =  this.tempsoption_id;
        this.status =   this.tempstauts ;
    }
}

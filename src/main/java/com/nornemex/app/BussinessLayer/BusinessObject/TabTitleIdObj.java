package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Title of one stage tab of a new-store project with the ids of its stage.
 */
public class TabTitleIdObj implements Serializable {
    /**
     * All three start as "", so a tab built from partial data never holds a null id or title.
     */
    private String setup_id = "";
    private String stage_id = "";
    private String stage_title = "";

    public String getSetup_id() {
        return setup_id;
    }

    public void setSetup_id(String setup_id) {
        this.setup_id = setup_id;
    }

    public String getStage_id() {
        return stage_id;
    }

    public void setStage_id(String stage_id) {
        this.stage_id = stage_id;
    }

    public String getStage_title() {
        return stage_title;
    }

    public void setStage_title(String stage_title) {
        this.stage_title = stage_title;
    }
}

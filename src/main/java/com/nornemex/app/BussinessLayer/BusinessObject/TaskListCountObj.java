/*
 * Carries four counts for a task list (wip, await, done and canceled), each held as a String, so
 * callers must parse them before doing arithmetic. No field has a default, so each stays null
 * until its setter is called.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

public class TaskListCountObj {
    //wip
    private String wipCount;
    //await待邀请
    private String awaitCount;
    //完成
    private String doneCount;
    //取消
    private String canceledCount;

    public String getWipCount() {
        return wipCount;
    }

    public void setWipCount(String wipCount) {
        this.wipCount = wipCount;
    }

    public String getAwaitCount() {
        return awaitCount;
    }

    public void setAwaitCount(String awaitCount) {
        this.awaitCount = awaitCount;
    }

    public String getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(String doneCount) {
        this.doneCount = doneCount;
    }

    public String getCanceledCount() {
        return canceledCount;
    }

    public void setCanceledCount(String canceledCount) {
        this.canceledCount = canceledCount;
    }
}

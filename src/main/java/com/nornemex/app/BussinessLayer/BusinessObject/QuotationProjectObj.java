/*
 * Holds one quotation line as four strings, each defaulting to "" and passed through the accessors
 * unchanged, with no validation.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * 报价条目实体类 quotation_project_item
 */
public class QuotationProjectObj implements Serializable {
    private String quotation_item = ""; // Work Item
    /**
     * Also a string, so leading zeros or letters in a quotation number are kept.
     */
    private String quotation_number = ""; // Quotation Number
    private String quotation_comments = ""; // Work item comments
    /**
     * The amount is text, not a number, so totals require parsing and an unset amount is "" rather
     * than 0.
     */
    private String quotation_amount = ""; // amount

    public String getQuotation_item() {
        return quotation_item;
    }

    public void setQuotation_item(String quotation_item) {
        this.quotation_item = quotation_item;
    }

    public String getQuotation_number() {
        return quotation_number;
    }

    public void setQuotation_number(String quotation_number) {
        this.quotation_number = quotation_number;
    }

    public String getQuotation_comments() {
        return quotation_comments;
    }

    public void setQuotation_comments(String quotation_comments) {
        this.quotation_comments = quotation_comments;
    }

    public String getQuotation_amount() {
        return quotation_amount;
    }

    public void setQuotation_amount(String quotation_amount) {
        this.quotation_amount = quotation_amount;
    }
}

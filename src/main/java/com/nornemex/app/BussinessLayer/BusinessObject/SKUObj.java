/*
 * Serializable row for an SKU list: product id and name, SKU id and name, unit name, and two
 * boolean flags. The String fields start empty. select and noEdit are primitive booleans, so each
 * starts false until its setter changes it.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * An SKU offered in the SKU picker (parsed by fastjson); select marks a chosen one, noEdit one
 * that may not be changed.
 */
public class SKUObj implements Serializable {
    private String product_id = "";
    private String product_name = "";
    private String sku_id = "";
    private String sku_name = "";
    private String unit_name = "";
    /**
     * Nothing in this class links select to noEdit. A row can be both selected and marked noEdit,
     * so callers must enforce any rule between the two.
     */
    private boolean select;
    private boolean noEdit;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isNoEdit() {
        return noEdit;
    }

    public void setNoEdit(boolean noEdit) {
        this.noEdit = noEdit;
    }
}

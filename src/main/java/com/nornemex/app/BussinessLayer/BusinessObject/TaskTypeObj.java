/*
 * Holds one task type as three string properties with plain getters and setters, and implements
 * Serializable so it can go through Java serialization.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A task type offered in the type picker: its code, name and description.
 */
public class TaskTypeObj implements Serializable {
    /**
     * Each field starts as "", so unset values read back empty rather than null; the setters do
     * not check their argument.
     */
    private String type = "";
    private String typeName = "";
    private String typeIntroduce = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeIntroduce() {
        return typeIntroduce;
    }

    public void setTypeIntroduce(String typeIntroduce) {
        this.typeIntroduce = typeIntroduce;
    }
}

/*
 * Extends rms_inspection_photo with display state: a PhotoType that starts as Normal, an
 * imageViewPath that starts empty and an isOld flag that starts false.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_photo;

/**
 * BO 扩展rms_inspection_photo
 */

public class RmsInspectionPhoto extends rms_inspection_photo {
    public enum PhotoType {
        Normal,     //正常图
        Click       //点击显示加号图
    }

    public PhotoType type = PhotoType.Normal;
    public String imageViewPath = "";
    public boolean isOld = false;
}

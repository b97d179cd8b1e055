/*
 * Adds an isSelected flag, false by default, to people_email.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.people_email;

/**
 * 联系人里特定对象里的自定义(people)
 */
public class CustomPeopleEmail extends people_email {
    public boolean isSelected = false;

    public CustomPeopleEmail() {
    }
}

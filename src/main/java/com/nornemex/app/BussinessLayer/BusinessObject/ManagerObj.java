/*
 * Pairs a manager's people record with that person's etms_user_ou record. Both fields start as
 * fresh empty instances, so the getters return non-null objects until a setter is handed null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.people;

import java.io.Serializable;

public class ManagerObj implements Serializable{

    private etms_user_ou user_ou=new etms_user_ou();//经理人的员工表
    private people people=new people();//经理人

    public etms_user_ou getUser_ou() {
        return user_ou;
    }

    public void setUser_ou(etms_user_ou user_ou) {
        this.user_ou = user_ou;
    }

    public people getPeople() {
        return people;
    }

    public void setPeople(people people) {
        this.people = people;
    }
}

/*
 * Bundles the records that describe one member (users, etms_user_ou, etms_ou, people,
 * etms_favorite) with list-selection state and two email lists. Every reference field except
 * letter starts as an empty instance or an empty list, so callers can read nested values without
 * null checks. letter stays null until it is set. The public fields and the getters reach the same
 * objects, so a change made through either one is seen by both.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_favorite;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.etms_staff;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.io.Serializable;
import java.util.ArrayList;

public class MembersObj implements Serializable {
    public users user=new users();
    public etms_user_ou user_ou=new etms_user_ou();
    public etms_ou ou=new etms_ou();
    public people people=new people();
    /**
     * Selection flag, read by isSelect() and written by setSelect(); it is false until set.
     */
    public boolean isSelect=false;
    public etms_favorite favorite=new etms_favorite();
    /**
     * Both email lists hold Object elements, so callers must cast whatever they take out of them.
     */
    public ArrayList<Object> emailArray=new ArrayList<>();
    public ArrayList<Object> emailSelectArray=new ArrayList<>();
    public boolean isLastAdd=false;

    /**
     * Unlike the other reference fields, letter has no initializer, so getLetter() returns null on
     * a fresh instance.
     */
    private String letter;

    public users getUser() {
        return user;
    }

    public void setUser(users user) {
        this.user = user;
    }

    /**
     * Returns the user_ou field, typed as etms_user_ou rather than etms_staff.
     */
    public etms_user_ou getStaff() {
        return user_ou;
    }

    public void setStaff(etms_staff staff) {
        this.user_ou = user_ou;
    }

    public etms_ou getOu() {
        return ou;
    }

    public void setOu(etms_ou ou) {
        this.ou = ou;
    }

    public people getPeople() {
        return people;
    }

    public void setPeople(people people) {
        this.people = people;
    }
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public etms_favorite getFavorite() {
        return favorite;
    }

    public void setFavorite(etms_favorite favorite) {
        this.favorite = favorite;
    }

    public ArrayList<Object> getEmailArray() {
        return emailArray;
    }

    public void setEmailArray(ArrayList<Object> emailArray) {
        this.emailArray = emailArray;
    }

    public ArrayList<Object> getEmailSelectArray() {
        return emailSelectArray;
    }

    public void setEmailSelectArray(ArrayList<Object> emailSelectArray) {
        this.emailSelectArray = emailSelectArray;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}

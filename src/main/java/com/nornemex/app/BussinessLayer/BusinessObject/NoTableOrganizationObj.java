/*
 * Holds one organization level: its current etms_ou plus lists of departments, employees and
 * custom people. Every field starts as an empty list or an empty record, so no field of a fresh
 * instance is null. The getters return the live lists, so callers can add to them in place, while
 * the setters replace the whole reference.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;

import java.io.Serializable;
import java.util.ArrayList;

public class NoTableOrganizationObj implements Serializable {

    private ArrayList<DepartNameObj> depArray=new ArrayList<>();
    private ArrayList<EmployeesObj> peopleArray=new ArrayList<>();
    private ArrayList<CustomPeopleObj> personArray=new ArrayList<>();
    private etms_ou currentOu=new etms_ou();

    public ArrayList<DepartNameObj> getDepArray() {
        return depArray;
    }

    public void setDepArray(ArrayList<DepartNameObj> depArray) {
        this.depArray = depArray;
    }

    public ArrayList<EmployeesObj> getPeopleArray() {
        return peopleArray;
    }

    public void setPeopleArray(ArrayList<EmployeesObj> peopleArray) {
        this.peopleArray = peopleArray;
    }

    public etms_ou getCurrentOu() {
        return currentOu;
    }

    public void setCurrentOu(etms_ou currentOu) {
        this.currentOu = currentOu;
    }

    public ArrayList<CustomPeopleObj> getPersonArray() {
        return personArray;
    }

    public void setPersonArray(ArrayList<CustomPeopleObj> personArray) {
        this.personArray = personArray;
    }
}

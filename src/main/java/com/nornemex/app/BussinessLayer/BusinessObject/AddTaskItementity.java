package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.todo_assignment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Both fields are stored as given, so a null kind or list passes straight through to readers.
 */
public class AddTaskItementity implements Serializable {

    public dictionary kind;
    public ArrayList<todo_assignment> assignmentArray;

    public AddTaskItementity(dictionary kind, ArrayList<todo_assignment> assignmentArray) {
        this.kind = kind;
        this.assignmentArray = assignmentArray;
    }
}

package com.nornemex.app.Tools.Utils;

import com.nornemex.app.BussinessLayer.EntityObject.todo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TaskUtils {
    public static ArrayList<todo> getDeleteData(ArrayList<todo> list, String current, String nextDate) {
        ArrayList<todo> arrayList = new ArrayList<>();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < list.size(); i++) {
                todo todo = list.get(i);
                String date = todo.duedate;
                // Empty or "null" due dates are skipped. A null duedate throws, and the outer
                // catch then ends the scan early.
                if (date.equals("") || date.equals("null")) {
                    continue;
                } else {
                    try {
                        long beforeDate = sdf.parse(current).getTime();
                        long afterDate = sdf.parse(nextDate).getTime();
                        long currentDate = sdf.parse(date).getTime();
                        if (beforeDate <= currentDate && currentDate < afterDate) {
                            arrayList.add(todo);
                        }
                    } catch (ParseException ex) {
                        long afterDate = sdf.parse(nextDate).getTime();
                        long currentDate = sdf.parse(date).getTime();
                        if (currentDate < afterDate) {
                            arrayList.add(todo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}

/*
 * Orders store entries by their index letter: letter entries first, sorted with String.compareTo,
 * then all other entries, and "@" entries last.
 */
package com.nornemex.app.Tools.Utils;

import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;

import java.util.Comparator;

public class StoreListSort implements Comparator<ManageStoreObj> {
    @Override
    public int compare(ManageStoreObj lhs, ManageStoreObj rhs) {
        int flag = 1;
        if (lhs.getLetter().equals("@") || rhs.getLetter().equals("@")) {
            // Returns 1 if only lhs is "@", -1 if only rhs is "@", and 0 when both are "@".
            flag = lhs.getLetter().equals("@") ? (rhs.getLetter().equals("@") ? 0 : 1) : -1;
        } else {
            // The range A-z also matches [ \ ] ^ _ and backtick. Letter entries come before
            // non-letters. Two non-letters compare as equal.
            if (lhs.getLetter().matches("[A-z]+")) {
                if (rhs.getLetter().matches("[A-z]+")) {
                    flag = lhs.getLetter().compareTo(rhs.getLetter());
                } else {
                    flag = -1;
                }
            } else if (!rhs.getLetter().matches("[A-z]+")) {
                flag = 0;
            }
        }
        return flag;
    }
}

/*
 * Declares a callback that receives the index of the selected item.
 */
package com.example.timeselectorlibrary.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

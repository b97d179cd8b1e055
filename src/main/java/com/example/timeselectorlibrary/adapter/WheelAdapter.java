/*
 * Supplies wheel items by index: the item count, the item at a position, and a reverse lookup from
 * item to index.
 */
package com.example.timeselectorlibrary.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}

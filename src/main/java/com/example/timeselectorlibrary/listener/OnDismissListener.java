/*
 * Declares a callback that receives an arbitrary object on dismissal.
 */
package com.example.timeselectorlibrary.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}

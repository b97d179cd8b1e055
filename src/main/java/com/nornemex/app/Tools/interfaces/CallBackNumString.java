package com.nornemex.app.Tools.interfaces;

/**
 * Hands two strings (e.g. the counts of two lists) back to the caller.
 */
public interface CallBackNumString {
    /**
     * Both values arrive as strings, so counts must be parsed before any arithmetic.
     */
    void callBackStringAction(String num1, String num2);
}

/*
 * Callback that FloatMenu calls when its floating view is clicked.
 */
package com.android.newstr.util;

public interface FloatListen {
    void onclick();
}

package com.android.newstr.config;

/**
 * The full-screen video listener that positions register: the callbacks of EssFullListener.
 */
public class FullListener extends EssFullListener {
}

/*
 * Enumerates what a click on an ad does, with each constant carrying an integer code in value,
 * coded 0 to 4 in declaration order, which ALL repeats.
 */
package com.elvovia.ad.internal.ad;

// This is different from `BeaconType`.
public enum ClickActionType {
    REDIRECT_IN_BROWSER(0),
    REDIRECT_IN_WEBVIEW(1),
    BEACON(2),
    REDIRECT_TO_APP(3),
    NONE(4),
    ;

    public final int value;

    ClickActionType(int value) {
        this.value = value;
    }

    public static final ClickActionType[] ALL = new ClickActionType[]{
            REDIRECT_IN_BROWSER, REDIRECT_IN_WEBVIEW,
            BEACON, REDIRECT_TO_APP, NONE,
    };
}

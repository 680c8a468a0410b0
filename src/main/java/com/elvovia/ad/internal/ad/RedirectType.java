/*
 * Enumerates the two redirect targets, coded 0 and 1, matching the codes of the same-named
 * ClickActionType constants.
 */
package com.elvovia.ad.internal.ad;

public enum RedirectType {
    REDIRECT_IN_BROWSER(0),
    REDIRECT_IN_WEBVIEW(1),
    ;

    public final int value;

    RedirectType(int value) {
        this.value = value;
    }

    public static final RedirectType[] ALL = new RedirectType[]{
            REDIRECT_IN_BROWSER, REDIRECT_IN_WEBVIEW,
    };
}

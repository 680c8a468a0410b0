/*
 * Enumerates verification reasons, coded 1 to 8 in declaration order from definedByJavaScript to
 * other, and ALL lists all eight in that order.
 */
package com.elvovia.ad.internal.ad.third_party;

public enum VerificationReason {
    definedByJavaScript(1),
    unspecified(2),
    loaded(3),
    beginToRender(4),
    onePixel(5),
    viewable(6),
    audible(7),
    other(8),
    ;

    public final int value;

    VerificationReason(int value) {
        this.value = value;
    }

    public static final VerificationReason[] ALL = new VerificationReason[] {
            definedByJavaScript, unspecified, loaded, beginToRender, onePixel, viewable, audible, other,
    };
}

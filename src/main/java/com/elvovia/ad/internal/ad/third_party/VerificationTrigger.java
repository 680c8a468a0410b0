/*
 * Enumerates when verification runs, with OnLoad coded 0 and Impression coded 1, and ALL keeps
 * that order.
 */
package com.elvovia.ad.internal.ad.third_party;

public enum VerificationTrigger {
    OnLoad(0),
    Impression(1),
    ;

    public final int value;

    VerificationTrigger(int value) {
        this.value = value;
    }

    public static final VerificationTrigger[] ALL = new VerificationTrigger[]{
            OnLoad, Impression,
    };
}

/*
 * Enumerates verification errors, and verificationNotExecuted, coded 1, is the only constant and
 * the only entry in ALL.
 */
package com.elvovia.ad.internal.ad.third_party;

public enum VerificationError {
    verificationNotExecuted(1),
    ;

    public final int value;

    VerificationError(int value) {
        this.value = value;
    }

    public static final VerificationError[] ALL = new VerificationError[] {
            verificationNotExecuted,
    };
}

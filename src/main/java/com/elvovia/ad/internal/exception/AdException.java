/*
 * The message is the code's toString, a colon and the number, so value 7 reads "<code>: 7", and
 * both parts also stay readable as fields.
 */
package com.elvovia.ad.internal.exception;

import com.elvovia.ad.internal.AdErrorCode;

/**
 * Thrown with an error code and the value that caused it, such as an unknown enum code.
 */
public class AdException extends Exception {
    public final AdErrorCode code;
    public final int value;

    public AdException(AdErrorCode code, int value) {
        super(code + ": " + value);
        this.code = code;
        this.value = value;
    }
}

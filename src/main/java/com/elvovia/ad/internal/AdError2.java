/*
 * Errors nest through innerError, so one error can wrap the one that led to it, and toString
 * prints the whole chain by recursing into the inner error; absent parts print as null.
 */
package com.elvovia.ad.internal;

/**
 * An error code with an optional message, the exception that caused it and the error it wraps.
 */
public class AdError2 {
    public final AdErrorCode code;
    public final String message;
    public final Throwable cause;
    public final AdError2 innerError;

    public AdError2(AdErrorCode code, String message, Throwable cause, AdError2 innerError) {
        this.code = code;
        this.message = message;
        this.cause = cause;
        this.innerError = innerError;
    }

    @Override
    public String toString() {
        return "AdError2{" + code + ", " + message + ", " + cause + ", " + innerError + "}";
    }
}

/*
 * Enumerates three ways of measuring play time, coded 1 to 3 in declaration order, which ALL
 * repeats.
 */
package com.elvovia.ad.internal.ad.beacon;

public enum PlayTimeMode {
    ACCUMULATION(1),
    SUCCESSION(2),
    MOVIE_POSITION(3),
    ;

    public final int value;

    PlayTimeMode(int value) {
        this.value = value;
    }

    public static final PlayTimeMode[] ALL = new PlayTimeMode[]{
            ACCUMULATION,
            SUCCESSION,
            MOVIE_POSITION,
    };
}

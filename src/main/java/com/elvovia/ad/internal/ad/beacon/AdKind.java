/*
 * Enumerates two ad kinds, coded 1 and 2, with ALL listing them in declaration order.
 */
package com.elvovia.ad.internal.ad.beacon;

public enum AdKind {
    MOVIE(1),
    REAL(2),
    ;

    public final int value;

    AdKind(int value) {
        this.value = value;
    }

    public static final AdKind[] ALL = new AdKind[]{
            MOVIE, REAL,
    };
}

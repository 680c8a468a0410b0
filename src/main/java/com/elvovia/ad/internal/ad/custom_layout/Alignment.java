/*
 * Enumerates element alignments, coded 1 to 3 with CENTER first, and ALL keeps declaration order.
 */
package com.elvovia.ad.internal.ad.custom_layout;

public enum Alignment {
    CENTER(1),
    START(2),
    END(3),
    ;

    public final int value;

    Alignment(int value) {
        this.value = value;
    }

    public static final Alignment[] ALL = new Alignment[]{
            CENTER, START, END
    };
}

/*
 * Enumerates the kinds of element a custom layout can hold, coded 1 to 8 in declaration order, and
 * ALL lists every constant in that same order.
 */
package com.elvovia.ad.internal.ad.custom_layout;

public enum CustomElementType {
    TEXT(1),
    IMAGE(2),
    MOVIE(3),
    HTML(4),
    ANIMATED_IMAGE(5),
    PROGRESS_BAR(6),
    COUNT_CIRCLE(7),
    CAROUSEL(8),
    ;

    public final int value;

    CustomElementType(int value) {
        this.value = value;
    }

    public static final CustomElementType[] ALL = new CustomElementType[] {
            TEXT, IMAGE, MOVIE, HTML, ANIMATED_IMAGE, PROGRESS_BAR, COUNT_CIRCLE, CAROUSEL,
    };
}

/*
 * Enumerates the reasons a layout is closed, coded 0 to 3, so each code equals the constant's
 * ordinal.
 */
package com.elvovia.ad.internal.ad.custom_layout;

public enum CloseReason {
    MEDIA_CONTROLS(0),
    CLOSE_AD(1),
    NOT_VISIBLE(2),
    OTHER(3),
    ;

    public final int value;

    CloseReason(int value) {
        this.value = value;
    }

    public static final CloseReason[] ALL = new CloseReason[] {
            MEDIA_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER
    };
}

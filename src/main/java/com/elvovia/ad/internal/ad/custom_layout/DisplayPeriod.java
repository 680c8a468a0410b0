/*
 * Enumerates when a custom layout element is shown, coded 1 to 5, and the first three match the
 * codes of the same-named LegacyDisplayPeriod constants.
 */
package com.elvovia.ad.internal.ad.custom_layout;

public enum DisplayPeriod {
    ALL_TIME(1),
    AFTER_VIEW_THROUGH(2),
    BEFORE_VIEW_THROUGH(3),
    START_END(4),
    START_MS_TO_BEFORE_VIEW_THROUGH(5),
    ;

    public final int value;

    DisplayPeriod(int value) {
        this.value = value;
    }

    public static final DisplayPeriod[] ALL = new DisplayPeriod[]{
            ALL_TIME, AFTER_VIEW_THROUGH, BEFORE_VIEW_THROUGH, START_END,
            START_MS_TO_BEFORE_VIEW_THROUGH,
    };
}

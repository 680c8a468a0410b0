/*
 * Enumerates the older display periods, coded 0 to 3, and fromValue maps an integer code back to
 * its constant.
 */
package com.elvovia.ad.internal.ad.legacy_config;

import com.elvovia.ad.internal.AdErrorCode;
import com.elvovia.ad.internal.exception.AdException;

public enum LegacyDisplayPeriod {
    NONE(0),
    ALL_TIME(1),
    AFTER_VIEW_THROUGH(2),
    BEFORE_VIEW_THROUGH(3),
    ;

    public final int value;

    LegacyDisplayPeriod(int value) {
        this.value = value;
    }

    /**
     * Scans values() in declaration order for the matching code, so fromValue(2) returns
     * AFTER_VIEW_THROUGH, while any code outside 0 to 3, such as 5, throws an AdException that
     * carries that code.
     */
    public static LegacyDisplayPeriod fromValue(int value) throws AdException {
        for (LegacyDisplayPeriod p : LegacyDisplayPeriod.values()) {
            if (p.value == value) {
                return p;

            }
        }
        throw new AdException(AdErrorCode.ENUM_UNKNOWN_SHOW_BUTTON_TYPE, value);
    }

    public static final LegacyDisplayPeriod[] ALL = new LegacyDisplayPeriod[]{
            NONE, ALL_TIME, AFTER_VIEW_THROUGH, BEFORE_VIEW_THROUGH,
    };
}

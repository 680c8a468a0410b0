/*
 * Enumerates when an element is visible relative to its enabled state, coded 0 to 2 with ALWAYS as
 * 0.
 */
package com.elvovia.ad.internal.ad.custom_layout;

public enum EnabledVisibility {
    ALWAYS(0),
    ONLY_WHEN_ENABLED(1),
    ONLY_WHEN_DISABLED(2),
    ;

    public final int value;

    EnabledVisibility(int value) {
        this.value = value;
    }

    public static final EnabledVisibility[] ALL = new EnabledVisibility[] {
            ALWAYS, ONLY_WHEN_ENABLED, ONLY_WHEN_DISABLED
    };
}

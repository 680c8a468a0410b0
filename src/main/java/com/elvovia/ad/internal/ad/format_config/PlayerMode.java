/*
 * Enumerates two player modes, coded 0 and 1 with FIVE_DEFAULT_MODE first, and ALL keeps that
 * order.
 */
package com.elvovia.ad.internal.ad.format_config;

public enum PlayerMode {
    FIVE_DEFAULT_MODE(0),
    OM_COMPATIBLE_MODE(1),
    ;

    public final int value;

    PlayerMode(int value) {
        this.value = value;
    }

    public static final PlayerMode[] ALL = new PlayerMode[] {
            FIVE_DEFAULT_MODE,
            OM_COMPATIBLE_MODE,
    };
}

/*
 * Enumerates the replay options, coded 0 to 2: no replay, replay that sends a beacon, and replay
 * that does not.
 */
package com.elvovia.ad.internal.ad.format_config;

public enum ReplayMode {
    NONE(0),
    REPLAY_WITH_BEACON(1),
    REPLAY_WITHOUT_BEACON(2),
    ;

    public final int value;

    ReplayMode(int value) {
        this.value = value;
    }

    public static final ReplayMode[] ALL = new ReplayMode[]{
            NONE,
            REPLAY_WITH_BEACON,
            REPLAY_WITHOUT_BEACON,
    };
}

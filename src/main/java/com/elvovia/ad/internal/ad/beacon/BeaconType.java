/*
 * Enumerates the beacon event types, with each constant carrying an integer code in value and ALL
 * listing them in declaration order.
 */
package com.elvovia.ad.internal.ad.beacon;

public enum BeaconType {
    IMPRESSION(1),
    VIEW_THROUGH(2),
    REDIRECT(3),
    PLAY_TIME(4),
    QUESTIONNAIRE(5),
    /**
     * The codes are not contiguous, since 6, 12 and 13 are skipped, so value cannot be derived
     * from the ordinal: LOAD is the sixth constant but has code 7.
     */
    LOAD(7),
    CLOSE(8),
    PAUSE(9),
    RESUME(10),
    REPLAY(11),
    PROXY_SEND(14),
    ENTER_FULL_SCREEN(15),
    EXIT_FULL_SCREEN(16),
    SEEK(17),
    VIMP(18),
    OPEN_URL(19),
    READY(20),
    STALLED(21),
    RECOVERED(22),
    ;

    public final int value;

    BeaconType(int val) {
        this.value = val;
    }

    public static final BeaconType[] ALL = new BeaconType[]{
            IMPRESSION, VIEW_THROUGH, REDIRECT, PLAY_TIME,
            QUESTIONNAIRE, LOAD, CLOSE, PAUSE, RESUME, REPLAY,
            PROXY_SEND, ENTER_FULL_SCREEN, EXIT_FULL_SCREEN, SEEK,
            VIMP, OPEN_URL, READY, STALLED, RECOVERED,
    };
}

/*
 * Enumerates when an element is visible relative to playback, coded 0 to 2 with ALWAYS as 0.
 */
package com.elvovia.ad.internal.ad.custom_layout;

public enum PlaybackVisibility {
    ALWAYS(0),
    ONLY_WHEN_PLAYING(1),
    ONLY_WHEN_PAUSED(2),
    ;

    public final int value;

    PlaybackVisibility(int value) {
        this.value = value;
    }

    public static final PlaybackVisibility[] ALL = new PlaybackVisibility[] {
            ALWAYS, ONLY_WHEN_PLAYING, ONLY_WHEN_PAUSED
    };
}

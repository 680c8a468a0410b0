/*
 * Enumerates the older set of button actions, coded 0 to 4, which are the first five codes of
 * CustomButtonAction under the same names.
 */
package com.elvovia.ad.internal.ad.legacy_config;

public enum LegacyButtonAction {
    NONE(0),
    PAUSE_RESUME(1),
    REDIRECT(2),
    PLAY_IN_FULLSCREEN(3),
    TOGGLE_SOUND(4),
    ;

    public final int value;

    LegacyButtonAction(int value) {
        this.value = value;
    }

    public static final LegacyButtonAction[] ALL = new LegacyButtonAction[]{
            NONE, PAUSE_RESUME, REDIRECT, PLAY_IN_FULLSCREEN, TOGGLE_SOUND,
    };
}

/*
 * Enumerates the actions a custom layout button can take, coded 0 to 7 so that each code equals
 * the ordinal, and the first five share names and codes with LegacyButtonAction.
 */
package com.elvovia.ad.internal.ad.custom_layout;

public enum CustomButtonAction {
    NONE(0),
    PAUSE_RESUME(1),
    REDIRECT(2),
    PLAY_IN_FULLSCREEN(3),
    TOGGLE_SOUND(4),
    REPLAY(5),
    CLOSE(6),
    OPEN_URL(7),
    ;

    public final int value;

    CustomButtonAction(int value) {
        this.value = value;
    }

    public static final CustomButtonAction[] ALL = new CustomButtonAction[]{
            NONE, PAUSE_RESUME, REDIRECT, PLAY_IN_FULLSCREEN, TOGGLE_SOUND, REPLAY,
            CLOSE, OPEN_URL,
    };
}

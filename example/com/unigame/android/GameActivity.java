/*
 * Boots the ad stack from an activity. onCreate reads two JSON files, at paths relative to the
 * working directory, and passes them to SDKWrapper.init, then calls Manage.init, which takes its
 * strategy name from SDKWrapperConfig. Resume and pause are forwarded to Common.
 */
package com.unigame.android;

import android.app.Activity;
import android.os.Bundle;

import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapper;

import java.nio.file.Files;
import java.nio.file.Path;

/** The game's activity: hands its ad config to the ad wrapper, starts Manage, forwards resume and pause. */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            SDKWrapper.init(Files.readString(Path.of("example/ad_config.json")),
                    Files.readString(Path.of("example/positions.json")));
        } catch (Exception e) {
            // A missing or unreadable file fails activity creation with an unchecked exception, so
            // Manage.init never runs without config.
            throw new RuntimeException(e);
        }
        Manage.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Common.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.onActivityPause(this);
    }
}

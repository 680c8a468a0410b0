/*
 * Plays a scripted session on a Robolectric GameActivity. Each call into Manage is followed by
 * step, which advances the main looper's clock and prints only the show calls that SDKWrapper
 * recorded since the previous step. The seen field is what limits each report to new calls, so
 * steps must run in sequence. The test ends by printing show counts per position id and the
 * rewards JavaUnity received.
 */
package com.unigame.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.newstr.manage.Manage;
import com.android.nstrategysdk.R;
import com.garlara.sdkwrapper.SDKWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The game plays: each point, the reward, a banner and the exit icon; prints what the stand-ins showed. */
@RunWith(RobolectricTestRunner.class)
public class StrategyExample {
    /**
     * Index in SDKWrapper.getCalls() of the first call not yet reported.
     */
    private int seen = 0;

    private void step(String what, long playMs) {
        // Runs every main-looper task due within playMs, including Manage's goRunner ticks. The
        // 5000 ms start step therefore covers five ticks, at 1000, 2000, 3000, 4000 and 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(playMs));
        List<String> calls = SDKWrapper.getCalls();
        StringBuilder shown = new StringBuilder();
        for (String call : calls.subList(seen, calls.size())) {
            // Only calls that begin with "show" are reported; they are joined with commas.
            if (call.startsWith("show")) shown.append(shown.length() == 0 ? "" : ", ").append(call);
        }
        seen = calls.size();
        System.out.println(what + " -> " + (shown.length() == 0 ? "nothing shown" : shown));
    }

    @Test
    public void play() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("strategy: " + Manage.getStrategy().getClass().getSimpleName());
        step("start (preload)", 5000);
        Manage.checkNoAdDialog(1, "level_end");
        step("level point", 100);
        Manage.checkNoAdDialog(1, "level_end");
        step("level point again", 100);
        Manage.checkNoAdDialog(0, "shop_button");
        step("other click 0", 100);
        Manage.checkNoAdDialog(5, "bag_button");
        step("other click 5", 100);
        Manage.checkNoAdDialog(6, "map_button");
        step("other click 6 (loads ntd)", 100);
        Manage.checkNoAdDialog(6, "map_button");
        step("other click 6", 100);
        Manage.firstEnterAd(true);
        step("first enter", 100);
        Manage.showTimingTask();
        // A real 1.1-second sleep followed by 1000 ms of looper time, so both wall-clock and
        // looper time have passed before the timer point is checked.
        Thread.sleep(1100);
        step("timer point (after 1 s of play)", 1000);
        Manage.stopTimingTask();
        Manage.showReward("double_coins");
        step("reward", 100);
        Manage.showBannerAd(0, 0);
        step("banner", 100);
        Manage.showVivoIcon();
        step("icon (loads)", 100);
        Manage.showVivoIcon();
        step("icon", 100);
        Manage.showExitIcon(20, 20);
        // The exit icon is found by id in the decor view, and performClick runs its listener at
        // once on this thread.
        View icon = game.getWindow().getDecorView().findViewById(R.id.floating_icon);
        icon.performClick();
        step("exit icon clicked (exit dialog shown)", 100);
        // The keys are the position ids of the example config, one per ad type.
        System.out.println("show counts: rv " + SDKWrapper.getShowCount("p_rv") + ", infv " + SDKWrapper.getShowCount("p_infv")
                + ", OTHER_INFV " + SDKWrapper.getShowCount("p_oin") + ", ntd " + SDKWrapper.getShowCount("p_ntd")
                + ", bn " + SDKWrapper.getShowCount("p_bn") + ", icon " + SDKWrapper.getShowCount("p_icon"));
        System.out.println("reward results: " + JavaUnity.results);
    }
}

/*
 * Tests of the mi.two strategy, using its own config MI and positions POS. Before each test,
 * resetMi clears the static ListenerHelper.ntd2Place and starts again. shows keeps only the show
 * calls from the log. The covered behaviour is the staggered native preloads, rotation of level
 * and click natives, fv on its point and on the timer, reward reporting, and the banner2 native,
 * which shows once it has loaded only while it is still asked for.
 */
package com.android.newstr.strategy.mi.two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.newstr.StrategyTestBase;
import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The points of MiTwo through Manage. */
@RunWith(RobolectricTestRunner.class)
public class ManageMiTwoTest extends StrategyTestBase {
    /**
     * LV_INTERVAL, fvstrart, OTHER_INTERVAL and OTHER1_INTERVAL all point at p_zero, an enabled
     * position with no other fields, so points fired back to back are not held apart. The timer
     * position p_timer has an interval of 30, which the timer test's 31-second backdating gets
     * past.
     */
    static final String MI = """
            {"strategy":"mi.two","rv":"p_rv","fv":"p_fv","ntdlists":"p_n1,p_n2","nbn":"p_nbn","bn":"p_bn",
             "fv_aotu":"p_timer","LV_INTERVAL":"p_zero","fvstrart":"p_zero","OTHER_INTERVAL":"p_zero",
             "OTHER1_INTERVAL":"p_zero","ntd2banner":{"ntd":"p_nb2","ntdg":80,"ntdw":360,"ntdh":100},
             "ntdCha":{"ntdg":3}}""";
    static final String POS = """
            {"p_rv":{"enabled":true,"vendor":{"4":"v"}},"p_fv":{"enabled":true,"vendor":{"5":"v"}},
             "p_n1":{"enabled":true,"vendor":{"12":"v"}},"p_n2":{"enabled":true,"vendor":{"12":"v"}},
             "p_nb2":{"enabled":true,"vendor":{"12":"v"}},"p_nbn":{"enabled":true,"vendor":{"12":"v"}},
             "p_zero":{"enabled":true},"p_timer":{"enabled":true,"interval":30}}""";

    @Before
    public void resetMi() throws Exception {
        // ntd2Place is static, so without this reset a banner2 request from an earlier test would
        // still be pending when this start loads p_nb2.
        ListenerHelper.ntd2Place = null;
        start(MI, POS);
    }

    static List<String> shows(int mark) {
        // Only show calls are kept, so loads and hides triggered along the way do not break the
        // order checks.
        return callsSince(mark).stream().filter(c -> c.startsWith("show")).toList();
    }

    @Test
    public void startLoadsTheBanner2NativeThenTheNativesFourSecondsApart() {
        assertEquals("MiTwo", Manage.getStrategy().getClass().getSimpleName());
        // The banner2 native loads at once. p_n1 follows after four seconds and p_n2 after eight,
        // one list position per step.
        assertEquals(List.of("loadNativeAd p_nb2"), callsSince(1));
        idle(4000);
        assertEquals(List.of("loadNativeAd p_nb2", "loadNativeAd p_n1"), callsSince(1));
        idle(4000);
        assertEquals(List.of("loadNativeAd p_nb2", "loadNativeAd p_n1", "loadNativeAd p_n2"), callsSince(1));
    }

    @Test
    public void startWithoutBanner2StillLoadsTheNatives() throws Exception {
        JSONObject config = json(MI);
        config.remove("ntd2banner");
        start(config.toString(), POS);
        idle(4000);
        assertTrue(callsSince(0).contains("loadNativeAd p_n1"));
    }

    @Test
    public void levelShowsTheOldestReadyNativeHidingTheLastThenFv() {
        // Nine seconds covers both staggered native loads, so p_n1 and p_n2 are ready.
        idle(9000);
        int m = mark();
        // Four level points give three shows: p_n1, then p_n2 with p_n1 hidden, then fv. The
        // native already on screen is hidden when the next one shows.
        for (int i = 0; i < 4; i++) {
            Manage.checkNoAdDialog(1, "level");
            idle(10);
        }
        assertEquals(List.of("showNativeAd p_n1", "showNativeAd p_n2", "showFullscreenAd p_fv"), shows(m));
        assertTrue(callsSince(m).containsAll(List.of("hideNativeAd p_n1", "hideNativeAd p_n2")));
        assertTrue(Common.getInstance().getLastLevelTime() > 0);
    }

    @Test
    public void otherClicksShowNatives() {
        idle(9000);
        int m = mark();
        assertTrue(Manage.checkNoAdDialog(0, "btn"));
        idle(10);
        assertTrue(Manage.checkNoAdDialog(5, "btn1"));
        idle(10);
        assertEquals(List.of("showNativeAd p_n1", "showNativeAd p_n2"), shows(m));
        // Click point 5 stamps the other1 time, which the level tests leave alone.
        assertTrue(Common.getInstance().getLastother1Time() > 0);
    }

    @Test
    public void onlyFvAndTimerShowFv() {
        int m = mark();
        // Right after start fv has not loaded yet, so the first fv point returns false and the
        // second one, after idle, returns true.
        assertFalse(Manage.checkNoAdDialog(2, "fv"));
        idle(10);
        assertTrue(Manage.checkNoAdDialog(2, "fv"));
        idle(10);
        Manage.showTimingTask();
        long past = System.currentTimeMillis() - 31_000;
        Common.getInstance().setGamestarttime(past);
        // This backdates the timer stamp past p_timer's 30-second interval, so the timer shows fv
        // at its next tick.
        Common.getInstance().setLastTimerTime(past);
        idle(1000);
        assertEquals(List.of("showFullscreenAd p_fv", "showFullscreenAd p_fv"), shows(m));
    }

    @Test
    public void rewardFailsUntilLoadedThenReportsSuccess() {
        // The rewarded ad has not loaded yet, so the first call reports "fail"; idle(10) gives the
        // load time to answer before the retry.
        assertFalse(Manage.showReward("shop"));
        idle(10);
        assertTrue(Manage.showReward("shop"));
        idle(10);
        assertEquals(List.of("fail", "success"), com.unigame.android.JavaUnity.results);
    }

    @Test
    public void banner2AskedBeforeItsLoadShowsOnLoadUntilHidden() {
        int m = mark();
        // The show is asked for before p_nb2 has loaded, and it appears as soon as the load
        // answers.
        Manage.showNtdBanner2("home");
        idle(10);
        assertEquals(List.of("showNativeAd p_nb2"), shows(m));
        Manage.hideNtdBanner2();
        assertTrue(callsSince(m).contains("hideNativeAd p_nb2"));
        // Once hidden, its next load does not show it.
        m = mark();
        // A load reported after the hide must not bring the banner back.
        ListenerHelper.ntd2Listener.onAdLoaded("p_nb2");
        idle(10);
        assertEquals(List.of(), shows(m));
        // Asked again at once after a hide, it shows when the hide's reload answers.
        Manage.showNtdBanner2("home");
        idle(10);
        // Backdating the last load by two seconds keeps the reload that follows the hide from
        // being held back by the recent load, so its answer shows the renewed request.
        entry("p_nb2").setLastloadtime(System.currentTimeMillis() - 2000);
        Manage.hideNtdBanner2();
        Manage.showNtdBanner2("home");
        idle(10);
        assertEquals(List.of("showNativeAd p_nb2", "showNativeAd p_nb2"), shows(m));
    }
}

/*
 * Runs the EssThirteen strategy through Manage with a position table that adds a p_ctl gate and
 * gives p_c3 an interval of 2. It then checks show counts, the call log, the places NebulaLogApi
 * records and the results JavaUnity receives. startThirteen boots the SDK, hands the same table to
 * PolySDK and idles briefly so the preloads complete. Tests then alter that table or the entries
 * to steer which branch a point takes.
 */
package com.android.newstr.strategy.ess.thirteen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.newstr.StrategyTestBase;
import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapper;
import com.pelderel.android.nebula.NebulaLogApi;
import com.unigame.android.JavaUnity;
import com.ydtx.ad.ydadlib.PolySDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The points of EssThirteen, chosen by the ad config and called through Manage as the game does. */
@RunWith(RobolectricTestRunner.class)
public class ManageEssThirteenTest extends StrategyTestBase {
    /**
     * The position table given to PolySDK; one test edits it in place afterwards and expects the
     * change to take effect.
     */
    private JSONObject table;

    @Before
    public void resetThirteen() {
        // These statics belong to EssThirteen and are not reset by the base class, so they are
        // zeroed here together with the recorded places.
        EssThirteen.go = 0;
        ToShow.lunFvTimes = 0;
        NebulaLogApi.places.clear();
    }

    private void startThirteen() throws Exception {
        // infv dcr 0.01: level and timer take infv once, then rv. control3 interval 2: every third click1 is rv.
        table = json(POSITIONS).put("p_ctl", json("{\"enabled\":true,\"dcr\":0}"))
                .put("p_c3", json("{\"enabled\":true,\"interval\":2}"));
        // strategy ess.thirteen selects EssThirteen, and control2 names p_ctl, whose dcr of 0
        // leaves its gate off.
        start(json(CONFIG).put("strategy", "ess.thirteen").put("control2", "p_ctl").toString(), table.toString());
        // PolySDK receives the very table object kept in the field.
        PolySDK.instance().init(table);
        // A 10 ms idle is enough here for every preload to become ready.
        idle(10);
    }

    @Test
    public void initRegistersAndPreloadsEachKeyItShows() throws Exception {
        startThirteen();
        assertEquals("EssThirteen", Manage.getStrategy().getClass().getSimpleName());
        assertTrue(SDKWrapper.getCalls().containsAll(List.of("loadInterstitialFullAd p_oin",
                "loadInterstitialFullAd p_infv", "loadRewardedAd p_rv", "loadNativeAd p_ntd")));
        assertTrue(entry("p_oin").isReady() && entry("p_infv").isReady() && entry("p_rv").isReady()
                && entry("p_ntd").isReady());
    }

    @Test
    public void levelTakesInfvAndRvInTurnWithNoReward() throws Exception {
        startThirteen();
        int m = mark();
        assertTrue(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        assertTrue(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        // goPoint: past the no-ads offer that follows a closed video.
        assertTrue(Manage.goPoint(1, "level"));
        idle(10);
        // Three points give p_infv, then p_rv, then p_infv again, each followed by its reload.
        assertEquals(List.of("showInterstitialFullAd p_infv", "loadInterstitialFullAd p_infv", "showRewardedAd p_rv",
                "loadRewardedAd p_rv", "showInterstitialFullAd p_infv", "loadInterstitialFullAd p_infv"), callsSince(m));
        // Level videos produce no reward result for the game.
        assertEquals(List.of(), JavaUnity.results);
        assertTrue(Common.getInstance().getLastLevelTime() > 0);
    }

    @Test
    public void timerFiresFromTheRunnerOnlyWhileTiming() throws Exception {
        startThirteen();
        Manage.showTimingTask();
        long past = System.currentTimeMillis() - 31_000;
        Common.getInstance().setGamestarttime(past);
        Common.getInstance().setLastTimerTime(past);
        int m = mark();
        idle(1000);
        assertTrue(callsSince(m).contains("showInterstitialFullAd p_infv"));

        Common.getInstance().setLastTimerTime(past);
        // lastLevelTime is rewound too, so neither timestamp can explain the quiet after the stop.
        Common.getInstance().setLastLevelTime(past);
        Manage.stopTimingTask();
        m = mark();
        idle(3000);
        assertEquals(List.of(), callsSince(m));
    }

    @Test
    public void otherClickShowsOtherInfvElseNtdAtItsPlaceBehindTheDcrGate() throws Exception {
        startThirteen();
        assertTrue(Manage.checkNoAdDialog(0, "btn"));
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_oin"));
        // NebulaLogApi records the place name of each position's show.
        assertEquals("btn", NebulaLogApi.places.get("p_oin"));
        // With p_oin unready, the same point falls back to p_ntd.
        entry("p_oin").setReady(false);
        assertTrue(Manage.checkNoAdDialog(0, "btn2"));
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_ntd"));
        assertEquals("btn2", NebulaLogApi.places.get("p_ntd"));

        int m = mark();
        // EssThirteen refuses points 6 and 7.
        assertFalse(Manage.checkNoAdDialog(6, "btn"));
        assertFalse(Manage.checkNoAdDialog(7, "btn"));
        // A dcr of 0 turns the gate off; a dcr no draw reaches shuts it.
        table.getJSONObject("p_ctl").put("dcr", -1);
        assertFalse(Manage.checkNoAdDialog(0, "btn"));
        idle(10);
        assertEquals(List.of(), callsSince(m));
    }

    @Test
    public void click1ShowsALevelRvEveryThirdCallAndPreloadsItTheCallBefore() throws Exception {
        startThirteen();
        // p_rv starts unready with a zero load time, so the moment of its preload can be traced.
        entry("p_rv").setReady(false);
        entry("p_rv").setLastloadtime(0);
        int m = mark();
        // Call 1 does nothing, call 2 loads p_rv ahead of its turn and call 3 shows it. With an
        // interval of 2 the cycle is three calls, so calls 4 to 6 add one more show.
        assertTrue(Manage.goPoint(5, "bag"));
        assertEquals(List.of(), callsSince(m));
        assertTrue(Manage.goPoint(5, "bag"));
        assertEquals(List.of("loadRewardedAd p_rv"), callsSince(m));
        idle(10);
        assertTrue(Manage.goPoint(5, "bag"));
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_rv"));
        for (int i = 0; i < 3; i++) {
            Manage.goPoint(5, "bag");
            idle(10);
        }
        assertEquals(2, SDKWrapper.getShowCount("p_rv"));
        // Videos at the bag point give the game no reward result.
        assertEquals(List.of(), JavaUnity.results);
    }

    @Test
    public void onlyFullScreenShowsInfv() throws Exception {
        startThirteen();
        // Point 2 shows p_infv only and never p_rv.
        assertTrue(Manage.checkNoAdDialog(2, "fv"));
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_infv"));
        assertEquals(0, SDKWrapper.getShowCount("p_rv"));
    }

    @Test
    public void rewardReportsSuccessThenFailure() throws Exception {
        startThirteen();
        assertTrue(Manage.showReward("shop"));
        idle(10);
        assertEquals(List.of("success"), JavaUnity.results);
        entry("p_rv").setReady(false);
        assertFalse(Manage.showReward("shop"));
        assertEquals(List.of("success", "fail"), JavaUnity.results);
    }

    @Test
    public void firstEnterShowsOtherInfvAndLoadsInfvAndALateSplashCountsAsLevel() throws Exception {
        startThirteen();
        // p_infv is unready with a zero load time, so firstEnterAd(false) loads it and does
        // nothing else.
        entry("p_infv").setReady(false);
        entry("p_infv").setLastloadtime(0);
        int m = mark();
        Manage.firstEnterAd(false);
        assertEquals(List.of("loadInterstitialFullAd p_infv"), callsSince(m));
        Manage.firstEnterAd(true);
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_oin"));
        // The show is recorded under the place firstEnterAd.
        assertEquals("firstEnterAd", NebulaLogApi.places.get("p_oin"));

        // A splash push right after start leaves lastLevelTime at 0; once game start lies 11 s
        // back, the same push records a level time.
        Common.pushSplashShow("sp");
        assertEquals(0, Common.getInstance().getLastLevelTime());
        Common.getInstance().setGamestarttime(System.currentTimeMillis() - 11_000);
        Common.pushSplashShow("sp");
        assertTrue(Common.getInstance().getLastLevelTime() > 0);
    }
}

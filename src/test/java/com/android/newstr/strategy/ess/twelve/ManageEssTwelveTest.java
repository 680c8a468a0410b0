/*
 * Robolectric tests that start the ess.twelve strategy with RV_GM set to p_gm and control2 set to
 * p_ctl. Each test drives it through Manage's static entry points: checkNoAdDialog, goPoint,
 * showReward, firstEnterAd and the timing task. The tests check the recorded SDKWrapper calls, the
 * JavaUnity results and Common's stamps. Every test calls startTwelve first. The mark and
 * callsSince pair limits each assertion to calls made after a chosen moment. idle advances the
 * scheduler so that posted shows, reloads and delayed follow-ups actually run.
 */
package com.android.newstr.strategy.ess.twelve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.newstr.StrategyTestBase;
import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapper;
import com.unigame.android.JavaUnity;
import com.ydtx.ad.ydadlib.PolySDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The points of EssTwelve, chosen by the ad config and called through Manage as the game does. */
@RunWith(RobolectricTestRunner.class)
public class ManageEssTwelveTest extends StrategyTestBase {
    /**
     * The positions JSON is kept in this field because the same object is handed to PolySDK.init.
     * A test can therefore change p_ctl after start and see the strategy act on the new values.
     */
    private JSONObject table;

    private void startTwelve() throws Exception {
        // p_gm registers under vendor key 4, which is the adType the init test expects for it.
        // p_ctl starts with probability 1 and dcr 0, a pair that leaves both the level gate and
        // the click gate open.
        table = json(POSITIONS).put("p_gm", json("{\"enabled\":true,\"vendor\":{\"4\":\"v_gm\"}}"))
                .put("p_ctl", json("{\"enabled\":true,\"probability\":1,\"dcr\":0}"));
        start(json(CONFIG).put("strategy", "ess.twelve").put("RV_GM", "p_gm").put("control2", "p_ctl").toString(),
                table.toString());
        // This init must receive the same table object, not a copy, or the gate test's later edits
        // would not reach the strategy.
        PolySDK.instance().init(table);
        // Ten milliseconds lets the posted preloads run, so every key is ready before the first
        // assertion.
        idle(10);
    }

    @Test
    public void initRegistersAndPreloadsEachKeyItShows() throws Exception {
        startTwelve();
        assertEquals("EssTwelve", Manage.getStrategy().getClass().getSimpleName());
        assertTrue(SDKWrapper.getCalls().containsAll(List.of("loadInterstitialFullAd p_oin", "loadRewardedAd p_gm",
                "loadInterstitialFullAd p_infv", "loadRewardedAd p_rv", "loadNativeAd p_ntd")));
        // The four adType checks fix how each key was registered; p_rv is left out because only
        // its load call and readiness are checked.
        assertEquals(24, entry("p_oin").getAdType());
        assertEquals(4, entry("p_gm").getAdType());
        assertEquals(15, entry("p_infv").getAdType());
        assertEquals(12, entry("p_ntd").getAdType());
        assertTrue(entry("p_oin").isReady() && entry("p_gm").isReady() && entry("p_infv").isReady()
                && entry("p_rv").isReady() && entry("p_ntd").isReady());
    }

    @Test
    public void levelShowsTheVideoThenTheNativeOrTheNativeAlone() throws Exception {
        startTwelve();
        int m = mark();
        assertTrue(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        // After 10 ms only the video and its reload have happened. The native follows within the
        // next second, so a shorter idle would miss it.
        assertEquals(List.of("showRewardedAd p_gm", "loadRewardedAd p_gm"), callsSince(m));
        idle(1000);
        assertEquals(List.of("showRewardedAd p_gm", "loadRewardedAd p_gm", "showNativeAd p_ntd"), callsSince(m));
        assertTrue(Common.getInstance().getLastLevelTime() > 0);
        // The native after the RV_GM video stamps the level time, not the other-click time.
        assertEquals(0, Common.getInstance().getLastotherTime());
        // The empty results show that a level video reports nothing to the game, unlike
        // showReward.
        assertEquals(List.of(), JavaUnity.results);
        // With no video ready the native shows at once (goPoint: past the no-ads offer).
        entry("p_gm").setReady(false);
        entry("p_infv").setReady(false);
        m = mark();
        assertTrue(Manage.goPoint(1, "level"));
        idle(10);
        assertTrue(callsSince(m).contains("showNativeAd p_ntd"));
    }

    @Test
    public void timerShowsTheVideoWithNoRewardOnlyWhileTiming() throws Exception {
        startTwelve();
        // The shop reward runs first so that results hold exactly one "success" before the timer
        // fires.
        assertTrue(Manage.showReward("shop"));
        idle(10);
        Manage.showTimingTask();
        // Backdating game start and last level time by 31 seconds makes the timer due at its next
        // tick inside idle(1000).
        long past = System.currentTimeMillis() - 31_000;
        Common.getInstance().setGamestarttime(past);
        Common.getInstance().setLastLevelTime(past);
        int m = mark();
        idle(1000);
        assertEquals(List.of("showRewardedAd p_gm", "loadRewardedAd p_gm"), callsSince(m));
        // The timer video is no reward: the game heard only the shop's.
        assertEquals(List.of("success"), JavaUnity.results);

        // The level time is backdated again after stopTimingTask, so the quiet three seconds can
        // only come from the stopped timer and not from a fresh stamp.
        Common.getInstance().setLastLevelTime(past);
        Manage.stopTimingTask();
        m = mark();
        idle(3000);
        assertEquals(List.of(), callsSince(m));
    }

    @Test
    public void otherClickShowsOtherInfvAndTheOtherPointsNothing() throws Exception {
        startTwelve();
        int m = mark();
        assertTrue(Manage.checkNoAdDialog(0, "btn"));
        idle(10);
        assertEquals(List.of("showInterstitialFullAd p_oin", "loadInterstitialFullAd p_oin"), callsSince(m));
        m = mark();
        // Points 5, 6, 7 and 2 all return false and queue nothing, so this strategy answers only
        // the level and other-click points here.
        for (int point : new int[]{5, 6, 7, 2}) assertFalse(Manage.checkNoAdDialog(point, "btn"));
        idle(10);
        assertEquals(List.of(), callsSince(m));
    }

    @Test
    public void gatesReadProbabilityForTheLevelAndDcrForClicksWithDcrZeroOff() throws Exception {
        startTwelve();
        // A probability of -1 closes the level gate, while a dcr of 0 leaves the click gate open.
        table.getJSONObject("p_ctl").put("probability", -1).put("dcr", 0);
        int m = mark();
        assertFalse(Manage.checkNoAdDialog(1, "level"));
        assertTrue(Manage.checkNoAdDialog(0, "btn"));
        idle(10);
        // Show counts add up over the whole test, so the second half expects p_oin to stay at 1
        // rather than return to 0.
        assertEquals(0, SDKWrapper.getShowCount("p_gm"));
        assertEquals(1, SDKWrapper.getShowCount("p_oin"));

        // The values are flipped here: the level opens and a dcr of -1 now closes the click gate.
        table.getJSONObject("p_ctl").put("probability", 1).put("dcr", -1);
        assertTrue(Manage.checkNoAdDialog(1, "level"));
        assertFalse(Manage.checkNoAdDialog(0, "btn"));
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_gm"));
        assertEquals(1, SDKWrapper.getShowCount("p_oin"));
    }

    @Test
    public void rewardReportsSuccessThenFailure() throws Exception {
        startTwelve();
        assertTrue(Manage.showReward("shop"));
        idle(10);
        assertEquals(List.of("success"), JavaUnity.results);
        entry("p_rv").setReady(false);
        // The fail is checked with no idle in between, so the failure is reported to the game
        // synchronously.
        assertFalse(Manage.showReward("shop"));
        assertEquals(List.of("success", "fail"), JavaUnity.results);
    }

    @Test
    public void firstEnterShowsOtherInfvOnlyWhenAsked() throws Exception {
        startTwelve();
        int m = mark();
        // With false nothing is shown; only the true call shows p_oin.
        Manage.firstEnterAd(false);
        idle(10);
        assertEquals(List.of(), callsSince(m));
        Manage.firstEnterAd(true);
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_oin"));
    }
}

/*
 * Runs the EssTwenty strategy end to end through Manage, the way the game calls it, and checks the
 * SDKWrapper call log, show counts, entry state and the results JavaUnity records. Each test
 * starts from StrategyTestBase's config, whose strategy key selects EssTwenty. Most tests idle
 * five seconds first, so the staggered preloads are in and every entry is ready. A point is a
 * number passed to checkNoAdDialog together with a place name. Taking mark() before an action and
 * callsSince after it isolates the calls that action caused.
 */
package com.android.newstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.newstr.config.Common;
import com.android.newstr.entity.AdData;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** Every point and entry under EssTwenty, through Manage as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class ManageEssTwentyTest extends StrategyTestBase {

    @Test
    public void initChoosesEssTwentyRegistersAndPreloads() throws Exception {
        start();
        assertEquals("EssTwenty", Manage.getStrategy().getClass().getSimpleName());
        // After start the wrapper's current activity is the game activity, game start has been
        // stamped and the config's focusing flag is on.
        assertTrue(activity == WrapperApplicationManager.getInstance().getCurrentActivity());
        assertTrue(Common.getInstance().getGamestarttime() > 0);
        assertTrue(SDKWrapperConfig.getInstance().getJsonObject().optBoolean("focusing"));
        // OTHER_INFV at once, then infv and rv staggered by 1500 ms steps.
        assertEquals(List.of("init", "loadInterstitialFullAd p_oin"), SDKWrapper.getCalls().subList(0, 2));
        // Two 1500 ms steps end at 3000 ms, so five seconds covers both staggered preloads.
        idle(5000);
        assertTrue(SDKWrapper.getCalls().containsAll(List.of("loadInterstitialFullAd p_infv", "loadRewardedAd p_rv")));
        assertTrue(entry("p_oin").isReady() && entry("p_infv").isReady() && entry("p_rv").isReady());
    }

    @Test
    public void levelPointTurnsInfvThenRv() throws Exception {
        start();
        idle(5000);
        int m = mark();
        // The same level point alternates: the first call shows p_infv, the second p_rv, and each
        // is reloaded once the 10 ms idle lets its close run.
        assertTrue(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        assertTrue(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        assertEquals(List.of("showInterstitialFullAd p_infv", "loadInterstitialFullAd p_infv",
                "showRewardedAd p_rv", "loadRewardedAd p_rv"), callsSince(m));
        // Passing the level point also records lastLevelTime.
        assertTrue(Common.getInstance().getLastLevelTime() > 0);
    }

    @Test
    public void timerFiresFromTheRunnerOnlyWhileTiming() throws Exception {
        start();
        idle(5000);
        Manage.showTimingTask();
        // 31 s back clears p_timer's 30 s interval, measured both from game start and from the
        // last timer show.
        long past = System.currentTimeMillis() - 31_000;
        Common.getInstance().setGamestarttime(past);
        Common.getInstance().setLastTimerTime(past);
        int m = mark();
        idle(1000);
        assertTrue(callsSince(m).contains("showInterstitialFullAd p_infv"));

        // The timer time is rewound again, so during the next 3 s only the stopped task, not the
        // interval, can keep the log empty.
        Common.getInstance().setLastTimerTime(past);
        Manage.stopTimingTask();
        m = mark();
        idle(3000);
        assertEquals(List.of(), callsSince(m));
        Manage.continueTimingTask();
        idle(1000);
        // m still marks the stop, so this list covers the resume as well; the timer's next turn
        // goes to p_rv.
        assertTrue(callsSince(m).contains("showRewardedAd p_rv"));
    }

    @Test
    public void otherClickPoints() throws Exception {
        start();
        idle(5000);
        int m = mark();
        // Points 0 and 5 both show p_oin, which gives the show count of 2 checked below.
        assertTrue(Manage.checkNoAdDialog(0, "btn"));
        idle(10);
        assertTrue(Manage.checkNoAdDialog(5, "btn1"));
        // ntd is not preloaded under these choices: the first click loads it, the next shows it.
        assertFalse(Manage.checkNoAdDialog(6, "btn2"));
        idle(10);
        assertTrue(Manage.checkNoAdDialog(6, "btn2"));
        idle(10);
        assertEquals(2, SDKWrapper.getShowCount("p_oin"));
        assertEquals(1, SDKWrapper.getShowCount("p_ntd"));
        assertTrue(callsSince(m).indexOf("loadNativeAd p_ntd") < callsSince(m).indexOf("showNativeAd p_ntd"));
        // EssTwenty offers neither point 7 nor the only-full-screen point 2.
        m = mark();
        assertFalse(Manage.checkNoAdDialog(7, "btn3"));
        assertFalse(Manage.checkNoAdDialog(2, "fv"));
        // Both refused points return false without reaching the wrapper at all.
        assertEquals(List.of(), callsSince(m));
    }

    @Test
    public void rewardReportsSuccessThenFailureToTheGame() throws Exception {
        start();
        idle(5000);
        assertTrue(Manage.showReward("shop"));
        idle(10);
        // JavaUnity.results holds what the game was told, one entry per reward outcome.
        assertEquals(List.of("success"), com.unigame.android.JavaUnity.results);
        // The rv is being reloaded: nothing to show, so the game hears a failure.
        Common.getInstance().getDataLists().forEach(d -> d.setReady(false));
        assertFalse(Manage.showReward("shop"));
        assertEquals(List.of("success", "fail"), com.unigame.android.JavaUnity.results);
        // A reward skipped before its end fails once, though the ad closes after the skip.
        Common.getInstance().setRvCallBack(true);
        // The listener registered on the p_rv entry is driven by hand in the order show, skip,
        // close, with no real video behind it.
        SDKWrapper.OnRewardedVideoListener rv = (SDKWrapper.OnRewardedVideoListener) entry("p_rv").getLinstener();
        rv.onAdShow("p_rv");
        rv.onSkippedVideo("p_rv");
        rv.onAdClose("p_rv");
        assertEquals(List.of("success", "fail", "fail"), com.unigame.android.JavaUnity.results);
    }

    @Test
    public void firstEnterShowsNtdOrInterstitialAndSplashPushIsQuiet() throws Exception {
        start();
        idle(5000);
        int m = mark();
        // firstEnterAd(true) both loads p_ntd and shows p_oin; containsAll ignores the order of
        // the two calls.
        Manage.firstEnterAd(true);
        idle(10);
        assertTrue(callsSince(m).containsAll(List.of("loadNativeAd p_ntd", "showInterstitialFullAd p_oin")));
        m = mark();
        // Under EssTwenty a splash push makes no wrapper call at all.
        Common.pushSplashShow("sp");
        idle(10);
        assertEquals(List.of(), callsSince(m));
    }

    @Test
    public void bannerAndNativeBanner() throws Exception {
        start();
        idle(5000);
        // The banner shows p_bn once; the hide is checked as the last log entry because that call
        // carries no position id.
        Manage.showBannerAd(0, 0);
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_bn"));
        Manage.hideBannerAd(0);
        assertEquals("hideBannerAd", SDKWrapper.getCalls().get(SDKWrapper.getCalls().size() - 1));

        Manage.showNtdBannerAd();
        idle(10);
        AdData nbn = entry("p_nbn");
        assertTrue(nbn.isShowing() && nbn.isReady());
        int m = mark();
        // Hiding the native banner hides p_nbn and loads it again at once, so it is ready for the
        // next show.
        Manage.hideNtdBannerAd();
        idle(10);
        assertEquals(List.of("hideNativeAd p_nbn", "loadNativeAd p_nbn"), callsSince(m));
        assertFalse(nbn.isShowing());
    }

    @Test
    public void iconLoadsThenShowsAndStops() throws Exception {
        start();
        // The first call only loads p_icon. After 10 ms it is ready, so the second call shows it,
        // and stopVivoIcon hides it.
        Manage.showVivoIcon();
        idle(10);
        Manage.showVivoIcon();
        Manage.stopVivoIcon();
        idle(10);
        List<String> calls = SDKWrapper.getCalls();
        assertTrue(calls.containsAll(List.of("loadNativeAd p_icon", "showNativeAd p_icon", "hideNativeAd p_icon")));
        assertTrue(calls.indexOf("loadNativeAd p_icon") < calls.indexOf("showNativeAd p_icon"));
    }

    @Test
    public void exitAndPauseIconsOpenTheDialogAndTheReward() throws Exception {
        start();
        idle(5000);
        // This is the only reward the game asks for, so its success is the single result expected
        // at the end.
        assertTrue(Manage.showReward("a"));
        idle(5000);
        Manage.showPauseIcon(10, 20);
        // showPauseIcon adds a view with the id floating_icon to the activity's decor view.
        View icon = activity.getWindow().getDecorView().findViewById(com.android.nstrategysdk.R.id.floating_icon);
        assertNotNull(icon);
        icon.performClick();
        idle(10);
        // Clicking the icon both opens the dialog and plays p_rv, which brings its show count to
        // 2.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(2, SDKWrapper.getShowCount("p_rv"));
        // Five seconds let p_rv reload before the pause float is clicked.
        idle(5000);
        Manage.pauseFloat.show(0, 0);
        Manage.pauseFloat.getView().performClick();
        idle(10);
        assertEquals(3, SDKWrapper.getShowCount("p_rv"));
        // The icons' videos are no reward: the game heard only the asked-for one.
        assertEquals(List.of("success"), com.unigame.android.JavaUnity.results);
    }

    @Test
    public void resumeUnderNoAdsHidesAllAndStopsTiming() throws Exception {
        start();
        Manage.showTimingTask();
        android.content.SharedPreferences p = activity.getSharedPreferences("nstrategysdk", 0);
        // V_STR is a no-ads period of 60 000 ms and V_LAST its start, set to now, so the resume
        // finds the period still running.
        p.edit().putLong("V_STR", 60_000).putLong("V_LAST", System.currentTimeMillis()).commit();
        int m = mark();
        Common.onActivityResume(activity);
        assertTrue(SDKWrapperConfig.getInstance().isNoAds());
        assertFalse(Common.getInstance().isOpenTiming());
        assertTrue(callsSince(m).containsAll(Arrays.asList("hideNativeAd", "hideBannerAd")));
        assertFalse(Manage.checkNoAdDialog(0, "btn"));

        // 61 000 ms since the start exceeds the 60 000 ms period, so the next resume lifts no-ads.
        p.edit().putLong("V_LAST", System.currentTimeMillis() - 61_000).commit();
        Common.onActivityResume(activity);
        assertFalse(SDKWrapperConfig.getInstance().isNoAds());
    }

    @Test
    public void entriesFollowLoadShowAndClose() throws Exception {
        start();
        AdData oin = entry("p_oin");
        // Right after start the p_oin load is in flight: counted once and stamped, but not yet
        // ready.
        assertEquals(1, oin.getLoadTimes());
        assertTrue(oin.getLastloadtime() > 0 && !oin.isReady());
        idle(10);
        // After 10 ms the load has succeeded; it stamps lastSucLoadtime and the count drops back
        // to 0.
        assertTrue(oin.isReady() && oin.getLastSucLoadtime() > 0);
        assertEquals(0, oin.getLoadTimes());
        assertEquals(15, oin.getLoadMinInterval());

        assertTrue(Common.getInstance().showAd("OTHER_INFV", 24, 0, "btn"));
        idle(10);
        // Shown, closed (no longer showing, load time zeroed) and loaded again at once.
        assertTrue(oin.getLastShowtime() > 0 && !oin.isShowing());
        assertTrue(oin.isReady());
        // The whole log holds two p_oin loads, the start-up preload and the reload after the
        // close.
        assertEquals(2, SDKWrapper.getCalls().stream().filter("loadInterstitialFullAd p_oin"::equals).count());
        // A ready entry is not loaded again.
        int m = mark();
        Manage.loadAdByPos("p_oin");
        assertEquals(List.of(), callsSince(m));
    }

}

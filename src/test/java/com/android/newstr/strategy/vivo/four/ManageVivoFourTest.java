/*
 * Tests of the vivo.four strategy, using VIVO and a POS template. The template can make both p_fv
 * and p_ntd fail their loads. resetVivo clears the static toShow and bnHandler by reflection and
 * zeroes the ToShow flags and turn counters before each test. begin starts the strategy and idles
 * twelve seconds so the staggered preloads and the icon are done. The tests cover registration
 * order, the level, timer and click choices, fallbacks after failed loads, reward reporting, the
 * banner rotation and the icon the runner shows.
 */
package com.android.newstr.strategy.vivo.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.newstr.StrategyTestBase;
import com.android.newstr.config.Common;
import com.android.newstr.entity.AdData;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The points of VivoFour through Manage; CON2 gives level 6, timer 8, other 7, other1 11. */
@RunWith(RobolectricTestRunner.class)
public class ManageVivoFourTest extends StrategyTestBase {
    /**
     * ntdicon names p_icon, and the runner loads and shows it during start. That is why several
     * checks filter out "icon" calls.
     */
    static final String VIVO = """
            {"strategy":"vivo.four","rv":"p_rv","fv":"p_fv","in":"p_in","infv":"p_infv","ntd":"p_ntd",
             "ntd2":"p_ntd2","ntd3":"p_ntd3","ntd4":"p_ntd4","nbn":"p_nbn","bn":"p_bn","control3":"p_c3",
             "CON2":"p_con2","fv_aotu":"p_timer","LV_INTERVAL":"p_zero","fvstrart":"p_zero",
             "OTHER_INTERVAL":"p_zero","OTHER1_INTERVAL":"p_zero","iconControl":"p_zero",
             "ntdicon":{"ntd":"p_icon"},"ntdCha":{"ntdg":3}}""";
    // %s before a vendor id makes the network fail that position's loads (no vendor id for it).
    static final String POS = """
            {"p_rv":{"enabled":true,"vendor":{"4":"v"}},"p_fv":{"enabled":true,"vendor":{%s"5":"v"},"dcr":0.01},
             "p_in":{"enabled":true,"vendor":{"3":"v"}},"p_infv":{"enabled":true,"vendor":{"15":"v"}},
             "p_ntd":{"enabled":true,"vendor":{%s"12":"v"}},"p_ntd2":{"enabled":true,"vendor":{"12":"v"}},
             "p_ntd3":{"enabled":true,"vendor":{"12":"v"}},"p_ntd4":{"enabled":true,"vendor":{"12":"v"}},
             "p_nbn":{"enabled":true,"vendor":{"12":"v"}},"p_bn":{"enabled":true,"vendor":{"2":"v"}},
             "p_icon":{"enabled":true,"vendor":{"12":"v"}},"p_c3":{"enabled":true},"p_zero":{"enabled":true},
             "p_timer":{"enabled":true,"interval":30},
             "p_con2":{"enabled":true,"probability":0.06,"dcr":0.08,"interval":7,"dayLimit":11}}""";

    @Before
    public void resetVivo() throws Exception {
        // Both static fields are nulled, so a strategy object or banner handler left by an earlier
        // test is not reused.
        for (String f : new String[]{"toShow", "bnHandler"}) {
            Field x = VivoFour.class.getDeclaredField(f);
            x.setAccessible(true);
            x.set(null, null);
        }
        ToShow.isSix = ToShow.isSeven = ToShow.isEight = false;
        // Turn flags and counters go back to zero so choices six, seven and eight start from their
        // first ad.
        ToShow.sixLun = ToShow.sevenLun = ToShow.eightLun = 0;
    }

    void begin(boolean fail) throws Exception {
        String f = fail ? "\"0\":\"\"," : "";
        // The same fragment fills both placeholders, so fail breaks p_fv and p_ntd together.
        start(VIVO, POS.formatted(f, f));
        idle(12_000);
    }

    static List<String> shows(int mark) {
        return callsSince(mark).stream().filter(c -> c.startsWith("show")).toList();
    }

    @Test
    public void startRegistersItsPositionsAndPreloadsTheChoiceGroups() throws Exception {
        start(VIVO, POS.formatted("", ""));
        assertEquals("VivoFour", Manage.getStrategy().getClass().getSimpleName());
        // getDataLists keeps registration order: the four natives, nbn, in, fv, rv and then infv.
        assertEquals(List.of("ntd", "ntd2", "ntd3", "ntd4", "nbn", "in", "fv", "rv", "infv"),
                Common.getInstance().getDataLists().stream().map(AdData::getGroup).toList());
        assertEquals("loadNativeAd p_ntd", SDKWrapper.getCalls().get(1));
        idle(12_000);
        // Skipping the first two calls removes start's immediate loads. The rest loads twelve
        // seconds apart or less in the listed order, with infv not among them.
        assertEquals(List.of("loadNativeAd p_ntd2", "loadNativeAd p_ntd3", "loadNativeAd p_ntd4",
                "loadInterstitialAd p_in", "loadFullscreenAd p_fv", "loadRewardedAd p_rv"),
                callsSince(2).stream().filter(c -> !c.contains("icon")).toList());
        assertTrue(entry("p_rv").isReady() && entry("p_in").isReady() && entry("p_ntd4").isReady());
    }

    @Test
    public void levelChoiceSixTurnsTheFourNatives() throws Exception {
        begin(false);
        int m = mark();
        // Five level points turn through ntd, ntd2, ntd3 and ntd4 and wrap back to ntd.
        for (int i = 0; i < 5; i++) {
            assertTrue(Manage.checkNoAdDialog(1, "level"));
            idle(10);
        }
        assertEquals(List.of("showNativeAd p_ntd", "showNativeAd p_ntd2", "showNativeAd p_ntd3",
                "showNativeAd p_ntd4", "showNativeAd p_ntd"), shows(m));
        assertTrue(Common.getInstance().getLastLevelTime() > 0);
    }

    @Test
    public void failedNativesFallBackAsTheChoiceSays() throws Exception {
        begin(true);
        // 6: ntd fails, then fv fails, then in.
        int m = mark();
        // Both throttles are cleared so that ntd fails and fv is asked to reload and fails too,
        // leaving in as the last fallback.
        entry("p_ntd").setLastloadtime(0);
        entry("p_fv").setLastloadtime(0);
        Manage.checkNoAdDialog(1, "level");
        idle(10);
        assertTrue(callsSince(m).contains("loadFullscreenAd p_fv"));
        assertEquals(List.of("showInterstitialAd p_in"), shows(m));
        // 7 (other click) and 8 (timer): ntd fails, then in, with no fv between.
        for (int point : new int[]{0, 4}) {
            // The previous in is first reported as dismissed through its listener, as if the
            // player had closed it, before the next point is tried.
            ListenerHelper.interstitialListener.onAdDissmiss("p_in");
            idle(10);
            m = mark();
            entry("p_ntd").setLastloadtime(0);
            // Point 0 is the other click, which is choice seven, and point 4 is the timer, which
            // is choice eight. Both go straight from the failed ntd to in.
            Manage.goPoint(point, "p");
            idle(10);
            assertEquals(List.of("showInterstitialAd p_in"), shows(m));
            assertFalse(callsSince(m).contains("loadFullscreenAd p_fv"));
        }
        Thread.sleep(1200); // 8's fv, a second later
    }

    @Test
    public void timerChoiceEightShowsNtdThenFvASecondLater() throws Exception {
        begin(false);
        Manage.showTimingTask();
        long past = System.currentTimeMillis() - 31_000;
        Common.getInstance().setGamestarttime(past);
        Common.getInstance().setLastTimerTime(past);
        int m = mark();
        idle(1000);
        assertEquals(List.of("showNativeAd p_ntd"), shows(m));
        // The fv comes from a java.util.Timer thread after a real second.
        for (int i = 0; i < 50 && shows(m).size() < 2; i++) {
            Thread.sleep(100);
            idle(10);
        }
        assertEquals(List.of("showNativeAd p_ntd", "showFullscreenAd p_fv"), shows(m));
    }

    @Test
    public void otherClicksSevenAndElevenAndTheInfvAfterRv() throws Exception {
        begin(false);
        int m = mark();
        // Click 0 shows ntd, and the two btn1 points show fv and then rv.
        assertTrue(Manage.checkNoAdDialog(0, "btn"));
        idle(10);
        for (int i = 0; i < 2; i++) {
            assertTrue(Manage.checkNoAdDialog(5, "btn1"));
            idle(10);
        }
        assertEquals(List.of("showNativeAd p_ntd", "showFullscreenAd p_fv", "showRewardedAd p_rv"), shows(m));
        // The infv load comes only after the rv, within the next six seconds.
        idle(6000);
        assertTrue(callsSince(m).contains("loadInterstitialFullAd p_infv"));
    }

    @Test
    public void rewardReportsToTheGame() throws Exception {
        begin(false);
        assertTrue(Manage.showReward("shop"));
        idle(10);
        entry("p_rv").setReady(false);
        assertFalse(Manage.showReward("shop"));
        assertEquals(List.of("success", "fail"), com.unigame.android.JavaUnity.results);
    }

    @Test
    public void bannerRotationAlternatesUntilHiddenAndTheRunnerShowsTheIcon() throws Exception {
        begin(false);
        // begin's idle is long enough for the icon to load and be shown by the runner.
        assertTrue(SDKWrapper.getCalls().containsAll(List.of("loadNativeAd p_icon", "showNativeAd p_icon")));
        int m = mark();
        Manage.lunBnAndNbn();
        idle(20_010);
        // Within 20 seconds the rotation shows the banner and then the native, and no banner hide
        // is recorded between them.
        assertEquals(List.of("showBannerAd p_bn", "showNativeAd p_nbn"), shows(m));
        Manage.hideNtdBannerAd();
        m = mark();
        idle(60_000);
        assertEquals(List.of(), shows(m));
    }

    @Test
    public void rotationStartedTwiceRunsOnce() throws Exception {
        begin(false);
        int m = mark();
        Manage.lunBnAndNbn();
        // Starting the rotation a second time leaves only one set of timed steps.
        Manage.lunBnAndNbn();
        idle(40_010);
        // The second start's native step finds the native still loading and shows the banner.
        assertEquals(List.of("showBannerAd p_bn", "showBannerAd p_bn", "showBannerAd p_bn", "showNativeAd p_nbn"),
                shows(m).stream().filter(c -> !c.contains("icon")).toList());
    }

    @Test
    public void rotationWithoutControl3WaitsTwentySeconds() throws Exception {
        start(VIVO.replace("\"control3\":\"p_c3\",", ""), POS.formatted("", ""));
        idle(12_000);
        int m = mark();
        Manage.lunBnAndNbn();
        runTasksFor(19_000);
        // Without control3 the rotation shows only the banner within 19 seconds, so its first
        // switch waits about twenty seconds.
        assertEquals(List.of("showBannerAd p_bn"), shows(m).stream().filter(c -> !c.contains("icon")).toList());
    }
}

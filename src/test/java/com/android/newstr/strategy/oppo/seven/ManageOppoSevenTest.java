/*
 * Tests of the oppo.seven strategy, using the OPPO and POS templates. begin fills in the REGION
 * value and, when asked, a vendor entry that makes p_ntd's loads fail. It then idles ten seconds
 * so the staggered preloads finish. resetOppo clears static state by reflection before each test:
 * toShow, bnHandler, the nbn turn counter and the ToShow turn flags. The tests cover the level,
 * timer and click choices, fallbacks after failed loads, the CON3 region switch, reward reporting
 * and the banner and native-banner rotation.
 */
package com.android.newstr.strategy.oppo.seven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.newstr.StrategyTestBase;
import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** The points of OppoSeven through Manage; CON2 gives level 1, timer 4, other 8, other1 9. */
@RunWith(RobolectricTestRunner.class)
public class ManageOppoSevenTest extends StrategyTestBase {
    /**
     * The %s fills REGION. An empty string leaves the region unset, and "p_off" names the disabled
     * position in POS.
     */
    static final String OPPO = """
            {"strategy":"oppo.seven","rv":"p_rv","fv":"p_fv","in":"p_in","ntd":"p_ntd","ntd2":"p_ntd2",
             "nbn":"p_nbn,p_nbn2","bn":"p_bn","control3":"p_c3","CON2":"p_con2","CON3":"p_con3","REGION":"%s",
             "fv_aotu":"p_timer","LV_INTERVAL":"p_zero","fvstrart":"p_zero","OTHER_INTERVAL":"p_zero",
             "OTHER1_INTERVAL":"p_zero","ntdCha":{"ntdg":3}}""";
    /**
     * The %s sits before p_ntd's "12" vendor entry. Inserting "0":"" there makes the network fail
     * p_ntd's loads, and an empty string leaves it normal.
     */
    static final String POS = """
            {"p_rv":{"enabled":true,"vendor":{"4":"v"}},"p_fv":{"enabled":true,"vendor":{"5":"v"},"dcr":0.02},
             "p_in":{"enabled":true,"vendor":{"3":"v"}},"p_ntd":{"enabled":true,"vendor":{%s"12":"v"},"dcr":-1},
             "p_ntd2":{"enabled":true,"vendor":{"12":"v"},"dcr":-1},"p_nbn":{"enabled":true,"vendor":{"12":"v"}},
             "p_nbn2":{"enabled":true,"vendor":{"12":"v"}},"p_bn":{"enabled":true,"vendor":{"2":"v"}},
             "p_c3":{"enabled":true},"p_zero":{"enabled":true},"p_timer":{"enabled":true,"interval":30},
             "p_con2":{"enabled":true,"probability":0.01,"dcr":0.04,"interval":8,"dayLimit":9},
             "p_con3":{"enabled":true,"probability":0.06},"p_off":{"enabled":false}}""";

    @Before
    public void resetOppo() throws Exception {
        set(OppoSeven.class, "toShow", null);
        set(OppoSeven.class, "bnHandler", null);
        // These statics hold the rotation and turn state. Without resetting them, one test's turns
        // would carry into the next and shift every expected order.
        OppoSeven.turnNbnNum = 0;
        ToShow.isOne = ToShow.isFour = false;
        ToShow.oneLun = 0;
    }

    static void set(Class<?> c, String name, Object v) throws Exception {
        // f.set(null, v) works only on a static field, so set is for static fields only.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, v);
    }

    /** Starts with p_ntd's loads failing when ntdFails (no vendor id for the network). */
    void begin(String region, boolean ntdFails) throws Exception {
        // formatted puts region into REGION. It inserts the failing vendor entry only when
        // ntdFails is true.
        start(OPPO.formatted(region), POS.formatted(ntdFails ? "\"0\":\"\"," : ""));
        idle(10_000);
    }

    static List<String> shows(int mark) {
        return callsSince(mark).stream().filter(c -> c.startsWith("show")).toList();
    }

    @Test
    public void startLoadsNtdOnceThenTheChoiceGroupsStaggered() throws Exception {
        start(OPPO.formatted(""), POS.formatted("\"0\":\"\","));
        assertEquals("OppoSeven", Manage.getStrategy().getClass().getSimpleName());
        // The second recorded call is p_ntd's load, so the native is requested right at start,
        // before any staggered group.
        assertEquals("loadNativeAd p_ntd", SDKWrapper.getCalls().get(1));
        // Even when that load fails and its throttle has run out, the stagger leaves ntd alone.
        entry("p_ntd").setLastloadtime(0);
        idle(10_000);
        List<String> calls = SDKWrapper.getCalls();
        assertEquals(1, Collections.frequency(calls, "loadNativeAd p_ntd"));
        // The staggered loads go in order: ntd2, then in, then fv, then rv.
        assertTrue(calls.indexOf("loadNativeAd p_ntd2") < calls.indexOf("loadInterstitialAd p_in"));
        assertTrue(calls.indexOf("loadInterstitialAd p_in") < calls.indexOf("loadFullscreenAd p_fv"));
        assertTrue(calls.indexOf("loadFullscreenAd p_fv") < calls.indexOf("loadRewardedAd p_rv"));
        assertEquals(List.of("p_nbn", "p_nbn2"), Common.nbnStr);
    }

    @Test
    public void aSingleNbnIdIsNotSwappedIntoTheSecondSlot() throws Exception {
        // ntd2's dcr of 1 always swaps it into the second nbn slot, which one id does not have.
        start(OPPO.formatted("").replace("p_nbn,p_nbn2", "p_nbn"),
                json(POS.formatted("")).put("p_ntd2", json("{\"enabled\":true,\"vendor\":{\"12\":\"v\"},\"dcr\":1}")).toString());
        // The single id stays alone in nbnStr, and ntd2 keeps its own group instead of taking the
        // nbn slot.
        assertEquals(List.of("p_nbn"), Common.nbnStr);
        assertEquals(List.of("ntd", "ntd2", "nbn"), List.of(entry("p_ntd").getGroup(), entry("p_ntd2").getGroup(),
                entry("p_nbn").getGroup()));
    }

    @Test
    public void levelChoiceOneTurnsNtdAndNtd2() throws Exception {
        begin("", false);
        int m = mark();
        // Two level points show ntd and then ntd2. After the first show isOne already reads false,
        // yet the turn still moves to ntd2.
        assertTrue(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        assertFalse(ToShow.isOne);
        assertTrue(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        assertEquals(List.of("showNativeAd p_ntd", "showNativeAd p_ntd2"), shows(m));
        // In this strategy a level show stamps the other-click time, not the level time.
        assertTrue(Common.getInstance().getLastotherTime() > 0);
    }

    @Test
    public void failedNtdFallsBackToInUnderChoicesOneAndFour() throws Exception {
        begin("", true);
        int m = mark();
        // With ntd's loads failing and its throttle cleared, the level point returns false and
        // still shows in in its place.
        entry("p_ntd").setLastloadtime(0);
        assertFalse(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        // Timer choice 4 goes on from the turned oneLun: ntd2, fv, then ntd again.
        for (int i = 0; i < 3; i++) {
            // Both throttles are cleared each round so that ntd and in can be asked to load again
            // on every timer point.
            entry("p_ntd").setLastloadtime(0);
            entry("p_in").setLastloadtime(0);
            Manage.goPoint(4, "timer");
            idle(2000);
        }
        assertEquals(List.of("showInterstitialAd p_in", "showNativeAd p_ntd2", "showFullscreenAd p_fv",
                "showInterstitialAd p_in"), shows(m));
        // After the three timer rounds isFour reads false again.
        assertFalse(ToShow.isFour);
    }

    @Test
    public void timerFromTheRunner() throws Exception {
        begin("", false);
        Manage.showTimingTask();
        long past = System.currentTimeMillis() - 31_000;
        Common.getInstance().setGamestarttime(past);
        Common.getInstance().setLastTimerTime(past);
        int m = mark();
        idle(1000);
        // The timer runner's first show is p_ntd, and it records timer as the current GoPlace.
        assertEquals(List.of("showNativeAd p_ntd"), shows(m));
        assertEquals(Common.GoPlace.timer, Common.getInstance().getGoPlace());
    }

    @Test
    public void otherClickChoiceEightClosesNtdAfterTenSeconds() throws Exception {
        begin("", false);
        int m = mark();
        assertTrue(Manage.checkNoAdDialog(0, "btn"));
        // At nine seconds the native is still up. The hide arrives only once a full ten seconds
        // has passed.
        idle(9_000);
        assertFalse(callsSince(m).contains("hideNativeAd p_ntd"));
        idle(1_000);
        assertTrue(callsSince(m).containsAll(List.of("showNativeAd p_ntd", "hideNativeAd p_ntd")));
    }

    @Test
    public void otherClick1ChoiceNineShowsFvTwiceThenRv() throws Exception {
        begin("", false);
        int m = mark();
        // Four btn1 points two seconds apart give fv, fv, rv, fv, so choice nine runs in a cycle
        // of three.
        for (int i = 0; i < 4; i++) {
            Manage.checkNoAdDialog(5, "btn1");
            idle(2000);
        }
        assertEquals(List.of("showFullscreenAd p_fv", "showFullscreenAd p_fv", "showRewardedAd p_rv",
                "showFullscreenAd p_fv"), shows(m));
        // The rv shown by a click point reports nothing to the game.
        assertEquals(List.of(), com.unigame.android.JavaUnity.results);
    }

    @Test
    public void disabledRegionUsesCon3() throws Exception {
        // "p_off" names a disabled position, so the level point takes its choice from CON3 and
        // shows fv instead of a native.
        begin("p_off", false);
        int m = mark();
        assertTrue(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        assertEquals(List.of("showFullscreenAd p_fv"), shows(m));
    }

    @Test
    public void rewardReportsToTheGame() throws Exception {
        begin("", false);
        assertTrue(Manage.showReward("shop"));
        idle(10);
        entry("p_rv").setReady(false);
        // With p_rv unready the call returns false, and "fail" is reported at once, with no idle
        // first.
        assertFalse(Manage.showReward("shop"));
        assertEquals(List.of("success", "fail"), com.unigame.android.JavaUnity.results);
    }

    @Test
    public void bannerRotationAlternatesUntilHidden() throws Exception {
        begin("", false);
        int m = mark();
        Manage.lunBnAndNbn();
        // Over 20 seconds and 10 milliseconds the banner shows, is hidden, and then the native
        // banner shows.
        idle(20_010);
        assertEquals(List.of("showBannerAd p_bn", "hideBannerAd", "showNativeBannerAd p_nbn"),
                callsSince(m).stream().filter(c -> c.contains("Banner")).toList());
        // After the hide, a full minute passes with no show, so the hide also ends the pending
        // rotation.
        Manage.hideNtdBannerAd();
        m = mark();
        idle(60_000);
        assertEquals(List.of(), shows(m));
    }

    @Test
    public void nativeRotationRunsOnceAndStopsWhenHidden() throws Exception {
        begin("", false);
        int m = mark();
        Manage.lunBnAndNbn();
        // With both rotations started, the banner shows once and the native banner three times
        // over 40 seconds.
        Manage.bnOrNbnUnder(true);
        idle(40_010);
        assertEquals(List.of("showBannerAd p_bn", "showNativeBannerAd p_nbn", "showNativeBannerAd p_nbn",
                "showNativeBannerAd p_nbn"), shows(m));
        Manage.hideNtdBannerAd();
        m = mark();
        idle(60_000);
        assertEquals(List.of(), shows(m));
    }

    @Test
    public void aFailedLastNativeBannerIsTriedAgainAtTheNextTick() throws Exception {
        // p_nbn fails every load because of its "0" vendor entry, and p_nbn2 is disabled, so nbn
        // has only one id to try.
        start(OPPO.formatted(""), json(POS.formatted(""))
                .put("p_nbn", json("{\"enabled\":true,\"vendor\":{\"0\":\"\",\"12\":\"v\"}}"))
                .put("p_nbn2", json("{\"enabled\":false}")).toString());
        idle(10_000);
        int m = mark();
        Manage.bnOrNbnUnder(true);
        idle(40_010);
        // Three native-banner shows over 40 seconds mean the failed id is tried again at every
        // tick instead of being dropped.
        assertEquals(3, Collections.frequency(callsSince(m), "showNativeBannerAd p_nbn"));
    }

    @Test
    public void rotationWithoutControl3WaitsTwentySeconds() throws Exception {
        // Without control3 only the banner shows within 19 seconds, so the switch to the native
        // banner waits about twenty seconds.
        start(OPPO.formatted("").replace("\"control3\":\"p_c3\",", ""), POS.formatted(""));
        idle(10_000);
        int m = mark();
        Manage.lunBnAndNbn();
        runTasksFor(19_000);
        assertEquals(List.of("showBannerAd p_bn"), shows(m));
    }
}

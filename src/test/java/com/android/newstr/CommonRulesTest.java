/*
 * Drives Common's gating rules directly and through Manage, and reads the SDKWrapper call log
 * between a mark and callsSince to see which loads or shows got through. Each case starts from
 * StrategyTestBase's config and usually idles the main looper so the preloads finish. It then
 * rewrites an entry's ready flag, load time or load count to place it just before or just past a
 * limit.
 */
package com.android.newstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.newstr.config.Common;
import com.android.newstr.entity.AdData;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapperConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.json.JSONObject;

import java.util.List;

/** Common's load throttle and show-interval rules. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest extends StrategyTestBase {

    @Test
    public void loadWaitsForTheTypeIntervalAndBacksOffAfterRepeatedLoads() throws Exception {
        start();
        // Five seconds let the staggered preloads finish, so p_rv is already ready and the first
        // loadAd adds nothing.
        idle(5000);
        AdData rv = entry("p_rv");
        int m = mark();
        Manage.loadAd("rv");
        assertEquals(List.of(), callsSince(m));
        rv.setReady(false);
        // 19 s since the last load is still too soon and 21 s is enough, so the wait for rv lies
        // between the two.
        rv.setLastloadtime(System.currentTimeMillis() - 19_000);
        Manage.loadAd("rv");
        assertEquals(List.of(), callsSince(m));
        rv.setLastloadtime(System.currentTimeMillis() - 21_000);
        Manage.loadAd("rv");
        assertEquals(List.of("loadRewardedAd p_rv"), callsSince(m));
        // The count rises as soon as the load starts; no idle follows, so no load result has reset
        // it yet.
        assertEquals(1, rv.getLoadTimes());

        // After four loads checkToLoad waits 60 s; the by-position path waits only after five.
        rv.setLoadTimes(4);
        rv.setLastloadtime(System.currentTimeMillis() - 30_000);
        assertFalse(Common.getInstance().checkToLoad("rv", 4, rv.getLinstener()));
        assertTrue(Common.getInstance().checkToLoadByPos("p_rv", 4, rv.getLinstener()));
        // Setting the count again discards whatever the by-position call on the line before may
        // have changed.
        rv.setLoadTimes(5);
        rv.setLastloadtime(System.currentTimeMillis() - 30_000);
        assertFalse(Common.getInstance().checkToLoadByPos("p_rv", 4, rv.getLinstener()));
        // At 61 s the 60 s wait has passed, so checkToLoad lets the load through even with five
        // loads counted.
        rv.setLastloadtime(System.currentTimeMillis() - 61_000);
        assertTrue(Common.getInstance().checkToLoad("rv", 4, rv.getLinstener()));
    }

    @Test
    public void showWaitsForReadyAndThePositionInterval() throws Exception {
        // p_rv gets an interval of 100, so a second show right after the first is refused.
        start(CONFIG, json(POSITIONS).put("p_rv", json("{\"enabled\":true,\"vendor\":{\"4\":\"v\"},\"interval\":100}")).toString());
        idle(5000);
        assertTrue(Common.getInstance().showAd("rv", 4, 0, "a"));
        idle(10);
        assertTrue(entry("p_rv").isReady());
        int m = mark();
        assertFalse(Common.getInstance().showAd("rv", 4, 0, "a"));
        assertEquals(List.of(), callsSince(m));
        assertTrue(Common.getInstance().showAdIgnoreInterval("rv", 4, 0, "a"));
        idle(10);
        entry("p_rv").setReady(false);
        // Unready with a zero load time: both shows fail, and between them they start a single
        // load of p_rv.
        entry("p_rv").setLastloadtime(0);
        m = mark();
        assertFalse(Common.getInstance().showAdIgnoreInterval("rv", 4, 0, "a"));
        assertFalse(Common.getInstance().showAd("rv", 4, 0, "a"));
        assertEquals(List.of("loadRewardedAd p_rv"), callsSince(m));
    }

    @Test
    public void aNeverShownPositionAlsoWaitsForTheGameToRunItsInterval() throws Exception {
        start();
        // Right after start p_timer has never shown. The first check still measures its 30 s
        // interval from game start and the second does not, and moving game start 31 s back
        // satisfies the first.
        assertFalse(Common.isReachIntervalTime("p_timer"));
        assertTrue(Common.isReachIntervalTime2("p_timer"));
        Common.getInstance().setGamestarttime(System.currentTimeMillis() - 31_000);
        assertTrue(Common.isReachIntervalTime("p_timer"));
    }

    @Test
    public void nativeLoadsWithoutAnNtdChaBlock() throws Exception {
        JSONObject config = json(CONFIG);
        config.remove("ntdCha");
        start(config.toString(), POSITIONS);
        idle(5000);
        AdData ntd = entry("p_ntd");
        ntd.setReady(false);
        int m = mark();
        assertTrue(Common.getInstance().checkToLoad("ntd", 12, ntd.getLinstener()));
        // Zeroing the load time keeps the load that checkToLoad just started from holding back the
        // by-position call.
        ntd.setLastloadtime(0);
        assertTrue(Common.getInstance().checkToLoadByPos("p_ntd", 12, ntd.getLinstener()));
        assertEquals(List.of("loadNativeAd p_ntd", "loadNativeAd p_ntd"), callsSince(m));
    }

    @Test
    public void entriesClearedWithNullAreRegisteredAgain() throws Exception {
        start();
        // Manage.init must register the entries again; p_rv comes back with type 4, the key of its
        // vendor map.
        Common.getInstance().setDataLists(null);
        Manage.init(activity);
        assertEquals(4, entry("p_rv").getAdType());
    }

    @Test
    public void noAdsStopsLoadsAndShows() throws Exception {
        start();
        idle(5000);
        SDKWrapperConfig.getInstance().setNoAds(true);
        // p_infv is made unready, so the refused load is due to no-ads alone and not to an entry
        // that is already ready.
        entry("p_infv").setReady(false);
        int m = mark();
        assertFalse(Common.getInstance().showAd("OTHER_INFV", 24, 0, "a"));
        assertFalse(Common.getInstance().checkToLoad("infv", 15, entry("p_infv").getLinstener()));
        assertEquals(List.of(), callsSince(m));
    }
}

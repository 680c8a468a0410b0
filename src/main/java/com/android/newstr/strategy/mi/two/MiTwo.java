/*
 * Entry points of the mi two strategy, reached through Strategy. Each gated point first passes its
 * can-check, then records its GoPlace in Common so the native listener stamps the right time, then
 * hands off to ToShow. The timer point has no gate and resets its time and Common.timerInterval
 * before showing. The ntd2banner native is shown apart from this flow through
 * SDKWrapper.showNativeAd, with the pending-place handshake kept in ListenerHelper.
 */
package com.android.newstr.strategy.mi.two;

import android.text.TextUtils;

import com.android.newstr.config.CallBack;
import com.android.newstr.config.Common;
import com.android.newstr.entity.AdData;
import com.android.newstr.manage.Strategy;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;

import org.json.JSONObject;

/**
 * Strategy that shows natives from "ntdlists" at clicks and levels, and "fv" at the timer and
 * only-full-screen points. The ntd2banner position is a native shown as a banner.
 */
public class MiTwo extends Strategy {

    @Override
    public void load() {
        ToLoad.load();
    }

    @Override
    public boolean showLevelAd(String place) {
        if (canToLevel()) {
            // GoPlace is set before the show because ListenerHelper reads it in onAdShow.
            Common.getInstance().setGoPlace(Common.GoPlace.level);
            return ToShow.showNtdOrFv(place);
        }
        return false;
    }

    @Override
    public boolean showOtherClickAd(String place) {
        if (canToClickOther()) {
            Common.getInstance().setGoPlace(Common.GoPlace.otherClick);
            return ToShow.showNtd(place);
        }
        return false;
    }

    @Override
    public boolean showOtherClickAd1(String place) {
        if (canToClick1Other()) {
            Common.getInstance().setGoPlace(Common.GoPlace.otherClick1);
            return ToShow.showNtd(place);
        }
        return false;
    }

    @Override
    public boolean showTimerPoint(String place) {
        Common.getInstance().setGoPlace(Common.GoPlace.timer);
        // The time is stamped before the show, so it moves even when OnlyFv shows nothing.
        Common.getInstance().setLastTimerTime(System.currentTimeMillis());
        Common.timerInterval = 0;
        return ToShow.OnlyFv(place);
    }

    @Override
    public boolean showOnlyFv(String place) {
        // Unlike showTimerPoint, this leaves GoPlace, the timer time and timerInterval untouched.
        return ToShow.OnlyFv(place);
    }

    /**
     * If "rv" cannot be shown, the game hears the failure at once.
     */
    @Override
    public boolean showReward(String place) {
        Common.getInstance().setRvCallBack(true);
        if (!Common.getInstance().showAd("rv", 4, 0, place)) {
            CallBack.RewardCallBackFail();
            return false;
        }
        return true;
    }

    @Override
    public void firstEnterAd(boolean show) {

    }

    /**
     * Shows the ntd2banner native with the layout of the "ntd2banner" config, or loads it and shows
     * it once it has loaded.
     */
    @Override
    public void showNtdBanner2(String place) {
        String pos = ntd2Pos();
        // Returns quietly when there is no ntd2banner position or ads are off, and leaves any
        // earlier pending place as it was.
        if (TextUtils.isEmpty(pos) || SDKWrapperConfig.getInstance().isNoAds()) {
            return;
        }
        // A ready native at the position is shown at once. Otherwise the place is kept and a load
        // is requested, and ntd2Listener shows the native when it arrives.
        for (AdData d : Common.getInstance().getDataLists()) {
            if (d.getPosId().equals(pos) && d.isReady()) {
                showNtd2(pos, place);
                return;
            }
        }
        // The place is set before the load is requested, so a load that answers straight away
        // still finds it.
        ListenerHelper.ntd2Place = place;
        Common.getInstance().checkToLoadByPos(pos, 12, ListenerHelper.ntd2Listener);
    }

    /**
     * The ntd2banner position, or "" when the config has none.
     */
    static String ntd2Pos() {
        JSONObject layout = SDKWrapperConfig.getInstance().getJsonObject().optJSONObject("ntd2banner");
        return layout == null ? "" : layout.optString("ntd");
    }

    static void showNtd2(String pos, String place) {
        // Expects the ntd2banner object to exist. optInt gives 0 and optBoolean gives false for
        // any layout field missing from it.
        JSONObject layout = SDKWrapperConfig.getInstance().getJsonObject().optJSONObject("ntd2banner");
        // Stores the place so that later callbacks for pos can look it up with Common.getAdPlace.
        Common.putAdPlace(pos, place);
        SDKWrapper.showNativeAd(pos, layout.optInt("ntdg"), layout.optInt("ntdw"), layout.optInt("ntdh"),
                layout.optInt("ntdl"), layout.optInt("ntdt"), layout.optInt("ntdr"), layout.optInt("ntdb"),
                layout.optBoolean("ntdbv"), ListenerHelper.ntd2Listener);
    }

    @Override
    public void hideNtdBanner2() {
        // The pending place is dropped first, so a load that finishes after the hide does not show
        // the banner.
        ListenerHelper.ntd2Place = null;
        hideCenterNativeAd(ntd2Pos());
    }
}

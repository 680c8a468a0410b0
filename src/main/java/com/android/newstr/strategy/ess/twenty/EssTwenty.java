/*
 * Ad display strategy that routes each event through one lazily created, shared ToShow. Before
 * each show it clears the reward-callback flag and sets Common's GoPlace to the event (timer,
 * level, otherClick or otherClick1). A US_CONTROL position can block timer shows. checkWuNtd acts
 * on the ntdwuwuwu config flag within 15 s of getLastWuNtdTime, clearing the flag and running a
 * follow-up chosen from ToShow's choice codes 16 and 17. Native banner hiding walks the
 * comma-separated nbn list.
 */
package com.android.newstr.strategy.ess.twenty;

import android.text.TextUtils;

import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.android.newstr.manage.Strategy;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.ydtx.ad.ydadlib.PolySDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class EssTwenty extends Strategy {
    /**
     * Created on first getToShow call; static, so every EssTwenty instance shares it.
     */
    static ToShow toShow = null;

    public EssTwenty() {

    }

    @Override
    public void load() {
        (new ToLoad()).load();
    }

    public boolean showReward(String place) {
        Manage.showToast("正在加载中……");
        return getToShow().showRv(place);
    }

    public boolean showTimerPoint(String place) {
        String us_control = SDKWrapperConfig.getInstance().getJsonObject().optString("US_CONTROL", "");
        // An empty US_CONTROL allows the timer show; a set but disabled position returns false
        // before any Common state changes.
        if (!TextUtils.isEmpty(us_control) && !PolySDK.instance().isPositionEnabled(us_control)) {
            Logger.v("--us 忽略 not timer ");
            return false;
        } else {
            Common.getInstance().setGoPlace(Common.GoPlace.timer);
            Common.getInstance().setLastTimerTime(System.currentTimeMillis());
            Common.timerInterval = 0;
            Common.getInstance().setRvCallBack(false);
            return getToShow().showTimer(place);
        }
    }

    public boolean showLevelAd(String place) {
        if (this.canToLevel()) {
            Common.getInstance().setRvCallBack(false);
            Common.getInstance().setGoPlace(Common.GoPlace.level);
            return getToShow().showLevle(place);
        } else {
            return false;
        }
    }

    public boolean showOtherClickAd(String place) {
        if (this.canToClickOther()) {
            Common.getInstance().setRvCallBack(false);
            Common.getInstance().setGoPlace(Common.GoPlace.otherClick);
            return getToShow().showOther(place);
        } else {
            return false;
        }
    }

    public boolean showOtherClickAd1(String place) {
        if (this.canToClick1Other()) {
            Common.getInstance().setRvCallBack(false);
            Common.getInstance().setGoPlace(Common.GoPlace.otherClick1);
            return getToShow().showOther1(place);
        } else {
            return false;
        }
    }

    @Override
    public boolean showOtherClickAd2(String place) {
        Common.getInstance().setRvCallBack(false);
        // Shows the "ntd" native slot directly, with no canTo check and no GoPlace change.
        return Common.getInstance().showAd("ntd", 12, 0, place);
    }

    public void firstEnterAd(boolean show) {
        // Tagged as otherClick, so the entry ad follows the other-click path in ToShow.
        Common.getInstance().setGoPlace(Common.GoPlace.otherClick);
        Common.getInstance().setRvCallBack(false);
        getToShow().ntd1OrIn("firstEnterAd");
    }

    public static ToShow getToShow() {
        if (toShow == null) {
            toShow = new ToShow();
        }

        return toShow;
    }

    public void checkWuNtd() {
        Logger.v("--checkWuNtd--");
        // Acts only within 15 s of the last recorded time and only while the config flag is true.
        if (System.currentTimeMillis() - Common.getInstance().getLastWuNtdTime() <= 15000L &&
                SDKWrapperConfig.getInstance().getJsonObject().optBoolean("ntdwuwuwu")) {
            try {
                // The flag is cleared first so one setting triggers at most one follow-up; putOpt
                // declares JSONException, caught below.
                SDKWrapperConfig.getInstance().getJsonObject().putOpt("ntdwuwuwu", false);
                // Choice 16 at any of the four points wins and runs after16; otherwise after17
                // runs only if one of them is 17; with neither, only the flag is cleared.
                if (getToShow().getLvChoices() != 16 && getToShow().getOther0Choices() != 16 && getToShow().getOther2Choices() != 16 && getToShow().getTimerChoices() != 16) {
                    if (getToShow().getLvChoices() == 17 || getToShow().getOther0Choices() == 17 || getToShow().getOther2Choices() == 17 || getToShow().getTimerChoices() == 17) {
                        getToShow().after17("chaWhenNtdBack17");
                    }
                } else {
                    getToShow().after16("chaWhenNtdBack16");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void hideNtdBannerAd(String place) {
        String ntd= SDKWrapperConfig.getInstance().getJsonObject().optString("nbn");
        if(!TextUtils.isEmpty(ntd)){
            // Each comma-separated position is hidden in turn; e.g. "p1,p2" hides p1 then p2.
            List<String> ntds = new ArrayList(Arrays.asList(ntd.split(",")));
            for (String c: ntds) {
                hideCenterNativeAd(c);
            }
        }
    }

    @Override
    public void hideNtdBannerAd() {
        // Same walk as the overload above.
        String ntd= SDKWrapperConfig.getInstance().getJsonObject().optString("nbn");
        if(!TextUtils.isEmpty(ntd)){
            List<String> ntds = new ArrayList(Arrays.asList(ntd.split(",")));
            for (String c: ntds) {
                hideCenterNativeAd(c);
            }
        }
    }

    @Override
    public void showPauseIcon(int left, int top) {
        // The pause icon reuses the exit icon at the same position.
        showExitIcon(left,top);
    }

}

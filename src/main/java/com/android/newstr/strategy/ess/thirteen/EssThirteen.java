/*
 * Ad display strategy: each override decides, from remote config and the shared Common singleton,
 * whether to show a reward, full-screen, interstitial or native ad at a game event, and hands the
 * actual show or load to this package's ToShow and ToLoad helpers. Timer and level points set
 * flags on Common before showing, so later code can tell which point triggered the ad.
 * showOtherClickAd1 paces reward videos with the static counter go. Several overrides only
 * delegate to Strategy.
 */
package com.android.newstr.strategy.ess.thirteen;

import android.text.TextUtils;

import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.android.newstr.manage.Strategy;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.ydtx.ad.ydadlib.PolySDK;

import java.util.Random;

public class EssThirteen extends Strategy {
    /**
     * Counts showOtherClickAd1 calls since the last reward video; static, so all instances share
     * it for the life of the process.
     */
    static int go=0;

    @Override
    public void load() {
        ToLoad.load();
    }

    @Override
    public boolean showReward(String place) {
        Manage.showToast("正在加载中……");
        return ToShow.showRv(place);
    }

    @Override
    public boolean showTimerPoint(String place) {
        // Resetting Common.timerInterval to 0 makes code that draws an interval only while it is
        // 0, such as EssTwelve.checkTimer, pick a fresh one; the level flag is cleared so this
        // show counts as a timer show.
        Common.getInstance().setLastTimerTime(System.currentTimeMillis());
        Common.timerInterval = 0;
        Common.getInstance().setShowTimerPoint(true);
        Common.getInstance().setShowLevel(false);
        return ToShow.showLunRwOrFv(place);
    }

    @Override
    public boolean showLevelAd(String place) {
        Logger.v("--check to  showLevelAd--");
        if (canToLevel()) {
            Common.getInstance().setShowLevel(true);
            // Clears the reward-callback flag that reward requests set to true, so this level show
            // is not marked as a user reward.
            Common.getInstance().setRvCallBack(false);
            return ToShow.showLunRwOrFv(place);
        } else {
            return false;
        }
    }

    @Override
    public boolean showOtherClickAd(String place) {
        String pos = SDKWrapperConfig.getInstance().getJsonObject().optString("control2");
        if (!TextUtils.isEmpty(pos)) {
            // Random gate: ss is uniform over 0..99, so with dcr 0.3 the show goes on only when ss
            // <= 30 (31 of 100 draws); dcr 0 or an empty control2 skips the gate.
            float dcr = PolySDK.instance().getDcr(pos);
            Random r = new Random();
            int ss = r.nextInt(100);

            if(ss > dcr*100 && dcr != 0){
                Logger.v("--not  showOtherClickAd--");
                return false;
            }
        }
        if (canToClickOther()) {
            Common.getInstance().setShowLevel(false);
            return ToShow.InOrNtd(place);
        } else {
            return false;
        }
    }

    @Override
    public void goRunner() {
        super.goRunner();
    }

    @Override
    public boolean showOnlyFv(String place) {
        super.showOnlyFv(place);
        return ToShow.showLevelFv(place);
    }

    @Override
    public boolean showOtherClickAd1(String place) {
        String posinterval = SDKWrapperConfig.getInstance().getJsonObject().optString("control3");
        int interval = PolySDK.instance().getInterval(posinterval);
        boolean isShow = true;
        // show a reward video every "interval" calls, preloading it one call before
        if (go == interval) {
            go = 0;
            isShow= ToShow.showLevelRv(place);

            // Stamped whether or not the video actually showed.
            Common.getInstance().setLastLevelTime(System.currentTimeMillis());
        } else {
            if (go==interval-1) {
                Manage.loadAd("rv");
            }
            go++;
        }
        return isShow;
    }

    @Override
    public void firstEnterAd(boolean show) {
        if(show)ToShow.InOrNtd("firstEnterAd");
        // The full-screen "infv" slot (type 15) is loaded whether or not the entry ad was shown.
        Common.getInstance().checkToLoad("infv", 15,ListenerHelper.fullListener);
    }

    @Override
    public void showTimingTask() {
        super.showTimingTask();
    }

    @Override
    public void stopTimingTask() {
        super.stopTimingTask();
    }

    @Override
    public void pushSplashShow(String place) {
        super.pushSplashShow(place);
        Logger.v("--pushSplashShow--");
        // Only when a game start time is set and more than 10 s have passed does a splash stamp
        // the level time; e.g. a splash 12 s after start stamps it, one at 8 s does not.
        if(System.currentTimeMillis() - Common.getInstance().getGamestarttime()>10*1000 && Common.getInstance().getGamestarttime()!=0){
            Logger.v("--pushSplashShow--setLastLevelTime");
            Common.getInstance().setLastLevelTime(System.currentTimeMillis());
        }
    }
    @Override
    public void showPauseIcon(int left, int top) {
        // The pause icon reuses the exit icon at the same position.
        showExitIcon(left,top);
    }
}

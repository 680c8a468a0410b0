/*
 * Ad display strategy driven by remote config keys from SDKWrapperConfig and per-position settings
 * from PolySDK. Level ads pass a random probability gate, then try a reward or full-screen video
 * before falling back to a native ad; other clicks show only an interstitial. Timer ads come from
 * goRunner running checkTimer, which keeps its randomized interval in the shared static
 * Common.timerInterval. showTimerPoint resets that interval to 0 and stamps the level time, so the
 * next check draws a fresh interval and counts from now. loadAdByPos picks the load listener from
 * a position's ad type.
 */
package com.android.newstr.strategy.ess.twelve;

import android.text.TextUtils;

import com.android.newstr.config.Common;
import com.android.newstr.entity.AdData;
import com.android.newstr.manage.Manage;
import com.android.newstr.manage.Strategy;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.ydtx.ad.ydadlib.PolySDK;

import java.util.Random;

import org.json.JSONObject;

public class EssTwelve extends Strategy {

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
    public boolean showLevelAd(String place) {

        String pos = SDKWrapperConfig.getInstance().getJsonObject().optString("control2");
        if (!TextUtils.isEmpty(pos)) {
            float probability = PolySDK.instance().getProbability(pos);
            Random r = new Random();
            int ss = r.nextInt(100);
            // Unlike the dcr gate below, a probability of 0 is not skipped: only a draw of 0
            // passes. With probability 0.5, a draw of 50 passes and 51 fails.
            if(ss > probability*100){
                Logger.v("--not  showLevelAd--");
                return false;
            }
        }
        if (canToLevel()) {
            Common.getInstance().setShowLevel(true);
            Common.getInstance().setRvCallBack(false);
            return ToShow.showVideoThenNtd(place);
        } else {
            return false;
        }
    }

    @Override
    public boolean showOtherClickAd(String place) {
        String pos = SDKWrapperConfig.getInstance().getJsonObject().optString("control2");
        if (!TextUtils.isEmpty(pos)) {
            float dcr = PolySDK.instance().getDcr(pos);
            Random r = new Random();
            int ss = r.nextInt(100);
            // Same gate as above but driven by dcr; dcr 0 disables it.
            if(ss > dcr*100 && dcr != 0){
                Logger.v("--not  showOtherClickAd--");
                return false;
            }
        }
        if (canToClickOther()) {
            Common.getInstance().setShowLevel(false);
            return ToShow.OnlyIn(place);
        } else {
            return false;
        }
    }
    @Override
    public void goRunner() {
        // Does not call super.goRunner; each call only runs checkTimer.
        checkTimer();
    }

    @Override
    public void showVivoIcon() {
        super.showVivoIcon();
    }

    @Override
    public void stopVivoIcon() {
        super.stopVivoIcon();
    }

    @Override
    public void showBannerAd(long hidefirst, long hiderestart) {
        super.showBannerAd(hidefirst, hiderestart);
    }

    @Override
    public void hideBannerAd(long hiderestart) {
        super.hideBannerAd(hiderestart);
    }

    @Override
    public void firstEnterAd(boolean show) {
        if(show){
            ToShow.OnlyIn("firstEnterAd");
        }
    }

    @Override
    public boolean showTimerPoint(String place) {
        // Stamps the level time rather than the timer time, because checkTimer measures elapsed
        // time from getLastLevelTime.
        Common.getInstance().setLastLevelTime(System.currentTimeMillis());
        Common.timerInterval = 0;
        Common.getInstance().setShowTimerPoint(true);
        Common.getInstance().setShowLevel(false);
        return ToShow.showGmRvOrInfv(place);
    }


    void checkTimer(){
        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        // Runs only while no full-screen or reward ad is showing, timing is open, and the fv_aotu
        // position is configured and enabled.
        if(!Common.getInstance().isShowingFv() &&
                !Common.getInstance().isShowingRv () &&
                Common.getInstance().isOpenTiming() &&
                !TextUtils.isEmpty(jsonObject.optString("fv_aotu")) &&
                PolySDK.instance().isPositionEnabled(jsonObject.optString("fv_aotu"))){
            int interval = 0;
            int cc =  PolySDK.instance().getInterval(jsonObject.optString("fv_aotu"));
            interval = interval+cc;
            // An interval of 0 means timer ads are off for this position; it logs and returns.
            if(interval == 0){
                Logger.v("timer interval未设置，不启用:"+ jsonObject.optString("fv_aotu"));

                return;
            }else{
                // randomize the timer interval within [interval - bf, interval + af)
                int bf = (int) (PolySDK.instance().getProbability(jsonObject.optString("fv_aotu"))*100);
                // bf is the probability as a percent: 100 (probability 1.0) gives no lower spread,
                // 30 or more is capped at 10, and values below 30 are used as is.
                if(bf == 100){
                    bf = 0;
                }else if(bf >= 30){
                    bf = 10;
                }
                // af is the dcr as a percent and is not capped.
                int af = (int) (PolySDK.instance().getDcr(jsonObject.optString("fv_aotu"))*100);
                // Drawn only while timerInterval is 0 and kept until showTimerPoint resets it.
                // Example: interval 60, bf 10, af 20 gives 50 + nextInt(30), so 50 to 79 seconds.
                if(Common.timerInterval == 0 ){
                    if(bf==0 && af ==0){
                        Common.timerInterval = interval;
                    }else{
                        Random r = new Random();
                        Common.timerInterval = interval- bf + r.nextInt(bf+af);
                    }
                }

                // Both the time since the last level ad and the time since game start must reach
                // timerInterval seconds; 1000L keeps the product in long arithmetic. A game start
                // time of 0 makes the second test pass at once.
                if(System.currentTimeMillis() - Common.getInstance().getLastLevelTime() >= Common.timerInterval *1000L
                        && System.currentTimeMillis() - Common.getInstance().getGamestarttime() >= Common.timerInterval *1000L){

                    Logger.v("前:"+bf+",后:"+af+",后台设置：interval"+interval+",实际：timerInterval:"+Common.timerInterval);

                    if( canToLevel()){
                        // Shown only when canToLevel allows it, through the base checkNoAdDialog.
                        checkNoAdDialog(4,"timer");
                    }

                }
            }
        }
    }

    @Override
    public void loadAdByPos(String pos) {
        // Every entry whose position id equals pos starts a load. Types 12, 4, 15 and 24 pick the
        // native, reward or full listener; other types load nothing.
        for (AdData adData : Common.getInstance().getDataLists()) {
            if (pos.equals(adData.getPosId())) {
                int adType = adData.getAdType();
                switch (adType) {
                    case 12:
                        Common.getInstance().checkToLoadByPos(pos, adType, ListenerHelper.ntdListener);
                        break;
                    case 4:
                        Common.getInstance().checkToLoadByPos(pos, adType, ListenerHelper.rewardListener);
                        break;
                    case 15:
                    case 24:
                        Common.getInstance().checkToLoadByPos(pos, adType, ListenerHelper.fullListener);
                        break;

                }
            }
        }
    }

    @Override
    public void showPauseIcon(int left, int top) {
        // The pause icon reuses the exit icon at the same position.
        showExitIcon(left,top);
    }
}

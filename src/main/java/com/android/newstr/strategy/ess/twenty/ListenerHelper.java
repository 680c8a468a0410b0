/*
 * Holds the shared ad callback objects that ToLoad registers for each configured position, plus a
 * Handler and Runnable that close the native ad on a timer. Most callbacks only forward to their
 * base class. The ones that add logic read the global place from Common and the per-place choice
 * numbers from EssTwenty.getToShow(). When a reward or full-screen ad closes and the current
 * place's choice is 10, 8 or 14, they call afterTen, afterEight or after14 with the result of
 * Common.getAdPlace for the closed position. Native callbacks stamp the level, timer or other time
 * in Common, hide overlapping native ads, and for choice 23 start or cancel a 10-second
 * auto-close.
 */
package com.android.newstr.strategy.ess.twenty;

import android.os.Handler;

import com.android.newstr.config.Common;
import com.android.newstr.config.EssFullListener;
import com.android.newstr.config.EssRewardListener;
import com.android.newstr.config.FullListener;
import com.android.newstr.config.NtdListener;
import com.android.newstr.config.RewardListener;
import com.android.newstr.entity.AdData;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapperConfig;

import org.json.JSONObject;

import java.util.List;

/**
 * Every member is static, so all ad positions registered with one of these listeners share the
 * same instances and the same Handler.
 */
class ListenerHelper {
    /**
     * Registered in ToLoad for the "rv" and "rv2" positions; only onAdClose adds behaviour beyond
     * the base class.
     */
    static RewardListener rewardListener = new RewardListener(){
        @Override
        public void onError(int code, String msg, String positionId) {
            super.onError(code, msg, positionId);
        }

        @Override
        public void onAdShow(String positionId) {
            super.onAdShow(positionId);
        }

        @Override
        public void onAdVideoClick(String positionId) {
            super.onAdVideoClick(positionId);
        }

        @Override
        public void onAdClose(String positionId) {
            // optString gives an empty value for a missing key, so the follow-up below only runs
            // for the position configured under "rv"; closes of the "rv2" position go straight to
            // super.
            String rv = SDKWrapperConfig.getInstance().getJsonObject().optString("rv");
            //奖励视频展示成功后关闭的回调
            if(positionId.equals(rv)){
                // Ads opened while the place is GoPlace.reward never chain a follow-up.
                if(!Common.getInstance().getGoPlace().equals(Common.GoPlace.reward)){
                    // Each of the four places has its own choice number, and only the place that
                    // is current counts: GoPlace.timer with getTimerChoices() == 10 matches, but
                    // getLvChoices() == 10 while the place is timer does not.
                    if(EssTwenty.getToShow().getLvChoices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.level)
                            ||
                            EssTwenty.getToShow().getOther0Choices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick)
                            ||
                            EssTwenty.getToShow().getOther2Choices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick1)
                            ||
                            EssTwenty.getToShow().getTimerChoices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.timer)){
                        // The place name derived from the closed position id is what afterTen
                        // receives.
                        String pos = Common.getAdPlace(positionId);
                        EssTwenty.getToShow().afterTen(pos);
                    }
                }
            }
            // The base close handling runs only after the follow-up has been started.
            super.onAdClose(positionId);
        }

        @Override
        public void onVideoComplete(String positionId) {
            super.onVideoComplete(positionId);
        }

        @Override
        public void onVideoError(String positionId) {
            super.onVideoError(positionId);
        }

        @Override
        public void onSkippedVideo(String positionId) {
            super.onSkippedVideo(positionId);
        }

        @Override
        public void onAdFailed(String positionId) {
            super.onAdFailed(positionId);
        }

        @Override
        public void onRewardedVideoAdLoaded(String positionId) {
            super.onRewardedVideoAdLoaded(positionId);
        }
    };

    /**
     * Used for the "LV_RV_233_3" and "RV_233" loads; unlike rewardListener it does not compare the
     * position id, so any position using it can trigger afterTen.
     */
    static EssRewardListener essRewardListener = new EssRewardListener(){
        @Override
        public void onError(int code, String msg, String positionId) {
            super.onError(code, msg, positionId);
        }

        @Override
        public void onAdShow(String positionId) {
            super.onAdShow(positionId);
            // Either the level flag or the timer-point flag stamps the level time here, not the
            // timer time.
            if(Common.getInstance().isShowLevel() || Common.getInstance().isShowTimerPoint()){
                Common.getInstance().setLastLevelTime(System.currentTimeMillis());
            }
        }

        @Override
        public void onAdVideoClick(String positionId) {
            super.onAdVideoClick(positionId);
        }

        @Override
        public void onAdClose(String positionId) {
            //奖励视频展示成功后关闭的回调
            if(!Common.getInstance().getGoPlace().equals(Common.GoPlace.reward)){
                // Same place and choice-10 test as rewardListener.onAdClose, without the position
                // check.
                if(EssTwenty.getToShow().getLvChoices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.level)
                        ||
                        EssTwenty.getToShow().getOther0Choices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick)
                        ||
                        EssTwenty.getToShow().getOther2Choices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick1)
                        ||
                        EssTwenty.getToShow().getTimerChoices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.timer)){
                    String pos = Common.getAdPlace(positionId);
                    EssTwenty.getToShow().afterTen(pos);
                }
            }
            super.onAdClose(positionId);
        }

        @Override
        public void onVideoComplete(String positionId) {
            super.onVideoComplete(positionId);
        }

        @Override
        public void onVideoError(String positionId) {
            // A video error takes the same path as a close, so with choice 10 the follow-up still
            // starts after a failed playback.
            if(!Common.getInstance().getGoPlace().equals(Common.GoPlace.reward)){
                if(EssTwenty.getToShow().getLvChoices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.level)
                        ||
                        EssTwenty.getToShow().getOther0Choices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick)
                        ||
                        EssTwenty.getToShow().getOther2Choices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick1)
                        ||
                        EssTwenty.getToShow().getTimerChoices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.timer)){
                    String pos = Common.getAdPlace(positionId);
                    EssTwenty.getToShow().afterTen(pos);
                }
            }
            super.onVideoError(positionId);
        }

        @Override
        public void onSkippedVideo(String positionId) {
            super.onSkippedVideo(positionId);
        }

        @Override
        public void onAdFailed(String positionId) {
            super.onAdFailed(positionId);
        }

        @Override
        public void onRewardedVideoAdLoaded(String positionId) {
            super.onRewardedVideoAdLoaded(positionId);
        }
    };

    /**
     * Registered in ToLoad for "OTHER_INFV", "OTHER_INFV2", "infv" and "infv2"; only closes of
     * "infv" and "OTHER_INFV" get follow-ups.
     */
    static FullListener fullListener = new FullListener(){
        @Override
        public void onError(int code, String msg, String positionId) {
            super.onError(code, msg, positionId);
        }

        @Override
        public void onFullScreenAdShow(String positionId) {
            super.onFullScreenAdShow(positionId);
        }

        @Override
        public void onFullScreenAdVideoBarClick(String positionId) {
            super.onFullScreenAdVideoBarClick(positionId);
        }

        @Override
        public void onFullScreenAdVideoComplete(String positionId) {
            super.onFullScreenAdVideoComplete(positionId);

        }

        @Override
        public void onFullScreenAdSkippedVideo(String positionId) {
            super.onFullScreenAdSkippedVideo(positionId);
        }

        @Override
        public void onFullScreenAdClose(String positionId) {
            // The config is read once and reused for both position comparisons below.
            JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
            if(positionId.equals(jsonObject.optString("infv"))){
                if(!Common.getInstance().getGoPlace().equals(Common.GoPlace.reward)){
                    // Choice 10 is tested before choice 8 across all places: with lvChoices 10 and
                    // place otherClick with other0Choices 8, the first test fails (place is not
                    // level) and the second picks afterEight.
                    if(EssTwenty.getToShow().getLvChoices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.level)
                            ||
                            EssTwenty.getToShow().getOther0Choices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick)
                            ||
                            EssTwenty.getToShow().getOther2Choices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick1)
                            ||
                            EssTwenty.getToShow().getTimerChoices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.timer)){
                        String pos = Common.getAdPlace(positionId);
                        EssTwenty.getToShow().afterTen(pos);
                    }else if(EssTwenty.getToShow().getLvChoices() == 8 && Common.getInstance().getGoPlace().equals(Common.GoPlace.level)
                            ||
                            EssTwenty.getToShow().getOther0Choices() == 8 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick)
                            ||
                            EssTwenty.getToShow().getOther2Choices() == 8 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick1)
                            ||
                            EssTwenty.getToShow().getTimerChoices() == 8 && Common.getInstance().getGoPlace().equals(Common.GoPlace.timer)) {
                        String pos = Common.getAdPlace(positionId);
                        EssTwenty.getToShow().afterEight(pos);
                    }
                }
            }else if (positionId.equals(jsonObject.optString("OTHER_INFV"))){
                if(
                        (EssTwenty.getToShow().getLvChoices() == 14 && Common.getInstance().getGoPlace().equals(Common.GoPlace.level))
                                ||
                                (EssTwenty.getToShow().getOther0Choices() == 14 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick))
                                ||
                                (EssTwenty.getToShow().getOther2Choices() == 14 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick1))
                                ||
                                (EssTwenty.getToShow().getTimerChoices() == 14 && Common.getInstance().getGoPlace().equals(Common.GoPlace.timer))
                ){
                    String pos = Common.getAdPlace(positionId);
                    EssTwenty.getToShow().after14(pos);
                }
            }
            // Runs for every position, whether or not a follow-up was triggered.
            super.onFullScreenAdClose(positionId);
        }

        @Override
        public void onFullScreenAdLoaded(String positionId) {
            super.onFullScreenAdLoaded(positionId);
        }

        @Override
        public void onFullScreenAdFailed(String positionId) {
            super.onFullScreenAdFailed(positionId);
        }
    };

    /**
     * Used for the "LV_FV_233_4" load; like essRewardListener it applies the choice-10 rule to any
     * position it is attached to.
     */
    static EssFullListener essfullListener = new EssFullListener(){
        @Override
        public void onError(int code, String msg, String positionId) {
            super.onError(code, msg, positionId);
        }

        @Override
        public void onFullScreenAdShow(String positionId) {
            super.onFullScreenAdShow(positionId);
        }

        @Override
        public void onFullScreenAdVideoBarClick(String positionId) {
            super.onFullScreenAdVideoBarClick(positionId);
        }

        @Override
        public void onFullScreenAdVideoComplete(String positionId) {
            super.onFullScreenAdVideoComplete(positionId);

        }

        @Override
        public void onFullScreenAdSkippedVideo(String positionId) {
            super.onFullScreenAdSkippedVideo(positionId);
        }

        @Override
        public void onFullScreenAdClose(String positionId) {
            //插屏视频展示成功后关闭的回调
            if(!Common.getInstance().getGoPlace().equals(Common.GoPlace.reward)){
                if(EssTwenty.getToShow().getLvChoices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.level)
                        ||
                        EssTwenty.getToShow().getOther0Choices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick)
                        ||
                        EssTwenty.getToShow().getOther2Choices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick1)
                        ||
                        EssTwenty.getToShow().getTimerChoices() == 10 && Common.getInstance().getGoPlace().equals(Common.GoPlace.timer)){
                    String pos = Common.getAdPlace(positionId);
                    EssTwenty.getToShow().afterTen(pos);
                }
            }
            super.onFullScreenAdClose(positionId);
        }

        @Override
        public void onFullScreenAdLoaded(String positionId) {
            super.onFullScreenAdLoaded(positionId);
        }

        @Override
        public void onFullScreenAdFailed(String positionId) {
            super.onFullScreenAdFailed(positionId);
        }
    };

    /**
     * Registered for every "nbn" entry and for "ntd" and "ntd2"; show, click and dismiss update
     * shared timing state in Common.
     */
    static NtdListener ntdListener = new NtdListener(){
        @Override
        public void onAdShow(String positionId) {
            super.onAdShow(positionId);
            // On show, the timer time is stamped when a timer point is active or the place is
            // timer; every other show stamps the other time. The level time is never set here.
            if(Common.getInstance().isShowTimerPoint() || Common.getInstance().getGoPlace() == Common.GoPlace.timer){
                Common.getInstance().setLastTimerTime(System.currentTimeMillis());
            }else{
                Common.getInstance().setLastotherTime(System.currentTimeMillis());
            }
            // Only the position configured under "ntd" takes part in the auto-close rule.
            String ntdpos = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd");
            if(ntdpos.equals(positionId)){
                // Choice 23 for the current place arms the auto-close.
                if((Common.getInstance().getGoPlace() == Common.GoPlace.timer && EssTwenty.getToShow().getTimerChoices() == 23)
                        ||
                        (Common.getInstance().getGoPlace() == Common.GoPlace.level && EssTwenty.getToShow().getLvChoices() == 23)
                        ||
                        (Common.getInstance().getGoPlace() == Common.GoPlace.otherClick && EssTwenty.getToShow().getOther0Choices() == 23)
                        ||
                        (Common.getInstance().getGoPlace() == Common.GoPlace.otherClick1 && EssTwenty.getToShow().getOther2Choices() == 23)){
                    // The delay is 10 * 1000 = 10000 ms. The same Runnable is used for posting and
                    // for removeCallbacks, so a click or dismiss cancels every pending run of it.
                    autoCloseNtdHandler.postDelayed(autoCloseNtdRunnable, 10*1000);
                }
            }
        }

        @Override
        public void onAdClicked(String positionId) {
            super.onAdClicked(positionId);
            JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
            // Each overlap position is checked against every AdData entry; any entry with that id
            // that is showing causes a hide, so duplicate entries can hide the same position more
            // than once.
            List<String> list = Common.getInstance().getOverlapNtdLists();
            for(String pos0:list){
                for(AdData adData: Common.getInstance().getDataLists()){
                    if(pos0.equals(adData.getPosId()) && adData.isShowing()){
                        Manage.hideCenterNativeAd(pos0);
                    }
                }
            }
            // Precedence is level first, then timer, then other. The matching show flag is also
            // cleared, so the next event falls through to the place check.
            if(Common.getInstance().isShowLevel() || Common.getInstance().getGoPlace() == Common.GoPlace.level){
                Common.getInstance().setLastLevelTime(System.currentTimeMillis());
                Common.getInstance().setShowLevel(false);
            }else{
                if(Common.getInstance().isShowTimerPoint() || Common.getInstance().getGoPlace() == Common.GoPlace.timer){
                    Common.getInstance().setLastTimerTime(System.currentTimeMillis());
                    Common.getInstance().setShowTimerPoint(false);
                }else{
                    Common.getInstance().setLastotherTime(System.currentTimeMillis());
                }
            }
            String ntdpos = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd");
            // A click on the "ntd" position under choice 23 cancels the pending auto-close, so the
            // ad is not hidden by the timer afterwards.
            if(ntdpos.equals(positionId)){
                if((Common.getInstance().getGoPlace() == Common.GoPlace.timer && EssTwenty.getToShow().getTimerChoices() == 23)
                        ||
                        (Common.getInstance().getGoPlace() == Common.GoPlace.level && EssTwenty.getToShow().getLvChoices() == 23)
                        ||
                        (Common.getInstance().getGoPlace() == Common.GoPlace.otherClick && EssTwenty.getToShow().getOther0Choices() == 23)
                        ||
                        (Common.getInstance().getGoPlace() == Common.GoPlace.otherClick1 && EssTwenty.getToShow().getOther2Choices() == 23)){
                    autoCloseNtdHandler.removeCallbacks(autoCloseNtdRunnable);
                }
            }
        }

        @Override
        public void onAdDissmiss(String positionId) {
            super.onAdDissmiss(positionId);
            // Dismissal repeats the click handling: overlap ads are hidden, the time is stamped by
            // the same precedence, and the auto-close is cancelled.
            List<String> list = Common.getInstance().getOverlapNtdLists();
            for(String pos0:list){
                for(AdData adData: Common.getInstance().getDataLists()){
                    if(pos0.equals(adData.getPosId()) && adData.isShowing()){
                        Manage.hideCenterNativeAd(pos0);
                    }
                }
            }
            if(Common.getInstance().isShowLevel() || Common.getInstance().getGoPlace() == Common.GoPlace.level){
                Common.getInstance().setLastLevelTime(System.currentTimeMillis());
                Common.getInstance().setShowLevel(false);
            }else{
                if(Common.getInstance().isShowTimerPoint() || Common.getInstance().getGoPlace() == Common.GoPlace.timer){
                    Common.getInstance().setLastTimerTime(System.currentTimeMillis());
                    Common.getInstance().setShowTimerPoint(false);
                }else{
                    Common.getInstance().setLastotherTime(System.currentTimeMillis());
                }
            }
            String ntdpos = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd");
            if(ntdpos.equals(positionId)){
                if((Common.getInstance().getGoPlace() == Common.GoPlace.timer && EssTwenty.getToShow().getTimerChoices() == 23)
                        ||
                        (Common.getInstance().getGoPlace() == Common.GoPlace.level && EssTwenty.getToShow().getLvChoices() == 23)
                        ||
                        (Common.getInstance().getGoPlace() == Common.GoPlace.otherClick && EssTwenty.getToShow().getOther0Choices() == 23)
                        ||
                        (Common.getInstance().getGoPlace() == Common.GoPlace.otherClick1 && EssTwenty.getToShow().getOther2Choices() == 23)){
                    autoCloseNtdHandler.removeCallbacks(autoCloseNtdRunnable);
                }
            }
        }

        @Override
        public void onAdFailed(String msg, int code, String positionId) {
            super.onAdFailed(msg, code, positionId);
        }

        @Override
        public void onError(int code, String msg, String positionId) {
            super.onError(code, msg, positionId);
        }

        @Override
        public void onAdLoaded(String positionId) {
            super.onAdLoaded(positionId);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that first initialises
     * ListenerHelper, so that thread must have a Looper.
     */
    public static Handler autoCloseNtdHandler = new Handler();
    //时间到进行自动关闭广告
    public static Runnable autoCloseNtdRunnable = new Runnable() {
        @Override
        public void run() {
            String pos = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd");
            Manage.hideCenterNativeAd(pos);
            Manage.loadAdByPos(pos);
        }
    };


}

/*
 * Holds the shared listener objects for this strategy, each forwarding every callback to its base
 * class before adding behaviour. ntdListener records show, click and dismiss times in Common and
 * schedules autoCloseNtdRunnable for the configured "ntd" position in some GoPlace and choice
 * states. While ToShow.isOne or ToShow.isFour is set, a failed "ntd" or "ntd2" starts a fallback
 * show of another position, and any load reported to these listeners is shown at once. A show
 * through the ntd or interstitial listener clears both flags; a full-screen show clears only
 * isFour, which ends the chain.
 */
package com.android.newstr.strategy.oppo.seven;

import android.os.Handler;

import com.android.newstr.config.Common;
import com.android.newstr.config.FullListener;
import com.android.newstr.config.InterstitialListener;
import com.android.newstr.config.NtdListener;
import com.android.newstr.config.RewardListener;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapperConfig;

import org.json.JSONObject;

public class ListenerHelper {

    /**
     * Adds nothing beyond the base class: every override only calls super.
     */
    static RewardListener rewardListener = new RewardListener() {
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

    static NtdListener ntdListener = new NtdListener() {


        @Override
        public void onAdShow(String positionId) {
            super.onAdShow(positionId);
            // Clearing the flags here stops both the failure fallbacks and the show-on-load in
            // onAdLoaded for the rest of this round.
            if(ToShow.isOne){
                ToShow.isOne = false;
            }
            if(ToShow.isFour){
                ToShow.isFour = false;
            }

            // Unlike click and dismiss, a show never checks the level state and never resets
            // showTimerPoint; it stamps only the other or the timer time.
            if (!Common.getInstance().isShowTimerPoint() && Common.getInstance().getGoPlace() != Common.GoPlace.timer) {//非timer点击
                Common.getInstance().setLastotherTime(System.currentTimeMillis());
            } else {//timer 点击
                Common.getInstance().setLastTimerTime(System.currentTimeMillis());
            }


            // optString returns "" when "ntd" is missing, so the checks below then match only an
            // empty positionId.
            String ntdpos = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd");

            // Every branch needs positionId to equal the configured "ntd" position. Timer, level
            // and otherClick also need their matching choice getter on OppoSeven.getToShow() to
            // return 8; otherClick1 needs no choice. For example, GoPlace.level with
            // getLvChoices() of 8 schedules the close, while 7 does not.
            if ((ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.timer && OppoSeven.getToShow().getTimerChoices() == 8)
                    || (ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.level && OppoSeven.getToShow().getLvChoices() == 8)
                    || (ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.otherClick && OppoSeven.getToShow().getOther0Choices() == 8)
                    || (ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.otherClick1)) {

                //10 秒后自动关闭 ntd
                // A close left from an earlier show is dropped, so this show gets its full 10 s.
                autoCloseNtdHandler.removeCallbacks(autoCloseNtdRunnable);
                autoCloseNtdHandler.postDelayed(autoCloseNtdRunnable, 10 * 1000);

            }


        }

        @Override
        public void onAdClicked(String positionId) {
            super.onAdClicked(positionId);

            // The level check comes first, so a level state wins over a timer one. Level and timer
            // branches also clear their flag, so the next event falls through to the other time.
            if (!Common.getInstance().isShowLevel() && Common.getInstance().getGoPlace() != Common.GoPlace.level) {//非level点击

                if (!Common.getInstance().isShowTimerPoint() && Common.getInstance().getGoPlace() != Common.GoPlace.timer) {//非timer点击
                    Common.getInstance().setLastotherTime(System.currentTimeMillis());
                } else {//timer 点击
                    Common.getInstance().setLastTimerTime(System.currentTimeMillis());
                    Common.getInstance().setShowTimerPoint(false);
                }

            } else {//level 点击
                Common.getInstance().setLastLevelTime(System.currentTimeMillis());
                Common.getInstance().setShowLevel(false);
            }


            String ntdpos = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd");

            if ((ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.timer && OppoSeven.getToShow().getTimerChoices() == 8)
                    || (ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.level && OppoSeven.getToShow().getLvChoices() == 8)
                    || (ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.otherClick && OppoSeven.getToShow().getOther0Choices() == 8)
                    || (ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.otherClick1)) {
                // No earlier callback is removed here, so after a show and then a click two
                // auto-close runs can be pending. Each one hides and reloads the "ntd" position.
                autoCloseNtdHandler.postDelayed(autoCloseNtdRunnable, 10 * 1000);
            }

        }

        @Override
        public void onAdDissmiss(String positionId) {
            super.onAdDissmiss(positionId);

            // Same time-stamping rule as onAdClicked: level first, then timer, else other.
            if (!Common.getInstance().isShowLevel() && Common.getInstance().getGoPlace() != Common.GoPlace.level) {//非level点击

                if (!Common.getInstance().isShowTimerPoint() && Common.getInstance().getGoPlace() != Common.GoPlace.timer) {//非timer点击
                    Common.getInstance().setLastotherTime(System.currentTimeMillis());
                } else {//timer 点击
                    Common.getInstance().setLastTimerTime(System.currentTimeMillis());
                    Common.getInstance().setShowTimerPoint(false);
                }

            } else {//level 点击
                Common.getInstance().setLastLevelTime(System.currentTimeMillis());
                Common.getInstance().setShowLevel(false);
            }


            String ntdpos = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd");

            if ((ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.timer && OppoSeven.getToShow().getTimerChoices() == 8)
                    || (ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.level && OppoSeven.getToShow().getLvChoices() == 8)
                    || (ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.otherClick && OppoSeven.getToShow().getOther0Choices() == 8)
                    || (ntdpos.equals(positionId) && Common.getInstance().getGoPlace() == Common.GoPlace.otherClick1)) {
                // Posted the same way as on click, without removing a pending run.
                autoCloseNtdHandler.postDelayed(autoCloseNtdRunnable, 10 * 1000);

            }

        }

        @Override
        public void onAdFailed(String msg, int errorCode, String positionId) {
            super.onAdFailed(msg, errorCode, positionId);

            JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();
            // The ad place of the failed position is reused for the fallback show, so it keeps the
            // same place.
            String adPlace = Common.getAdPlace(positionId);

            // isOne chain: a failed "ntd" goes to "in" (type 3) when oneLun is 1, otherwise to
            // "ntd2". A failed "ntd2" goes to "in" when oneLun is 0, otherwise to "ntd". With
            // oneLun 2 the two native positions can keep handing off to each other. Failures of
            // any other position do nothing.
            if(ToShow.isOne){
                if (positionId.equals(rootJson.optString("ntd"))) {
                    if (ToShow.oneLun == 1) {
                        Common.getInstance().showAdByPos(rootJson.optString("in"), 3, 0L, adPlace);
                    } else {
                        Common.getInstance().showAdByPos(rootJson.optString("ntd2"), 12, 0L, adPlace);
                    }
                } else if (positionId.equals(rootJson.optString("ntd2"))) {
                    if (ToShow.oneLun == 0) {
                        Common.getInstance().showAdByPos(rootJson.optString("in"), 3, 0L, adPlace);
                    } else {
                        Common.getInstance().showAdByPos(rootJson.optString("ntd"), 12, 0L, adPlace);
                    }
                }
            }

            // isFour chain: a failed "ntd" goes to "in" when oneLun is 1, else to "ntd2". A failed
            // "ntd2" goes to "in" when oneLun is 2, else to "fv" (type 5). With oneLun 0 the order
            // is ntd, ntd2, fv. If both flags are set, both blocks run and two shows are
            // requested.
            if(ToShow.isFour){
                if (positionId.equals(rootJson.optString("ntd"))) {
                    if(ToShow.oneLun == 1){
                        Common.getInstance().showAdByPos(rootJson.optString("in"), 3, 0L, adPlace);
                    }else{
                        Common.getInstance().showAdByPos(rootJson.optString("ntd2"), 12, 0L, adPlace);
                    }
                } else if (positionId.equals(rootJson.optString("ntd2"))) {
                    if(ToShow.oneLun == 2){
                        Common.getInstance().showAdByPos(rootJson.optString("in"), 3, 0L, adPlace);
                    }else{
                        Common.getInstance().showAdByPos(rootJson.optString("fv"), 5, 0L, adPlace);
                    }
                }
            }

        }

        @Override
        public void onError(int errorCode, String msg, String positionId) {
            super.onError(errorCode, msg, positionId);
        }

        @Override
        public void onAdLoaded(String positionId) {
            super.onAdLoaded(positionId);
            // While either flag is set, a position that loads is shown right away as type 12 under
            // its own ad place. That completes a fallback whose ad was not ready yet.
            if (ToShow.isOne || ToShow.isFour) {
                String adPlace = Common.getAdPlace(positionId);
                Common.getInstance().showAdByPos(positionId, 12, 0L, adPlace);
            }
        }

    };

    /**
     * Shares the flag handling with ntdListener: a show clears both flags, and a load is shown at
     * once while either is set.
     */
    static InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onAdShow(String positionId) {
            super.onAdShow(positionId);
            if(ToShow.isOne){
                ToShow.isOne = false;
            }
            if(ToShow.isFour){
                ToShow.isFour = false;
            }
        }

        @Override
        public void onAdClicked(String positionId) {
            super.onAdClicked(positionId);
        }

        @Override
        public void onAdDissmiss(String positionId) {
            super.onAdDissmiss(positionId);
        }

        @Override
        public void onAdFailed(String msg, int errorCode, String positionId) {
            super.onAdFailed(msg, errorCode, positionId);
        }

        @Override
        public void onError(int errorCode, String msg, String positionId) {
            super.onError(errorCode, msg, positionId);
        }

        @Override
        public void onAdLoaded(String positionId) {
            super.onAdLoaded(positionId);
            if (ToShow.isOne || ToShow.isFour) {
                String adPlace = Common.getAdPlace(positionId);
                // Shown as type 3, the same type used for the "in" fallback above.
                Common.getInstance().showAdByPos(positionId, 3, 0L, adPlace);
            }
        }
    };

    /**
     * Reacts only to isFour: a show clears it, and a load is shown at once as type 5 while it is
     * set. isOne is left untouched.
     */
    static FullListener fullListener = new FullListener() {
        @Override
        public void onError(int errorCode, String msg, String positionId) {
            super.onError(errorCode, msg, positionId);
        }

        @Override
        public void onFullScreenAdShow(String positionId) {
            super.onFullScreenAdShow(positionId);

            if (ToShow.isFour) {
                ToShow.isFour = false;
            }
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
            super.onFullScreenAdClose(positionId);
        }

        @Override
        public void onFullScreenAdLoaded(String positionId) {
            super.onFullScreenAdLoaded(positionId);
            if (ToShow.isFour) {
                String adPlace = Common.getAdPlace(positionId);
                Common.getInstance().showAdByPos(positionId, 5, 0L, adPlace);
            }
        }

        @Override
        public void onFullScreenAdFailed(String positionId) {
            super.onFullScreenAdFailed(positionId);
        }
    };

    /**
     * Created with no Looper argument, so it binds to the thread that first initializes this
     * class, and that thread needs a Looper.
     */
    public static Handler autoCloseNtdHandler = new Handler();
    public static Runnable autoCloseNtdRunnable = new Runnable() {
        @Override
        public void run() {
            // The position is read from the config at run time, not at scheduling time. It is
            // hidden and then loaded again, so a later show has a fresh ad.
            String pos = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd");
            Manage.hideCenterNativeAd(pos);
            Manage.loadAdByPos(pos);

        }
    };

}

/*
 * Listeners for the vivo four positions. Fallbacks happen in the failure callbacks: a failed
 * native or fv reads the static flags that ToShow set for the latest choice, then shows the next
 * key with Common.showAd at the place stored for the failed position. The native listener also
 * stamps the show time of the point named by Common's GoPlace.
 */
package com.android.newstr.strategy.vivo.four;

import com.android.newstr.config.Common;
import com.android.newstr.config.FullListener;
import com.android.newstr.config.InterstitialListener;
import com.android.newstr.config.NtdListener;
import com.android.newstr.config.RewardListener;
import com.garlara.sdkwrapper.SDKWrapperConfig;

import org.json.JSONObject;

/**
 * Callbacks for this strategy. A failed native or fv moves on along the choice that ToShow last
 * flagged: 6 goes native, fv, in; 7 and 8 go native, in (8 has its fv already scheduled).
 */
class ListenerHelper {

    static RewardListener rewardListener = new RewardListener();

    /**
     * "in" needs an interstitial listener for its loads; it ends every fallback, so it adds nothing.
     */
    static InterstitialListener interstitialListener = new InterstitialListener();

    static NtdListener ntdListener = new NtdListener() {
        @Override
        public void onAdShow(String positionId) {
            super.onAdShow(positionId);
            // A native show counts for the place it was shown at, like a full-screen show.
            if (Common.getInstance().getGoPlace() == Common.GoPlace.level) {
                Common.getInstance().setLastLevelTime(System.currentTimeMillis());
            } else if (Common.getInstance().getGoPlace() == Common.GoPlace.timer) {
                Common.getInstance().setLastTimerTime(System.currentTimeMillis());
            } else if (Common.getInstance().getGoPlace() == Common.GoPlace.otherClick1) {
                Common.getInstance().setLastother1Time(System.currentTimeMillis());
            } else {
                Common.getInstance().setLastotherTime(System.currentTimeMillis());
            }
        }

        @Override
        public void onAdFailed(String msg, int errorCode, String positionId) {
            super.onAdFailed(msg, errorCode, positionId);
            JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();
            // ntd3 and ntd4 are kept apart from ntd and ntd2 because choice 8 falls back only from
            // the first two.
            boolean isNtd = positionId.equals(rootJson.optString("ntd")) || positionId.equals(rootJson.optString("ntd2"));
            boolean isNtd34 = positionId.equals(rootJson.optString("ntd3")) || positionId.equals(rootJson.optString("ntd4"));
            String adPlace = Common.getAdPlace(positionId);
            // The checks run in order. With isSix set, a native failure goes to fv and the in
            // branch is skipped, and if that fv also fails, fullListener takes over.
            if (ToShow.isSix && (isNtd || isNtd34)) {
                Common.getInstance().showAd("fv", 5, 0, adPlace);
            } else if (ToShow.isSeven && (isNtd || isNtd34) || ToShow.isEight && isNtd) {
                Common.getInstance().showAd("in", 3, 0, adPlace);
            }
        }
    };

    static FullListener fullListener = new FullListener() {
        @Override
        public void onFullScreenAdFailed(String positionId) {
            super.onFullScreenAdFailed(positionId);
            // Only the fv position falls back, and only under choice 6. An infv failure comes to
            // this same listener but does not fall back.
            if (ToShow.isSix && positionId.equals(SDKWrapperConfig.getInstance().getJsonObject().optString("fv"))) {
                Common.getInstance().showAd("in", 3, 0, Common.getAdPlace(positionId));
            }
        }
    };
}

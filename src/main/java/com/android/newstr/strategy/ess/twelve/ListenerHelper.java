/*
 * Listeners for the positions that the twelve strategy's ToLoad registers. The reward and
 * full-screen listeners share isLevelVideo to decide, at close time, whether to pass the ad's
 * place on to ToShow.afterLun. The native listener stamps a show time for whichever point Common
 * reports as active.
 */
package com.android.newstr.strategy.ess.twelve;

import com.android.newstr.config.Common;
import com.android.newstr.config.FullListener;
import com.android.newstr.config.NtdListener;
import com.android.newstr.config.RewardListener;
import com.garlara.sdkwrapper.SDKWrapperConfig;

import org.json.JSONObject;

/**
 * The listeners that ToLoad registers. A level video (RV_GM or infv) that closes starts the native
 * follow-up, ToShow.afterLun.
 */
class ListenerHelper {

    /**
     * True when the closing position is a level video: one that showGmRvOrInfv shows while a level
     * point is on.
     */
    static boolean isLevelVideo(String positionId) {
        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        // Both parts must hold: with no level point on, an RV_GM or infv close does not count as a
        // level video.
        return Common.getInstance().isShowLevel()
                && (positionId.equals(jsonObject.optString("RV_GM")) || positionId.equals(jsonObject.optString("infv")));
    }

    static RewardListener rewardListener = new RewardListener() {
        @Override
        public void onAdClose(String positionId) {
            // Read before the superclass close clears the level flag.
            boolean afterLun = isLevelVideo(positionId);
            super.onAdClose(positionId);
            if (afterLun) {
                // The follow-up gets the place that Common stores for this position, so it is
                // reported at the same place as the video.
                ToShow.afterLun(Common.getAdPlace(positionId));
            }
        }
    };

    static FullListener fullListener = new FullListener() {
        @Override
        public void onFullScreenAdClose(String positionId) {
            // Same order as rewardListener: the level state is read before the superclass close,
            // and the chain runs after it.
            boolean afterLun = isLevelVideo(positionId);
            super.onFullScreenAdClose(positionId);
            if (afterLun) {
                ToShow.afterLun(Common.getAdPlace(positionId));
            }
        }
    };

    static NtdListener ntdListener = new NtdListener() {
        @Override
        public void onAdShow(String positionId) {
            super.onAdShow(positionId);
            // A native show stamps the time of the point that showed it.
            if (Common.getInstance().isShowLevel()) {
                Common.getInstance().setLastLevelTime(System.currentTimeMillis());
            } else if (Common.getInstance().isShowTimerPoint()) {
                Common.getInstance().setLastTimerTime(System.currentTimeMillis());
            } else {
                Common.getInstance().setLastotherTime(System.currentTimeMillis());
            }
        }
    };
}

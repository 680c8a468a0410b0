/*
 * Show helpers for the ess thirteen strategy, each a thin call to Common.showAd with a config key
 * and a type number as they stand. showLunRwOrFv rotates between showLevelFv and showLevelRv using
 * the static counter lunFvTimes, and preloads rv on the way. showRv and showLevelRv differ only in
 * whether the game hears of the reward, and InOrNtd falls back from OTHER_INFV to ntd.
 */
package com.android.newstr.strategy.ess.thirteen;

import com.android.newstr.config.CallBack;
import com.android.newstr.config.Common;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.ydtx.ad.ydadlib.PolySDK;

import org.json.JSONObject;

class ToShow {

    /**
     * Turns of infv taken since the last rv turn, shared by the level and timer points.
     */
    static int lunFvTimes = 0;

    static boolean showRv(String place) {
        // The reward callback flag is set before showing, and a failed show fires
        // RewardCallBackFail so the caller still gets a result.
        Common.getInstance().setRvCallBack(true);
        if (!Common.getInstance().showAd("rv", 4, 0, place)) {
            CallBack.RewardCallBackFail();
            return false;
        }
        return true;
    }

    /**
     * With N the infv position's dcr × 100, the calls take infv N times, then rv once, then start
     * over. rv is preloaded on the last infv turn.
     */
    static boolean showLunRwOrFv(String place) {
        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        // The cast truncates, so a dcr of 0.03 gives N = 3. A dcr of 0 gives N = 0, and then every
        // call skips the infv branch, resets the counter and shows rv.
        int fvTimes = (int) (PolySDK.instance().getDcr(jsonObject.optString("infv")) * 100);
        Logger.v("lun--lun:" + lunFvTimes);
        if (lunFvTimes < fvTimes) {
            // The counter moves whether or not the infv shows, so a failed show still uses up a
            // turn.
            lunFvTimes++;
            boolean isShow = showLevelFv(place);
            // With N = 3, the first three calls show infv as the counter goes 1, 2, 3, and the
            // third also preloads rv. The fourth call takes the else branch, resets to 0 and shows
            // rv.
            if (lunFvTimes == fvTimes) {
                Common.getInstance().checkToLoadByPos(jsonObject.optString("rv"), 4, ListenerHelper.rewardListener);
            }
            return isShow;
        } else {
            lunFvTimes = 0;
            return showLevelRv(place);
        }
    }

    static boolean showLevelFv(String place) {
        return Common.getInstance().showAd("infv", 15, 0, place);
    }

    // OTHER_INFV, else ntd
    static boolean InOrNtd(String place) {
        // || short-circuits, so ntd is tried only when OTHER_INFV did not show.
        return Common.getInstance().showAd("OTHER_INFV", 24, 0, place)
                || Common.getInstance().showAd("ntd", 12, 0, place);
    }

    static boolean showLevelRv(String place) {
        // A level reward: the game hears no reward callback.
        Common.getInstance().setRvCallBack(false);
        return Common.getInstance().showAd("rv", 4, 0, place);
    }
}

/*
 * Static show helpers for the twelve strategy. Each wraps Common.showAd with a slot name, an ad
 * type code and the caller's place, returns whether a show started, and chains fallbacks between
 * slots. The type codes match those loadAdByPos uses: 4 uses the reward listener, 12 the native
 * listener, and 15 and 24 the full listener.
 */
package com.android.newstr.strategy.ess.twelve;

import android.os.Handler;
import android.text.TextUtils;

import com.android.newstr.config.CallBack;
import com.android.newstr.config.Common;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.ydtx.ad.ydadlib.PolySDK;

import org.json.JSONObject;

class ToShow {



    static void afterLun(final String place) {
        JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();
        // Delay defaults to 1000 ms; when CON2 names a position, that position's PolySDK interval
        // is used as the delay in milliseconds.
        int interval =1000;
        if(!TextUtils.isEmpty(rootJson.optString("CON2"))){
            interval = PolySDK.instance().getInterval(rootJson.optString("CON2"));
        }

        // Preloads the native slot named by config key "ntd" so it can be ready when the delayed
        // show runs.
        Common.getInstance().checkToLoadByPos(rootJson.optString("ntd"), 12,ListenerHelper.ntdListener);

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.v("start to check afterLun");
                    // The native belongs to the level point, also after a reward close cleared
                    // the level flag, so its show stamps the level time.
                    Common.getInstance().setShowLevel(true);
                    showNtd(place);
                }
            }, interval
        );
    }


         static boolean OnlyIn(String place) {

            // Shows slot OTHER_INFV as type 24 and returns the showAd result.
            if(!Common.getInstance().showAd("OTHER_INFV", 24, 0,place)){
                return false;
            }
            return true;
        }

    static boolean showVideoThenNtd(String place) {
            // Tries a video first; the native ad is shown only when no video show started.
            if (!showGmRvOrInfv(place)) {
                return showNtd(place);
            } else {
                return true;
            }
        }


    static boolean showGmRvOrInfv(String place) {
        boolean can = true;
        // && short-circuits, so "infv" is tried only after RV_GM fails; the result is false only
        // when both fail.
        if (!Common.getInstance().showAd("RV_GM", 4, 0,place) && !Common.getInstance().showAd("infv", 15, 0,place)) {
            can =  false;
        }
        return can;
    }

    static boolean showRv(String place) {
        // Marked as a reward request before the show; on failure the game gets RewardCallBackFail,
        // so its reward flow is always answered.
        Common.getInstance().setRvCallBack(true);
        SDKWrapperConfig.getInstance().getJsonObject();
        if (!Common.getInstance().showAd("rv", 4, 0,place)) {
            CallBack.RewardCallBackFail();
                return false;
        }
        return true;
    }

    public static boolean showNtd(String place) {
        return Common.getInstance().showAd("ntd", 12, 0,place);
    }

}

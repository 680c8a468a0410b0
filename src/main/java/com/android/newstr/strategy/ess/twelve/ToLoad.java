/*
 * Preloading for the twelve strategy. Each config key with a non-empty position is registered with
 * Common together with the listener for its ad type. Only after all registrations does the loop
 * load the five keys by name.
 */
package com.android.newstr.strategy.ess.twelve;

import android.text.TextUtils;

import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapperConfig;

import org.json.JSONObject;

//策略12-预加载
class ToLoad {

    /**
     * Registers each config key that EssTwelve and its ToShow show, with the listener of its type,
     * then preloads them. Empty keys are skipped.
     */
    static void load() {
        JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();

        String pos0 = rootJson.optString("OTHER_INFV");
        if (!TextUtils.isEmpty(pos0)) {
            // OTHER_INFV and infv share fullListener, and RV_GM and rv share rewardListener. Those
            // listeners' close logic tells the positions apart by id.
            Common.getInstance().addAdData(pos0, 24, "OTHER_INFV", ListenerHelper.fullListener);
        }

        pos0 = rootJson.optString("RV_GM");
        if (!TextUtils.isEmpty(pos0)) {
            Common.getInstance().addAdData(pos0, 4, "RV_GM", ListenerHelper.rewardListener);
        }

        pos0 = rootJson.optString("infv");
        if (!TextUtils.isEmpty(pos0)) {
            Common.getInstance().addAdData(pos0, 15, "infv", ListenerHelper.fullListener);
        }

        pos0 = rootJson.optString("rv");
        if (!TextUtils.isEmpty(pos0)) {
            Common.getInstance().addAdData(pos0, 4, "rv", ListenerHelper.rewardListener);
        }

        pos0 = rootJson.optString("ntd");
        if (!TextUtils.isEmpty(pos0)) {
            Common.getInstance().addAdData(pos0, 12, "ntd", ListenerHelper.ntdListener);
        }

        // The loop covers all five keys, including any that were skipped above for an empty
        // position.
        for (String key : new String[]{"OTHER_INFV", "RV_GM", "infv", "rv", "ntd"}) {
            Manage.loadAd(key);
        }
    }
}

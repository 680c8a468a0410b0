// Stand-in for the ad wrapper's com.garlara.sdkwrapper.SDKWrapperConfig, not the real thing: it holds
// the game's ad config JSON and the no-ads flag.
package com.garlara.sdkwrapper;

import org.json.JSONObject;

public class SDKWrapperConfig {
    private static SDKWrapperConfig instance;
    private JSONObject jsonObject = new JSONObject();
    private boolean noAds;

    public static SDKWrapperConfig getInstance() {
        if (instance == null) {
            instance = new SDKWrapperConfig();
        }
        return instance;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        noAds = false;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public boolean isNoAds() {
        return noAds;
    }

    public void setNoAds(boolean noAds) {
        this.noAds = noAds;
    }

    /** The 233 positions are in use when the ad config says "use233": true. */
    public boolean isUse233() {
        return jsonObject.optBoolean("use233");
    }
}

// Stand-in for the position service com.ydtx.ad.ydadlib.PolySDK, not the real thing: it reads the
// game's position table from JSON and answers from it, and keeps the show counts and last display
// times in memory.
package com.ydtx.ad.ydadlib;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Position table: {"posId": {"enabled": true, "vendor": {"4": "vendorId"}, "interval": 30,
 * "probability": 0.09, "dcr": 0.03, "dayLimit": 0}, ...}. The vendor map is keyed by ad type.
 */
public class PolySDK {
    private static PolySDK instance;
    private JSONObject table = new JSONObject();
    private final Map<String, Integer> showCounts = new HashMap<>();
    private final Map<String, Long> lastDisplayTimes = new HashMap<>();

    public static PolySDK instance() {
        if (instance == null) {
            instance = new PolySDK();
        }
        return instance;
    }

    public void init(JSONObject positionTable) {
        log("init " + positionTable);
        table = positionTable;
        showCounts.clear();
        lastDisplayTimes.clear();
    }

    private JSONObject position(String pos) {
        JSONObject p = pos == null ? null : table.optJSONObject(pos);
        return p == null ? new JSONObject() : p;
    }

    private static void log(String msg) {
        Log.i("PolySDK", msg);
    }

    public boolean isPositionEnabled(String pos) {
        boolean enabled = position(pos).optBoolean("enabled");
        log("isPositionEnabled " + pos + " -> " + enabled);
        return enabled;
    }

    public String getVendorAdPosition(int adType, String pos) {
        JSONObject vendor = position(pos).optJSONObject("vendor");
        String id = vendor == null ? "" : vendor.optString(String.valueOf(adType), "");
        log("getVendorAdPosition " + adType + "," + pos + " -> " + id);
        return id;
    }

    /** The vendor id of the position whatever its type (the first one listed). */
    public String getVendorAdPosition(String pos) {
        JSONObject vendor = position(pos).optJSONObject("vendor");
        String id = "";
        if (vendor != null) {
            Iterator<String> keys = vendor.keys();
            if (keys.hasNext()) id = vendor.optString(keys.next(), "");
        }
        log("getVendorAdPosition " + pos + " -> " + id);
        return id;
    }

    public int getInterval(String pos) {
        int v = position(pos).optInt("interval");
        log("getInterval " + pos + " -> " + v);
        return v;
    }

    public float getProbability(String pos) {
        float v = (float) position(pos).optDouble("probability", 0);
        log("getProbability " + pos + " -> " + v);
        return v;
    }

    public float getDcr(String pos) {
        float v = (float) position(pos).optDouble("dcr", 0);
        log("getDcr " + pos + " -> " + v);
        return v;
    }

    public int getDayLimits(String pos) {
        int v = position(pos).optInt("dayLimit");
        log("getDayLimits " + pos + " -> " + v);
        return v;
    }

    public int getCurrentShowCount(String pos) {
        Integer v = showCounts.get(pos);
        log("getCurrentShowCount " + pos + " -> " + v);
        return v == null ? 0 : v;
    }

    public void updateCurrentShowCount(String pos) {
        log("updateCurrentShowCount " + pos);
        showCounts.put(pos, getCurrentShowCount(pos) + 1);
    }

    public long getLastDisplayTime(String pos) {
        Long v = lastDisplayTimes.get(pos);
        log("getLastDisplayTime " + pos + " -> " + v);
        return v == null ? 0 : v;
    }

    public void updateLastDisplayTime(String pos) {
        log("updateLastDisplayTime " + pos);
        lastDisplayTimes.put(pos, System.currentTimeMillis());
    }

    public void hideNativeBannerAd(Activity activity, String pos) {
        log("hideNativeBannerAd " + pos);
    }
}

/*
 * Reads the SDK wrapper's JSON config, registers the configured ad positions with Common and
 * starts their loads. load() registers "rv" and "fv", registers each "ntdlists" position with its
 * load check posted 4 s apart, rebuilds Common.nbnStr from the usable "nbn" positions, and loads
 * the "ntd2banner" position once. loadNtd() only re-posts the staggered "ntdlists" checks and
 * registers nothing.
 */
package com.android.newstr.strategy.mi.two;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.newstr.config.Common;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.ydtx.ad.ydadlib.PolySDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

class ToLoad {
    static void load() {//加载所有广告源
        JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();

        String rv = rootJson.optString("rv");
        // optString gives an empty string for a missing key, so an absent "rv" registers nothing;
        // "fv" below works the same way.
        if (!TextUtils.isEmpty(rv))
            Common.getInstance().addAdData(rv, 4, "rv", ListenerHelper.rewardListener);

        String fv = rootJson.optString("fv");
        if (!TextUtils.isEmpty(fv))
            Common.getInstance().addAdData(fv, 5, "fv", ListenerHelper.fullListener);


        // With no "ntdlists" key, "".split(",") gives one empty string, so the loop still runs
        // once with an empty position.
        List<String> natives = Arrays.asList(rootJson.optString("ntdlists", "").split(","));
        int i = 1;//每个 ntd 间隔 4s 加载
        if (natives != null) {
            for (String pos : natives) {
                Logger.v("natives---" + pos);
                Common.getInstance().addAdData(pos, 12, "ntdlists", ListenerHelper.ntdListener, 2);
                final String posFinal = pos;
                Handler handler = new Handler(Looper.getMainLooper());
                // Delay is 4000 * i ms with i starting at 1, so three positions are checked at
                // 4000, 8000 and 12000 ms. Registration above happens at once; only the loads are
                // staggered.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Common.getInstance().checkToLoadByPos(posFinal, 12, ListenerHelper.ntdListener);
                    }
                }, 4000 * i);
                i++;
            }
        }

        String nbnStrs = rootJson.optString("nbn", "");
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
        // removeAll below would throw on it.
        Common.nbnStr = new ArrayList<>(Arrays.asList(nbnStrs.split(",")));
        List<String> re_nbn = new ArrayList<String>();
        if (Common.nbnStr != null) {
            for (String pos : Common.nbnStr) {
                Common.getInstance().addAdData(pos, 12, "nbn", ListenerHelper.ntdListener);
                // Positions that PolySDK reports disabled, or that have no vendor position for
                // type 12, are collected and removed after the loop, but they stay registered
                // through addAdData.
                if(!PolySDK.instance().isPositionEnabled(pos) || TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(12,pos))){
                    re_nbn.add(pos);
                }
            }
        }

        Common.nbnStr.removeAll(re_nbn);

        // optJSONObject returns null when "ntd2banner" is absent or not an object, which leaves
        // the position empty and skips the block.
        JSONObject ntdbanner = rootJson.optJSONObject("ntd2banner");
        String ntdbPos = ntdbanner == null ? "" : ntdbanner.optString("ntd");
        if (!TextUtils.isEmpty(ntdbPos)) {
            Common.getInstance().addAdData(ntdbPos, 12, "ntd2banner", ListenerHelper.ntdListener, 1);
            if (PolySDK.instance().isPositionEnabled(ntdbPos)) {
                Common.getInstance().checkToLoadByPos(ntdbPos, 12, ListenerHelper.ntd2Listener);//先加载一次
            }
        }

    }

    /**
     * ToShow calls this when no "ntdlists" entry is ready, and it depends on load() having
     * registered the positions.
     */
    static void loadNtd(){
        JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();
        List<String> natives = Arrays.asList(rootJson.optString("ntdlists", "").split(","));
        int i = 1;//每个 ntd 间隔 4s 加载
        if (natives != null) {
            for (String pos : natives) {
                Logger.v("natives---" + pos);
                final String posFinal = pos;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Common.getInstance().checkToLoadByPos(posFinal, 12, ListenerHelper.ntdListener);
                    }
                }, 4000 * i);
                i++;
            }
        }
    }
}

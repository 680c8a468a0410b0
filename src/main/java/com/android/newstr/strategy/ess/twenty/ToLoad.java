/*
 * Prepares ads for the strategy from the SDKWrapperConfig JSON. load() resets the place to none
 * and may show the "infv2" interstitial at once when no usable splash position exists. It then
 * registers an AdData entry in Common for each configured key, with a type code and a
 * ListenerHelper listener, and starts three loads directly through SDKWrapper with the Ess
 * listeners. The four per-place choice numbers from EssTwenty.getToShow() are mapped by checkUse
 * to a deduplicated list of config keys. checkToLoad then loads "OTHER_INFV" and "ntd" at once and
 * the rest in staggered steps of 1500 ms. Both lists are instance fields that are never cleared,
 * so calling load() twice on one instance appends the choices again.
 */
package com.android.newstr.strategy.ess.twenty;

import android.text.TextUtils;

import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.ydtx.ad.ydadlib.PolySDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

//策略20-预加载
class ToLoad {

    /**
     * Filled in the order level, timer, other0, other2, four entries per load() call.
     */
    List<Integer> useChoicesList = new ArrayList<>();
    /**
     * Keeps insertion order without duplicates; the position of a key here sets its load delay in
     * checkToLoad.
     */
    List<String> useGroupList = new ArrayList<>();

    void load() {

        // Reset before anything loads, so callbacks raised during preloading see GoPlace.none
        // rather than a stale place.
        Common.getInstance().setGoPlace(Common.GoPlace.none);

        JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();

        // "sp1" is only consulted when "sp" is missing or empty.
        String pos0 = rootJson.optString("sp", "");
        if (TextUtils.isEmpty(pos0)) {
            pos0 = rootJson.optString("sp1", "");
        }
        // Falls back to "infv2" when the splash key is empty, disabled, or has no vendor position
        // for type 1. For example, with "sp" and "sp1" both empty, the enabled "infv2" position is
        // loaded and shown.
        if (!TextUtils.isEmpty(pos0) && (!PolySDK.instance().isPositionEnabled(pos0) ||
                TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(1, pos0)))
                ||
                TextUtils.isEmpty(pos0)) {
            pos0 = rootJson.optString("infv2");
            if (!TextUtils.isEmpty(pos0) && PolySDK.instance().isPositionEnabled(pos0)) {
                showInfv2(pos0);
            }
        }

        String nbnStrs = rootJson.optString("nbn","");
        if(!TextUtils.isEmpty(nbnStrs)){
            // Entries are split on commas without trimming, so spaces stay part of the position
            // id.
            Common.nbnStr = new ArrayList<>(Arrays.asList(nbnStrs.split(",")));
            List<String> re_nbn = new ArrayList<>();
            if(Common.nbnStr != null){
                for(String pos:Common.nbnStr){
                    // Every entry is registered with type 12 and ntdListener, including entries
                    // that are then dropped from Common.nbnStr below.
                    Common.getInstance().addAdData(pos,12,"nbn", ListenerHelper.ntdListener);
                    if(!PolySDK.instance().isPositionEnabled(pos) ||
                            TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(12, pos))){
                        re_nbn.add(pos);
                    }
                }
            }
            // Removing afterwards avoids changing Common.nbnStr while it is being iterated.
            Common.nbnStr.removeAll(re_nbn);
        }

        pos0 = rootJson.optString("OTHER_INFV");
        if(!TextUtils.isEmpty(pos0)){
            // Only "OTHER_INFV" is also passed to checkToLoadByPos here; the other keys are only
            // registered and get loaded through checkToLoad.
            Common.getInstance().addAdData(pos0,24,"OTHER_INFV", ListenerHelper.fullListener);
            Common.getInstance().checkToLoadByPos(pos0,24,ListenerHelper.fullListener);
        }

        pos0 = rootJson.optString("OTHER_INFV2");
        if(!TextUtils.isEmpty(pos0)){
            Common.getInstance().addAdData(pos0,24,"OTHER_INFV2", ListenerHelper.fullListener);
        }

        pos0 = rootJson.optString("rv");
        if(!TextUtils.isEmpty(pos0)){
            Common.getInstance().addAdData(pos0,4,"rv", ListenerHelper.rewardListener);
        }

        pos0 = rootJson.optString("rv2");
        if(!TextUtils.isEmpty(pos0)){
            Common.getInstance().addAdData(pos0,4,"rv2", ListenerHelper.rewardListener);
        }

        pos0 = rootJson.optString("infv");
        if(!TextUtils.isEmpty(pos0)){
            Common.getInstance().addAdData(pos0,15,"infv", ListenerHelper.fullListener);
        }

        pos0 = rootJson.optString("infv2");
        if(!TextUtils.isEmpty(pos0)){
            Common.getInstance().addAdData(pos0,15,"infv2", ListenerHelper.fullListener);
        }

        pos0 = rootJson.optString("ntd");
        if(!TextUtils.isEmpty(pos0)){
            Common.getInstance().addAdData(pos0,12,"ntd", ListenerHelper.ntdListener);
        }

        pos0 = rootJson.optString("ntd2");
        if(!TextUtils.isEmpty(pos0)){
            Common.getInstance().addAdData(pos0,12,"ntd2", ListenerHelper.ntdListener);
        }

        //激励视频
        pos0 = rootJson.optString("LV_RV_233_3");
        // These Ess positions are not registered in Common; they are loaded straight away with the
        // Ess listeners.
        SDKWrapper.loadRewardedAd(pos0, ListenerHelper.essRewardListener);
        pos0 = rootJson.optString("RV_233");
        SDKWrapper.loadRewardedAd(pos0, ListenerHelper.essRewardListener);
        //全屏视频
        pos0 = rootJson.optString("LV_FV_233_4");
        SDKWrapper.loadFullscreenAd(pos0, ListenerHelper.essfullListener);

        // The order matches the field comment; checkUse only tests membership, so the order does
        // not affect which groups are chosen.
        useChoicesList.add(EssTwenty.getToShow().getLvChoices());
        useChoicesList.add(EssTwenty.getToShow().getTimerChoices());
        useChoicesList.add(EssTwenty.getToShow().getOther0Choices());
        useChoicesList.add(EssTwenty.getToShow().getOther2Choices());
        Logger.i(useChoicesList.toString());

        checkUse(useChoicesList);
    }

    /**
     * The ad is shown as soon as it finishes loading. Every other callback ignores its event, and
     * because this listener is not one of ListenerHelper's, no follow-up or timing update runs for
     * it.
     */
    void showInfv2(String pos){
        SDKWrapper.loadInterstitialFullAd(pos, new SDKWrapper.OnFullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message, String positionId) {

            }

            @Override
            public void onFullScreenAdShow(String positionId) {

            }

            @Override
            public void onFullScreenAdVideoBarClick(String positionId) {

            }

            @Override
            public void onFullScreenAdVideoComplete(String positionId) {

            }

            @Override
            public void onFullScreenAdSkippedVideo(String positionId) {

            }

            @Override
            public void onFullScreenAdClose(String positionId) {

            }

            @Override
            public void onFullScreenAdLoaded(String positionId) {
                SDKWrapper.showInterstitialFullAd(positionId);
            }

            @Override
            public void onFullScreenAdFailed(String positionId) {

            }
        });
    }

    /**
     * Maps choice numbers to config keys. For example, [10, 2, 23, 16] gives infv (from 2), then
     * rv and ntd (from 10), then ntd2 (from 16); 23 has no rule, and the final rv is a duplicate,
     * leaving [infv, rv, ntd, ntd2].
     */
    void checkUse(List<Integer> list){
        if(list.contains(1)){
            addGroup("OTHER_INFV");
        }
        if(list.contains(2)){
            addGroup("infv");
        }
        if(list.contains(3)){
            addGroup("infv2");
        }
        if(list.contains(4)){
            addGroup("rv");
        }
        if(list.contains(5)){
            addGroup("rv2");
        }
        if(list.contains(6)){
            addGroup("ntd");
        }
        if(list.contains(7)){
            addGroup("ntd2");
        }
        if(list.contains(8)){
            addGroup("infv");
            addGroup("infv2");
        }
        if(list.contains(9)){
            addGroup("infv");
            addGroup("rv");
        }
        if(list.contains(10)){
            addGroup("infv");
            addGroup("rv");
            addGroup("ntd");
        }
        if(list.contains(11) || list.contains(12) || list.contains(13) || list.contains(22)){
            addGroup("infv");
            addGroup("rv");
        }
        if(list.contains(14) || list.contains(15) || list.contains(17) || list.contains(18)){
            addGroup("OTHER_INFV");
            addGroup("ntd");
        }
        if(list.contains(16)){
            addGroup("ntd");
            addGroup("ntd2");
        }
        if(list.contains(19)){
            addGroup("ntd");
            addGroup("OTHER_INFV2");
        }
        if(list.contains(20)){
            addGroup("ntd2");
            addGroup("OTHER_INFV2");
        }
        if(list.contains(21)){
            addGroup("ntd2");
            addGroup("OTHER_INFV");
        }
        if(list.contains(24)){
            addGroup("infv");
            addGroup("OTHER_INFV");
        }
        // "rv" is added whatever the choices are, so it is always loaded.
        addGroup("rv");

        checkToLoad();
    }

    /**
     * The contains check keeps the first insertion, so a key keeps the earliest position any rule
     * gave it.
     */
    void addGroup(String string){
        if(!useGroupList.contains(string)){
            useGroupList.add(string);
        }
    }

    void checkToLoad(){
        Logger.i(useGroupList.toString());
        if(useGroupList.contains("OTHER_INFV")){
            Logger.i("包含OTHER_INFV");
            Manage.loadAd("OTHER_INFV");
        }
        if(useGroupList.contains("ntd")){
            Logger.i("包含ntd");
            Manage.loadAd("ntd");
        }
        // The counter rises for every entry, including the two loaded above, so their slots are
        // still counted. For [infv, rv, ntd, ntd2], infv loads at 1500 ms, rv at 3000 ms and ntd2
        // at 6000 ms.
        int time = 0;
        for(String string:useGroupList){
            time++;
            if(!string.equals("OTHER_INFV") && !string.equals("ntd")){
            Manage.loadAd(string,time*1500);
            }
        }
    }
}

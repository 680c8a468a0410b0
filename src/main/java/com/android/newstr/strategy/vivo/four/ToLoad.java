/*
 * Preloading for the vivo four strategy, in two steps. load registers every non-empty position
 * with the listener for its ad type, then reads the four choice codes from VivoFour's ToShow.
 * checkUse maps the codes to ad groups, and checkToLoad loads ntd at once and staggers the rest.
 * The lists are never cleared, so a second load on the same instance appends four more codes.
 */
package com.android.newstr.strategy.vivo.four;

import android.text.TextUtils;

import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.ydtx.ad.ydadlib.PolySDK;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the positions that VivoFour and its ToShow show, then loads the groups needed by the
 * current choices, as oppo.seven's ToLoad does.
 */
class ToLoad {

    /**
     * One choice code per entry point: level, timer, other0, other1.
     */
    List<Integer> useChoicesList = new ArrayList<>();
    /**
     * Group names without duplicates, in order of first add; that order sets the load stagger.
     */
    List<String> useGroupList = new ArrayList<>();

    void load() {
        //重置默认
        Common.getInstance().setGoPlace(Common.GoPlace.none);
        JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();

        for (String key : new String[]{"ntd", "ntd2", "ntd3", "ntd4"}) {
            if (!TextUtils.isEmpty(data.optString(key))) {
                Common.getInstance().addAdData(data.optString(key), 12, key, ListenerHelper.ntdListener);
            }
        }
        String nbnStr = data.optString("nbn");
        if (!TextUtils.isEmpty(nbnStr)) {
            // All the comma-separated positions are registered under the one key nbn, but no group
            // below names nbn, so checkToLoad never loads them. String.split drops trailing empty
            // entries, but a space after a comma stays part of the id.
            for (String nbn : nbnStr.split(",")) {
                Common.getInstance().addAdData(nbn, 12, "nbn", ListenerHelper.ntdListener);
            }
        }
        if (!TextUtils.isEmpty(data.optString("in"))) {
            Common.getInstance().addAdData(data.optString("in"), 3, "in", ListenerHelper.interstitialListener);
        }
        if (!TextUtils.isEmpty(data.optString("fv"))) {
            Common.getInstance().addAdData(data.optString("fv"), 5, "fv", ListenerHelper.fullListener);
        }
        if (!TextUtils.isEmpty(data.optString("rv"))) {
            Common.getInstance().addAdData(data.optString("rv"), 4, "rv", ListenerHelper.rewardListener);
        }
        if (!TextUtils.isEmpty(data.optString("infv"))) {
            Common.getInstance().addAdData(data.optString("infv"), 15, "infv", ListenerHelper.fullListener);
        }

        // REGION empty or enabled selects the non-pin choices.
        String region = data.optString("REGION");
        ToShow toShow = VivoFour.getToshow();
        if (TextUtils.isEmpty(region) || PolySDK.instance().isPositionEnabled(region)) {
            useChoicesList.add(toShow.getLvChoices());
            useChoicesList.add(toShow.getTimerChoices());
            useChoicesList.add(toShow.getOther0Choices());
            useChoicesList.add(toShow.getOther1Choices());
        } else {
            useChoicesList.add(toShow.getPinLvChoices());
            useChoicesList.add(toShow.getPinTimerChoices());
            useChoicesList.add(toShow.getPinOther0Choices());
            useChoicesList.add(toShow.getPinOther1Choices());
        }
        Logger.i(useChoicesList.toString());

        checkUse(useChoicesList);
    }

    /**
     * Maps each choice code to the groups its show in ToShow.toChoice uses.
     */
    void checkUse(List<Integer> useList) {
        // contains(1) autoboxes to Integer and matches by value. Groups are added in the order of
        // these tests, not the order of the codes: choices [6, 2, 1, 1] give ntd, in, fv, ntd2,
        // ntd3, ntd4, rv.
        if (useList.contains(1)) {
            addGroup("ntd");
            addGroup("in");
        }
        if (useList.contains(2) || useList.contains(4) || useList.contains(5)) {
            addGroup("ntd");
            addGroup("fv");
        }
        if (useList.contains(3)) {
            addGroup("ntd2");
            addGroup("in");
        }
        if (useList.contains(6) || useList.contains(7)) {
            addGroup("ntd");
            addGroup("ntd2");
            addGroup("ntd3");
            addGroup("ntd4");
            addGroup("in");
        }
        if (useList.contains(6) || useList.contains(8)) {
            addGroup("fv");
        }
        if (useList.contains(8) || useList.contains(9)) {
            addGroup("ntd");
            addGroup("ntd2");
        }
        if (useList.contains(8)) {
            addGroup("in");
        }
        if (useList.contains(10)) {
            addGroup("ntd");
        }
        if (useList.contains(11)) {
            addGroup("fv");
            addGroup("rv");
        }
        //rv无论何时都需要加载
        addGroup("rv");

        checkToLoad();
    }

    void addGroup(String group) {
        if (!useGroupList.contains(group)) {
            useGroupList.add(group);
        }
    }

    /**
     * ntd is loaded at once; every other group waits 1500 ms times its 1-based position.
     */
    void checkToLoad() {
        Logger.i(useGroupList.toString());
        // ntd is loaded with no delay here, and the loop below skips it.
        if (useGroupList.contains("ntd")) {
            Manage.loadAd("ntd");
        }
        int offsetTime = 0;
        for (String g : useGroupList) {
            // The counter also moves for ntd, so its slot still counts. With ntd, in, fv, rv, in
            // waits 3000 ms, fv 4500 ms and rv 6000 ms.
            offsetTime++;
            if (!g.equals("ntd")) {
                Manage.loadAd(g, offsetTime * 1500);
            }
        }
    }
}

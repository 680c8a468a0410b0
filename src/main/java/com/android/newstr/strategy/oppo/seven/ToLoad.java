/*
 * Prepares ad loading. It reads the config JSON and may swap the first two nbn ids with ntd and
 * ntd2 using a random draw against each position's rate. It then registers the configured
 * positions with Common and drops nbn ids that PolySDK reports as disabled or lacking a type 12
 * vendor position. Next it collects four choice codes from ToShow (regular or pin, depending on
 * REGION) and maps them to ad groups in checkUse. checkToLoad then loads those groups through
 * Manage with staggered delays.
 */
package com.android.newstr.strategy.oppo.seven;

import android.text.TextUtils;

import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.ydtx.ad.ydadlib.PolySDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class ToLoad {


    /**
     * Choice codes from ToShow; the list is never cleared, so calling load twice on one object
     * appends four more codes.
     */
    List<Integer> useChoicesList = new ArrayList<>();
    /**
     * Group names in first-added order without duplicates; the order sets each group's load delay.
     */
    List<String> useGroupList = new ArrayList<>();

    void load() {
        //重置默认
        Common.getInstance().setGoPlace(Common.GoPlace.none);
        JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();

        //优先判断是否切换，切换完再加载
        String ntd1 = data.optString("ntd");
        String ntd2 = data.optString("ntd2");
        // Rates become whole percentages, so a rate of 0.35 gives 35; the value is truncated
        // before it is stored in the float.
        float ntdProbability1 = (int)(PolySDK.instance().getDcr(ntd1) * 100f);
        float ntdProbability2 = (int)(PolySDK.instance().getDcr(ntd2) * 100f);

        Random random = new Random();
        // nextInt(100) yields 0 to 99, and the tests below use <=, so a rate of 35 swaps for draws
        // 0 to 35 (36 in 100), and even a rate of 0 swaps when the draw is 0.
        int ss1 = random.nextInt(100);
        int ss2 = random.nextInt(100);
        Logger.v("ss1----" + ss1 + "  probabilityInt:" + ntdProbability1);
        Logger.v("ss2----" + ss2 + "  probabilityInt:" + ntdProbability2);
        String nbnstr = data.optString("nbn", "");
        if (!TextUtils.isEmpty(nbnstr)) {
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and
            // removeAll below needs a resizable one.
            Common.nbnStr = new ArrayList<>(Arrays.asList(nbnstr.split(",")));
            Logger.v("Common.nbnStr is " + Common.nbnStr);
            //移除失效的nbn id

            List<String> re_nbn = new ArrayList<>();
            if (Common.nbnStr != null) {
                try {
                    if (ss1 <= ntdProbability1) {
                        Logger.v("Common.nbnStr.get(0)" + Common.nbnStr.get(0) + ",ntd:" + ntd1);
                        // The ntd key takes the old first nbn id while slot 0 takes ntd1, and the
                        // joined list is written back to nbn; a JSONException from put is caught
                        // below and skips the rest of the block.
                        data.put("ntd",  Common.nbnStr.get(0));
//                    下标0，交换nbn1和ntd1，使用ntd1来加载与显示
                        Common.nbnStr.set(0,ntd1);
                        String strr = String.join(",", Common.nbnStr);
                        data.put("nbn", strr);
                    }
                    // A single nbn id has no second slot to swap.
                    if (ss2 <= ntdProbability2 && Common.nbnStr.size() > 1) {
//                    下标1，交换nbn2和ntd2，使用ntd2来加载与显示
                        data.put("ntd2",  Common.nbnStr.get(1));
                        Common.nbnStr.set(1,ntd2);
                        String strr = String.join(",", Common.nbnStr);
                        data.put("nbn", strr);
                    }

                    Logger.v("new Common.nbnStr is " + Common.nbnStr + ",换后nbn:" + data.optString("nbn") + ",换后ntd:" + data.optString("ntd") + ",换后ntd2:" + data.optString("ntd2"));
                    // Whichever ids now sit under ntd and ntd2 are registered as type 12, so the
                    // swapped-out nbn ids are still registered.
                    if (!TextUtils.isEmpty(data.optString("ntd"))) {
                        Common.getInstance().addAdData(data.optString("ntd"), 12, "ntd", ListenerHelper.ntdListener, 1);
                    }
                    if (!TextUtils.isEmpty(data.optString("ntd2"))) {
                        Common.getInstance().addAdData(data.optString("ntd2"), 12, "ntd2", ListenerHelper.ntdListener, 1);
                    }

                    // Every nbn id is registered first; unusable ones are collected and removed
                    // after the loop, since removing inside the for-each would throw
                    // ConcurrentModificationException.
                    for (String nbnposid : Common.nbnStr) {
                        Common.getInstance().addAdData(nbnposid, 12, "nbn", ListenerHelper.ntdListener, 1);
                        if (!PolySDK.instance().isPositionEnabled(nbnposid) || TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(12, nbnposid))) {
                            re_nbn.add(nbnposid);
                        }
                    }
                    // removeAll drops every copy of an unusable id, including duplicates.
                    Common.nbnStr.removeAll(re_nbn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String rv = data.optString("rv");
        if (!TextUtils.isEmpty(rv)) {
            Common.getInstance().addAdData(rv, 4, "rv", ListenerHelper.rewardListener, 1);
        }
        String in = data.optString("in");
        if (!TextUtils.isEmpty(in)) {
            Common.getInstance().addAdData(in, 3, "in", ListenerHelper.interstitialListener, 1);
        }
        String fv = data.optString("fv");
        if (!TextUtils.isEmpty(fv)) {
            Common.getInstance().addAdData(fv, 5, "fv", ListenerHelper.fullListener, 1);
        }


        //REGION为空或已启用时走非pin选择
        boolean isInAPP = false;
        String interStr = data.optString("REGION");
        if (TextUtils.isEmpty(interStr) || PolySDK.instance().isPositionEnabled(interStr)) {
            isInAPP = true;
        }

        if (isInAPP) {
            // Four codes are added in order: level, timer, other click, other click 1.
            useChoicesList.add(OppoSeven.getToShow().getLvChoices());
            useChoicesList.add(OppoSeven.getToShow().getTimerChoices());
            useChoicesList.add(OppoSeven.getToShow().getOther0Choices());
            useChoicesList.add(OppoSeven.getToShow().getOther1Choices());
        } else {
            useChoicesList.add(OppoSeven.getToShow().getPinLvChoices());
            useChoicesList.add(OppoSeven.getToShow().getPinTimerChoices());
            useChoicesList.add(OppoSeven.getToShow().getPinOther0Choices());
            useChoicesList.add(OppoSeven.getToShow().getPinOther1Choices());
        }

        Logger.i(useChoicesList.toString());

        //loadAd
        checkUse(useChoicesList);

    }

    /**
     * Adds the groups for each code found anywhere in the list; codes not tested here add nothing,
     * and rv is always added. For example, codes 1 and 2 give ntd, ntd2, in, fv, rv in that order.
     */
    void checkUse(List<Integer> useList) {

        if (useList.contains(1)) {
            addGroup("ntd");
            addGroup("ntd2");
            addGroup("in");
        }

        if (useList.contains(2)) {
            addGroup("ntd");
            addGroup("fv");
        }

        if (useList.contains(3)) {
            addGroup("ntd");
            addGroup("fv");
            addGroup("in");
            addGroup("ntd2");
        }

        if (useList.contains(4)) {
            addGroup("ntd");
            addGroup("ntd2");
            addGroup("fv");
            addGroup("in");
        }

        if (useList.contains(5)) {
            addGroup("rv");
            addGroup("fv");
        }

        if (useList.contains(6)) {
            addGroup("fv");
            addGroup("in");
        }

        if (useList.contains(7)) {
            addGroup("ntd");
            addGroup("ntd2");
        }
        if (useList.contains(9)) {
            addGroup("fv");
            addGroup("rv");
        }
//       rv无论何时都需要加载
        addGroup("rv");

        checkToLoad();
    }

    void addGroup(String group) {
        // A repeated group keeps its first position.
        if (!useGroupList.contains(group)) {
            useGroupList.add(group);
        }
    }

    /**
     * ntd loads at once with no delay. Every other group waits 1500 ms times its position in the
     * list, with skipped entries still counted. For example, ntd, ntd2, in, fv, rv give delays of
     * 3000, 4500, 6000 and 7500 ms after the immediate ntd.
     */
    void checkToLoad() {
        Logger.i(useGroupList.toString());
        if (useGroupList.contains("ntd")) {
            Logger.i("包含ntd");
            Manage.loadAd("ntd");
        }
        int offsetTime = 0;
        for (String g : useGroupList) {
            offsetTime++;
            if (g.equals("OTHER_INFV")) {
                continue;
            }
            if (!g.equals("ntd"))
                Manage.loadAd(g, offsetTime * 1500);
        }
    }
}

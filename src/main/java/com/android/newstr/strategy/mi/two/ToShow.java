/*
 * Chooses which ad to show for an ad place from Common's in-memory ad data. showNtd shows a ready
 * "ntdlists" position, OnlyFv shows the "fv" group, and showNtdOrFv tries showNtd first and falls
 * back to OnlyFv. On API 24 and later, showNtd first hides the "ntdlists" ads that are showing,
 * then picks the ready one with the earliest lastSucLoadtime. When none is ready, it calls
 * ToLoad.loadNtd.
 */
package com.android.newstr.strategy.mi.two;

import android.os.Build;

import com.android.newstr.config.Common;
import com.android.newstr.entity.AdData;
import com.android.newstr.manage.Manage;
import com.android.newstr.util.ListUtilsMain;
import com.android.newstr.util.Logger;

import java.util.List;
import java.util.stream.Collectors;

class ToShow {
    static boolean OnlyFv(String adPlace) {
        if (Common.getInstance().showAd("fv", 5, 0L, adPlace) == false) {
            return false;
        }

        return true;
    }

    /**
     * Returns true whenever showNtd succeeds; otherwise it returns the result of OnlyFv.
     */
    static boolean showNtdOrFv(String adPlace) {
        boolean res = false;
        if (!showNtd(adPlace)) {
            Logger.v("ntd 没成功 go fv");
            res =OnlyFv(adPlace);
            if (!res) return res;
        }
        res = true;
        return res;
    }

    public static boolean showNtd(String adPlace) {
        boolean isshow = false;
        // 低版本不使用 stream
        if (Build.VERSION.SDK_INT < 24) {
            //从 内存中获取数据
            for (AdData adData : Common.getInstance().getDataLists()) {
                // Takes the first ready "ntdlists" entry in list order, with no hiding, sorting or
                // vendor check. It returns that entry's result even when false.
                if (adData.isReady() && adData.getGroup().equals("ntdlists")) {
                    isshow = Common.getInstance().showAdByPos(adData.getPosId(), 12, 0L, adPlace);
                    return isshow;
                }
            }
        } else {
            if (!Common.getInstance().getDataLists().isEmpty()) {
                for (AdData adData : Common.getInstance().getDataLists()) {//只hide 不卸载
                    if (adData.getGroup().equals("ntdlists") && adData.isShowing()) {
                        Manage.hideCenterNativeAd(adData.getPosId());
                    }
                }
                List<AdData> allList = Common.getInstance().getDataLists().stream().filter(adData -> (adData.isReady() && adData.getAdType() == 12) && adData.getGroup().equals("ntdlists")).collect(Collectors.toList());
                String[] sortNameArr = new String[]{"lastSucLoadtime"};
                boolean[] isAscArr = new boolean[]{true};
                // Sorted on lastSucLoadtime with the ascending flag set, so entries loaded at 1000
                // and 3000 put the 1000 one first.
                ListUtilsMain.sort(allList, sortNameArr, isAscArr);


                if (!allList.isEmpty()) {
                    // If this second filter empties the list, nothing is loaded and false is
                    // returned.
                    allList = allList.stream().filter(AdData -> (AdData.isReady() && AdData.isEnable() && !AdData.getVendorId().equals(""))).collect(Collectors.toList());
                    if (!allList.isEmpty()) {
                        String positionId = allList.get(0).getPosId();
                        isshow = Common.getInstance().showAdByPos(positionId, 12, 0L, adPlace);
                        return isshow;
                    }
                } else {
                    // Reached only when no entry is ready: loads get scheduled, but this call
                    // still returns false.
                    ToLoad.loadNtd();
                }
            }
        }
        return isshow;
    }
}

/*
 * Maps interstitial SDK callbacks onto the position's AdData records and event reports. A load
 * success marks the position ready. A show stamps the show time and clears ready. A dismiss clears
 * showing, zeroes the last load time and asks Manage to load the position again. Show, click and
 * dismiss each report an event named from Common.getAdPlace, then "_ESS_", then the position id,
 * with codes 9, 76 and 96. Failures and errors are only logged.
 */
package com.android.newstr.config;

import com.android.newstr.manage.Manage;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.WrapperApplicationManager;

/**
 * Interstitial callbacks, the same ones as NtdListener. An interstitial is used up by its show; a
 * dismiss loads it again.
 */
public class InterstitialListener implements SDKWrapper.OnInterstitialAdListener {

    @Override
    public void onAdLoaded(String positionId) {
        Logger.d(" InterstitialListener onAdLoaded ,pos:" + positionId);
        // Marks the position ready, stamps the success time and resets loadTimes to 0.
        ModifyData.modifyDataLastloadSuctime(positionId);
    }

    @Override
    public void onAdShow(String positionId) {
        Logger.d(" InterstitialListener onAdShow ,pos:" + positionId);
        ModifyData.modifyDataLastShowtime(positionId);
        // If getAdPlace returned "level" for "p_infv", the event name would be "level_ESS_p_infv".
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(positionId) + "_ESS_" + positionId, 9);
    }

    @Override
    public void onAdClicked(String positionId) {
        Logger.d(" InterstitialListener onAdClicked ,pos:" + positionId);
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(positionId) + "_ESS_" + positionId, 76);
    }

    @Override
    public void onAdDissmiss(String positionId) {
        Logger.d(" InterstitialListener onAdDissmiss ,pos:" + positionId);
        // Ready is not touched here: the show already cleared it, so the position stays unready
        // until the reload's onAdLoaded.
        ModifyData.modifyDataShowingStatu(positionId, false);
        ModifyData.modifyDataLastloadtimeToZore(positionId);
        Manage.loadAdByPos(positionId);
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(positionId) + "_ESS_" + positionId, 96);
    }

    @Override
    public void onAdFailed(String msg, int code, String positionId) {
        // A failed load leaves the AdData record as it was; only onAdLoaded resets loadTimes.
        Logger.d(" InterstitialListener onAdFailed ,pos:" + positionId + "," + msg + "," + code);
    }

    @Override
    public void onError(int code, String msg, String positionId) {
        Logger.d(" InterstitialListener onError ,pos:" + positionId + "," + msg + "," + code);
    }
}

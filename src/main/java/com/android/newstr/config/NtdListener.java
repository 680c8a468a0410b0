/*
 * Updates the native position's AdData on each SDK callback and reports show, click and dismiss
 * events named from the place, "_ESS_" and the position id, with codes 9, 76 and 96. Unlike the
 * interstitial listener, a show leaves ready set. The dismiss clears ready before reloading
 * through Manage.loadAdByPos. Subclasses call super and add their own bookkeeping.
 */
package com.android.newstr.config;

import com.android.newstr.manage.Manage;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.WrapperApplicationManager;

/**
 * Native ad callbacks. They keep the position's ModifyData record in step with the ad's life cycle,
 * as the Ess listeners do for video. A native stays ready while it shows, so that hideCenterNativeAd
 * can take it down; a dismiss clears it and loads it again.
 */
public class NtdListener implements SDKWrapper.OnNativeAdListener {

    @Override
    public void onAdLoaded(String positionId) {
        Logger.d(" NtdListener onAdLoaded ,pos:" + positionId);
        // Sets ready and the success time, and resets loadTimes.
        ModifyData.modifyDataLastloadSuctime(positionId);
    }

    @Override
    public void onAdShow(String positionId) {
        Logger.d(" NtdListener onAdShow ,pos:" + positionId);
        // Only the showing flag changes: lastShowtime isn't stamped and ready stays true.
        ModifyData.modifyDataShowingStatu(positionId, true);
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(positionId) + "_ESS_" + positionId, 9);
    }

    @Override
    public void onAdClicked(String positionId) {
        Logger.d(" NtdListener onAdClicked ,pos:" + positionId);
        // A click leaves the game; checkWuNtd looks at this time when the game comes back.
        Common.getInstance().setLastWuNtdTime(System.currentTimeMillis());
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(positionId) + "_ESS_" + positionId, 76);
    }

    @Override
    public void onAdDissmiss(String positionId) {
        Logger.d(" NtdListener onAdDissmiss ,pos:" + positionId);
        ModifyData.modifyDataShowingStatu(positionId, false);
        // The order is not showing, not ready, load time zeroed, then the reload; the reload's
        // onAdLoaded sets ready again.
        ModifyData.modifyDataReadyStatu(positionId, false);
        ModifyData.modifyDataLastloadtimeToZore(positionId);
        Manage.loadAdByPos(positionId);
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(positionId) + "_ESS_" + positionId, 96);
    }

    @Override
    public void onAdFailed(String msg, int code, String positionId) {
        // A failure leaves the record unchanged, so ready keeps its previous value.
        Logger.d(" NtdListener onAdFailed ,pos:" + positionId + "," + msg + "," + code);
    }

    @Override
    public void onError(int code, String msg, String positionId) {
        Logger.d(" NtdListener onError ,pos:" + positionId + "," + msg + "," + code);
    }
}

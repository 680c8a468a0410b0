/*
 * Handles full-screen video ad callbacks by updating the shared Common singleton and the
 * per-location records in ModifyData. On show, complete and close, it writes the current time into
 * one of several last-shown fields, chosen from Common's goPlace and its level and timer flags. On
 * close it also resets this location's load time, requests a new ad through Manage and clears
 * goPlace. Show, bar click and close each report an event through Common.onAdEventUpdate, labelled
 * with the ad place, then _ESS_, then the location.
 */
package com.android.newstr.config;

import com.android.newstr.manage.Manage;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.WrapperApplicationManager;

import java.util.Calendar;

/**
 * Has no fields: every callback reads and writes Common.getInstance() and ModifyData, so one
 * instance can serve every location.
 */
public class EssFullListener implements SDKWrapper.OnFullScreenVideoAdListener {

    @Override
    public void onError(int code, String msg, String gameLocation) {
        // Errors are only logged, and no flag or timestamp changes, so showingFv keeps whatever
        // value it had.
        Logger.d(" EssFullListener onError ,pos:" + gameLocation + "," + msg + "," + code);
    }

    @Override
    public void onFullScreenAdShow(String gameLocation) {
        Logger.d(" EssFullListener onFullScreenAdShow ,pos:" + gameLocation);
        ModifyData.modifyDataLastShowtime(gameLocation);
        Common.getInstance().setShowingFv(true);
        // Times are epoch milliseconds from Calendar. Each branch below reads the clock again, so
        // its stamp can differ by a few milliseconds from lastFvShowTime.
        Common.getInstance().setLastFvShowTime(Calendar.getInstance().getTimeInMillis());
        // Only one time field is written. The level test runs first, so when goPlace is timer but
        // isShowLevel is true, the level time is written. Any place not listed, including none,
        // falls through to lastotherTime.
        if (Common.getInstance().getGoPlace().equals(Common.GoPlace.level) || Common.getInstance().isShowLevel()) {
            Common.getInstance().setLastLevelTime(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.timer) || Common.getInstance().isShowTimerPoint()) {
            Common.getInstance().setLastTimerTime(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick)) {
            Common.getInstance().setLastotherTime(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick1)) {
            Common.getInstance().setLastother1Time(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick2)) {
            Common.getInstance().setLastother2Time(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick3)) {
            Common.getInstance().setLastother3Time(Calendar.getInstance().getTimeInMillis());
        } else {
            Common.getInstance().setLastotherTime(Calendar.getInstance().getTimeInMillis());
        }
        // The label joins the ad place, _ESS_ and the location. With place P and location L it is
        // P_ESS_L, sent with code 9 and the current activity.
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(gameLocation) + "_ESS_" + gameLocation, 9);
    }

    @Override
    public void onFullScreenAdVideoBarClick(String gameLocation) {
        Logger.d(" EssFullListener onFullScreenAdVideoBarClick ,pos:" + gameLocation);
        // A click only reports the event, with code 76, and changes no state.
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(gameLocation) + "_ESS_" + gameLocation, 76);
    }

    @Override
    public void onFullScreenAdVideoComplete(String gameLocation) {
        Logger.d(" EssFullListener onFullScreenAdVideoComplete ,pos:" + gameLocation);
        // Clears both the shared and the per-location showing flags. It then writes the same field
        // that the show handler picked, provided that goPlace and the flags have not changed in
        // between.
        Common.getInstance().setShowingFv(false);
        ModifyData.modifyDataShowingStatu(gameLocation, false);
        if (Common.getInstance().getGoPlace().equals(Common.GoPlace.level) || Common.getInstance().isShowLevel()) {
            Common.getInstance().setLastLevelTime(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.timer) || Common.getInstance().isShowTimerPoint()) {
            Common.getInstance().setLastTimerTime(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick)) {
            Common.getInstance().setLastotherTime(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick1)) {
            Common.getInstance().setLastother1Time(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick2)) {
            Common.getInstance().setLastother2Time(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick3)) {
            Common.getInstance().setLastother3Time(Calendar.getInstance().getTimeInMillis());
        } else {
            Common.getInstance().setLastotherTime(Calendar.getInstance().getTimeInMillis());
        }
    }

    @Override
    public void onFullScreenAdSkippedVideo(String gameLocation) {
        Logger.d(" EssFullListener onFullScreenAdSkippedVideo ,pos:" + gameLocation);
        // A skip clears the showing flags but writes no time, so the times written at show stay in
        // place.
        Common.getInstance().setShowingFv(false);
        ModifyData.modifyDataShowingStatu(gameLocation, false);
    }

    @Override
    public void onFullScreenAdClose(String gameLocation) {
        Logger.d(" EssFullListener onFullScreenAdClose ,pos:" + gameLocation);
        Common.getInstance().setShowingFv(false);
        ModifyData.modifyDataShowingStatu(gameLocation, false);
        // Runs on every close, whatever goPlace was: this location's load time goes back to zero
        // before Manage is asked to load a new ad for it.
        ModifyData.modifyDataLastloadtimeToZore(gameLocation);
        Manage.loadAdByPos(gameLocation);
        Common.getInstance().setLastFvShowTime(Calendar.getInstance().getTimeInMillis());
        // Unlike the show and complete handlers, this chain has no fallback branch. With goPlace
        // none and neither flag set, no place time changes here.
        if (Common.getInstance().getGoPlace().equals(Common.GoPlace.level) || Common.getInstance().isShowLevel()) {
            Common.getInstance().setLastLevelTime(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.timer) || Common.getInstance().isShowTimerPoint()) {
            Common.getInstance().setLastTimerTime(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick)) {
            Common.getInstance().setLastotherTime(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick1)) {
            Common.getInstance().setLastother1Time(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick2)) {
            Common.getInstance().setLastother2Time(Calendar.getInstance().getTimeInMillis());
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick3)) {
            Common.getInstance().setLastother3Time(Calendar.getInstance().getTimeInMillis());
        }
        // The reset comes after the chain because the chain reads goPlace. Doing it first would
        // leave only the level and timer flags able to match.
        Common.getInstance().setGoPlace(Common.GoPlace.none);
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(gameLocation) + "_ESS_" + gameLocation, 96);
    }

    @Override
    public void onFullScreenAdLoaded(String gameLocation) {
        Logger.d(" EssFullListener onFullScreenAdLoaded ,pos:" + gameLocation);
        // Records the load-success time for this location, and nothing else changes.
        ModifyData.modifyDataLastloadSuctime(gameLocation);
    }

    @Override
    public void onFullScreenAdFailed(String gameLocation) {
        // A failure is only logged, and no reload is requested here.
        Logger.d(" EssFullListener onFullScreenAdFailed ,pos:" + gameLocation);
    }
}

/*
 * Handles rewarded video callbacks. It tracks showing and completion flags in Common, writes
 * last-shown times, and decides whether CallBack reports success or failure for a pending reward.
 * A reward counts as pending when rvCallBack is set or goPlace is reward. onVideoComplete sends
 * success, while onVideoError, an unfinished skip or an unfinished close send failure, and each
 * failure path clears the pending state so that the failure is sent once. onAdShow clears
 * videoComplete so that a completion from an earlier video is not counted, and onAdClose clears
 * goPlace and requests a new ad for the location.
 */
package com.android.newstr.config;

import com.android.newstr.manage.Manage;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.ydtx.ad.ydadlib.PolySDK;

import java.util.Calendar;

/**
 * Has no fields; all state lives in Common and ModifyData, so the order in which the callbacks
 * arrive decides the outcome.
 */
public class EssRewardListener implements SDKWrapper.OnRewardedVideoListener {
    @Override
    public void onError(int code, String msg, String gameLocation) {
        Logger.d("EssRewardListener onError:" + code + ",s:" + msg + ",pos:" + gameLocation);
    }

    @Override
    public void onRewardedVideoAdLoaded(String gameLocation) {
        Logger.d(" EssRewardListener onRewardedVideoAdLoaded ,pos:" + gameLocation);
        // Stores the load-success time for this location, and no flags change.
        ModifyData.modifyDataLastloadSuctime(gameLocation);
    }

    @Override
    public void onAdShow(String gameLocation) {
        Logger.d(" EssRewardListener onAdShow ,pos:" + gameLocation);
        Common.getInstance().setShowingRv(true);
        // Cleared here so that onAdClose and onSkippedVideo see only a completion of this video.
        Common.getInstance().setVideoComplete(false);
        ModifyData.modifyDataLastShowtime(gameLocation);
        // Counts this show against the location in PolySDK.
        PolySDK.instance().updateCurrentShowCount(gameLocation);
        //激励视频开始播放，设置此标识符为true，关闭或失败/跳过后设置为false
        Common.getInstance().setEssRewardShowing(true);
        // 取消待执行的eSSRvRunnable
        try {
            Common.eSSRvHandler.removeCallbacks(Common.eSSRvRunnable);
        } catch (Exception ignored) {
        }
        // Uses the same single-field choice as the full-screen listener: level is tested before
        // timer, and unlisted places fall back to lastotherTime.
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
        // lastRvShowTime is written on show, complete and close alike, so it holds the latest of
        // those events.
        Common.getInstance().setLastRvShowTime(Calendar.getInstance().getTimeInMillis());
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(gameLocation) + "_ESS_" + gameLocation, 4);
    }

    @Override
    public void onAdVideoClick(String gameLocation) {
        Logger.d(" EssRewardListener onAdVideoClick ,pos:" + gameLocation);
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(gameLocation) + "_ESS_" + gameLocation, 71);
    }

    @Override
    public void onAdClose(String gameLocation) {
        Logger.d(" EssRewardListener onAdClose ,pos:" + gameLocation);
        Common.getInstance().setShowingRv(false);
        ModifyData.modifyDataShowingStatu(gameLocation, false);
        // The level and timer flags lead here only when no reward is pending. With rvCallBack set,
        // they fall through to the reward branch so that the result is still settled, and the flag
        // is then left uncleared. This branch clears showLevel and sets cantoNoadDialog.
        if (Common.getInstance().getGoPlace().equals(Common.GoPlace.level) || ((!Common.getInstance().isRvCallBack()) && Common.getInstance().isShowLevel())) {
            Common.getInstance().setLastLevelTime(Calendar.getInstance().getTimeInMillis());
            Common.getInstance().setShowLevel(false);
            Common.getInstance().setCantoNoadDialog(true);
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.timer) || (!Common.getInstance().isRvCallBack() && Common.getInstance().isShowTimerPoint())) {
            Common.getInstance().setLastTimerTime(Calendar.getInstance().getTimeInMillis());
            Common.getInstance().setShowTimerPoint(false);
            Common.getInstance().setCantoNoadDialog(true);
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick)) {
            Common.getInstance().setLastotherTime(Calendar.getInstance().getTimeInMillis());
            Common.getInstance().setCantoNoadDialog(true);
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick1)) {
            Common.getInstance().setLastother1Time(Calendar.getInstance().getTimeInMillis());
            Common.getInstance().setCantoNoadDialog(true);
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick2)) {
            Common.getInstance().setLastother2Time(Calendar.getInstance().getTimeInMillis());
            Common.getInstance().setCantoNoadDialog(true);
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.otherClick3)) {
            Common.getInstance().setLastother3Time(Calendar.getInstance().getTimeInMillis());
            Common.getInstance().setCantoNoadDialog(true);
        } else if (Common.getInstance().getGoPlace().equals(Common.GoPlace.reward) || Common.getInstance().isRvCallBack()) {
            // Completed or skipped counts as watched, and only the timer and other times are
            // stamped. Otherwise the failure callback is sent. Either way rvCallBack is cleared, so
            // the failure is not sent twice and a later video is no reward.
            if (Common.getInstance().isVideoComplete() || Common.getInstance().isVideoSkip()) {
                Common.getInstance().setLastTimerTime(Calendar.getInstance().getTimeInMillis());
                Common.getInstance().setLastotherTime(Calendar.getInstance().getTimeInMillis());
                Common.getInstance().setRvCallBack(false);
            } else {
                Logger.v("激励没看完，不发放");
                CallBack.RewardCallBackFail();
                Common.getInstance().setRvCallBack(false);

            }
        } else {
            // With no known place and no pending reward, only lastotherTime is written.
            Common.getInstance().setLastotherTime(Calendar.getInstance().getTimeInMillis());
        }
        // Clearing goPlace after the chain ends this ad's routing, so the next show starts from
        // none unless a caller sets goPlace again.
        Common.getInstance().setGoPlace(Common.GoPlace.none);
        // A new ad is loaded for the location on every close, whatever the outcome.
        ModifyData.modifyDataLastloadtimeToZore(gameLocation);
        Manage.loadAdByPos(gameLocation);
        Common.getInstance().setEssRewardShowing(false);
        Common.getInstance().setLastRvShowTime(Calendar.getInstance().getTimeInMillis());
    }

    @Override
    public void onVideoComplete(String gameLocation) {
        Logger.d(" EssRewardListener onVideoComplete ,pos:" + gameLocation);
        // Read later by onAdClose and onSkippedVideo: once this is set, a close writes times
        // instead of sending failure, and a skip sends nothing.
        Common.getInstance().setVideoComplete(true);
        Common.getInstance().setShowingRv(false);
        // Success does not clear rvCallBack; onAdClose does. Trace with goPlace reward: show, then
        // complete (success sent), then close, where the reward branch sees completion, writes the
        // timer and other times and clears the flag.
        if (Common.getInstance().isRvCallBack() || Common.getInstance().getGoPlace().equals(Common.GoPlace.reward)) {
            CallBack.RewardCallBackSeccess();
        }
        Common.getInstance().setLastRvShowTime(Calendar.getInstance().getTimeInMillis());
        // Reports the completion with code 1 whether or not a reward was pending.
        Common.onAdEventUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), Common.getAdPlace(gameLocation) + "_ESS_" + gameLocation, 1);
    }

    @Override
    public void onVideoError(String gameLocation) {
        Logger.d(" EssRewardListener onVideoError ,pos:" + gameLocation);
        Common.getInstance().setShowingRv(false);
        ModifyData.modifyDataShowingStatu(gameLocation, false);
        // Failure clears goPlace and rvCallBack, so a following onAdClose takes a non-reward
        // branch and does not send a second failure.
        if (Common.getInstance().isRvCallBack() || Common.getInstance().getGoPlace().equals(Common.GoPlace.reward)) {
            CallBack.RewardCallBackFail();
            Common.getInstance().setGoPlace(Common.GoPlace.none);
            Common.getInstance().setRvCallBack(false);
        }
        // essRewardShowing is cleared even when no reward was pending.
        Common.getInstance().setEssRewardShowing(false);
    }

    @Override
    public void onSkippedVideo(String gameLocation) {
        Logger.d(" EssRewardListener onSkippedVideo ,pos:" + gameLocation);
        Common.getInstance().setShowingRv(false);
        ModifyData.modifyDataShowingStatu(gameLocation, false);
        // A skip after completion sends nothing, because any success already went out in
        // onVideoComplete.
        if (!Common.getInstance().isVideoComplete()) {
            if (Common.getInstance().isRvCallBack() || Common.getInstance().getGoPlace().equals(Common.GoPlace.reward)) {
                Logger.v("激励没看完，点击跳过，不发放");
                CallBack.RewardCallBackFail();
                // As after a video error, a later close does not send the failure again.
                Common.getInstance().setGoPlace(Common.GoPlace.none);
                Common.getInstance().setRvCallBack(false);
                Common.getInstance().setEssRewardShowing(false);
            }
        }
    }

    @Override
    public void onAdFailed(String gameLocation) {
        // Only logged: no flag is reset and no reload is requested.
        Logger.d(" EssRewardListener onAdFailed ,pos:" + gameLocation);
    }
}

/*
 * Drives ad display for one strategy. Reward, timer, level and click ads all go through a shared
 * ToShow: region 0 picks the pin variants, and other regions may delay the show by an interval
 * read from the control3 position. A banner rotation alternates between the bn banner and the
 * native banner (nbn) positions on a main-looper Handler. lunBnAndNbn starts it, and each
 * LunBnRunnable tick flips isbn and reposts itself through startLunBnTask. Once bnOrNbnUnder has
 * run, ticks switch to LunNbnRunnable, which steps through Common.nbnStr using the static index
 * turnNbnNum. Loading is handed to ToLoad.
 */
package com.android.newstr.strategy.oppo.seven;

import android.os.Handler;
import android.text.TextUtils;

import com.android.newstr.config.Common;
import com.android.newstr.config.ModifyData;
import com.android.newstr.manage.Strategy;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.ydtx.ad.ydadlib.PolySDK;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class OppoSeven extends Strategy {
    /**
     * Created lazily by getToShow and shared by every instance and by ToLoad.
     */
    private static ToShow toShow;
    /**
     * Created on the first startLunBnTask call and reused after that; it is static, so all
     * instances post to the same handler.
     */
    private static Handler bnHandler = null;
    /**
     * Index into Common.nbnStr of the next native banner to try; it moves forward only on a
     * failure and goes back to 0 at the end of the list.
     */
    static int turnNbnNum = 0;

    /**
     * Rotation period in seconds; 0 means not yet computed by startLunBnTask.
     */
    private int luntime = 0;
    /**
     * True when the next rotation step shows the bn banner, false when it shows the native banner.
     */
    private boolean isbn = true;

    /**
     * Set by lunBnAndNbn and cleared by both hide methods; LunBnRunnable does nothing while it is
     * false.
     */
    private boolean isShowLunbn = false;

    private Runnable mTimerRunnable = new LunBnRunnable();
    /**
     * Once bnOrNbnUnder sets this, startLunBnTask posts nbnTimerRunnable instead of
     * mTimerRunnable; nothing in this class clears it.
     */
    private boolean isLunNbn1 = false;

    private Runnable nbnTimerRunnable = new LunNbnRunnable();

    /**
     * Time of the last LunNbnRunnable tick, so bnOrNbnUnder can avoid rescheduling before a full
     * period has passed.
     */
    private long lastScheduleTime = 0;

    /**
     * One rotation step with the same body as lunBnAndNbn, except that it does not set
     * isShowLunbn, so the rotation stops on the tick after a hide method clears that flag.
     */
    class LunBnRunnable implements Runnable {
        @Override
        public void run() {
            if (!isShowLunbn) {
                Logger.v("return in LunBnRunnable");
                return;
            }
            Logger.v("--lunbanner-time");
            if (isbn) {
                Logger.v("--lunbanner-showBannerAd time");
                isbn = false;
                JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
                String nbnStr = data.optString("nbn", "");
                // A missing nbn key gives "", and splitting it yields one empty id, which is still
                // passed to hideCenterNativeAd.
                List<String> nbnstrs = Arrays.asList(nbnStr.split(","));
                for (String poss : nbnstrs) {
                    hideCenterNativeAd(poss);
                }
                String bnStr = data.optString("bn");
                // The banner is shown only when bn is set, enabled in PolySDK and has a vendor
                // position of type 2.
                if (!TextUtils.isEmpty(bnStr) && PolySDK.instance().isPositionEnabled(bnStr) && !TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(2, bnStr))) {
                    showBannerAd(0L, 0L);
                }
                if (getRegion() != 0) {
                    // Outside region 0, the nbn positions of type 12 are checked for loading with
                    // the shared ntd listener while the banner is up.
                    Common.getInstance().checkToLoadByPos(nbnStr, 12, ListenerHelper.ntdListener);
                }
            } else {
                Logger.v("--lunbanner-showNtdBannerAd time");
                isbn = true;
                JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
                String nbn = data.optString("nbn");
                // The inherited banner flags are reset before the banner is hidden and the native
                // banner is shown.
                bnCanShow = false;
                bnHasShow = false;
                SDKWrapper.hideBannerAd();
                showNtdBannerAd();
            }
            // Each tick reposts itself; isLunNbn1 decides which runnable is posted.
            startLunBnTask();
        }
    }

    /**
     * Native-only rotation tick: records its time, tries the current nbn position with isTrue set,
     * then reposts.
     */
    class LunNbnRunnable implements Runnable {
        @Override
        public void run() {
            Logger.v("--lunNbnBanner-time");
            // Set before bnOrNbnUnder runs, so its own reschedule check sees about 0 ms elapsed
            // and skips, which leaves the repost to the line after it.
            lastScheduleTime = System.currentTimeMillis();
            //横幅遍历
            bnOrNbnUnder(true);
            startLunBnTask();
        }
    }


    @Override
    public void load() {
        new ToLoad().load();
    }


    public static ToShow getToShow() {
        if (toShow == null) {
            toShow = new ToShow();
        }
        return toShow;
    }

    /**
     * Returns showRv's result when control3 gives no interval. Otherwise it posts the show after
     * that many milliseconds and returns false. The no-argument Handler binds to the calling
     * thread's looper, so the caller must be on a looper thread.
     */
    @Override
    public boolean showReward(String place) {
        //按control3配置延迟展示
        int interval = 0;
        String control3 = SDKWrapperConfig.getInstance().getJsonObject().optString("control3");
        if (!TextUtils.isEmpty(control3)) {
            interval = PolySDK.instance().getInterval(control3);
        }
        if (interval == 0) {
            return getToShow().showRv(place);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getToShow().showRv(place);
                }
            }, interval);
        }

        return false;
    }

    @Override
    public boolean showTimerPoint(String place) {
        Logger.i("--showTimerPoint--");
        // Marks the timer as the current place and stamps the time before choosing the pin or
        // regular timer ad by region.
        Common.getInstance().setGoPlace(Common.GoPlace.timer);
        Common.getInstance().setLastTimerTime(System.currentTimeMillis());
        Common.timerInterval = 0;
        if (getRegion() == 0) {
            return getToShow().showPinTimer(place);
        } else {
            return getToShow().showTimer(place);
        }

    }

    @Override
    public void showTimingTask() {
        // Only region 1 turns timing on; other regions do nothing here.
        if (getRegion() == 1) {
            Logger.v("showTimingTask-开启定时--oppo207");
            Common.getInstance().setOpenTiming(true);
            Common.getInstance().setLastTimerTime(System.currentTimeMillis());
        }
    }

    /**
     * Same shape as showReward, but the delay comes from getDayLimits of control3, applies only
     * outside region 0, and a delayed show returns false.
     */
    @Override
    public boolean showLevelAd(String place) {
        if (canToLevel()) {
            Common.getInstance().setGoPlace(Common.GoPlace.level);
            if (getRegion() == 0) {
                return getToShow().showPinLevel(place);
            } else {
                //按control3配置延迟展示
                int interval = 0;
                String control3 = SDKWrapperConfig.getInstance().getJsonObject().optString("control3");
                if (!TextUtils.isEmpty(control3)) {
                    interval = PolySDK.instance().getDayLimits(control3);
                }
                if (interval == 0) {
                    return getToShow().showLevel(place);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getToShow().showLevel(place);
                        }
                    }, interval);
                }
            }
        }
        return false;
    }


    /**
     * Runs only when canToClickOther allows it. Region 0 shows the pin variant at once; other
     * regions may delay the show, and a delayed show returns false.
     */
    @Override
    public boolean showOtherClickAd(String place) {
        if (canToClickOther()) {
            Common.getInstance().setGoPlace(Common.GoPlace.otherClick);
            if (getRegion() == 0) {
                return getToShow().showPinOther(place);
            } else {
                //按control3配置延迟展示
                int interval = 0;
                String control3 = SDKWrapperConfig.getInstance().getJsonObject().optString("control3");
                if (!TextUtils.isEmpty(control3)) {
                    // The rate is scaled by 100 here and again by 100 when posted, so a rate of
                    // 0.5 gives 50 and then a 5000 ms delay.
                    interval = (int) (PolySDK.instance().getDcr(control3) * 100f);
                }
                if (interval == 0) {
                    return getToShow().showOther(place);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getToShow().showOther(place);
                        }
                    }, interval * 100);
                }
            }
        }
        return false;
    }

    @Override
    public void firstEnterAd(boolean hasShown) {

    }

    /**
     * Same as showOtherClickAd but with no delay in any region.
     */
    @Override
    public boolean showOtherClickAd1(String place) {
        if (canToClick1Other()) {
            Common.getInstance().setGoPlace(Common.GoPlace.otherClick1);
            if (getRegion() == 0) {
                return getToShow().showPinOther1(place);
            } else {
                return getToShow().showOther1(place);
            }
        }
        return false;
    }

    @Override
    public void goRunner() {
        super.goRunner();
    }

    /**
     * Starts the rotation: sets isShowLunbn, runs one step right away (the same step LunBnRunnable
     * runs), then schedules the next tick.
     */
    @Override
    public void lunBnAndNbn() {

        isShowLunbn = true;

        Logger.v("--lunbanner-time");
        if (isbn) {

            Logger.v("--lunbanner-showBannerAd time");
            isbn = false;
            JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
            String nbnStr = data.optString("nbn", "");
            //隐藏所有nbn
            List<String> nbnstrs = Arrays.asList(nbnStr.split(","));
            for (String poss : nbnstrs) {
                hideCenterNativeAd(poss);
            }

            String bnStr = data.optString("bn");
            if (!TextUtils.isEmpty(bnStr) && PolySDK.instance().isPositionEnabled(bnStr) && !TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(2, bnStr))) {
                showBannerAd(0L, 0L);
            }

            if (this.getRegion() != 0) {
                Common.getInstance().checkToLoadByPos(nbnStr, 12, ListenerHelper.ntdListener);
            }

        } else {
            Logger.v("--lunbanner-showNtdBannerAd time");
            isbn = true;
            JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
            String nbn = data.optString("nbn");
            bnCanShow = false;
            bnHasShow = false;
            SDKWrapper.hideBannerAd();
            showNtdBannerAd();
        }
        startLunBnTask();
    }


    /**
     * Shows the native banner at turnNbnNum. It skips when one was clicked or dismissed less than
     * 25 s ago, or when US_CONTROL is set but disabled. An unusable position advances the index
     * and recurses at once. A load error advances it and retries only when isTrue, and the retry
     * passes false, so an error triggers at most one retry.
     */
    @Override
    public void bnOrNbnUnder(boolean isTrue) {
        Logger.d("---nbn1OrNbn2---" + isTrue + "turnNbnNum:" + turnNbnNum);
        //      nbn1展示
        isLunNbn1 = true;
        if (System.currentTimeMillis() - Common.getInstance().getLastNbnActiveClosure() < 25 * 1000L) {
            Logger.v("--showNtdBannerAd-- time not touch");
            return;
        }
        String us_control = SDKWrapperConfig.getInstance().getJsonObject().optString("US_CONTROL", "");
        if (!TextUtils.isEmpty(us_control) && !PolySDK.instance().isPositionEnabled(us_control)) {
            Logger.v("--us 忽略 not load ");
            return;
        }

        if (Common.nbnStr != null && Common.nbnStr.size() > 0) {
            Logger.v("--check to showNtdBannerAd-- " + Common.nbnStr.size() + "," + turnNbnNum);
            // An index past the end starts over at the first position and returns before the
            // reschedule below, so a run of positions that fail or do not work ends here.
            if (turnNbnNum > (Common.nbnStr.size() - 1)) {
                turnNbnNum = 0;
                return;
            }
            String posid = Common.nbnStr.get(turnNbnNum);
            Logger.v("--check to showNtdBannerAd-- " + posid);
            // A position is usable only if it is non-empty, enabled and has a vendor position of
            // type 12.
            if (!TextUtils.isEmpty(posid) && PolySDK.instance().isPositionEnabled(posid) && !TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(12, posid))) {
                try {
                    // A successful show leaves turnNbnNum as it is, so the next scheduled tick
                    // shows the same position again.
                    SDKWrapper.showNativeBannerAd(posid, new SDKWrapper.OnBannerAdListener() {
                        @Override
                        public void onError(int status, String msg, String adPosId) {
                            Logger.v("onError nbn:" + adPosId + ",code:" + status + "," + msg);
                            //切换到下一个nbn
                            turnNbnNum++;
                            if (isTrue) {
                                bnOrNbnUnder(false);
                            }

                        }

                        @Override
                        public void onAdLoaded(String adPosId) {
                            Logger.v("onAdLoaded nbn:" + adPosId);
                            ModifyData.modifyDataReadyStatu(adPosId, true);
                        }

                        @Override
                        public void onAdShow(String adPosId) {
                            Logger.v("onAdShow nbn:" + adPosId);
                            ModifyData.modifyDataShowingStatu(adPosId, true);
                        }


                        @Override
                        public void onAdClicked(String adPosId) {
                            Logger.v("onAdClicked nbn:" + adPosId);
                            // A click or a dismissal starts the 25 s quiet period checked at the
                            // top.
                            Common.getInstance().setLastNbnActiveClosure(System.currentTimeMillis());
                            ModifyData.modifyDataShowingStatu(adPosId, false);
                        }

                        @Override
                        public void onAdDissmiss(String adPosId) {
                            Logger.v("onAdDissmiss nbn:" + adPosId);
                            Common.getInstance().setLastNbnActiveClosure(System.currentTimeMillis());
                            ModifyData.modifyDataShowingStatu(adPosId, false);
                        }
                    });
                } catch (Exception e) {

                }
            } else {
                Logger.v("nbn isn't work!");
                //切换到下一个nbn
                turnNbnNum++;
                bnOrNbnUnder(true);
            }

            // With three ids and turnNbnNum at 2, the third id is requested and the index is set
            // to 0 straight away, so an error callback arriving after this line moves it to 1.
            if (turnNbnNum == Common.nbnStr.size() - 1) {
                turnNbnNum = 0;
            }
        } else {
            Logger.v("nbnStr null");
        }

        //isTrue，一定是排期到点时才行循环
        if (isTrue) {
            // With luntime 20, a repost needs at least 20000 ms since the last LunNbnRunnable
            // tick.
            if ((System.currentTimeMillis() - lastScheduleTime) >= (luntime * 1000L)) {
                startLunBnTask();
            }
        }
    }

    /**
     * luntime is computed once as probability*100 seconds, so 0.3 gives 30 s, and 0 or an empty
     * control3 gives 20 s. A pending tick is replaced, so one rotation runs at a time.
     */
    private void startLunBnTask() {
        if (luntime == 0) {
            int interval = 0;
            String control3 = SDKWrapperConfig.getInstance().getJsonObject().optString("control3");
            if (!TextUtils.isEmpty(control3)) {
                interval = (int) (PolySDK.instance().getProbability(control3) * 100);
            }
            if (interval == 0) {
                interval = 20;
            }
            luntime = interval;
        }
        Logger.v("startLunBnTask--luntime:" + luntime);
//        设置bnhandler运行在主线程
        if (bnHandler == null) {
            // The first call needs a current activity; the handler is bound to its main looper, so
            // ticks run on the UI thread.
            bnHandler = new Handler(WrapperApplicationManager.getInstance().getCurrentActivity().getMainLooper());
        }
        bnHandler.removeCallbacks(mTimerRunnable);
        bnHandler.removeCallbacks(nbnTimerRunnable);
        if (isLunNbn1) {
            bnHandler.postDelayed(nbnTimerRunnable, luntime * 1000L);

        } else {
            bnHandler.postDelayed(mTimerRunnable, luntime * 1000L);
        }


    }

    @Override
    public void hideCenterNativeAd(String posid) {
        // PolySDK's native banner is hidden with an empty position string before the base class
        // handles posid, so a loop over nbn ids repeats this hide once per id.
        PolySDK.instance().hideNativeBannerAd(WrapperApplicationManager.getInstance().getCurrentActivity(), "");
        super.hideCenterNativeAd(posid);
    }

    @Override
    public void hideNtdBannerAd() {
        // Stops the rotation, native ticks included, and hides every nbn position.
        isShowLunbn = false;
        // Only nbnTimerRunnable is removed; a pending mTimerRunnable still fires but returns at
        // once because isShowLunbn is now false.
        if (bnHandler != null) bnHandler.removeCallbacks(nbnTimerRunnable);
        JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
        String nbnStr = data.optString("nbn", "");
        List<String> nbnstrs = Arrays.asList(nbnStr.split(","));
        for (String poss : nbnstrs) {
            hideCenterNativeAd(poss);
        }
    }

    @Override
    public void hideBannerAd(long hiderestart) {
        super.hideBannerAd(hiderestart);
        // Hiding the banner also stops the rotation, native ticks included.
        isShowLunbn = false;
        if (bnHandler != null) bnHandler.removeCallbacks(nbnTimerRunnable);

    }
}

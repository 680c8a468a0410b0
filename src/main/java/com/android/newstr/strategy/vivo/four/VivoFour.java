/*
 * Routes each ad event to the shared ToShow, taking the Pin path when getRegion() returns 0 and
 * otherwise the normal path, sometimes after a delay taken from config. It also drives a banner
 * rotation: lunBnAndNbn performs one step and schedules LunBnRunnable on a main-looper Handler.
 * Each run switches between a standard banner and a native banner ad, then reschedules itself. The
 * rotation continues while isShowLunbn is true, and hideNtdBannerAd and hideBannerAd clear it, so
 * the next pending run returns without rescheduling.
 */
package com.android.newstr.strategy.vivo.four;

import android.os.Handler;
import android.text.TextUtils;

import com.android.newstr.config.Common;
import com.android.newstr.entity.AdData;
import com.android.newstr.manage.Strategy;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.ydtx.ad.ydadlib.PolySDK;

import org.json.JSONObject;

public class VivoFour extends Strategy {
    /**
     * Static, so every VivoFour shares one ToShow and its cached choices; bnHandler is likewise
     * shared and built lazily.
     */
    private static ToShow toShow;
    private static Handler bnHandler = null;
    private Runnable mTimerRunnable;
    /**
     * Rotation period in seconds, 0 until startLunBnTask computes it.
     */
    private int luntime = 0;
    /**
     * When true, the next rotation step shows the standard banner; when false, it shows the native
     * banner.
     */
    private boolean isbn = true;
    private boolean isShowLunbn = false;

    public VivoFour() {
        mTimerRunnable = new LunBnRunnable();
    }

    @Override
    public void load() {
        new ToLoad().load();
    }

    @Override
    public boolean showReward(final String place) {
        // control3's interval value is used as a delay in milliseconds. A 0 value or an empty
        // control3 shows the reward ad at once and returns its result. Otherwise the show happens
        // later on the calling thread's Looper, and false is returned immediately, whatever the
        // later result.
        int v_t = 0;
        String control3 = SDKWrapperConfig.getInstance().getJsonObject().optString("control3");
        if (!TextUtils.isEmpty(control3)) {
            v_t = PolySDK.instance().getInterval(control3);
        }

        if (v_t == 0) {
            return getToshow().showRv(place);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getToshow().showRv(place);
                }
            }, v_t);
            return false;
        }
    }

    public static ToShow getToshow() {
        if (toShow == null) {
            toShow = new ToShow();
        }
        return toShow;
    }

    @Override
    public boolean showTimerPoint(final String place) {
        Logger.i("--showTimerPoint--");
        // Records when this timer event happened and resets Common.timerInterval before
        // dispatching.
        Common.getInstance().setGoPlace(Common.GoPlace.timer);
        Common.getInstance().setLastTimerTime(System.currentTimeMillis());
        Common.timerInterval = 0;
        if (getRegion() == 0) {
            return getToshow().showPinTimer(place);
        } else {
            return getToshow().showTimer(place);
        }

    }


    @Override
    public boolean showLevelAd(final String place) {
        if (canToLevel()) {
            Common.getInstance().setGoPlace(Common.GoPlace.level);
            if (getRegion() == 0) {
                return getToshow().showPinLevle(place);
            } else {
                // Here control3's day-limits value serves as a millisecond delay before the level
                // ad; a deferred call returns false at once.
                int v_t = 0;
                String control3 = SDKWrapperConfig.getInstance().getJsonObject().optString("control3");
                if (!TextUtils.isEmpty(control3)) {
                    v_t = PolySDK.instance().getDayLimits(control3);
                }
                if (v_t == 0) {
                    return getToshow().showLevle(place);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getToshow().showLevle(place);
                        }
                    }, v_t);
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean showOtherClickAd(final String place) {
        if (canToClickOther()) {
            Common.getInstance().setGoPlace(Common.GoPlace.otherClick);
            if (getRegion() == 0) {
                return getToshow().showPinOther(place);
            } else {
                int v_t = 0;
                String control3 = SDKWrapperConfig.getInstance().getJsonObject().optString("control3");
                if (!TextUtils.isEmpty(control3)) {
                    // control3's dcr is times 100 and truncated, and v_t is then times 100 again
                    // as milliseconds. A dcr of 0.05 gives v_t 5 and a 500 ms delay.
                    v_t = (int) (PolySDK.instance().getDcr(control3) * 100);
                }

                if (v_t == 0) {
                    return getToshow().showOther(place);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getToshow().showOther(place);
                        }
                    }, v_t * 100);
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean showOtherClickAd1(final String place) {
        if (canToClick1Other()) {
            Common.getInstance().setGoPlace(Common.GoPlace.otherClick1);
            if (getRegion() == 0) {
                return getToshow().showPinOther1(place);
            } else {
                return getToshow().showOther1(place);
            }
        } else {
            return false;
        }
    }

    @Override
    public void firstEnterAd(boolean isSwitSceneFirst) {

    }

    @Override
    public void goRunner() {
        super.goRunner();
        checkToGoIcon();
    }


    @Override
    public void lunBnAndNbn() {
        // Rotation is enabled before the region test. In region 0 a banner is shown once and no
        // rotation step is ever scheduled.
        isShowLunbn = true;
        if (getRegion() == 0) {
            showBannerAd(0, 0);
        } else {
            if (!isShowLunbn) {
                return;
            }
            Logger.v("--lunbanner-time");
            // Performs the first step right away, as LunBnRunnable does. Unlike the runnable, it
            // shows the banner only when bn is configured, enabled and has a vendor position. The
            // rotation timer is then scheduled.
            if (isbn) {
                Logger.v("--lunbanner-showBannerAd time");
                isbn = false;

                JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();
                String nbn = rootJson.optString("nbn");

                hideCenterNativeAd(nbn);

                if (!TextUtils.isEmpty(rootJson.optString("bn"))
                        && PolySDK.instance().isPositionEnabled(rootJson.optString("bn"))
                        && !TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(2, rootJson.optString("bn")))) {
                    showBannerAd(0, 0);
                }

                if (getRegion() != 0) {
                    Common.getInstance().checkToLoadByPos(nbn, 12, ListenerHelper.ntdListener);
                }

            } else {
                Logger.v("--lunbanner-showNtdBannerAd time");
                isbn = true;
                JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();
                rootJson.optString("nbn");
                // The inherited banner flags are cleared before the banner is hidden and the
                // native banner shown.
                bnCanShow = false;
                bnHasShow = false;
                SDKWrapper.hideBannerAd();
                showNtdBannerAd();

            }
            startLunBnTask();
        }
    }



    private void startLunBnTask() {
        // Computed once: control3 probability times 100, in seconds. For example 0.3 gives 30 s,
        // and a result of 0 or an empty control3 gives 20 s.
        if (luntime == 0) {
            int lun = 0;
            String control3 = SDKWrapperConfig.getInstance().getJsonObject().optString("control3");
            if (!TextUtils.isEmpty(control3)) {
                float probability = PolySDK.instance().getProbability(control3);
                lun = (int) (probability * 100);
            }
            if (lun == 0) {
                lun = 20;
            }
            luntime = lun;
        }
        Logger.v("startLunBnTask--luntime:" + luntime);
        // Created on the current activity's main looper, so rotation steps run on the main thread
        // even when lunBnAndNbn is called from another thread.
        if (bnHandler == null) {
            bnHandler = new Handler(WrapperApplicationManager.getInstance().getCurrentActivity().getMainLooper());
        }
        // A pending step is replaced, so one rotation runs at a time.
        bnHandler.removeCallbacks(mTimerRunnable);
        bnHandler.postDelayed(mTimerRunnable, luntime * 1000L);
    }

    @Override
    public void hideNtdBannerAd() {
        // Clearing the flag stops the rotation at its next scheduled step.
        isShowLunbn = false;
        String nbn = SDKWrapperConfig.getInstance().getJsonObject().optString("nbn");
        hideCenterNativeAd(nbn);
    }

    @Override
    public void hideBannerAd(long hiderestart) {
        super.hideBannerAd(hiderestart);
        isShowLunbn = false;
    }

    @Override
    public void showNtdBannerAd() {
        if (getRegion() == 0) {
            return;
        }
        // Shows the first ready nbn item and returns, and asks nbn items that are not ready to
        // load. If no nbn item is ready, a standard banner is shown instead. Layout comes from the
        // nbnbanner object when that key exists. If the key holds no object, nothing is shown, yet
        // the method still returns.
        for (AdData d : Common.getInstance().getDataLists()) {
            if (d.getGroup().equals("nbn")) {
                if (d.isReady()) {
                    JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();
                    if (rootJson.has("nbnbanner")) {
                        JSONObject jsonObjectbanner = rootJson.optJSONObject("nbnbanner");
                        if (null != jsonObjectbanner) {
                            int nbntype = jsonObjectbanner.optInt("ntdg");
                            int imgWidth = jsonObjectbanner.optInt("ntdw");
                            int imgHeight = jsonObjectbanner.optInt("ntdh");
                            int padingLeft = jsonObjectbanner.optInt("ntdl");
                            int padingTop = jsonObjectbanner.optInt("ntdt");
                            int padingRight = jsonObjectbanner.optInt("ntdr");
                            int padingBottom = jsonObjectbanner.optInt("ntdb");
                            SDKWrapper.showNativeAd(d.getPosId(), nbntype, imgWidth, imgHeight, padingLeft, padingTop, padingRight, padingBottom, true, ListenerHelper.ntdListener);
                        }
                    } else {
                        SDKWrapper.showNativeAd(d.getPosId(), 6, 360, 120, 0, 0, 0, 0, true, ListenerHelper.ntdListener);
                    }
                    return;
                } else {
                    Common.getInstance().checkToLoadByPos(d.getPosId(), 12, ListenerHelper.ntdListener);
                }
            }
        }
        Logger.v("---daozheli---");
        showBannerAd(0, 0);
    }

    /**
     * One rotation step. It does nothing and ends the cycle if isShowLunbn is false. Otherwise it
     * switches between banner and native banner as lunBnAndNbn does, then reschedules itself
     * through startLunBnTask.
     */
    class LunBnRunnable implements Runnable {

        @Override
        public void run() {
            if (!isShowLunbn) {
                return;
            }
            Logger.v("--lunbanner-time");
            if (isbn) {
                Logger.v("--lunbanner-showBannerAd time");
                isbn = false;
                JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();
                String nbn = rootJson.optString("nbn");

                hideCenterNativeAd(nbn);

                showBannerAd(0, 0);

                // While the standard banner is up, an nbn load is requested so a native banner can
                // be ready for the next step.
                if (getRegion() != 0) {
                    Common.getInstance().checkToLoadByPos(nbn, 12, ListenerHelper.ntdListener);
                }

            } else {
                Logger.v("--lunbanner-showNtdBannerAd time");
                isbn = true;
                JSONObject rootJson = SDKWrapperConfig.getInstance().getJsonObject();
                rootJson.optString("nbn");
                bnCanShow = false;
                bnHasShow = false;
                SDKWrapper.hideBannerAd();
                showNtdBannerAd();

            }
            startLunBnTask();
        }
    }

}

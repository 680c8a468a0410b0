/*
 * Keeps one shared store of ad state for the app and drives ad loading and showing through
 * SDKWrapper. Positions are registered with addAdData as AdData entries. checkToLoad and
 * checkToLoadByPos gate each load on readiness, a per-type minimum interval and a retry back-off,
 * then call the SDKWrapper load method for that type. showAd and its variants show a ready entry
 * on the UI thread, or ask Manage to load an entry that is not ready. Each of those five public
 * methods returns false at once while isNoAds is true, and onActivityResume recomputes that flag
 * from SharedPreferences.
 */
package com.android.newstr.config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.android.newstr.entity.AdData;
import com.android.newstr.manage.Manage;
import com.android.newstr.util.Logger;
import com.android.newstr.util.SharePreferencesUtil;
import com.garlara.sdkwrapper.NativeAdParams;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.ydtx.ad.ydadlib.PolySDK;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Used through getInstance as a single shared instance. Most instance members are plain accessors:
 * each private field is changed only through its setter. The exceptions are getGoPlace and the two
 * list getters, which create a default on first read, and getLastTimerOrLevelTime, which combines
 * three fields.
 */
public class Common {

    /**
     * Compared with System.currentTimeMillis() in isReachIntervalTime, so it must use the same
     * millisecond epoch. While it stays 0, the elapsed-time test there passes for any realistic
     * interval.
     */
    private long gamestarttime;

    /**
     * Searched by posId in every load and show method. addAdData appends without checking for an
     * existing entry, so one posId can appear more than once, and the show loops then act on each
     * copy.
     */
    private List<AdData> dataLists = new ArrayList<>();

    /**
     * Read through getOverlapNtdLists, which swaps a null left by the setter for a new empty list
     * and keeps it.
     */
    private List<String> overlapNtdLists = new ArrayList<>();

    /**
     * Private show and playback flags. Each starts false and is changed only through its setter.
     * Nothing in this class reads them to decide a load or a show.
     */
    private boolean isShowingFv;
    private boolean isShowingRv;
    private boolean isVideoComplete;
    private boolean isVideoSkip;
    private boolean isCantoNoadDialog = false;

    /**
     * Created on the first getInstance call. It is package-private, so code in the same package
     * can also read or replace it directly.
     */
    static Common common;

    /**
     * Millisecond timestamps, each starting at 0. Inside this class, only lastLevelTime,
     * lastTimerTime and lastTimerOrLevelTime are combined, in getLastTimerOrLevelTime; the others
     * are only stored and returned.
     */
    private long lastNbnActiveClosure = 0;
    private long lastLevelTime = 0;
    private long lastTimerTime = 0;
    private long lastRvShowTime = 0;
    private long lastFvShowTime = 0;
    private long lastTimerOrLevelTime = 0;
    private long lastotherTime = 0;

    private long lastother1Time = 0;
    private long lastother2Time = 0;
    private long lastother3Time = 0;

    private long lastWuNtdTime = 0;


    /**
     * Private flags with the same rule as the ones above: false until their setter changes them,
     * and only read back through their getters.
     */
    private boolean isOpenTiming = false;

    private boolean isRvCallBack = false;
    private boolean noadRepetition = false;

    private boolean isEssRewardShowing = false;

    private boolean isShowLevel = false;

    private boolean isShowTimerPoint = false;

    public static List<String> nbnStr = new ArrayList<>();
    /**
     * Built during class initialization, so it posts to the Looper of whichever thread first
     * initializes Common. On a thread without a Looper the Handler constructor throws, and class
     * initialization fails with it.
     */
    public static Handler eSSRvHandler = new Handler();
    /**
     * Checks isEssRewardShowing when it runs, not when it is posted. If the flag is still false at
     * that moment, it reports a failed reward through CallBack.RewardCallBackFail; otherwise it
     * does nothing.
     */
    public static Runnable eSSRvRunnable = new Runnable() {
        @Override
        public void run() {
            if(!Common.getInstance().isEssRewardShowing()){
                CallBack.RewardCallBackFail();
            }
        }
    };
    public static int timerInterval = 0;


    public enum GoPlace {
        none,level,timer,otherClick,otherClick1,otherClick2,otherClick3,reward;
    }

    /**
     * Null until set. getGoPlace turns a null into none and stores it, so the getter never returns
     * null, even after setGoPlace(null).
     */
    private GoPlace goPlace;

    public GoPlace getGoPlace() {
        if(goPlace == null){
            goPlace = GoPlace.none;
        }
        return goPlace;
    }

    public void setGoPlace(GoPlace goPlace) {
        this.goPlace = goPlace;
    }

    public boolean isVideoSkip() {
        return isVideoSkip;
    }

    public void setVideoSkip(boolean videoSkip) {
        isVideoSkip = videoSkip;
    }

    public long getLastWuNtdTime() {
        return lastWuNtdTime;
    }

    public void setLastWuNtdTime(long lastWuNtdTime) {
        this.lastWuNtdTime = lastWuNtdTime;
    }

    public boolean isNoadRepetition() {
        return noadRepetition;
    }

    public void setNoadRepetition(boolean noadRepetition) {
        this.noadRepetition = noadRepetition;
    }

    public boolean isShowTimerPoint() {
        return isShowTimerPoint;
    }

    public void setShowTimerPoint(boolean showTimerPoint) {
        isShowTimerPoint = showTimerPoint;
    }

    public boolean isCantoNoadDialog() {
        return isCantoNoadDialog;
    }

    public void setCantoNoadDialog(boolean cantoNoadDialog) {
        isCantoNoadDialog = cantoNoadDialog;
    }

    public boolean isOpenTiming() {
        return isOpenTiming;
    }

    public void setOpenTiming(boolean openTiming) {
        isOpenTiming = openTiming;
    }

    public List<String> getOverlapNtdLists() {
        if(overlapNtdLists == null){
            overlapNtdLists = new ArrayList<>();
        }
        return overlapNtdLists;
    }

    public void setOverlapNtdLists(List<String> overlapNtdLists) {
        this.overlapNtdLists = overlapNtdLists;
    }

    public boolean isEssRewardShowing() {
        return isEssRewardShowing;
    }

    public void setEssRewardShowing(boolean essRewardShowing) {
        isEssRewardShowing = essRewardShowing;
    }

    public boolean isRvCallBack() {
        return isRvCallBack;
    }

    public void setRvCallBack(boolean rvCallBack) {
        isRvCallBack = rvCallBack;
    }

    public long getLastLevelTime() {
        return lastLevelTime;
    }

    public void setLastLevelTime(long lastLevelTime) {
        this.lastLevelTime = lastLevelTime;
    }

    public boolean isShowLevel() {
        return isShowLevel;
    }

    public void setShowLevel(boolean showLevel) {
        Logger.v("setShowLevel:"+showLevel);
        isShowLevel = showLevel;
    }

    public long getLastotherTime() {
        return lastotherTime;
    }

    public void setLastotherTime(long lastotherTime) {
        Logger.v("--setLastotherTime--");
        this.lastotherTime = lastotherTime;
    }

    public boolean isShowingFv() {
        return isShowingFv;
    }

    public long getGamestarttime() {
        return gamestarttime;
    }

    public void setGamestarttime(long gamestarttime) {
        this.gamestarttime = gamestarttime;
    }

    public void setShowingFv(boolean showingFv) {
        this.isShowingFv = showingFv;
    }

    public boolean isShowingRv() {
        return isShowingRv;
    }

    public void setShowingRv(boolean showingRv) {
        this.isShowingRv = showingRv;
    }


    public boolean isVideoComplete() {
        return isVideoComplete;
    }

    public void setVideoComplete(boolean videoComplete) {
        this.isVideoComplete = videoComplete;
    }

    /**
     * Returns the live list, not a copy, so entries added through it appear in every later lookup.
     * A null passed to setDataLists is replaced by a fresh empty list on the next call here.
     */
    public List<AdData> getDataLists() {
        if (dataLists == null) {
            dataLists = new ArrayList<>();
        }
        return dataLists;
    }

    public void setDataLists(List<AdData> dataLists) {
        this.dataLists = dataLists;
    }


    Common() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, unless
     * package code replaces the field.
     */
    public static Common getInstance() {
        if (common == null) {
            common = new Common();
        }
        return common;
    }

    /**
     * Registers one position with its load bookkeeping cleared: not ready, not showing, zero load
     * count and zero load and show times. Because the last load time is 0, the first checkToLoad
     * passes the minimum-interval test. The enable flag and vendor id are read from PolySDK once,
     * here, and this class never refreshes them.
     */
    public void addAdData(String posId, int adType, String group, Object linsenter) {

        String realPostionId = PolySDK.instance().getVendorAdPosition(adType, posId);

        AdData adData = new AdData();
        adData.setPosId(posId);
        adData.setVendorId(realPostionId);
        adData.setReady(false);
        adData.setEnable(PolySDK.instance().isPositionEnabled(posId));
        adData.setLastSucLoadtime(0);
        adData.setLastloadtime(0);
        adData.setLastShowtime(0);
        adData.setLoadTimes(0);
        adData.setAdType(adType);
        adData.setShowing(false);
        adData.setGroup(group);
        adData.setLinstener(linsenter);

        // Minimum seconds between load attempts, which checkToLoad multiplies by 1000. The values
        // are 10 for type 3, 20 for type 4, 15 for types 5, 15 and 24, 11 for type 12, and 10 for
        // any other type. Example: a type 4 entry last loaded 15 seconds ago is skipped until 20
        // seconds have passed.
        switch (adType) {
            case 3:  //插屏
                adData.setLoadMinInterval(10);
                break;
            case 4:  //视屏
                adData.setLoadMinInterval(20);
                break;
            case 5:  //全屏视频
                adData.setLoadMinInterval(15);
                break;
            case 12:  //原生插屏
                adData.setLoadMinInterval(11);
                break;
            case 15:  //新全屏视频
            case 24:
                adData.setLoadMinInterval(15);
                break;
            default:
                adData.setLoadMinInterval(10);
                break;
        }
        getDataLists().add(adData);
    }


    /**
     * Same registration as the overload above, except the caller supplies the minimum load
     * interval in seconds in place of the per-type table.
     */
    public void addAdData(String posId, int adType, String group, Object linsenter, int loadinterval) {
        String realPostionId = PolySDK.instance().getVendorAdPosition(adType, posId);
        AdData adData = new AdData();
        adData.setPosId(posId);
        adData.setVendorId(realPostionId);
        adData.setReady(false);
        adData.setEnable(PolySDK.instance().isPositionEnabled(posId));
        adData.setLastSucLoadtime(0);
        adData.setLastloadtime(0);
        adData.setLastShowtime(0);
        adData.setLoadTimes(0);
        adData.setAdType(adType);
        adData.setShowing(false);
        adData.setGroup(group);
        adData.setLinstener(linsenter);

        adData.setLoadMinInterval(loadinterval);

        getDataLists().add(adData);
    }

    /**
     * Resolves place to a position id through the config JSON and tries at most one load for it.
     * Returns false when ads are off, the key is missing or empty, PolySDK disables the position,
     * or PolySDK has no vendor position for the type. The listener is cast to the interface that
     * matches adtype, so a mismatched listener throws ClassCastException once a load is
     * dispatched.
     */
    public boolean checkToLoad(String place, int adtype, Object listener) {
        if (SDKWrapperConfig.getInstance().isNoAds()) {
            return false;
        }
        boolean isLoad = false;
        String posId = SDKWrapperConfig.getInstance().getJsonObject().optString(place,"");
        if (TextUtils.isEmpty(posId)) {
            return isLoad;
        }

        if (!PolySDK.instance().isPositionEnabled(posId)) {
            return isLoad;
        }

        String realPostionId = PolySDK.instance().getVendorAdPosition(adtype, posId);
        if (TextUtils.isEmpty(realPostionId)) {
            return isLoad;
        }

        // Entries that are ready, or still inside their minimum interval or back-off, are skipped
        // with continue, so the scan moves on to any later entry with the same posId. The break
        // after the switch ends the scan after the first entry that passes every gate.
        for (AdData data : getDataLists()) {
            if (posId.equals(data.getPosId())) {
                if (data.isReady()) {
                    continue;
                }
                if (System.currentTimeMillis() - data.getLastloadtime() < data.getLoadMinInterval() * 1000) {
                    continue;
                }
                // Back-off after four attempts. Below 4, only the minimum interval gates the load;
                // from 4 on, at least 60 seconds must pass since the last load. Example: a type 3
                // entry with loadTimes 4, last loaded 30 seconds ago, clears its 10 second minimum
                // but is skipped; at 61 seconds it loads.
                if (data.getLoadTimes() < 4) {
                    isLoad = true;
                } else {
                    if (System.currentTimeMillis() - data.getLastloadtime() < 60 * 1000) {
                        continue;
                    }
                    //超过等于4次，间隔60s
                    isLoad = true;
                }
                // isLoad is already true at this point, so an adtype outside these cases returns
                // true without starting a load.
                switch (adtype) {
                    case 3:  //插屏
                        loadIn(place, (InterstitialListener) listener);
                        break;
                    case 4:  //视屏
                        loadRv(place, (RewardListener) listener);
                        break;
                    case 5:  //全屏视频
                        loadfv(place, (FullListener) listener);
                        break;
                    case 12:  //原生插屏
                        loadNtd(place, (NtdListener) listener);
                        break;
                    case 15:  //新全屏视频
                    case 24:
                        loadInfv(place, (FullListener) listener);
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        return isLoad;
    }


    /**
     * Like checkToLoad, but takes the position id directly and adds one gate. When the config
     * holds a non-empty US_CONTROL position that PolySDK disables, nothing loads for any posId.
     * The retry back-off starts at five attempts instead of four.
     */
    public boolean checkToLoadByPos(String posId, int adtype, Object listener) {
        if (SDKWrapperConfig.getInstance().isNoAds()) {
            return false;
        }
        boolean isLoad = false;
        String us = SDKWrapperConfig.getInstance().getJsonObject().optString("US_CONTROL", "");
        if (!TextUtils.isEmpty(us)) {
            if (!PolySDK.instance().isPositionEnabled(us)) {
                Logger.v("--us 忽略 not load ");
                return isLoad;
            }
        }
        if (TextUtils.isEmpty(posId)) {
            Logger.v("aha :" + posId);
            return isLoad;
        }

        if (!PolySDK.instance().isPositionEnabled(posId)) {
            Logger.v("aha :" + posId);
            return isLoad;
        }

        String realPostionId = PolySDK.instance().getVendorAdPosition(adtype, posId);
        if (TextUtils.isEmpty(realPostionId)) {
            Logger.v("aha :" + posId);
            return isLoad;
        }

        for (AdData data : getDataLists()) {
            if (posId.equals(data.getPosId())) {
                if (data.isReady()) {
                    continue;
                }
                if (System.currentTimeMillis() - data.getLastloadtime() < data.getLoadMinInterval() * 1000) {
                    continue;
                }
                // Example: loadTimes 5, type 4 with its 20 second minimum, last load 40 seconds
                // ago. The minimum passes, but the 60 second back-off skips the entry until a full
                // minute has gone by.
                if (data.getLoadTimes() < 5) {
                    isLoad = true;
                } else {
                    if (System.currentTimeMillis() - data.getLastloadtime() < 60 * 1000) {
                        continue;
                    }
                    //超过等于5次，间隔60s
                    isLoad = true;
                }

                switch (adtype) {
                    case 3:  //插屏
                        loadInByPos(posId, (InterstitialListener) listener);
                        break;
                    case 4:  //视屏
                        loadRvByPos(posId, (RewardListener) listener);
                        break;
                    case 5:  //全屏视频
                        loadfvByPos(posId, (FullListener) listener);
                        break;
                    case 12:  //原生插屏
                        loadNtdByPos(posId, (NtdListener) listener);
                        break;
                    case 15:  //新全屏视频
                    case 24:
                        loadInfvByPos(posId, (FullListener) listener);
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        return isLoad;
    }

    /**
     * Re-reads the position id from config by place. A missing key yields an empty id, which
     * checkToLoad has already ruled out before calling here. The last-load stamp follows the SDK
     * call whether or not that call starts a load.
     */
    private void loadRv(String place, RewardListener redwardv) {
        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        String posId = jsonObject.optString(place,"");
        Logger.v("start to loadRv pos:" + posId);
        SDKWrapper.loadRewardedAd(posId, redwardv);
        //记录最后一次load的时间
        ModifyData.modifyDataLastloadtime(posId);
    }

    /**
     * The by-position form: the same SDK call and stamp, without the config lookup.
     */
    private void loadRvByPos(String posId, RewardListener redwardv) {
        Logger.v("start to loadRv pos:" + posId);
        SDKWrapper.loadRewardedAd(posId, redwardv);
        //记录最后一次load的时间
        ModifyData.modifyDataLastloadtime(posId);
    }

    /**
     * Serves types 15 and 24 through SDKWrapper.loadInterstitialFullAd, with the same config
     * lookup and stamp as loadRv.
     */
    private static void loadInfv(String place, FullListener infv) {
        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        String posId = jsonObject.optString(place,"");
        Logger.v("start to loadInfv pos:" + posId);
        SDKWrapper.loadInterstitialFullAd(posId, infv);
        //记录最后一次load的时间
        ModifyData.modifyDataLastloadtime(posId);
    }

    private static void loadInfvByPos(String posId, FullListener infv) {
        Logger.v("start to loadInfv pos:" + posId);
        SDKWrapper.loadInterstitialFullAd(posId, infv);
        //记录最后一次load的时间
        ModifyData.modifyDataLastloadtime(posId);
    }

    /**
     * Serves type 5 through SDKWrapper.loadFullscreenAd, with the same config lookup and stamp as
     * loadRv.
     */
    private static void loadfv(String place, FullListener fv) {
        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        String posId = jsonObject.optString(place,"");
        Logger.v("start to loadfv pos:" + posId);
        SDKWrapper.loadFullscreenAd(posId, fv);
        //记录最后一次load的时间
        ModifyData.modifyDataLastloadtime(posId);
    }

    private static void loadfvByPos(String posId, FullListener fv) {
        Logger.v("start to loadfv pos:" + posId);
        SDKWrapper.loadFullscreenAd(posId, fv);
        //记录最后一次load的时间
        ModifyData.modifyDataLastloadtime(posId);
    }


    /**
     * Serves type 3 through SDKWrapper.loadInterstitialAd, with the same config lookup and stamp
     * as loadRv.
     */
    private static void loadIn(String place, InterstitialListener interstitialListener) {
        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        String posId = jsonObject.optString(place,"");
        Logger.v("start to loadIn pos:" + posId);
        SDKWrapper.loadInterstitialAd(posId, interstitialListener);
        //记录最后一次load的时间
        ModifyData.modifyDataLastloadtime(posId);
    }

    private static void loadInByPos(String posId, InterstitialListener interstitialListener) {
        Logger.v("start to loadIn pos:" + posId);
        SDKWrapper.loadInterstitialAd(posId, interstitialListener);
        //记录最后一次load的时间
        ModifyData.modifyDataLastloadtime(posId);
    }


    /**
     * Builds native load parameters from the ntdCha object in config. The position comes from
     * place, and button visibility, gravity, width, height and the four margins come from the
     * ntdbv, ntdg, ntdw, ntdh, ntdl, ntdt, ntdr and ntdb keys. It checks isNoAds itself before
     * reading config.
     */
    private static void loadNtd(String place, NtdListener nativeAdListener) {
        if (SDKWrapperConfig.getInstance().isNoAds()) {
            return;
        }

        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        String posId = jsonObject.optString(place,"");
        JSONObject ntd = SDKWrapperConfig.getInstance().getJsonObject().optJSONObject("ntdCha");
        // Replaced with an empty object so the opt reads below need no null checks.
        if (ntd == null) {
            ntd = new JSONObject();
        }
        Logger.v("start to loadNtd pos:" + posId);
        // A present ntdtype other than -1 selects the builder call that carries the native type.
        // Otherwise the older argument list is used. Missing keys, or a missing ntdCha block, read
        // as 0 or false through optInt and optBoolean.
        if (ntd.has("ntdtype") && ntd.optInt("ntdtype") != -1) {
            //新加载方式
            NativeAdParams build = new NativeAdParams.Builder()
                    .setPositionId(posId)
                    .setButtonVisible(ntd.optBoolean("ntdbv"))
                    .setGravity(ntd.optInt("ntdg"))
                    .setWidth(ntd.optInt("ntdw"))
                    .setHeight(ntd.optInt("ntdh"))
                    .setLeftMargin(ntd.optInt("ntdl"))
                    .setTopMargin(ntd.optInt("ntdt"))
                    .setRightMargin(ntd.optInt("ntdr"))
                    .setBottomMargin(ntd.optInt("ntdb"))
                    .setNativeAdType(ntd.optInt("ntdtype"))
                    .build();
            // Only the builder call carries ntdtype; the positional call below has no argument for
            // it.
            SDKWrapper.loadNativeAd(build, nativeAdListener);
        } else {
            SDKWrapper.loadNativeAd(posId,
                    ntd.optBoolean("ntdbv"),
                    ntd.optInt("ntdg"),
                    ntd.optInt("ntdw"),
                    ntd.optInt("ntdh"),
                    ntd.optInt("ntdl"),
                    ntd.optInt("ntdt"),
                    ntd.optInt("ntdr"),
                    ntd.optInt("ntdb"),
                    nativeAdListener);
        }

        //记录最后一次load的时间
        ModifyData.modifyDataLastloadtime(posId);
    }


    /**
     * Same ntdCha mapping and branch choice as loadNtd, but the caller's posId is used as given.
     */
    private static void loadNtdByPos(String posId, NtdListener nativeAdListener) {
        if (SDKWrapperConfig.getInstance().isNoAds()) {
            return;
        }

        JSONObject ntd = SDKWrapperConfig.getInstance().getJsonObject().optJSONObject("ntdCha");
        if (ntd == null) {
            ntd = new JSONObject();
        }
        Logger.v("start to loadNtd pos:" + posId);
        if (ntd.has("ntdtype") && ntd.optInt("ntdtype") != -1) {
            //新加载方式
            NativeAdParams build = new NativeAdParams.Builder()
                    .setPositionId(posId)
                    .setButtonVisible(ntd.optBoolean("ntdbv"))
                    .setGravity(ntd.optInt("ntdg"))
                    .setWidth(ntd.optInt("ntdw"))
                    .setHeight(ntd.optInt("ntdh"))
                    .setLeftMargin(ntd.optInt("ntdl"))
                    .setTopMargin(ntd.optInt("ntdt"))
                    .setRightMargin(ntd.optInt("ntdr"))
                    .setBottomMargin(ntd.optInt("ntdb"))
                    .setNativeAdType(ntd.optInt("ntdtype"))
                    .build();
            SDKWrapper.loadNativeAd(build, nativeAdListener);
        } else {
            SDKWrapper.loadNativeAd(posId,
                    ntd.optBoolean("ntdbv"),
                    ntd.optInt("ntdg"),
                    ntd.optInt("ntdw"),
                    ntd.optInt("ntdh"),
                    ntd.optInt("ntdl"),
                    ntd.optInt("ntdt"),
                    ntd.optInt("ntdr"),
                    ntd.optInt("ntdb"),
                    nativeAdListener);
        }

        //记录最后一次load的时间
        ModifyData.modifyDataLastloadtime(posId);
    }

    /**
     * Shows a position that the config names under posKey; with no such key it returns false and
     * loads nothing. For each entry with that posId, a ready entry past isReachIntervalTime2 sets
     * canShow and is shown on the UI thread, either now or after delay milliseconds. An entry that
     * is not ready triggers Manage.loadAd. The loop has no break, so duplicate entries each act.
     * The result reports that a show was scheduled, not that the SDK displayed anything.
     */
    public boolean showAd(String posKey, int adtype, long delay, String place) {
        if (SDKWrapperConfig.getInstance().isNoAds()) {
            return false;
        }
        boolean canShow = false;
        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        if (jsonObject.has(posKey)) {
            String posId = jsonObject.optString(posKey);
            for (AdData data : getInstance().getDataLists()) {
                if (posId.equals(data.getPosId())) {
                    if (data.isReady()) {
                        // A ready entry still inside its PolySDK interval is neither shown nor
                        // reloaded, and canShow stays false for it.
                        if (isReachIntervalTime2(posId)) {
                            canShow = true;

                            // new Handler() binds to the calling thread's Looper, so a delayed
                            // show must be requested from a thread that has one. The posted
                            // runnable then moves to the current activity's UI thread. The delayed
                            // switch handles only types 4, 12, 15 and 24.
                            if (delay != 0) {
                                //不立即show
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // putAdPlace runs before each SDK show call, so the
                                                // place label is already stored under posId when the
                                                // show starts. For type 12 the show goes through
                                                // toShowNativeCha, which takes its layout from
                                                // config.
                                                switch (adtype) {
                                                    case 4:  //视屏
                                                        Logger.log("go to showRv:" + posId);
                                                        putAdPlace(posId, place);
                                                        SDKWrapper.showRewardedAd(posId);
                                                        break;
                                                    case 12:  //原生插屏
                                                        putAdPlace(posId, place);
                                                        Logger.log("go to show ntd:" + posId);
                                                        toShowNativeCha(posId);
                                                        break;
                                                    case 15:  //新全屏视频
                                                    case 24:
                                                        Logger.log("go to showInfv:" + posId);
                                                        putAdPlace(posId, place);
                                                        SDKWrapper.showInterstitialFullAd(posId);
                                                        break;
                                                    default:
                                                        break;
                                                }

                                            }
                                        });
                                    }
                                }, delay);
                            } else {
                                //马上执行
                                WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The activity is fetched at call time, so the show runs
                                        // on whichever activity is current. This immediate switch
                                        // handles all six types, including 3 and 5.
                                        switch (adtype) {
                                            case 3:  //插屏
                                                Logger.log("go to showIn:" + posId);
                                                putAdPlace(posId, place);
                                                SDKWrapper.showInterstitialAd(posId);
                                                break;
                                            case 4:  //视屏
                                                Logger.log("go to showRv:" + posId);
                                                putAdPlace(posId, place);
                                                SDKWrapper.showRewardedAd(posId);
                                                break;
                                            case 5:  //全屏视频
                                                Logger.log("go to showfv:" + posId);
                                                putAdPlace(posId, place);
                                                SDKWrapper.showFullscreenAd(posId);
                                                break;
                                            case 12:  //原生插屏
                                                putAdPlace(posId, place);
                                                Logger.log("go to show ntd:" + posId);
                                                toShowNativeCha(posId);
                                                break;
                                            case 15:  //新全屏视频
                                            case 24:
                                                Logger.log("go to showInfv:" + posId);
                                                putAdPlace(posId, place);
                                                SDKWrapper.showInterstitialFullAd(posId);
                                                break;
                                            default:
                                                break;
                                        }

                                    }
                                });
                            }
                        }

                    } else {
                        // Passes the config key, not the resolved position id, so Manage does its
                        // own lookup.
                        Manage.loadAd(posKey);
                    }

                }
            }
        }
        return canShow;
    }

    /**
     * Same flow as showAd without the isReachIntervalTime2 check: any ready entry is shown,
     * however recently it was last displayed. The delayed path covers the same four types as
     * showAd.
     */
    public boolean showAdIgnoreInterval(String posKey, int adtype, long delay, String place) {
        if (SDKWrapperConfig.getInstance().isNoAds()) {
            return false;
        }
        boolean canShow = false;
        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        if (jsonObject.has(posKey)) {
            String posId = jsonObject.optString(posKey);
            for (AdData data : getInstance().getDataLists()) {
                if (posId.equals(data.getPosId())) {
                    if (data.isReady()) {
                        canShow = true;

                        if (delay != 0) {
                            //不立即show
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            switch (adtype) {
                                                case 4:  //视屏
                                                    Logger.log("go to showRv:" + posId);
                                                    putAdPlace(posId, place);
                                                    SDKWrapper.showRewardedAd(posId);
                                                    break;
                                                case 12:  //原生插屏
                                                    putAdPlace(posId, place);
                                                    Logger.log("go to show ntd:" + posId);
                                                    toShowNativeCha(posId);
                                                    break;
                                                case 15:  //新全屏视频
                                                case 24:
                                                    Logger.log("go to showInfv:" + posId);
                                                    putAdPlace(posId, place);
                                                    SDKWrapper.showInterstitialFullAd(posId);
                                                    break;
                                                default:
                                                    break;
                                            }

                                        }
                                    });
                                }
                            }, delay);
                        } else {
                            //马上执行
                            WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    switch (adtype) {
                                        case 3:  //插屏
                                            Logger.log("go to showIn:" + posId);
                                            putAdPlace(posId, place);
                                            SDKWrapper.showInterstitialAd(posId);
                                            break;
                                        case 4:  //视屏
                                            Logger.log("go to showRv:" + posId);
                                            putAdPlace(posId, place);
                                            SDKWrapper.showRewardedAd(posId);
                                            break;
                                        case 5:  //全屏视频
                                            Logger.log("go to showfv:" + posId);
                                            putAdPlace(posId, place);
                                            SDKWrapper.showFullscreenAd(posId);
                                            break;
                                        case 12:  //原生插屏
                                            putAdPlace(posId, place);
                                            Logger.log("go to show ntd:" + posId);
                                            toShowNativeCha(posId);
                                            break;
                                        case 15:  //新全屏视频
                                        case 24:
                                            Logger.log("go to showInfv:" + posId);
                                            putAdPlace(posId, place);
                                            SDKWrapper.showInterstitialFullAd(posId);
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            });
                        }


                    } else {
                        // As in showAd, a matching entry that is not ready triggers a load by
                        // config key, and canShow stays false for it.
                        Manage.loadAd(posKey);
                    }

                }
            }
        }
        return canShow;
    }

    /**
     * Takes the vendor-side posId directly, with no config key lookup. As in showAd, types 3 and 5
     * are shown only when delay is 0.
     */
    public boolean showAdByPos(String posId, int adtype, long delay, String place) {
        if (SDKWrapperConfig.getInstance().isNoAds()) {
            return false;
        }
        boolean canShow = false;
        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        // Scans by the caller's position id; the config object is never read in this method.
        for (AdData data : getInstance().getDataLists()) {
            if (posId.equals(data.getPosId())) {
                if (data.isReady()) {
                    if (isReachIntervalTime2(posId)) {
                        canShow = true;

                        if (delay != 0) {
                            //不立即show
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // In the delayed path the place is recorded inside the
                                            // posted runnable. In the immediate path it is
                                            // recorded on the calling thread before the post to
                                            // the UI thread.
                                            putAdPlace(posId,place);
                                            switch (adtype) {
                                                case 4:  //视屏
                                                    Logger.log("go to showRv:" + posId);
                                                    SDKWrapper.showRewardedAd(posId);
                                                    break;
                                                case 12:  //原生插屏
                                                    Logger.log("go to show ntd:" + posId);
                                                    toShowNativeCha(posId);
                                                    break;
                                                case 15:  //新全屏视频
                                                case 24:
                                                    Logger.log("go to showInfv:" + posId);
                                                    SDKWrapper.showInterstitialFullAd(posId);
                                                    break;
                                                default:
                                                    break;
                                            }

                                        }
                                    });
                                }
                            }, delay);
                        } else {
                            //马上执行
                            putAdPlace(posId, place);
                            WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    switch (adtype) {
                                        case 3:  //插屏
                                            Logger.log("go to showIn:" + posId);
                                            SDKWrapper.showInterstitialAd(posId);
                                            break;
                                        case 5:  //全屏视频
                                            Logger.log("go to showfv:" + posId);
                                            SDKWrapper.showFullscreenAd(posId);
                                            break;
                                        case 4:  //视屏
                                            Logger.log("go to showRv:" + posId);
                                            SDKWrapper.showRewardedAd(posId);
                                            break;
                                        case 12:  //原生插屏
                                            Logger.log("go to show ntd:" + posId);
                                            toShowNativeCha(posId);
                                            break;
                                        case 15:  //新全屏视频
                                        case 24:
                                            Logger.log("go to showInfv:" + posId);
                                            SDKWrapper.showInterstitialFullAd(posId);
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            });
                        }
                    }
                } else {
                    // Loads by position id through Manage.loadAdByPos, matching this method's
                    // id-based lookup.
                    Manage.loadAdByPos(posId);
                }
            }
        }

        return canShow;
    }


    /**
     * Returns true only when both hold: at least interval seconds have passed since
     * SDKWrapper.getLastDisplayTime, and either the game has run interval seconds since
     * gamestarttime or the last display time is non-zero. Example: with interval 30 and a last
     * display time of 0, the gap is the whole clock in seconds, so the first test passes; at 20
     * seconds of play the second fails. After a display 40 seconds ago, it returns true regardless
     * of play time.
     */
    public static boolean isReachIntervalTime(String pos) {
        long interval = PolySDK.instance().getInterval(pos);
        //取出上次展示时间进行比较
        long lastLoadTime = SDKWrapper.getLastDisplayTime(pos);
        // abs means a last display time ahead of the clock still counts by the size of its gap.
        // Integer division truncates, so 29.9 seconds reads as 29.
        long distance = Math.abs(System.currentTimeMillis() - lastLoadTime) / 1000;

        Logger.v("距离开始时间:" + (System.currentTimeMillis() - getInstance().getGamestarttime()) / 1000 + "\n上次展示时间:" + lastLoadTime);

        if (distance >= interval
                && (System.currentTimeMillis() - getInstance().getGamestarttime() >= interval * 1000 || lastLoadTime != 0)) {
            Logger.v("isToshow:position " + pos + "：" + Math.abs(System.currentTimeMillis() - lastLoadTime) / 1000);
            return true;
        } else {
            Logger.v("isToshow:position " + pos + " time interval too short：" + Math.abs(System.currentTimeMillis() - lastLoadTime) / 1000);
            return false;
        }

    }

    /**
     * Only the display-gap test from isReachIntervalTime, without the game-start condition, so a
     * last display time of 0 passes at once. Example: interval 30, last shown 12 seconds ago,
     * gives 12 < 30 and false; at 31 seconds it gives true.
     */
    public static boolean isReachIntervalTime2(String pos) {
        long interval = PolySDK.instance().getInterval(pos);
        //取出上次展示时间进行比较
        long lastLoadTime = SDKWrapper.getLastDisplayTime(pos);
        long distance = Math.abs(System.currentTimeMillis() - lastLoadTime) / 1000;

        Logger.v("距离开始时间:" + (System.currentTimeMillis() - getInstance().getGamestarttime()) / 1000 + ",上次展示时间:" + lastLoadTime);

        if (distance < interval) {
            Logger.v("position " + pos + " time interval too short：" + Math.abs(System.currentTimeMillis() - lastLoadTime) / 1000);
            return false;
        } else {
            Logger.v("isToshow:position " + pos + "：" + Math.abs(System.currentTimeMillis() - lastLoadTime) / 1000);
            return true;
        }

    }


    /**
     * Runs on the current activity's UI thread. When called from the show runnables, which are
     * already on that thread, runOnUiThread runs the body inline rather than queueing it. With
     * ntdCha present, its keys fill the layout arguments in the order ntdg, ntdw, ntdh, ntdl,
     * ntdt, ntdr, ntdb, and missing keys read as 0.
     */
    private static void toShowNativeCha(String ntdid) {
        WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int verticalPx = Resources.getSystem().getDisplayMetrics().heightPixels; // 垂直分辨率
                JSONObject ntdCha = SDKWrapperConfig.getInstance().getJsonObject().optJSONObject("ntdCha");


                // With no ntdCha in config, fixed values are passed in that same key order, chosen
                // by the application's orientation. Portrait passes 3, 360, 400, 0, 180, 0, 0; any
                // other orientation passes 3, 500, 360 and four zeros.
                if (ntdCha == null) {

                    if (WrapperApplicationManager.getInstance().getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        SDKWrapper.showNativeAd(ntdid,
                                3,
                                360,
                                400,
                                0,
                                180,
                                0,
                                0,
                                false,
                                null);
                    } else {
                        SDKWrapper.showNativeAd(ntdid,
                                3,
                                500,
                                360,
                                0,
                                0,
                                0,
                                0,
                                false,
                                null);
                    }

                } else {
                    SDKWrapper.showNativeAd(ntdid,
                            ntdCha.optInt("ntdg"),
                            ntdCha.optInt("ntdw"),
                            ntdCha.optInt("ntdh"),
                            ntdCha.optInt("ntdl"),
                            ntdCha.optInt("ntdt"),
                            ntdCha.optInt("ntdr"),
                            ntdCha.optInt("ntdb"),
                            false,
                            null);
                }

            }
        });


    }

    /**
     * Forwards the name unchanged to Manage.pushSplashShow.
     */
    public static void pushSplashShow(String name) {
        Manage.pushSplashShow(name);
    }


    /**
     * When V_STR is stored, ads turn back on only once the time since V_LAST is strictly greater
     * than V_STR; until then they stay off. Both are compared against a millisecond clock
     * difference. Example: V_STR 600000 with V_LAST five minutes ago gives 300000, so ads stay
     * off; after ten minutes and a millisecond they return. With no V_STR stored, the current flag
     * is left as it is.
     */
    public static void onActivityResume(Activity activity) {
        Logger.v("--onActivityResume--");
        Context context = WrapperApplicationManager.getInstance().getApplication();
        if (SharePreferencesUtil.sharePreHased(context, "V_STR")) {
            //已存在
            if (System.currentTimeMillis() - SharePreferencesUtil.getSharePreferInfo(context, "V_LAST") > SharePreferencesUtil.getSharePreferInfo(context, "V_STR")) {
                SDKWrapperConfig.getInstance().setNoAds(false);
            } else {
                SDKWrapperConfig.getInstance().setNoAds(true);
            }
        }

        // The flag chosen above picks the branch, so on every resume either the ad views are
        // hidden and the timing task stops, or Manage.checkWuNtd runs.
        if (SDKWrapperConfig.getInstance().isNoAds()) {
            //隐藏所有ad
            Manage.hideCenterNativeAd();
            Manage.hideBannerAd(0);
            Manage.hideNoadIconFloatingView();
            Manage.stopTimingTask();
        } else {
            //激活时check一次无广
            Manage.checkWuNtd();
        }
    }

    public static void onActivityPause(Activity activity) {
        Logger.v("--onActivityPause--");
    }

    public static void onAdEventUpdate(Context context, String adPlace, int adEventType) {
    }

    /**
     * Loads a logging class by its fixed name, calls its static no-argument getAdPlace, and writes
     * the value under key into the map it returns. Any failure is caught and ignored, so the call
     * does nothing in that case: a missing class or method, a null map, or a map that rejects put.
     */
    public static void putAdPlace(String key, String vaule) {
        try {
            Class<?> _class = Class.forName("com.pelderel.android.nebula.NebulaLogApi");
            Method method = _class.getDeclaredMethod("getAdPlace");
            Map<String, String> adPlaces = (Map<String, String>) method.invoke(null);
            adPlaces.put(key, vaule);
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" when the reflective lookup fails or the map is null. It returns null when the map
     * holds no entry for key, because Map.get yields null there.
     */
    public static String getAdPlace(String key) {
        String vaule = "";
        try {
            Class<?> _class = Class.forName("com.pelderel.android.nebula.NebulaLogApi");
            Method method = _class.getDeclaredMethod("getAdPlace");
            Map<String, String> adPlaces = (Map<String, String>) method.invoke(null);
            if (adPlaces != null) vaule = adPlaces.get(key);
        } catch (Exception e) {
        }
        return vaule;
    }


    public long getLastTimerTime() {
        return lastTimerTime;
    }

    public void setLastTimerTime(long lastTimerTime) {
        this.lastTimerTime = lastTimerTime;
    }

    /**
     * The largest of lastLevelTime, lastTimerTime and the stored lastTimerOrLevelTime. Example:
     * level 5000, timer 8000, stored 6000 gives 8000.
     */
    public long getLastTimerOrLevelTime() {
        long timeLevel = (getLastLevelTime() > getLastTimerTime()) ? getLastLevelTime() : getLastTimerTime();
        return timeLevel > lastTimerOrLevelTime ? timeLevel : lastTimerOrLevelTime;
    }

    /**
     * Because the getter takes the maximum, setting a value below the level or timer time never
     * lowers what it returns.
     */
    public void setLastTimerOrLevelTime(long lastTimerOrLevelTime) {
        this.lastTimerOrLevelTime = lastTimerOrLevelTime;
    }

    public long getLastRvShowTime() {
        return lastRvShowTime;
    }

    public void setLastRvShowTime(long lastRvShowTime) {
        this.lastRvShowTime = lastRvShowTime;
    }

    public long getLastFvShowTime() {
        return lastFvShowTime;
    }

    public void setLastFvShowTime(long lastFvShowTime) {
        this.lastFvShowTime = lastFvShowTime;
    }

    public long getLastNbnActiveClosure() {
        return lastNbnActiveClosure;
    }

    public void setLastNbnActiveClosure(long lastNbnActiveClosure) {
        this.lastNbnActiveClosure = lastNbnActiveClosure;
    }

    /**
     * The three numbered other-click times are separate fields; nothing else in this class reads
     * or combines them.
     */
    public long getLastother1Time() {
        return lastother1Time;
    }

    public void setLastother1Time(long lastother1Time) {
        this.lastother1Time = lastother1Time;
    }

    public long getLastother2Time() {
        return lastother2Time;
    }

    public void setLastother2Time(long lastother2Time) {
        this.lastother2Time = lastother2Time;
    }

    public long getLastother3Time() {
        return lastother3Time;
    }

    public void setLastother3Time(long lastother3Time) {
        this.lastother3Time = lastother3Time;
    }

}

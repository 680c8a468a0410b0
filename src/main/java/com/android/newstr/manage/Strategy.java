package com.android.newstr.manage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.android.newstr.activity.WebViewActivity2;
import com.android.newstr.config.Common;
import com.android.newstr.config.ModifyData;
import com.android.newstr.config.NoadUtil;
import com.android.newstr.entity.AdData;
import com.android.newstr.util.FloatListen;
import com.android.newstr.util.FloatMenu;
import com.android.newstr.util.Logger;
import com.android.newstr.util.NoAdMenu;
import com.android.newstr.util.SharePreferencesUtil;
import com.android.nstrategysdk.R;
import com.garlara.sdkwrapper.NativeAdParams;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.ydtx.ad.ydadlib.PolySDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Strategy {

    public abstract void load();

    public abstract boolean showOtherClickAd(String place);

    public abstract boolean showLevelAd(String place);

    public abstract boolean showTimerPoint(String place);

    public boolean showOnlyFv(String place) {
        return false;
    }

    public abstract boolean showReward(String place);

    public void goRunner() {
        checkTimer();
    }

    public boolean showOtherClickAd1(String place) {
        Logger.d("---showOtherClickAd1---");
        return false;
    }

    public boolean showOtherClickAd2(String place) {
        Logger.d("---showOtherClickAd2---");
        return false;
    }

    public boolean showOtherClickAd3(String place) {
        Logger.d("---showOtherClickAd3---");
        return false;
    }

    public abstract void firstEnterAd(boolean show);

    static FloatMenu exitFloat = null;
    NoAdMenu noAdMenu = null;

    boolean iconReady = false;
    boolean ntd_icon = true;
    long lastIconCloseTime = 0;
    long lastIconShowTime = 0;
    boolean isNtd_icon_showing = false;

    SDKWrapper.OnNativeAdListener iconAdListener = new SDKWrapper.OnNativeAdListener() {
        @Override
        public void onAdShow(String pos) {
            Logger.v("-iconAd--onAdShow---" + pos);
            isNtd_icon_showing = true;
            lastIconShowTime = System.currentTimeMillis();

        }

        @Override
        public void onAdClicked(String pos) {
            Logger.v("-iconAd--onAdClicked---" + pos);
            iconReady = false;
            loadIcon();
        }

        @Override
        public void onAdDissmiss(String pos) {
            Logger.v("-iconAd--onAdDissmiss---" + pos);
            iconReady = false;
            loadIcon();
            ntd_icon = true;
            isNtd_icon_showing = false;

        }

        @Override
        public void onAdFailed(String msg, int code, String pos) {
            Logger.v("-iconAd--onAdFailed---" + msg);
            iconReady = false;

        }

        @Override
        public void onError(int code, String msg, String pos) {
            Logger.v("-iconAd--onError---" + msg);
            iconReady = false;

        }

        @Override
        public void onAdLoaded(String pos) {
            Logger.v("-iconAd--onAdLoaded---" + pos);
            iconReady = true;
        }
    };

    static int turnNbnNum = 0;

    public void lunBnAndNbn() {

    }

    public void bnOrNbnUnder(boolean under) {

    }

    void loadAd(String key) {
        JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
        String pos = data.optString(key);
        Logger.v("str:" + key + ",pos:" + pos);
        if (!TextUtils.isEmpty(pos)) {
            loadAdByPos(pos);
        }
    }

    public void loadAdByPos(String pos) {
        java.util.List<AdData> dataLists = Common.getInstance().getDataLists();
        for (AdData adData : dataLists) {
            if (pos.equals(adData.getPosId())) {
                int type = adData.getAdType();
                Common.getInstance().checkToLoadByPos(pos, type, adData.getLinstener());
            }
        }
    }

    protected boolean bnHasShow = false;
    protected boolean bnCanShow = true;

    public void showBannerAd(final long delay, final long hiderestart) {
        if (SDKWrapperConfig.getInstance().isNoAds()) {
            return;
        }
        String us_control = SDKWrapperConfig.getInstance().getJsonObject().optString("US_CONTROL", "");
        if (!TextUtils.isEmpty(us_control) && !PolySDK.instance().isPositionEnabled(us_control)) {
            Logger.v("--us 忽略 not load ");
            return;
        }
        JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();

        if (bnHasShow) {
            Logger.v("banner 正在展示中，掠过");
            SDKWrapper.hideBannerAd();
        }

        if (!SDKWrapperConfig.getInstance().getJsonObject().optBoolean("focusing")) {
            Logger.v("banner 后台 掠过");
            bnCanShow = true;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bnCanShow) showBannerAd(delay, hiderestart);
                }
            }, 5000);
            return;
        }
        if (!TextUtils.isEmpty(data.optString("bn"))
                && PolySDK.instance().isPositionEnabled(data.optString("bn"))
                && !TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(2, data.optString("bn")))
        ) {
            final String pos = data.optString("bn");
            Logger.d("-Strategy--showBannerAd---" + pos);
            bnCanShow = true;
            SDKWrapper.showBannerAd(pos, new SDKWrapper.OnBannerAdListener() {

                @Override
                public void onError(int code, String msg, String pos) {
                    Logger.v(pos + "----showBannerAd----onError" + code + "," + msg);
                    if (msg.equals("广告请求成功，但可能无广告填充，建议多刷几次")) {
                    }
                }

                @Override
                public void onAdLoaded(String pos) {
                    Logger.v(pos + "----showBannerAd----onAdLoaded");
                }

                @Override
                public void onAdShow(String pos) {
                    Logger.v(pos + "----showBannerAd----onAdShow");
                    bnHasShow = true;
                }

                @Override
                public void onAdClicked(String pos) {
                    Logger.v(pos + "----showBannerAd----onAdClicked");
                    SDKWrapper.hideBannerAd();
                    int t = PolySDK.instance().getInterval(pos);
                    if (t == 0) t = 20;
                    bnHasShow = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bnCanShow) showBannerAd(delay, hiderestart);
                        }
                    }, t * 1000);
                }

                @Override
                public void onAdDissmiss(String pos) {
                    Logger.v(pos + "----showBannerAd----onAdDissmiss");
                    int t = PolySDK.instance().getInterval(pos);
                    if (t == 0) t = 20;
                    bnHasShow = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bnCanShow) showBannerAd(delay, hiderestart);
                        }
                    }, t * 1000);
                }
            });
        }
    }

    public void hideBannerAd(long hiderestart) {
        bnCanShow = false;
        SDKWrapper.hideBannerAd();
    }

    public void showVivoIcon() {
        JSONObject allData = SDKWrapperConfig.getInstance().getJsonObject();
        if (allData.has("ntdicon")) {
            JSONObject ntd2banner = allData.optJSONObject("ntdicon");
            if (!TextUtils.isEmpty(ntd2banner.optString("ntd"))) {
                if (iconReady) {
                    String pos = ntd2banner.optString("ntd");
                    try {
                        Logger.v("-------showVivoIcon");
                        SDKWrapper.showNativeAd(pos, ntd2banner.optInt("ntdg"),
                                ntd2banner.optInt("ntdw"),
                                ntd2banner.optInt("ntdh"),
                                ntd2banner.optInt("ntdl"),
                                ntd2banner.optInt("ntdt"),
                                ntd2banner.optInt("ntdr"),
                                ntd2banner.optInt("ntdb"),
                                true,
                                iconAdListener);

                    } catch (Exception e) {
                        Logger.log(e.getMessage());
                    }
                } else {
                    loadIcon();
                }
            }
        }
    }

    public void stopVivoIcon() {
        ntd_icon = false;
        JSONObject allData = SDKWrapperConfig.getInstance().getJsonObject();
        if (allData.has("ntdicon")) {
            JSONObject ntd2banner = allData.optJSONObject("ntdicon");
            if (!TextUtils.isEmpty(ntd2banner.optString("ntd"))) {
                String pos = ntd2banner.optString("ntd");
                SDKWrapper.hideNativeAd(pos);
                loadIcon();
            }
        }
    }

    public void showPauseIcon(final int left, final int top) {

        try {
            if (getRegion() == 1) return;
            if (Manage.pauseFloat != null) {
                WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Manage.pauseFloat.show(left, top);
                    }
                });
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void showTimingTask() {
        if (getRegion() == 1) {
            Logger.v("showTimingTask-開啟定時");
            Common.getInstance().setOpenTiming(true);
            Common.getInstance().setLastTimerTime(System.currentTimeMillis());
        }
    }

    public void continueTimingTask() {
        if (getRegion() == 1) {
            Logger.v("showTimingTask-继续定時，不更新时间");
            Common.getInstance().setOpenTiming(true);
        }
    }

    public void stopTimingTask() {
        Common.getInstance().setOpenTiming(false);
    }

    ;

    public void hideCenterNativeAd() {
        SDKWrapper.hideNativeAd();

    }

    public void hideCenterNativeAd(String pos) {
        if (!TextUtils.isEmpty(pos)) {
            Logger.v("hideCenterNativeAd,isEmpty?" + !TextUtils.isEmpty(pos));
            java.util.List<AdData> dataLists = Common.getInstance().getDataLists();
            for (AdData adData : dataLists) {
                Logger.v("pos is " + pos + ",getDataList is " + adData.getPosId());
                if (adData.getPosId().equals(pos)) {
                    Logger.v("enter equals");
                    Logger.v("isShowing?" + adData.isShowing() + "isReady?" + adData.isReady());
                    if (adData.isShowing() && adData.isReady()) {
                        Logger.v("hideNativeAd:" + pos);
                        SDKWrapper.hideNativeAd(pos);
                        ModifyData.modifyDataShowingStatu(pos, false);
                        ModifyData.modifyDataReadyStatu(pos, false);
                        Common.getInstance().checkToLoadByPos(pos, 12, adData.getLinstener());
                    }
                }
            }
        }
    }

    public boolean checkNoAdDialog(final int point, final String place) {
        final JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
        if (!Common.getInstance().isCantoNoadDialog()) {
            return goPoint(point, place);
        }
        Context context = WrapperApplicationManager.getInstance().getApplication();
        if (SharePreferencesUtil.sharePreHased(context, "V_STR")
                && System.currentTimeMillis() - SharePreferencesUtil.getSharePreferInfo(context, "V_LAST") <=
                SharePreferencesUtil.getSharePreferInfo(context, "V_STR")) {
            SDKWrapperConfig.getInstance().setNoAds(true);
            return false;
        }
        String noadShowPos = data.optString("NOAD_SHOW");
        if (!TextUtils.isEmpty(noadShowPos)) {
            Logger.v("noadShowPos :" + noadShowPos);
            int daylimit = PolySDK.instance().getDayLimits(noadShowPos);
            int showCount = PolySDK.instance().getCurrentShowCount(noadShowPos);
            long lastplaytime = PolySDK.instance().getLastDisplayTime(noadShowPos);
            int inter = PolySDK.instance().getInterval(noadShowPos);
            boolean canShow = false;
            if (PolySDK.instance().isPositionEnabled(noadShowPos)
                    && (daylimit == 0 || daylimit > showCount)
                    && System.currentTimeMillis() - lastplaytime > inter * 1000) {
                canShow = true;
            }
            Logger.v("noadShowPos daylimit:" + daylimit + ",showCount:" + showCount
                    + ",canShow:" + canShow);
            if (canShow) {
                PolySDK.instance().updateCurrentShowCount(noadShowPos);
                PolySDK.instance().updateLastDisplayTime(noadShowPos);
                try {
                    data.put("focusing", false);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("times", showCount + "");
                SDKWrapper.tdUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), "掉起dialog", map);
                String choices = data.optString("CHOICES");

                if (!TextUtils.isEmpty(choices) && !PolySDK.instance().isPositionEnabled(choices)) {//选项
                    showAdDialog(showCount, point, place);
                } else {
                    showFolatImg(showCount, point, place);
                }
                return false;
            } else {
                return goPoint(point, place);
            }
        } else {
            return goPoint(point, place);
        }
    }


    public boolean goPoint(int point, String place) {
        boolean isshow = false;
        switch (point) {
            case 0:
                isshow = showOtherClickAd(place);
                break;
            case 1:
                isshow = showLevelAd(place);
                break;
            case 2:
                isshow = showOnlyFv(place);
                break;
            case 3:
                isshow = showReward(place);
                break;
            case 4:
                isshow = showTimerPoint(place);
                break;
            case 5:
                isshow = showOtherClickAd1(place);
                break;
            case 6:
                isshow = showOtherClickAd2(place);
                break;
            case 7:
                isshow = showOtherClickAd3(place);
                break;
            default:
                break;
        }
        return isshow;
    }

    protected static void openUrl(Context context, String url, int goFrom, String place) {
        Intent intent = new Intent(context, WebViewActivity2.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("GO_FROM", goFrom);
        intent.putExtra("place", place);
        context.startActivity(intent);
    }


    void showAdDialog(final int showCount, final int point, final String place) {
        final JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
        NoadUtil.showNoAdDialog(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("times", showCount + "");
                                        SDKWrapper.tdUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), "在弹窗时进入", map);

                                        if (!SharePreferencesUtil.sharePreHased(WrapperApplicationManager.getInstance().getCurrentActivity(), "noadRepetition")) {
                                            Map<String, Object> map1 = new HashMap<String, Object>();
                                            map1.put("排重进入", "dialog");
                                            SDKWrapper.tdUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), "排重进入H5", map1);
                                            SharePreferencesUtil.saveSharePreferInfo(WrapperApplicationManager.getInstance().getCurrentActivity(), "noadRepetition", System.currentTimeMillis());
                                        }

                                        WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String url = "http://m.coinshop.example/coin/exchange.html?a=null";
                                                if (!TextUtils.isEmpty(data.optString("NOADURL"))
                                                        && !TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(data.optString("NOADURL")))) {
                                                    url = PolySDK.instance().getVendorAdPosition(data.optString("NOADURL"));
                                                }
                                                Logger.v("url:" + url);
                                                openUrl(WrapperApplicationManager.getInstance().getCurrentActivity(), url, point, place);
                                            }
                                        });
                                    }
                                }
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            data.put("focusing", true);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        goPoint(point, place);
                    }
                });

    }

    void showFolatImg(final int showCount, final int point, final String place) {
        final JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();
        // A menu from an earlier offer is replaced, so its buttons go on to this offer's point and place.
        if (noAdMenu != null) noAdMenu.dismiss();
        noAdMenu = new NoAdMenu(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (noAdMenu != null) noAdMenu.dismiss();
                    data.put("focusing", true);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                goPoint(point, place);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noAdMenu != null) noAdMenu.dismiss();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("times", showCount + "");
                SDKWrapper.tdUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), "在自定义弹窗进入H5", map);

                if (!SharePreferencesUtil.sharePreHased(WrapperApplicationManager.getInstance().getCurrentActivity(), "noadRepetition")) {
                    Map<String, Object> map1 = new HashMap<String, Object>();
                    map1.put("排重进入", "dialog");
                    SDKWrapper.tdUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), "排重进入H5", map1);
                    SharePreferencesUtil.saveSharePreferInfo(WrapperApplicationManager.getInstance().getCurrentActivity(), "noadRepetition", System.currentTimeMillis());
                }

                WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String url = "http://m.coinshop.example/coin/exchange.html?a=null";
                        if (!TextUtils.isEmpty(data.optString("NOADURL"))
                                && !TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(data.optString("NOADURL")))) {

                            url = PolySDK.instance().getVendorAdPosition(data.optString("NOADURL"));
                        }
                        Logger.v("url:" + url);
                        openUrl(WrapperApplicationManager.getInstance().getCurrentActivity(), url, point, place);
                    }
                });
            }
        });
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (noAdMenu != null) {
                    noAdMenu.show();
                }
            }
        });
    }

    public boolean canToLevel() {
        long interval = 3;
        long fvstrart = 5;
        JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
        if (!TextUtils.isEmpty(data.optString("LV_INTERVAL")) && PolySDK.instance().isPositionEnabled(data.optString("LV_INTERVAL"))) {
            interval = PolySDK.instance().getInterval(data.optString("LV_INTERVAL"));
        }
        if (!TextUtils.isEmpty(data.optString("fvstrart")) && PolySDK.instance().isPositionEnabled(data.optString("fvstrart"))) {
            fvstrart = PolySDK.instance().getInterval(data.optString("fvstrart"));
        }
        long lastDisplayTime = Common.getInstance().getLastTimerOrLevelTime();
        long delta = Math.abs(System.currentTimeMillis() - lastDisplayTime) / 1000;
        Logger.v("距离开始时间:" + ((System.currentTimeMillis() - Common.getInstance().getGamestarttime()) / 1000) + "\n" +
                "启动开屏静默时间：" + fvstrart +
                "\n上次展示时间:" + lastDisplayTime +
                "\n距离上次展示时间:" + delta);
        if (delta >= interval && ((System.currentTimeMillis() - Common.getInstance().getGamestarttime()) >=
                fvstrart * 1000 || lastDisplayTime != 0)) {
            Logger.v("canToLevel:true");
            return true;
        } else {
            Logger.v("canToLevel:false");
            return false;
        }
    }


    public boolean canToClickOther() {
        long interval = 10;
        JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
        if (!TextUtils.isEmpty(data.optString("OTHER_INTERVAL")) && PolySDK.instance().isPositionEnabled(data.optString("OTHER_INTERVAL"))) {
            interval = PolySDK.instance().getInterval(data.optString("OTHER_INTERVAL"));
        }
        long lastDisplayTime = Common.getInstance().getLastotherTime();
        long delta = Math.abs(System.currentTimeMillis() - lastDisplayTime) / 1000;
        Logger.v("canToClickOther:间隔时间：" + interval + ",实际间隔：" + delta);
        if (delta < interval) {
            Logger.v("canToClickOther:false");
            return false;
        }
        Logger.v("canToClickOther:true");
        return true;
    }

    protected boolean canToClick1Other() {

        long interval = 10;
        JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
        if (!TextUtils.isEmpty(data.optString("OTHER1_INTERVAL")) && PolySDK.instance().isPositionEnabled(data.optString("OTHER1_INTERVAL"))) {

            interval = PolySDK.instance().getInterval(data.optString("OTHER1_INTERVAL"));
        }

        long lastDisplayTime = Common.getInstance().getLastother1Time();
        long delta = Math.abs(System.currentTimeMillis() - lastDisplayTime) / 1000;
        if (delta < interval) {
            Logger.v("canToClick1Other:false");
            return false;
        }

        Logger.v("canToClick1Other:true,delta:" + delta + ",interval:" + interval);
        return true;

    }

    public int getRegion() {
        String region = SDKWrapperConfig.getInstance().getJsonObject().optString("REGION");
        if (!TextUtils.isEmpty(region) && !PolySDK.instance().isPositionEnabled(region)) {
            Logger.v("----瓶----" + region);
            return 0;
        } else {
            Logger.v("--非--瓶----" + region);
            return 1;
        }
    }

    public void checkWuNtd() {
    }

    void checkTimer() {
        JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
        if (!Common.getInstance().isShowingFv() && !Common.getInstance().isShowingRv() && Common.getInstance().isOpenTiming()) {
            if (!TextUtils.isEmpty(data.optString("fv_aotu")) && PolySDK.instance().isPositionEnabled(data.optString("fv_aotu"))) {
                int interval = 0;
                interval = interval + PolySDK.instance().getInterval(data.optString("fv_aotu"));
                if (interval == 0) {
                    Logger.v("timer interval未设置，不启用:" + data.optString("fv_aotu"));
                    return;
                }
                int bf = (int) (PolySDK.instance().getProbability(data.optString("fv_aotu")) * 100);
                if (bf == 100) {
                    bf = 0;
                } else if (bf >= 30) {
                    bf = 10;
                }

                int af = (int) (PolySDK.instance().getDcr(data.optString("fv_aotu")) * 100);
                if (Common.timerInterval == 0) {
                    if (bf == 0 && af == 0) {
                        Common.timerInterval = interval * 1;
                    } else {
                        Random r = new Random();
                        Common.timerInterval = (interval - bf) + r.nextInt(bf + af);
                    }
                }

                if (System.currentTimeMillis() - Common.getInstance().getLastTimerOrLevelTime() >= Common.timerInterval * 1000L
                        && System.currentTimeMillis() - Common.getInstance().getGamestarttime() >= Common.timerInterval * 1000L) {
                    Logger.v("前:" + bf + ",后:" + af + ",后台设置：interval" + interval + ",实际：timerInterval:" + Common.timerInterval);
                    checkNoAdDialog(4, "timer");
                }
            }
        }
    }

    public void pushSplashShow(String pos) {

    }

    public void showNtdBannerAd() {
        if ((System.currentTimeMillis() - Common.getInstance().getLastNbnActiveClosure()) < 25 * 1000) {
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
            if (turnNbnNum > Common.nbnStr.size() - 1) {
                return;
            }
            String nbn = Common.nbnStr.get(turnNbnNum);
            Logger.v("--check to showNtdBannerAd-- " + nbn);
            if (!TextUtils.isEmpty(nbn) &&
                    PolySDK.instance().isPositionEnabled(nbn) &&
                    !TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(12, nbn))) {
                try {
                    SDKWrapper.showNativeBannerAd(nbn, new SDKWrapper.OnBannerAdListener() {
                        @Override
                        public void onError(int code, String msg, String pos) {
                            Logger.v("onError nbn:" + pos + ",code:" + code + "," + msg);
                        }

                        @Override
                        public void onAdLoaded(String pos) {
                            Logger.v("onAdLoaded nbn:" + pos);
                            ModifyData.modifyDataReadyStatu(pos, true);
                        }

                        @Override
                        public void onAdShow(String pos) {
                            Logger.v("onAdShow nbn:" + pos);
                            ModifyData.modifyDataShowingStatu(pos, true);
                        }

                        @Override
                        public void onAdClicked(String pos) {
                            Logger.v("onAdClicked nbn:" + pos);
                            Common.getInstance().setLastNbnActiveClosure(System.currentTimeMillis());
                            ModifyData.modifyDataShowingStatu(pos, false);
                        }

                        @Override
                        public void onAdDissmiss(String pos) {
                            Logger.v("onAdDissmiss nbn:" + pos);
                            Common.getInstance().setLastNbnActiveClosure(System.currentTimeMillis());
                            ModifyData.modifyDataShowingStatu(pos, false);
                        }
                    });

                } catch (Exception ignored) {
                }

                if (turnNbnNum < Common.nbnStr.size() - 1) {
                    turnNbnNum++;
                } else {
                    turnNbnNum = 0;
                }

            } else {
                if (turnNbnNum < Common.nbnStr.size() - 1) {
                    turnNbnNum++;
                    showNtdBannerAd();
                } else {
                    turnNbnNum = 0;
                }
            }
        } else {
            Logger.v("nbnStr null");
        }
    }

    ;

    public void hideNtdBannerAd() {
        PolySDK.instance().hideNativeBannerAd(WrapperApplicationManager.getInstance().getCurrentActivity(), "");
    }

    protected void hideNtdBannerAd(String pos) {
        hideCenterNativeAd(pos);
    }

    public void showNtdBanner2(String pos) {

    }

    public void showNtdBanner2(final int g, final int w, final int h, final int l, final int t, final int r, final int b, final boolean bv, String place) {

    }

    public void hideNtdBanner2() {

    }

    void loadIcon() {
        JSONObject allData = SDKWrapperConfig.getInstance().getJsonObject();
        if (allData.has("ntdicon")) {
            JSONObject ntd2banner = allData.optJSONObject("ntdicon");
            if (!TextUtils.isEmpty(ntd2banner.optString("ntd"))) {
                String pos = ntd2banner.optString("ntd");
                Logger.log("loadIcon pos:" + pos);
                String vendorId = PolySDK.instance().getVendorAdPosition(12, pos);
                if (PolySDK.instance().isPositionEnabled(pos) && !TextUtils.isEmpty(vendorId)) {
                    if (!iconReady) {
                        NativeAdParams parms = new NativeAdParams.Builder()
                                .setPositionId(pos)
                                .setButtonVisible(ntd2banner.optBoolean("ntdbv"))
                                .setGravity(ntd2banner.optInt("ntdg"))
                                .setWidth(ntd2banner.optInt("ntdw"))
                                .setHeight(ntd2banner.optInt("ntdh"))
                                .setLeftMargin(ntd2banner.optInt("ntdl"))
                                .setRightMargin(ntd2banner.optInt("ntdr"))
                                .setTopMargin(ntd2banner.optInt("ntdt"))
                                .setBottomMargin(ntd2banner.optInt("ntdb"))
                                .setNativeAdType(ntd2banner.optInt("ntdtype"))
                                .build();
                        SDKWrapper.loadNativeAd(parms, iconAdListener);
                    }
                }
            }
        }
    }

    protected void checkToGoIcon() {
        if (ntd_icon) {
            JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();

            if (data.has("iconControl") && !TextUtils.isEmpty(data.optString("iconControl"))) {
                String pos = data.optString("iconControl");
                int inter = PolySDK.instance().getInterval(pos);

                if (inter == 0) {
                    inter = 41;
                }

                if (System.currentTimeMillis() - lastIconCloseTime > 181 * 1000 &&
                        System.currentTimeMillis() - lastIconShowTime > inter * 1000) {
                    Logger.v("----checkToGoIcon----isNtd_icon_showing：" + isNtd_icon_showing);
                    if (isNtd_icon_showing) {
                        Logger.v("----checkToGoIcon----hideVivoIcon");
                        JSONObject allData = data.optJSONObject("ntdicon");
                        if (!TextUtils.isEmpty(allData.optString("ntd"))) {
                            SDKWrapper.hideNativeAd(allData.optString("ntd"));
                            isNtd_icon_showing = false;
                            iconReady = false;
                        }
                    }
                    showVivoIcon();

                }
            }
        }
    }

    public void showExitIcon(int left, int top) {
        Logger.v("showExitIcon " + left + "," + top);
        JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
        String con3 = data.optString("control3");
        final String rv2 = data.optString("rv2");
        if (!TextUtils.isEmpty(con3) && PolySDK.instance().isPositionEnabled(con3)) {
            if (exitFloat == null || exitFloat.getView().getContext() != WrapperApplicationManager.getInstance().getCurrentActivity()) {
                if (!TextUtils.isEmpty(rv2) && PolySDK.instance().isPositionEnabled(rv2)) {
                    loadAd("rv2");
                }
                exitFloat = new FloatMenu(WrapperApplicationManager.getInstance().getCurrentActivity(), R.layout.floating_exit, new FloatListen() {
                    @Override
                    public void onclick() {
                        WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showExitDialog(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SDKWrapper.tdUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), "点击假233浮标-退出游戏", null);
                                        System.exit(0);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SDKWrapper.tdUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), "点击假233浮标-继续游戏", null);
                                    }
                                });
                                SDKWrapper.tdUpdate(WrapperApplicationManager.getInstance().getCurrentActivity(), "点击假233浮标", null);
                                if (!TextUtils.isEmpty(rv2) && PolySDK.instance().isPositionEnabled(rv2)) {
                                    Common.getInstance().showAd("rv2", 4, 0L, "showPauseIcon");
                                } else {
                                    Common.getInstance().showAd("rv", 4, 0L, "showPauseIcon");
                                }
                            }
                        });
                    }
                });
            }
            exitFloat.show(left, top);
        }
    }

    static void showExitDialog(DialogInterface.OnClickListener positiveListeners, DialogInterface.OnClickListener negativeListener) {
        Activity mContext = WrapperApplicationManager.getInstance().getCurrentActivity();
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
        normalDialog.setTitle("退出游戏")
                .setMessage("请问您是要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("继续玩", negativeListener)
                .setNegativeButton("退出", positiveListeners);
        AlertDialog dialog = normalDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}

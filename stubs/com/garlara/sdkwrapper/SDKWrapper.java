// Stand-in for the ad wrapper com.garlara.sdkwrapper.SDKWrapper, not the real thing: no ad network
// is called. A load answers loaded on the main looper, or failed when the position table gives the
// position no vendor id; a show answers shown (videos then completed, then closed). It keeps the last
// display time and the show count of each position, and logs every call.
package com.garlara.sdkwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ydtx.ad.ydadlib.PolySDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKWrapper {

    public interface OnRewardedVideoListener {
        void onError(int code, String msg, String positionId);
        void onRewardedVideoAdLoaded(String positionId);
        void onAdShow(String positionId);
        void onAdVideoClick(String positionId);
        void onAdClose(String positionId);
        void onVideoComplete(String positionId);
        void onVideoError(String positionId);
        void onSkippedVideo(String positionId);
        void onAdFailed(String positionId);
    }

    public interface OnFullScreenVideoAdListener {
        void onError(int code, String msg, String positionId);
        void onFullScreenAdShow(String positionId);
        void onFullScreenAdVideoBarClick(String positionId);
        void onFullScreenAdVideoComplete(String positionId);
        void onFullScreenAdSkippedVideo(String positionId);
        void onFullScreenAdClose(String positionId);
        void onFullScreenAdLoaded(String positionId);
        void onFullScreenAdFailed(String positionId);
    }

    public interface OnNativeAdListener {
        void onAdShow(String positionId);
        void onAdClicked(String positionId);
        void onAdDissmiss(String positionId);
        void onAdFailed(String msg, int code, String positionId);
        void onError(int code, String msg, String positionId);
        void onAdLoaded(String positionId);
    }

    public interface OnInterstitialAdListener {
        void onAdShow(String positionId);
        void onAdClicked(String positionId);
        void onAdDissmiss(String positionId);
        void onAdFailed(String msg, int code, String positionId);
        void onError(int code, String msg, String positionId);
        void onAdLoaded(String positionId);
    }

    public interface OnBannerAdListener {
        void onError(int code, String msg, String positionId);
        void onAdLoaded(String positionId);
        void onAdShow(String positionId);
        void onAdClicked(String positionId);
        void onAdDissmiss(String positionId);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<String, OnRewardedVideoListener> rewarded = new HashMap<>();
    private static final Map<String, OnFullScreenVideoAdListener> fullScreen = new HashMap<>();
    private static final Map<String, OnNativeAdListener> natives = new HashMap<>();
    private static final Map<String, OnInterstitialAdListener> interstitials = new HashMap<>();
    private static final Map<String, Long> lastDisplayTimes = new HashMap<>();
    private static final Map<String, Integer> showCounts = new HashMap<>();
    private static final List<String> calls = new ArrayList<>();

    /** Takes the game's ad config and position table (JSON) and starts afresh. */
    public static void init(String adConfig, String positionTable) throws JSONException {
        rewarded.clear();
        fullScreen.clear();
        natives.clear();
        interstitials.clear();
        lastDisplayTimes.clear();
        showCounts.clear();
        calls.clear();
        log("init");
        SDKWrapperConfig.getInstance().setJsonObject(new JSONObject(adConfig));
        PolySDK.instance().init(new JSONObject(positionTable));
    }

    private static void log(String call) {
        calls.add(call);
        Log.i("SDKWrapper", call);
    }

    /** Every call so far, in order, as "method position". */
    public static List<String> getCalls() {
        return calls;
    }

    public static int getShowCount(String pos) {
        Integer n = showCounts.get(pos);
        return n == null ? 0 : n;
    }

    public static long getLastDisplayTime(String pos) {
        Long t = lastDisplayTimes.get(pos);
        return t == null ? 0 : t;
    }

    private static void shown(String pos) {
        lastDisplayTimes.put(pos, System.currentTimeMillis());
        showCounts.put(pos, getShowCount(pos) + 1);
    }

    private static boolean hasVendor(String pos) {
        return !TextUtils.isEmpty(PolySDK.instance().getVendorAdPosition(pos));
    }

    public static void loadRewardedAd(final String pos, final OnRewardedVideoListener l) {
        log("loadRewardedAd " + pos);
        rewarded.put(pos, l);
        handler.post(() -> {
            if (hasVendor(pos)) l.onRewardedVideoAdLoaded(pos);
            else l.onAdFailed(pos);
        });
    }

    public static void loadFullscreenAd(String pos, OnFullScreenVideoAdListener l) {
        log("loadFullscreenAd " + pos);
        loadFull(pos, l);
    }

    public static void loadInterstitialFullAd(String pos, OnFullScreenVideoAdListener l) {
        log("loadInterstitialFullAd " + pos);
        loadFull(pos, l);
    }

    private static void loadFull(final String pos, final OnFullScreenVideoAdListener l) {
        fullScreen.put(pos, l);
        handler.post(() -> {
            if (hasVendor(pos)) l.onFullScreenAdLoaded(pos);
            else l.onFullScreenAdFailed(pos);
        });
    }

    public static void loadInterstitialAd(final String pos, final OnInterstitialAdListener l) {
        log("loadInterstitialAd " + pos);
        interstitials.put(pos, l);
        handler.post(() -> {
            if (hasVendor(pos)) l.onAdLoaded(pos);
            else l.onAdFailed("no vendor id", -1, pos);
        });
    }

    public static void loadNativeAd(NativeAdParams params, OnNativeAdListener l) {
        log("loadNativeAd " + params.getPositionId());
        loadNative(params.getPositionId(), l);
    }

    public static void loadNativeAd(String pos, boolean buttonVisible, int g, int w, int h, int l, int t, int r, int b,
                                    OnNativeAdListener listener) {
        log("loadNativeAd " + pos);
        loadNative(pos, listener);
    }

    private static void loadNative(final String pos, final OnNativeAdListener l) {
        natives.put(pos, l);
        handler.post(() -> {
            if (hasVendor(pos)) l.onAdLoaded(pos);
            else l.onAdFailed("no vendor id", -1, pos);
        });
    }

    public static void showRewardedAd(final String pos) {
        log("showRewardedAd " + pos);
        final OnRewardedVideoListener l = rewarded.get(pos);
        if (l == null) return;
        shown(pos);
        handler.post(() -> {
            l.onAdShow(pos);
            l.onVideoComplete(pos);
            l.onAdClose(pos);
        });
    }

    public static void showFullscreenAd(String pos) {
        log("showFullscreenAd " + pos);
        showFull(pos);
    }

    public static void showInterstitialFullAd(String pos) {
        log("showInterstitialFullAd " + pos);
        showFull(pos);
    }

    private static void showFull(final String pos) {
        final OnFullScreenVideoAdListener l = fullScreen.get(pos);
        if (l == null) return;
        shown(pos);
        handler.post(() -> {
            l.onFullScreenAdShow(pos);
            l.onFullScreenAdVideoComplete(pos);
            l.onFullScreenAdClose(pos);
        });
    }

    public static void showInterstitialAd(final String pos) {
        log("showInterstitialAd " + pos);
        final OnInterstitialAdListener l = interstitials.get(pos);
        if (l == null) return;
        shown(pos);
        handler.post(() -> l.onAdShow(pos));
    }

    /** Shows a loaded native ad; a null listener means the one it was loaded with. */
    public static void showNativeAd(final String pos, int g, int w, int h, int l, int t, int r, int b, boolean bv,
                                    OnNativeAdListener listener) {
        log("showNativeAd " + pos);
        final OnNativeAdListener nl = listener != null ? listener : natives.get(pos);
        if (nl == null) return;
        shown(pos);
        handler.post(() -> nl.onAdShow(pos));
    }

    public static void hideNativeAd() {
        log("hideNativeAd");
    }

    public static void hideNativeAd(String pos) {
        log("hideNativeAd " + pos);
    }

    public static void showBannerAd(String pos, OnBannerAdListener l) {
        log("showBannerAd " + pos);
        showBanner(pos, l);
    }

    public static void showNativeBannerAd(String pos, OnBannerAdListener l) {
        log("showNativeBannerAd " + pos);
        showBanner(pos, l);
    }

    private static void showBanner(final String pos, final OnBannerAdListener l) {
        handler.post(() -> {
            if (!hasVendor(pos)) {
                l.onError(-1, "no vendor id", pos);
                return;
            }
            l.onAdLoaded(pos);
            shown(pos);
            l.onAdShow(pos);
        });
    }

    public static void hideBannerAd() {
        log("hideBannerAd");
    }

    public static void tdUpdate(Context context, String event, Map<String, Object> map) {
        log("tdUpdate " + event + (map == null ? "" : " " + map));
    }
}

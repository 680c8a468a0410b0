/*
 * Static entry point over a single Strategy instance. init records the activity and the game start
 * time, sets the config's focusing flag and picks a strategy by name. It then builds the pause
 * float, preloads, and starts a main-looper ticker that calls goRunner every 1000 ms. Every other
 * public method forwards to the current strategy, so none may be called before init. Calling init
 * again replaces the strategy and restarts the ticker without leaving two running.
 */
package com.android.newstr.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.newstr.config.Common;
import com.android.newstr.strategy.ess.thirteen.EssThirteen;
import com.android.newstr.strategy.ess.twelve.EssTwelve;
import com.android.newstr.strategy.ess.twenty.EssTwenty;
import com.android.newstr.strategy.mi.two.MiTwo;
import com.android.newstr.strategy.oppo.seven.OppoSeven;
import com.android.newstr.strategy.vivo.four.VivoFour;
import com.android.newstr.util.FloatListen;
import com.android.newstr.util.FloatMenu;
import com.android.newstr.util.Logger;
import com.android.nstrategysdk.R;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The facade that the game calls. init chooses the strategy named by the ad config's "strategy"
 * key, loads it and runs its goRunner once a second; every other entry goes to that strategy.
 */
public class Manage {
    /**
     * The ad config key that names the strategy, e.g. "strategy": "ess.twenty".
     */
    public static final String STRATEGY_KEY = "strategy";

    /**
     * Set only by init; until then it is null and every forwarder throws NullPointerException.
     */
    static Strategy strategy;
    public static FloatMenu pauseFloat = null;

    /**
     * Bound to the main looper, so goRunner ticks and delayed loads run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable runner = new Runnable() {
        @Override
        public void run() {
            strategy.goRunner();
            // The next tick is posted after goRunner returns, so ticks are 1000 ms apart plus
            // goRunner's own run time.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * One case per strategy name.
     */
    static Strategy createStrategy(String name) {
        // optString gives "" when the key is missing, which falls to default and throws. For
        // example, "vivo.four" yields a VivoFour.
        switch (name) {
            case "ess.twenty":
                return new EssTwenty();
            case "ess.twelve":
                return new EssTwelve();
            case "ess.thirteen":
                return new EssThirteen();
            case "oppo.seven":
                return new OppoSeven();
            case "vivo.four":
                return new VivoFour();
            case "mi.two":
                return new MiTwo();
            default:
                throw new IllegalArgumentException("unknown strategy: " + name);
        }
    }

    public static void init(Activity activity) {
        // Set first, because later steps such as the float menu and the strategy work from the
        // current activity.
        WrapperApplicationManager.getInstance().setCurrentActivity(activity);
        Common.getInstance().setGamestarttime(System.currentTimeMillis());
        JSONObject data = SDKWrapperConfig.getInstance().getJsonObject();
        try {
            // JSONObject.put declares a checked JSONException; it is rethrown unchecked.
            data.put("focusing", true);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        strategy = createStrategy(data.optString(STRATEGY_KEY));
        Logger.i("strategy:" + strategy.getClass().getSimpleName());
        // A click shows the "rv" ad through Common.showAd, passing 4, 0L and "showPauseIcon" as
        // its place.
        pauseFloat = new FloatMenu(activity, R.layout.floating_exit, new FloatListen() {
            @Override
            public void onclick() {
                Common.getInstance().showAd("rv", 4, 0L, "showPauseIcon");
            }
        });
        // Positions are registered and preloaded before the ticker starts, so the first goRunner,
        // at 1000 ms, sees them.
        strategy.load();
        // Removing the runner first means a second init leaves one ticker, not two rescheduling
        // themselves.
        handler.removeCallbacks(runner);
        handler.postDelayed(runner, 1000);
    }

    public static Strategy getStrategy() {
        return strategy;
    }

    // 埋点：0/5/6/7 其他点击，1 过关，2 只播全屏，3 激励，4 定时
    public static boolean checkNoAdDialog(int point, String place) {
        return strategy.checkNoAdDialog(point, place);
    }

    public static boolean goPoint(int point, String place) {
        return strategy.goPoint(point, place);
    }

    public static boolean showReward(String place) {
        return strategy.showReward(place);
    }

    public static void firstEnterAd(boolean show) {
        strategy.firstEnterAd(show);
    }

    public static void pushSplashShow(String name) {
        strategy.pushSplashShow(name);
    }

    public static void showTimingTask() {
        strategy.showTimingTask();
    }

    public static void continueTimingTask() {
        strategy.continueTimingTask();
    }

    public static void stopTimingTask() {
        strategy.stopTimingTask();
    }

    public static void showBannerAd(long delay, long hiderestart) {
        strategy.showBannerAd(delay, hiderestart);
    }

    public static void hideBannerAd(long hiderestart) {
        strategy.hideBannerAd(hiderestart);
    }

    public static void lunBnAndNbn() {
        strategy.lunBnAndNbn();
    }

    public static void bnOrNbnUnder(boolean under) {
        strategy.bnOrNbnUnder(under);
    }

    public static void showNtdBannerAd() {
        strategy.showNtdBannerAd();
    }

    public static void hideNtdBannerAd() {
        strategy.hideNtdBannerAd();
    }

    public static void showNtdBanner2(String pos) {
        strategy.showNtdBanner2(pos);
    }

    public static void hideNtdBanner2() {
        strategy.hideNtdBanner2();
    }

    public static void showVivoIcon() {
        strategy.showVivoIcon();
    }

    public static void stopVivoIcon() {
        strategy.stopVivoIcon();
    }

    public static void checkToGoIcon() {
        strategy.checkToGoIcon();
    }

    public static void showExitIcon(int left, int top) {
        strategy.showExitIcon(left, top);
    }

    public static void showPauseIcon(int left, int top) {
        strategy.showPauseIcon(left, top);
    }

    public static void checkWuNtd() {
        strategy.checkWuNtd();
    }

    public static void loadAd(String key) {
        strategy.loadAd(key);
    }

    public static void loadAd(final String key, long delayMs) {
        // The strategy field is read when the task runs, so a re-init during the delay sends the
        // load to the new strategy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                strategy.loadAd(key);
            }
        }, delayMs);
    }

    public static void loadAdByPos(String pos) {
        strategy.loadAdByPos(pos);
    }

    public static void hideCenterNativeAd() {
        strategy.hideCenterNativeAd();
    }

    public static void hideCenterNativeAd(String pos) {
        strategy.hideCenterNativeAd(pos);
    }

    public static void hideNoadIconFloatingView() {
        // With no no-ads menu nothing is dismissed and focusing is left as it is.
        if (strategy.noAdMenu != null) {
            strategy.noAdMenu.dismiss();
            try {
                SDKWrapperConfig.getInstance().getJsonObject().put("focusing", true);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void showToast(final String msg) {
        // Requires a current activity, which init sets.
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // runOnUiThread lets showToast be called from any thread, such as a WebView bridge thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

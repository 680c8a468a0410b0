/*
 * Picks and runs the ad sequence for each entry point of the oppo seven strategy. A choice code is
 * read once per point from the CON2 or CON3 config through PolySDK and cached in an instance
 * field. toChoice turns the code into one show, or a chain of shows joined by ||, so each later
 * key is tried only when the earlier ones did not show. The static isOne, isFour and oneLun are
 * shared with the listeners, while the cached choices and lunFvTimes belong to each instance.
 */
package com.android.newstr.strategy.oppo.seven;

import android.text.TextUtils;

import com.android.newstr.config.CallBack;
import com.android.newstr.config.Common;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.ydtx.ad.ydadlib.PolySDK;

/**
 * Ad choices of the oppo seven setup. Each choice tries its groups in the order ToLoad.checkUse
 * preloads them. Choices 1 and 4 show one position per call in turn, and leave the rest to the
 * fallbacks in ListenerHelper, which read isOne, isFour and the turned oneLun.
 */
public class ToShow {
    static boolean isOne = false;
    static boolean isFour = false;
    /**
     * Turned by choice 1 (0, 1) and choice 4 (0, 1, 2) right after each show, so a failure that
     * arrives later reads the next value: after ntd it is 1, after ntd2 it is 0 (choice 1) or 2
     * (choice 4), and ListenerHelper then falls back to "in".
     */
    static int oneLun = 0;
    /**
     * -1 means not yet read, and the normal and pin getters of a point fill the same field.
     */
    int lvChoices = -1;
    int timerChoices = -1;
    int otherChoices = -1;
    int other1Choices = -1;
    /**
     * Counts the fv turns taken since the last rv in nfvAndRv. It belongs to the instance, unlike
     * the static oneLun.
     */
    int lunFvTimes = 0;

    private static boolean show(String key, int type, String adPlace) {
        // Every call in this class passes 0 as the third argument.
        return Common.getInstance().showAd(key, type, 0, adPlace);
    }

    /**
     * ntd then ntd2, turning oneLun between 0 and 1.
     */
    boolean ntd1OrNtd2OrIn1(String adPlace) { // 1
        // The turn happens whether or not the show succeeds: from 0, a call shows ntd and leaves
        // 1, and the next call shows ntd2 and leaves 0.
        if (oneLun == 0) {
            oneLun = 1;
            return show("ntd", 12, adPlace);
        }
        oneLun = 0;
        return show("ntd2", 12, adPlace);
    }

    /**
     * ntd, ntd2, then fv, turning oneLun over 0, 1 and 2.
     */
    boolean ntd1OrNtd2OrFv1OrIn1(String adPlace) { // 4
        // oneLun is shared with choice 1, so switching choices continues from the current value.
        // For example, a 2 left by choice 4 sends the next choice-1 call to its second branch,
        // which shows ntd2.
        switch (oneLun) {
            case 0:
                oneLun = 1;
                return show("ntd", 12, adPlace);
            case 1:
                oneLun = 2;
                return show("ntd2", 12, adPlace);
            default:
                oneLun = 0;
                return show("fv", 5, adPlace);
        }
    }

    /**
     * Shows "fv" as many times as fv's dcr scaled by 100, then "rv" once, then starts over.
     */
    boolean nfvAndRv(String adPlace) { // 9
        String fv = SDKWrapperConfig.getInstance().getJsonObject().optString("fv");
        // A dcr of 0.02 gives n = 2, so calls show fv, fv, then rv with the counter reset, then fv
        // again. A dcr of 0 gives n = 0, and every call shows rv. The counter also moves when the
        // fv fails to show.
        int n = (int) (PolySDK.instance().getDcr(fv) * 100);
        Logger.v("lun--lun:" + lunFvTimes + ",n:" + n);
        if (lunFvTimes < n) {
            lunFvTimes++;
            return show("fv", 5, adPlace);
        }
        lunFvTimes = 0;
        return show("rv", 4, adPlace);
    }

    /**
     * Sets the reward callback flag before showing. If "rv" cannot be shown, the failure callback
     * fires at once and false is returned.
     */
    boolean showRv(final String place) {
        // Choices 5 and 9 show rv without setting this flag.
        Common.getInstance().setRvCallBack(true);
        boolean b = show("rv", 4, place);
        if (!b) {
            CallBack.RewardCallBackFail();
            return false;
        }
        return true;
    }

    /**
     * Maps a choice from 1 to 9 to its shows. Any other value does nothing and returns true. Only
     * choice 1 leaves isOne set and only choice 4 leaves isFour set.
     */
    boolean toChoice(int choice, final String adPlace) {
        // Both flags are rewritten on every call, so the listeners only ever see the flags of the
        // latest choice.
        isOne = choice == 1;
        isFour = choice == 4;
        switch (choice) {
            case 1:
                return ntd1OrNtd2OrIn1(adPlace);
            case 2:
                // A chain stops at the first key that shows. In choice 3, if ntd and fv both fail,
                // in is tried and then ntd2.
                return show("ntd", 12, adPlace) || show("fv", 5, adPlace);
            case 3:
                return show("ntd", 12, adPlace) || show("fv", 5, adPlace)
                        || show("in", 3, adPlace) || show("ntd2", 12, adPlace);
            case 4:
                return ntd1OrNtd2OrFv1OrIn1(adPlace);
            case 5:
                return show("rv", 4, adPlace) || show("fv", 5, adPlace);
            case 6:
                return show("fv", 5, adPlace) || show("in", 3, adPlace);
            case 7:
                return show("ntd", 12, adPlace) || show("ntd2", 12, adPlace);
            case 8: // ntd, closed by ListenerHelper after 10 s
                return show("ntd", 12, adPlace);
            case 9:
                return nfvAndRv(adPlace);
            default:
                // A code outside 1 to 9, such as 0 from a zero probability, shows nothing but
                // still returns true.
                return true;
        }
    }

    private static int choice(String key, int kind) {
        String control = SDKWrapperConfig.getInstance().getJsonObject().optString(key);
        if (TextUtils.isEmpty(control)) {
            return 1;
        }
        switch (kind) {
            case 0:
                // The scaling truncates, so a probability of 0.035 gives 3. Kinds 2 and 3 return
                // the PolySDK value unscaled, and any kind above 2 reads the day limits.
                return (int) (PolySDK.instance().getProbability(control) * 100);
            case 1:
                return (int) (PolySDK.instance().getDcr(control) * 100);
            case 2:
                return PolySDK.instance().getInterval(control);
            default:
                return PolySDK.instance().getDayLimits(control);
        }
    }

    /**
     * Computed once and then cached: empty CON2 selects choice 1, otherwise its probability times
     * 100. The pin variant reads CON3 into the same field, so whichever runs first decides both.
     */
    public int getLvChoices() {
        if (lvChoices == -1) lvChoices = choice("CON2", 0);
        Logger.i("过关埋点使用策略：" + lvChoices);
        return lvChoices;
    }

    public int getPinLvChoices() {
        if (lvChoices == -1) lvChoices = choice("CON3", 0);
        Logger.i("屏蔽过关埋点使用策略：" + lvChoices);
        return lvChoices;
    }

    /**
     * dcr times 100.
     */
    public int getTimerChoices() {
        // Cached like the level choice: timerChoices is shared with getPinTimerChoices, so
        // whichever of the two runs first fixes the value for both.
        if (timerChoices == -1) timerChoices = choice("CON2", 1);
        Logger.i("定时埋点使用策略：" + timerChoices);
        return timerChoices;
    }

    public int getPinTimerChoices() {
        if (timerChoices == -1) timerChoices = choice("CON3", 1);
        Logger.i("屏蔽定时埋点使用策略：" + timerChoices);
        return timerChoices;
    }

    /**
     * The interval, unscaled.
     */
    public int getOther0Choices() {
        if (otherChoices == -1) otherChoices = choice("CON2", 2);
        Logger.i("其他点击埋点使用策略：" + otherChoices);
        return otherChoices;
    }

    public int getPinOther0Choices() {
        if (otherChoices == -1) otherChoices = choice("CON3", 2);
        Logger.i("屏蔽-其他点击埋点使用策略：" + otherChoices);
        return otherChoices;
    }

    /**
     * The day limit, unscaled.
     */
    public int getOther1Choices() {
        if (other1Choices == -1) other1Choices = choice("CON2", 3);
        Logger.i("特意点击1埋点使用策略：" + other1Choices);
        return other1Choices;
    }

    public int getPinOther1Choices() {
        if (other1Choices == -1) other1Choices = choice("CON3", 3);
        Logger.i("屏蔽-特意点击1埋点使用策略：" + other1Choices);
        return other1Choices;
    }

    boolean showLevel(String adPlace) {
        // The choice is looked up on every call, but it is computed only on the first.
        return toChoice(getLvChoices(), adPlace);
    }

    /**
     * Pin variants differ only in their getter. Because the cache is shared, once either variant
     * has read a choice, both run the same one.
     */
    boolean showPinLevel(String adPlace) {
        return toChoice(getPinLvChoices(), adPlace);
    }

    boolean showTimer(String adPlace) {
        return toChoice(getTimerChoices(), adPlace);
    }

    boolean showPinTimer(String adPlace) {
        return toChoice(getPinTimerChoices(), adPlace);
    }

    boolean showOther(String adPlace) {
        return toChoice(getOther0Choices(), adPlace);
    }

    boolean showPinOther(String adPlace) {
        return toChoice(getPinOther0Choices(), adPlace);
    }

    boolean showOther1(String adPlace) {
        return toChoice(getOther1Choices(), adPlace);
    }

    boolean showPinOther1(String adPlace) {
        return toChoice(getPinOther1Choices(), adPlace);
    }
}

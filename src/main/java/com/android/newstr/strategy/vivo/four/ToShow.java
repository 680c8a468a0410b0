/*
 * Picks and shows ads for level, timer and click events according to a strategy number read from
 * remote config. Each show* entry point gets a cached choice from a get*Choices method and hands
 * it to toChoice. The Pin getters read CON3 and the others read CON2. toChoice then runs one of
 * eleven display sequences built on Common.showAd. Cases 6, 7 and 8 keep their rotation counters
 * in static fields, so every instance shares one place in each cycle, while the cached choices
 * belong to each instance.
 */
package com.android.newstr.strategy.vivo.four;

import android.os.Handler;
import android.text.TextUtils;

import com.android.newstr.config.CallBack;
import com.android.newstr.config.Common;
import com.android.newstr.util.Logger;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.ydtx.ad.ydadlib.PolySDK;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ToShow {
    /**
     * Each flag is set to true by its own rotation method (cases 6, 7 and 8) and cleared by
     * toChoice whenever another case runs. Nothing here reads them back.
     */
    static boolean isSix = false;
    static boolean isSeven = false;
    static boolean isEight = false;
    /**
     * Rotation positions for cases 6, 7 and 8. They are static, so all instances advance the same
     * cycle.
     */
    static int sixLun = 0;
    static int sevenLun = 0;
    static int eightLun = 0;
    /**
     * -1 means not yet computed; the first get*Choices call fixes the value for the life of the
     * instance. lvChoices is shared by getLvChoices and getPinLvChoices, and likewise
     * timerChoices, otherChoices and other1Choices by their Pin pairs. Whichever getter of a pair
     * runs first decides the value both of them return. other2Choices and other3Choices are not
     * read here.
     */
    int lvChoices = -1;
    int timerChoices = -1;
    int otherChoices = -1;
    int other2Choices = -1;
    int other1Choices = -1;
    int other3Choices = -1;
    /**
     * Count of fv shows so far in the current nfvAndRv cycle.
     */
    int lunFvTimes = 0;

    /**
     * Tries ntd first and falls back to in only when ntd reports failure; the result is whatever
     * the last attempt returned.
     */
    boolean ntd1OrIn1(final String adPlace) {
        boolean b = true;
        if (!Common.getInstance().showAd("ntd", 12, 0, adPlace)) {
            b = Common.getInstance().showAd("in", 3, 0, adPlace);
        }
        return b;
    }

    boolean ntd1OrFv1(final String adPlace) {
        boolean b = true;
        if (!Common.getInstance().showAd("ntd", 12, 0, adPlace)) {
            b = Common.getInstance().showAd("fv", 5, 0, adPlace);
        }
        return b;
    }

    boolean ntd2OrIn1(final String adPlace) {
        boolean b = true;
        if (!Common.getInstance().showAd("ntd2", 12, 0, adPlace)) {
            b = Common.getInstance().showAd("in", 3, 0, adPlace);
        }
        return b;
    }


    /**
     * Runs the same sequence as Fv1OrNtd1: fv, then ntd only if fv fails.
     */
    boolean Fv1ThenNtd1(final String adPlace) {
        boolean b = true;
        if (!Common.getInstance().showAd("fv", 5, 0, adPlace)) {
            b = Common.getInstance().showAd("ntd", 12, 0, adPlace);
        }
        return b;
    }

    boolean Fv1OrNtd1(final String adPlace) {
        boolean b = true;
        if (!Common.getInstance().showAd("fv", 5, 0, adPlace)) {
            b = Common.getInstance().showAd("ntd", 12, 0, adPlace);
        }
        return b;
    }

    /**
     * Ignores failures and always returns true. Each call shows one group of the cycle ntd, ntd2,
     * ntd3, ntd4, then wraps. For example, four calls starting at sixLun 0 show ntd, ntd2, ntd3
     * and ntd4, and leave sixLun back at 0.
     */
    boolean Ntd1OrNtd2OrNtd3OrNtd4OrFv1OrIn1(final String adPlace) {
        boolean b = true;
        isSix = true;
        switch (sixLun) {
            case 0:
                Common.getInstance().showAd("ntd", 12, 0, adPlace);
                sixLun++;
                break;
            case 1:
                Common.getInstance().showAd("ntd2", 12, 0, adPlace);
                sixLun++;
                break;
            case 2:
                Common.getInstance().showAd("ntd3", 12, 0, adPlace);
                sixLun++;
                break;
            default:
                sixLun = 0;
                Common.getInstance().showAd("ntd4", 12, 0, adPlace);
                break;
        }
        return b;
    }


    /**
     * Runs the same four-step cycle as case 6 but on its own counter, sevenLun, so the two cycles
     * advance independently.
     */
    boolean Ntd1OrNtd2OrNtd3OrNtd4OrIn1(final String adPlace) {
        boolean b = true;
        isSeven = true;
        switch (sevenLun) {
            case 0:
                Common.getInstance().showAd("ntd", 12, 0, adPlace);
                sevenLun++;
                break;
            case 1:
                Common.getInstance().showAd("ntd2", 12, 0, adPlace);
                sevenLun++;
                break;
            case 2:
                Common.getInstance().showAd("ntd3", 12, 0, adPlace);
                sevenLun++;
                break;
            default:
                sevenLun = 0;
                Common.getInstance().showAd("ntd4", 12, 0, adPlace);
                break;
        }
        return b;
    }


    /**
     * Alternates two branches on eightLun, which goes 0, then 1, then back to 0. The first branch
     * shows the ntd position directly if its id is configured and enabled. The second checks the
     * ntd2 id the same way but shows by the ntd2 group. Either branch falls back to in, then both
     * request fv one second later, and the method returns true whatever the outcome.
     */
    boolean ntd1OrInOrFv(final String adPlace) { // 8
        boolean b = true;
        isEight = true;
        if (eightLun == 0) {
            String ntd = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd");
            if (!TextUtils.isEmpty(ntd) && PolySDK.instance().isPositionEnabled(ntd)) {
                Common.getInstance().showAdByPos(ntd, 12, 0, adPlace);
            } else {
                Common.getInstance().showAd("in", 3, 0, adPlace);
            }
            // Each branch starts a new java.util.Timer, so "fv" is requested one second later on
            // that timer's own thread, not the caller's; the timer and its thread end after it.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Common.getInstance().showAd("fv", 5, 0, adPlace);
                    timer.cancel();
                }
            }, 1000);
            eightLun++;
        } else {
            eightLun = 0;
            String ntd2 = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd2");
            if (!TextUtils.isEmpty(ntd2) && PolySDK.instance().isPositionEnabled(ntd2)) {
                Common.getInstance().showAd("ntd2", 12, 0, adPlace);
            } else {
                Common.getInstance().showAd("in", 3, 0, adPlace);
            }
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Common.getInstance().showAd("fv", 5, 0, adPlace);
                    timer.cancel();
                }
            }, 1000);
        }
        return b;
    }


    /**
     * Shows ntd, and tries ntd2 only when ntd reports failure.
     */
    boolean ntd1OrNtd2(final String adPlace) { // 9
        boolean b = true;
        if (!Common.getInstance().showAd("ntd", 12, 0, adPlace)) {
            b = Common.getInstance().showAd("ntd2", 12, 0, adPlace);
        }
        return b;
    }

    boolean onlyNtd(final String adPlace) { // 10
        boolean b = true;
        b = Common.getInstance().showAd("ntd", 12, 0, adPlace);
        return b;
    }


    /**
     * Returns the fv position's dcr value times 100, truncated, so 0.03 gives 3. It queries the
     * SDK on every call, and nfvAndRv uses it as the number of fv shows before an rv.
     */
    static int isChangeTimer(){
        String fv = SDKWrapperConfig.getInstance().getJsonObject().optString("fv");
        int n = (int) (PolySDK.instance().getDcr(fv)*100);
        Logger.v("n is "+n);
        return  n;
    }

    /**
     * Runs a cycle of n fv shows followed by one rv, with n from isChangeTimer. With n = 3, calls
     * one to three show fv and raise lunFvTimes to 3, and the third also starts an rv load. Call
     * four fails the < test, resets the counter, shows rv and loads infv six seconds later. With n
     * = 0, every call shows rv.
     */
    boolean nfvAndRv(final String adPlace) { // 11
        boolean b = true;
        //nfv几次，rv几次
        Logger.v("lun--lun:"+lunFvTimes);
        final JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        if(lunFvTimes < isChangeTimer()){
            lunFvTimes += 1;
            Logger.v("lun--check to show fv,lunfvTimes :"+lunFvTimes);
            b = Common.getInstance().showAd("fv", 5, 0, adPlace);
            if(lunFvTimes == isChangeTimer()){
                String rv = jsonObject.optString("rv");
                Common.getInstance().checkToLoadByPos(rv, 4, ListenerHelper.rewardListener);
            }
        }else {
            lunFvTimes = 0;
            Logger.v("lun--check to show level rv,lunfvTimes :"+lunFvTimes);
            b = Common.getInstance().showAd("rv", 4, 0, adPlace);
            // new Handler() binds to the calling thread's Looper, so this branch must run on a
            // thread that has one; the delayed infv load then runs on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String infv = jsonObject.optString("infv");
                    Common.getInstance().checkToLoadByPos(infv, 15, ListenerHelper.fullListener);
                }
            }, 6000);
        }

        return b;
    }

    /**
     * Marks that the next reward result goes to the callback, then shows rv. If the show returns
     * false, the failure callback fires at once and false is returned.
     */
    boolean showRv(final String place) {
        Common.getInstance().setRvCallBack(true);
        boolean b = Common.getInstance().showAd("rv", 4, 0, place);
        if (!b) {
            CallBack.RewardCallBackFail();
            return false;
        }
        return true;
    }


    /**
     * Dispatches strategy numbers 1 to 11 to their display sequences and returns that sequence's
     * result. Each case clears every rotation flag except its own. Any other number, including 0
     * or a negative value, shows nothing and returns true.
     */
    boolean toChoice(int choice, final String adPlace) {
        boolean b = true;
        switch (choice) {
            case 1:
                isSix = false;
                isSeven = false;
                isEight = false;
                b = ntd1OrIn1(adPlace);
                break;
            case 2:
                isSix = false;
                isSeven = false;
                isEight = false;
                b = ntd1OrFv1(adPlace);
                break;
            case 3:
                isSix = false;
                isSeven = false;
                isEight = false;
                b = ntd2OrIn1(adPlace);
                break;
            case 4:
                isSix = false;
                isSeven = false;
                isEight = false;
                b = Fv1ThenNtd1(adPlace);
                break;
            case 5:
                isSix = false;
                isSeven = false;
                isEight = false;
                b = Fv1OrNtd1(adPlace);
                break;
            case 6:
                isSeven = false;
                isEight = false;
                b = Ntd1OrNtd2OrNtd3OrNtd4OrFv1OrIn1(adPlace);
                break;
            case 7:
                isSix = false;
                isEight = false;
                b = Ntd1OrNtd2OrNtd3OrNtd4OrIn1(adPlace);
                break;
            case 8: //ntd1，in
                isSix = false;
                isSeven = false;
                b = ntd1OrInOrFv(adPlace);
                break;
            case 9: // ntd1 或者ntd2展示
                isSix = false;
                isSeven = false;
                isEight = false;
                b = ntd1OrNtd2(adPlace);
                break;
            case 10: //ntd1 展示
                isSix = false;
                isSeven = false;
                isEight = false;
                b = onlyNtd(adPlace);
                break;
            case 11:
                isSix = false;
                isSeven = false;
                isEight = false;
                b = nfvAndRv(adPlace);
                break;
            default:
                break;
        }
        return b;
    }


    /**
     * Uses CON2's probability times 100, truncated, as the strategy number, so 0.05 gives 5 and
     * selects Fv1OrNtd1. An empty CON2 gives 1.
     */
    public int getLvChoices() {
        if (lvChoices == -1) {
            String control2 = SDKWrapperConfig.getInstance().getJsonObject().optString("CON2");
            if (TextUtils.isEmpty(control2)) {
                lvChoices = 1;
            } else {
                float cons = PolySDK.instance().getProbability(control2);
                lvChoices = (int) (cons * 100);
            }
        }
        Logger.i("过关埋点使用策略：" + lvChoices);
        return lvChoices;
    }


    public int getPinLvChoices() {
        if (lvChoices == -1) {
            String control2 = SDKWrapperConfig.getInstance().getJsonObject().optString("CON3");
            if (TextUtils.isEmpty(control2)) {
                lvChoices = 1;
            } else {
                float cons = PolySDK.instance().getProbability(control2);
                lvChoices = (int) (cons * 100);
            }
        }
        Logger.i("屏蔽过关埋点使用策略：" + lvChoices);
        return lvChoices;
    }


    /**
     * Follows the same pattern as getLvChoices but takes getDcr of CON2 instead of the
     * probability.
     */
    public int getTimerChoices() {
        if (timerChoices == -1) {
            String control2 = SDKWrapperConfig.getInstance().getJsonObject().optString("CON2");
            if (TextUtils.isEmpty(control2)) {
                timerChoices = 1;
            } else {
                float cons = PolySDK.instance().getDcr(control2);
                timerChoices = (int) (cons * 100);
            }
        }
        Logger.i("定时埋点使用策略：" + timerChoices);
        return timerChoices;
    }


    public int getPinTimerChoices() {
        if (timerChoices == -1) {
            String control2 = SDKWrapperConfig.getInstance().getJsonObject().optString("CON3");
            if (TextUtils.isEmpty(control2)) {
                timerChoices = 1;
            } else {
                float cons = PolySDK.instance().getDcr(control2);
                timerChoices = (int) (cons * 100);
            }
        }
        Logger.i("屏蔽定时埋点使用策略：" + timerChoices);
        return timerChoices;
    }


    /**
     * Uses the SDK interval value of CON2 directly as the strategy number, without scaling.
     */
    public int getOther0Choices() {
        if (otherChoices == -1) {
            String control2 = SDKWrapperConfig.getInstance().getJsonObject().optString("CON2");
            if (TextUtils.isEmpty(control2)) {
                otherChoices = 1;
            } else {
                otherChoices = PolySDK.instance().getInterval(control2);
            }
        }
        Logger.i("其他点击埋点使用策略：" + otherChoices);
        return otherChoices;
    }


    public int getPinOther0Choices() {
        if (otherChoices == -1) {
            String control3 = SDKWrapperConfig.getInstance().getJsonObject().optString("CON3");
            if (TextUtils.isEmpty(control3)) {
                otherChoices = 1;
            } else {
                otherChoices = PolySDK.instance().getInterval(control3);
            }
        }
        Logger.i("屏蔽-其他点击埋点使用策略：" + otherChoices);
        return otherChoices;
    }

    /**
     * Uses the day-limits value of CON2 directly as the strategy number.
     */
    public int getOther1Choices() {
        if (other1Choices == -1) {
            String control2 = SDKWrapperConfig.getInstance().getJsonObject().optString("CON2");
            if (TextUtils.isEmpty(control2)) {
                other1Choices = 1;
            } else {
                other1Choices = PolySDK.instance().getDayLimits(control2);
            }
        }
        Logger.i("特意点击1埋点使用策略：" + other1Choices);
        return other1Choices;
    }

    public int getPinOther1Choices() {
        if (other1Choices == -1) {
            String control2 = SDKWrapperConfig.getInstance().getJsonObject().optString("CON3");
            if (TextUtils.isEmpty(control2)) {
                other1Choices = 1;
            } else {
                other1Choices = PolySDK.instance().getDayLimits(control2);
            }
        }
        Logger.i("屏蔽-特意点击1埋点使用策略：" + other1Choices);
        return other1Choices;
    }


    /**
     * The show* methods differ only in which cached choice they pass to toChoice; the Pin ones use
     * the CON3 getters.
     */
    boolean showLevle(final String adPlace) {
        return toChoice(getLvChoices(), adPlace);
    }

    boolean showPinLevle(final String adPlace) {
        return toChoice(getPinLvChoices(), adPlace);
    }

    boolean showTimer(final String adPlace) {
        return toChoice(getTimerChoices(), adPlace);
    }

    boolean showPinTimer(final String adPlace) {
        return toChoice(getPinTimerChoices(), adPlace);
    }

    boolean showOther(final String adPlace) {
        return toChoice(getOther0Choices(), adPlace);
    }

    boolean showPinOther(final String adPlace) {
        return toChoice(getPinOther0Choices(), adPlace);
    }

    boolean showOther1(final String adPlace) {
        return toChoice(getOther1Choices(), adPlace);
    }

    boolean showPinOther1(final String adPlace) {
        return toChoice(getPinOther1Choices(), adPlace);
    }

}

/*
 * Chooses and shows an ad for a game event according to a strategy number taken from the remote
 * configuration. The getters turn values that PolySDK returns for the "CON2" placement into that
 * number and cache it in fields. toChoice maps the number to one of the show methods. Each show
 * method tries ad keys in a fixed order through Common and may fall back to the "233" placements
 * named in SDKWrapperConfig. The rotation state (lunFvTimes, lunInOrFv) lives in the instance, so
 * the same instance must serve successive events for the rotations to advance.
 */
package com.android.newstr.strategy.ess.twenty;

import android.os.Handler;
import android.text.TextUtils;

import com.android.newstr.config.CallBack;
import com.android.newstr.config.Common;
import com.android.newstr.util.Logger;
import com.android.newstr.util.NetUtil;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.ydtx.ad.ydadlib.PolySDK;

import org.json.JSONException;
import org.json.JSONObject;

class ToShow {
    /**
     * Cached strategy numbers, where -1 means not read yet. The level, timer and other0 getters
     * also re-read while the value is 0, but the other2 getter re-reads only while it is -1.
     */
    int lvChoices = -1;
    int timerChoices = -1;

    int other4Choices = -1;
    int otherChoices = -1;
    int other2Choices = -1;
    int other3Choices = -1;


    /**
     * Decides which branch fvOrIn takes next. It flips on every call, whether or not an ad was
     * shown.
     */
    boolean lunInOrFv = true;//轮流：先 infv 再 OTHER_INFV
    /**
     * Counts the interstitial turns showGun has taken since its last rewarded turn. It is reset to
     * 0 when the rewarded turn is taken.
     */
    int lunFvTimes = 0;//转轮：第几次了




    /**
     * Rewarded flow that sets the reward callback flag to true and the go-place to reward before
     * trying anything. It returns false only when no rewarded source could be started, after
     * reporting the failure through CallBack.
     */
    boolean showRv(String place){

        boolean isShow = true;
        Common.getInstance().setRvCallBack(true);

        Common.getInstance().setGoPlace(Common.GoPlace.reward);

        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
        // Because of short-circuiting, rv2 is tried only after rv fails, and the 233 placement
        // only after both fail.
        if (!Common.getInstance().showAdIgnoreInterval("rv", 4, 0L,place)
                && !Common.getInstance().showAdIgnoreInterval("rv2", 4, 0L,place)) {
            // 看233


            if (!TextUtils.isEmpty(jsonObject.optString("RV_233"))
                    && PolySDK.instance().isPositionEnabled(jsonObject.optString("RV_233"))
                    && SDKWrapperConfig.getInstance().isUse233()) {
                Logger.i("RV_233:" + jsonObject.optString("RV_233") + ",start to show 233 reward");
                Common.putAdPlace(jsonObject.optString("RV_233"),place);
                SDKWrapper.showRewardedAd(jsonObject.optString("RV_233"));
                // 10秒后执行检查
                Common.eSSRvHandler.postDelayed(Common.eSSRvRunnable, 10 * 1000);
            }else {
                // The failure callback fires here, so the caller learns of it even though no ad
                // was shown.
                CallBack.RewardCallBackFail();
                //空广告就空吧
                isShow = false;
            }
        }

        return isShow;
    }



    // 过关
    boolean showLevle(String adPlace) {
        // A strategy number outside 1..24 makes toChoice return true without trying any ad.
        return toChoice(getLvChoices(),adPlace);
    }


    // 定时
    boolean showTimer(String adPlace) {
        return toChoice(getTimerChoices(),adPlace);
    }

    // 其他0
    boolean showOther(String adPlace) {
        return toChoice(getOther0Choices(),adPlace);
    }

    //其他1
    boolean showOther1(String adPlace) {
        // Uses the day-limits based strategy from getOther2Choices. That getter returns -1 while
        // offline, so offline calls return true and show nothing.
        return toChoice(getOther2Choices(),adPlace);
    }


    void afterLun(String adPlace) {
    }



    // 轮流测试法
    boolean showGun(String place) {


        boolean isShow = true;

        Logger.v("lun--lun:" + lunFvTimes);
        // 取出当前开关的变量
        JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();

        // The threshold is recomputed on every call. For example, if isChangeTimer gives 3, calls
        // 1 to 3 show interstitials, call 3 also preloads rv, and call 4 resets the counter and
        // shows rewarded. A threshold of 0 or less sends every call to the rewarded branch.
        if (lunFvTimes < isChangeTimer()) {
            lunFvTimes++;

            Logger.v("lun--check to show LEVEL Infv");
            if (showFv1(place)) {

                // The preload happens whether or not the interstitial showed, so rv is being
                // loaded before the rewarded turn comes. The else branch repeats it for the same
                // reason.
                if (lunFvTimes == isChangeTimer()) {
                    Common.getInstance().checkToLoadByPos(jsonObject.optString("rv"),
                            4, ListenerHelper.rewardListener);
                }

            } else {
                isShow = false;

                if (lunFvTimes == isChangeTimer()) {
                    Common.getInstance().checkToLoadByPos(jsonObject.optString("rv"),
                            4, ListenerHelper.rewardListener);
                }
            }


        } else {
            // The counter is reset before the rewarded attempt, so the next call starts a new
            // interstitial cycle even if this attempt fails.
            lunFvTimes = 0;

            Logger.v("lun--check to show LEVEL Rw");
            if (!showLevelRv1(place)) {
                isShow = false;
            }


            // new Handler() binds to the calling thread's Looper, so showGun must run on a thread
            // that has one. The infv preload uses the jsonObject captured at call time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // 6秒后预载插屏
                    Common.getInstance().checkToLoadByPos(jsonObject.optString("infv"),
                            15, ListenerHelper.fullListener);

                }
            }, 6000);
        }
        return isShow;
    }
    //转轮结束

    // 只播 infv，不行则看233插屏
    boolean showFv1(String place) {


        boolean isShow = true;
        // The 233 interstitial is tried only when infv could not be shown.
        if (!Common.getInstance().showAd("infv", 15, 0l, place)) {
            //那么看看有没有233插屏
            if (!checkToShowLv233Fv(place)) {
                isShow = false;
            }
        }
        return isShow;

    }

    // 只播 rv，不行则看233奖励
    boolean showLevelRv1(String place) {

        boolean isShow = true;
        // The reward callback flag is set to false here, the opposite of showRv, before any
        // attempt.
        Common.getInstance().setRvCallBack(false);


        if (!Common.getInstance().showAd("rv", 4, 0l, place)) {
            //不能看的话 看233中奖励，没有则false
            if (!checkToShowLv233Rv(place)) {
                isShow = false;
            }
        }
        return isShow;


    }


    // 只播 OTHER_INFV，不能展示则false
    boolean onlyIn1(String adPlace) {
        boolean isShow = true;
        // The same number goes with each key in every call here: rv 4, infv 15, ntd 12, OTHER_INFV
        // and OTHER_INFV2 24.
        if (!Common.getInstance().showAd("OTHER_INFV", 24, 0, adPlace)) {
            isShow = false;
        }
        return isShow;
    }



    // 只播 ntd，不能展示则false
    boolean onlyntd1(String adPlace) {
        boolean isShow = true;
        if (!Common.getInstance().showAd("ntd", 12, 0, adPlace)) {
            isShow = false;

        }
        return isShow;
    }


    // 只播 ntd2，不能展示则false
    boolean onlyntd2(String adPlace) {
        boolean isShow = true;
        if (!Common.getInstance().showAd("ntd2", 12, 0, adPlace)) {
            isShow = false;
        }
        return isShow;
    }


    // infv 或 infv2，都不能展示则false
    boolean fvThenFv2(String adPlace) {

        boolean isShow = true;
        // infv2 is tried only after infv fails, through short-circuiting.
        if (!Common.getInstance().showAd("infv", 15, 0,adPlace)
                && !Common.getInstance().showAd("infv2", 15, 0,adPlace )){
                isShow = false;

        }
        return isShow;
    }



    // OTHER_INFV 或 ntd，都不能展示则false
    boolean onlyIn1ThenNtd1(String adPlace) {
        boolean isShow = true;
        if (!Common.getInstance().showAd("OTHER_INFV", 24, 0,adPlace)
                && !Common.getInstance().showAd("ntd", 12, 0,adPlace )){
                isShow = false;

        }
        return isShow;
    }

    // 先 ntd 再 ntd2，都不能展示则false
    boolean ntd1ThenNtd2(String adPlace) {
        boolean isShow = true;
        try {
            // The flag is written into the shared config object before the ntd attempt and changed
            // to false only when ntd fails. After the call it therefore records which branch ran.
            // A JSONException is swallowed, which leaves the result true.
            SDKWrapperConfig.getInstance().getJsonObject().putOpt("ntdwuwuwu", true);
            if (!Common.getInstance().showAd("ntd", 12, 0, adPlace)) {
                SDKWrapperConfig.getInstance().getJsonObject().putOpt("ntdwuwuwu", false);

                if (!Common.getInstance().showAd("ntd2", 12, 0, adPlace)) {
                    isShow = false;
                }

            }
        } catch (JSONException e) {
        }
        return isShow;

    }


    // 先 ntd 再 OTHER_INFV，都不能展示则false
    boolean ntd1ThenIn(String adPlace) {
        boolean isShow = true;
        try {
            // Same flag handling as ntd1ThenNtd2, but OTHER_INFV is the second choice.
            SDKWrapperConfig.getInstance().getJsonObject().putOpt("ntdwuwuwu", true);
            if (!Common.getInstance().showAd("ntd", 12, 0, adPlace)) {
                SDKWrapperConfig.getInstance().getJsonObject().putOpt("ntdwuwuwu", false);

                if (!Common.getInstance().showAd("OTHER_INFV", 24, 0, adPlace)) {
                    isShow = false;
                }

            }
        } catch (JSONException e) {
        }
        return isShow;

    }

    // ntd 或 OTHER_INFV，都不能展示则false
    boolean ntd1OrIn(String adPlace) {
        boolean isShow = true;

            // Same order and result as NtdOrin.
            if (!Common.getInstance().showAd("ntd", 12, 0, adPlace)) {
                if(!Common.getInstance().showAd("OTHER_INFV", 24, 0, adPlace)){
                    isShow = false;
                }


            }

        return isShow;
    }





    // 只播 infv2，不行则看233插屏
    boolean showFv2(String place) {
        boolean isShow = true;
        // Falls back to the same 233 interstitial as showFv1.
        if (!Common.getInstance().showAd("infv2", 15, 0, place)) {
            if (!checkToShowLv233Fv(place)) {
                isShow = false;
            }
        }
        return isShow;
    }

    // 只播 rv2，不行则看233奖励
    boolean showLevelRv2(String place) {

        boolean isShow = true;

        // Like showLevelRv1 but with rv2. The fallback is still the single 233 rewarded placement.
        Common.getInstance().setRvCallBack(false);

        if (!Common.getInstance().showAd("rv2", 4, 0l, place)) {
            //不能看的话 看233中奖励，没有则false
            if (!checkToShowLv233Rv(place)) {
                isShow = false;
            }
        }
        return isShow;

    }

    /**
     * Chosen for both strategy 14 and strategy 15.
     */
    boolean inOrNtd(String adPlace) {
        boolean isShow = true;
        if (!Common.getInstance().showAd("OTHER_INFV", 24, 0,adPlace )){
            if (!Common.getInstance().showAd("ntd", 12, 0,adPlace )){
                isShow = false;
            }
        }
        return isShow;
    }

    boolean NtdOrin(String adPlace) {
        boolean isShow = true;
        if (!Common.getInstance().showAd("ntd", 12, 0,adPlace )){


            if (!Common.getInstance().showAd("OTHER_INFV", 24, 0, adPlace)) {
                isShow = false;
            }
        }
        return isShow;
    }



    boolean in2OrNtd(String adPlace) {
        boolean isShow = true;
        // Tries OTHER_INFV2 first, then ntd.
        if (!Common.getInstance().showAd("OTHER_INFV2",
                24, 0,adPlace )){
            if (!Common.getInstance().showAd("ntd", 12, 0,adPlace )){
                isShow = false;
            }
        }
        return isShow;
    }

    boolean in2OrNtd2(String adPlace) {
        boolean isShow = true;
        if (!Common.getInstance().showAd("OTHER_INFV2", 24,0,adPlace )){
            if (!Common.getInstance().showAd("ntd2", 12, 0,adPlace )){
                isShow = false;
            }
        }
        return isShow;
    }


    boolean ntd2Orin(String adPlace) {
        boolean isShow = true;
        if (!Common.getInstance().showAd("ntd2",
                12, 0,adPlace)){
            if (!Common.getInstance().showAd("OTHER_INFV", 24, 0,adPlace)){
                isShow = false;
            }
        }
        return isShow;
    }

    /**
     * Tries infv first, then rv, which is the reverse of rv1OrFv1. Unlike showLevelRv1, it does
     * not change the reward callback flag.
     */
    boolean fv1OrRw1(String adPlace) {
        boolean isShow = true;
        if (!Common.getInstance().showAd("infv",
                15, 0,adPlace)){
            if (!Common.getInstance().showAd("rv", 4, 0,adPlace)){
                isShow = false;
            }
        }
        return isShow;
    }

    boolean Ntd2Orin2(String adPlace) {
        boolean isShow = true;
        if (!Common.getInstance().showAd("ntd2",
                12, 0,adPlace)){
            if (!Common.getInstance().showAd("OTHER_INFV2",
                    24, 0,adPlace)){
                isShow = false;
            }
        }
        return isShow;
    }

    boolean fvOrIn(String adPlace) {
        boolean isShow = true;
        // The calls alternate. Call 1 tries infv then OTHER_INFV, call 2 tries only OTHER_INFV,
        // call 3 behaves like call 1, and so on.
        if (lunInOrFv){
            lunInOrFv = false;
            if (!Common.getInstance().showAd("infv", 15, 0,adPlace)) {
                if (!Common.getInstance().showAd("OTHER_INFV", 24, 0,adPlace)) {
                    isShow = false;
                }
            }
        }else {
            //inshow
            lunInOrFv =true;

            if (!Common.getInstance().showAd("OTHER_INFV", 24, 0,adPlace)) {

                isShow = false;
            }

        }
        return isShow;
    }



    /**
     * Returns true as soon as the show is posted to the UI thread, which is before the ad actually
     * appears. A result of true therefore means an attempt was started.
     */
    static boolean checkToShowLv233Rv(final String place) {

        boolean isShow = false;
        String us_control = SDKWrapperConfig.getInstance().getJsonObject().optString("US_CONTROL", "");
        // If a US_CONTROL placement is configured but disabled, the 233 rewarded fallback is
        // skipped entirely.
        if (!TextUtils.isEmpty(us_control) && !PolySDK.instance().isPositionEnabled(us_control)) {
            Logger.v("--us 忽略 not Lv233Rv ");
            return isShow;
        }

        final String adPlace = SDKWrapperConfig.getInstance().getJsonObject().optString("LV_RV_233_3");
        if (!TextUtils.isEmpty(adPlace)
                && PolySDK.instance().isPositionEnabled(adPlace)
                && SDKWrapperConfig.getInstance().isUse233()){
            boolean maxLimits = false; // 超过233广告每天最大频次
            try{
                int dayLimits = PolySDK.instance().getDayLimits(adPlace);
                int currentShowCount = PolySDK.instance().getCurrentShowCount(adPlace);
                Logger.v("LV_RV_233_3 :dayLimits:" + dayLimits + ",currentShowCount:"
                        + (currentShowCount ==0?currentShowCount:currentShowCount-1));
                // With dayLimits 5, a count of 6 blocks the show and a count of 5 allows it. A
                // dayLimits of 0 means no limit. If the SDK throws, maxLimits stays false and the
                // show may proceed.
                maxLimits = currentShowCount>=dayLimits+1&& dayLimits!=0;
                if (dayLimits == 0){
                    Logger.i(adPlace + " limits:" + maxLimits + ",dayLimits is 0 not limit");
                }
            }catch (Exception e){
                Logger.log(e.toString());
            }

            // Unlike the interstitial variant, this also requires the placement's interval time to
            // have passed.
            if (Common.isReachIntervalTime(adPlace)
                    && !maxLimits){
                Logger.i("LV_RV_233_3:" + adPlace + ",start to show 233 level rv go");
                WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The ad id is mapped to the caller's place before the show, so later
                        // events can be attributed to it.
                        Common.putAdPlace(adPlace,place);
                        SDKWrapper.showRewardedAd(adPlace);
                    }
                });
                isShow = true;
            }
        }

        return isShow;
    }

    /**
     * Uses the same enablement and daily-limit checks as checkToShowLv233Rv, but with no
     * US_CONTROL gate and no interval check.
     */
    static boolean checkToShowLv233Fv(final String place) {

        boolean isShow = false;
        final String adPlace = SDKWrapperConfig.getInstance().getJsonObject().optString("LV_FV_233_4");
        Logger.i("checkToShowLv233Fv:" + adPlace);
        if (!TextUtils.isEmpty(adPlace)
                && PolySDK.instance().isPositionEnabled(adPlace)
                && SDKWrapperConfig.getInstance().isUse233()){

            boolean maxLimits = false; // 超过233广告每天最大频次
            try{
                int dayLimits = PolySDK.instance().getDayLimits(adPlace);
                int currentShowCount = PolySDK.instance().getCurrentShowCount(adPlace);
                Logger.v("LV_FV_233_4 ,dayLimits:" + dayLimits + ",currentShowCount:"
                        + (currentShowCount ==0?currentShowCount:currentShowCount-1));
                maxLimits = currentShowCount>=dayLimits+1 && dayLimits!=0;
                if (dayLimits == 0){
                    Logger.i(adPlace + " limits:" + maxLimits + ",dayLimits is 0 not limit");
                }
            }catch (Exception e){
                Logger.log(e.toString());
            }

            if (!maxLimits) {
                Logger.i("LV_FV_233_4:" + adPlace + ",start to show 233 level fv");
                // The result is set to true before posting, so it does not reflect whether the
                // fullscreen ad actually showed.
                isShow = true;
                WrapperApplicationManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.putAdPlace(adPlace,place);
                        SDKWrapper.showFullscreenAd(adPlace);
                    }
                });
            } else {
                Logger.v("222 fv 超过次数");
            }
        }

        return isShow;
    }


    public int getLvChoices() {
        // The value is re-read while it is 0, so a probability of 0 sends a new query on every
        // call.
        if (lvChoices == -1 || lvChoices ==0) {
            JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
            String placeId = jsonObject.optString("CON2");
            // With no CON2 placement the default is 9, the showGun rotation. Otherwise the
            // probability is multiplied by 100 and truncated: 0.22 gives 22, which selects
            // fv1OrRw1.
            if (TextUtils.isEmpty(placeId))
                lvChoices = 9;
            else

                lvChoices = (int) (PolySDK.instance().getProbability(placeId)*100);
         }
        Logger.i("过关埋点使用策略：" + lvChoices);
        return lvChoices;
    }


    static int isChangeTimer(){
        // The infv placement's dcr is multiplied by 100 and truncated, so 0.05 gives 5
        // interstitial turns per cycle in showGun.
        int f = (int) (PolySDK.instance().getDcr(SDKWrapperConfig.getInstance().getJsonObject().optString("infv")) * 100);

        return f;
    }


    public int getTimerChoices() {
        if (timerChoices == -1|| timerChoices ==0) {
            JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
            String placeId = jsonObject.optString("CON2");
            // Like getLvChoices, but reads getDcr of CON2 instead of the probability. The default
            // is also 9.
            if (TextUtils.isEmpty(placeId))
                timerChoices = 9;
            else
                timerChoices = (int) (PolySDK.instance().getDcr(placeId) * 100);
        }
        Logger.i("定时埋点使用策略：" + timerChoices);
        return timerChoices;
    }


    public int getOther0Choices() {//btn
        if (otherChoices == -1 || otherChoices ==0) {
            JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
            String placeId = jsonObject.optString("CON2");
            // The default 1 selects onlyIn1. Otherwise the CON2 interval value is used directly as
            // the strategy number.
            if (TextUtils.isEmpty(placeId))
                otherChoices = 1;
            else

                otherChoices = PolySDK.instance().getInterval(placeId);
        }
        Logger.i("其他点击埋点使用策略：" + otherChoices);
        return otherChoices;
    }


    public int getOther2Choices() {
        // Returns -1 while offline without caching it, so the value is read again once the network
        // returns.
        if (NetUtil.getNetWorkState() ==-1)return -1;

        // The value is cached whenever it is not -1, including 0, and a 0 selects no strategy in
        // toChoice.
        if (other2Choices == -1) {
            JSONObject jsonObject = SDKWrapperConfig.getInstance().getJsonObject();
            String placeId = jsonObject.optString("CON2");
            if (TextUtils.isEmpty(placeId))
                other2Choices = 1;
            else

                other2Choices = PolySDK.instance().getDayLimits(placeId);
        }
        Logger.i("特意点击1埋点使用策略：" + other2Choices);
        return other2Choices;
    }



    boolean toChoice(int choice, String adPlace){

        boolean isShow = true;

        // Values outside 1..24 fall through with the result still true. Several numbers map to the
        // same method: 6 and 23 to onlyntd1, 9 and 10 to showGun, and 14 and 15 to inOrNtd.
        switch (choice){

            case 1:

                isShow = onlyIn1(adPlace);
                break;

            case 2:
                isShow = showFv1(adPlace);
                break;
            case 3:
                isShow = showFv2(adPlace);
                break;

            case 4:
                isShow = showLevelRv1(adPlace);
                break;
            case 5:
                isShow = showLevelRv2(adPlace);
                break;


            case 6:

                isShow = onlyntd1(adPlace);
                break;
            case 7:
                isShow = onlyntd2(adPlace);
                break;


            case 8:
                isShow = fvThenFv2(adPlace);
                break;
            case 9:
                // Each call advances the showGun counter, so strategies 9 and 10 share one
                // rotation per instance.
                isShow = showGun(adPlace);
                break;
            case 10:
                isShow = showGun(adPlace);
                break;


            case 11:
                isShow = rv1OrFv1(adPlace);
                break;
            case 12:
                isShow = rv1OrFv1OrEssrvOrEssFv(adPlace);
                break;
            case 13:
                isShow = rv1OrFv1OrEssFv(adPlace);
                break;
            case 14:
                isShow = inOrNtd(adPlace);
                break;
            case 15:
                isShow = inOrNtd(adPlace);
                break;


            case 16:
                isShow = ntd1ThenNtd2(adPlace);
                break;
            case 17:
                isShow = ntd1ThenIn(adPlace);
                break;
            case 18:
                isShow = ntd1OrIn(adPlace);
                break;
            case 19:
                isShow = in2OrNtd(adPlace);
                break;
            case 20:
                isShow = in2OrNtd2(adPlace);
                break;
            case 21:
                isShow = ntd2Orin(adPlace);
                break;
            case 22:
                isShow = fv1OrRw1(adPlace);
                break;
            case 23:
                isShow = onlyntd1(adPlace);
                break;
            case 24:
                // Toggles lunInOrFv, so repeated calls alternate between the two orders.
                isShow = fvOrIn(adPlace);
                break;
        }
return isShow;


}


    // rv >> infv >> 233 rv >> 233 fv，都不能展示则false
    boolean rv1OrFv1OrEssrvOrEssFv(final String place) {

        boolean showed = true;
            // The brace-less nested ifs form a chain in which each source is tried only when the
            // previous one failed.
            if (!Common.getInstance().showAd("rv", 4, 0l,place))
                if (!Common.getInstance().showAd("infv", 15, 0l,place))
                    if (!checkToShowLv233Rv(place))
                        if (!checkToShowLv233Fv(place)){
                            showed = false;
        }

        return showed;
    }


    // rv >> infv >> 233 fv，都不能展示则false
    boolean rv1OrFv1OrEssFv(final String place) {

        boolean showed = true;
        // Same chain as above but without the 233 rewarded step.
        if (!Common.getInstance().showAd("rv", 4, 0l,place))
            if (!Common.getInstance().showAd("infv", 15, 0l,place))

                    if (!checkToShowLv233Fv(place)){
                        showed = false;
                  }


        return showed;
    }

    // rv >> infv，都不能展示则false
    boolean rv1OrFv1(final String place) {


        boolean showed = true;
        // If both rv and infv fail, the result is false and no 233 fallback is tried.
        if (!Common.getInstance().showAd("rv", 4, 0l,place))
            if (!Common.getInstance().showAd("infv", 15, 0l,place)) {
                showed = false;
            }


        return showed;
    }




    void afterTen (final String place){

        // Tries ntd 800 ms later on the calling thread's Looper. The result is discarded, so the
        // caller cannot learn whether it showed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.v("start to check afterOne"  );
                ToShow.this.onlyntd1(place);

            }
        }, 800);

    }

    void after14 (final String place){

        // Same as afterTen, but with a 100 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.v("start to check afterOne"  );
                ToShow.this.onlyntd1(place);

            }
        }, 100);

    }

    void afterEight(String place) {
        // Runs immediately, and the caller ignores the result.
        ToShow.this.showFv2(place);
    }



    void after16(String place) {
        // Tries only ntd2, right away, and drops the result.
        ToShow.this.onlyntd2(place);
    }

    void after17(String place) {
        // Tries only OTHER_INFV, right away, and drops the result.
        ToShow.this.onlyIn1(place);
    }




}

/*
 * Reports a rewarded video's outcome by calling the no-argument static method RewardCallBackFail
 * or RewardCallBackSeccess on com.unigame.android.JavaUnity through reflection. Both methods first
 * cancel any pending Common.eSSRvRunnable on Common.eSSRvHandler and then look up and invoke the
 * target.
 */
package com.android.newstr.config;

import com.android.newstr.util.Logger;

import java.lang.reflect.Method;

public class CallBack {
    public CallBack() {
    }

    public static void RewardCallBackFail() {
        try {
            // Cancelling first stops the posted runnable from running after the result has gone
            // out. Any exception here, such as a null handler, is swallowed so that the callback
            // is still sent.
            Common.eSSRvHandler.removeCallbacks(Common.eSSRvRunnable);
        } catch (Exception ignored) {
        }

        try {
            Logger.v("---RewardCallBackFail---");
            Class<?> threadClazz = Class.forName("com.unigame.android.JavaUnity");
            Method method = threadClazz.getMethod("RewardCallBackFail");
            // A null receiver works only because the target is looked up as a static method. A
            // missing class or method, or anything the target throws, is caught and logged and
            // never rethrown.
            method.invoke(null);
        } catch (Exception e) {
            Logger.log("---RewardCallBackFail---" + e);
        }
    }

    public static void RewardCallBackSeccess() {
        try {
            Common.eSSRvHandler.removeCallbacks(Common.eSSRvRunnable);
        } catch (Exception ignored) {
        }

        try {
            Logger.v("---RewardCallBackSeccess---");
            Class<?> threadClazz = Class.forName("com.unigame.android.JavaUnity");
            Method method = threadClazz.getMethod("RewardCallBackSeccess");
            method.invoke(null);
        } catch (Exception e) {
            Logger.log("---RewardCallBackSeccess---" + e);
        }
    }
}

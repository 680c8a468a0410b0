package com.unigame.android;

import com.android.newstr.JavaUnityResults;

/** The game's reward receiver, reached by CallBack through reflection. */
public class JavaUnity {
    public static void RewardCallBackSeccess() {
        JavaUnityResults.add("success");
    }

    public static void RewardCallBackFail() {
        JavaUnityResults.add("fail");
    }
}

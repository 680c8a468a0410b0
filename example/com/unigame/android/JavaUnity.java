/*
 * Two static callbacks that append "success" or "fail" to a shared list and print each one.
 */
package com.unigame.android;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's reward receiver, which the library's CallBack reaches by reflection: it prints and
 * keeps each result.
 */
public class JavaUnity {
    /**
     * The list is static and unsynchronized, so results pile up for the life of the process;
     * StrategyExample prints them at the end.
     */
    public static final List<String> results = new ArrayList<>();

    public static void RewardCallBackSeccess() {
        results.add("success");
        System.out.println("JavaUnity: reward success");
    }

    public static void RewardCallBackFail() {
        results.add("fail");
        System.out.println("JavaUnity: reward failed");
    }
}

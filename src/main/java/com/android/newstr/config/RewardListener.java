package com.android.newstr.config;

/**
 * The rewarded video listener that positions register: the callbacks of EssRewardListener.
 */
public class RewardListener extends EssRewardListener {
}

/*
 * Holds one shared listener per ad type for strategy thirteen, so every position of a type is
 * given the same instance.
 */
package com.android.newstr.strategy.ess.thirteen;

import com.android.newstr.config.Common;
import com.android.newstr.config.FullListener;
import com.android.newstr.config.NtdListener;
import com.android.newstr.config.RewardListener;

/**
 * The listeners that ToLoad registers.
 */
class ListenerHelper {

    static RewardListener rewardListener = new RewardListener();

    static FullListener fullListener = new FullListener();

    /**
     * Extends the base native listener: after its normal show handling, it stamps the time of
     * whichever point the show belongs to.
     */
    static NtdListener ntdListener = new NtdListener() {
        @Override
        public void onAdShow(String positionId) {
            super.onAdShow(positionId);
            // A native show stamps the time of the point that showed it.
            if (Common.getInstance().isShowLevel()) {
                Common.getInstance().setLastLevelTime(System.currentTimeMillis());
            } else if (Common.getInstance().isShowTimerPoint()) {
                Common.getInstance().setLastTimerTime(System.currentTimeMillis());
            } else {
                Common.getInstance().setLastotherTime(System.currentTimeMillis());
            }
        }
    };
}

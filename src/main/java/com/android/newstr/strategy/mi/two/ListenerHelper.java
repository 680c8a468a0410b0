/*
 * Listeners for the mi two strategy. ntdListener stamps a show time according to Common's current
 * GoPlace, and hands loads of the ntd2banner position to ntd2Listener. ntd2Listener and
 * MiTwo.showNtdBanner2 share ntd2Place, so a banner requested before its native is ready is shown
 * when it loads, and the request is dropped once it shows.
 */
package com.android.newstr.strategy.mi.two;

import com.android.newstr.config.Common;
import com.android.newstr.config.FullListener;
import com.android.newstr.config.NtdListener;
import com.android.newstr.config.RewardListener;

/**
 * Callbacks for this strategy: the video ones as they are, the natives stamping the time of the
 * place they were shown at, and ntd2Listener for the ntd2banner position.
 */
class ListenerHelper {

    /**
     * Plain instances: rewards and full screens use the base classes' behaviour unchanged.
     */
    static RewardListener rewardListener = new RewardListener();

    static FullListener fullListener = new FullListener();

    static NtdListener ntdListener = new NtdListener() {
        /**
         * The ntd2banner position is registered with this listener, so a reload (after a hide)
         * answers here: a pending banner is then shown as ntd2Listener does.
         */
        @Override
        public void onAdLoaded(String positionId) {
            if (positionId.equals(MiTwo.ntd2Pos())) {
                ntd2Listener.onAdLoaded(positionId);
            } else {
                super.onAdLoaded(positionId);
            }
        }

        @Override
        public void onAdShow(String positionId) {
            super.onAdShow(positionId);
            // Any GoPlace other than level and otherClick1, including timer and otherClick, falls
            // to the last branch and stamps the other time.
            if (Common.getInstance().getGoPlace() == Common.GoPlace.level) {
                Common.getInstance().setLastLevelTime(System.currentTimeMillis());
            } else if (Common.getInstance().getGoPlace() == Common.GoPlace.otherClick1) {
                Common.getInstance().setLastother1Time(System.currentTimeMillis());
            } else {
                Common.getInstance().setLastotherTime(System.currentTimeMillis());
            }
        }
    };

    /**
     * The place of a pending showNtdBanner2, or null. A banner asked for before its native has
     * loaded is shown as soon as it loads; hideNtdBanner2 clears the request.
     */
    static String ntd2Place = null;

    static NtdListener ntd2Listener = new NtdListener() {
        @Override
        public void onAdLoaded(String positionId) {
            super.onAdLoaded(positionId);
            // Without a pending place, a load only readies the native, and the load callback shows
            // nothing.
            if (ntd2Place != null) {
                MiTwo.showNtd2(positionId, ntd2Place);
            }
        }

        @Override
        public void onAdShow(String positionId) {
            super.onAdShow(positionId);
            // The request is cleared on show, so a later reload does not show the banner a second
            // time.
            ntd2Place = null;
        }
    };
}

/*
 * Static updaters for the AdData list held by Common. Each walks the whole list and changes every
 * entry whose posId matches, so duplicate entries stay in step, and an unknown id changes nothing.
 * Together they move a position through load request, load success, show and dismiss. They check
 * no prior state, so callers decide the order.
 */
package com.android.newstr.config;

import com.android.newstr.entity.AdData;

/**
 * Keeps every AdData entry with the given posId in step with its loads and shows.
 */
public class ModifyData {

    // 请求加载：记录加载时间，加载次数+1
    public static void modifyDataLastloadtime(String posId) {
        for (AdData data : Common.getInstance().getDataLists()) {
            if (data.getPosId().equals(posId)) {
                data.setLastloadtime(System.currentTimeMillis());
                // loadTimes counts requests since the last success: three requests without a
                // success leave it at 3 until modifyDataLastloadSuctime sets it back to 0.
                data.setLoadTimes(data.getLoadTimes() + 1);
            }
        }
    }

    // 加载成功：可展示，记录成功时间，加载次数清零
    public static void modifyDataLastloadSuctime(String posId) {
        for (AdData data : Common.getInstance().getDataLists()) {
            if (data.getPosId().equals(posId)) {
                // Showing is left as it is; only ready, the success time and the counter change.
                data.setReady(true);
                data.setLastSucLoadtime(System.currentTimeMillis());
                data.setLoadTimes(0);
            }
        }
    }

    // 展示：记录展示时间，展示中，不再可展示
    public static void modifyDataLastShowtime(String posId) {
        for (AdData data : Common.getInstance().getDataLists()) {
            if (data.getPosId().equals(posId)) {
                data.setLastShowtime(System.currentTimeMillis());
                data.setShowing(true);
                // A shown entry is no longer ready; it becomes ready again only through a new load
                // success or modifyDataReadyStatu.
                data.setReady(false);
            }
        }
    }

    public static void modifyDataLastloadtimeToZore(String posId) {
        for (AdData data : Common.getInstance().getDataLists()) {
            if (data.getPosId().equals(posId)) {
                // Zero stands for no recorded load request; the listeners set it on dismiss, just
                // before they ask for a reload.
                data.setLastloadtime(0);
            }
        }
    }

    public static void modifyDataShowingStatu(String posId, boolean showing) {
        for (AdData data : Common.getInstance().getDataLists()) {
            if (data.getPosId().equals(posId)) {
                // The native listener sets this to true on show, while the interstitial path sets
                // showing through modifyDataLastShowtime; both dismiss handlers clear it.
                data.setShowing(showing);
            }
        }
    }

    public static void modifyDataReadyStatu(String posId, boolean ready) {
        for (AdData data : Common.getInstance().getDataLists()) {
            if (data.getPosId().equals(posId)) {
                // Only the native dismiss clears ready this way; the interstitial path clears it
                // on show instead.
                data.setReady(ready);
            }
        }
    }
}

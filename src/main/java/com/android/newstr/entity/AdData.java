/*
 * A plain mutable holder with no checks or synchronization. ModifyData and the ad listeners change
 * its state fields in place as loads and shows happen.
 */
package com.android.newstr.entity;

/**
 * One registered ad position: its ids, type, group and listener, and the load and show state that
 * Common and ModifyData keep. Times are in ms, loadMinInterval in seconds.
 */
public class AdData {
    private String posId;
    private String vendorId;
    /**
     * True from a load success until a show (interstitial) or a dismiss (native).
     */
    private boolean isReady;
    private boolean isEnable;
    /**
     * Time of the last successful load, stamped when the ad becomes ready.
     */
    private long lastSucLoadtime;
    /**
     * Time of the last load request; it is set to 0 on dismiss, before the reload is requested.
     */
    private long lastloadtime;
    /**
     * Time of the last show; the interstitial path stamps it, the native listener does not.
     */
    private long lastShowtime;
    /**
     * Load requests since the last success; it goes up by one per request and back to 0 on
     * success.
     */
    private int loadTimes;
    /**
     * Type code given at registration, such as 24, 15, 4 or 12 in ToLoad.
     */
    private int adType;
    /**
     * True from show to dismiss.
     */
    private boolean isShowing;
    private String group;
    /**
     * Held as Object, so it can carry a listener of any ad type, such as RewardListener,
     * FullListener or NtdListener.
     */
    private Object linstener;
    private int loadMinInterval;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public long getLastSucLoadtime() {
        return lastSucLoadtime;
    }

    public void setLastSucLoadtime(long lastSucLoadtime) {
        this.lastSucLoadtime = lastSucLoadtime;
    }

    public long getLastloadtime() {
        return lastloadtime;
    }

    public void setLastloadtime(long lastloadtime) {
        this.lastloadtime = lastloadtime;
    }

    public long getLastShowtime() {
        return lastShowtime;
    }

    public void setLastShowtime(long lastShowtime) {
        this.lastShowtime = lastShowtime;
    }

    public int getLoadTimes() {
        return loadTimes;
    }

    public void setLoadTimes(int loadTimes) {
        this.loadTimes = loadTimes;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public Object getLinstener() {
        return linstener;
    }

    public void setLinstener(Object linstener) {
        this.linstener = linstener;
    }

    public int getLoadMinInterval() {
        return loadMinInterval;
    }

    public void setLoadMinInterval(int loadMinInterval) {
        this.loadMinInterval = loadMinInterval;
    }
}

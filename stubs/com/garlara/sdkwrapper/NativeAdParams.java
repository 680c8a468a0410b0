// Stand-in for the ad wrapper's com.garlara.sdkwrapper.NativeAdParams, not the real thing: the
// position and layout of a native ad to load.
package com.garlara.sdkwrapper;

public class NativeAdParams {
    String positionId;
    boolean buttonVisible;
    int gravity, width, height, leftMargin, topMargin, rightMargin, bottomMargin, nativeAdType;

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final NativeAdParams p = new NativeAdParams();

        public Builder setPositionId(String v) { p.positionId = v; return this; }
        public Builder setButtonVisible(boolean v) { p.buttonVisible = v; return this; }
        public Builder setGravity(int v) { p.gravity = v; return this; }
        public Builder setWidth(int v) { p.width = v; return this; }
        public Builder setHeight(int v) { p.height = v; return this; }
        public Builder setLeftMargin(int v) { p.leftMargin = v; return this; }
        public Builder setTopMargin(int v) { p.topMargin = v; return this; }
        public Builder setRightMargin(int v) { p.rightMargin = v; return this; }
        public Builder setBottomMargin(int v) { p.bottomMargin = v; return this; }
        public Builder setNativeAdType(int v) { p.nativeAdType = v; return this; }

        public NativeAdParams build() {
            return p;
        }
    }
}

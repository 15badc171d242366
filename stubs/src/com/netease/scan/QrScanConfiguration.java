// Stand-in for com.netease.scan.QrScanConfiguration (the NetEase QR scan module, which no registry
// serves): the scan settings, built with a Builder. Only the scan frame rate is kept: the share of
// the preview's shorter side that the centred square scan frame covers.
package com.netease.scan;

import android.content.Context;

public class QrScanConfiguration {

    private final float scanFrameRectRate;

    private QrScanConfiguration(Builder builder) {
        this.scanFrameRectRate = builder.scanFrameRectRate;
    }

    public float getScanFrameRectRate() {
        return scanFrameRectRate;
    }

    public static class Builder {
        private float scanFrameRectRate = 0.6f;

        public Builder(Context context) {
        }

        /** Rates outside (0, 1] are clamped to 1. */
        public Builder setScanFrameRectRate(float rate) {
            this.scanFrameRectRate = rate > 0f && rate <= 1f ? rate : 1f;
            return this;
        }

        public QrScanConfiguration build() {
            return new QrScanConfiguration(this);
        }
    }
}

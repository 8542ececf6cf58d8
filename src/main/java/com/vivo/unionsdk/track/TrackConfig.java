/*
 * A mutable holder of four settings, filled through setters and read through getters, with no
 * checks on the values. Until a setter runs, each field keeps its Java default, so a fresh config
 * has tracking off, an interval of 0 and mobile upload off.
 */
package com.vivo.unionsdk.track;

/**
 * The tracking settings in force: whether events are kept, how long uploads wait, and whether
 * they may go over mobile data.
 */
final class TrackConfig {
    private boolean trackEnable;
    private long uploadInterval;
    private boolean mobileUploadEnable;
    private long mobileEventCount;

    boolean isTrackEnable() {
        return trackEnable;
    }

    void setTrackEnable(boolean trackEnable) {
        this.trackEnable = trackEnable;
    }

    long getUploadInterval() {
        return uploadInterval;
    }

    void setUploadInterval(long uploadInterval) {
        this.uploadInterval = uploadInterval;
    }

    boolean isMobileUploadEnable() {
        return mobileUploadEnable;
    }

    void setMobileUploadEnable(boolean mobileUploadEnable) {
        this.mobileUploadEnable = mobileUploadEnable;
    }

    void setMobileEventCount(long mobileEventCount) {
        this.mobileEventCount = mobileEventCount;
    }

    @Override
    public String toString() {
        // Prints every field, mobileEventCount included, for example
        // TrackConfig{trackEnable=false, uploadInterval=0, mobileUploadEnable=false,
        // mobileEventCount=0} for a fresh config.
        return "TrackConfig{trackEnable=" + trackEnable + ", uploadInterval=" + uploadInterval + ", mobileUploadEnable=" + mobileUploadEnable + ", mobileEventCount=" + mobileEventCount + "}";
    }
}

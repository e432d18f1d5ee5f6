/*
 * Stand-in for the Analysys analytics agent's configuration: holds the settings the agent is
 * initialized with.
 */
package com.analysys;

/**
 * None of these flags takes effect here: the agent stub only prints them, unlike the real agent.
 */
public class AnalysysConfig {
    private String appKey;
    private boolean autoProfile;
    private boolean autoTrackCrash;
    private boolean autoTrackDeviceId;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAutoProfile(boolean autoProfile) {
        this.autoProfile = autoProfile;
    }

    public void setAutoTrackCrash(boolean autoTrackCrash) {
        this.autoTrackCrash = autoTrackCrash;
    }

    public void setAutoTrackDeviceId(boolean autoTrackDeviceId) {
        this.autoTrackDeviceId = autoTrackDeviceId;
    }

    @Override
    public String toString() {
        return "appKey=" + appKey + " autoProfile=" + autoProfile + " autoTrackCrash=" + autoTrackCrash
                + " autoTrackDeviceId=" + autoTrackDeviceId;
    }
}

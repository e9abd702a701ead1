// Stand-in for Google Play Services analytics: a tracker that keeps the hits it is sent in `hits`.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** Every hit sent, with "tid" (tracking id) and "screen" (screen name at the time) added. */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    public boolean autoActivityTracking;

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put("tid", trackingId);
        hit.put("screen", screenName);
        hits.add(hit);
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }
}

// Stand-in for Google Play Services analytics: a tracker that keeps the hits it is sent in `hits`.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** Every hit sent, with "tid" (tracking id) and "screen" (screen name at the time) added. */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    private final Application application;
    private final String trackingId;
    private String screenName;
    private Application.ActivityLifecycleCallbacks autoTracking;

    Tracker(Application application, String trackingId) {
        this.application = application;
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        record(params, screenName);
    }

    private void record(Map<String, String> params, String screen) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put("tid", trackingId);
        hit.put("screen", screen);
        hits.add(hit);
    }

    /** While enabled, each started activity sends a screen hit named after its class. */
    public void enableAutoActivityTracking(boolean enabled) {
        if (enabled && autoTracking == null) {
            autoTracking = new Application.ActivityLifecycleCallbacks() {
                public void onActivityStarted(Activity activity) {
                    record(new HitBuilders.AppViewBuilder().build(), activity.getClass().getName());
                }

                public void onActivityCreated(Activity activity, Bundle state) {
                }

                public void onActivityResumed(Activity activity) {
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            };
            application.registerActivityLifecycleCallbacks(autoTracking);
        } else if (!enabled && autoTracking != null) {
            application.unregisterActivityLifecycleCallbacks(autoTracking);
            autoTracking = null;
        }
    }
}

// Stand-in for Google Play Services analytics: hands out local trackers, sends nothing anywhere.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Application application;

    private GoogleAnalytics(Application application) {
        this.application = application;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics((Application) context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(application, trackingId);
    }
}

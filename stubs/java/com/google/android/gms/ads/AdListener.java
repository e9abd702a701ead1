// Stand-in for Google Play Services ads: callbacks of an AdView.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}

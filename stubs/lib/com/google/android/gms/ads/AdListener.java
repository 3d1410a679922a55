// Stand-in for Google Mobile Ads' AdListener (ads are not rebuilt here).
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad is loaded. */
    public void a() {
    }

    /** The ad is closed. */
    public void b() {
    }

    /** The user left the app from the ad. */
    public void c() {
    }
}

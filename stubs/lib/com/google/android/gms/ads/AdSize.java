// Stand-in for Google Mobile Ads' AdSize (ads are not rebuilt here): BANNER is the 320 x 50 dp banner.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

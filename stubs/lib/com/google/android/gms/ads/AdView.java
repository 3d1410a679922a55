// Stand-in for Google Mobile Ads' banner AdView (ads are not rebuilt here): a plain grey box of the
// banner's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Nothing is requested here, unlike the real AdView, which loads and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}

// Stand-in for Google Mobile Ads' InterstitialAd (ads are not rebuilt here): loading succeeds while the
// device is online, and the ad is a plain dialog: tapping it leaves for the advertised app, Close closes it.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class InterstitialAd {

    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Offline, loading just stops with no callback, unlike the real class, which reports a
        // failed load to its listener.
        if (network == null || !network.isConnected()) {
            return;
        }
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * A dialog is shown even when nothing is loaded, unlike the real class, which then shows
     * nothing and otherwise opens a full-screen ad.
     */
    public void show() {
        loaded = false;
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextSize(32);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(25, 118, 210));
        ad.setMinHeight((int) (200 * context.getResources().getDisplayMetrics().density));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdLeftApplication();
                }
            }
        });
        new AlertDialog.Builder(context)
                .setView(ad)
                .setNegativeButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                })
                .show();
    }
}

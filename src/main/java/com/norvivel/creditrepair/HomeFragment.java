/*
 * Inflates the home layout and adds a banner ad under the unit id stored as "BANNER" in the
 * "loginSession" preferences. It also reads the stored user id "ID" into userId. The lifecycle
 * overrides only pass through to the framework.
 */
package com.norvivel.creditrepair;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class HomeFragment extends Fragment {


    private SharedPreferences prefs;

    private String userId;
    private String bannerAdId;


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_home, container, false);

        prefs = getActivity().getSharedPreferences("loginSession", Context.MODE_PRIVATE);

        bannerAdId = prefs.getString("BANNER", "");

        userId = prefs.getString("ID", "");

        RelativeLayout adContainer = v.findViewById(R.id.adViewtwo);

        //  Google ad
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerAdId);
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




        return v;
    }
}

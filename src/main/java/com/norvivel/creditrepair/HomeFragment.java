package com.norvivel.creditrepair;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;

public class HomeFragment extends i {


    private SharedPreferences prefs;

    private String userId;
    private String bannerAdId;


    @Override
    public void r() {
        super.r();
    }

    @Override
    public void s() {
        super.s();
    }

    @Override
    public void t() {
        super.t();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_home, container, false);

        prefs = k().getSharedPreferences("loginSession", Context.MODE_PRIVATE);

        bannerAdId = prefs.getString("BANNER", "");

        userId = prefs.getString("ID", "");

        RelativeLayout linearLayout = (RelativeLayout) v.findViewById(R.id.adViewtwo);

        //  Google ad
        e_2 mAdView = new e_2(k());
        mAdView.setAdSize(d_2.b);
        mAdView.setAdUnitId(bannerAdId);
        linearLayout.addView(mAdView);
        c_2 adRequest = new c_2.a().a();
        mAdView.a(adRequest);




        return v;
    }
}

package com.norvivel.creditrepair;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamFragment extends i {

    private SharedPreferences prefs;
    private String userId;
    private String bannerAdId;
    private String interstitialAdId;

    private TextView levelOneView;
    private TextView levelTwoView;
    private TextView levelThreeView;

    private void loadLevels() {

        class LoadLevelsTask extends AsyncTask<Void, Void, String>{

            private Dialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(k(), "", "Please wait", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                progressDialog.dismiss();

                try {

                    JSONObject json = new JSONObject(s);
                    JSONArray jsonArray = json.getJSONArray("result");
                    JSONObject obj = jsonArray.getJSONObject(0);

                    String vL1 = obj.getString("levelone");
                    String vL2 = obj.getString("leveltwo");
                    String vL3 = obj.getString("levelthree");

                    levelOneView.setText(vL1);
                    levelTwoView.setText(vL2);
                    levelThreeView.setText(vL3);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> para = new HashMap<>();
                para.put("userid", userId);

                HttpPoster httpPoster = new HttpPoster();
                String s = httpPoster.post(Welcome.teamUrl, para);
                return s;
            }
        }

        LoadLevelsTask loadLevelsTask = new LoadLevelsTask();
        loadLevelsTask.execute();
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_team, container, false);


        prefs = k().getSharedPreferences("loginSession", Context.MODE_PRIVATE);

        userId = prefs.getString("ID", "");
        bannerAdId = prefs.getString("BANNER", "");
        interstitialAdId = prefs.getString("INTER", "");

        //  interstitial
        final h interstitial = new h(k());
        interstitial.a(interstitialAdId);
        c_2 ad = new c_2.a().a();
        interstitial.a(ad);
        interstitial.a(new a_2() {
            @Override
            public void a() {
                if (interstitial.a()){
                    interstitial.b();
                }
            }
        });

        levelOneView = (TextView) v.findViewById(R.id.member1);
        levelTwoView = (TextView) v.findViewById(R.id.member2);
        levelThreeView = (TextView) v.findViewById(R.id.member3);

        //  Google ad
        RelativeLayout linearLayout = (RelativeLayout) v.findViewById(R.id.adViewtwo);

        e_2 mAdView = new e_2(k());
        mAdView.setAdSize(d_2.b);
        mAdView.setAdUnitId(bannerAdId);
        linearLayout.addView(mAdView);
        c_2 adRequest = new c_2.a().a();
        mAdView.a(adRequest);

        loadLevels();


        return v;
    }


}

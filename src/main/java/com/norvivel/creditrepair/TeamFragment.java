/*
 * Shows the three team level values for the logged-in user, along with banner and interstitial
 * ads. onCreateView reads the user id and ad ids from the "loginSession" preferences, starts the
 * ads, binds the three text views, then calls loadLevels. loadLevels posts the user id to
 * Welcome.teamUrl and writes the "levelone", "leveltwo" and "levelthree" strings from the first
 * result element into those views.
 */
package com.norvivel.creditrepair;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamFragment extends Fragment {

    private SharedPreferences prefs;
    private String userId;
    private String bannerAdId;
    private String interstitialAdId;

    private TextView levelOneView;
    private TextView levelTwoView;
    private TextView levelThreeView;

    private void loadLevels() {

        class LoadLevelsTask extends AsyncTask<Void, Void, String>{

            /**
             * Typed as Dialog because only dismiss() is used on it.
             */
            private Dialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(getActivity(), "", "Please wait", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // Returns early when the fragment has been detached during the request, so no view
                // or toast needs an absent activity.
                if (getActivity() == null) {
                    return;
                }

                progressDialog.dismiss();

                try {

                    JSONObject json = new JSONObject(s);
                    JSONArray jsonArray = json.getJSONArray("result");
                    // Only the first element is used; an empty array or any missing key throws
                    // JSONException, which leads to the retry toast.
                    JSONObject obj = jsonArray.getJSONObject(0);

                    String vL1 = obj.getString("levelone");
                    String vL2 = obj.getString("leveltwo");
                    String vL3 = obj.getString("levelthree");

                    // The server strings are shown as they arrive, with no number formatting.
                    levelOneView.setText(vL1);
                    levelTwoView.setText(vL2);
                    levelThreeView.setText(vL3);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Safe to show here because the activity was confirmed non-null before
                    // parsing.
                    Toast.makeText(getActivity(), "Sorry try again", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> para = new HashMap<>();
                // Only the user id is sent, so the result depends on the "ID" value Welcome stored
                // at login.
                para.put("userid", userId);

                HttpPoster httpPoster = new HttpPoster();
                return httpPoster.sendPostRequest(Welcome.teamUrl, para);
            }
        }

        LoadLevelsTask loadLevelsTask = new LoadLevelsTask();
        loadLevelsTask.execute();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_team, container, false);


        prefs = getActivity().getSharedPreferences("loginSession", Context.MODE_PRIVATE);

        userId = prefs.getString("ID", "");
        bannerAdId = prefs.getString("BANNER", "");
        interstitialAdId = prefs.getString("INTER", "");

        //  interstitial
        final InterstitialAd interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(interstitialAdId);
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()){
                    interstitial.show();
                }
            }
        });

        // Bound before loadLevels runs, so onPostExecute always finds the views assigned.
        levelOneView = v.findViewById(R.id.member1);
        levelTwoView = v.findViewById(R.id.member2);
        levelThreeView = v.findViewById(R.id.member3);

        //  Google ad
        RelativeLayout adContainer = v.findViewById(R.id.adViewtwo);

        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerAdId);
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Called after the views and ads are set up; the dialog it shows blocks input until the
        // response is handled.
        loadLevels();


        return v;
    }


}

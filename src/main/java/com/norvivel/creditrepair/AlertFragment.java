/*
 * Fetches notifications from the server and lists them, and also shows a banner ad and an
 * interstitial ad. onCreateView reads the ad unit ids from the "loginSession" preferences, starts
 * both ads, binds the views and then calls loadNotifications. That method's background task posts
 * an empty form to Welcome.notiUrl. On the UI thread it turns each element of the "result" array
 * into a row for a SimpleAdapter. Welcome.notiUrl is a static field that Welcome's config load
 * fills in, so this screen depends on that load having finished earlier in the same process.
 */
package com.norvivel.creditrepair;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertFragment extends Fragment {

    /**
     * Filled once per response by onPostExecute; emptyView is made visible only when the server
     * returns an empty "result" array.
     */
    private ListView notificationList;
    private TextView emptyView;

    private SharedPreferences prefs;
    private String bannerAdId;
    private String interstitialAdId;

    /**
     * Each call builds and runs a new task, because one AsyncTask instance can be executed only
     * once.
     */
    private void loadNotifications() {

        class LoadNotificationsTask extends AsyncTask<Void, Void, String> {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The final false makes the dialog non-cancelable, so it stays on screen until
                // onPostExecute dismisses it.
                progressDialog = ProgressDialog.show(getActivity(), "", "Please wait", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The fragment may have been detached while the request ran; with no activity
                // there is no context for the adapter, so it returns before touching any view.
                if (getActivity() == null) {
                    return;
                }

                progressDialog.dismiss();

                List<Map<String, String>> dataItems = new ArrayList<>();

                String arr = "";

                try {
                    JSONObject json = new JSONObject(s);
                    JSONArray jsonArray = json.getJSONArray("result");

                    // Detects an empty array by its serialized form: {"result":[]} gives "[]",
                    // shows emptyView, and the loop below then runs zero times.
                    arr = String.valueOf(jsonArray);

                    if (arr.equals("[]")) {

                        emptyView.setVisibility(View.VISIBLE);
                    }


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject itemObj = jsonArray.getJSONObject(i);

                        // optString gives "" for a missing key, so an item without a title still
                        // becomes a row with empty text instead of aborting the parse.
                        String vDate = itemObj.optString("date");
                        String vTitle = itemObj.optString("title");
                        String vMessage = itemObj.optString("message");

                        Map<String, String> item = new HashMap<>();

                        item.put("date", vDate);
                        item.put("title", vTitle);
                        item.put("message", vMessage);

                        dataItems.add(item);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Built even after a JSONException, so the list shows whatever rows were parsed
                // before the failure, possibly none. The keys map by position: "date" to
                // R.id.date, "title" to R.id.title, "message" to R.id.message.
                SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), dataItems, R.layout.noti_list,
                        new String[]{"date", "title", "message"},
                        new int[]{R.id.date, R.id.title, R.id.message});

                notificationList.setAdapter(simpleAdapter);

            }

            @Override
            protected String doInBackground(Void... params) {
                // The form is empty, so the request carries no user identity and every user gets
                // the same list.
                HashMap<String, String> para = new HashMap<>();

                HttpPoster httpPoster = new HttpPoster();
                return httpPoster.sendPostRequest(Welcome.notiUrl, para);
            }
        }

        LoadNotificationsTask loadNotificationsTask = new LoadNotificationsTask();
        loadNotificationsTask.execute();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_alert, container, false);


        notificationList = v.findViewById(R.id.listView);

        emptyView = v.findViewById(R.id.noData);

        prefs = getActivity().getSharedPreferences("loginSession", Context.MODE_PRIVATE);

        bannerAdId = prefs.getString("BANNER", "");
        interstitialAdId = prefs.getString("INTER", "");


        //  interstitial
        final InterstitialAd interstitial = new InterstitialAd(getActivity());
        // The "INTER" value is written by Welcome's config load; if it was never stored, the
        // default "" is used.
        interstitial.setAdUnitId(interstitialAdId);
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
        // Shows the interstitial as soon as it finishes loading, so it appears over this screen
        // each time the view is created.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()){
                    interstitial.show();
                }
            }
        });


        //  Google ad
        RelativeLayout adContainer = v.findViewById(R.id.adViewtwo);

        // The banner is created in code and added to the adViewtwo container, rather than being
        // declared in the layout.
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerAdId);
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Runs last, so notificationList and emptyView are assigned before onPostExecute can use
        // them.
        loadNotifications();

        return v;
    }
}

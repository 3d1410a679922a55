/*
 * Shows the user's balance and sends a fixed transfer request of 10. onCreateView reads the
 * identity and ad ids from preferences and ANDROID_ID from the system, starts the ads, binds the
 * views, calls loadBalance and wires the request button. loadBalance posts userid, email and
 * deviceid to Welcome.balanceUrl, then fills the three balance views and balanceText. The click
 * handler checks the number and amount against balanceText and calls requestTransfer, which posts
 * to Welcome.requestUrl and reloads the balance on "Request sent". Validation depends on
 * balanceText, so a balance load must complete before a request can pass.
 */
package com.norvivel.creditrepair;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public class RedeemFragment extends Fragment {

    private TextView currentBalanceView;

    private EditText amountField;
    private EditText paytmNumberField;

    private Button requestButton;

    private String interstitialAdId;

    private String userId;
    private String userName;
    private String email;
    private String deviceId;
    private String mobileNumber;
    /**
     * Raw "amount" string from the server, replaced by "0" when the server sends null. It stays
     * null until the first balance load succeeds, and Double.parseDouble then throws, which the
     * click handler swallows.
     */
    private String balanceText;

    /**
     * Both are set by the click handler on every tap; balanceValue keeps its previous value, 0.0
     * at first, when parsing fails.
     */
    private double requestedAmount;
    private double balanceValue;



    private TextView debitView;
    private TextView totalView;

    private String creditTotal;
    private String debitAmount;



    private SharedPreferences prefs;
    private String bannerAdId;

    /**
     * Called once when the view is created and again after each successful transfer, to refresh
     * the figures shown.
     */
    private void loadBalance() {

        class LoadBalanceTask extends AsyncTask<Void, Void, String> {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressDialog.dismiss();

                try {
                    JSONObject json = new JSONObject(s);
                    JSONArray jsonArray = json.getJSONArray("result");
                    // Only the first element is read; an empty array throws JSONException, which
                    // is caught below and leaves every view unchanged.
                    JSONObject obj = jsonArray.getJSONObject(0);

                    balanceText = obj.getString("amount").trim();
                    debitAmount = obj.getString("de").trim();
                    creditTotal = obj.getString("cr").trim();


                    // getString turns a JSON null into the text "null". In that case the
                    // current-balance view is not updated, but balanceText becomes "0", so
                    // validation treats the balance as zero.
                    if (balanceText.equals("null")) {

                        balanceText = "0";

                    } else {
                        currentBalanceView.setText("Current" + "\n" + "\u20B9 " + balanceText);
                    }

                    // A null debit or total is shown as 0.00 rather than the word "null".
                    if (debitAmount.equals("null")) {
                        debitView.setText("Transfer  " + "\n" + "\u20B9" + "0.00");
                    } else {
                        debitView.setText("Transfer  " + "\n" + "\u20B9 " + debitAmount);
                    }

                    if (creditTotal.equals("null")) {
                        totalView.setText("Total  " + "\n" + "\u20B9" + "0.00");
                    } else {
                        totalView.setText("Total  " + "\n" + "\u20B9 " + creditTotal);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> para = new HashMap<>();
                para.put("userid", userId);
                para.put("email", email);
                para.put("deviceid", deviceId);

                HttpPoster httpPoster = new HttpPoster();
                return httpPoster.sendPostRequest(Welcome.balanceUrl, para);
            }
        }

        LoadBalanceTask loadBalanceTask = new LoadBalanceTask();
        loadBalanceTask.execute();
    }

    /**
     * Reads the number on the UI thread before the task starts, since doInBackground runs off the
     * main thread and must not touch views.
     */
    private void requestTransfer() {

        mobileNumber = paytmNumberField.getText().toString().trim();

        class RequestTransferTask extends AsyncTask<Void, Void, String> {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (getActivity() == null) {
                    return;
                }
                progressDialog.dismiss();

                try {
                    // Only these four server replies produce a message; any other text shows
                    // nothing. A null reply would throw in the switch, and the broad catch absorbs
                    // it.
                    switch(s) {

                        case "no verify":
                            Toast.makeText(getActivity(), "Sorry Something Problem", Toast.LENGTH_SHORT).show();
                            break;

                        case "already pending":
                            Toast.makeText(getActivity(), "Your First Request is also Pending", Toast.LENGTH_LONG).show();
                            break;

                        case "Request sent":
                            Toast.makeText(getActivity(), "Transfer Successful", Toast.LENGTH_SHORT).show();
                            // Refreshes the balance so the figures reflect the deducted amount.
                            loadBalance();
                            break;

                        case "Request not sent":
                            Toast.makeText(getActivity(), "Request not sent", Toast.LENGTH_SHORT).show();
                            break;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> para = new HashMap<>();
                // The amount sent is always "10", whatever the field holds; the click handler
                // calls this only when the parsed amount equals 10.
                para.put("amount", "10");
                para.put("email", email);
                para.put("mobile", mobileNumber);
                para.put("userid", userId);
                para.put("deviceid", deviceId);

                HttpPoster httpPoster = new HttpPoster();
                return httpPoster.sendPostRequest(Welcome.requestUrl, para);
            }
        }

        RequestTransferTask requestTransferTask = new RequestTransferTask();
        requestTransferTask.execute();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_redeem, container, false);

        // ANDROID_ID is sent as "deviceid" with both the balance and the transfer requests.
        deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        prefs = getActivity().getSharedPreferences("loginSession", Context.MODE_PRIVATE);


        userId = prefs.getString("ID", "");
        userName = prefs.getString("NAME", "");
        email = prefs.getString("EMAIL", "");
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

        RelativeLayout adContainer = v.findViewById(R.id.adViewtwo);

        //  Google ad
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adContainer.addView(mAdView);
        mAdView.loadAd(adRequest);

        amountField = v.findViewById(R.id.amount);
        paytmNumberField = v.findViewById(R.id.paytm_num);
        requestButton = v.findViewById(R.id.requestButton);

        currentBalanceView = v.findViewById(R.id.currant);
        debitView = v.findViewById(R.id.debit);
        totalView = v.findViewById(R.id.total);


        // Starts the balance fetch before the listener is attached; the result arrives later, so
        // an early tap may validate against an unset balance.
        loadBalance();

        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No request or validation happens while offline; only a toast is shown.
                if (NetworkChecker.getInstance(getActivity()).isOnline()){

                    // Reset first, so that input which cannot be parsed ends up as 0 and triggers
                    // the "required" error.
                    requestedAmount = 0;
                    try {
                        // If this parse throws, the balance parse below is skipped and
                        // balanceValue keeps its old value.
                        requestedAmount = Double.parseDouble(amountField.getText().toString().trim());
                        balanceValue = Double.parseDouble(balanceText);

                    } catch (Exception e) {

                    }


                    // Counts characters, so any text of 10 or more characters passes this check.
                    if (paytmNumberField.length() < 10){
                        paytmNumberField.setError("not valid number");
                    } else if (requestedAmount == 0){
                        amountField.setError("required");
                    } else if (requestedAmount < 10){
                        Toast.makeText(getActivity(), "mini amount 10 Rs.", Toast.LENGTH_SHORT).show();
                    } else if (requestedAmount > 10) {
                        Toast.makeText(getActivity(), "max amount 10 Rs.", Toast.LENGTH_SHORT).show();
                    }

                    else if (requestedAmount > balanceValue) {
                        Toast.makeText(getActivity(), "Insufficient balance", Toast.LENGTH_SHORT).show();
                    } else if (requestedAmount == 10) {
                        requestTransfer();
                    }
                } else {
                    Toast.makeText(getActivity(), "No internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return v;
    }
}

package com.norvivel.creditrepair.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivel.creditrepair.HttpPoster;
import com.norvivel.creditrepair.R;
import com.norvivel.creditrepair.Welcome;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskOne extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private TextView typeView, remainingImpView, remainingClickView;
    private TextView completeImpView, completeClickView, timerView;
    private Button startButton;
    private SharedPreferences prefs;

    private String bannerAdUnitId, interstitialAdUnitId;
    private CountDownTimer countDownTimer;
    private String deviceId, one, two, three;
    private String mobile, email, userId, taskType;
    private int impCount, clickCount, savedAppCount, installedAppCount;

    private int countdown;
    private String taskNumber = String.valueOf(1);
    private int impTarget = 18;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_layout);

        taskType = "";

        typeView = findViewById(R.id.type);
        remainingImpView = findViewById(R.id.remainingImp);
        completeImpView = findViewById(R.id.completeImp);
        remainingClickView = findViewById(R.id.remainingClick);
        completeClickView = findViewById(R.id.completeClick);
        startButton = findViewById(R.id.startBtn);
        timerView = findViewById(R.id.txt1);

        typeView.setText("Download");
        startButton.setEnabled(false);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Task " + taskNumber);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        prefs = getSharedPreferences("loginSession", MODE_PRIVATE);
        userId = prefs.getString("ID", "");
        mobile = prefs.getString("MOBILE", "");
        email = prefs.getString("EMAIL", "");
        bannerAdUnitId = prefs.getString("BANNER", "");
        interstitialAdUnitId = prefs.getString("INTER", "");
        one = prefs.getString("one", "");
        two = prefs.getString("two", "");
        three = prefs.getString("three", "");


        RelativeLayout adContainer = findViewById(R.id.adViewtwo);
        AdView bannerAdView = new AdView(this);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(bannerAdUnitId);
        adContainer.addView(bannerAdView);
        AdRequest bannerRequest = new AdRequest.Builder()
                .build();
        bannerAdView.loadAd(bannerRequest);


        interstitialAd = createInterstitialAd();
        loadAd();

        loadStats();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(false);
                countdown = 24;
                countDownTimer = new CountDownTimer(5000, 200) {
                    @Override
                    public void onTick(long l) {
                        timerView.setText("" + countdown);
                        countdown--;
                    }

                    @Override
                    public void onFinish() {
                        startButton.setEnabled(!interstitialAd.isLoaded());
                        showInterstitial();
                    }
                }.start();
            }
        });


    }

    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                if (impCount >= impTarget && taskType.equals("install")) {

                    List appList = getPackageManager().getInstalledApplications(0);
                    installedAppCount = appList.size();
                    savedAppCount = prefs.getInt("app", 0);

                    if (installedAppCount > savedAppCount) {
                        postClick();
                    } else {
                        startActivity(new Intent(TaskOne.this, TaskOne.class));
                        finish();
                    }

                } else if (taskType.equals("click") && impCount >= impTarget) {
                    postClick();
                } else if (impCount >= impTarget && clickCount < 1) {
                    showInterstitial();
                    startActivity(new Intent(TaskOne.this, TaskOne.class));
                    finish();
                } else {
                    postImpression();
                }
            }

            @Override
            public void onAdLeftApplication() {
                taskType = "install";
                List appList = getPackageManager().getInstalledApplications(0);
                installedAppCount = appList.size();

                prefs = getSharedPreferences("apk", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("app", installedAppCount);
                editor.apply();

            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("android_studio:ad_template")
                .build();
        interstitialAd.loadAd(adRequest);
    }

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
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    private void postImpression() {
        class ImpressionPost extends AsyncTask<Void, Void, String> {
            private ProgressDialog loading;

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> params2 = new HashMap<>();
                params2.put("mobile", mobile);
                params2.put("userid", userId);
                params2.put("email", email);
                params2.put("task", taskNumber);
                params2.put("type", "impression");
                params2.put("one", one);
                params2.put("two", two);
                params2.put("three", three);
                params2.put("deviceid", deviceId);

                return new HttpPoster().sendPostRequest(Welcome.taskImpClick, params2);

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(TaskOne.this, "", "Wait...", false, false);
            }

            @Override
            protected void onPostExecute(String msg) {
                super.onPostExecute(msg);
                loading.dismiss();
                try {
                    switch (msg) {
                        case "Task Add Successfully": {
                            Toast.makeText(TaskOne.this, "Impression SuccessFul", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(TaskOne.this, TaskOne.class));
                            finish();
                            startButton.setEnabled(true);
                            break;
                        }
                        case "no verify": {
                            Toast.makeText(TaskOne.this, "Something wrong", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(TaskOne.this, TaskOne.class));
                            finish();
                            startButton.setEnabled(true);
                            break;
                        }
                        default: {
                            Toast.makeText(TaskOne.this, "Sorry try again", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(TaskOne.this, TaskOne.class));
                            finish();
                            startButton.setEnabled(true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        new ImpressionPost().execute();
    }


    private void postClick() {
        class ClickPost extends AsyncTask<Void, Void, String> {
            private ProgressDialog loading;

            @Override
            protected String doInBackground(Void... params) {

                String currentDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                HashMap<String, String> params2 = new HashMap<>();
                params2.put("mobile", mobile);
                params2.put("userid", userId);
                params2.put("email", email);
                params2.put("task", taskNumber);
                params2.put("type", "click");
                params2.put("one", one);
                params2.put("two", two);
                params2.put("three", three);
                params2.put("deviceid", currentDeviceId);

                return new HttpPoster().sendPostRequest(Welcome.taskImpClick, params2);

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(TaskOne.this, "Please...", "Wait...", false, false);
            }

            @Override
            protected void onPostExecute(String msg) {
                super.onPostExecute(msg);
                loading.dismiss();
                try {
                    switch (msg) {
                        case "Task Add Successfully": {
                            Toast.makeText(TaskOne.this, "Install SuccessFul", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(TaskOne.this, TaskOne.class));
                            finish();
                            break;
                        }
                        case "no verify": {
                            Toast.makeText(TaskOne.this, "Something wrong", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(TaskOne.this, TaskOne.class));
                            finish();
                            startButton.setEnabled(false);
                            break;
                        }
                        default: {
                            Toast.makeText(TaskOne.this, "Sorry try again", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(TaskOne.this, TaskOne.class));
                            finish();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        new ClickPost().execute();
    }


    private void loadStats() {
        class LoadStats extends AsyncTask<Void, Void, String> {

            private ProgressDialog loading;

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> params2 = new HashMap<>();
                params2.put("mobile", mobile);
                params2.put("userid", userId);
                params2.put("email", email);
                params2.put("task", taskNumber);

                return new HttpPoster().sendPostRequest(Welcome.taskDetailsUrl, params2);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(TaskOne.this, "", "Please wait...", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                try {

                    JSONArray jsonArray = new JSONObject(s).getJSONArray("result");
                    JSONObject obj = jsonArray.getJSONObject(0);

                    startButton.setEnabled(true);

                    clickCount = Integer.parseInt(obj.getString("click"));
                    impCount = Integer.parseInt(obj.getString("imp"));

                    completeImpView.setText(impCount + "");
                    completeClickView.setText(clickCount + "");
                    remainingImpView.setText((impTarget - impCount) + "");
                    remainingClickView.setText((1 - clickCount) + "");

                    if (impCount >= impTarget && clickCount > 0) {
                        startButton.setEnabled(false);
                        startButton.setText("Task Finish");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TaskOne.this, "Sorry try again", Toast.LENGTH_SHORT).show();
                }

            }
        }
        new LoadStats().execute();
    }
}

/*
 * Startup screen that, when online, loads the app configuration and checks whether this device is
 * registered, then moves on to MainActivity or Register. loadAppConfig saves the config into the
 * "loginSession" preferences and into the public static fields that other screens read, such as
 * balanceUrl, requestUrl, teamUrl and notiUrl. verifyDevice posts ANDROID_ID and compares the
 * "deviceid" the server returns with it. Both tasks are started from onCreate, one right after the
 * other. When offline, only a toast is shown and the screen stays.
 */
package com.norvivel.creditrepair;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Welcome extends AppCompatActivity {

    private ProgressBar progressBar;

    private String bannerAdId;
    private String interstitialAdId;

    /**
     * Shared through the class itself; each is null until loadAppConfig's onPostExecute parses a
     * reply successfully.
     */
    public static String teleContact;
    public static String shareText;
    public static String registerUrl;
    public static String loginUrl;
    public static String taskDetailsUrl;
    public static String taskImpClick;
    public static String balanceUrl;
    public static String requestUrl;
    public static String teamUrl;
    public static String redeemStatus;
    public static String welcomeMessage;
    public static String notiUrl;

    private void verifyDevice() {

        // Declared final so the local task class can capture it for both the request and the
        // comparison.
        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        class LoadUserTask extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {

                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject json = new JSONObject(s);
                    JSONArray jsonArray = json.getJSONArray("result");
                    // Only the first element is read; an empty array throws JSONException and ends
                    // in the toast below.
                    JSONObject obj = jsonArray.getJSONObject(0);

                    String vDeviceId = obj.getString("deviceid");
                    String vUserId = obj.getString("userid");
                    String vEmailId = obj.getString("email");
                    String vUsername = obj.getString("name");


                    // A matching device id saves the user's identity and opens MainActivity; any
                    // other id opens Register. Both branches call finish, so Back does not return
                    // to this screen.
                    if (deviceId.equals(vDeviceId)) {

                        SharedPreferences prefs = getSharedPreferences("loginSession", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        editor.putString("ID", vUserId);
                        editor.putString("NAME", vUsername);
                        editor.putString("EMAIL", vEmailId);

                        // apply updates the in-memory preferences at once, so the next activity
                        // reads the new ID, NAME and EMAIL even before the disk write ends.
                        editor.apply();

                        startActivity(new Intent(Welcome.this, MainActivity.class));
                        finish();


                    } else {
                        startActivity(new Intent(Welcome.this, Register.class));
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the screen stays open with the progress bar hidden;
                    // nothing retries automatically.
                    Toast.makeText(Welcome.this, "Sorry try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("deviceid", deviceId);

                HttpPoster httpPoster = new HttpPoster();
                return httpPoster.sendPostRequest("http://apps.example/12MyApps/creditrepair/welcome.php", hashMap);
            }
        }

        LoadUserTask loadUserTask = new LoadUserTask();
        loadUserTask.execute();

    }

    private void loadAppConfig() {

        class LoadConfigTask extends AsyncTask<Void, Void, String>{

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    JSONObject json = new JSONObject(s);
                    JSONArray jsonArray = json.getJSONArray("result");
                    JSONObject obj = jsonArray.getJSONObject(0);

                    // Every key is read with getString and trimmed; one missing key throws, and
                    // then nothing from this reply is saved.
                    String vBanner = obj.getString("banner").trim();
                    String vInter = obj.getString("inter").trim();
                    String vTele = obj.getString("tele").trim();
                    String vShare = obj.getString("share").trim();
                    String vTaskDetails = obj.getString("taskDetails").trim();
                    String vTaskImpClick = obj.getString("taskImpClick").trim();
                    String vBalanceUrl = obj.getString("balanceGet").trim();
                    String vRequestUrl = obj.getString("request").trim();
                    String vTeamUrl = obj.getString("myTeam").trim();
                    String vRedeemStatus = obj.getString("redeemStatus").trim();
                    String vWelcome = obj.getString("welcome").trim();
                    String vNotiUrl = obj.getString("noti").trim();


                    SharedPreferences prefs = getSharedPreferences("loginSession", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    // "BANNER" and "INTER" are the keys the fragments read for their ad unit ids.
                    editor.putString("BANNER", vBanner);
                    editor.putString("INTER", vInter);
                    editor.putString("tele", vTele);
                    editor.putString("share", vShare);
                    editor.putString("taskDetails", vTaskDetails);
                    editor.putString("taskImpClick", vTaskImpClick);
                    editor.putString("balanceGet", vBalanceUrl);
                    editor.putString("request", vRequestUrl);
                    editor.putString("myTeam", vTeamUrl);
                    editor.putString("redeem_status", vRedeemStatus);
                    editor.putString("welcome", vWelcome);
                    editor.putString("noti", vNotiUrl);

                    editor.apply();


                    // Reads back the values just written; apply has already updated the in-memory
                    // copy, so each static equals the trimmed value from this reply.
                    SharedPreferences shared = getSharedPreferences("loginSession", MODE_PRIVATE);
                    bannerAdId = shared.getString("BANNER", "");
                    interstitialAdId = shared.getString("INTER", "");
                    teleContact = shared.getString("tele", "");
                    shareText = shared.getString("share", "");
                    // Register and login addresses are fixed here rather than taken from the
                    // config reply.
                    registerUrl = "http://apps.example/12MyApps/creditrepair/register.php";
                    loginUrl = "http://apps.example/12MyApps/creditrepair/login.php";
                    taskDetailsUrl = shared.getString("taskDetails", "");
                    taskImpClick = shared.getString("taskImpClick", "");
                    balanceUrl = shared.getString("balanceGet", "");
                    welcomeMessage = shared.getString("welcome", "");
                    requestUrl = shared.getString("request", "");
                    teamUrl = shared.getString("myTeam", "");
                    redeemStatus = shared.getString("redeem_status", "");
                    notiUrl = shared.getString("noti", "");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... params) {

                // Sent with an empty form; the same config is requested for every device.
                HashMap<String, String> para = new HashMap<>();

                HttpPoster httpPoster = new HttpPoster();
                return httpPoster.sendPostRequest("http://apps.example/12MyApps/creditrepair/code.php", para);
            }
        }

        LoadConfigTask loadConfigTask = new LoadConfigTask();
        loadConfigTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getSupportActionBar().hide();

        progressBar = findViewById(R.id.progressBar);

        // Both requests are started only when NetworkChecker reports a connection at creation
        // time.
        if (NetworkChecker.getInstance(Welcome.this).isOnline()){
            loadAppConfig();
            verifyDevice();
        } else {
            Toast.makeText(Welcome.this, "No internet Connection", Toast.LENGTH_SHORT).show();
        }


    }
}

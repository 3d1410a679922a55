package com.norvivel.creditrepair;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends AppCompatActivity {

    private EditText nameField;
    private EditText emailField;
    private EditText mobileField;
    private EditText referField;

    private void registerUser() {

        final String name = nameField.getText().toString().trim();
        final String email = emailField.getText().toString().trim();
        final String mobile = mobileField.getText().toString().trim();
        final String refer = referField.getText().toString().trim();
        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        class RegisterTask extends AsyncTask<Void, Void, String> {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(Register.this, "", "Please wait...", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressDialog.dismiss();

                try {
                    JSONObject obj = new JSONObject(s).getJSONArray("result").getJSONObject(0);

                    SharedPreferences.Editor editor = getSharedPreferences("loginSession", MODE_PRIVATE).edit();
                    editor.putString("ID", obj.getString("userid"));
                    editor.putString("NAME", name);
                    editor.putString("EMAIL", email);
                    editor.putString("MOBILE", mobile);
                    editor.putString("one", obj.getString("one"));
                    editor.putString("two", obj.getString("two"));
                    editor.putString("three", obj.getString("three"));
                    editor.apply();

                    startActivity(new Intent(Register.this, MainActivity.class));
                    finish();

                } catch (JSONException e) {
                    Toast.makeText(Register.this, s, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> para = new HashMap<>();
                para.put("name", name);
                para.put("email", email);
                para.put("mobile", mobile);
                para.put("refer", refer);
                para.put("deviceid", deviceId);

                HttpPoster httpPoster = new HttpPoster();
                return httpPoster.sendPostRequest(Welcome.registerUrl, para);
            }
        }

        new RegisterTask().execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        nameField = findViewById(R.id.name);
        emailField = findViewById(R.id.email);
        mobileField = findViewById(R.id.mobile);
        referField = findViewById(R.id.refer);

        findViewById(R.id.registerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameField.length() == 0) {
                    nameField.setError("required");
                } else if (emailField.length() == 0) {
                    emailField.setError("required");
                } else if (mobileField.length() < 10) {
                    mobileField.setError("not valid number");
                } else if (NetworkChecker.getInstance(Register.this).isOnline()) {
                    registerUser();
                } else {
                    Toast.makeText(Register.this, "No internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

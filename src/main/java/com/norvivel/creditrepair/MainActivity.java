package com.norvivel.creditrepair;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norvivel.creditrepair.task.TaskFour;
import com.norvivel.creditrepair.task.TaskOne;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    public void showHome(View v) {
        showFragment(new HomeFragment());
    }

    public void showTeam(View v) {
        showFragment(new TeamFragment());
    }

    public void showRedeem(View v) {
        showFragment(new RedeemFragment());
    }

    public void showAlert(View v) {
        showFragment(new AlertFragment());
    }

    public void openTaskOne(View v) {
        startActivity(new Intent(MainActivity.this, TaskOne.class));
    }

    public void openTaskFour(View v) {
        startActivity(new Intent(MainActivity.this, TaskFour.class));
    }

    private void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}

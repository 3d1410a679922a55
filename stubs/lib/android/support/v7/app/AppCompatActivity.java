// Stand-in for the Android support library's AppCompatActivity (not served as a jar): the framework
// Activity does the work, and getSupportActionBar() gives the framework's action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}

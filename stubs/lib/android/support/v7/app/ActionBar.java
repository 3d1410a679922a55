// Stand-in for the Android support library's ActionBar, under the short member names the app calls;
// each hands on to the framework's action bar.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    /** Shows home as up. */
    public void b(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows home. */
    public void a(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    /** Hides the bar. */
    public void b() {
        actionBar.hide();
    }
}

// Stand-in for the Android support library's Fragment, under the short names the app calls:
// the framework Fragment does the work; onCreateView hands on to a(...), k() is getActivity().
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class i extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public Activity k() {
        return getActivity();
    }

    public void r() {
    }

    public void s() {
    }

    public void t() {
    }
}

// Stand-in for the Android support library's AppCompatActivity (not served by the registries
// here): only the members the app calls, each handed to the framework Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The support fragment manager, over the framework one. */
    public FragmentManager getSupportFragmentManager() {
        // New wrapper per call; the library keeps one manager.
        return new FragmentManager(getFragmentManager());
    }
}

// Stand-in for the Android support library's FragmentManager: the framework one under the
// names the app calls.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** Finds a fragment by id. */
    public android.app.Fragment a(int id) {
        return manager.findFragmentById(id);
    }
}

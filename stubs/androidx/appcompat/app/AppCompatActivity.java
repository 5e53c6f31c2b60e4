// Stand-in for AndroidX AppCompat's AppCompatActivity (the AAR is not served): the cast library's
// card host subclasses it and uses the framework Activity's members, the fragment host, and the
// action bar, which here wraps the framework's own.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        android.app.ActionBar frameworkActionBar = getActionBar();
        return frameworkActionBar == null ? null : new ActionBar(frameworkActionBar);
    }
}

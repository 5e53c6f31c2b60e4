// Stand-in for AndroidX AppCompat's AppCompatActivity (the AAR is not served): the cast library's
// card host subclasses it and uses only the framework Activity's members and the fragment host.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}

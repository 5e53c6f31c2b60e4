package example.host;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The example host app: does the host's part for the two libraries of the program, the
 * discovery and connection platform and the cast library, and no more.
 */
public class HostActivity extends Activity {
    static final String TAG = "ExampleHost";

    LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.example_host_name);
        title.setTextSize(22);
        root.addView(title);
        setContentView(root);
        Log.i(TAG, "started");
    }
}

package example.host;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.CastingState;

/**
 * The example host app: does the host's part for the two libraries of the program, the
 * discovery and connection platform and the cast library, and no more.
 */
public class HostActivity extends Activity {
    static final String TAG = "ExampleHost";

    LinearLayout root;
    Button castIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.example_host_name);
        title.setTextSize(22);
        root.addView(title);
        // The cast library: its cast icon, shown by the library's state; a tap opens its cards
        BelsarioContext cast = BelsarioContext.initialize(this);
        castIcon = new Button(this);
        castIcon.setText("Cast");
        castIcon.setCompoundDrawablesWithIntrinsicBounds(tv.belsario.R.drawable.vzb_ic_media_route_on_mono_dark, 0, 0, 0);
        castIcon.setOnClickListener(v -> cast.getCastIconProxy().performClick(this));
        cast.getCastIconProxy().addStateChangeListener(state -> castIcon.setEnabled(state != CastingState.DEACTIVATED));
        castIcon.setEnabled(cast.getCastIconProxy().getCastState() != CastingState.DEACTIVATED);
        root.addView(castIcon);
        setContentView(root);
        Log.i(TAG, "started");
    }
}

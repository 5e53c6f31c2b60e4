package tv.belsario.repackaged;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * A card on the card host.
 */
public class BaseCardFragment extends Fragment {

    /** Whether the card may turn to landscape on a tablet. */
    public boolean supportsLandscape() {
        return false;
    }

    public void showMessage(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}

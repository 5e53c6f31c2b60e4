// Stand-in for AndroidX core's OnApplyWindowInsetsListener (the AAR is not served).
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}

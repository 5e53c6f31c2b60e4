// Stand-in for AndroidX AppCompat's ContextThemeWrapper (the AAR is not served): a context with
// the given theme, on the framework's own ContextThemeWrapper.
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}

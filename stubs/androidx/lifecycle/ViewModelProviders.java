// Stand-in for AndroidX lifecycle-extensions' ViewModelProviders (withdrawn upstream, not served):
// the provider of an activity's own view models, which it clears when it is destroyed for good.
package androidx.lifecycle;

import androidx.fragment.app.FragmentActivity;

public final class ViewModelProviders {
    private ViewModelProviders() {
    }

    public static ViewModelProvider of(FragmentActivity activity) {
        return new ViewModelProvider(activity.getViewModelStore());
    }
}

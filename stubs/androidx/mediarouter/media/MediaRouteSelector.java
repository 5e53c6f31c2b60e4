// Stand-in for AndroidX's MediaRouteSelector (the mediarouter AAR is not served): the control
// categories of the routes a MediaRouter callback asks for.
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouteSelector {
    private final List<String> categories;

    MediaRouteSelector(List<String> categories) {
        this.categories = categories;
    }

    /** Whether it asks for Google Cast routes (a category made by CastMediaControlIntent). */
    boolean asksForCast() {
        for (String category : categories) {
            if (category.startsWith("com.google.android.gms.cast.CATEGORY_CAST")) {
                return true;
            }
        }
        return false;
    }

    public static final class Builder {
        private final List<String> categories = new ArrayList<>();

        public Builder addControlCategory(String category) {
            categories.add(category);
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(new ArrayList<>(categories));
        }
    }
}

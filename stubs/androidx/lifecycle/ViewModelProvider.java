// Stand-in for AndroidX lifecycle's ViewModelProvider (the viewmodel AAR is not served): gives the
// store's view model of a class, made with its no-argument constructor the first time.
package androidx.lifecycle;

public class ViewModelProvider {
    private final ViewModelStore store;

    public ViewModelProvider(ViewModelStore store) {
        this.store = store;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getName();
        ViewModel model = store.get(key);
        if (modelClass.isInstance(model)) {
            return modelClass.cast(model);
        }
        try {
            T created = modelClass.getDeclaredConstructor().newInstance();
            store.put(key, created);
            return created;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}

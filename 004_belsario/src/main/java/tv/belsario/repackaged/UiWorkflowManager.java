package tv.belsario.repackaged;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.reflect.InvocationTargetException;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.utils.Logger;

/**
 * UI Workflow Manager
 */
public class UiWorkflowManager {

    private static final String TAG = "UIWorkflowManager";

    private LayoutsConfig layoutsConfig;

    // may be null
    private EntryPointManager entryPointManager;

    private ClassOverrideResolver classResolver;

    @SuppressWarnings("unused")
    private UiWorkflowManager() {
    }

    public UiWorkflowManager(LayoutsConfig layoutsConfig) {
        this.layoutsConfig = layoutsConfig;
    }


    /**
     * @return The class overridden by any values present in {@link LayoutsConfig}, or otherwise
     * the default class provided
     */
    public Class resolveClass(Class defaultClass) {
        // The resolver is built on first use and reused for every later resolution.
        if (classResolver == null) {
            classResolver = new ClassOverrideResolver(layoutsConfig);
        }
        return classResolver.resolve(defaultClass);
    }

    /**
     * Create an {@link EntryPointManager} from a default class or an override provided
     * in {@link LayoutsConfig}.
     *
     * @return A new {@link EntryPointManager} instance
     */
    public EntryPointManager createEntryPointManager() {
        // Reflection needs a public no-arg constructor on the resolved class. If one of these four
        // reflection exceptions occurs, the result falls back to DefaultEntryPointManager, so this
        // never returns null.
        EntryPointManager entryPointManager = null;
        Class entryPointManagerClass = resolveClass(EntryPointManager.class);
        try {
            entryPointManager = (EntryPointManager) entryPointManagerClass.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        Logger.v(TAG, "Setting LastEntryPointManager");
        // The returned instance also becomes the one getEntryPointManager and getCurrentSession
        // use.
        if (entryPointManager != null) {
            this.entryPointManager = entryPointManager;
        } else {
            Logger.e(TAG, "Error constructing EntryPointManager");
            entryPointManager = new DefaultEntryPointManager();
            this.entryPointManager = entryPointManager;
        }
        return entryPointManager;
    }

    /**
     * Retrieve the currently established {@link EntryPointManager}
     *
     * @return The currently established {@link EntryPointManager}, or null
     */
    @Nullable
    public EntryPointManager getEntryPointManager() {
        return entryPointManager;
    }

    /**
     * Set the instance of {@link EntryPointManager} for testing purposes
     *
     * @param entryPointManager The {@link EntryPointManager} to set
     */
    @VisibleForTesting
    public void setEntryPointManager(@Nullable EntryPointManager entryPointManager) {
        this.entryPointManager = entryPointManager;
    }

    /**
     * Retrieve the {@link EntryPointSession} of the {@link EntryPointManager} at the root of a {@link CardHost}
     *
     * @param cardHost The host whose root is an {@link EntryPointManager}
     */
    @NonNull
    public EntryPointSession getEntryPoint(@NonNull CardHost cardHost) {
        // Throws ClassCastException if the host's root is not an EntryPointManager.
        EntryPointManager mgr = (EntryPointManager) cardHost.getRoot();
        return mgr.getEntryPointSession();
    }

    @Nullable
    public EntryPointSession getCurrentSession() {
        return entryPointManager != null ? entryPointManager.getEntryPointSession() : null;
    }

    /**
     * @return The type of the entry point for the current session
     */
    @NonNull
    public EntryPointManager.EntryPointType getCurrentEntryPointType() {
        // Stays UNKNOWN when there is no manager or it has no session.
        EntryPointManager.EntryPointType entryPointType = EntryPointManager.EntryPointType.UNKNOWN;
        EntryPointSession session = getCurrentSession();
        if (session != null) {
            entryPointType = session.getEntryPointType();
        }
        return entryPointType;
    }

}

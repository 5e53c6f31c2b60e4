package tv.belsario.repackaged;

/**
 * Which app-install steps a TV supports and needs.
 */
public interface CapabilityQueries {

    boolean isAppInstallCheckSupported();

    boolean isAppStoreLaunchSupported();

    boolean isAppInstallSupported();

    /**
     * Whether the install must be confirmed on the TV before it starts.
     */
    boolean requiresConfirmation();
}

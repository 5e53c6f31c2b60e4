package tv.belsario.repackaged;

/**
 * Which app-install steps a TV supports.
 */
public interface CapabilityQueries {

    boolean isAppInstallCheckSupported();

    boolean isAppStoreLaunchSupported();

    boolean isAppInstallSupported();
}

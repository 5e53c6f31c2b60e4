/*
 * Plain flags a controller sets for its pairing, install, track and volume features, with its
 * pairing type and protocol class.
 */
package tv.belsario.repackaged;

/**
 * What a TV's controller can do.
 */
public class DeviceCapabilities {

    public boolean pairingSupported;
    public int pairingType;
    public boolean appInstallCheckSupported;
    public boolean appStoreLaunchSupported;
    public boolean appInstallSupported;
    public boolean videoTracksSupported;
    public boolean volumeControlSupported;
    public Class<?> protocolClass;
}

package tv.belsario.repackaged;

/**
 * Marks, as DeviceCapabilities.protocolClass, a TV that speaks the library's own protocol.
 */
public interface SpecificProtocol {
}

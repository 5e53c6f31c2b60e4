package tv.belsario.repackaged;

/**
 * The protocol a discovery runs.
 */
public enum DiscoveryProtocol {
    MDNS,
    SSDP,
    GOOGLECAST
}

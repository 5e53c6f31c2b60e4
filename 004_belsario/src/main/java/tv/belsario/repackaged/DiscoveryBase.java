package tv.belsario.repackaged;

/**
 * One way of finding TVs (a protocol): set up once the configuration is read, then scans that are
 * started and stopped; what it finds goes to the DeviceRegistry.
 */
public abstract class DiscoveryBase {

    protected final DiscoveryProtocol protocol;

    protected DiscoveryBase(DiscoveryProtocol protocol) {
        this.protocol = protocol;
    }

    public DiscoveryProtocol getProtocol() {
        return protocol;
    }

    public abstract void initScanPostConfig();

    public abstract void startScan();

    /** The scan has found nothing new for a while. */
    public abstract void onScanIdle();

    public abstract void stopScan();
}

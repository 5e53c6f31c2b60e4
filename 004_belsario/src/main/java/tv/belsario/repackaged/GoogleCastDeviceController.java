package tv.belsario.repackaged;

/**
 * A Google Cast receiver found by its media route (GoogleCastDevice): the receiver app is launched
 * over DIAL on the Cast device; playback goes to the Cast session's media player and, with events,
 * to the app over its custom channel, which brings the status back (CustomCastChannelClient). The
 * Cast device has no store to install from.
 */
public class GoogleCastDeviceController extends DialDeviceController {

    public GoogleCastDeviceController(DeviceInstance device, GoogleCastDevice cast, String appName) {
        super(device, dialService(cast), appName);
        capabilities.appStoreLaunchSupported = false;
        capabilities.appInstallSupported = false;
        commandChannel = new CustomCastChannelClient();
        commandChannel.addReceiver(this);
    }

    private static DeviceConfig dialService(GoogleCastDevice cast) {
        DeviceConfig service = new DeviceConfig();
        service.ipAddress = cast.castDevice.getInetAddress().getHostAddress();
        service.appUrl = "http://" + service.ipAddress + ":" + cast.servicePort + "/apps/";
        return service;
    }
}

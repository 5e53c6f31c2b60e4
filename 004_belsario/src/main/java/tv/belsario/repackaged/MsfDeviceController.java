package tv.belsario.repackaged;

import java.net.URI;
import java.util.HashMap;

import tv.belsario.utils.ICommandCallback;

/**
 * A Samsung (Tizen) TV found by SSDP: checks, opens in the store and starts the TV app through the
 * MSF server beside DIAL (http://{DIAL host}/api/v2/, MsfAppManager); an app given by URL is a web
 * app, started on the same control channel. Polling the install, the sync channel and volume are a
 * DIAL TV's.
 */
public class MsfDeviceController extends DialDeviceController {

    private final MsfAppManager apps;

    public MsfDeviceController(DeviceInstance device, DeviceConfig service, String appName) {
        super(device, service, appName);
        apps = new MsfAppManager(appName, new MsfServerInfo("http://" + URI.create(service.appUrl).getRawAuthority() + "/api/v2/"));
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        apps.isAppInstalled(callback);
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        apps.launchAppStore(callback);
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        if (isWebApp()) {
            apps.launchWebApp(null, callback);
        } else {
            apps.startApp(callback);
        }
    }

    @Override
    public void launchApp(HashMap<String, String> launchParams, boolean relaunch, AppLauncher.LaunchCallback callback) {
        if (isWebApp()) {
            apps.launchWebApp(launchParams, reportTo(callback));
        } else {
            apps.launchApp(launchParams, reportTo(callback));
        }
    }
}

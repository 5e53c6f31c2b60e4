package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * Controls a Roku over ECP: the app installed (query/apps), launching it (launch/{app}) and the
 * keypad's keys (keypress/{key}); its store is not opened from the phone. The sync channel and
 * volume are a DIAL TV's.
 */
public class EcpDeviceController extends DialDeviceController {

    private final String appId;

    public EcpDeviceController(DeviceInstance device, DeviceConfig service, String appId) {
        super(device, service, appId);
        this.appId = appId;
        // These are set after the super constructor runs, so they override whatever the DIAL
        // controller set.
        capabilities.appStoreLaunchSupported = false;
        capabilities.appInstallSupported = false;
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        new AppInstalledCommand(service, appId).execute(callback);
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        post("launch/" + appId, callback);
    }

    @Override
    public void launchApp(HashMap<String, String> launchParams, boolean relaunch, final AppLauncher.LaunchCallback callback) {
        // For example, appId "12" with params {a=1, b=2} gives "launch/12?a=1&b=2". Keys and
        // values are appended as given, in the HashMap's iteration order.
        StringBuilder path = new StringBuilder("launch/" + appId);
        if (launchParams != null) {
            for (Map.Entry<String, String> param : launchParams.entrySet()) {
                // The first parameter gets '?' because none has been written yet; every later one
                // finds that '?' and gets '&'.
                path.append(path.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=').append(param.getValue());
            }
        }
        post(path.toString(), reportTo(callback));
    }

    /** Digits as Lit_0…Lit_9, then Backspace and Select. */
    @Override
    public void sendKey(DeviceCommand deviceCommand, ICommandCallback<Boolean> callback) {
        // The enum's ordinal is used as the digit, so the constants up to KEY_CODE_9 must keep
        // ordinals 0 to 9; for example, ordinal 7 sends keypress/Lit_7. Any other command besides
        // backspace is sent as Select.
        String key = (deviceCommand.ordinal() <= DeviceCommand.KEY_CODE_9.ordinal()) ? "Lit_" + deviceCommand.ordinal()
                : (deviceCommand == DeviceCommand.KEY_CODE_BACKSPACE) ? "Backspace" : "Select";
        post("keypress/" + key, callback);
    }

    private void post(String path, final ICommandCallback<Boolean> callback) {
        // Sends an empty body with no extra headers to the ECP base URL plus the path, and maps
        // any answer to a Boolean result.
        AsyncHttp.getInstance().postXML(service.ecpBaseUrl + path, null, "", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A null callback is allowed: the request is still sent and its outcome is
                // dropped.
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (callback != null) {
                    // The message carries the throwable's text when there is one, otherwise the
                    // HTTP status code.
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "ECP " + path + " failed: "
                            + (error != null ? error.getLocalizedMessage() : statusCode)));
                }
            }
        });
    }
}

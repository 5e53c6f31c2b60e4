/*
 * Drives a TV over its UDAP HTTP interface to pair, open an app-store entry and send
 * remote-control keys. Every request is an XML envelope from buildUdapEnvelope, posted with a
 * UDAP/2.0 User-Agent to port 8080 of device.ipAddress. Callers start with connect, which either
 * shows a pairing key on the TV or confirms a stored one. Each key press is a chain of callback
 * objects: first the cursor is hidden, then the key is posted. sendKeyAndAck repeats the OK key
 * after a one-second delay on the UI thread.
 */
package tv.belsario.repackaged;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class UdapCommandSender {
    public static final String TAG = "wd";
    /**
     * Used only as the URL-encoded item_id of the app-store launch; every request URL takes
     * device.ipAddress instead.
     */
    private String host;
    /**
     * Supplies the IP address for every URL and the deviceId under which pairing keys are saved
     * and looked up.
     */
    private DeviceConfig device;

    private static final String PORT = "8080";
    private static final String PAIRING_PATH = "/udap/api/pairing";
    private static final String DATA_PATH= "/udap/api/data";
    private static final String EVENT_PATH= "/udap/api/event";
    private static final String COMMAND_PATH= "/udap/api/command";
    private static final String COMMAND_TYPE = "command";
    private static final String PAIRING_TYPE = "pairing";
    private static final String EVENT_TYPE = "event";

    /**
     * Only LaunchAppStoreCommand uses this path. Unlike the UDAP paths, it ends with a slash.
     */
    private static final String ROAP_COMMAND_PATH= "/roap/api/command/";
    private static final String APP_LIST_GET = "applist_get";

    public UdapCommandSender(String host, DeviceConfig device) {
        this.host = host;
        this.device = device;
    }

    // Sends the key code once the mouse cursor has been hidden
    private class VirtualKeyCommand implements ICommandCallback<Boolean> {
        final UdapCommandSender owner;
        final int keyCode;
        /**
         * The caller's callback receives either the result of the key post or the error from the
         * cursor step.
         */
        final ICommandCallback callback;

        VirtualKeyCommand(UdapCommandSender owner, int id_, ICommandCallback callback_) {
            this.owner = owner;
            keyCode = id_;
            callback = callback_;
        }

        /**
         * Runs once the cursor has been hidden. The visibility value is ignored, the key post
         * starts, and VirtualKeyResponseHandler reports its outcome.
         */
        @Override
        public void onSuccess(Boolean visible) {
            sendVirtualKeyCode(keyCode);
        }

        /**
         * A cursor failure ends the chain: the key is never sent, and the error goes straight to
         * the caller.
         */
        @Override
        public void onFailure(BelsarioError mrpError) {
            callback.onFailure(mrpError);
        }

        private void sendVirtualKeyCode(int id_) {
            String videoURL= owner.buildRequestUrl(COMMAND_PATH);
            HashMap headers= new HashMap();
            headers.put("User-Agent", "UDAP/2.0");

            String message= owner.buildKeyInputMessage(id_);

            AsyncHttp.getInstance().postXML(videoURL, headers, message, new VirtualKeyResponseHandler(this));
        }
    }

    /**
     * Turns the HTTP outcome of the key post into a Boolean result on the original callback. The
     * status code, headers and body are not inspected.
     */
    private class VirtualKeyResponseHandler extends AsyncHttpResponseHandler {
        final VirtualKeyCommand command;

        VirtualKeyResponseHandler(VirtualKeyCommand command_) {
            command = command_;
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            Logger.v(TAG, "sendVirtualKeyCode Success");
            command.callback.onSuccess(Boolean.valueOf(true));
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            Logger.v(TAG, "sendVirtualKeyCode Failure");
            command.callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "UDAP error sending virtual key code"));
        }
    }

    /**
     * Starts the two-step key chain. The command object serves both as the callback of the cursor
     * step and as the holder of the key code and the caller's callback.
     */
    private void sendVirtualKey(int key, ICommandCallback<Boolean> cb) {
        VirtualKeyCommand command = new VirtualKeyCommand(this, key, cb);
        setMouseCursorVisible(false, command);
    }

    /**
     * Within this class it is only called with false, as the first step before every key press.
     */
    private void setMouseCursorVisible(boolean visible, ICommandCallback<Boolean> cb) {
        String videoUrl= buildRequestUrl(EVENT_PATH);
        HashMap headers= new HashMap();
        headers.put("User-Agent", "UDAP/2.0");

        Map params= new HashMap();
        params.put("name", "CursorVisible");
        params.put("value", visible ? "true" : "false");
        params.put("mode", "auto");
        String message= buildUdapEnvelope(EVENT_TYPE, params);

        final ICommandCallback callback = cb;
        AsyncHttp.getInstance().postXML(videoUrl, headers, message, new AsyncHttpResponseHandler() {

            public void onSuccess(int arg0, Header[] arg0Header, byte[] arg2) {
                Logger.v(TAG, "setMouseCursorVisible Success");
                callback.onSuccess(Boolean.TRUE);
            }

            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                Logger.v(TAG, "setMouseCursorVisible Failure");
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "UDAP error setting mouse cursor visibility"));
            }
        });

    }

    /**
     * For key 20 the body is a command-type envelope holding name HandleKeyInput and value 20.
     */
    private String buildKeyInputMessage(int id_) {
        String id= String.valueOf(id_);
        Map params= new HashMap();
        params.put("name", "HandleKeyInput");
        params.put("value", id);

        return buildUdapEnvelope(COMMAND_TYPE, params);
    }

    /**
     * Parameters come from a HashMap, so the elements follow hash order, not insertion order. Each
     * becomes one <key>value</key> element inside the api tag.
     */
    private String buildUdapEnvelope(String type, Map<String, String> params) {
        StringBuilder sb= new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<envelope>");
        sb.append("<api type=\"").append(type).append("\">");

        for (Map.Entry<String, String> param : params.entrySet()) {
            sb.append(buildXmlElement(param.getKey(), param.getValue()));
        }

        sb.append("</api>");
        sb.append("</envelope>");
        return sb.toString();
    }

    private String buildXmlElement(String key, String val) {
        return new StringBuilder().append("<").append(key).append(">").append(val).append("</").append(key).append(">").toString();
    }

    private String buildRequestUrl(String path) {
        return buildRequestUrlWithTarget(path, null);
    }

    private String buildRequestUrlWithTarget(String path, String target) {
        return buildRequestUrlWithType(path, target, null);
    }

    private String buildRequestUrlWithType(String path, String target, String type) {
        return buildRequestUrlFull(path, target, type, null, null);
    }

    private String buildRequestUrlFull(String path, String target, String type, String index, String number) {
        StringBuilder sb= new StringBuilder();
        sb.append("http://");
        sb.append(device.ipAddress);
        sb.append(":");
        sb.append(PORT);
        sb.append(path);

        if (target != null) {
            sb.append("?target=");
            sb.append(target);
            if (type != null) {
                sb.append("&type=");
                sb.append(type);
            }

            if (index != null) {
                sb.append("&index=");
                sb.append(index);
            }

            if (number != null) {
                sb.append("&number=");
                sb.append(number);
            }
        }

        return sb.toString();
    }

    /**
     * Returns null if UTF-8 is reported unsupported; the exception is printed, not rethrown.
     */
    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the hello pairing request carrying the key and the port. On success the key is saved
     * for this device, so a later connect confirms it instead of showing a new one.
     */
    private class ConfirmPairingKeyCommand extends Command<Boolean> {
        private String pairingKey;

        ConfirmPairingKeyCommand(String key) {
            pairingKey = key;
        }

        @Override
        protected void action(ICommandCallback<Boolean> callback) {
            String videoURL= buildRequestUrl(PAIRING_PATH);
            HashMap headers= new HashMap();
            headers.put("User-Agent", "UDAP/2.0");

            Map params= new HashMap();
            params.put("name", "hello");
            params.put("value", pairingKey);
            params.put("port", PORT);

            String message= buildUdapEnvelope(PAIRING_TYPE, params);
            Logger.v(LOG_TAG, "ConfirmPairingKeyOnTV");

            AsyncHttp.getInstance().postXML(videoURL, headers, message, new AsyncHttpResponseHandler() {

                public void onSuccess(int arg0, Header[] headers, byte[] arg2) {
                    Logger.v(ConfirmPairingKeyCommand.this.LOG_TAG, "ConfirmPairingKeyOnTV Success");
                    PairingStorage.setPairingKey(device.deviceId, pairingKey);
                    callback.onSuccess(Boolean.TRUE);
                }

                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    Logger.v(ConfirmPairingKeyCommand.this.LOG_TAG, "ConfirmPairingKeyOnTV Failure");
                    // An HTTP 401 response is reported as a successful command with result false,
                    // not as an error, so a rejected key can be told apart from other failures.
                    if (arg0 == 401) {
                        Logger.v(ConfirmPairingKeyCommand.this.LOG_TAG, "Returning command success with NO");
                        callback.onSuccess(Boolean.FALSE);
                        return;
                    }
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "UDAP error confirming pairing"));
                }
            });
        }
    }

    /**
     * Asks the TV to display its pairing key; the envelope carries only name showKey.
     */
    private class ShowPairingKeyCommand extends Command<Boolean> {
        @Override
        protected void action( ICommandCallback<Boolean> cb) {
            String videoURL= buildRequestUrl(PAIRING_PATH);
            HashMap headers= new HashMap();
            headers.put("User-Agent", "UDAP/2.0");

            Map params= new HashMap();
            params.put("name", "showKey");
            String message= buildUdapEnvelope(PAIRING_TYPE, params);
            Logger.v(LOG_TAG, new StringBuilder().append("ShowPairingKeyOnTV : ").append(message).toString());

            final ICommandCallback callback = cb;
            AsyncHttp.getInstance().postXML(videoURL, headers, message, new AsyncHttpResponseHandler() {

                public void onSuccess(int arg0, Header[] headers, byte[] arg2) {
                    Logger.v(ShowPairingKeyCommand.this.LOG_TAG, "ShowPairingKeyOnTV Success");
                    callback.onSuccess(Boolean.TRUE);
                }

                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    Logger.v(ShowPairingKeyCommand.this.LOG_TAG, "ShowPairingKeyOnTV Failure");
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "UDAP error show pairing key"));
                }
            });
        }
    }

    /**
     * Asks the TV to open an app-store entry identified by the URL-encoded host; the fixed and
     * empty parameters are sent exactly as set.
     */
    private class LaunchAppStoreCommand extends Command<Boolean> {
        @Override
        protected void action( ICommandCallback<Boolean> cb) {
            String videoURL= buildRequestUrl(ROAP_COMMAND_PATH);
            HashMap headers= new HashMap();
            headers.put("User-Agent", "UDAP/2.0");

            Map params= new HashMap();
            params.put("name", "SearchCMDPlaySDPContent");
            params.put("content_type", "4");
            params.put("conts_exec_type", "");
            params.put("conts_plex_type_flag", "");
            params.put("conts_search_id", "");
            params.put("conts_age", "12");
            params.put("exec_id", "");
            params.put("item_id", urlEncode(host));
            params.put("app_type", "S");

            String message= buildUdapEnvelope(COMMAND_TYPE, params);
            Logger.v(LOG_TAG, new StringBuilder().append("videoURL=").append(videoURL).toString());
            Logger.v(LOG_TAG, new StringBuilder().append("msg=").append(message).toString());

            final ICommandCallback callback = cb;
            AsyncHttp.getInstance().postXML(videoURL, headers, message, new AsyncHttpResponseHandler() {

                public void onSuccess(int arg0, Header[] headers, byte[] arg2) {
                    Logger.v(LaunchAppStoreCommand.this.LOG_TAG, "LaunchAppStore Success");
                    callback.onSuccess(Boolean.TRUE);
                }

                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    if( arg2 != null )
                        Logger.v(LaunchAppStoreCommand.this.LOG_TAG, arg2.toString() );
                    if( arg3 != null )
                        Logger.v(LaunchAppStoreCommand.this.LOG_TAG, arg3.toString() );
                    Logger.v(LaunchAppStoreCommand.this.LOG_TAG, "LaunchAppStore Failure");
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "UDAP error launching app store"));
                }
            });
        }
    }

    /**
     * A stored key of NONE, in any letter case, triggers showKey and reports false, so the user
     * must read the key off the TV and pass it to confirmPairingKey. Any other stored key is
     * confirmed directly, and its result, including false on a 401, is passed through unchanged.
     */
    public void connect(ICommandCallback<Boolean> cb) {
        final ICommandCallback callback = cb;
        final String pairingKey= PairingStorage.getPairingKey(device.deviceId);
        if (pairingKey.equalsIgnoreCase("NONE")) {
            showPairingKey(new ICommandCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean flag) {
                    callback.onSuccess(Boolean.FALSE);
                }

                @Override
                public void onFailure(BelsarioError mrpError) {
                    callback.onFailure(mrpError);
                }

            });
            return;
        }
        confirmPairingKey(pairingKey, callback);
    }

    /**
     * Each public command is configured with setRetries(2) before execute is called.
     */
    public void launchAppStore(ICommandCallback<Boolean> cb) {
        LaunchAppStoreCommand command= new LaunchAppStoreCommand();
        command.setRetries(2).execute(cb);
    }

    public void confirmPairingKey(String key, ICommandCallback<Boolean> cb) {
        ConfirmPairingKeyCommand command= new ConfirmPairingKeyCommand(key);
        command.setRetries(2).execute(cb);
    }

    public void showPairingKey(ICommandCallback<Boolean> cb) {
        ShowPairingKeyCommand command= new ShowPairingKeyCommand();
        command.setRetries(2).execute(cb);
    }

    /**
     * First link of sendKeyAndAck. When the first OK succeeds, it schedules the second OK on the
     * UI thread 1000 ms later. A failure of the first OK goes to the caller at once, without a UI
     * post.
     */
    private class DelayedOkCallback implements ICommandCallback<Boolean> {
        final UdapCommandSender owner;
        final ICommandCallback callback;

        DelayedOkCallback(UdapCommandSender owner, ICommandCallback callback_) {
            this.owner = owner;
            callback = callback_;
        }

        public void onSuccess(Boolean result) {
            Logger.v(TAG, "Sending second OK (after 1000 ms) ...");

            AsyncManager.runOnUIDelayed(new UiPostCallback(this), 1000L);
        }

        public void onFailure(BelsarioError mrpError) {
            callback.onFailure(mrpError);
        }
    }

    /**
     * Runs after the delay and sends the second OK through the full chain, hiding the cursor and
     * then posting the key.
     */
    private class UiPostCallback implements Runnable {
        final DelayedOkCallback delayed;

        UiPostCallback(DelayedOkCallback callback) {
            delayed = callback;
        }

        public void run() {
            sendVirtualKey(20, new UiDispatchCallback(this));
        }
    }

    /**
     * Final link: it reaches the caller's callback through post.delayed.callback and posts the
     * second OK's outcome to the UI thread.
     */
    private class UiDispatchCallback implements ICommandCallback<Boolean> {
        final UiPostCallback post;

        UiDispatchCallback(UiPostCallback callback) {
            post = callback;
        }

        public void onSuccess(Boolean result) {
            Logger.v(TAG, "Success");

            AsyncManager.runOnUI(new Runnable() {

                public void run() {
                    post.delayed.callback.onSuccess(result);
                }
            });
        }

        public void onFailure(BelsarioError mrpError) {
            Logger.v(TAG, "Failure");

            AsyncManager.runOnUI(new Runnable() {

                public void run() {
                    post.delayed.callback.onFailure(mrpError);
                }
            });
        }
    }

    // Key code 20 is the OK key; it is sent twice, one second apart
    public void sendKeyAndAck(ICommandCallback<Boolean> cb) {
        Logger.v(TAG, "Sending first OK ...");

        // The caller gets exactly one result, either the first failure or the outcome of the
        // second OK; success of the first OK is never reported on its own.
        sendVirtualKey(20, new DelayedOkCallback(this, cb));
    }
}

/*
 * Pairs with a networked TV and sends it remote-control key codes over HTTP. Each operation builds
 * a command object, points it at an endpoint under the device's base URL, sets a retry count and
 * runs it asynchronously with a callback. The auth cookie is shared state: it starts null, is
 * filled in from the pairing check or the pairing confirmation, and key sends refuse to run until
 * it is set. A successful pairing also starts a background chain that enables wake-on-LAN and then
 * fetches the MAC address, saving it when it changed.
 */
package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class SonyPairingController
{
    public static final String TAG = "fc";

    public String deviceAddress;
    public String authCookie;
    /**
     * Per-device settings; every URL helper below prefixes its path with baseUrl, and
     * fetchMacAddress refreshes macAddress.
     */
    DeviceConfig deviceState;
    /**
     * Retry counts passed to setRetries for each kind of command; terminateApps uses
     * pairingRetries and sendIrcc uses ircRetries.
     */
    private final int pairingRetries = 3;
    private final int confirmRetries = 3;
    private final int checkRetries = 3;
    private final int wolRetries = 2;
    private final int ircRetries = 2;
    private final int appRetries = 2;
    private final int avRetries = 2;

    /**
     * SOAP body posted by IrccCommand, with the key's IRCC code. The SOAPACTION header in
     * authHeaders must name the same X_SendIRCC action.
     */
    private final String irccEnvelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" +
            "<s:Body><u:X_SendIRCC xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\">" +
            "<IRCCCode>%s</IRCCCode></u:X_SendIRCC></s:Body>" +
            "</s:Envelope>";

    public SonyPairingController(String address, DeviceConfig deviceState)
    {
        this.deviceAddress = address;
        this.deviceState = deviceState;
        this.authCookie = null; // will be set after call to cmdCheckPairing
    }

    /**
     * Starts the wake-on-LAN chain without waiting for it: WolEnableCallback fetches the MAC
     * address once enabling succeeds, and MacAddressCallback only logs the result, so nothing from
     * this chain reaches the caller of the pairing methods.
     */
    private void resumeWol()
    {
        WolEnableCallback wolCallback = new WolEnableCallback(this);
        Logger.v(TAG, "Enabling WOL ...");
        enableWol(wolCallback);
    }

    private void enableWol(ICommandCallback<Boolean> callback)
    {
        EnableWolCommand wolCommand = new EnableWolCommand();
        // Reads authCookie at call time, so the pairing callbacks store the new cookie before
        // calling resumeWol.
        wolCommand.setDeviceAddress(deviceAddress).setAuthCookie(authCookie).setUrl(systemUrl());
        wolCommand.setRetries(wolRetries).execute(callback);
    }

    /**
     * Fetches the MAC address from the system endpoint and stores it in deviceState only when it
     * is non-null and differs ignoring case, so an unchanged address causes no save. The caller is
     * told success whether or not anything was saved, and a command failure is passed through
     * unchanged.
     */
    final void fetchMacAddress(ICommandCallback<Boolean> callback)
    {
        Logger.v(TAG, "Getting MAC address for WOL ...");
        GetMacAddressCommand macAddressCommand = new GetMacAddressCommand();
        macAddressCommand.setDeviceAddress(deviceAddress).setAuthCookie(authCookie).setUrl(systemUrl());
        macAddressCommand.setRetries(wolRetries).execute(new ICommandCallback<Boolean>()
        {
            @Override
            public void onSuccess(Boolean returnValue)
            {
                String macAddress = macAddressCommand.getMacAddress();
                // For example, a stored "aa:bb:cc:dd:ee:ff" and a fetched "AA:BB:CC:DD:EE:FF"
                // count as equal and skip the save; a null fetch also skips it.
                if (macAddress != null && !macAddress.equalsIgnoreCase(deviceState.macAddress))
                {
                    Logger.v(TAG, "Updating and saving to storage MAC address for WOL=" + macAddress);
                    deviceState.macAddress = macAddress;
                    // The field is updated before the save so the saved registry holds the new
                    // address.
                    DeviceRegistry.save();
                }
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(BelsarioError error)
            {
                callback.onFailure(error);
            }
        });
    }


    /**
     * Endpoint URLs are rebuilt from deviceState.baseUrl on each call, so a changed base URL takes
     * effect on the next command.
     */
    private String accessControlUrl()
    {
        return deviceState.baseUrl + "/accessControl";
    }

    private String systemUrl()
    {
        return deviceState.baseUrl + "/system";
    }


    private String appControlUrl()
    {
        return deviceState.baseUrl + "/appControl";
    }

    private String ircUrl()
    {
        return deviceState.baseUrl + "/IRCC";
    }

    private String avContentUrl()
    {
        return deviceState.baseUrl + "/avContent";
    }

    /**
     * Headers for the IRCC POST. The cookie is sent as is, and IrccCommand refuses to send while it
     * is null.
     */
    private HashMap<String, String> authHeaders()
    {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("cookie", authCookie);
        headers.put("SOAPACTION", "urn:schemas-sony-com:service:IRCC:1#X_SendIRCC");
        return headers;
    }

    /**
     * Asks the access-control endpoint whether this client is paired. On success the command's
     * cookie replaces the stored one, wake-on-LAN setup starts when paired, and the caller
     * receives the paired flag; on failure the stored cookie is left as it was.
     */
    public void checkPairing(ICommandCallback<Boolean> callback)
    {
        Logger.v(TAG, "In cmdCheckPairing ...");
        CheckPairingCommand checkPairingCommand = new CheckPairingCommand();
        checkPairingCommand.setDeviceAddress(deviceAddress).setAuthCookie(authCookie).setUrl(accessControlUrl());
        checkPairingCommand.setRetries(checkRetries).execute(new ICommandCallback<Boolean>()
        {
            @Override
            public void onSuccess(Boolean isPaired)
            {
                Logger.v(TAG, "Check pairing onSuccess() isPaired = " + isPaired);
                // Copied even when the device reports not paired, and before resumeWol so the
                // wake-on-LAN commands send the fresh value.
                authCookie = checkPairingCommand.authCookie;
                if (isPaired)
                {
                    resumeWol();
                }
                callback.onSuccess(isPaired);
            }

            @Override
            public void onFailure(BelsarioError error)
            {
                Logger.v(TAG, "Check pairing onFailure()");
                callback.onFailure(error);
            }
        });
    }

    /**
     * Sends the pairing code in a registration request to the access-control endpoint; the success
     * path matches checkPairing, storing the returned cookie and starting wake-on-LAN when paired.
     */
    public void confirmPairing(String pairingCode, ICommandCallback<Boolean> callback)
    {
        ActRegisterRequest actRegisterRequest = new ActRegisterRequest(pairingCode);
        actRegisterRequest.setDeviceAddress(deviceAddress).setAuthCookie(authCookie).setUrl(accessControlUrl());
        actRegisterRequest.setRetries(confirmRetries).execute(new ICommandCallback<Boolean>()
        {
            @Override
            public void onSuccess(Boolean isPaired)
            {
                Logger.v(TAG, "Confirm pairing onSuccess() isPaired = " + isPaired);
                authCookie = actRegisterRequest.authCookie;
                if (isPaired)
                {
                    resumeWol();
                }
                callback.onSuccess(isPaired);
            }

            @Override
            public void onFailure(BelsarioError error)
            {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Reports success synchronously without contacting the device.
     */
    public void alwaysSucceed(ICommandCallback<Boolean> callback)
    {
        callback.onSuccess(true);
    }

    /**
     * Queries the avContent endpoint and hands the command's Boolean result straight to the
     * caller.
     */
    public void getAvContent(ICommandCallback<Boolean> callback)
    {
        GetAvContentCommand avContentCmd = new GetAvContentCommand();
        avContentCmd.setDeviceAddress(deviceAddress).setAuthCookie(authCookie).setUrl(avContentUrl());
        avContentCmd.setRetries(avRetries).execute(callback);
    }

    public void getAppControl(Map<String,String> appAsset, ICommandCallback<Boolean> callback)
    {
        GetAppControlCommand appControlCommand = new GetAppControlCommand();
        appControlCommand.setDeviceAddress(deviceAddress).setAuthCookie(authCookie).setUrl(appControlUrl());
        // The command's result and errors go straight to the caller's callback.
        appControlCommand.setRetries(appRetries).execute(callback);
    }

    /** Sends the remote's Home key, which closes the apps on the TV. */
    public void terminateApps(ICommandCallback<Boolean> callback)
    {
        // The fixed code goes through the same path as sendIrcc, with pairingRetries as its retry
        // count.
        Command<Boolean> terminateCommand = new IrccCommand("AAAAAQAAAAEAAABgAw==");
        terminateCommand.setRetries(pairingRetries).execute(callback);
    }

    /** Sends a remote key by its IRCC code. */
    public void sendIrcc(String code, ICommandCallback<Boolean> callback)
    {
        // Fails through the callback when no cookie is stored, so checkPairing or confirmPairing
        // must have stored one first.
        new IrccCommand(code).setRetries(ircRetries).execute(callback);
    }

    /**
     * An inner class so it reads the controller's current authCookie and URLs when action runs,
     * not when the command is created.
     */
    private class IrccCommand extends Command<Boolean>
    {
        private final String code;

        IrccCommand(String code)
        {
            this.code = code;
        }

        @Override
        protected void action(final ICommandCallback<Boolean> callback)
        {
            Logger.d(LOG_TAG, "In cmdSendIRCC " + code);
            // Fails without any network call when no cookie is stored.
            if (authCookie == null)
            {
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED",
                        "Null auth cookie"));
                return;
            }
            Logger.v(LOG_TAG, "Cookie present");
            HashMap<String, String> headers = authHeaders();
            // The code is placed into the envelope verbatim by String.format, with no XML
            // escaping, so it must be plain text.
            AsyncHttp.getInstance().postXML(ircUrl(), headers, String.format(irccEnvelope, code), new AsyncHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                {
                    String string = null;
                    if (responseBody != null) string = new String(responseBody);
                    Logger.v(IrccCommand.this.LOG_TAG, "status code = " + statusCode);
                    if (headers != null)
                    {
                        for (Header header : headers)
                        {
                            Logger.v(IrccCommand.this.LOG_TAG, "header name=" + header.getName() + " value=" + header.getValue());
                        }
                    }
                    if (responseBody != null) Logger.v(IrccCommand.this.LOG_TAG, "bytes = " + string);
                    // Only status 200 counts as success; any other status delivered here, such as
                    // 204, becomes a generic error.
                    if (statusCode == 200)
                    {
                        callback.onSuccess(true);
                    }
                    else
                    {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                                "Unkown error"));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                {
                    Logger.v(IrccCommand.this.LOG_TAG, "status code = " + statusCode);
                    if (headers != null)
                    {
                        for (Header header : headers)
                        {
                            Logger.v(IrccCommand.this.LOG_TAG, "header name=" + header.getName() + " value=" + header.getValue());
                        }
                    }
                    if (responseBody != null)
                    {
                        String string = new String(responseBody);
                        Logger.v(IrccCommand.this.LOG_TAG, "bytes = " + string);
                    }
                    // The error text comes from the throwable when one is given, otherwise a fixed
                    // message; the status, headers and body above are only logged.
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                                error != null ? error.getLocalizedMessage() : "Unknown POST error"));
                }
            });
        }
    }
}

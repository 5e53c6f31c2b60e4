/*
 * Fragment that lists the cast devices from DeviceRegistry in a DeviceListView, with titles and a
 * help button driven by UiStrings. onViewCreated wires up the list and the help button. onResume
 * and the Wi-Fi, allowed-list and connection signals all call updateDeviceList, which reloads the
 * devices and switches the header between the no-devices and selection states. Tapping a device
 * first looks up a launch-disabled message in the server's screen-device config; if one is set, a
 * dialog shows it instead of selecting. Otherwise the device goes to the presenter's
 * onDeviceSelected.
 */
package tv.belsario.repackaged;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.R;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.ui.presentations.views.DeviceListView;
import tv.belsario.utils.Logger;

/**
 * Device selection fragment for displaying available cast devices
 */
public class DeviceSelectionFragment
        extends BaseInstallFragment<DeviceSelectionContract.DeviceSelectionListener>
        implements DeviceSelectionContract.DeviceSelectionView
{
    private final static String TAG = "c1";

    // UI - Views
    private DeviceListView deviceListView;

    // Listeners
    private DeviceListView.OnDeviceClickListener deviceSelectListener = new DeviceListView.OnDeviceClickListener()
    {

        // Shows the server-supplied message in a dialog titled with the device's friendly name; OK
        // only dismisses it, so nothing is selected.
        private void showLaunchDisabledDialog(final DeviceInstance device, final String message) {
            new AlertDialog.Builder(getContext())
                    .setTitle(device.friendlyName)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }

        @Override
        public void onDeviceClick(DeviceInstance device)
        {
            // The presenter may be absent, which is why it is null-checked before forwarding.
            DeviceSelectionContract.DeviceSelectionListener listener = getPresenter();

            // Check if launching on the selected device is disabled from server
            if (!DeviceInstance.getLocalDevice().equals(device)) {
                // Any exception from the lookup, including isEmpty on a null message, is printed
                // and the click falls through to normal selection.
                try {
                    final String launchDisabledMessage = ConfigManager.getInstance()
                            .getScreenDeviceConfig(device.getDeviceType().configName).mLaunchDisabledErrorMessage;

                    // A non-empty message blocks the launch: the dialog replaces selection and the
                    // presenter is not called.
                    if (!launchDisabledMessage.isEmpty()) {
                        showLaunchDisabledDialog(device, launchDisabledMessage);
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (listener != null)
            {
                listener.onDeviceSelected(device);
            }
        }
    };

    private View.OnClickListener helpClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            // The clicked view supplies the context used to start the browser intent.
            if (view != null) {
                openHelpUrl(view.getContext());
            }
        }
    };

    // ------------------------------------------------------------------------
    // Helper methods
    // ------------------------------------------------------------------------

    private void updateDeviceList()
    {
        // The list view is unset before onViewCreated, so signals that arrive earlier are ignored.
        // updateHeaderState relies on this check because it dereferences deviceListView directly.
        if (deviceListView != null)
        {
            deviceListView.setDevices(DeviceRegistry.getInstance().getDevices());

            updateHeaderState();
        }
    }

    private void updateHeaderState()
    {
        // The header follows the registry count. Zero shows the no-devices title and subtitle,
        // hides dividers and can only reveal help. Any devices restore the selection title, clear
        // the subtitle and can only hide help, when help is not configured for available devices.
        if (DeviceRegistry.getInstance().getDeviceCount() == 0) {
            final String noDevicesTitle = UiStrings.getInstance().getNoDevicesTitle();
            final String noDevicesSubTitle = UiStrings.getInstance().getNoDevicesSubTitle();

            Logger.v(TAG, "No available devices - noDevicesTitle = " + noDevicesTitle + " noDevicesSubTitle = " + noDevicesSubTitle);
            deviceListView.setTitleText(noDevicesTitle);
            deviceListView.setSubTitleText(noDevicesSubTitle);
            deviceListView.hideDividers();

            final boolean shouldShowHelp = UiStrings.getInstance().shouldShowHelp();
            Logger.v(TAG, "shouldShowHelp = " + shouldShowHelp);
            if (shouldShowHelp) {
                View helpButton = deviceListView.getHelpButton();
                if (helpButton != null) {
                    helpButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            final String deviceSelectionTitle = UiStrings.getInstance().getDeviceSelectionTitle();
            deviceListView.setTitleText(deviceSelectionTitle);
            deviceListView.setSubTitleText("");
            deviceListView.updateDividers();

            final boolean shouldShowHelpOnAvailableDevices = UiStrings.getInstance().shouldShowHelpOnAvailableDevices();
            Logger.v(TAG, "shouldShowHelpOnAvailableDevices = " + shouldShowHelpOnAvailableDevices);
            if (!shouldShowHelpOnAvailableDevices) {
                View helpButton = deviceListView.getHelpButton();
                if (helpButton != null) {
                    helpButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Records the help click, then opens the configured URL with ACTION_VIEW. An empty URL does
     * nothing, and a missing handler activity is only logged.
     */
    private void openHelpUrl(Context context) {
        Analytics.trackHelpClicked();
        String url = UiStrings.getInstance().getHelpUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                if (context != null) {
                    context.startActivity(intent);
                }
            } catch(ActivityNotFoundException anfe) {
                Logger.e(TAG, "Did not find a browser to launch helpURL");
            }
        }
    }

    // ------------------------------------------------------------------------
    // Lifecycle methods
    // ------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a screen-shown event once per fragment creation, not on each resume.
        Analytics.trackScreenShown();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.vzb_fragment_device_selection_cast_button, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Build view references
        deviceListView = view.findViewById(R.id.vzb_deviceSelection_devicesListView);
        // Starts with the selection title; updateDeviceList in onResume may replace it with the
        // no-devices text.
        String deviceSelectionTitle = UiStrings.getInstance().getDeviceSelectionTitle();
        deviceListView.setTitleText(deviceSelectionTitle);
        deviceListView.setOnDeviceClickListener(deviceSelectListener);

        // Do not show phone as a selectable option
        deviceListView.setShowPhoneAsOption(false);

        // Only here does the help button get its text and listener, so updateHeaderState later
        // just toggles the visibility of this button.
        boolean shouldShowHelp = UiStrings.getInstance().shouldShowHelp();
        Logger.v(TAG, "View created - shouldShowHelp = " + shouldShowHelp);
        if (shouldShowHelp) {
            Button helpButton = deviceListView.getHelpButton();
            if (helpButton != null) {
                helpButton.setVisibility(View.VISIBLE);
                helpButton.setText(UiStrings.getInstance().getHelpButtonText());
                helpButton.setOnClickListener(helpClickListener);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Logger.v(TAG, "External signal - onResume deviceCount = " + DeviceRegistry.getInstance().getDeviceCount());
        // Refreshing on every resume makes the list and header match the registry's current
        // devices.
        updateDeviceList();
    }

    @Override
    public void onWifiStateChanged() {
        updateDeviceList();
    }

    @Override
    public void onAllowedDeviceListChanged() {
        Logger.i(TAG, "External signal - Allowed device list changed with deviceCount = " + DeviceRegistry.getInstance().getDeviceCount());
        updateDeviceList();
    }

    @Override
    public void onDeviceConnectionChanged() {
        Logger.i(TAG, "External signal - Device connection status changed with deviceCount = " + DeviceRegistry.getInstance().getDeviceCount());
        updateDeviceList();
    }

    @Override
    public void onStatusChanged(int mediaStatus) {
        // unused
    }
}

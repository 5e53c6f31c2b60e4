/*
 * Shows a card listing candidate devices, keeps its header text in step with that list and reports
 * the user's pick back to the card controller. onViewCreated inflates the layout and calls
 * bindListeners, which registers a click listener on the device list and a devices listener on the
 * controller. Each incoming list goes through observeDevices, which stores it but redraws only for
 * the first list or while sheetState is 3 or 4. onStateChanged replays the stored list when the
 * sheet enters state 3 or 4, so lists held back in other states still reach the view.
 */
package tv.belsario.repackaged

import android.os.Bundle
import android.view.View
import android.widget.TextView

import tv.belsario.R
import tv.belsario.repackaged.MultiDeviceSmartInstallContract.MultiDeviceSmartInstallCard
import tv.belsario.repackaged.MultiDeviceSmartInstallContract.MultiDeviceSmartInstallController
import tv.belsario.ui.presentations.views.DeviceListView
import tv.belsario.ui.presentations.views.MultiDeviceSmartInstallView
import tv.belsario.utils.Logger

class MultiDeviceSmartInstallOverlayFragment :
        BaseCardOverlayFragment<MultiDeviceSmartInstallController>(), MultiDeviceSmartInstallCard {

    override fun getCardId(): String {
        return "MULTI_DEVICE_SMART_INSTALL_OVERLAY_CARD"
    }


    companion object {
        private val TAG = "MultiDeviceSmartInstallCardOverlayFragment"
    }

    private var smartInstallView: MultiDeviceSmartInstallView? = null

    /**
     * Latest list from the controller. It starts empty, and that emptiness is what lets
     * observeDevices draw the first list whatever the sheet state.
     */
    private var devices: List<DeviceInstance> = emptyList()

    // Last known sheet state, 5 until the view is created or the state changes
    private var sheetState: Int = 5

    private val deviceClickListener = DeviceListView.OnDeviceClickListener { deviceInstance ->
        onDeviceClicked(this, deviceInstance)
    }

    override fun onUserAction(userAction: String) {
        // The analytics event carries the whole stored device list, not only the chosen device.
        Analytics.logUserAction(getCardId(), userAction, devices)
    }

    override fun onStateChanged(newState: Int) {
        sheetState = newState

        // Device updates are shown only in states 3 and 4
        if (sheetState == 3 || sheetState == 4) {
            // Redraws from the stored list because observeDevices may have stored newer lists
            // without drawing them while the sheet was in another state.
            onDevicesUpdated(ArrayList(devices))
        }
    }

    // Build structure needed to update the header of the screen
    private fun updateHeader(devices: List<DeviceInstance>) {

        val uiStrings = UiStrings.getInstance()

        // Only a one-device list gets device-specific text; zero or several devices use the
        // default pair. For one device a restricted controller wins, a plain controller gives the
        // single-device text, and a null controller falls back to the defaults, still formatted
        // against that device.
        val (title, subtitle) = when {
            devices.size == 1 -> {
                val device = devices[0]

                val deviceController = device.controller

                val (titleStr, subTitleStr) =
                        if (deviceController?.isRestricted() == true) {
                            Pair(uiStrings.restrictedTitle(), uiStrings.restrictedSubtitle())
                        } else if (deviceController != null) {
                            Pair(uiStrings.singleDeviceTitle(), uiStrings.singleDeviceSubtitle())
                        } else {
                            Pair(uiStrings.defaultTitle().toString(), uiStrings.defaultSubtitle())
                        }

                // Format the strings for the device when a context is available
                val subtitle =
                        context?.run {
                            // With a context, both strings are formatted against the device; with
                            // no context, as when the fragment is not attached, the raw strings
                            // are shown.
                            val spannableFormatter = SpannableFormatter(this)
                            Pair(
                                    spannableFormatter.format(titleStr, device),
                                    spannableFormatter.format(subTitleStr.toString(), device)
                            )
                        }
                                ?: Pair(titleStr, subTitleStr)
                subtitle
            }
            else -> Pair(uiStrings.defaultTitle().toString(), uiStrings.defaultSubtitle())
        }

        // Nothing is set if the view or its header is missing.
        smartInstallView?.headerStackView?.let { headerStackView ->
            headerStackView.titleTextView.text = title
            headerStackView.subTitleTextView.setText(subtitle, TextView.BufferType.SPANNABLE)
        }
    }

    // Install the listeners for view specific interactions
    private fun bindListeners() {
        smartInstallView?.deviceListView?.setOnDeviceClickListener(deviceClickListener)
        // A null controller means no device lists ever arrive, so the list and header stay as
        // inflated.
        getCardController()?.setDevicesListener { list -> observeDevices(this, list) }
    }

    private fun onDeviceClicked(
            smartInstallFragment: MultiDeviceSmartInstallOverlayFragment,
            deviceInstance: DeviceInstance
    ) {
        // Pass the control to regular method which we can call from other places as well
        smartInstallFragment.onDeviceSelected(deviceInstance)
    }

    private fun onDeviceSelected(deviceInstance: DeviceInstance) {
        // Notify controller that user selected the device
        getCardController()?.selectDevice(deviceInstance)
        onUserAction("USER_SELECTED_DEVICE")
    }

    private fun onDevicesUpdated(deviceInstances: List<DeviceInstance>) {
        Logger.v(TAG, "Received updated devices, list = $deviceInstances")
        // Lists that arrive without a view are not drawn here, but observeDevices still stores
        // them.
        if (smartInstallView != null) {
            updateHeader(deviceInstances)
            smartInstallView?.deviceListView?.setDevices(deviceInstances)
        }
    }

    /** Fragment Implementation */

    private fun observeDevices(
            fragment: MultiDeviceSmartInstallOverlayFragment,
            devices: List<DeviceInstance>
    ) {

        // Only update the view for the first list or while the sheet is in state 3 or 4
        if (fragment.devices.isEmpty() ||
                        fragment.sheetState == 3 ||
                        fragment.sheetState == 4
        ) {
            // Example: the first list arrives in state 5 and is drawn because fragment.devices is
            // still empty. A second list in state 5 is only stored and is drawn once
            // onStateChanged reports 3 or 4.
            fragment.onDevicesUpdated(devices)
        }

        // Stored after the check, so the emptiness test above sees the previous list; an empty
        // list makes the next one count as first again.
        fragment.devices = devices
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs the card's creation with the controller's target device, or with an empty list when
        // no controller is bound.
        getCardController()?.let { c ->
            Analytics.logCardCreated(listOf(c.getTargetDevice()))
        }
                ?: Analytics.logCardCreated(emptyList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContentView(R.layout.vzb_fragment_multi_device_smart_install)

        // Associate the device info view with its resources
        smartInstallView = view.findViewById(R.id.vzb_multi_device_smart_install_view)

        // A card that does not start hidden begins in state 3, so controller lists are drawn right
        // away; a hidden card keeps 5 until onStateChanged changes it.
        if (!startsHidden()) {
            sheetState = 3
        }

        // Bound last so that smartInstallView is already set when the first callbacks come in.
        bindListeners()
    }

}

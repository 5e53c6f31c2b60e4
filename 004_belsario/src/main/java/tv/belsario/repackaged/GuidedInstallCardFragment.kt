/*
 * Renders the guided app install card. Once the view exists it sets the content layout, asks the
 * listener for the device, shows an image for that device type, binds the type's instructions and
 * wires the OK button back to the listener. The image URL is a label looked up by the device
 * type's config name. A URL whose file name ends in "roku-remote" is replaced by a bundled
 * drawable. Any other URL is loaded remotely, with a callback that hides the spinner on success or
 * failure. An analytics event is logged when the fragment is created.
 */
package tv.belsario.repackaged

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import java.net.URL
import tv.belsario.R
import tv.belsario.metrics.MetricsEvent
import tv.belsario.ui.presentations.views.ActionControlsView
import tv.belsario.ui.presentations.views.GuidedInstructionsView
import tv.belsario.ui.presentations.views.BelsarioImageView
import tv.belsario.ui.presentations.views.BelsarioLoadingSpinner
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

internal class GuidedInstallCardFragment : BaseCardOverlayFragment<GuidedInstallCardContract.Listener>(), GuidedInstallCardContract.View {

    companion object {
        private const val TAG = "GuidedInstallCardFragment"
    }

    // Remote image URL configured for the device type
    private fun getDeviceTypeLabel(deviceInstance: DeviceInstance?): String {
        // When the device or its type is null, the lookup key is an empty string; the label is
        // returned unchanged.
        val deviceUrl = UiStrings.getInstance().getLabel(deviceInstance?.deviceType?.configName ?: "")
        return deviceUrl
    }

    // ----------------------------------------------------------------
    // Private Methods
    // ----------------------------------------------------------------

    private fun loadRemoteImage(loadingContainer: BelsarioLoadingSpinner, remoteImage: BelsarioImageView, url: String) {
        remoteImage.loadImage(url, RemoteImageCallback(remoteImage, loadingContainer))
    }

    private fun showLocalImage(loadingContainer: BelsarioLoadingSpinner, remoteImage: BelsarioImageView, resourceId: Int) {
        // If no bitmap is loaded the view keeps its current image, but the spinner is still
        // hidden.
        val bitmap = DisplayUtils.loadBitmap(context, resourceId)
        if (bitmap != null) {
            remoteImage.setImageBitmap(bitmap)
        }
        loadingContainer.visibility = View.GONE
    }

    private fun bindInstructions(
        deviceInstance: DeviceInstance?,
        guidedInstructionsView: GuidedInstructionsView
    ) {
        // Uses the same config-name key as the image label, so image and steps always match one
        // device type.
        val config =
            UiStrings.getInstance().getInstructionsConfig(deviceInstance?.deviceType?.configName ?: "")
        guidedInstructionsView.setupInstructions(deviceInstance, config)
    }

    // ----------------------------------------------------------------
    // Open Methods
    // ----------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate, so a recreated fragment logs the shown event again.
        Analytics.logEvent(MetricsEvent.GUIDED_APP_INSTALL_CARD_SHOWN, 0L, 0L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content Layout
        setContentLayout(R.layout.vzb_fragment_guided_app_install)

        // Device
        val deviceInstance: DeviceInstance? = listener?.getDeviceInstance()

        // Image
        val loadingSpinner = view.findViewById<BelsarioLoadingSpinner>(R.id.vzb_guided_app_install_spinner)
        val remoteImage = view.findViewById<BelsarioImageView>(R.id.vzb_guided_app_install_remote_image_view)
        val imageUrl = getDeviceTypeLabel(deviceInstance)
        // File name of the image without its extension; Roku remotes use the bundled drawable
        var imageName = ""
        if (imageUrl.isNotEmpty()) {
            // A non-empty label that is not a valid URL makes the URL constructor throw
            // MalformedURLException, which is not caught here.
            val path = URL(imageUrl).path
            // For example, path "/img/tv-roku-remote.png" gives "tv-roku-remote", which matches
            // below and selects the drawable; "/img/remote" gives "remote".
            imageName = path.substringAfterLast("/").substringBeforeLast(".")
        }
        if (imageName.endsWith("roku-remote")) {
            showLocalImage(loadingSpinner, remoteImage, R.drawable.vzb_roku_remote)
        } else {
            loadRemoteImage(loadingSpinner, remoteImage, imageUrl)
        }

        // Guided Instructions
        val guidedInstructionsView = view.findViewById<GuidedInstructionsView>(R.id.vzb_guided_app_install_guided_instructions_view)
        bindInstructions(deviceInstance, guidedInstructionsView)

        // Action Controls
        val actionControlsView: ActionControlsView = view.findViewById(R.id.vzb_guided_app_install_action_controls_view)
        actionControlsView.setLayoutOption(0)
        actionControlsView.confirmActionButton.text = UiStrings.getInstance().okButtonText
        actionControlsView.confirmActionButton.setOnClickListener {
            // The listener is told about the tap before the tap is tracked.
            listener?.userDidTapOkButton()

            trackEvent("USER_TAPPED_ON_OK")
        }
    }

    override fun getCardId(): String {
        return "GUIDED_APP_INSTALL_OVERLAY_CARD"
    }

    /**
     * The spinner is hidden on success and on failure. After a failure the error goes only to a
     * verbose log.
     */
    private class RemoteImageCallback(
        private val view: BelsarioImageView,
        private val spinner: BelsarioLoadingSpinner
    ) : ICommandCallback<Bitmap> {
        override fun onSuccess(bitmap: Bitmap) {
            view.setImageBitmap(bitmap)
            spinner.visibility = View.GONE
        }

        override fun onFailure(e: BelsarioError?) {
            // A null error is logged as "unknown".
            Logger.v(TAG, "Error loading the image, error = ${e ?: "unknown"}")
            spinner.visibility = View.GONE
        }
    }
}

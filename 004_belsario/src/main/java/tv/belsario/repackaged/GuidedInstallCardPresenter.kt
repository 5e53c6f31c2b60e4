/*
 * Drives the guided install card. start stores the pending device from DeviceManager and then
 * shows the card, so the fragment's later getDeviceInstance call returns that device. Tapping OK
 * finishes with an AutoFinishCommand, and dismissal clears the pending device before the base
 * dismissal runs.
 */
package tv.belsario.repackaged

import androidx.fragment.app.Fragment
import tv.belsario.utils.Logger

internal class GuidedInstallCardPresenter(parentStateManager: CardHost) : BaseExtension(parentStateManager), GuidedInstallCardContract.Listener {

    private var device: DeviceInstance? = null

    // Cards
    // ----------------------------------------------------------------

    override fun showCard(): Boolean {
        if (!super.showCard()) {
            return false
        }

        card = CardManager.getInstance().attachCard(this)

        return true
    }

    // ----------------------------------------------------------------
    // UseCase - Extension
    // ----------------------------------------------------------------

    override fun start(): Boolean {
        if (!super.start()) {
            return false
        }

        // Captured before showCard attaches the card, because the fragment reads it through
        // getDeviceInstance when its view is built.
        device = DeviceManager.getInstance().pendingDevice

        showCard()

        return true
    }

    // ----------------------------------------------------------------
    // GuidedInstallCardContract.Listener
    // ----------------------------------------------------------------

    override fun getDeviceInstance(): DeviceInstance? {
        return device
    }

    override fun userDidTapOkButton() {
        Logger.d(logTag, "userDidTapOkButton")
        onFinish(AutoFinishCommand(this))
    }

    override fun cardWasDismissed(fragment: Fragment?) {

        // Clear pending device
        DeviceManager.getInstance().clearPendingDevice()

        // The pending device is already cleared when the base dismissal logic runs.
        super.cardWasDismissed(fragment)
    }
}

/*
 * Ends the wake-on-LAN chain: after the controller tries to fetch the device's MAC address, it
 * only logs the outcome, reading the current address through the enable callback's reference to
 * the controller's device state.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

class MacAddressCallback implements ICommandCallback<Boolean>
{
    final WolEnableCallback wolCallback;

    MacAddressCallback(WolEnableCallback wolCallback)
    {
        this.wolCallback = wolCallback;
    }

    @Override
    public void onSuccess(Boolean returnValue)
    {
        Logger.v(SonyPairingController.TAG, "Got mac address for wol =" + wolCallback.pairingController.deviceState.macAddress);
    }

    @Override
    public void onFailure(BelsarioError error)
    {
        Logger.v(SonyPairingController.TAG, "Failed to get mac address =" + wolCallback.pairingController.deviceState.macAddress);
    }
}

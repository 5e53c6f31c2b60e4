/*
 * Continues the wake-on-LAN chain: once enabling succeeds it asks the controller to fetch the MAC
 * address, handing itself to a MacAddressCallback; a failure is only logged, so the chain stops
 * there.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

class WolEnableCallback implements ICommandCallback<Boolean>
{
    final SonyPairingController pairingController;
    WolEnableCallback(SonyPairingController pairingController)
    {
        this.pairingController = pairingController;
    }
    @Override
    public void onSuccess(Boolean returnValue)
    {
        pairingController.fetchMacAddress(new MacAddressCallback(this));
    }

    @Override
    public void onFailure(BelsarioError error)
    {
        Logger.v(SonyPairingController.TAG, "Failed to enable WOL =" + pairingController.deviceState.macAddress);
    }
}

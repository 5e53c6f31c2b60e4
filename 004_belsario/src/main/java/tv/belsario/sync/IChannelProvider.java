package tv.belsario.sync;

import tv.belsario.utils.BelsarioError;

/**
 * Provides a sync channel to the TV app; its status reaches the caller through the callback.
 */
public interface IChannelProvider {

    interface IChannelStatusCallback {
        void onConnectionSuccess();

        void onConnectionFailure(BelsarioError error);

        void onDisconnection(BelsarioError error);
    }
}

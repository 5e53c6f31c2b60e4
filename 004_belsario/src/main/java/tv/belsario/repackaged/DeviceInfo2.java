/*
 * Device contract exposing name, id, numeric state, connection flag and screen response.
 */
package tv.belsario.repackaged;

public interface DeviceInfo2 {
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
    int VALUE_THREE = 3;

    ScreenResponse getDevice();
    String getName();
    String getId();
    int getState();

    boolean isConnected();
}

/*
 * Accessors for a session record: its session, device, id, name, message, args, timestamp and
 * exception.
 */
package tv.belsario.repackaged;

public interface SessionInfo {

    Session getSession();

    DeviceInfo getDeviceInfo();

    String getId();

    String getName();

    String getMessage();

    Object[] getArgs();

    long getTimestamp();

    Throwable getException();

}

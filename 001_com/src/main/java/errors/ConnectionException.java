package errors;

import com.amazon.whisperplay.thrift.ServiceException;

/**
 * A failed connection to a service, with the platform's error code as its type (for example 1003
 * when the remote service can't be found or started).
 */
public class ConnectionException extends ServiceException {

    public ConnectionException(int code) {
        super(code);
    }

    public ConnectionException(int code, String message) {
        super(code, message);
    }

    public ConnectionException(int code, Throwable cause) {
        super(code, cause);
    }
}

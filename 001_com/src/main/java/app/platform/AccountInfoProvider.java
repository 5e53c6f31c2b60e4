package app.platform;

import android.content.Context;

import com.amazon.whisperlink.android.util.DeviceUtil;
import com.amazon.whisperlink.platform.PlatformTransport;
import com.amazon.whisperlink.transport.TransportException;
import com.amazon.whisperlink.util.EncryptionUtil;

/**
 * Provides tokens derived from the account info as a {@link PlatformTransport}.
 */
public class AccountInfoProvider implements PlatformTransport {
    /**
     * A tag string that can be used to distinguish this class from others.
     */
    private static final String TAG = "AccountInfoProviderImpl";

    private final Context context;
    private final AccountInfoSource accountInfoSource;

    /**
     * Interface to return the account info from.
     */

    public interface AccountInfoSource {
        public String getAccountInfo();
    }

    public AccountInfoProvider(Context context, AccountInfoSource fixedSecretSource) {
        this.context = context;
        this.accountInfoSource = fixedSecretSource;
    }

    /**
     * Verify the token sent by the remote device.
     */
    @Override
    public boolean tryLock(String token, String senderId, String receiverId, long time)
            throws TransportException {
        // The account info is read on every call, so a change in the source applies without a new
        // instance.
        String fixedSecret = accountInfoSource.getAccountInfo();
        // Without account info no token can match, so verification fails instead of throwing.
        if (fixedSecret == null) {
            return false;
        }
        // Built from the same inputs, in the same order, as getSecret(senderId, receiverId, time), so a
        // token made there verifies here for the same ids and time.
        String expectedToken = EncryptionUtil.hmac(new String[]{senderId, receiverId},
                time, fixedSecret.getBytes());
        // A null token never verifies.
        return token != null && token.equals(expectedToken);
    }

    /**
     * Verify the token sent by the remote device.
     */
    @Override
    public boolean tryUnlock(String token, String senderId, String receiverId, long time)
            throws TransportException {
        // Both verification methods apply the same check.
        return tryLock(token, senderId, receiverId, time);
    }

    /**
     * Generate and return a secret to be sent to a remote device and return it.
     */
    @Override
    public String getSecret(String senderId, String receiverId, long time) throws TransportException {
        String fixedSecret = accountInfoSource.getAccountInfo();
        // Without account info no secret can be produced.
        if (fixedSecret == null) {
            return null;
        }
        String secret = EncryptionUtil.hmac(new String[]{senderId, receiverId},
                time, fixedSecret.getBytes());
        return secret;
    }

    /**
     * Generate and return a token to be send to a remote device and return it.
     */
    @Override
    public String getToken(String senderId, String receiverId, long time) throws TransportException {
        // Tokens and secrets are the same value here.
        return getSecret(senderId, receiverId, time);
    }

    /**
     * Returns a value derived from the account info.
     */
    @Override
    public String getHost() {
        return DeviceUtil.getAccountPrefix(accountInfoSource.getAccountInfo());
    }

    /**
     * Returns the account info.
     */
    @Override
    public String getPort() {
        return accountInfoSource.getAccountInfo();
    }
}

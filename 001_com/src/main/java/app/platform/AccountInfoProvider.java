package app.platform;

import android.content.Context;

import com.amazon.whisperlink.android.util.a_2;
import com.amazon.whisperlink.platform.c_2;
import com.amazon.whisperlink.transport.d_2;
import com.amazon.whisperlink.util.j_2;

/**
 * Provides tokens derived from the account info as a {@link c_2}.
 */
public class AccountInfoProvider implements c_2 {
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
    public boolean a(String token, String senderId, String receiverId, long time)
            throws d_2 {
        // The account info is read on every call, so a change in the source applies without a new
        // instance.
        String fixedSecret = accountInfoSource.getAccountInfo();
        // Without account info no token can match, so verification fails instead of throwing.
        if (fixedSecret == null) {
            return false;
        }
        // Built from the same inputs, in the same order, as b(senderId, receiverId, time), so a
        // token made there verifies here for the same ids and time.
        String expectedToken = j_2.a(new String[]{senderId, receiverId},
                time, fixedSecret.getBytes());
        // A null token never verifies.
        return token != null && token.equals(expectedToken);
    }

    /**
     * Verify the token sent by the remote device.
     */
    @Override
    public boolean b(String token, String senderId, String receiverId, long time)
            throws d_2 {
        // Both verification methods apply the same check.
        return a(token, senderId, receiverId, time);
    }

    /**
     * Generate and return a secret to be sent to a remote device and return it.
     */
    @Override
    public String b(String senderId, String receiverId, long time) throws d_2 {
        String fixedSecret = accountInfoSource.getAccountInfo();
        // Without account info no secret can be produced.
        if (fixedSecret == null) {
            return null;
        }
        String secret = j_2.a(new String[]{senderId, receiverId},
                time, fixedSecret.getBytes());
        return secret;
    }

    /**
     * Generate and return a token to be send to a remote device and return it.
     */
    @Override
    public String a(String senderId, String receiverId, long time) throws d_2 {
        // Tokens and secrets are the same value here.
        return b(senderId, receiverId, time);
    }

    /**
     * Returns a value derived from the account info.
     */
    @Override
    public String b() {
        return a_2.b(accountInfoSource.getAccountInfo());
    }

    /**
     * Returns the account info.
     */
    @Override
    public String a() {
        return accountInfoSource.getAccountInfo();
    }
}

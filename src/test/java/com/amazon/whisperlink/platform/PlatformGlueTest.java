package com.amazon.whisperlink.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.platform.AccountInfoProvider;
import app.platform.AuthDataStorage;
import auth.DeviceAuthenticationRecord;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The platform glue in app.platform, made and used the way GenericAndroidPlatform and AccountHandler do. */
@RunWith(RobolectricTestRunner.class)
public class PlatformGlueTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void authDataStorageStoresReplacesAndDeletesADeviceRecord() {
        PlatformRegistry storage = new AuthDataStorage(app);
        storage.start();

        assertTrue(storage.register("tv-uuid", new DeviceAuthenticationRecord()));
        assertFalse("a second record is not inserted over the first", storage.register("tv-uuid", new DeviceAuthenticationRecord()));
        assertTrue(storage.unregister("tv-uuid", new DeviceAuthenticationRecord()));
        assertEquals(Collections.singleton("tv-uuid"), storage.getAll().keySet());
        assertTrue(storage.contains("tv-uuid"));
        assertFalse("nothing is left to delete", storage.contains("tv-uuid"));
        assertTrue(storage.getAll().isEmpty());
        storage.stop();
        assertFalse(storage.isRunning());
    }

    @Test
    public void anAccountTokenVerifiesOnlyForTheAccountThatIssuedIt() throws Exception {
        String[] account = {"YWNjb3VudC1vbmU="};
        PlatformTransport tokens = new AccountInfoProvider(app, () -> account[0]);
        String token = tokens.getToken("phone-uuid", "tv-uuid", 42L);

        assertTrue(tokens.tryLock(token, "phone-uuid", "tv-uuid", 42L));
        assertFalse(tokens.tryLock(token, "phone-uuid", "tv-uuid", 43L));
        account[0] = "YWNjb3VudC10d28=";
        assertFalse(tokens.tryLock(token, "phone-uuid", "tv-uuid", 42L));
        account[0] = null;
        assertFalse(tokens.tryLock(token, "phone-uuid", "tv-uuid", 42L));
    }
}

/*
 * Drives LPBaseCcuManager's user-info, sign-out and password-change calls under Robolectric, with
 * a token and an email saved in SecurePreferences beforehand. Each call reports through a callback
 * into an AtomicReference. The await helper runs the main looper until that reference is filled,
 * so assertions run only after the asynchronous answer has been delivered. The sign-out test also
 * checks the stored token afterwards.
 */
package fr.mivaro.lapostemobile.ccu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.utilities.CcuUtils;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;

/** The customer account service of the older account screens (LPBaseCcuManager over ApiWsUserCcuv2) against its stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LPBaseCcuManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started first, before any call under test can issue a request.
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        LPConfigProvider.initContext(app);
        // The sign-out test's last assertion depends on this token being present first, since it
        // checks that the token has been emptied.
        SecurePreferences.getInstance(app).saveString(app, "CURRENT_TOKEN", "token-ccu-1");
        SecurePreferences.getInstance(app).saveString(app, "CURRENT_EMAIL", "jean.durand@example.fr");
    }

    /**
     * Polls for up to 10 000 ms in 20 ms steps. Each turn idles the main looper, because
     * Robolectric runs work posted to the main thread only when that looper is idled. Null means
     * still waiting, so a callback must never store null. If nothing arrives in time, the test
     * fails with "no answer".
     */
    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    @Test
    public void signedInUserIsReadAndSignsOut() throws Exception {
        AtomicReference<Object> info = new AtomicReference<>();
        // Success stores the raw JSON and error stores an Exception, so on the error path the
        // String cast below throws and the test still fails.
        LPBaseCcuManager.newInstance().getUserInfo(app, "token-ccu-1", new CcuManager.GetUserInfoCallback() {
            @Override
            public void onSuccess(String json) {
                info.set(json);
            }

            @Override
            public void onError(String message) {
                info.set(new Exception(message));
            }
        });
        UserObject user = CcuUtils.GenerateGsonUser((String) await(info));
        assertEquals("1000042", user.getCustomerId());
        assertEquals("jean.durand@example.fr", user.getMail());

        AtomicReference<Object> out = new AtomicReference<>();
        LPBaseCcuManager.newInstance().callWsDeconnexion(app, "token-ccu-1", new CcuManager.CallWsDeconnexionCallback() {
            @Override
            public void onSuccess() {
                out.set("ok");
            }

            @Override
            public void onError(String message) {
                out.set("error " + message);
            }
        });
        assertEquals("ok", await(out));
        // The default "x" separates a token reset to the empty string from whatever the lookup
        // would give for a missing key.
        assertEquals("", SecurePreferences.getInstance(app).getString(app, "CURRENT_TOKEN", "x"));
    }

    @Test
    public void passwordChangeNeedsTheCurrentOneAndAStrongNewOne() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // One callback serves all three attempts. The result is reset to null between them so that
        // await waits for the new answer instead of returning the previous one.
        CcuManager.UpdatePasswordCallback callback = new CcuManager.UpdatePasswordCallback() {
            @Override
            public void onSuccess(String json) {
                result.set("ok");
            }

            @Override
            public void onError(String message) {
                result.set("error " + message);
            }
        };
        // With a wrong current password the message starts with 403. With the right one but a
        // too-short new one it starts with 400. Only when both are valid does the call succeed.
        LPBaseCcuManager.newInstance().updatePassword(app, "wrong-one", "Nouveau2027", callback);
        assertTrue(((String) await(result)).startsWith("error 403"));
        result.set(null);
        LPBaseCcuManager.newInstance().updatePassword(app, "Colis2026!", "court", callback);
        assertTrue(((String) await(result)).startsWith("error 400"));
        result.set(null);
        LPBaseCcuManager.newInstance().updatePassword(app, "Colis2026!", "Nouveau2027", callback);
        assertEquals("ok", await(result));
    }
}

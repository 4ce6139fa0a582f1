/*
 * Builds the receipt download screen with the extras a push carries, and looks only at the state
 * onCreate leaves. With a token, the screen stays open and waits for the user's answer. Without
 * one, it finishes at once. The config provider gets the context before each screen is built.
 */
package fr.mivaro.lapostemobile.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fr.mivaro.lapostemobile.config.LPConfigProvider;

/** The registered-letter proof download screen, as a push opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadPaplrDocumentTest {

    @Test
    public void aPushAsksBeforeDownloadingTheReceipt() {
        LPConfigProvider.initContext(org.robolectric.RuntimeEnvironment.getApplication());
        Intent push = new Intent().putExtra("token", "t-1").putExtra("lrMobileType", "AR")
                .putExtra("cab", "3L00000000017").putExtra(DownloadPaplrDocument.NOTIF_APP_LAUNCHED, true);
        // Only create runs, not setup, so isFinishing shows just what onCreate decided.
        DownloadPaplrDocument a = Robolectric.buildActivity(DownloadPaplrDocument.class, push).create().get();

        // It stays open on the question; nothing is downloaded until the user answers.
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutTokenItCloses() {
        LPConfigProvider.initContext(org.robolectric.RuntimeEnvironment.getApplication());
        DownloadPaplrDocument a = Robolectric.buildActivity(DownloadPaplrDocument.class,
                new Intent().putExtra("lrMobileType", "AR")).create().get();
        // With no token extra, onCreate already calls finish.
        assertTrue(a.isFinishing());
    }
}

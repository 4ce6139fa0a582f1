/*
 * Robolectric tests of the two notification activities. Each test builds one activity with an
 * intent, runs it through create(), and checks the intents it started and that it is finishing.
 * The plain Application in @Config means the app's own Application subclass does not run. The
 * started activities are only recorded by the shadows and are never created, so the class names in
 * the intents need no real screen behind them.
 */
package com.ad4screen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;


/** The Accengage notification activities, started by Android with the intents the SDK builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationComponentsTest {

    @Test
    public void proxyOpensTheBackStackThenTheTargetAndFinishes() {
        // The target and back stack intents name components by package and class string, and the
        // assertions compare only those class names.
        Intent target = new Intent().setClassName("fr.mivaro.lapostemobile", "fr.mivaro.lapostemobile.gui.WebViewActivity");
        ArrayList<Intent> backstack = new ArrayList<>();
        backstack.add(new Intent().setClassName("fr.mivaro.lapostemobile", "fr.mivaro.lapostemobile.gui.AppListActivity"));
        // The proxy reads the target under activity_intent and the back stack under
        // backstack_intents as a parcelable list.
        Intent start = new Intent()
                .putExtra("activity_intent", target)
                .putParcelableArrayListExtra("backstack_intents", backstack);

        ActivityController<NotificationAppProxyActivity> c = Robolectric.buildActivity(NotificationAppProxyActivity.class, start).create();
        ShadowActivity shadow = Shadows.shadowOf(c.get());

        // Started intents are read from the shadow's record one call at a time in the order they
        // were recorded. The test expects the target to be recorded first and the single back
        // stack entry second.
        assertEquals("fr.mivaro.lapostemobile.gui.WebViewActivity", shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("fr.mivaro.lapostemobile.gui.AppListActivity", shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void proxyWithoutExtrasOnlyFinishes() {
        // With no extras at all, nothing may be recorded as started, and the proxy must still
        // finish.
        ActivityController<NotificationAppProxyActivity> c = Robolectric.buildActivity(NotificationAppProxyActivity.class, new Intent()).create();
        assertNull(Shadows.shadowOf(c.get()).getNextStartedActivity());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void actionOpensTheAppWithThePushPayload() {
        Bundle payload = new Bundle();
        payload.putString("a4sid", "campaign-7");
        // The payload goes in as a nested Bundle under the GCM payload extra key.
        Intent start = new Intent().putExtra("com.ad4screen.sdk.extra.GCM_PAYLOAD", payload);

        ActivityController<NotificationActionsActivity> c = Robolectric.buildActivity(NotificationActionsActivity.class, start).create();
        // The opened intent is read from the application's shadow, not the activity's. If nothing
        // was started, opened is null and the next line throws instead of failing an assertion.
        Intent opened = Shadows.shadowOf((Application) c.get().getApplicationContext()).getNextStartedActivity();

        // The payload's entry has to come out as a top-level extra of the opened intent. Here
        // "a4sid" = "campaign-7" goes in inside the Bundle and is read back with
        // getStringExtra("a4sid").
        assertEquals("campaign-7", opened.getStringExtra("a4sid"));
        assertTrue(c.get().isFinishing());
    }
}

/*
 * Holds two separate checks. The first checks the consent rule of the TagCoManager singleton:
 * consent counts as outdated until a choice is saved, and again once the choice is old enough. The
 * second checks AppLifecycleHandler, registered as the application's activity lifecycle callbacks.
 * Its delegate appends each foreground or background call to a list, so the whole order of events
 * can be compared at the end.
 */
package fr.mivaro.lapostemobile.globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The consent rule the onboarding and the consent refresh rest on, and the foreground/background signal of the start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentAndLifecycleTest {

    @Test
    public void consentIsAskedUntilAChoiceIsMadeAndAgainAfterThirteenMonths() {
        // The singleton is set up with the test application before any consent question is asked.
        TagCoManager.INSTANCE.initTagcommander(RuntimeEnvironment.getApplication());
        // No choice has been saved yet, so consent counts as outdated at the present time.
        assertTrue("no choice yet", TagCoManager.INSTANCE.isConsentOutDated(System.currentTimeMillis()));

        TagCoManager.INSTANCE.disableAllConsent();
        // The time is read after the choice is saved, so both bounds below are measured from at
        // most the moment of choosing.
        long now = System.currentTimeMillis();
        assertFalse(TagCoManager.INSTANCE.isAllConsentEnabled());
        assertFalse("necessary only is a choice", TagCoManager.INSTANCE.isConsentOutDated(now));
        // 394 days after the choice it still holds and 396 days after it has lapsed, so the limit
        // falls between the two.
        assertFalse(TagCoManager.INSTANCE.isConsentOutDated(now + TimeUnit.DAYS.toMillis(394)));
        assertTrue(TagCoManager.INSTANCE.isConsentOutDated(now + TimeUnit.DAYS.toMillis(396)));

        // Enabling all consent after a refusal overwrites it, and isAllConsentEnabled follows.
        TagCoManager.INSTANCE.enableAllConsent();
        assertTrue(TagCoManager.INSTANCE.isAllConsentEnabled());
    }

    @Test
    public void foregroundOncePerVisibleSpellAndBackgroundWhenTheLastActivityStops() {
        List<String> calls = new ArrayList<>();
        // The delegate records each call as a label, in the order the handler makes them.
        AppLifecycleHandler handler = new AppLifecycleHandler(new LifeCycleDelegate() {
            @Override public void onAppBackgrounded() { calls.add("background"); }
            @Override public void onAppForegrounded(Activity activity) { calls.add("foreground " + activity.getClass().getSimpleName()); }
        });
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(handler);

        // Both activities reach resumed, but only the first one yields a foreground call, because
        // the app is already visible when the second one resumes.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();                      // another activity is still started: no background
        second.pause().stop();                     // the last one stops: background
        second.start().resume();                   // back: foreground again
        handler.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        handler.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);  // told once only

        // Expected order: first activity resumed, then last activity stopped, then the second one
        // back, then the first hidden-UI trim. The repeated trim adds nothing.
        assertEquals(List.of("foreground Activity", "background", "foreground Activity", "background"), calls);
    }
}

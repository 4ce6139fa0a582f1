/*
 * Tests the eligibility check's error messages by calling RCMainPresenter directly, with a
 * recording UI in place of the activity. setUp starts the backend server, gives LPConfigProvider
 * the application context and resets RCDataModel before each test. check builds a presenter,
 * attaches a Recorder proxy through onUiReady, calls verifierEligibilitePli and waits until any
 * one of seven outcome callbacks has been recorded. Each test then compares the argument of the
 * last onNetworkErrorWithMessage call with a string resource.
 */
package fr.mivaro.lapostemobile.rocs2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCMainPresenter;

/**
 * Delivery change (ROCS): the eligibility check's error messages, through the main screen's presenter and the CCMU
 * service stand-in (the walk to a saved choice is DeliveryChangeJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeliveryChangeTest {
    private Context context;

    /** A Ui that records the names of the calls it receives, and their single argument when there is one. */
    private static final class Recorder {
        /**
         * calls and args are kept in step: index i of both lists belongs to the same UI call.
         */
        final List<String> calls = new ArrayList<>();
        final List<Object> args = new ArrayList<>();

        @SuppressWarnings("unchecked")
        <U> U ui(Class<U> type) {
            // The dynamic proxy implements the given interface and answers every call with null.
            // Interface methods that return a primitive would therefore fail when called, so only
            // void or object-returning methods can pass through it.
            return (U) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
                // Methods declared on Object, such as toString or hashCode, go to the Recorder
                // itself. They are not recorded and do not return null where a primitive is
                // expected.
                if (method.getDeclaringClass() == Object.class) return method.invoke(this, a);
                calls.add(method.getName());
                // Calls with no arguments or with several arguments record null. Only a single
                // argument is kept.
                args.add(a != null && a.length == 1 ? a[0] : null);
                return null;
            });
        }

        Object last(String name) {
            // This returns the argument of the latest call with that name. If the name was never
            // called, lastIndexOf gives -1 and get throws IndexOutOfBoundsException.
            return args.get(calls.lastIndexOf(name));
        }

        void await(String... names) throws InterruptedException {
            // The wait lasts 15 seconds. Each round idles the main looper so posted callbacks run,
            // checks for any of the names, then sleeps 20 ms to let the background reply arrive.
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                for (String n : names) if (calls.contains(n)) return;
                Thread.sleep(20);
            }
            // The message lists every call that did come, which shows which outcome the presenter
            // chose instead.
            throw new AssertionError("none of the calls came; got " + calls);
        }
    }

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // The configuration is given the context before check builds any presenter.
        LPConfigProvider.initContext(context);
        RCDataModel.getInstance().reset();
    }

    private Recorder check(String number, String postalCode) throws InterruptedException {
        Recorder recorder = new Recorder();
        RCMainPresenter presenter = new RCMainPresenter();
        presenter.onUiReady(recorder.ui(RCMainPresenter.RCMainUi.class));
        presenter.verifierEligibilitePli(context, number, postalCode);
        recorder.await("onResultSuccess", "onNetworkError", "onNetworkErrorWithMessage", "onOtherError",
                "onPliNonEligible", "onPliNotFound", "onNumeroPliNonConforme");
        return recorder;
    }

    @Test
    public void wrongPostalCodeShowsItsMessage() throws Exception {
        // The parcel number is paired with a postal code that is not its own.
        Recorder main = check("6A12345678901", "75001");
        assertEquals(context.getString(R.string.rc2_ws_error_code_postal), main.last("onNetworkErrorWithMessage"));
    }

    @Test
    public void deliveredParcelIsRefused() throws Exception {
        // A parcel that has already been delivered is refused with its own resource message.
        Recorder main = check("6A11111111111", "33000");
        assertEquals(context.getString(R.string.rc2_ws_error_colissimo_already_delivery), main.last("onNetworkErrorWithMessage"));
    }
}

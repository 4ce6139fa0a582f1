/*
 * Exercises the LPSuiviManager singleton's callback-based calls against the local backend server:
 * detail search, eligibility, saving, listing and deleting a user's shipments, notification
 * options and their saving, the signed-in list, and the document token. setUp starts the server
 * and sets the manager's host before any call. Each test passes anonymous callbacks that store
 * their outcome in an AtomicReference: a result object on success, a marker string or a code
 * otherwise. await idles the main looper until that reference is filled. Tests that make a second
 * call on the same reference set it back to null first, because await returns as soon as the
 * reference holds anything.
 */
package fr.mivaro.lapostemobile.suivi;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviDetails;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviNotification;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.suivi.models.SuiviDetail;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponse;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponseModel;
import retrofit2.Response;

/** The older tracking (LPSuiviManager) against the tracking stand-in: search, notifications, the saved list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LPSuiviManagerTest {
    /**
     * This number is used by every test that expects a found shipment.
     */
    private static final String KNOWN = "6A12345678901";

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // As the app does before using the manager (gui/DownloadPaplrDocument).
        LPSuiviManager.setSuiviUrlHost(LPConfigProvider.get(app).getSuiviHost(app));
    }

    /** Lets the main looper run until the callback has answered. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // The wait is 10 seconds. The loop stops as soon as the reference is filled, and each
        // round idles the main looper so callbacks posted there can run.
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An empty reference after the deadline fails with "no answer" rather than returning null
        // to the caller.
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    @Test
    public void searchShowsTheShipmentWithItsEvents() throws Exception {
        // Object lets one reference hold a detail, a response code or a marker string, whichever
        // callback answers.
        AtomicReference<Object> result = new AtomicReference<>();
        LPSuiviManager.getInstance().getSuiviDetail(RuntimeEnvironment.getApplication(), KNOWN, new ILPSuiviManager.SuiviDetailCallBack() {
            @Override
            public void onSuiviEventReceived(SuiviDetail detail) {
                result.set(detail);
            }

            @Override
            public void onSuiviEventNotFound(Response<SuiviResponse> response) {
                // A null response is stored as the text "null", so the wait still ends and the
                // failure shows which branch ran.
                result.set(response == null ? "null" : response.code());
            }

            @Override
            public void onError() {
                result.set("error");
            }
        });
        // If another branch answered, this cast throws ClassCastException instead of the
        // assertions failing.
        SuiviDetail detail = (SuiviDetail) await(result);
        assertEquals("Colissimo", detail.getShipment().getProduct());
        assertEquals("Votre colis est livré.", detail.getShipment().getEvents().getEvent().get(0).getLabel());
        assertEquals(3, detail.getShipment().getEvents().getEvent().size());
    }

    @Test
    public void unknownNumberIsNotFoundWithItsResponse() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        LPSuiviManager.getInstance().getSuiviDetail(RuntimeEnvironment.getApplication(), "8X00000000000", new ILPSuiviManager.SuiviDetailCallBack() {
            @Override
            public void onSuiviEventReceived(SuiviDetail detail) {
                result.set(detail);
            }

            @Override
            public void onSuiviEventNotFound(Response<SuiviResponse> response) {
                // response.code() is called without a null check here, so a null response would
                // throw inside the callback.
                result.set(response.code());
            }

            @Override
            public void onError() {
                result.set("error");
            }
        });
        // 404 is boxed to an Integer and compared with equals, so the stored code must be an
        // Integer 404.
        assertEquals(404, await(result));

        AtomicReference<Object> eligible = new AtomicReference<>();
        // The same unknown number is then checked for eligibility, and this must end in onError.
        LPSuiviManager.getInstance().verifyEligibilityShipment("8X00000000000", new ILPSuiviManager.VerifyEligibilityShipmentCallBack() {
            @Override
            public void onSuccess(LPSuiviShipment shipment) {
                eligible.set(shipment);
            }

            @Override
            public void onError() {
                eligible.set("error");
            }
        });
        assertEquals("error", await(eligible));
    }

    @Test
    public void savedShipmentIsListedUntilDeleted() throws Exception {
        AtomicReference<Object> saved = new AtomicReference<>();
        // The save call gets a token, a user id, a null argument, the recipient role and two
        // names. The later list and delete calls use the same token and user id.
        LPSuiviManager.getInstance().saveFirstInformationsShipment(KNOWN, "token-1", "user-7", null,
                ILPSuiviManager.LPSuiviUserType.SUIVI_RECIPIENT, "Jean", "Durand", new ILPSuiviManager.SaveFirstInformationsShipmentCallBack() {
                    @Override
                    public void onSuccess() {
                        saved.set("ok");
                    }

                    @Override
                    public void onError() {
                        saved.set("error");
                    }
                });
        assertEquals("ok", await(saved));

        AtomicReference<Object> list = new AtomicReference<>();
        ILPSuiviManager.GetShipmentsForUserCallBack listCallBack = new ILPSuiviManager.GetShipmentsForUserCallBack() {
            @Override
            public void onSuccess(List<LPSuiviDetails> details) {
                list.set(details);
            }

            @Override
            public void onError() {
                list.set("error");
            }
        };
        // The list is asked for the same token and user id the shipment was saved under.
        LPSuiviManager.getInstance().getShipmentsForUser("token-1", "user-7", ILPSuiviManager.PDD, "0", "10", listCallBack);
        @SuppressWarnings("unchecked")
        List<LPSuiviDetails> details = (List<LPSuiviDetails>) await(list);
        assertEquals(1, details.size());
        // The title joins the two names given when saving, with one space between them.
        assertEquals("Jean Durand", details.get(0).getTitle());
        assertEquals("BOUTIQUE EN LIGNE", details.get(0).getSender());
        assertEquals("Votre colis est livré.", details.get(0).getState());

        AtomicReference<Object> deleted = new AtomicReference<>();
        LPSuiviManager.getInstance().deleteShipment("token-1", "user-7", KNOWN, new ILPSuiviManager.DeleteShipmentCallBack() {
            @Override
            public void onSuccess() {
                deleted.set("ok");
            }

            @Override
            public void onError() {
                deleted.set("error");
            }
        });
        assertEquals("ok", await(deleted));
        // An empty list is reported as an error.
        list.set(null);
        // The same callback object is reused, so this answer lands in the reference that was just
        // cleared.
        LPSuiviManager.getInstance().getShipmentsForUser("token-1", "user-7", ILPSuiviManager.PDD, "0", "10", listCallBack);
        assertEquals("error", await(list));
    }

    @Test
    public void notificationsAreOfferedAndSavedWithAnEmail() throws Exception {
        AtomicReference<Object> offered = new AtomicReference<>();
        LPSuiviManager.getInstance().getNotificationsShipment(KNOWN, new ILPSuiviManager.GetNotificationsShipmentCallBack() {
            @Override
            public void onSuccess(ArrayList<LPSuiviNotification> notifications) {
                offered.set(notifications);
            }

            @Override
            public void onError() {
                offered.set("error");
            }
        });
        @SuppressWarnings("unchecked")
        ArrayList<LPSuiviNotification> notifications = (ArrayList<LPSuiviNotification>) await(offered);
        // Four notification options are offered, and the third one's label is checked.
        assertEquals(4, notifications.size());
        assertEquals("Envoi livré", notifications.get(2).getLabel());

        AtomicReference<Object> posted = new AtomicReference<>();
        ILPSuiviManager.PostNotificationsShipmentCallBack postCallBack = new ILPSuiviManager.PostNotificationsShipmentCallBack() {
            @Override
            public void onSuccess() {
                posted.set("ok");
            }

            @Override
            public void onError() {
                posted.set("error");
            }
        };
        // The number is sent in lower case and the e-mail is malformed, so this call must fail.
        LPSuiviManager.getInstance().postNotificationsShipment(KNOWN.toLowerCase(), "token-1", "user-8", true, "not-an-email", notifications, postCallBack);
        assertEquals("error", await(posted));
        posted.set(null);
        // The same lower-cased number with a well-formed e-mail succeeds, which shows that only
        // the e-mail decided the earlier failure.
        LPSuiviManager.getInstance().postNotificationsShipment(KNOWN.toLowerCase(), "token-1", "user-8", true, "jean@example.fr", notifications, postCallBack);
        assertEquals("ok", await(posted));
    }

    @Test
    public void paplrListNeedsTheSignedInUser() throws Exception {
        AtomicReference<Object> list = new AtomicReference<>();
        ILPSuiviManager.SuiviListCallBack callBack = new ILPSuiviManager.SuiviListCallBack() {
            @Override
            public void onSuccess(SuiviResponseModel model) {
                list.set(model);
            }

            @Override
            public void onError() {
                list.set("error");
            }
        };
        LPSuiviManager.getInstance().getSuiviList(RuntimeEnvironment.getApplication(), "token-1", "user-7", "0", "10", ILPSuiviManager.ROLE, ILPSuiviManager.AR, callBack);
        SuiviResponseModel model = (SuiviResponseModel) await(list);
        assertEquals(1, model.getObjects().size());
        // The single listed object carries this number and has its AR flag set.
        assertEquals("1K98765432101", model.getObjects().get(0).getNum());
        assertTrue(model.getObjects().get(0).isArExists());

        list.set(null);
        // An empty token makes the same list call end in onError.
        LPSuiviManager.getInstance().getSuiviList(RuntimeEnvironment.getApplication(), "", "user-7", "0", "10", ILPSuiviManager.ROLE, ILPSuiviManager.AR, callBack);
        assertEquals("error", await(list));
    }

    @Test
    public void aDocumentTokenForAnUnknownNumberIsAnError() throws Exception {
        AtomicReference<Object> token = new AtomicReference<>();
        // Asking for a document token for an unknown number must end in onError, not in a token.
        LPSuiviManager.getInstance().getSuiviTokenForPdfFile(RuntimeEnvironment.getApplication(), "token-1", "user-7", ILPSuiviManager.ROLE, "", "8X00000000000", new ILPSuiviManager.SuiviTokenCallBack() {
            @Override
            public void onSuccess(String t) {
                token.set(t);
            }

            @Override
            public void onError() {
                token.set("error");
            }
        });
        assertEquals("error", await(token));
    }
}

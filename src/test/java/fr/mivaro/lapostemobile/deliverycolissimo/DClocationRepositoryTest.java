/*
 * Checks DClocationRepository's two pick-up point lookups. One takes a brand code and an address.
 * The other also takes an authorization value, an email and an id. Each returns a reactive result
 * that the tests block on. Failures are turned into ordinary values with onErrorReturn, so an
 * error can be asserted instead of thrown.
 */
package fr.mivaro.lapostemobile.deliverycolissimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.DCListPointRetrait;
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.DCpointRetrait;
import fr.mivaro.lapostemobile.deliverycolissimo.repository.DClocationRepository;
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress;
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant;

/** The pick-up points near a recipient (Colissimo pick-up stores of the commerce API), through the locator's repository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DClocationRepositoryTest {
    private DClocationRepository repository;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // The config context is set before the repository is built, since the constructor already
        // receives the application.
        LPConfigProvider.initContext(RuntimeEnvironment.getApplication());
        // A new repository is built for each test, so no state carries over from one lookup to the
        // next.
        repository = new DClocationRepository(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the street, postcode, town and the two country fields carry values; every other
     * argument is an empty string, a null or an empty list. This shows that both lookups work from
     * these fields alone.
     */
    private static DeliveryAddress address(String street, String postCode, String town) {
        return new DeliveryAddress("", "", street, postCode, town, "fr", "France", null, null, null, null, new ArrayList<>());
    }

    @Test
    public void nearestPointsComeFirstWithTheirKind() {
        DCListPointRetrait result = repository
                .getPointRetraitDeliveryNewApiColisByAddress("eboutique", address("12 RUE DE LA PAIX", "75002", "PARIS"))
                .blockingGet();
        List<DCpointRetrait> points = result.getListPoint();
        assertNotNull(points);
        assertEquals("PARIS BOURSE", points.get(0).getNom());
        // The first point in the list is of the postal kind. A named merchant further down must be
        // of the merchant kind and carry a postcode and opening hours.
        assertEquals(PostalOrMerchant.Postal.INSTANCE, points.get(0).getTypeDePoint());
        DCpointRetrait merchant = null;
        for (DCpointRetrait p : points) if (p.getNom().equals("TABAC DE LA PAIX")) merchant = p;
        assertNotNull(merchant);
        assertEquals(PostalOrMerchant.Merchant.INSTANCE, merchant.getTypeDePoint());
        assertEquals("75002", merchant.getPostalCode());
        assertFalse(merchant.getOpeningHours().isEmpty());
        // Points in the city searched by the next test must not appear in this result.
        for (DCpointRetrait p : points) assertTrue(p.getNom(), !p.getTown().equals("LYON"));
    }

    @Test
    public void cartStoresNeedTheSignedInUser() {
        DCListPointRetrait result = repository
                .getPointRetraitDeliveryColisByAddress("Bearer token-1", "eboutique", "user@example.fr", "1001", address("1 PLACE ANTONIN PONCET", "69002", "LYON"))
                .blockingGet();
        assertEquals("LYON BELLECOUR", result.getListPoint().get(0).getNom());
        // With an empty authorization value the same lookup must fail. onErrorReturn turns that
        // failure into the Throwable checked below.
        Throwable error = repository
                .getPointRetraitDeliveryColisByAddress("", "eboutique", "user@example.fr", "1001", address("1 PLACE ANTONIN PONCET", "69002", "LYON"))
                .map(r -> (Throwable) null).onErrorReturn(e -> e).blockingGet();
        assertNotNull(error);
    }

    @Test
    public void unknownAddressIsAnError() {
        // An address whose postcode matches nothing must end in an error, not in an empty list.
        Throwable error = repository
                .getPointRetraitDeliveryNewApiColisByAddress("eboutique", address("1 RUE INCONNUE", "99999", "NULLE PART"))
                .map(r -> (Throwable) null).onErrorReturn(e -> e).blockingGet();
        assertNotNull(error);
    }
}

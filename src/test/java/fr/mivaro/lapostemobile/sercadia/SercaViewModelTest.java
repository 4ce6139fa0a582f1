/*
 * Runs SercaViewModel's address check against the local backend server and inspects the final
 * state posted to its LiveData. check builds a GenericAddressModel and passes its map to
 * checkAddress, with the io scheduler for the work and the main-thread scheduler for results. It
 * then polls the state until it is set and no longer Loading. The tests cover a matching address,
 * a misspelled one with a suggestion, and an unknown one without any suggestion.
 */
package fr.mivaro.lapostemobile.sercadia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel;
import fr.mivaro.lapostemobile.sercadia.domain.SercaViewState;
import fr.mivaro.lapostemobile.sercadia.repository.SercadiaRepository;
import fr.mivaro.lapostemobile.sercadia.viewmodel.SercaViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The address check (Serca authorize, then Mascadia control) against the backend stand-in, over HTTPS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SercaViewModelTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
    }

    private SercaViewState check(String street, String postCode, String city) throws Exception {
        GenericAddressModel address = new GenericAddressModel();
        // The apartment is blank and the country is fixed, so only street, postal code and city
        // vary between tests.
        address.setApartment("");
        address.setStreetNumber(street);
        address.setPostCode(postCode);
        address.setCity(city);
        address.setCountry("France");
        // A new view model for each check means no earlier check's state sits in its LiveData.
        SercaViewModel vm = new SercaViewModel(new SercadiaRepository(RuntimeEnvironment.getApplication()),
                Schedulers.io(), AndroidSchedulers.mainThread());
        vm.checkAddress(address.toMap());
        long end = System.currentTimeMillis() + 10000;
        // Results are delivered on the main-thread scheduler, so the main looper is idled each
        // round to run them. Both a null state and Loading mean the check has not finished, and
        // the deadline is 10 seconds.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SercaViewState s = vm.getSercaStateLiveData().getValue();
            if (s != null && !(s instanceof SercaViewState.Loading)) return s;
            Thread.sleep(20);
        }
        throw new AssertionError("no answer");
    }

    @Test
    public void knownAddressIsValid() throws Exception {
        SercaViewState s = check("12 rue de la Paix", "75002", "Paris");
        // The state's toString is the failure message, so a wrong state type is shown in the
        // report.
        assertTrue(s.toString(), s instanceof SercaViewState.ValidAddress);
        // The valid state's address comes back in upper case, even though it was typed in mixed
        // case.
        assertEquals("12 RUE DE LA PAIX", ((SercaViewState.ValidAddress) s).getPerfectAddress().getStreet());
        assertEquals("PARIS", ((SercaViewState.ValidAddress) s).getPerfectAddress().getCity());
    }

    @Test
    public void misspelledAddressGetsCorrectedSuggestion() throws Exception {
        SercaViewState s = check("12 rue de la Pais", "75002", "Pari");
        assertTrue(s.toString(), s instanceof SercaViewState.WrongAddressWithSuggestions);
        // The first suggestion carries the corrected street, in upper case.
        assertEquals("12 RUE DE LA PAIX", ((SercaViewState.WrongAddressWithSuggestions) s).getAddresses().get(0).getStreet());
    }

    @Test
    public void unknownAddressHasNoSuggestion() throws Exception {
        SercaViewState s = check("3 impasse inconnue", "75002", "Paris");
        assertTrue(s.toString(), s instanceof SercaViewState.WrongAddressWithoutSuggestions);
    }
}

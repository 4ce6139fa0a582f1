/*
 * Uses the Places SDK client the way the address search does. It first sends an autocomplete query
 * limited to France and to addresses. It then fetches the first prediction's place with
 * coordinates and address components, and DCgooglePlacesNetworkToDomainMapper turns that response
 * into a DeliveryAddress. Both SDK calls return Tasks, and the done helper runs the main looper
 * until each one completes. The second test covers the empty-suggestion case and a failed fetch.
 */
package fr.mivaro.lapostemobile.deliverycolissimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import fr.mivaro.lapostemobile.deliverycolissimo.mapper.DCgooglePlacesNetworkToDomainMapper;
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress;

/** The recipient address search of the pick-up point screen: suggestions, then the chosen place as a delivery address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DCgooglePlacesTest {
    private PlacesClient client;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // Guarded with isInitialized so that setUp, which runs before each test, does not
        // initialise the SDK twice in the same process.
        if (!Places.isInitialized()) Places.initialize(RuntimeEnvironment.getApplication(), "local-dev");
        client = Places.createClient(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits up to 10 000 ms, idling the main looper every 20 ms so that completion work posted
     * there can run. It asserts nothing itself, so a task that times out comes back incomplete and
     * callers must check success or the exception themselves.
     */
    private static <T> Task<T> done(Task<T> task) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!task.isComplete() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return task;
    }

    private List<AutocompletePrediction> suggestions(String text) throws InterruptedException {
        // A fresh session token is used for each query. Country "fr" and the ADDRESS filter narrow
        // predictions to French street addresses.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setCountry("fr").setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(AutocompleteSessionToken.newInstance()).setQuery(text).build();
        Task<FindAutocompletePredictionsResponse> task = done(client.findAutocompletePredictions(request));
        // The task's exception text becomes the assertion message, so a failed query shows its
        // cause instead of a bare false.
        assertTrue(String.valueOf(task.getException()), task.isSuccessful());
        return task.getResult().getAutocompletePredictions();
    }

    @Test
    public void chosenSuggestionBecomesTheDeliveryAddress() throws Exception {
        List<AutocompletePrediction> predictions = suggestions("12 rue de la paix");
        assertFalse(predictions.isEmpty());
        // Passing null as the highlight style gives plain text that can be compared directly.
        assertEquals("12 RUE DE LA PAIX", predictions.get(0).getPrimaryText(null).toString());
        // Only LAT_LNG and ADDRESS_COMPONENTS are requested, and these are the fields the mapper's
        // output is checked on below.
        Task<FetchPlaceResponse> place = done(client.fetchPlace(FetchPlaceRequest.newInstance(
                predictions.get(0).getPlaceId(), Arrays.asList(Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS))));
        DeliveryAddress address = new DCgooglePlacesNetworkToDomainMapper().map(place.getResult());
        // The mapper puts the whole street line, number included, into streetNumber.
        assertEquals("12 RUE DE LA PAIX", address.getStreetNumber());
        assertEquals("75002", address.getPostCode());
        assertEquals("PARIS", address.getLocality());
        assertEquals("FR", address.getCountryIso());
        // The latitude is a double, so it is compared with a tolerance of 0.001.
        assertEquals(48.8683, address.getCoordinates().getLatitude(), 0.001);
    }

    @Test
    public void unknownStreetHasNoSuggestionAndUnknownPlaceFails() throws Exception {
        // An unmatched query is still a successful call, because suggestions asserts success
        // before returning. It simply yields no predictions.
        assertTrue(suggestions("9 chemin des nuages").isEmpty());
        Task<FetchPlaceResponse> place = done(client.fetchPlace(FetchPlaceRequest.newInstance(
                "nowhere", Arrays.asList(Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS))));
        // A place id with no match makes the fetch fail with an ApiException instead of returning
        // an empty place.
        assertFalse(place.isSuccessful());
        assertTrue(place.getException() instanceof ApiException);
    }
}

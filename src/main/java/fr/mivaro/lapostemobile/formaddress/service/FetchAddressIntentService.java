package fr.mivaro.lapostemobile.formaddress.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import fr.mivaro.lapostemobile.formaddress.R;
import fr.mivaro.lapostemobile.formaddress.models.AddressEvent;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Reverse-geocodes one Location on the IntentService worker thread and posts the outcome as an
 * AddressEvent on the default EventBus, where GoogleAPILocationService receives it.
 */
public class FetchAddressIntentService extends IntentService {

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    /**
     * @param name used to name a worker thread, important only for debugging.
     */
    public FetchAddressIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<Address> addressList = null;

        if (intent != null) {
            // This key must match the one GoogleAPILocationService.requestLocationAddress writes,
            // or every request ends with the no-location error.
            Location location = intent.getParcelableExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA");

            // If the location is null
            if(location == null) {
                deliverErrorResult(new ErrorResponse(0, getString(R.string.mc_no_location_data_provided)));
                return;
            }

            // Locale.FRANCE fixes the language of the returned address fields regardless of device
            // settings.
            Geocoder geocoder = new Geocoder(this, Locale.FRANCE);

            try {
                // maxResults is 1, and only the first match is ever delivered.
                addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                deliverErrorResult(new ErrorResponse(1, getString(R.string.mc_service_not_available)));
                return;
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                deliverErrorResult(new ErrorResponse(0, getString(R.string.mc_invalid_lat_long_used)));
                return;
            }

            // Handle case where no address was found.
            if (addressList == null || addressList.size() == 0) {
                deliverErrorResult(new ErrorResponse(0, getString(R.string.mc_no_address_found)));
            } else {
                // Return the address to the main thread.
                deliverResultToReceiver(addressList.get(0));
            }
        }
    }

    /**
     * Logs the error and posts it as an address event.
     */
    private void deliverErrorResult(ErrorResponse errorResponse) {
        Timber.e(errorResponse.getMessage());
        EventBus.getDefault().post(new AddressEvent(errorResponse));
    }

    /**
     * Posts the found address as an address event.
     */
    private void deliverResultToReceiver(Address address) {
        EventBus.getDefault().post(new AddressEvent(address));
    }


}

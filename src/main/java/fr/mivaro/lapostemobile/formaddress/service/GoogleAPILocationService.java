package fr.mivaro.lapostemobile.formaddress.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import fr.mivaro.lapostemobile.formaddress.models.AddressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Supplies the current address through Google Play services location. init checks the system
 * location mode, registers this object on the default EventBus and connects a lazily built client.
 * Once connected, and with both location permissions granted, it takes the last known location and
 * starts FetchAddressIntentService with it, which posts an AddressEvent back on the EventBus.
 * onAddressEvent then hands either the address or the error to the callback given to init. init
 * must run before stop or disableLocationUpdates, since the client and callback are only set
 * there.
 */
public class GoogleAPILocationService implements LocationService, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Both intervals are in milliseconds, so updates are requested every 5000 ms and no faster.
     */
    public static final int LOCATION_INTERVAL = 5 * 1000;
    public static final int LOCATION_FAST_INTERVAL = 5 * 1000;

    private final Context context;
    /**
     * Set by every init call that finds location enabled; the connection and address handlers
     * report to whichever callback was given last.
     */
    private LocationService.OnLocationCallback callback;

    /**
     * Built on the first enabled init and reused by later calls, together with mLocationRequest.
     */
    private GoogleApiClient googleApiClient;
    private LocationRequest mLocationRequest;

    public GoogleAPILocationService(Context context) {
        this.context = context;
    }

    @Override
    public void disableLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    @Override
    public void init(final LocationService.OnLocationCallback onLocationCallback) {
        // When the location mode is off, the callback learns it at once and nothing is registered
        // or connected.
        if (!isLocationEnabled(context)) {
            onLocationCallback.onLocationDisabled();
        } else {
            // The check keeps repeated init calls from registering twice, which EventBus rejects
            // with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            this.callback = onLocationCallback;

            // Create an instance of GoogleAPIClient.
            if (googleApiClient == null) {
                // The next lines builds a new google ApiClient instance with all the required parameters
                // (ConnectionCallbacks, OnConnectionFailedListener and LocationServices.API)
                googleApiClient = new GoogleApiClient.Builder(context)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();

                mLocationRequest = LocationRequest.create();
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                mLocationRequest.setInterval(LOCATION_INTERVAL); // Update location every five seconds
                mLocationRequest.setFastestInterval(LOCATION_FAST_INTERVAL);
            }

            // In order to receive location at the beginning
            googleApiClient.connect();
        }
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }


    @Override
    public void onConnected(Bundle bundle) {

        // Both fine and coarse permissions must be granted; if either is missing, nothing is
        // requested and no callback fires.
        if (ActivityCompat.checkSelfPermission(googleApiClient.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(googleApiClient.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last known location can be null, in which case no address lookup starts until
            // the next connection.
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);

            // Only start the service to fetch the address if GoogleApiClient is
            // connected.
            if (lastLocation != null) {
                requestLocationAddress(lastLocation);
            }
        }
    }


    @Override
    public void onConnectionSuspended(int cause) {
        callback.onErrorGettingLocation("Error connection suspended google api client");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Timber.e("Error connection failed google api client");
        callback.onErrorGettingLocation(result.getErrorMessage());
    }

    /**
     * Periodic updates arrive here but are ignored, so the address is looked up at most once per
     * connection.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    private void requestLocationAddress(Location location){
        Intent intent = new Intent(context,  FetchAddressIntentService.class);
        // The extra key must match the one FetchAddressIntentService reads, or it reports that no
        // location data was provided.
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", location);
        context.startService(intent);
    }

    @Subscribe
    public void onAddressEvent(AddressEvent addressEvent){
        // A null error marks a successful lookup that carries the address.
        if(addressEvent.error == null){
            callback.onGetCurrentAddress(addressEvent.address);
        }else{
            callback.onErrorGettingAddress(addressEvent.error);
        }
    }

    private static boolean isLocationEnabled(Context context) {
        // Starting from LOCATION_MODE_OFF means a missing setting counts as location disabled; any
        // other mode, such as high accuracy, counts as enabled.
        int mode = Settings.Secure.LOCATION_MODE_OFF;
        try {
            mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return mode != Settings.Secure.LOCATION_MODE_OFF;
    }
}

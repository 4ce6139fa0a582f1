/*
 * Implements RXLocationService with Google Play services' GoogleApiClient and fused location API,
 * then turns a location into an address through FetchAddressIntentService and EventBus. init
 * checks the device location setting, registers on EventBus, builds the client once and connects.
 * When connected with both location permissions, onConnected reads the last known location, starts
 * periodic updates and sends that location to the address service. The result comes back as an
 * AddressEvent to onEvent, which forwards it to the callback. Periodic updates reach
 * onLocationChanged, which ignores them, so only the location known at connect time gets an
 * address. stop undoes the EventBus registration and disconnects.
 */
package fr.mivaro.lapostemobile.reex.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import fr.mivaro.lapostemobile.formaddress.service.FetchAddressIntentService;
import fr.mivaro.lapostemobile.formaddress.models.AddressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class RXGoogleAPILocationService implements RXLocationService,GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,LocationListener {

    private final Context context;

    /**
     * Both are built lazily in init and reused by later init calls.
     */
    private GoogleApiClient googleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Replaced on every init; errors and address results go to the most recent callback.
     */
    private OnLocationCallback callback;

    /**
     * Milliseconds: updates are requested every 5 seconds, and none arrive faster than that.
     */
    public static final int LOCATION_INTERVAL = 5000;

    public static final int LOCATION_FAST_INTERVAL = 5000;

    public RXGoogleAPILocationService(Context context){
        this.context = context;
    }

    /**
     * Needs the client built by init, so it must only be called after an init that did not return
     * early.
     */
    @Override
    public void disableLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    @Override
    public void init(OnLocationCallback locationCallback) {
        // Returns before registering on EventBus or building the client, so nothing needs stopping
        // in this case.
        if(!isLocationEnabled(context)){
            locationCallback.onLocationDisabled();
            return;
        }
        // Without this registration, onEvent never receives the address result posted back by the
        // service.
        EventBus.getDefault().register(this);
        callback = locationCallback;
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(LOCATION_INTERVAL);
            mLocationRequest.setFastestInterval(LOCATION_FAST_INTERVAL);
        }
        // Connection is asynchronous; the outcome arrives in onConnected or onConnectionFailed.
        googleApiClient.connect();
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Both permissions must already be granted; if either is missing, nothing is requested and
        // the callback is not told.
        if (ActivityCompat.checkSelfPermission(googleApiClient.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(googleApiClient.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Get last known location
            Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
            // getLastLocation returns null when no fix is cached, and then no address lookup
            // starts.
            if (currentLocation != null) {
                requestLocationAddress(currentLocation);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Suspension is reported as an error rather than waiting for the client to reconnect.
        callback.onErrorGettingLocation("Error connection suspended google api client");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Timber.e("Error connection failed google api client");
        callback.onErrorGettingLocation(connectionResult.getErrorMessage());
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * The service reads the location under this extra name, so the key must match on both sides.
     */
    private void requestLocationAddress(Location currentLocation) {
        Intent intent = new Intent(context, FetchAddressIntentService.class);
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", currentLocation);
        context.startService(intent);
    }

    @Subscribe
    public void onEvent(AddressEvent event) {
        // A null error means the lookup succeeded and the address is passed on; otherwise only the
        // error goes out.
        if (event.error == null) {
            callback.onGetCurrentAddress(event.address);
        } else {
            callback.onErrorGettingAddress(event.error);
        }
    }

    /**
     * From KitKat on it reads LOCATION_MODE; if the setting is missing, the mode stays 0, which
     * equals LOCATION_MODE_OFF, so location counts as disabled. On older versions any non-empty
     * list of allowed providers counts as enabled.
     */
    private static boolean isLocationEnabled(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

}

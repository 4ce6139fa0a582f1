// A phone's Google Play services (their package, signed by Google, is on the device): available. Without it the
// library finds no such package under Robolectric and the screens that need a push token go without one.
// Its class is instrumented and this shadow installed for every run by robolectric.properties, as the device has them from boot.
package fr.mivaro.lapostemobile.testing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtilLight.class)
public class DevicePlayServices {
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}

// The phone's fused location provider (Google Play services' location service, which Robolectric does not have): the
// device stands in the rue du Louvre, Paris, by its post office. Once the app holds a location permission, its requests
// get that fix on the looper or executor they name (last, current and update requests alike); without one they fail
// with a SecurityException, as on a phone. Installed for every run by robolectric.properties.
package fr.mivaro.lapostemobile.testing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class DeviceLocation {
    static final double LATITUDE = 48.8651, LONGITUDE = 2.3431;

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(context);
    }

    static FusedLocationProviderClient client(Context context) {
        Set<Object> receivers = Collections.synchronizedSet(new HashSet<>());
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, m, a) -> {
            switch (m.getName()) {
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == a[0];
                case "toString": return "DeviceLocation";
                case "removeLocationUpdates": receivers.remove(a[0]); return Tasks.forResult(null);
                default:
            }
            if (m.getReturnType() != Task.class) return null;
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return Tasks.forException(new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission"));
            }
            Location fix = new Location("fused");
            fix.setLatitude(LATITUDE);
            fix.setLongitude(LONGITUDE);
            fix.setAccuracy(20);
            fix.setTime(System.currentTimeMillis());
            switch (m.getName()) {
                case "getLastLocation": case "getCurrentLocation": return Tasks.forResult(fix);
                case "requestLocationUpdates": {
                    if (a.length < 3) return Tasks.forResult(null); // to a PendingIntent: no receiver of the app's asks for one
                    Object receiver = a[1] instanceof Executor ? a[2] : a[1];
                    Executor on = a[1] instanceof Executor ? (Executor) a[1]
                            : new Handler(a[2] != null ? (Looper) a[2] : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper())::post;
                    receivers.add(receiver);
                    on.execute(() -> {
                        if (!receivers.contains(receiver)) return;
                        if (receiver instanceof LocationCallback) {
                            ((LocationCallback) receiver).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
                        } else {
                            ((LocationListener) receiver).onLocationChanged(fix);
                        }
                    });
                    return Tasks.forResult(null);
                }
                default: return Tasks.forResult(null);
            }
        });
    }
}

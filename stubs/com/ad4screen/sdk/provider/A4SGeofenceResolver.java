// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): the geofence
// store, here an in-memory table shared by all resolvers of the process and keyed by client id.
// Readers get copies; updateGeofences writes them back (inserting unknown ones).
package com.ad4screen.sdk.provider;

import android.content.Context;

import com.ad4screen.sdk.plugins.model.Geofence;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class A4SGeofenceResolver {

    private static final Map<String, Geofence> STORE = new LinkedHashMap<>();

    private final Context mContext;

    public A4SGeofenceResolver(Context context) {
        mContext = context;
    }

    public Geofence getGeofenceByClientId(String clientId) {
        synchronized (STORE) {
            Geofence g = STORE.get(clientId);
            return g != null ? g.copy() : null;
        }
    }

    public List<Geofence> getAllGeofences() {
        synchronized (STORE) {
            List<Geofence> all = new ArrayList<>(STORE.size());
            for (Geofence g : STORE.values()) {
                all.add(g.copy());
            }
            return all;
        }
    }

    public void updateGeofences(List<Geofence> geofences) {
        if (geofences == null) {
            return;
        }
        synchronized (STORE) {
            for (Geofence g : geofences) {
                if (g != null && g.getClientId() != null) {
                    STORE.put(g.getClientId(), g.copy());
                }
            }
        }
    }
}

// Stand-in for the legacy Google Places API (play-services-places, not served by any registry):
// the entry points the older address suggestion screen calls. Its APIs connect at once (the lookups
// themselves go through GeoDataClient, a web service client), so GoogleApiClient can manage them.
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class Places {
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>("Places.GEO_DATA_API", new Builder(), new Api.ClientKey<>());
    /**
     * Builds the same always-connected client as GEO_DATA_API, unlike the library, whose client
     * serves place detection through Google Play services.
     */
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = new Api<>("Places.PLACE_DETECTION_API", new Builder(), new Api.ClientKey<>());

    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context, PlacesOptions options) {
        return new GeoDataClient(context);
    }

    private static final class Builder extends Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions> {
        @Override
        public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                      GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
            return new Client(looper);
        }
    }

    /** A client with nothing to bind: connected as soon as asked. */
    private static final class Client implements Api.Client {
        private final Looper looper;
        private boolean connected;

        Client(Looper looper) {
            this.looper = looper;
        }

        /**
         * Marks the client connected at once and posts a success result to the looper, with no
         * binding to Google Play services as the library's client needs.
         */
        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = true;
            new android.os.Handler(looper).post(() -> callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS)));
        }
        @Override public void disconnect() { connected = false; }
        @Override public void disconnect(String reason) { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
        @Override public String getLastDisconnectMessage() { return null; }
        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
        @Override public boolean providesSignIn() { return false; }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean requiresSignIn() { return false; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
    }
}

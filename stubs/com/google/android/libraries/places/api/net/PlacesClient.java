// Stand-in for the Google Places SDK client (see api/Places.java): asks the Places web service over HTTPS.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Declares only autocomplete and place details; the SDK's interface also has calls such as
 * fetchPhoto and findCurrentPlace.
 */
public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    /** The client that Places.createClient hands out. */
    final class WebClient implements PlacesClient {
        /**
         * The SDK has no public client class like this one; here each call is one HTTPS GET run on
         * a daemon thread from a shared pool.
         */
        static final String HOST = "https://maps.googleapis.com";
        private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "places");
            t.setDaemon(true);
            return t;
        });
        private final String key;

        public WebClient(String key) {
            this.key = key;
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            StringBuilder url = new StringBuilder(HOST + "/maps/api/place/autocomplete/json?input=").append(enc(request.getQuery()));
            if (request.getCountry() != null) url.append("&components=country:").append(enc(request.getCountry()));
            if (request.getTypeFilter() != null) url.append("&types=").append(request.getTypeFilter().name().toLowerCase());
            if (request.getSessionToken() != null) url.append("&sessiontoken=").append(request.getSessionToken());
            url.append("&key=").append(enc(key));
            return run(url.toString(), json -> {
                List<AutocompletePrediction> list = new ArrayList<>();
                JSONArray predictions = json.optJSONArray("predictions");
                for (int i = 0; predictions != null && i < predictions.length(); i++) {
                    JSONObject p = predictions.getJSONObject(i);
                    list.add(new AutocompletePrediction(p.getString("place_id"), p.optString("description")));
                }
                return new FindAutocompletePredictionsResponse(list);
            });
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            // Sends no session token or field mask; the requested fields are applied only when the
            // reply is read.
            String url = HOST + "/maps/api/place/details/json?place_id=" + enc(request.getPlaceId()) + "&key=" + enc(key);
            return run(url, json -> {
                JSONObject r = json.getJSONObject("result");
                List<Place.Field> fields = request.getPlaceFields();
                List<AddressComponent> components = null;
                // Only address components, lat/lng, name and address are filled from the reply;
                // any other requested field stays null, where the SDK would fill it.
                if (fields.contains(Place.Field.ADDRESS_COMPONENTS) && r.has("address_components")) {
                    components = new ArrayList<>();
                    JSONArray a = r.getJSONArray("address_components");
                    for (int i = 0; i < a.length(); i++) {
                        JSONObject c = a.getJSONObject(i);
                        List<String> types = new ArrayList<>();
                        JSONArray t = c.optJSONArray("types");
                        for (int j = 0; t != null && j < t.length(); j++) types.add(t.getString(j));
                        components.add(new AddressComponent(c.optString("long_name"), c.optString("short_name"), types));
                    }
                }
                LatLng latLng = null;
                JSONObject loc = r.optJSONObject("geometry") == null ? null : r.getJSONObject("geometry").optJSONObject("location");
                if (fields.contains(Place.Field.LAT_LNG) && loc != null) latLng = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
                String name = fields.contains(Place.Field.NAME) ? r.optString("name", null) : null;
                String address = fields.contains(Place.Field.ADDRESS) ? r.optString("formatted_address", null) : null;
                return new FetchPlaceResponse(new Place(request.getPlaceId(), name, address, latLng,
                        components == null ? null : new AddressComponents(components)));
            });
        }

        private interface Parser<T> {
            T parse(JSONObject json) throws Exception;
        }

        private static <T> Task<T> run(String url, Parser<T> parser) {
            TaskCompletionSource<T> source = new TaskCompletionSource<>();
            EXECUTOR.execute(() -> {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    int code = c.getResponseCode();
                    InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    JSONObject json = new JSONObject(out.toString("UTF-8"));
                    String status = json.optString("status", code < 400 ? "OK" : "UNKNOWN_ERROR");
                    if (code >= 400 || !("OK".equals(status) || "ZERO_RESULTS".equals(status))) {
                        int statusCode = "NOT_FOUND".equals(status) || "INVALID_REQUEST".equals(status) ? 9012 : 13;
                        source.setException(new ApiException(new Status(statusCode, status)));
                        return;
                    }
                    source.setResult(parser.parse(json));
                } catch (Exception e) {
                    source.setException(new ApiException(new Status(7, String.valueOf(e.getMessage()))));
                }
            });
            return source.getTask();
        }

        private static String enc(String s) {
            return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
        }
    }
}

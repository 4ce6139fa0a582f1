package fr.mivaro.lapostemobile.localisateur.models;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class asyncTask to manage receipt and parse JSON file by passing destination and origin
 */
public class DirectionFinder {

    private static final String GOOGLE_API_KEY = "";
    private static final String DIRECTION_URL_API = "https://maps.googleapis.com/maps/api/directions/json?";
    private DirectionFinderListener listener;
    private String origin;
    private String destination;

    /**
     * @param listener    : listener
     * @param origin      : origin
     * @param destination : destination
     */
    public DirectionFinder(DirectionFinderListener listener, String origin, String destination) {
        this.listener = listener;
        this.origin = origin;
        this.destination = destination;
    }

    /**
     * Execute method
     *
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    public void execute() throws UnsupportedEncodingException {
        // The start callback fires on the caller's thread before the download is queued. Parsing
        // and the success callback come later, in onPostExecute.
        listener.onDirectionFinderStart();

        new DownloadRawData().execute(createUrl());
    }

    private String createUrl() throws UnsupportedEncodingException {
        // URLEncoder form-encodes, so a space becomes '+', e.g. "Paris 15" becomes "Paris+15".
        String urlOrigin = URLEncoder.encode(origin, "utf-8");
        String urlDestination = URLEncoder.encode(destination, "utf-8");

        return DIRECTION_URL_API + "origin=" + urlOrigin + "&destination=" + urlDestination +
            "&key=" + GOOGLE_API_KEY;
    }

    /**
     * @param data : data
     * @throws JSONException : JSONException
     */
    private void parseJSon(String data) throws JSONException {
        // A failed download yields null here. In that case the listener is told of the failure
        // instead of onDirectionFinderSuccess.
        if (data == null) {
            listener.onDirectionFinderFailure();
            return;
        }

        List<Route> routes = new ArrayList<Route>();
        JSONObject jsonData = new JSONObject(data);
        // A missing "routes" key, or any missing key below it, throws JSONException. onPostExecute
        // catches and prints it, and the listener is told of the failure. An empty array gives
        // success with an empty list.
        JSONArray jsonRoutes = jsonData.getJSONArray("routes");
        for (int i = 0; i < jsonRoutes.length(); i++) {
            JSONObject jsonRoute = jsonRoutes.getJSONObject(i);
            Route route = new Route();

            JSONObject overviewPolylineJson = jsonRoute.getJSONObject("overview_polyline");
            JSONArray jsonLegs = jsonRoute.getJSONArray("legs");
            // Only the first leg is read for addresses and locations. The points still come from
            // the whole route's overview polyline.
            JSONObject jsonLeg = jsonLegs.getJSONObject(0);
            // Despite their names, jsonDistance holds end_location and jsonDuration holds
            // start_location.
            JSONObject jsonDistance = jsonLeg.getJSONObject("end_location");
            JSONObject jsonDuration = jsonLeg.getJSONObject("start_location");

            route.endAddress = jsonLeg.getString("end_address");
            route.startAddress = jsonLeg.getString("start_address");
            route.startLocation = new LatLng(jsonDuration.getDouble("lat"), jsonDuration.getDouble("lng"));
            route.endLocation = new LatLng(jsonDistance.getDouble("lat"), jsonDistance.getDouble("lng"));
            route.points = decodePolyLine(overviewPolylineJson.getString("points"));
            routes.add(route);
        }

        listener.onDirectionFinderSuccess(routes);
    }

    /**
     * Decodes the encoded polyline format. Each character minus 63 carries five data bits, low
     * bits first, and 0x20 marks that more follow. Values alternate lat and lng and are deltas
     * from the previous point.
     */
    private List<LatLng> decodePolyLine(final String poly) {
        int len = poly.length();
        int index = 0;
        List<LatLng> decoded = new ArrayList<LatLng>();
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                // A string cut off in the middle of a value throws StringIndexOutOfBoundsException
                // here, and onPostExecute does not catch it.
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit is the sign: odd values are inverted after the shift. Example: '@'
            // gives b 1, so -1; 'A' gives b 2, so +1.
            int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Coordinates are integers scaled by 100000. For example, "A?" decodes to one point
            // (0.00001, 0.0).
            decoded.add(new LatLng(lat / 100000d, lng / 100000d));
        }

        return decoded;
    }

    /**
     * This class allows to download geoloc data from google webservice
     */
    private class DownloadRawData extends AsyncTask<String, Void, String> {

        /**
         * Override doInBackground method.
         *
         * @param stringRequest : stringRequest
         * @return result stringRequest
         */
        @Override
        protected String doInBackground(String... stringRequest) {
            // Runs on a worker thread, and only the first URL argument is used.
            String urlString = stringRequest[0];
            String data = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(urlString);
                InputStream inputStream = url.openConnection().getInputStream();

                StringBuffer stringBuffer = new StringBuffer();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so "\n" is added back to each line. The
                    // JSON parser ignores it.
                    stringBuffer.append(line + "\n");
                }

                data = stringBuffer.toString();

                return data;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Any URL or I/O error ends up returning null, which parseJSon reports as a failure.
            return null;
        }

        /**
         * Override onPostExecute method
         *
         * @param result : result
         */
        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the listener callbacks from parseJSon run there too.
            try {
                parseJSon(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDirectionFinderFailure();
            }
        }
    }
}

/*
 * Looks up post offices, pickup and drop-off points, EspacesPro entries and BAL entries through
 * Retrofit, and hands each answer to an IServiceResultListener as a ServiceResult holding either
 * data or a ServiceException. Each lookup builds a fresh Retrofit implementation, enqueues the
 * call, and maps HTTP 200 to data and any other code or transport failure to an error. The
 * position-based lookups first reverse-geocode lat/lng with the platform Geocoder to get a city
 * and postal code. When that throws and both coordinates are non-zero, an AsyncTask queries the
 * Google Geocoding web service instead, and the network request only starts from its
 * onPostExecute.
 */
package fr.mivaro.lapostemobile.localisateur.service.bureaux;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import fr.mivaro.lapostemobile.localisateur.models.Session;
import fr.mivaro.lapostemobile.localisateur.models.response.BALResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.BureauDetailResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.BureauxResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.EspacesProResponseData;
import fr.mivaro.lapostemobile.localisateur.models.response.PointRetraitDepotResponseData;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.IServiceResultListener;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceException;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceExceptionType;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceGenerator;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceResult;
import fr.mivaro.lapostemobile.utils.ContextUtilsKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BureauService implements IBureauService {
    private static final String TAG = "BureauService";

    /**
     * Holds whichever Retrofit implementation one of the three getters below built last; each
     * lookup uses the returned instance at once, so overwriting the field on every request does
     * not touch calls already enqueued.
     */
    private IRFBureauService mRFBureauService;
    private Context          mContext;

    /**
     * mContext is only read to fetch the API key string resource for the web geocoding fallback;
     * the geocoders use the Context passed to each lookup instead.
     */
    public BureauService(Context context) {
        mContext = context;
    }

    /**
     * Cette fonction permet de trouver les bureaux de poste proches
     * les plus proches de la position courante de l'utilisateur
     *
     * @param lati             la latitude
     * @param longi            la longitude
     * @param range            la portée dans les données doivent revenir
     * @param id               l'identifiant du client
     * @param session          la session
     * @param resultListener   le callback associé au résultat
     * @throws ServiceException
     */
    @Override
    public void getBureauProche(String id, int range, String lati, String longi, String session,
                                final IServiceResultListener<BureauxResponseData> resultListener)
            throws ServiceException {

        // lati and longi go into the URL path exactly as given, so the caller decides their
        // formatting.
        Call<BureauxResponseData> callBureau = getmRFBureauService().getBureauProche(lati, longi,
                id, range, session);

        // enqueue runs the request asynchronously, so this method returns at once and the listener
        // is called later, from either onResponse or onFailure.
        callBureau.enqueue(new Callback<BureauxResponseData>() {
            @Override
            public void onResponse(Call<BureauxResponseData> call, Response<BureauxResponseData> response) {
                ServiceResult<BureauxResponseData> result = new ServiceResult<>();
                // Only exactly 200 counts as success: a 201 or 204 becomes a ServiceException
                // carrying the code, while a 200 with no body still yields data, which may then be
                // null.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    result.setData(response.body());
                } else {
                    result.setError(new ServiceException(response.code()));
                }
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onFailure(Call<BureauxResponseData> call, Throwable t) {
                ServiceResult<BureauxResponseData> result = new ServiceResult();
                // onFailure covers transport errors and body conversion failures, wrapped as an
                // UNKNOWN ServiceException around the Throwable.
                result.setError(new ServiceException(t, ServiceExceptionType.UNKNOWN));
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });
    }

    /**
     * @return l'implémentation du service REST
     */
    private IRFBureauService getmRFBureauService() throws ServiceException {

        // Rebuilt on each call so the request carries the session token current at that moment; a
        // ServiceException from ServiceGenerator reaches the public method's caller before
        // anything is enqueued.
        mRFBureauService = ServiceGenerator.createAuthService(IRFBureauService.class,
                Session.get().getSessionToken());

        return mRFBureauService;
    }


    private IRFBureauService getBALRFBureauService() throws ServiceException {
        // The BAL service is created without a session token, unlike the authenticated service
        // above.
        mRFBureauService = ServiceGenerator.createBALService(IRFBureauService.class);

        return mRFBureauService;
    }
    /**
     * @return l'implémentation du service REST
     */
    private IRFBureauService getEspacesProsService() throws ServiceException {

        mRFBureauService = ServiceGenerator.createEspacesProService(IRFBureauService.class);

        return mRFBureauService;
    }

    /**
     * city becomes a URL path segment; the result mapping is the same 200-only rule as the other
     * callbacks.
     */
    private void fetchEspacesProByCity(String city, final IServiceResultListener<EspacesProResponseData> resultListener) throws ServiceException {
        Call<EspacesProResponseData> espacesProResponseDataCall = getEspacesProsService().getEspacesProsByCity(city);

        espacesProResponseDataCall.enqueue(new Callback<EspacesProResponseData>() {
            @Override
            public void onResponse(Call<EspacesProResponseData> call, Response<EspacesProResponseData> response) {
                ServiceResult<EspacesProResponseData> result = new ServiceResult();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    result.setData(response.body());
                } else {
                    result.setError(new ServiceException(response.code()));
                }
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onFailure(Call<EspacesProResponseData> call, Throwable t) {
                ServiceResult<EspacesProResponseData> result = new ServiceResult();
                result.setError(new ServiceException(t, ServiceExceptionType.UNKNOWN));
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });
    }

    /**
     * Same flow as fetchEspacesProByCity, but keyed by postal code in the path.
     */
    private void fetchEspacesProByPostalCode(String postalCode, final IServiceResultListener<EspacesProResponseData> resultListener) throws ServiceException {
        Call<EspacesProResponseData> espacesProResponseDataCall = getEspacesProsService().getEspacesProsByPostalCode(postalCode);

        espacesProResponseDataCall.enqueue(new Callback<EspacesProResponseData>() {
            @Override
            public void onResponse(Call<EspacesProResponseData> call, Response<EspacesProResponseData> response) {
                ServiceResult<EspacesProResponseData> result = new ServiceResult();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    result.setData(response.body());
                } else {
                    result.setError(new ServiceException(response.code()));
                }
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onFailure(Call<EspacesProResponseData> call, Throwable t) {
                ServiceResult<EspacesProResponseData> result = new ServiceResult();
                result.setError(new ServiceException(t, ServiceExceptionType.UNKNOWN));
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });
    }

    @Override
    public void getBureauVilleOrCp(String id, int range, String ville, String code_postal, String session,
                                   final IServiceResultListener<BureauxResponseData> resultListener)
            throws ServiceException {

        // ville and code_postal are both sent as query parameters; Retrofit leaves out a query
        // parameter whose value is null, so a caller can fill just one of them.
        Call<BureauxResponseData> callBureau = getmRFBureauService().getBureauVilleOrCp(id, range, ville, code_postal,
                session);

        callBureau.enqueue(new Callback<BureauxResponseData>() {
            @Override
            public void onResponse(Call<BureauxResponseData> call, Response<BureauxResponseData> response) {
                ServiceResult<BureauxResponseData> result = new ServiceResult<>();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    result.setData(response.body());
                } else {
                    result.setError(new ServiceException(response.code()));
                }
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onFailure(Call<BureauxResponseData> call, Throwable t) {
                ServiceResult<BureauxResponseData> result = new ServiceResult<>();
                result.setError(new ServiceException(t, ServiceExceptionType.UNKNOWN));
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });
    }

    @Override
    public void getBureauDetails(String code_site, String id, String session,
                                 final IServiceResultListener<BureauDetailResponseData> resultListener)
            throws ServiceException {
        // code_site fills the path segment of the detail endpoint; id and session travel as query
        // parameters.
        Call<BureauDetailResponseData> bureauDetailCall = getmRFBureauService().getBureauDetails(code_site, id, session);
        bureauDetailCall.enqueue(new Callback<BureauDetailResponseData>() {
            @Override
            public void onResponse(Call<BureauDetailResponseData> call, Response<BureauDetailResponseData> response) {
                ServiceResult<BureauDetailResponseData> result = new ServiceResult<>();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    result.setData(response.body());
                } else {
                    result.setError(new ServiceException(response.code()));
                }
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onFailure(Call<BureauDetailResponseData> call, Throwable t) {
                ServiceResult<BureauDetailResponseData> result = new ServiceResult<>();
                result.setError(new ServiceException(t, ServiceExceptionType.UNKNOWN));
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });
    }




    @Override
    public void getPointRetraitDepot(String id, String session, String ret_dep, String jour, String heure, String type,
                                     String ville, String codePostal, final double lat, final double lng, final Context context,
                                     final IServiceResultListener<PointRetraitDepotResponseData> resultListener)
            throws ServiceException {

        Log.e(TAG, " id=" + id + " ret_dep=" + ret_dep + " jour=" + jour + " heure=" + heure + " type=" + type + " ville=" + ville +
                " code_postal=" + codePostal + " lat=" + lat + " lng=" + lng);

        // Starts from the caller's city and postal code so they survive when no Geocoder is
        // present or the lookup throws before assigning anything.
        String current_city = ville;
        String code_postal  = codePostal;

        boolean isGeoCoderFailed = false;

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        if (Geocoder.isPresent()) {
            try {
                // getFromLocation runs synchronously on the calling thread; an empty list makes
                // get(0) throw, which the catch treats as a geocoder failure just like an I/O
                // error.
                List<Address> addressList = geocoder.getFromLocation(
                        lat, lng, 1);

                // getLocality and getPostalCode may return null: a null city is replaced by ville
                // when the request is built, while a null postal code is passed on as is.
                current_city   = addressList.get(0).getLocality();
                code_postal    = addressList.get(0).getPostalCode();

            } catch (Exception e) {
                e.printStackTrace();
                isGeoCoderFailed = true;
            }
        }

        // En cas d'échec du géocodeur, repli sur le géocodage inverse de Google
        if (isGeoCoderFailed && lat != 0 && lng != 0) {
            // doInBackground runs the web lookup off the main thread and onPostExecute starts the
            // request on the main thread, so the request does not exist yet when this method
            // returns, and a ServiceException from building the service goes to the listener
            // instead of being thrown. A zero latitude or longitude skips this fallback and sends
            // the caller's values.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    return failBackWithGoogleReverseGeoCoder(lat, lng);
                }

                @Override
                protected void onPostExecute(String locality) {
                    if (!TextUtils.isEmpty(locality)) {
                        try {
                            // The single string from the fallback is passed both as codePostal and
                            // as ville, because it may be either a locality or a postal code; note
                            // the order of the parameters, with codePostal before the listener and
                            // ville last.
                            fetchPointdeRetraitDepots(id, session, ret_dep, jour, heure, type, locality,
                                    resultListener, locality);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                            ServiceResult<PointRetraitDepotResponseData> result = new ServiceResult();
                            result.setError(e);
                            if (resultListener != null) {
                                resultListener.onResult(result);
                            }
                        }
                    } else {
                        ServiceResult<PointRetraitDepotResponseData> result = new ServiceResult();
                        // No usable result from the web service still produces an UNKNOWN error,
                        // so the listener is answered in this branch as well.
                        result.setError(new ServiceException(new Throwable(), ServiceExceptionType.UNKNOWN));
                        if (resultListener != null) {
                            resultListener.onResult(result);
                        }
                    }
                }
            }.execute();
        } else {
            // Example: the geocoder returns a null city and postal code P; the request then
            // carries code_postal P and, since current_city is empty, the caller's ville.
            fetchPointdeRetraitDepots(id, session, ret_dep, jour, heure, type,
                    code_postal, resultListener, TextUtils.isEmpty(current_city)? ville : current_city);
        }
    }




    @Override
    public void getEspacesPros(final double lat, final double lng, final Context context,
                               final IServiceResultListener<EspacesProResponseData> resultListener)
            throws ServiceException {

        Log.e(TAG, " lat=" + lat + " lng=" + lng);

        // Unlike getPointRetraitDepot there are no caller values to fall back on; without a
        // Geocoder both stay empty and the city search below runs with an empty city.
        String current_city    = "";
        String postalCode      = "";

        boolean isGeoCoderFailed = false;

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        if (Geocoder.isPresent()) {
            try {
                List<Address> addressList = geocoder.getFromLocation(
                        lat, lng, 1);

                current_city = addressList.get(0).getLocality();
                postalCode   = addressList.get(0).getPostalCode();

            } catch (Exception e) {
                e.printStackTrace();
                isGeoCoderFailed = true;
            }
        }

        if (isGeoCoderFailed && lat != 0 && lng != 0) {
            // Captured as final for the anonymous task; it keeps whatever postalCode held when the
            // geocoder threw, which is empty when the exception came from the lookup or from
            // get(0).
            final String finalCode_postal  = postalCode;
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    return failBackWithGoogleReverseGeoCoder(lat, lng);
                }

                @Override
                protected void onPostExecute(String locality) {
                    if (!TextUtils.isEmpty(locality)) {
                        try {
                            // Postal code wins over city; the locality string from the web lookup
                            // may itself be a postal code, and it is then sent through the city
                            // search.
                            if (!TextUtils.isEmpty(finalCode_postal)) {
                                fetchEspacesProByPostalCode(finalCode_postal, resultListener);
                            } else {
                                fetchEspacesProByCity(locality, resultListener);
                            }
                        } catch (ServiceException e) {
                            e.printStackTrace();
                            ServiceResult<EspacesProResponseData> result = new ServiceResult();
                            result.setError(e);
                            if (resultListener != null) {
                                resultListener.onResult(result);
                            }
                        }
                    } else {
                        ServiceResult<EspacesProResponseData> result = new ServiceResult();
                        result.setError(new ServiceException(new Throwable(), ServiceExceptionType.UNKNOWN));
                        if (resultListener != null) {
                            resultListener.onResult(result);
                        }
                    }
                }
            }.execute();
        } else {
            // The postal code search is used whenever a postal code was found; the city search
            // runs only when it is null or empty.
            if (!TextUtils.isEmpty(postalCode)) {
                fetchEspacesProByPostalCode(postalCode, resultListener);
            } else {
                fetchEspacesProByCity(current_city, resultListener);
            }
        }
    }

    /**
     * Used by both branches of getPointRetraitDepot; it reorders its arguments into the
     * interface's order, with ville placed before codePostal, and builds the service with the
     * current session token.
     */
    private void fetchPointdeRetraitDepots(String id, String session, String ret_dep, String jour, String heure, String type, String codePostal, final IServiceResultListener<PointRetraitDepotResponseData> resultListener, String ville) throws ServiceException {
        Call<PointRetraitDepotResponseData> call
                = getmRFBureauService().getPointRetraitDepot(id, session, ret_dep, jour,
                heure, type, ville, codePostal);

        call.enqueue(new Callback<PointRetraitDepotResponseData>() {
            @Override
            public void onResponse(Call<PointRetraitDepotResponseData> call, Response<PointRetraitDepotResponseData> response) {
                ServiceResult<PointRetraitDepotResponseData> result = new ServiceResult();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    result.setData(response.body());
                } else {
                    result.setError(new ServiceException(response.code()));
                }
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onFailure(Call<PointRetraitDepotResponseData> call, Throwable t) {
                ServiceResult<PointRetraitDepotResponseData> result = new ServiceResult();
                result.setError(new ServiceException(t, ServiceExceptionType.UNKNOWN));
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });
    }

    private String failBackWithGoogleReverseGeoCoder(double lat, double lng) {
        // The coordinates are joined with their default double formatting, for example 48.85 and
        // 2.35 give latlng=48.85,2.35, and the key is read by resource name through mContext.
        String user_location = "https://maps.googleapis.com/maps/api/geocode/json?" +
                "latlng=" + lat + "," + lng +
                "&key=" + ContextUtilsKt.getStringResourceByName("google_maps_api_key", mContext);
        try {
            // getJSONfromURL returns null on any network or parse failure; getString on null then
            // throws, and the catch below turns that into a null result.
            JSONObject jsonObj = getJSONfromURL(user_location);

            String Status = jsonObj.getString("status");
            // Any other status, such as no results, skips the loop and returns null.
            if(Status.equalsIgnoreCase("OK")){
                JSONArray Results = jsonObj.getJSONArray("results");
                JSONObject firstResult = Results.getJSONObject(0);
                JSONArray address_components = firstResult.getJSONArray("address_components");
                // renvoie la première ville ou le premier code postal trouvé
                for (int i = 0; i < address_components.length(); i++) {
                    JSONObject addressComponent = address_components.getJSONObject(i);
                    String long_name = addressComponent.getString("long_name");
                    JSONArray mtypes = addressComponent.getJSONArray("types");
                    // Only the first type of each component is checked, in the order the response
                    // lists them. Example: components typed street_number, route, locality,
                    // postal_code return the locality; had postal_code come first it would be
                    // returned instead, so callers cannot tell which kind of value they received.
                    String Type = mtypes.getString(0);
                    if (!TextUtils.isEmpty(long_name)) {
                        if(Type.equalsIgnoreCase("locality")){
                            return long_name;
                        }
                        if(Type.equalsIgnoreCase("postal_code")){
                            return long_name;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }





    @Override
    public void getBureauxBAL(String query, final Context context, final double lat, final double lng,
                               final IServiceResultListener<BALResponseData> resultListener) throws ServiceException {
        Log.e("BureauService BAL","search : "+query);
        // query must be non-null: an empty query means searching around lat/lng, and any other
        // text is sent as typed.
        if(query.isEmpty()) {
            String current_city = "";
            String postalCode = "";

            boolean isGeoCoderFailed = false;

            Geocoder geocoder = new Geocoder(context, Locale.getDefault());

            if (Geocoder.isPresent()) {
                try {
                    List<Address> addressList = geocoder.getFromLocation(
                            lat, lng, 1);

                    current_city = addressList.get(0).getLocality();
                    postalCode = addressList.get(0).getPostalCode();

                } catch (Exception e) {
                    e.printStackTrace();
                    // postalCode is cleared after a failure; the fallback branch below uses only
                    // the web result.
                    postalCode = "";
                    isGeoCoderFailed = true;
                }
            }

            if (isGeoCoderFailed && lat != 0 && lng != 0) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... voids) {
                        return failBackWithGoogleReverseGeoCoder(lat, lng);
                    }

                    @Override
                    protected void onPostExecute(String locality) {
                        if (!TextUtils.isEmpty(locality)) {
                            try {
                                // Whatever the web lookup found, locality or postal code, is sent
                                // unchanged as the search query.
                                getMailBoxesByCityOrPostalCode(locality, resultListener);
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                ServiceResult<BALResponseData> result = new ServiceResult();
                                result.setError(e);
                                if (resultListener != null) {
                                    resultListener.onResult(result);
                                }
                            }
                        } else {
                            ServiceResult<BALResponseData> result = new ServiceResult();
                            result.setError(new ServiceException(new Throwable(), ServiceExceptionType.UNKNOWN));
                            if (resultListener != null) {
                                resultListener.onResult(result);
                            }
                        }
                    }
                }.execute();
            } else {
                // Postal code is preferred; without a Geocoder both strings stay empty and an
                // empty query is sent.
                if (!TextUtils.isEmpty(postalCode)) {
                    getMailBoxesByCityOrPostalCode(postalCode, resultListener);
                } else {
                    getMailBoxesByCityOrPostalCode(current_city, resultListener);
                }
            }
        }else{
            getMailBoxesByCityOrPostalCode(query, resultListener);
        }
    }

    /**
     * Public but outside IBureauService; it sends the query unchanged, whether a city or a postal
     * code, to the BAL service.
     */
    public void getMailBoxesByCityOrPostalCode(String query, final IServiceResultListener<BALResponseData> resultListener) throws ServiceException {
        // The rows parameter is always the string 10000, whatever the query.
        Call<BALResponseData> espacesProResponseDataCall = getBALRFBureauService().getBAL(query,"10000");

        espacesProResponseDataCall.enqueue(new Callback<BALResponseData>() {
            @Override
            public void onResponse(Call<BALResponseData> call, Response<BALResponseData> response) {
                ServiceResult<BALResponseData> result = new ServiceResult();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    result.setData(response.body());
                } else {
                    result.setError(new ServiceException(response.code()));
                }
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onFailure(Call<BALResponseData> call, Throwable t) {
                ServiceResult<BALResponseData> result = new ServiceResult();
                result.setError(new ServiceException(t, ServiceExceptionType.UNKNOWN));
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });
    }

    /**
     * Sends an HTTP POST to url with the Apache client and parses the whole body as one JSON
     * object, returning null instead of throwing on any failure.
     */
    private JSONObject getJSONfromURL(String url) {

        //initialize
        InputStream is = null;
        String result = "";
        JSONObject jArray = null;

        DefaultHttpClient httpClient = null;
        //http post
        try {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            Log.e("log_tag", "Error in http connection " + e.toString());
        }
        //convert response to string
        try {
            // If the request failed, is is still null and InputStreamReader throws, so result
            // stays empty; parsing the empty string then fails and null is returned. The buffer
            // size of 8 chars only limits how much is read at a time.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so they are put back as \n, which JSON treats
                // as whitespace.
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting result " + e.toString());
        } finally {
            // A second close after the one above does no harm; this one covers the path where
            // reading threw first.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (httpClient != null) {
                // A new client is created on every call, so its connection manager is shut down
                // here to release its connections.
                httpClient.getConnectionManager().shutdown();
            }
        }

        try {
            jArray = new JSONObject(result);
        } catch (JSONException e) {
            Log.e("log_tag", "Error parsing data " + e.toString());
        }

        return jArray;
    }

}

/*
 * Fetches favourite and notification data as JSON from a configured host and turns it into DTO
 * lists. Each request builds its URL from the host plus "/ccmu" plus a path, runs synchronously on
 * a fresh OkHttp client, and hands the body text to a matching parser that yields a ResponseDTO.
 * getFavorite depends on getCsrfToken. It first GETs a token with the session cookie, then puts
 * that token into the favourites path and POSTs with the same cookie. A response the parser marks
 * unsuccessful becomes a NetworkException, while transport failures come out of execute as
 * IOException.
 */
package fr.mivaro.lapostemobile.rocs1.data.network.source;

import android.content.Context;
import android.util.Log;

import com.appdynamics.eumagent.runtime.networkrequests.OkHttp3;

import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.rocs1.bridge.LaPosteAPIWrapper;
import fr.mivaro.lapostemobile.rocs1.bridge.LaPosteAPIWrapperImpl;
import fr.mivaro.lapostemobile.rocs1.data.network.NetworkException;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.CsrfTokenDTO;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.FavoriteDataDTO;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.NotificationDataDTO;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.ResponseDTO;
import fr.mivaro.lapostemobile.rocs1.data.network.parser.CsrfTokenParser;
import fr.mivaro.lapostemobile.rocs1.data.network.parser.FavoriteParser;
import fr.mivaro.lapostemobile.rocs1.data.network.parser.NotificationParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class WebServiceDataSource implements DataSource {

    /**
     * Prefix for the Cookie header value; the session id from the API wrapper is appended
     * directly, giving "JSESSIONID=<id>".
     */
    public static final String JSESSIONID_KEY = "JSESSIONID=";
    public static final String COOKIE_HEADER = "Cookie";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final String ALERT_PATH = "/rocs/chargerFavoris";
    private static final String CSRF_TOKEN_PATH = "/token/index?format=json";
    /**
     * Format pattern whose %1$s receives the CSRF token, with the sso query flag kept after it.
     */
    private static final String FAVORITE_PATH = "/rocs/chargerFavoris/%1$s?sso=true";
    /**
     * Set once in the constructor to the configured host with "/ccmu" appended; every path
     * constant above is concatenated onto it.
     */
    private final String base_url;

    private static final String TAG = "wsDataSource";

    /**
     * Supplies the session id for the Cookie header, taken from a shared instance so the token
     * request and the favourites POST send the same cookie source.
     */
    private LaPosteAPIWrapper laPosteAPI;

    public WebServiceDataSource(Context context) {
        this.base_url = LPConfigProvider.get(context).getCCMU_HOST(context) + "/ccmu";
        laPosteAPI  = LaPosteAPIWrapperImpl.getInstance();
    }


    /**
     * Builds a client with 30-second connect and read timeouts, redirects followed, basic request
     * logging, and server certificate chains checked by the platform default trust manager.
     */
    private OkHttpClient getUnsecuredHttpClient() {

        OkHttpClient client = new OkHttpClient();

        try {
            // Server certificate chains are checked by the platform's default trust manager
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final X509TrustManager[] trustAllCerts = new X509TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {

                            try {
                                if (chain[0] != null) {
                                    X509Certificate cert = chain[0];
                                    cert.checkValidity();
                                }
                            } catch (Exception ex) {
                                Log.d("NETWORK_MANAGER", "Certificate not valid or trusted.");
                            }
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {
                            defaultTrustManager.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return defaultTrustManager.getAcceptedIssuers();
                        }
                    }
            };

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // OkHttp takes the trust manager together with the socket factory built from it.
            client = client.newBuilder()
                    .sslSocketFactory(sslSocketFactory, trustAllCerts[0])
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .addInterceptor(logging)
                    .build();


        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // If the trust setup throws, the error is only printed and the default client created
            // at the top is returned.
            e.printStackTrace();
        }
        return client;
    }

    /**
     * Returns a new default client on each call, so none of the timeouts, redirect settings or
     * logging from getUnsecuredHttpClient apply to requests made through it.
     */
    private OkHttpClient getHttpClient() {
        return new OkHttpClient();
    }


    @Override
    public List<FavoriteDataDTO.FavoriteDTO> getFavorite(Context context) throws IOException {

        // The token has to be fetched first, in its own request, because it becomes part of the
        // favourites URL; a failure there throws before the POST is sent.
        final String csrfToken = getCsrfToken(context);

        // The POST sends an empty JSON body; only the token in the URL and the Cookie header
        // change from call to call.
        final Request request = new Request.Builder()
                .url(buildFavoriteUrl(csrfToken))
                .post(RequestBody.create(JSON, ""))
                .addHeader(COOKIE_HEADER, JSESSIONID_KEY + laPosteAPI.getJSessionId(context))
                .build();

        final Response response = getHttpClient().newCall(request).execute();
        final FavoriteParser parser = new FavoriteParser();
        final ResponseDTO<FavoriteDataDTO> favoriteResponse = parser.parser(response.body().string());

        // The 401 check runs before the success flag, so an unauthorized reply throws with the
        // message "401" and callers can tell it apart from the generic failure message.
        if (favoriteResponse.error == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new NetworkException("" + favoriteResponse.error);
        } else if (!favoriteResponse.success) {
            throw new NetworkException("Server return a bad Response");
        }

        // Returns the favoris list straight from the parsed data, with no copy or null check here.
        return favoriteResponse.data.favoris;
    }

    @Override
    public List<NotificationDataDTO.NotificationDTO> getNotification() throws IOException {
        final Request request = new Request.Builder()
                .url(compoundURL(ALERT_PATH))
                .build();

        final Response response = getHttpClient().newCall(request).execute();
        final NotificationParser parser = new NotificationParser();
        final ResponseDTO<NotificationDataDTO> notificationResponse = parser.parser(response.body().string());
        if (!notificationResponse.success) {
            throw new NetworkException("Server return a bad Response");
        }

        // The list is read from data.alertes.rocs1, so all of these levels must be present in a
        // response marked successful.
        return notificationResponse.data.alertes.rocs1;
    }

    /**
     * Sends a GET with the session cookie and returns the token field of the parsed body, throwing
     * NetworkException when the response is not marked successful.
     */
    private String getCsrfToken(Context context) throws IOException {
        final Request request = new Request.Builder()
                .url(compoundURL(CSRF_TOKEN_PATH))
                .addHeader(COOKIE_HEADER, JSESSIONID_KEY + laPosteAPI.getJSessionId(context))
                .build();
        final Response response = getHttpClient().newCall(request).execute();
        final CsrfTokenParser parser = new CsrfTokenParser();
        final ResponseDTO<CsrfTokenDTO> csrfTokenResponse = parser.parser(response.body().string());
        if (!csrfTokenResponse.success) {
            throw new NetworkException("Server return a bad Response");
        }

        return csrfTokenResponse.data.token;
    }

    /**
     * Example: token "abc" gives base_url + "/rocs/chargerFavoris/abc?sso=true". The token is
     * inserted as-is, with no URL encoding, and Locale.US keeps the formatting independent of the
     * device locale.
     */
    private String buildFavoriteUrl(String csrfToken) {
        final StringBuilder finalUrl = new StringBuilder();
        final Formatter formatter = new Formatter(finalUrl, Locale.US);
        formatter.format(FAVORITE_PATH, csrfToken);
        return compoundURL(finalUrl.toString());
    }

    /**
     * Plain concatenation, so every path passed in must start with "/" to join the base cleanly.
     */
    private String compoundURL(String path) {
        return base_url + path;
    }
}

/*
 * Builds one shared OkHttpClient with persisted cookies, header logging and 60-second timeouts.
 * Its TLS setup hands server certificate checks to the platform's default trust manager. The
 * synchronized getInstance creates the client on first use, and later callers get the same client
 * whatever context they pass. If any TLS step fails, the constructor throws and no instance is
 * stored, so the next getInstance call tries again.
 */
package fr.mivaro.lapostemobile.rocs2.network;

import android.content.Context;
import android.util.Log;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class RC2OkHttpClient {
    private static RC2OkHttpClient sInstance;
    private OkHttpClient okHttpClient;

    /**
     * Synchronized so that two threads racing on first use cannot create two clients with separate
     * cookie jars.
     */
    public static synchronized RC2OkHttpClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RC2OkHttpClient(context);
        }

        return sInstance;
    }

    /**
     * Only the context from the first getInstance call reaches the cookie persistor.
     */
    private RC2OkHttpClient(Context context) {
        /*
          HttpLoggingInterceptor to help logging REST API communications
         */
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At HEADERS level, request and response lines are logged with their headers but without
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // Cookies are kept in shared preferences, so they survive process restarts, and an
        // in-memory cache sits in front of them.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                                                      new SharedPrefsCookiePersistor(context));

        /*
          OkHttpClient to set all ssl configuration
         */
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .readTimeout(IWebServices.DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(IWebServices.DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .cookieJar(cookieJar)
                .retryOnConnectionFailure(true)
                .addInterceptor(logging);

        try {
            // Platform trust manager used to validate server certificate chains
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the system's installed CA
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            // Casts the first trust manager returned to X509TrustManager. If it is another type,
            // the cast throws, and the outer catch turns that into a RuntimeException.
            final X509TrustManager defaultTrustManager =
                    (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            // Trust manager that logs invalid certificates
            final TrustManager[] trustManagers = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(
                                X509Certificate[] chain,
                                String authType) throws CertificateException {
                            try {
                                if (chain[0] != null) {
                                    chain[0].checkValidity();
                                }
                            } catch (Exception e) {
                                Log.d("NETWORK_MANAGER", "Certificate not valid or trusted.");
                            }
                        }

                        @Override
                        public void checkServerTrusted(
                                X509Certificate[] chain,
                                String authType) throws CertificateException {
                            try {
                                // The platform manager validates server chains. On failure the
                                // error is logged and rethrown, so the handshake is rejected.
                                defaultTrustManager.checkServerTrusted(chain, authType);
                            } catch (CertificateException e) {
                                Log.d("NETWORK_MANAGER", "Certificate not valid or trusted.");
                                throw e;
                            }
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            // Advertises the same accepted issuers as the platform manager.
                            return defaultTrustManager.getAcceptedIssuers();
                        }
                    }
            };

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is presented during the handshake.
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            okBuilder.followSslRedirects(true)
                    .followRedirects(true)
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            okHttpClient = okBuilder.build();
        } catch (Exception e) {
            // Setup failures such as a missing algorithm or a key management error become
            // unchecked, so the private constructor needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    public OkHttpClient getClient() {
        return okHttpClient;
    }
}

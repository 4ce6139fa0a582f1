/*
 * Tells whether a URL answers with a 2xx status and reports the answer as one Boolean from a
 * deferred Observable. Each subscription builds its own OkHttp client, whose TLS server check goes
 * to the platform's default trust manager. It then makes a blocking call, so the caller chooses
 * the thread. Failures from client setup through the call give false rather than an error.
 * isValidHost supplies a filter that looks only at the URL's scheme.
 */
package fr.mivaro.lapostemobile.config.utilities;

import android.util.Log;
import android.webkit.URLUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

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
import okhttp3.Request;
import okhttp3.Response;

public class LPHostCheckerUtils {
    private static final int HOST_CHECKER_TIME_OUT = 5000;
    private static final String TAG = "LPHostChecker";

    public static Observable<Boolean> doHostReachableCheck(String host) {
        // fromCallable waits until subscription to do the work and reruns it for each subscriber.
        return Observable.fromCallable(() -> {
            try {
                final OkHttpClient okHttpClient = getHttpClient();
                // A null client means TLS setup failed, and the code falls through to false.
                if (okHttpClient != null) {
                    Request.Builder request = new Request.Builder();
                    // URLs that OkHttp cannot parse throw here and end in the catch, giving false.
                    request.url(host);
                    // Redirects are followed, so the final response's status counts;
                    // try-with-resources closes the response.
                    try (Response response = okHttpClient.newCall(request.build()).execute()) {
                        return response.isSuccessful();
                    }
                }
            } catch (Exception err) {
                Log.e(TAG, "Error when calling the URL: " + host + "Error: " + err.getMessage());
            }
            return false;
        });
    }

    private static OkHttpClient getHttpClient() {
        try {
            // A null KeyStore loads the platform's default trusted certificates; the first manager
            // is then cast to X509TrustManager.
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // Create a trust manager that validates server certificate chains with the platform defaults
            final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    try {
                        X509Certificate cert = chain[0];
                        if (cert != null) {
                            cert.checkValidity();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "Certificate check exception, maybe expired");
                    }
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Server chains go through the platform default check, so a rejected chain
                    // makes the call throw and the result false.
                    defaultTrustManager.checkServerTrusted(chain, authType);
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};

            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with our trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The 5000 ms limit applies only to connecting; other timeouts keep OkHttp's defaults.
            builder.connectTimeout(HOST_CHECKER_TIME_OUT, TimeUnit.MILLISECONDS);
            builder.retryOnConnectionFailure(true);
            builder.followRedirects(true);
            // OkHttp must be given the same trust manager the SSL context was built with.
            builder.sslSocketFactory(sslSocketFactory, ((X509TrustManager) trustAllCerts[0]));
            return builder.build();
        } catch (Exception e) {
            // Any setup exception is logged and null is returned.
            Log.d(TAG, "", e);
        }

        return null;
    }


    /**
     * The emitted value is ignored. The predicate tests only the captured host for an http or
     * https scheme, so it either keeps every item or drops every one.
     */
    public static Predicate<? super Boolean> isValidHost(String host) {
        //WARNING: Don't use URLUtil lib to check validity of the URL but it did the job for now
        return isReachable -> URLUtil.isHttpUrl(host) || URLUtil.isHttpsUrl(host);
    }

}

/*
 * Keeps one Picasso instance in a static field, created on the first getInstance call from
 * Picasso.get(). A private helper also builds an OkHttpClient whose TLS trust manager delegates
 * server checks to the platform default, and whose network interceptor sets a User-Agent header on
 * every request.
 */
package fr.mivaro.mcommercelib.utilities;

import android.content.Context;
import android.util.Log;

import com.appdynamics.eumagent.runtime.networkrequests.OkHttp3;
import com.squareup.picasso.Picasso;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LPPicasso {
    private static Picasso mPicasso = null;

    public static Picasso getInstance(Context ctx) {
        // This check-then-set is not synchronized; calls from several threads may each run
        // buildInstance.
        if (mPicasso == null) {
            buildInstance(ctx);
        }
        return mPicasso;
    }

    private static void buildInstance(Context ctx) {
        mPicasso = Picasso.get();
    }

    private static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Server certificates are verified by the platform's default trust manager
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and assumes it is an X509TrustManager; any other type
            // fails the cast, and that exception becomes the RuntimeException below.
            final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final TrustManager[] trustAllCerts = new TrustManager[] {
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(final X509Certificate[] chain, final String authType)
                                throws CertificateException {
                            // Only the validity dates of the first certificate are checked, and
                            // any failure, including an empty chain, is logged without being
                            // thrown.
                            try {
                                if (chain[0] != null) {
                                    chain[0].checkValidity();
                                }
                            } catch (Exception e) {
                                Log.d("NETWORK_MANAGER", "Certificate not valid or trusted.");
                            }
                        }

                        @Override
                        public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                            try {
                                defaultTrustManager.checkServerTrusted(chain, authType);
                            } catch (CertificateException e) {
                                Log.d("NETWORK_MANAGER", "Certificate not valid or trusted.");
                                // Rethrowing after the log aborts the handshake on a failed server
                                // check.
                                throw e;
                            }
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            // An empty array here means no issuer list is offered.
                            return new X509Certificate[0];
                        }
                    }
            };

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // The context uses the custom trust manager above with a fresh random source; a null
            // key manager means no client certificate is presented.
            sslContext.init(null, trustAllCerts, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            //Add HEADERS to Picasso all images requests
            clientBuilder.sslSocketFactory(sslSocketFactory).addNetworkInterceptor(chain -> {
                // header() replaces any existing User-Agent, so every image request carries
                // "Mobile Android".
                Request.Builder requestBuilder = chain.request().newBuilder().header("User-Agent", "Mobile Android");
                // The builder is passed to the imported monitoring agent's hook before it is
                // built, so the request can be recorded.
                OkHttp3.Request.Builder.build.Enter(requestBuilder);
                return chain.proceed(requestBuilder.build());
            });

            return clientBuilder.build();
        } catch (Exception e) {
            // Checked errors from trust and SSL setup are wrapped, so callers get an unchecked
            // exception.
            throw new RuntimeException(e);
        }

    }
}

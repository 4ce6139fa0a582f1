/*
 * Supplies TLS sockets to an Apache HttpClient scheme, all built from one TLS SSLContext whose
 * trust manager sends every certificate check to the platform's default X509 trust manager.
 * createSocket() makes a plain unconnected socket. connectSocket binds it, connects it and sets
 * its timeouts. The four-argument createSocket layers TLS over a socket that is already connected.
 * connectSocket and the layering createSocket both end in verifyHostname, so they return a socket
 * only after the handshake and the host name check pass. getSSLContext builds the context lazily,
 * and every socket from one instance shares it.
 */
package fr.mivaro.lapostemobile.formaddress.certificate;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FTEasySSLSocketFactory implements LayeredSocketFactory {

    /**
     * Stays null until the first getSSLContext call and is reused after that.
     */
    private SSLContext sslcontext = null;


    /**
     * Trust manager that validates certificate chains with the platform's default trust store
     */
    TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {

        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            // Each call builds a fresh platform trust manager, and a rejected chain surfaces as
            // the CertificateException it throws.
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            try {
                // getAcceptedIssuers declares no checked exception, so a failure to obtain the
                // platform manager yields an empty issuer array instead of an error.
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    }};

    /**
     * Initialising the factory with a null KeyStore makes it load the platform's default trust
     * store, and the first X509TrustManager it lists is returned. Lookup and init failures are
     * rethrown as CertificateException so the check methods can pass them on. A factory with no
     * X509 manager also ends in CertificateException.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }


    //Trust certificates accepted by the platform's default trust store.
    private SSLContext createEasySSLContext() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. A null SecureRandom lets
            // the provider choose its default source.
            context.init(null, trustAllCerts, null);
            return context;
        } catch (Exception e) {
            // Any setup failure becomes an IOException, which the socket methods already declare,
            // and it carries only the original message.
            throw new IOException(e.getMessage());
        }
    }

    /**
     * The handshake runs first, so a rejected certificate chain throws before any name is
     * compared. Its session then goes to the platform's default HostnameVerifier. On a mismatch
     * the socket is closed before the exception, and the caller never receives it.
     */
    private static void verifyHostname(SSLSocket sslSocket, String host) throws IOException {
        sslSocket.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
            sslSocket.close();
            throw new SSLPeerUnverifiedException("Host name does not match certificate: " + host);
        }
    }

    public SSLContext getSSLContext() throws IOException {
        if (this.sslcontext == null) {
            this.sslcontext = createEasySSLContext();
        }
        return this.sslcontext;
    }

    /**
     * @see org.apache.http.conn.scheme.LayeredSocketFactory#createSocket(java.net.Socket, java.lang.String, int, boolean)
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException {
        // Wraps an already connected socket in TLS. autoClose decides whether closing the TLS
        // socket also closes the one beneath it.
        SSLSocket sslSocket = (SSLSocket) getSSLContext().getSocketFactory().createSocket(socket,
                host, port, autoClose);
        verifyHostname(sslSocket, host);
        return sslSocket;
    }

    /**
     * @see org.apache.http.conn.scheme.SocketFactory#connectSocket(java.net.Socket, java.lang.String, int, java.net.InetAddress, int, org.apache.http.params.HttpParams)
     */
    @Override
    public Socket connectSocket(Socket sock, String host, int port,
                                InetAddress localAddress, int localPort, HttpParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException {
        // Both timeouts come from the HTTP params in milliseconds, and 0 means no limit for
        // connect and for read.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in must be an SSLSocket, or this cast throws ClassCastException.
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());

        // Binding happens only when a local address or a positive local port is requested.
        // Otherwise the system picks both during connect.
        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0)
                localPort = 0; // indicates "any"

            InetSocketAddress isa = new InetSocketAddress(localAddress,
                    localPort);
            sslsock.bind(isa);
        }
        // The read timeout is set after connecting, so the handshake done by the hostname check
        // runs under it.
        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        verifyHostname(sslsock, host);
        return sslsock;
    }

    /**
     * @see org.apache.http.conn.scheme.SocketFactory#createSocket()
     */
    @Override
    public Socket createSocket() throws IOException {
        return getSSLContext().getSocketFactory().createSocket();
    }

    @Override
    public boolean equals(Object obj) {
        // Every instance equals every other and shares one hash code, so separate instances
        // compare equal. A subclass instance is never equal, because the classes must match
        // exactly.
        return ((obj != null) && obj.getClass().equals(
                FTEasySSLSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return FTEasySSLSocketFactory.class.hashCode();
    }

    @Override
    public boolean isSecure(Socket socket) throws IllegalArgumentException {
        // Reports every socket as secure without inspecting the argument.
        return true;
    }
}

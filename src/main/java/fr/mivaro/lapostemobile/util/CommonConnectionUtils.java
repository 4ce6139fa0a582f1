/*
 * Network helpers: a connectivity check plus blocking GET, POST, PUT and DELETE calls that set the
 * buildUserAgent header and pass each request through AppDynamics InstrumentationCallbacks so it
 * is recorded. The Apache-based methods build a fresh client from createHttpClient per call, while
 * executeHttpsGet uses HttpsURLConnection. Each request method catches any Exception or
 * OutOfMemoryError, prints it, and returns a default instead of throwing. Callers detect failure
 * from empty text or status values in the result. Result shapes differ: a plain body, a body or
 * status code, "status<;>body", or a two-element array.
 */
package fr.mivaro.lapostemobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import timber.log.Timber;

public class CommonConnectionUtils {

    // ----------------------------------------- Methods ----------------------------------------- //

    public static boolean isConnectInternet(Context context) {
        // Returns true only when an active network exists and reports both connected and
        // available. A missing ConnectivityManager or active network counts as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = null;
        if(cm != null) {
            info = cm.getActiveNetworkInfo();
        }
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (!info.isAvailable()) {
            return false;
        }

        return true;
    }

    /**
     * Builds a new client per call with http on port 80 and https on port 443. Each request method
     * calls it, so no connection state is shared between requests.
     */
    public static HttpClient createHttpClient() {
        // Register scheme
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // At most 30 connections in total and 30 per route
        HttpParams connectionParams = new BasicHttpParams();
        connectionParams.setParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS, 30);
        connectionParams.setParameter(ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE,new ConnPerRouteBean(30));

        // Expect-continue is off, so request bodies go out at once instead of waiting for a
        // 100-continue reply.
        HttpProtocolParams.setUseExpectContinue(connectionParams, false);
        HttpProtocolParams.setVersion(connectionParams, HttpVersion.HTTP_1_1);

        SingleClientConnManager connectionManager = new SingleClientConnManager(connectionParams, registry);

        return new DefaultHttpClient(connectionManager, connectionParams);
    }

    public static String buildUserAgent() {
        // Only the Android release varies; on release 13 the string ends in "(Android;13;)".
        return "laposte/6.3.1(Android;" + Build.VERSION.RELEASE + ";)";
    }

    /**
     * Posts the raw string as a text/xml UTF-8 body and returns the response body whatever the
     * status code. It returns "" if anything throws.
     */
    public static String executeHttpPost(String url, String inconnu){
        Timber.d("LBI : Post1: " + url);

        String server = "";
        HttpClient httpClient = createHttpClient();
        // The timeout is in milliseconds; 1000000 is about 16.7 minutes.
        httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,1000000);

        try {
            StringEntity se = new StringEntity(inconnu, HTTP.UTF_8);
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(se);
            httpPost.setHeader("Content-Type", "text/xml");
            httpPost.addHeader( "user-agent" , buildUserAgent() );
            HttpResponse response = InstrumentationCallbacks.execute(httpClient,httpPost);
            server = EntityUtils.toString(response.getEntity());

            Timber.i("Http Post result :  : " + server);
            Timber.i("Http Post result :  : " + response.getStatusLine().getStatusCode());

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

        return server;
    }

    /**
     * Posts a JSON body and returns the response body without checking the status. Authorization
     * is added only for a non-empty token. token.isEmpty() runs inside the try, so a null token is
     * caught there and the method returns "" without sending.
     */
    public static String executeHttpPost(String url, String json, String token){
        Timber.d("LBI : Post2: " + url);

        String server = "";
        HttpClient httpClient = createHttpClient();
        httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,1000000);

        try {
            StringEntity se = new StringEntity( json, HTTP.UTF_8);
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(se);
            httpPost.setHeader("Content-Type", "application/json");
            httpPost.addHeader( "user-agent" , buildUserAgent() );
            if(!token.isEmpty()){
                httpPost.addHeader("Authorization", token);
            }

            HttpResponse response = InstrumentationCallbacks.execute(httpClient,httpPost);
            HttpEntity entity = response.getEntity();
            server = EntityUtils.toString(entity);

            Timber.i("Http Post result---- :  : " + server);

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

        return server;
    }

    /**
     * Posts form-encoded pairs. A 200 returns the body; a 400, 401 or 404 returns just the code as
     * text, for example "401". Any other status, such as 500, returns "", the same as an
     * exception. A null auth throws inside the try and also yields "".
     */
    public static String executeHttpPost(String url, List<NameValuePair> jsonList, String auth){
        String server = "";
        String serverTmp;
        UrlEncodedFormEntity se;
        HttpClient httpClient = createHttpClient();
        httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,1000000);

        try {
            se = new UrlEncodedFormEntity(jsonList, HTTP.UTF_8);
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(se);
            httpPost.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf8");
            httpPost.addHeader( "user-agent" , buildUserAgent() );
            if(!auth.isEmpty()) {
                httpPost.addHeader( "Authorization" , auth);
            }

            HttpResponse response = InstrumentationCallbacks.execute(httpClient,httpPost);
            HttpEntity entity = response.getEntity();

            serverTmp = EntityUtils.toString(entity);

            Timber.i("Http Post result :  : " + serverTmp);
            Timber.i("Http Post result :  : " + response.getStatusLine().getStatusCode());

            if(response.getStatusLine().getStatusCode() == 200) {
                server = serverTmp;
            } else if(response.getStatusLine().getStatusCode() == 400
                    || response.getStatusLine().getStatusCode() == 401
                    || response.getStatusLine().getStatusCode() == 404) {
                server = response.getStatusLine().getStatusCode() + "";
            }

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

        return server;
    }

    /**
     * Only spaces are escaped because the URI constructor rejects them. Any other illegal
     * character throws URISyntaxException and the method returns "".
     */
    public static String executeHttpGet(String url, String access_token){

        String result = "";
        BufferedReader in = null;

        try {
            HttpClient client = createHttpClient();
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 1000000);
            HttpConnectionParams.setSoTimeout(httpParams, 1000000);

            HttpGet request = new HttpGet();
            request.addHeader("Authorization", access_token);
            request.addHeader( "user-agent" , buildUserAgent() );
            url = url.replace( " " , "%20" );

            request.setURI(new URI(url));
            HttpResponse response = InstrumentationCallbacks.execute(client,request);
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            in.close();

            result = sb.toString();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        } finally{
            // The reader may already be closed above; closing a BufferedReader again has no
            // effect.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Same contract as executeHttpGet but over HttpsURLConnection. The cast fails for a non-HTTPS
     * URL, and the resulting ClassCastException is caught, returning "".
     */
    public static String executeHttpsGet(String requestUrl, String token){
        String response = "";
        HttpsURLConnection urlConnection = null;
        BufferedReader reader = null;

        try  {

            requestUrl = requestUrl.replace( " " , "%20" );
            URL url = new URL(requestUrl);
            urlConnection = (HttpsURLConnection) url.openConnection() ;
            urlConnection.setReadTimeout(1000000);
            urlConnection.setConnectTimeout(1000000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setRequestProperty("Content-Type", "text/xml");
            urlConnection.setRequestProperty("Authorization", token);
            urlConnection.setRequestProperty( "user-agent" , buildUserAgent() );

            // Report the connection to AppDynamics
            InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
            try {
                urlConnection.connect();
                InstrumentationCallbacks.requestSent(urlConnection);
            } catch (IOException e) {
                InstrumentationCallbacks.networkError(urlConnection, e);
                throw e;
            }

            StringBuffer buf = new StringBuffer("");
            // Reading through InstrumentationCallbacks lets the agent record the response as well
            // as the request.
            reader=new BufferedReader(new InputStreamReader(InstrumentationCallbacks.getInputStream(urlConnection)));
            String line = "";

            while ((line = reader.readLine()) != null) {
                buf.append(line);
            }

            response = buf.toString();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return response;
    }

    /**
     * The xml flag chooses the body: true sends jsonInput as text/xml, false sends jsonList
     * form-encoded, and the other argument is ignored. The result is "status<;>body", for example
     * "200<;>ok". It is "" on any exception. TextUtils.isEmpty treats a null token as empty, so
     * unlike the POST helpers a null token is allowed.
     */
    public static String executeHttpPut(String url, String jsonInput, List<NameValuePair> jsonList, String token ,boolean xml) {
        String server = "";
        HttpClient httpClient = createHttpClient();
        httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,1000000);

        try {
            HttpPut httpPut = new HttpPut(url);
            httpPut.addHeader( "user-agent" , buildUserAgent() );

            if(xml){
                httpPut.setHeader("Content-type", "text/xml");
                StringEntity stringEntity = new StringEntity(jsonInput, HTTP.UTF_8);
                httpPut.setEntity(stringEntity);
            }else {
                httpPut.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf8");
                HttpEntity httpEntity = new UrlEncodedFormEntity(jsonList, HTTP.UTF_8);
                httpPut.setEntity(httpEntity);
            }

            if(!TextUtils.isEmpty(token)){
                httpPut.addHeader("Authorization", token);
            }

            HttpResponse response = InstrumentationCallbacks.execute(httpClient,httpPut);
            HttpEntity entity = response.getEntity();

            String tResponse = EntityUtils.toString(entity);
            Timber.i("LaPosteApp : tResponse: " + tResponse);

            server = response.getStatusLine().getStatusCode() + "<;>" + tResponse;

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

        return server;
    }

    /**
     * Returns {status, body}. The status is stored before the body is read, so a failure while
     * reading leaves something like {"500", ""}, while a failure before the response leaves both
     * entries empty.
     */
    public static String[] executeHttpAuthorizedGet(String url, String access_token){
        String[] result = { "", "" };
        BufferedReader in = null;

        try {
            HttpClient client = createHttpClient();
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 1000000);
            HttpConnectionParams.setSoTimeout(httpParams, 1000000);

            HttpGet request = new HttpGet();
            request.addHeader( "Accept" , "application/xml" );
            request.addHeader( "Content-Type" , "application/xml" );
            request.addHeader( "Authorization" , access_token );
            request.addHeader( "user-agent" , buildUserAgent() );
            url = url.replace( " " , "%20" );

            request.setURI(new URI(url));
            HttpResponse response = InstrumentationCallbacks.execute(client,request);
            result[0] = response.getStatusLine().getStatusCode() + "";

            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";

            while ((line = in.readLine()) != null) {
                sb.append(line);
            }

            in.close();
            // result[1] starts as "", so appending here is the same as assigning the body.
            result[1] += sb.toString();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Sends no Authorization header. The status and separator are written before the body is read,
     * so a body read failure returns just, for example, "404<;>".
     */
    public static String executeHttpDelete(String url){
        String result = "";
        HttpClient httpClient = createHttpClient();
        httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,1000000);

        try {
            HttpDelete httpDelete = new HttpDelete(url);
            httpDelete.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf8");
            httpDelete.addHeader( "user-agent" , buildUserAgent() );
            HttpResponse response = InstrumentationCallbacks.execute(httpClient,httpDelete);

            result = response.getStatusLine().getStatusCode() + "<;>";
            HttpEntity entity = response.getEntity();
            String tResponse = EntityUtils.toString(entity);
            Timber.i("LaPosteApp : tResponse: " + tResponse);

            result += tResponse;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

        return result;
    }

}

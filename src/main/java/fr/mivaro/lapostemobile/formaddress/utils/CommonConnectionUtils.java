/*
 * Static helpers that check for a network and make blocking HTTP requests, using the Apache
 * HttpClient or, for one method, HttpsURLConnection. Each request method builds its own client
 * from createHttpClient or opens its own connection, sends the user-agent from buildUserAgent, and
 * applies the shared TIMEOUT_LIMIT. Each one wraps the request in a catch of Exception and
 * OutOfMemoryError, so a failure comes back as an empty result instead of being thrown. The result
 * formats differ: a plain body, a status-code string, "code<;>body", or a {status, body} array.
 * Callers must parse the format of the method they call. The calls block, so they run off the main
 * thread, as the AsyncTasks in ConnectionUtils do.
 */
package fr.mivaro.lapostemobile.formaddress.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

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
import org.apache.http.conn.ClientConnectionManager;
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
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import timber.log.Timber;

public class CommonConnectionUtils {
    /**
     * Returns true only when a ConnectivityManager exists, an active network is reported, and that
     * network is both connected and available. A null manager or no active network gives false.
     */
    public static boolean isConnectInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.isAvailable();
    }

    /**
     * Registers plain sockets on port 80 for http and the default SSL socket factory on 443 for
     * https, and uses HTTP/1.1.
     */
    public static HttpClient createHttpClient() {
        // Create and initialize scheme registry
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        HttpParams params = new BasicHttpParams();
        ClientConnectionManager cm;
        params.setParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS, 30);
        params.setParameter(ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE, new ConnPerRouteBean(30));
        // With Expect: 100-continue turned off, a POST or PUT body goes out with the headers
        // instead of waiting for an interim reply from the server.
        params.setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        // SingleClientConnManager manages one connection, so a client serves one request at a
        // time, and each request method below makes a new client.
        cm = new SingleClientConnManager(params, schemeRegistry);

        return new DefaultHttpClient(cm, params);
    }

    /**
     * The fixed prefix is followed by Build.VERSION.RELEASE and a closing ";)", so a device
     * reporting release 13 gets "...(Android;13;)". Every request method here sends it as the
     * user-agent header.
     */
    public static String buildUserAgent(){
        return "laposte(Android;"+Build.VERSION.RELEASE+";)";
    }

    /**
     * Sends content as a UTF-8 text/xml body and returns the response body whatever the status, so
     * a 500 page comes back the same way as a success. Any exception, such as one from a malformed
     * URL or null content, is printed and gives "". Only the connect timeout is set here; the
     * socket read timeout is left unset.
     */
    public static String executeHttpPost(String url, String content) {
        Timber.d("LBI : Post1: " + url);
        HttpClient client = createHttpClient();
        HttpResponse httpResponse;
        String response = "";
        HttpParams httpParams = client.getParams();

        HttpConnectionParams.setConnectionTimeout(httpParams, Constants.ConnectionExtras.TIMEOUT_LIMIT);
        try {
            StringEntity entity = new StringEntity(content, HTTP.UTF_8);
            HttpPost post = new HttpPost(url);
            post.setEntity(entity);
            post.setHeader("Content-Type", "text/xml");
            post.addHeader("user-agent", buildUserAgent());
            httpResponse = client.execute(post);

            // Reading the entity consumes the response. The status code is only logged afterwards
            // and is never returned.
            response = EntityUtils.toString(httpResponse.getEntity());
            Timber.i("Http Post result :  : " + response);
            Timber.i("Http Post result :  : " + httpResponse.getStatusLine().getStatusCode());

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }
        return response;

    }

    /**
     * JSON variant that returns the body whatever the status. Authorization is added only for a
     * non-empty token. A null token makes isEmpty throw inside the try, so nothing is sent and the
     * call returns "".
     */
    public static String executeHttpPost(String url, String content, String token) {
        Timber.d("LBI : Post2: " + url);
        String response = "";
        HttpClient client = createHttpClient();
        HttpParams httpParams = client.getParams();

        HttpConnectionParams.setConnectionTimeout(httpParams, Constants.ConnectionExtras.TIMEOUT_LIMIT);

        try {
            HttpPost post = new HttpPost(url);
            StringEntity entity = new StringEntity(content, HTTP.UTF_8);
            post.setEntity(entity);

            post.setHeader("Content-Type", "application/json");
            post.addHeader("user-agent", buildUserAgent());
            if (!token.isEmpty()) {
                post.addHeader("Authorization", token);
            }

            HttpResponse httpResponse = client.execute(post);
            response = EntityUtils.toString(httpResponse.getEntity());
            Timber.i("Http Post result---- :  : " + response);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }
        return response;

    }

    /**
     * Form variant: the pairs are URL-encoded as UTF-8, and unlike the other overloads the result
     * depends on the status code. An empty token skips Authorization, and a null token throws
     * inside the try and gives "".
     */
    public static String executeHttpPost(String url, List<NameValuePair> content, String token) {
        HttpClient client = createHttpClient();

        HttpResponse httpResponse;
        String response = "";
        HttpParams httpParams = client.getParams();

        HttpConnectionParams.setConnectionTimeout(httpParams, Constants.ConnectionExtras.TIMEOUT_LIMIT);

        try {
            HttpPost post = new HttpPost(url);

            HttpEntity entity = new UrlEncodedFormEntity(content, HTTP.UTF_8);
            post.setEntity(entity);
            post.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf8");
            post.addHeader("user-agent", buildUserAgent());

            if (!token.isEmpty()) {
                post.addHeader("Authorization", token);
            }
            httpResponse = client.execute(post);

            // The body is read for every status but kept only for 200. A 401 returns "401", while
            // a 500 or even a 201 returns "", which callers cannot tell apart from a network
            // failure.
            String body = EntityUtils.toString(httpResponse.getEntity());
            Timber.i("Http Post result :  : " + body);
            Timber.i("Http Post result :  : " + httpResponse.getStatusLine().getStatusCode());
            // Body only on success, the status code for known errors, empty otherwise
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                response = body;
            } else if (httpResponse.getStatusLine().getStatusCode() == 400) {
                response = String.valueOf(httpResponse.getStatusLine().getStatusCode());
            } else if (httpResponse.getStatusLine().getStatusCode() == 401) {
                response = String.valueOf(httpResponse.getStatusLine().getStatusCode());
            } else if (httpResponse.getStatusLine().getStatusCode() == 404) {
                response = String.valueOf(httpResponse.getStatusLine().getStatusCode());
            }


        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }
        return response;

    }

    /**
     * Blocking GET that returns the body whatever the status, or "" on any failure. Both the
     * connect and read timeouts are TIMEOUT_LIMIT. Authorization is always added, with token as
     * given.
     */
    public static String executeHttpGet(String url, String token) {
        String result = "";
        BufferedReader bufferedReader = null;
        try {
            HttpClient client = createHttpClient();
            HttpParams httpParameters = client.getParams();

            HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.ConnectionExtras.TIMEOUT_LIMIT);
            HttpConnectionParams.setSoTimeout(httpParameters, Constants.ConnectionExtras.TIMEOUT_LIMIT);

            HttpGet request = new HttpGet();
            request.addHeader("Authorization", token);
            request.addHeader("user-agent", buildUserAgent());
            // Only spaces are escaped, so "a b" becomes "a%20b". Any other character that
            // java.net.URI rejects throws URISyntaxException, which is caught and gives "".
            request.setURI(new URI(url.replace(" ", "%20")));

            HttpResponse response = client.execute(request);

            bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            StringBuffer stringBuffer = new StringBuffer("");

            String line = "";

            // readLine strips line terminators, so a body "a\nb" comes back as "ab". The reader
            // decodes with the platform default charset.
            while ((line = bufferedReader.readLine()) != null) {

                stringBuffer.append(line);

            }

            bufferedReader.close();

            result = stringBuffer.toString();


        } catch (Exception e) {

            e.printStackTrace();

        } catch (OutOfMemoryError e) {

            e.printStackTrace();
        } finally {
            // The reader may already be closed in the try. Closing a BufferedReader a second time
            // does nothing, and this block also closes it when an exception left it open.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String executeHttpsGet(String url, String authorizationStr){
        HttpsURLConnection connection = null;
        BufferedReader bufferedReader = null;
        try {
            String result = "";

            URL uRL = new URL(url.replace(" ", "%20"));
            connection = (HttpsURLConnection) uRL.openConnection();

            connection.setReadTimeout(Constants.ConnectionExtras.TIMEOUT_LIMIT);
            connection.setConnectTimeout(Constants.ConnectionExtras.TIMEOUT_LIMIT);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setRequestProperty("Content-Type", "text/xml");
            connection.setRequestProperty("Authorization", authorizationStr);
            connection.setRequestProperty("user-agent", buildUserAgent());

            connection.connect();
            StringBuffer stringBuffer = new StringBuffer("");
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            String line = "";

            while ((line = bufferedReader.readLine()) != null) {

                stringBuffer.append(line);

            }
            bufferedReader.close();

            result = stringBuffer.toString();
            // Returning from the try still runs the finally, which closes the reader and
            // disconnects.
            return result;

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return "";
    }

    /**
     * Sends a PUT whose body is xml as text/xml when isXmlText is true, or params form-encoded
     * when it is false; the other argument is ignored. Authorization is added only when the token
     * is neither null nor empty. The status and body come back joined by "<;>", for example
     * "200<;>ok", or "" on any exception. ExcuteHttpPutThread splits this format.
     */
    public static String executeHttpPut(String uri, String xml, List<NameValuePair> params, String token, boolean isXmlText) {
        HttpClient client = createHttpClient();
        HttpParams httpParameters = client.getParams();

        HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.ConnectionExtras.TIMEOUT_LIMIT);
        HttpPut httppost;
        HttpResponse response;
        String result = "";
        try {
            httppost = new HttpPut(uri);
            httppost.addHeader("user-agent", buildUserAgent());
            if (isXmlText) {
                httppost.setHeader("Content-type", "text/xml");
                StringEntity entity = new StringEntity(xml, HTTP.UTF_8);
                httppost.setEntity(entity);
            } else {
                httppost.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf8");
                HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                httppost.setEntity(entity);
            }
            if (!TextUtils.isEmpty(token)) {
                httppost.addHeader("Authorization", token);
            }
            response = client.execute(httppost);
            String tResponse = EntityUtils.toString(response.getEntity());
            Timber.i("LaPosteApp : tResponse: " + tResponse);
            result = response.getStatusLine().getStatusCode() + "<;>" + tResponse;

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;


    }

    /**
     * Returns {status, body}. Both elements start as "" and are filled by concatenation, so the
     * status is a decimal string, for example {"200", "<a/>"}. A failure before the response
     * leaves {"", ""}. A failure while reading leaves the status filled and the body "". Line
     * breaks in the body are dropped.
     */
    public static String[] executeHttpAuthorizedGet(String url, String authorizationStr) {

        String[] result = {"", ""};
        BufferedReader bufferedReader = null;
        try {

            HttpClient client = createHttpClient();
            HttpParams httpParameters = client.getParams();

            HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.ConnectionExtras.TIMEOUT_LIMIT);
            HttpConnectionParams.setSoTimeout(httpParameters, Constants.ConnectionExtras.TIMEOUT_LIMIT);
            HttpGet request = new HttpGet();
            request.addHeader("Accept", "application/xml");
            request.addHeader("Content-Type", "application/xml");
            request.addHeader("Authorization", authorizationStr);
            request.addHeader("user-agent", buildUserAgent());
            request.setURI(new URI(url.replace(" ", "%20")));

            HttpResponse response = client.execute(request);
            result[0] += response.getStatusLine().getStatusCode();
            bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            StringBuffer stringBuffer = new StringBuffer("");
            String line = "";

            while ((line = bufferedReader.readLine()) != null) {

                stringBuffer.append(line);

            }

            bufferedReader.close();

            result[1] += stringBuffer.toString();

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    /**
     * DELETE with no Authorization header. Returns "code<;>body" like executeHttpPut, or "" if the
     * request itself fails.
     */
    public static String executeHttpDelete(String uri) {
        HttpClient client = createHttpClient();
        HttpParams httpParameters = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.ConnectionExtras.TIMEOUT_LIMIT);
        HttpDelete httppost;
        HttpResponse response;
        String result = "";
        try {
            httppost = new HttpDelete(uri);
            httppost.setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf8");
            httppost.addHeader("user-agent", buildUserAgent());
            response = client.execute(httppost);
            // The status prefix is stored before the body is read, so if reading the body throws,
            // the result keeps just "code<;>".
            result = response.getStatusLine().getStatusCode() + "<;>";
            String tResponse = EntityUtils.toString(response.getEntity());
            Timber.i("LaPosteApp : tResponse: " + tResponse);
            result += tResponse;

        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }
}

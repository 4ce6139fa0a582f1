/*
 * Two blocking readers that return text. getResponseFromUrl performs an HTTP GET with the Apache
 * client and returns the body, or null when the request fails. getJsonStringFromRawFile reads an
 * Android raw resource byte by byte into a string.
 */
package fr.mivaro.lapostemobile.ccu.utilities;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetHelper {



    public static String getResponseFromUrl(String apiUrl) {
        String jsonResponse = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(apiUrl);
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // "UTF-8" is used only when the response does not declare its own charset.
            jsonResponse = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("1", "1");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Log.e("2", "1");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("3", "1");
        } finally {
            // Runs on success and on failure, so the client's connections are released before
            // returning.
            httpClient.getConnectionManager().shutdown();
        }

        return jsonResponse;
    }





    /**
     * An IOException is swallowed, and the bytes read so far are still returned. The bytes are
     * decoded with the platform default charset.
     */
    public static String getJsonStringFromRawFile(Context contexte, int filePath) {
        InputStream stream = contexte.getResources().openRawResource(filePath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int i;
        try {
            i = stream.read();
            while (i != -1)
            {
                outStream.write(i);
                i = stream.read();
            }
            stream.close();
        } catch (IOException e) {
        }
        return outStream.toString();
    }

}

/*
 * Loads text from three places: a raw resource, an HTTP GET response, or a file in the app's
 * private files directory. Each method handles failure its own way. The raw reader returns what it
 * read before the error, the HTTP call returns null, and the local reader returns an empty string
 * when the file is missing.
 */
package fr.mivaro.lapostemobile.service;

import android.content.Context;
import android.util.Log;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import timber.log.Timber;

public class GetHelper {
    /**
     * Reads one byte at a time until -1. An IOException is logged and the bytes read so far are
     * still returned.
     */
    public static String getJsonStringFromRawFile(Context context, int fileResourceId) {
        InputStream inputStream = context.getResources().openRawResource(fileResourceId);
        // put to json string
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int ctr;
        try {
            ctr = inputStream.read();
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            Timber.e("LaPosteApp : Read raw json fail: " + e.getMessage());
        }
        // toString decodes the bytes with the platform default charset.
        return byteArrayOutputStream.toString();
    }

    /**
     * Each call builds its own client and shuts its connection manager down in finally. Null is
     * returned when any listed exception is caught.
     */
    public static String getResponseFromUrl(String url) {
        String strResponse = null;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpGet httpGet = new HttpGet(url);
            // The request goes through the AppDynamics instrumentation wrapper instead of
            // httpClient.execute directly.
            HttpResponse httpResponse = InstrumentationCallbacks.execute(httpClient, httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            // The body is decoded as UTF-8 and returned whatever the HTTP status code is.
            strResponse = EntityUtils.toString(httpEntity, "UTF-8");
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
            httpClient.getConnectionManager().shutdown();
        }
        return strResponse;
    }

    public static String getJsonStringLocal(Context context, String jsonFile) {
        // The name is taken relative to getFilesDir, so a value containing separators reaches
        // subfolders.
        File file = new File(context.getFilesDir() + File.separator + jsonFile);
        if (file.exists() == false) {
            return "";
        }
        // Reading and error handling for an existing file are left to
        // GeneralUtils.readStringFromFile.
        return GeneralUtils.readStringFromFile(file.getPath());
    }
}

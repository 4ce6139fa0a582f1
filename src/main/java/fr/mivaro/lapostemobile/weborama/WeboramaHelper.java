/*
 * Provides helpers for Weborama requests: hashing the user id, making a random request number and
 * building the Wvar JSON payload.
 */
package fr.mivaro.lapostemobile.weborama;

import android.text.TextUtils;
import android.util.Log;

import com.google.common.hash.Hashing;

import java.nio.charset.Charset;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WeboramaHelper {

    private static String TAG = WeboramaHelper.class.getSimpleName();

    /**
     * Returns the SHA-256 digest of the UTF-8 bytes as 64 lowercase hex characters.
     */
    public static String getSha256String(String inputString) {
        return Hashing.sha256()
                .hashString(inputString, Charset.forName("UTF-8"))
                .toString();
    }

    public static int randomInt() {
        // nextInt yields 0 to 999999999, so the result is always 1000000000 to 1999999999. That is
        // ten digits, well below Integer.MAX_VALUE.
        return new Random().nextInt(1000000000) + 1000000000;
    }

    public static String TextWithoutCharacter(String input) {
        // Removes every hyphen, so "a-b-c" becomes "abc".
        return input.replace("-", "");
    }

    public static JSONObject getWvarJsonObject(String idSubValue,
                                               String subfolder2Value,
                                               String subfolder3Value,
                                               String subfolder4Value) {
        JSONObject jWvar = new JSONObject();
        try {
            jWvar.put("d", WeboramaConstants.DIGIPOSTE);
            jWvar.put("userid", getSha256String(idSubValue));
            // Null or empty subfolder values are left out of the object entirely.
            if (!TextUtils.isEmpty(subfolder2Value)) jWvar.put("SUBFOLDER_2", subfolder2Value);
            if (!TextUtils.isEmpty(subfolder3Value)) jWvar.put("SUBFOLDER_3", subfolder3Value);
            if (!TextUtils.isEmpty(subfolder4Value)) jWvar.put("SUBFOLDER_4", subfolder4Value);
            return jWvar;
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
        // Reached only when a put throws JSONException.
        return null;
    }
}

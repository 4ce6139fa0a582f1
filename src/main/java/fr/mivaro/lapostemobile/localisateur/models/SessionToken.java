/*
 * Stores only the MD5 digest of the string given to the constructor, written as 32 lowercase hex
 * characters; the raw input is not kept. If MD5 is unavailable, HashToMD5 logs the error and
 * returns null, which leaves the token null.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SessionToken {

    private String token = null;

    public SessionToken(String initialToken) {
        token = HashToMD5(initialToken);
    }

    /**
     * str.getBytes() uses the platform default charset, so non-ASCII input can hash differently on
     * different JVMs, and a null str throws NullPointerException. Example: byte 0x0A becomes
     * 0x10a, "10a", then "0a".
     */
    public String HashToMD5(String str) {
        String MD5 = "MD5";
        try {
            byte[] digest = MessageDigest
                    .getInstance(MD5).digest(str.getBytes());
            StringBuffer hexString = new StringBuffer();
            // The 0x100 bit keeps a leading zero so every byte yields two hex digits
            for (int i = 0; i < digest.length; i++)
                hexString.append(Integer.toHexString((0xFF & digest[i]) | 0x100).substring(1, 3));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Log.d("SessionToken", "", e);
        }
        return null;
    }

    public String getToken() {
        return token;
    }
}

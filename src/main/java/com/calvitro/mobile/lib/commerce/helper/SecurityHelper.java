/*
 * Stores strings in SharedPreferences as Base64 text of AES ciphertext. The key is computed from
 * the preference name, so each entry has its own key and no key is stored anywhere. Writing null
 * removes the entry, and reading returns the caller's default when the entry is absent or cannot
 * be decrypted.
 */
package com.calvitro.mobile.lib.commerce.helper;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Reads and writes preference values stored encrypted (AES, key derived from the preference key). */
public final class SecurityHelper {
    private SecurityHelper() {
    }

    /**
     * SHA-256 over the fixed prefix plus the name gives 32 bytes, and the first 16 form an AES-128
     * key. The same name always yields the same key, so a value written under one name cannot be
     * read under another.
     */
    private static SecretKeySpec key(String name) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(("commerce:" + name).getBytes(StandardCharsets.UTF_8));
        byte[] k = new byte[16];
        System.arraycopy(digest, 0, k, 0, 16);
        return new SecretKeySpec(k, "AES");
    }

    public static void setStringToSecureSharedPreferences(SharedPreferences prefs, String name, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(name);
        } else {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key(name));
                editor.putString(name, Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
            } catch (Exception e) {
                // A failure becomes an unchecked exception before apply is reached, so the editor
                // is discarded and the previously stored value stays.
                throw new IllegalStateException("Cannot encrypt " + name, e);
            }
        }
        // apply writes to disk asynchronously, but the new value is at once visible to reads
        // through the same SharedPreferences instance.
        editor.apply();
    }

    /** The stored value, or defaultValue when absent or unreadable. */
    public static String getStringFromSecureSharedPreferences(SharedPreferences prefs, String name, String defaultValue) {
        String stored = prefs.getString(name, null);
        if (stored == null) return defaultValue;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(name));
            // This mirrors the write path: NO_WRAP Base64 decoding, then the decrypted bytes read
            // as UTF-8, as they were encoded.
            return new String(cipher.doFinal(Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}

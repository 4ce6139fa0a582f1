package fr.mivaro.lapostemobile.securestorage;

/**
 * A value encrypted by ILPSecureStorage: the cipher text and what is needed, besides the key kept
 * in the Android keystore, to decrypt it. Both are Base64 text so they can be stored in
 * preferences.
 */
public class EncryptedData {
    public String encryptedData;
    public String encryptedKey;
}

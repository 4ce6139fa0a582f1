package fr.mivaro.lapostemobile.securestorage;

import java.security.KeyStoreException;

/**
 * Encrypts and decrypts strings with a key that never leaves the Android keystore.
 */
public interface ILPSecureStorage {
    EncryptedData encryptAES(String value) throws KeyStoreException;

    String decryptAES(EncryptedData data) throws KeyStoreException;
}

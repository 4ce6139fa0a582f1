/*
 * Stores app settings in a private SharedPreferences file, encrypting string values through the
 * secure storage from SecureStorageFactory while longs, ints and booleans are written as plain
 * entries. Each string item becomes two entries, the ciphertext under the item name plus
 * "_AES_VAL" and its encrypted key under the item name plus "_AES_KEY", and a read needs both. The
 * storage object is created in the constructor and, if that fails, requested again on the next
 * string save or read. Every accessor takes a Context and does nothing, or returns the default,
 * when it is null.
 */
package fr.mivaro.lapostemobile.securestorage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import fr.mivaro.lapostemobile.securestorage.EncryptedData;
import fr.mivaro.lapostemobile.securestorage.ILPSecureStorage;
import fr.mivaro.lapostemobile.securestorage.SecureStorageFactory;

import java.security.KeyStoreException;

public class SecurePreferencesLegacy implements ISecurePreferences {
	
	public static final String PREF_NAME = "MobileConsignment";
	
    private SharedPreferences settings;
    private ILPSecureStorage secureStorage;

    SecurePreferencesLegacy(Context context)
    {
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app's user id.
        settings = context.getSharedPreferences(PREF_NAME, 0);
        try {
            secureStorage = SecureStorageFactory.getSecureStorage(context);
        } catch (KeyStoreException e) {
            // The exception is only printed, so secureStorage may stay null; both string paths
            // check for that and call the factory again.
            e.printStackTrace();
        }
    }

    public void saveString(Context context, String itemName, String valueToSave)
	{
    	if (context == null) {
			return;
		}
        saveSecureStringAES(context, itemName, valueToSave);
	}

    public String getString(Context context, String itemName, String defaultValue)
	{
    	if (context == null) {
			return defaultValue;
		}
		return getSecureStringAES(context, itemName, defaultValue);
	}

    private void saveSecureStringAES(Context context, String key, String value)
    {    	
        if (context == null) {
			return;
		}
        EncryptedData encSet = new EncryptedData();
		try {
			if (secureStorage == null) {
				secureStorage = SecureStorageFactory.getSecureStorage(context);
			}
			encSet = secureStorage.encryptAES(value);
		}
		catch (KeyStoreException e) {
			// Without a usable keystore the value is stored in clear and flagged as such
			encSet.encryptedData = value;
			encSet.encryptedKey = "NONE";
			e.printStackTrace();
		}
 
		// For item "token" this writes "token_AES_VAL" and "token_AES_KEY" in one edit; apply()
		// updates memory at once and writes to disk in the background, so a read right after
		// already sees the new value.
		SharedPreferences.Editor editSettings = settings.edit(); 
		editSettings.putString(key + "_AES_VAL", encSet.encryptedData);
		editSettings.putString(key + "_AES_KEY", encSet.encryptedKey);
		editSettings.apply();
    }

    private String getSecureStringAES(Context context, String key, String defaultValue)
    {
    	if (context == null) {
			return defaultValue;
		}
        String ret = defaultValue;
        EncryptedData encSet = new EncryptedData();
        // A missing key entry reads back as null, so an item never saved returns the default
        // without a decrypt attempt.
        String enc = settings.getString(key + "_AES_VAL", defaultValue);
        String kenc = settings.getString(key + "_AES_KEY", null) ;
        
        encSet.encryptedData = enc;
        encSet.encryptedKey = kenc;
        // An empty key entry also returns the default; "NONE" in any letter case returns the
        // stored value as is, and any other key is decrypted, with a KeyStoreException leaving the
        // default.
        if(kenc != null && !kenc.isEmpty()) {
        	if(kenc.equalsIgnoreCase("NONE") ) {
        		ret = encSet.encryptedData;
        	}
        	else {
        	try {
				if (secureStorage == null) {
					secureStorage = SecureStorageFactory.getSecureStorage(context);
				}
				ret = secureStorage.decryptAES(encSet);
			} 
        	catch (KeyStoreException e) {
				e.printStackTrace();
			} 
        	}
        }

        return ret;
    }
    

	public void saveLong(Context context, String itemName, long valueToSave)
	{
        if (context == null) {
			return;
		}
		SharedPreferences.Editor editSettings = null;

	    editSettings = settings.edit();
	    // Numbers and booleans go under the bare item name, without suffix or encryption.
	    editSettings.putLong(itemName, valueToSave);

	    editSettings.apply();
	}
	
	public long getLong(Context context, String itemName, long defaultValue)
	{
        if (context == null) {
			return defaultValue;
		}
		// SharedPreferences throws ClassCastException if this key was stored with another type,
		// for example by saveInt.
		return settings.getLong(itemName, defaultValue);
	}

	@Override
	public void saveInt(Context context, String itemName, int valueToSave)
	{
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editSettings;

		editSettings = settings.edit();
		editSettings.putInt(itemName, valueToSave);

		editSettings.apply();
	}

	public int getInt(Context context, String itemName, int defaultValue)
	{
		if (context == null) {
			return defaultValue;
		}
		return settings.getInt(itemName, defaultValue);
	}
	
	public void saveBoolean(Context context, String itemName, boolean valueToSave)
	{
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editSettings = null;

	    editSettings = settings.edit();
	    editSettings.putBoolean(itemName, valueToSave);

	    editSettings.apply();
		
	}
	
	public boolean getBoolean(Context context, String itemName, boolean defaultValue)
	{
		if (context == null) {
			return defaultValue;
		}		
		return settings.getBoolean(itemName, defaultValue);
	}
	
	/**
	 * Returns a fresh editor on the same file; nothing is written until the caller calls apply()
	 * or commit(), and strings put through it are not encrypted.
	 */
	public SharedPreferences.Editor getEditor() {
		return settings.edit();
	}

}

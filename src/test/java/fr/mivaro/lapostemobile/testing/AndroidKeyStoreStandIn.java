// Stand-in for the device's Android Keystore ("AndroidKeyStore" JCA provider), which Robolectric does not have:
// the app's secure preferences (EncryptedSharedPreferences with a MasterKey) need it. Keys are made in software and
// kept in memory for the JVM's life; nothing leaves the process. Only java.* types are used, so one instance serves
// every Robolectric sandbox; the key alias is read from the KeyGenParameterSpec by reflection.
package fr.mivaro.lapostemobile.testing;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registered under the name "AndroidKeyStore". The JCA creates each nested class from the class
 * name given here through its public no-argument constructor, so those classes must stay public
 * and static and keep such a constructor.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    /**
     * Shared by Store and both generators, so a key generated under an alias is the key that
     * KeyStore.getKey returns for that alias. ConcurrentHashMap refuses null keys and values, so a
     * null alias or a null key throws NullPointerException.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    /**
     * Private, so install is the only place an instance is made.
     */
    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "Android Keystore stand-in (software keys in memory)");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyGenerator.HmacSHA256", HmacGenerator.class.getName());
    }

    /** Registers the provider once for the whole JVM. */
    public static synchronized void install() {
        // The name check and the synchronized method keep it to one registration per JVM, and
        // later calls do nothing. addProvider puts it last in the preference order, so it is
        // reached when the provider is named or no earlier provider offers the algorithm.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /**
     * Every entry is a secret key held in KEYS. Certificates are never kept, so certificate
     * queries give null or false, and certificate or raw-byte entries throw. Load and store do
     * nothing, so KeyStore.load(null) succeeds and the contents stay in memory.
     */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * The date is the moment of the query, not of the key's creation.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        /**
         * Iterates the live key set, which ConcurrentHashMap lets change during iteration without
         * throwing.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /**
     * The key size starts at the subclass default and is replaced by init(int) or by a spec's
     * positive size. The alias stays null unless a spec supplies one, and only then are generated
     * keys stored.
     */
    abstract static class Generator extends KeyGeneratorSpi {
        private final String algorithm;
        private String alias;
        private int bits;

        Generator(String algorithm, int defaultBits) {
            this.algorithm = algorithm;
            this.bits = defaultBits;
        }

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keysize, SecureRandom random) { bits = keysize; }

        /**
         * Calls getKeystoreAlias and getKeySize by name, so any spec class with those public
         * methods is accepted. A spec without them fails with InvalidAlgorithmParameterException.
         * A size of zero or below keeps the current bit count.
         */
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            try {
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                if (size > 0) bits = size;
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException("Not a KeyGenParameterSpec: " + params);
            }
        }

        @Override protected SecretKey engineGenerateKey() {
            // Integer division: 256 bits gives 32 bytes, and 100 bits would give 12.
            byte[] bytes = new byte[bits / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, algorithm);
            // Generating again under the same alias replaces the stored key.
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }

    /**
     * 256 bits by default: a 32-byte random key.
     */
    public static final class AesGenerator extends Generator {
        public AesGenerator() { super("AES", 256); }
    }

    public static final class HmacGenerator extends Generator {
        public HmacGenerator() { super("HmacSHA256", 256); }
    }
}

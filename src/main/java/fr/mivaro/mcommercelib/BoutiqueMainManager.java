/*
 * Central access point for the shop library: a lazily created singleton that, once one of its init
 * methods has run, holds the shared commerce service helper and the product, cart, order, payment
 * and category managers built on top of it. init configures the standard shop, initPro the
 * professional catalog with its own base URL and path, and initPemo runs init and then rebuilds
 * the cart, order and payment managers with client credentials. Every manager getter throws until
 * the matching init has set its field, so callers must initialize before use. User credentials,
 * headers and logout all pass through the one service helper.
 */
package fr.mivaro.mcommercelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calvitro.mobile.lib.commerce.Configuration;
import com.calvitro.mobile.lib.commerce.data.UserInformation;
import com.calvitro.mobile.lib.commerce.helper.SecurityHelper;
import com.calvitro.mobile.lib.commerce.service.OCCServiceHelper;

import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.config.iface.ILPConfigProvider;
import fr.mivaro.mcommercelib.auth.IAccountManagerLegacy;
import fr.mivaro.mcommercelib.base.mngr.MainManager;
import fr.mivaro.mcommercelib.base.mngr.cart.CartManager;
import fr.mivaro.mcommercelib.base.mngr.category.ICategoryManager;
import fr.mivaro.mcommercelib.base.mngr.mtel.MTELManager;
import fr.mivaro.mcommercelib.base.mngr.order.LPOrderManager;
import fr.mivaro.mcommercelib.base.mngr.payment.LPSecurityPaymentManager;
import fr.mivaro.mcommercelib.base.mngr.product.ProductManager;
import fr.mivaro.mcommercelib.mcm.mngr.category.CategoryManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.mcm.mngr.tracking.MCMTracker;
import fr.mivaro.mcommercelib.pemo.PemoCartManager;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Holds one set of managers at a time; each init call overwrites the fields it sets and leaves the
 * rest as an earlier init left them, so calling initPro after init keeps the category and main
 * managers from init.
 */
public final class BoutiqueMainManager {
    private static final String TAG              = "BoutiqueMainManager";
    private static final String USER_ID          = "USER_ID";
    private static       BoutiqueMainManager    instance;

    private OCCServiceHelper commerceServiceHelper    = null;
    private ProductManager   productsManager          = null;
    private LPOrderManager   orderManager             = null;
    private MTELManager      mtelManager              = null;
    private CartManager      cartManager              = null;
    private PemoCartManager  pemoCartManager          = null;
    private IAccountManagerLegacy accountManager             = null;
    private MainManager      mainManager              = null;
    private ICategoryManager categoryManager          = null ;
    private LPSecurityPaymentManager securityPaymentManager    = null;
    private MCMTracker       tracker                  = null;

    /**
     * Synchronized so that concurrent first calls cannot create two instances; the instance is
     * never reset afterwards.
     */
    public static synchronized BoutiqueMainManager getInstance() {
        if (instance == null) {
            instance = new BoutiqueMainManager();
        }

        return instance;
    }

    private SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * The helper takes the user id first and the token second, so the two arguments are swapped on
     * the way through.
     */
    private void setUserCredentials(String userToken, String userId) {
        getCommerceServiceHelper().setUserInfos(userId, userToken);
    }

    public void eraseUserCredentials() {
        getCommerceServiceHelper().logout();
    }

    /**
     * Rebuilds the service helper and every dependent manager against the shop base URL and the
     * eboutique path, sharing one UserInformation and one helper between them.
     */
    public void init(Context context, IAccountManagerLegacy accountManagerLegacy, ILPConfigProvider configProvider) {
        accountManager = accountManagerLegacy ;
        // Clears the stored user id when the account manager reports no login, so the read below
        // falls back to its default instead of reusing a previous user's id; a null account
        // manager skips this step.
        if (null != accountManager && !accountManager.isLoggedIn(context)) {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.remove(USER_ID);
            editor.apply();
        }
        String url = LPConfigProvider.get().getBFFBoutiqueBaseURL();
        String catalogStock = context.getString(R.string.url_path_catalog);
        String categoryIdStock = context.getString(R.string.url_path_catalog_id);
        String categoryIdMain = context.getString(R.string.id_category_main);
        String proxyHostName = configProvider.getProxyHostName();
        int proxyPort = configProvider.getProxyPort();
        Configuration config = new Configuration();
        config.setBackendUrl(url);
        config.setCatalogId(categoryIdStock);
        config.setCatalog(catalogStock);
        config.setCatalogVersionId(context.getString(R.string.url_path_catalog_version_id));
        config.setCatalogAuthority(context.getString(R.string.provider_authority));
        config.setCatalogIdMainCategory(categoryIdMain);

        // Throws IllegalStateException if no SSL context can be created, which aborts init before
        // any manager field is replaced.
        SSLContext sslHelper = initSSLContext();
        UserInformation userInfo = new UserInformation(SecurityHelper.getStringFromSecureSharedPreferences(getSharedPreferences(context), USER_ID, ""));

        // All cart, order and payment managers receive this same helper, so credentials or headers
        // set on it later apply to all of them.
        commerceServiceHelper = new OCCServiceHelper(context, config, sslHelper.getSocketFactory(), null, true, proxyHostName, proxyPort, userInfo);

        productsManager = new ProductManager(url, "eboutiquecommercewebservices/v2/eboutique", userInfo);

        // Standard init passes an empty credentials map; initPemo replaces this manager with one
        // built from real client credentials.
        cartManager = new CartManager(context, url, "eboutiquecommercewebservices/v2/eboutique", commerceServiceHelper, Collections.<String, String>emptyMap());

        mainManager = MainManager.Companion.getInstance(context);

        categoryManager = new CategoryManager();

        orderManager = new LPOrderManager(context, url, "eboutiquecommercewebservices/v2/eboutique", commerceServiceHelper, Collections.<String, String>emptyMap());

        securityPaymentManager = new LPSecurityPaymentManager(context, commerceServiceHelper) ;
    }

    /**
     * Same sequence as init but against the parcel base URL, the professional catalog and the
     * eboutiquePro path; it also creates the MTEL manager and does not create the main or category
     * managers.
     */
    public void initPro(Context context, IAccountManagerLegacy accountManagerLegacy, ILPConfigProvider configProvider) {
        accountManager = accountManagerLegacy ;
        if (null != accountManager && !accountManager.isLoggedIn(context)) {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.remove(USER_ID);
            editor.apply();
        }
        String url = LPConfigProvider.get().getBFFColisBaseURL();
        String catalogPro = context.getString(R.string.url_path_catalog_pro);
        String categoryIdPro = context.getString(R.string.url_path_catalog_id);
        String categoryIdMain = context.getString(R.string.id_category_main);
        String proxyHostName = configProvider.getProxyHostName();
        int proxyPort = configProvider.getProxyPort();
        Configuration config = new Configuration();
        config.setBackendUrl(url);
        config.setCatalogId(categoryIdPro);
        config.setCatalog(catalogPro);
        config.setCatalogVersionId(context.getString(R.string.url_path_catalog_version_id));
        config.setCatalogAuthority(context.getString(R.string.provider_authority));
        config.setCatalogIdMainCategory(categoryIdMain);

        SSLContext sslHelper = initSSLContext();
        UserInformation userInfo = new UserInformation(SecurityHelper.getStringFromSecureSharedPreferences(getSharedPreferences(context), USER_ID, ""));

        commerceServiceHelper = new OCCServiceHelper(context, config, sslHelper.getSocketFactory(), null, true, proxyHostName, proxyPort, userInfo);

        productsManager = new ProductManager(url, "eboutiquecommercewebservices/v2/eboutiquePro", userInfo);

        mtelManager = new MTELManager(url, "eboutiquecommercewebservices/v2/eboutiquePro", userInfo);

        cartManager = new CartManager(context, url, "eboutiquecommercewebservices/v2/eboutiquePro", commerceServiceHelper, Collections.<String, String>emptyMap());

        orderManager = new LPOrderManager(context, url, "eboutiquecommercewebservices/v2/eboutiquePro", commerceServiceHelper, Collections.<String, String>emptyMap());

        securityPaymentManager = new LPSecurityPaymentManager(context, commerceServiceHelper) ;
    }

    /**
     * Requires init to succeed first, since the managers below reuse the commerce service helper
     * that init just created.
     */
    public void initPemo(Context context, IAccountManagerLegacy accountManagerLegacy, ILPConfigProvider configProvider, Map<String, String> clientCredentials) {
        init(context, accountManagerLegacy, configProvider);

        String url = LPConfigProvider.get().getBFFBoutiqueBaseURL();

        // This manager is only ever set here, so getPemoCartManager throws unless initPemo has
        // run.
        pemoCartManager = new PemoCartManager(context, url, "eboutiquecommercewebservices/v2/eboutique", commerceServiceHelper, clientCredentials);

        // Overwrites the cart, order and payment managers that init built with empty credentials,
        // so they use the supplied client credentials instead.
        cartManager = new CartManager(context, url, "eboutiquecommercewebservices/v2/eboutique", commerceServiceHelper, clientCredentials);

        orderManager = new LPOrderManager(context, url, "eboutiquecommercewebservices/v2/eboutique", commerceServiceHelper, clientCredentials);

        securityPaymentManager = new LPSecurityPaymentManager(context, commerceServiceHelper) ;
    }

    /**
     * Builds an SSL context whose trust managers come from the platform default factory and seeds
     * it with a new SecureRandom.
     */
    private SSLContext initSSLContext() {
        SSLContext sslContext = null;

        try {
            TrustManager[] trustManager = getX509TrustManager();
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManager, new SecureRandom());
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "Error with SSLHelperSyncService. Details: " + e.getLocalizedMessage());
        }

        // If SSLContext.getInstance or the trust manager lookup fails, sslContext is still null
        // here and the logged error becomes an IllegalStateException.
        if (sslContext == null) {
            throw new IllegalStateException("Unable to get an instance of SSLContext");
        }

        return sslContext;
    }

    // Platform default trust managers, so server certificates are checked against the system trust store
    private TrustManager[] getX509TrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load its default trust store rather than a custom one.
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

    /****************************************************** APIs **********************************************************/
    public MCMTracker getTracker() {
        // The tracker is independent of init and must be supplied through setTracker before any
        // caller asks for it.
        if (null == tracker)
            throw new RuntimeException(TAG + ": Tracking not initialized, call setTracker before");

        return tracker;
    }

    public void setTracker(MCMTracker tracker) {
        this.tracker = tracker;
    }

    public OCCServiceHelper getCommerceServiceHelper() {
        if (null == commerceServiceHelper)
            throw new RuntimeException(TAG + ": Library not initialized, call init before");

        return commerceServiceHelper;
    }

    public ProductManager getProductsManager() {
        if (null == productsManager)
            throw new RuntimeException(TAG + ": ProductsManager not initialized, call init before");

        return productsManager;
    }

    public LPOrderManager getOrderManager() {
        if (null == orderManager)
            throw new RuntimeException(TAG + ": LPOrderManager not initialized, call init before");

        return orderManager;
    }

    /**
     * Only initPro sets this manager, so after plain init or initPemo the getter throws.
     */
    public MTELManager getMTELManager() {
        if (null == mtelManager)
            throw new RuntimeException(TAG + ": MTELManager not initialized, call init before");

        return mtelManager;
    }

    public CartManager getCartManager() {
        if (null == cartManager)
            throw new RuntimeException(TAG + ": CartManager not initialized, call init before");

        return cartManager;
    }

    /**
     * Set by init and, through it, by initPemo; initPro alone leaves it null.
     */
    public MainManager getMainManager() {
        if (null == mainManager)
            throw new RuntimeException(TAG + ": CartManager not initialized, call init before");

        return mainManager;
    }

    public PemoCartManager getPemoCartManager() {
        if (null == pemoCartManager)
            throw new RuntimeException(TAG + ": PemoCartManager not initialized, call init before");

        return pemoCartManager;
    }

    /**
     * A new CategoryManager is created only by init, so this getter throws after initPro alone.
     */
    public ICategoryManager getCategoryManager() {
        if (null == categoryManager)
            throw new RuntimeException(TAG + ": CategoryManager not initialized, call init before");

        return categoryManager;
    }

    public LPSecurityPaymentManager getSecurityPaymentManager() {
        if (null == securityPaymentManager)
            throw new RuntimeException(TAG + ": securityPaymentManager not initialized, call init before");

        return securityPaymentManager;
    }

    /**
     * Reads the token and user id from the account manager passed to init, so that manager must be
     * non-null before this is called.
     */
    public void updateHybrisCredentials(Context context) {
        getInstance().setUserCredentials(getToken(context), getUserId(context));
    }

    /**
     * Goes through getInstance, which returns this same singleton, and forwards the token and id
     * to the shared helper.
     */
    public void updateHybrisCredentials(String userToken, String userId) {
        getInstance().setUserCredentials(userToken, userId);
    }

    /**
     * Sets the header on the shared helper, so every manager built on that helper is affected.
     */
    public void setHeader(Map<String, String> header){
        getCommerceServiceHelper().setHeader(header);
    }

    /**
     * The context is not used; logging out only clears the credentials held by the service helper,
     * while the stored user id is left untouched.
     */
    public void logout(Context context) {
        getInstance().eraseUserCredentials();
    }

    private String getToken(Context context) {
        return accountManager.getTokenLegacy(context);
    }

    /**
     * Delegates to the service helper, which reports whether it has seen the user's token become
     * invalid.
     */
    public boolean tokenInvalidatedDetected() {
        return getCommerceServiceHelper().tokenInvalidatedDetected();
    }

    private String getUserId(Context context) {
        return accountManager.getUserId(context);
    }

    /**
     * Reads the address straight from the account manager, so it needs an init call with a
     * non-null account manager first.
     */
    public MCMAddressModel getUserInfo() {
        return accountManager.getUserAddressLegacy() ;
    }

    /**
     * Unlike setUserCredentials, this public method already takes the id before the token,
     * matching the helper's own argument order.
     */
    public void setUserInfos(String userId, String userToken) {
        getCommerceServiceHelper().setUserInfos(userId, userToken);
    }
}

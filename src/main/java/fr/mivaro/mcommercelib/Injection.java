/*
 * Central set of static factory methods that gives the shop module its managers, its navigator and
 * its location services. Product, cart and category managers are taken from
 * BoutiqueMainManager.getInstance(). The address, order and remote location managers come through
 * their own getInstance calls. Payment, query, navigator and location service objects are created
 * anew on every call, so two callers never receive the same instance of those.
 */
package fr.mivaro.mcommercelib;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import fr.mivaro.lapostemobile.localisateur.manager.newmanager.ILocationRemoteManager;
import fr.mivaro.lapostemobile.localisateur.manager.newmanager.LocationRemoteManager;
import fr.mivaro.mcommercelib.base.mngr.address.IAddressManager;
import fr.mivaro.mcommercelib.base.mngr.address.LPBaseAddressManager;
import fr.mivaro.lapostemobile.formaddress.service.LocationService;
import fr.mivaro.lapostemobile.formaddress.service.GoogleAPILocationService;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.mngr.category.ICategoryManager;
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager;
import fr.mivaro.mcommercelib.base.mngr.order.LPOrderManager;
import fr.mivaro.mcommercelib.base.mngr.payment.IPaymentManager;
import fr.mivaro.mcommercelib.base.mngr.payment.LPBasePaymentManager;
import fr.mivaro.mcommercelib.base.mngr.product.IProductsManager;
import fr.mivaro.mcommercelib.base.mngr.query.IQueryManager;
import fr.mivaro.mcommercelib.base.mngr.query.LPBaseQueryManager;
import fr.mivaro.mcommercelib.navigator.Navigator;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

/**
 * Fournit les dépendances nécessaires au fonctionnement du module
 */
public class Injection {

    public static IProductsManager provideProductManager() {
        // Product, cart and category managers are all reached through the same
        // BoutiqueMainManager.getInstance() entry point.
        return BoutiqueMainManager.getInstance().getProductsManager();
    }

    public static ICartManager provideCartManager() {
        return BoutiqueMainManager.getInstance().getCartManager();
    }

    public static IAddressManager provideAddressManager() {
        return LPBaseAddressManager.getInstance();
    }


    public static ICategoryManager provideCategoryManager() {
        return BoutiqueMainManager.getInstance().getCategoryManager();
    }

    /**
     * Each call returns a distinct LPBasePaymentManager.
     */
    public static IPaymentManager providePaymentManager() { return new LPBasePaymentManager(); }

    public static IQueryManager provideQueryManager() {
        // Each call returns a distinct LPBaseQueryManager.
        return new LPBaseQueryManager();
    }

    public static IOrderManager provideOrderManager() { return LPOrderManager.getInstance(); }

    public static BaseNavigator provideNavigator(FragmentManager fragmentManager, FragmentActivity fragmentActivity) {
        // A new Navigator is built on each call around the given fragment manager and activity.
        return new Navigator(fragmentManager, fragmentActivity);
    }

    public static LocationService provideLocationService(Context context) {
        // The Google-API-backed LocationService is created on each call with the given context.
        return new GoogleAPILocationService(context);
    }

    public static ILocationRemoteManager provideLocationRemoteManager() {
        // Both arguments to getInstance are passed as null here.
        return LocationRemoteManager.Companion.getInstance(null, null);
    }
}

/*
 * Routes the shop screens and the app modules linked from them. Most public methods either swap a
 * fragment into the host activity's R.id.content_frame_sliding container (or
 * R.id.cart_simplified_host_container for the simplified cart), or start another activity. Many
 * first check internet access or a module-enable flag, and show an alert instead when the check
 * fails. Fragment screens are committed first and then wired to a presenter, which is handed this
 * navigator so it can call back for the next step. All transactions, pops and dialogs go through
 * the one FragmentManager and host FragmentActivity given to the constructor, and many routes also
 * report a page or event to a tracker.
 */
package fr.mivaro.mcommercelib.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.mivaro.lapostemobile.api.data.order.Contact;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.order.OrderHistory;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;
import fr.mivaro.lapostemobile.api.data.voucher.Voucher;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.TrackerManager;
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider;
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.features.favoriteoffices.FavouriteOfficesActivity;
import fr.mivaro.lapostemobile.features.shoppage.activities.ProductDetailActivity;
import fr.mivaro.lapostemobile.gui.extras.BureauxOfficeDetailsActivity;
import fr.mivaro.lapostemobile.gui.home.MainActivity;
import fr.mivaro.lapostemobile.localisateur.activities.LocatorActivity;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.paplr.ui.activities.PAPLRActivity;
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.lapostemobile.reex.models.RXDefDataModel;
import fr.mivaro.lapostemobile.reex.models.RXTempDataModel;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.suiviv2.SuiviListImplActivity;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.LPConnectionUtils;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.payment.PaymentResponse;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;
import fr.mivaro.mcommercelib.mcm.model.VouchersModel;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.reex.model.RXAddress;
import fr.mivaro.mcommercelib.reex.utilities.ReexUtils;
import fr.mivaro.mcommercelib.ui.activities.BoutiqueActivity;
import fr.mivaro.mcommercelib.ui.activities.CartActivity;
import fr.mivaro.mcommercelib.ui.activities.CategoriesActivity;
import fr.mivaro.mcommercelib.ui.activities.ImagesGalleryActivity;
import fr.mivaro.mcommercelib.ui.address.addressForm.AddressFormFragment;
import fr.mivaro.mcommercelib.ui.address.addressForm.AddressFormPresenter;
import fr.mivaro.mcommercelib.ui.address.addressValidation.AddressValidationFragment;
import fr.mivaro.mcommercelib.ui.address.addressValidation.AddressValidationPresenter;
import fr.mivaro.mcommercelib.ui.address.addresses.AddressesFragment;
import fr.mivaro.mcommercelib.ui.address.currentLocation.CurrentLocationFragment;
import fr.mivaro.mcommercelib.ui.address.currentLocation.CurrentLocationPresenter;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;
import fr.mivaro.mcommercelib.ui.cart.cartSummary.CartSummaryFragment;
import fr.mivaro.mcommercelib.ui.cart.cartSummary.CartSummaryPresenter;
import fr.mivaro.mcommercelib.ui.cart.cartValidation.CartValidationFragment;
import fr.mivaro.mcommercelib.ui.cart.cartValidation.CartValidationPresenter;
import fr.mivaro.mcommercelib.ui.category.CategoriesFragment;
import fr.mivaro.mcommercelib.ui.common.DeliveryStandardFragment;
import fr.mivaro.mcommercelib.ui.common.EmptyCartFragment;
import fr.mivaro.mcommercelib.ui.common.NoConnectionFragment;
import fr.mivaro.mcommercelib.ui.orders.orderDetails.OrderDetailsFragment;
import fr.mivaro.mcommercelib.ui.orders.orderDetails.OrderDetailsPresenter;
import fr.mivaro.mcommercelib.ui.orders.orderServiceDetail.RXCommandeDetailsActivity;
import fr.mivaro.mcommercelib.ui.orders.orderServiceDetail.RxNewCodeActivationFragment;
import fr.mivaro.mcommercelib.ui.orders.orderServiceDetail.RxResultNewCodeFragment;
import fr.mivaro.mcommercelib.ui.orders.orders.OrdersFragment;
import fr.mivaro.mcommercelib.ui.orders.orders.OrdersPresenter;
import fr.mivaro.mcommercelib.ui.payment.payment.PaymentFragment;
import fr.mivaro.mcommercelib.ui.payment.payment.PaymentPresenter;
import fr.mivaro.mcommercelib.ui.payment.paymentResult.BlankPayPalPaymentFragment;
import fr.mivaro.mcommercelib.ui.payment.paymentResult.PaymentResultFragment;
import fr.mivaro.mcommercelib.ui.payment.paymentResult.PaymentResultPresenter;
import fr.mivaro.mcommercelib.ui.product.productDetails.ProductDetailsFragment;
import fr.mivaro.mcommercelib.ui.product.productDetails.ProductDetailsPresenter;
import fr.mivaro.mcommercelib.ui.product.productDetails.ServiceColissimoDetailsActivity;
import fr.mivaro.mcommercelib.ui.product.productDetails.ServiceDetailsFragment;
import fr.mivaro.mcommercelib.ui.product.products.ProductsFragment;
import fr.mivaro.mcommercelib.ui.recapitulation.RecapitulationFragment;
import fr.mivaro.mcommercelib.ui.summary.SummaryPurchaseFragment;
import fr.mivaro.mcommercelib.ui.voucher.VoucherFragment;
import fr.mivaro.mcommercelib.ui.voucher.VoucherPresenter;
import fr.mivaro.mcommercelib.utilities.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * <p>
 * The navigator is a class that can navigate from one view to another view in an Activity, can open an Activity,
 * can open an Intent. It will wrap all the logic of displaying different views within the same
 * Context/host activity and simplify such things as animation in and out of a Fragment or holding a Fragment
 * reference to change fragments.
 * The user of this class doesn't need to know which {@link Activity}, {@link Fragment}, class implement one of the
 * interfaces methods.
 * </p>
 */
public class Navigator implements BaseNavigator {

    /**
     * Every transaction, back-stack pop, dialog show and tag or id lookup goes through this
     * manager, so container ids such as R.id.content_frame_sliding must exist in the layout it
     * manages.
     */
    private FragmentManager fragmentManager;

    /**
     * Host activity used to start activities, resolve strings, override transitions and finish; it
     * also supplies the connectivity check and module flags.
     */
    private FragmentActivity context;

    /**
     * Tag that dismissDialog looks up; only a fragment added under this exact tag is dismissed by
     * it.
     */
    private static final String DIALOG_TAG = "DialogFragment";
    /**
     * Extra key carrying the raw search text as a String alongside the query object.
     */
    private static final  String QUERY_PRODUCT_FILTER="query_product_filter";
    /**
     * Extra key carrying the MCMProductQuery object itself into BoutiqueActivity.
     */
    private static final String QUERY_PARAM_DEEP_LINK = "query";

    /**
     * Intent action set on the BoutiqueActivity intent when the catalogue is opened from a keyword
     * search.
     */
    private static final String CATALOGUE_BY_PRODUCT_NAME = "catalogue_product_name";

    /**
     * Constructor function
     *
     * @param fragmentManager A {@link FragmentManager} that will wrap the logic of transaction between fragments.
     */
    public Navigator(FragmentManager fragmentManager, FragmentActivity context) {
        // Both values are stored without checks, so a null here only surfaces as a
        // NullPointerException on the first navigation call that uses it.
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    /**
     * Shows a view with the details of the user cart.
     * <p>
     * This moves to a new view, and an option to return to this current view is available using the
     * Backstack of the underlying {@link Activity}, though this might be hidden by the underlying implementation.
     */
    @Override
    public void navigateToCartDetails() {
        // When offline the cart is not opened at all; only the no-internet alert is shown.
        if (!LPConnectionUtils.isConnectedToInternet(context)){
            showErrorInternetConnection();
        }else{
            navigateToCartDetails(context);
        }
    }

    /**
     * Static form usable without a Navigator; the slide-up transition is applied only when the
     * context is an Activity, because overridePendingTransition exists only there.
     */
    public static void navigateToCartDetails(Context context){
        context.startActivity(CartActivity.getIntent(context));
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.mc_slide_buttom_to_top, R.anim.mc_no_anim);
        }
    }

    /**
     * The message argument is used as the extra key, not its value: navigateToCartDetails("x")
     * puts extra "x" with value "true", so CartActivity can test for the presence of that key.
     */
    @Override
    public void navigateToCartDetails(String message){
        if (!LPConnectionUtils.isConnectedToInternet(context)){
            showErrorInternetConnection();
        }else{
            Intent intent=CartActivity.getIntent(context);
            intent.putExtra(message,"true");
            context.startActivity(intent);
            // Called right after startActivity so the slide-up animation applies to this launch.
            context.overridePendingTransition(R.anim.mc_slide_buttom_to_top, R.anim.mc_no_anim);
        }
    }

    /**
     * Opens product details as a separate activity keyed by the code in the CURRENT_PRODUCT extra;
     * unlike the fragment-based variants there is no connectivity check.
     */
    public void navigateToProductDetailsActivity(String productCode){
        Intent intent=new Intent(context, ProductDetailActivity.class);
        intent.putExtra("CURRENT_PRODUCT",productCode);
        context.startActivity(intent);
    }

    /**
     * Shows a view with the details of the current item.
     * <p>
     * This moves to a new view, and an option to return to this current view is available using the
     * Backstack of the underlying {@link Activity}, though this might be hidden by the underlying implementation.
     */
    @Override
    public void navigateToProductDetails(String code) {
        // Defaults to pushing the details screen onto the back stack.
        navigateToProductDetails(code, true);
    }

    /**
     * Shows a view with the details of the current item.
     * <p>
     * This moves to a new view, and an option to return to this current view is available using the
     * Backstack of the underlying {@link Activity}, though this might be hidden by the underlying implementation.
     */
    public void navigateToProductDetails(String code, boolean launchWithBackStack) {
        if (!LPConnectionUtils.isConnectedToInternet(context)) {
            showErrorInternetConnection();
        } else {
            ProductDetailsFragment productDetailsFragment = ProductDetailsFragment.newInstance();
            // With a back stack the entry is named ProductDetailsFragment and back returns to the
            // previous screen; without one the replaced fragment cannot be restored by popping.
            if (launchWithBackStack) {
                launchFragment(productDetailsFragment, "ProductDetailsFragment");
            } else {
                launchFragmentWithoutBackStack(productDetailsFragment);
            }
            // The presenter is built after commit(), which only schedules the transaction, so the
            // fragment's views do not exist yet when the presenter receives the instance.
            new ProductDetailsPresenter(code, productDetailsFragment, Injection.provideProductManager(), Injection.provideCartManager(), this);
        }
    }

    @Override
    public void navigateToProductDetailsNoCartBar(String code){
        if (!LPConnectionUtils.isConnectedToInternet(context))
            showErrorInternetConnection();
        else {
            // Same wiring as navigateToProductDetails, but the fragment comes from the
            // newInstancelWithoutCart factory and is always pushed under the
            // ProductDetailsFragment name.
            ProductDetailsFragment productDetailsFragment = ProductDetailsFragment.newInstancelWithoutCart();
            launchFragment(productDetailsFragment, "ProductDetailsFragment");
            new ProductDetailsPresenter(code, productDetailsFragment, Injection.provideProductManager(), Injection.provideCartManager(), this);
        }
    }

    @Override
    public void navigateToServiceDetailsNoCartBar(OrderEntry orderEntry, String productFamily) {
        if (!LPConnectionUtils.isConnectedToInternet(context)) {
            showErrorInternetConnection();
            return;
        }

        // Only REEX and AELC are handled; any other family does nothing, and a null family throws
        // NullPointerException because a String switch calls hashCode on its value.
        switch (productFamily) {
            case "REEX":
                // REEX stays inside this activity as a pushed fragment, while AELC opens a
                // separate activity with the entry in the args_cart_entry extra.
                ServiceDetailsFragment serviceDetailsFragment = ServiceDetailsFragment.newInstancelWithoutCart(orderEntry);
                launchFragment(serviceDetailsFragment, "ServiceDetailsFragment");
                // Only the REEX path reports a page view; the AELC path is not tracked here.
                POManager.getInstance().getTracker().trackPageContractDetailsReex();
                break;

            case "AELC":
                Intent intent = new Intent(context, ServiceColissimoDetailsActivity.class);
                intent.putExtra("args_cart_entry", orderEntry);
                context.startActivity(intent);
                break;
        }
    }
    @Override
    public void navigateToCommandeDetails(ReexContract reexContract, String reexType) {
        // Offline shows the alert only; otherwise the contract and its type travel to the details
        // activity under the reexContract and reexType extras.
        if (!LPConnectionUtils.isConnectedToInternet(context)) showErrorInternetConnection();
        else{
            Intent intent = new Intent(context, RXCommandeDetailsActivity.class);

            intent.putExtra("reexContract",reexContract);
            intent.putExtra("reexType",reexType);
            context.startActivity(intent);
            POManager.getInstance().getTracker().trackPageOrderContractReex();
        }
    }
    @Override
    public void navigateToValidateNewCode(ReexContract contract) {
        if (! LPConnectionUtils.isConnectedToInternet(context)) showErrorInternetConnection();
        else {
            Fragment activationFragment = RxNewCodeActivationFragment.newInstance(contract);
            // Pushed without exit animations, so the outgoing screen disappears at once while the
            // new one slides in.
            launchFragmentRemoveAnim(activationFragment,"RxNewCodeActivationFragment");
            POManager.getInstance().getTracker().trackPageOrderContractNewCodeDemandReex();
        }
    }

    @Override
    public void navigateToResultNewCode(ReexContract reexContract) {
        if (! LPConnectionUtils.isConnectedToInternet(context)) showErrorInternetConnection();
        else{
            Fragment activationFragment = RxResultNewCodeFragment.newInstance(reexContract);
            // Same pattern as the new-code request: pushed under its own name without exit
            // animation, then tracked as a confirmation page.
            launchFragmentRemoveAnim(activationFragment,"RxResultNewCodeFragment");
            POManager.getInstance().getTracker().trackPageOrderContractNewCodeConfirmationReex();
        }
    }
    @Override
    public void returnMainMenu() {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the
        // task and brings it forward instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Reverse slide so returning home visually moves right, opposite to forward navigation.
        context.overridePendingTransition(R.anim.move_right_out, R.anim.move_left_in);
    }
    @Override
    public void navigateToErrorScreen() {
        // The failing screen is popped synchronously first, then the error screen replaces the
        // content without a back-stack entry; on an empty stack the pop returns false and nothing
        // is removed.
        Fragment errorFragment = NoConnectionFragment.newInstance();
        fragmentManager.popBackStackImmediate();
        launchFragmentWithoutBackStack(errorFragment);
        BoutiqueMainManager.getInstance()
                .getTracker()
                .trackError();
    }

    @Override
    public void navigateToBlankScreen(String orderCode, String payerId, String token, CartModel cartModel) {
        // Carries the PayPal order code, payer id, token and cart into the fragment, pushed as an
        // unnamed back-stack entry.
        Fragment fragment = BlankPayPalPaymentFragment.newInstance(orderCode, payerId, token, cartModel);
        launchFragment(fragment);
    }

    @Override
    public void navigateToErrorScreenFromSimplifiedCart() {
        // The simplified cart has its own container, so the error replaces that container's
        // content without animation or back-stack entry.
        Fragment errorFragment = NoConnectionFragment.newInstance();
        fragmentManager.beginTransaction()
                .replace(R.id.cart_simplified_host_container, errorFragment)
                .commit();
        BoutiqueMainManager.getInstance()
                .getTracker()
                .trackError();
    }

    @Override
    public void navigateToErrorScreenWithBackStack() {
        // Like navigateToErrorScreen, but the error screen is pushed, so back leaves it and
        // returns to the screen that was under the popped one.
        Fragment errorFragment = NoConnectionFragment.newInstance();
        fragmentManager.popBackStackImmediate();
        launchFragment(errorFragment);
        BoutiqueMainManager.getInstance()
                .getTracker()
                .trackError();
    }

    @Override
    public void navigateToOrderDetail(OrderHistory orderHistory) {
        // Offline shows the alert only; the order detail screen and its tracking event are
        // skipped.
        if (!LPConnectionUtils.isConnectedToInternet(context)) {
            showErrorInternetConnection();
        } else {
            OrderDetailsFragment orderDetailsFragment = OrderDetailsFragment.newInstance();
            launchFragment(orderDetailsFragment);
            // Only the order code is passed on; orderHistory must be non-null, since it is
            // dereferenced after the fragment has already been committed.
            new OrderDetailsPresenter(orderDetailsFragment, Injection.provideOrderManager(), this, orderHistory.getCode());
            BoutiqueMainManager.getInstance()
                    .getTracker()
                    .trackOrderDetail();
        }
    }
    @Override
    public void navigateToMyOrders() {
        // Replaces the content under the back-stack name OrdersFragment with no custom animations
        // and no connectivity check.
        OrdersFragment fragment = OrdersFragment.newInstance();
        OrdersPresenter ordersPresenter = new OrdersPresenter(fragment, Injection.provideOrderManager(), this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame_sliding, fragment).addToBackStack("OrdersFragment").commit();
        BoutiqueMainManager.getInstance()
                .getTracker()
                .trackOrders();
    }
    @Override
    public void navigateToImageFullScreen(ProductModel productModel, int startPosition) {
        // Opens the full-screen gallery for the product's images, starting at startPosition.
        ImagesGalleryActivity.startGallery(context, productModel, startPosition);
    }
    @Override
    public void launchOrderEmail() {
        // Recipient, subject and body all come from string resources; the type is text/html.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.mc_email)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.mc_email_subject));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, context.getString(R.string.mc_email_body));
        // createChooser makes the system show the app picker on each call, even when a default
        // mail app is set.
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.mc_email_title)));
    }
    @Override
    public void navigateToCartSummary(Context context) {
        // The cart summary becomes the base screen: it replaces the content without a back-stack
        // entry, so back cannot return to what it replaced.
        Fragment cartSummaryFragment = CartSummaryFragment.newInstance();
        launchFragmentWithoutBackStack(cartSummaryFragment);
        new CartSummaryPresenter((CartSummaryFragment) cartSummaryFragment, Injection.provideCartManager(), this, BoutiqueMainManager.getInstance()
                .getTracker(), null);
        BoutiqueMainManager.getInstance()
                .getTracker()
                .trackCart();
    }
    @Override
    public void loadEmptyCart() {
        // The empty-cart screen replaces the content without a back-stack entry, the same way as
        // the cart summary.
        Fragment emptyCartFragment = EmptyCartFragment.newInstance();
        launchFragmentWithoutBackStack(emptyCartFragment);

    }
    @Override
    public void closeCartCheckout() {
        // Closing slides the cart down, the reverse of the slide-up used when
        // navigateToCartDetails opened it.
        context.finish();
        context.overridePendingTransition(R.anim.mc_no_anim, R.anim.mc_slide_top_to_bottom);
    }

    @Override
    public void navigateToEditVoucher(Voucher voucher, Fragment cartFragment) {
        // The edit path passes the existing voucher to the presenter; the add path uses the
        // constructor without one and also reports an add-voucher event, which editing does not.
        VoucherFragment fragment = VoucherFragment.newInstance();
        launchFragment(fragment);
        new VoucherPresenter(voucher, Injection.provideCartManager(), fragment, this);

    }
    @Override
    public void navigateToAddNewVoucher(Fragment cartFragment) {
        VoucherFragment fragment = VoucherFragment.newInstance();
        launchFragment(fragment);
        new VoucherPresenter(Injection.provideCartManager(), fragment, this);
        BoutiqueMainManager.getInstance()
                .getTracker()
                .trackAddVoucherCode();
    }
    @Override
    public void navigateToDeliveryInfoScreen() {
        // Named entry so the delivery info screen can be popped by name; no connectivity check is
        // made.
        Fragment deliveryStandardFragment = DeliveryStandardFragment.newInstance();
        launchFragment(deliveryStandardFragment,"DeliveryStandardFragment");
        BoutiqueMainManager.getInstance()
                .getTracker()
                .trackDeliveryMode();
    }
    @Override
    public void navigateToRecapScreen() {
        if (!LPConnectionUtils.isConnectedToInternet(context))
            showErrorInternetConnection();
        else {
            Fragment recapitulationFragment = RecapitulationFragment.newInstance();
            // The RecapFragment back-stack name is what returnToAddressManagement pops back to, so
            // renaming it here breaks that return path.
            launchFragment(recapitulationFragment,"RecapFragment");
            BoutiqueMainManager.getInstance()
                    .getTracker()
                    .trackAddressManager();
        }
    }
    @Override
    public void goBack() {
        // Asynchronous pop of the top entry; with an empty back stack nothing is popped and the
        // activity stays open.
        fragmentManager.popBackStack();

    }

    @Override
    public void launchAlertDialog(int title, int message, int positiveRes, int negativeRes, boolean cancelable, AlertDialogFragment.AlertDialogListener alertDialogListener) {
        // All ids are resolved to strings at once; a negativeRes of -1 means no negative label, so
        // null is passed instead of a string.
        DialogFragment alertDialogFragment = AlertDialogFragment.newInstance(context.getString(title), context.getString(message),
                context.getString(positiveRes), negativeRes != -1 ? context.getString(negativeRes) : null, alertDialogListener);
        alertDialogFragment.setCancelable(cancelable);
        alertDialogFragment.show(fragmentManager, "AlertDialogFragment");
    }
    @Override
    public void navigateToRegisterScreen() {

        // UserSetting's setJustDeconnect flag is set to false before registration opens; the login
        // path does not touch it.
        UserSetting.getInstance().setJustDeconnect(false);
        Intent inscriptionIntent= LoginInscriptionCcuv2Activity.getInscriptionIntent(true,context);
        // The cast always succeeds because the field is a FragmentActivity.
        GeneralUtils.gotoActivityWithAnim((Activity) context, inscriptionIntent);
        BoutiqueMainManager.getInstance().getTracker().trackRegisterUser();
    }

    @Override
    public void navigateToLoginScreen() {
        Intent connexionLoginIntent= LoginInscriptionCcuv2Activity.getConnexionLoginIntent(true,context);
        GeneralUtils.gotoActivityWithAnim((Activity) context, connexionLoginIntent);
        BoutiqueMainManager.getInstance().getTracker().trackLoginUser();
    }

    @Override
    public void navigateToCartValidation() {
        // Offline shows the alert only; otherwise the validation screen is pushed and wired to the
        // cart manager.
        if (!LPConnectionUtils.isConnectedToInternet(context))
            showErrorInternetConnection();
        else {
            Fragment cartValidationFragment = CartValidationFragment.newInstance();
            launchFragment(cartValidationFragment);
            new CartValidationPresenter((CartValidationFragment) cartValidationFragment, this, Injection.provideCartManager());
        }
    }

    @Override
    public void navigateToAddressForm(MCMAddressModel address, int requestCode) {
        Fragment addressFormFragment = AddressFormFragment.newInstance();
        launchFragment(addressFormFragment,"AddressFormFragment");
        // The requestCode is passed through untouched so the form's presenter can report which
        // caller asked for the address.
        AddressFormPresenter addressFormPresenter = new AddressFormPresenter(address, requestCode, (AddressFormFragment) addressFormFragment, Injection.provideLocationService(context), Injection.provideAddressManager(), this);
    }

    @Override
    public void navigateToCurrentLocationScreen() {
        Fragment currentLocationFragment = CurrentLocationFragment.newInstance();
        launchFragment(currentLocationFragment);
        // The location service is built from the host context before the presenter receives it.
        CurrentLocationPresenter currentLocationPresenter = new CurrentLocationPresenter((CurrentLocationFragment) currentLocationFragment, Injection.provideLocationService(context), this);
        BoutiqueMainManager.getInstance()
                .getTracker()
                .trackLocationAddress();
    }
    @Override
    public void navigateToProductsList(MCMProductQuery productQueryResponse) {
        // Replaced without a back-stack entry, so only enter and exit animations are given; back
        // does not return to the previous list.
        Fragment productFragment = ProductsFragment.newInstance(productQueryResponse,context);
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.content_frame_sliding, productFragment)
                .commit();
    }
    @Override
    public void navigateToProductsList(MCMProductQuery productQueryResponse, String productName) {
        // This overload builds the fragment without the context argument and runs the same
        // transaction as the one-argument version.
        Fragment productFragment = ProductsFragment.newInstance(productQueryResponse);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(QUERY_PRODUCT_FILTER,productName);
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.content_frame_sliding, productFragment)
                .commit();
    }
    @Override
    public void returnToAddressManagement() {
       try {
            // Flag 0 pops every entry above the one named RecapFragment but keeps that entry: with
            // Recap, AddressForm and AddressValidation pushed, Recap ends up on top. If no such
            // entry exists, nothing is popped.
            fragmentManager.popBackStackImmediate("RecapFragment",0);

                }catch (IllegalStateException e){
            // popBackStackImmediate throws IllegalStateException once the activity has saved its
            // state; the error is logged and the refresh below still runs.
            Log.d("Navigator","Avoid fragment transaction after onSaveInstanceStates");
        }
        // Removes a dialog tagged DIALOG_TAG, if present, before the refreshed screen shows.
        dismissDialog();

        // After the synchronous pop, this returns the fragment now showing in the content
        // container.
        Fragment fragment=fragmentManager.findFragmentById(R.id.content_frame_sliding);
        if(fragment instanceof RecapitulationFragment || fragment instanceof AddressesFragment){
            // Detaching and re-attaching in one transaction destroys and rebuilds the fragment's
            // view, so the recap or address list redraws. Any other fragment type is left as it
            // is.
            FragmentTransaction ft=fragmentManager.beginTransaction();
            ft.detach(fragment);
            ft.attach(fragment);
            ft.commit();
        }

       }

    @Override
    public void showSuggestedAddresses(MCMAddressModel address, AddressValidation validation, int requestCode) {
        // Any open dialog tagged DIALOG_TAG is dismissed before the suggestions screen is pushed.
        dismissDialog();
        Fragment addressValidationFragment = AddressValidationFragment.newInstance();
        launchFragment(addressValidationFragment);
        new AddressValidationPresenter(address, validation, requestCode, (AddressValidationFragment) addressValidationFragment, Injection.provideAddressManager(), this);
    }
    @Override
    public void navigateToURL(String url) {
        // Opens the URL in whatever app handles ACTION_VIEW; with no handler installed,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)));
    }
    @Override
    public void navigateToPaymentScreen(String paymentOption, CartModel cartModel, String address) {
        // Offline shows the alert only; otherwise the payment screen is pushed and given the
        // option, cart and address.
        if (!LPConnectionUtils.isConnectedToInternet(context))
            showErrorInternetConnection();
        else {
            Fragment paymentFragment = PaymentFragment.newInstance();
            launchFragment(paymentFragment);
            new PaymentPresenter((PaymentFragment) paymentFragment, paymentOption, cartModel, address, this, Injection.providePaymentManager());
            BoutiqueMainManager.getInstance()
                    .getTracker()
                    .trackPaymentScreen();
        }
    }

    @Override
    public void navigateToCostDetails(CartModel cartModel) {
        // Pushed as an unnamed entry without a connectivity check.
        launchFragment(SummaryPurchaseFragment.newInstance(cartModel));
        BoutiqueMainManager.getInstance()
                .getTracker()
                .trackCostDetails();
    }

    private void dismissDialog() {
        // The cast assumes any fragment under DIALOG_TAG is a DialogFragment; another fragment
        // type under that tag would throw ClassCastException.
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(DIALOG_TAG);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void navigateToErrorPayment(String error) {
        // The same result fragment serves both outcomes; the presenter's first argument false
        // selects the failure state, and the error text goes to the fragment.
        PaymentResultFragment fragment = PaymentResultFragment.newInstance(error);
        launchFragment(fragment);
        new PaymentResultPresenter(false, fragment, this);
    }

    @Override
    public void navigateToSuccessPayment(PaymentResponse response, CartModel cartModel, String paymentMethod, String address) {
        // On success the fragment receives the payment method, and the presenter gets true plus
        // the delivery address.
        PaymentResultFragment fragment = PaymentResultFragment.newInstance(paymentMethod);
        launchFragment(fragment);
        new PaymentResultPresenter(true, fragment, this, address);
        BoutiqueMainManager.getInstance()
                .getTracker()
                .trackPayment(response, cartModel, paymentMethod);
        // Purchase attributes are keyed with fixed French names; every value is a String, and
        // helpers return "" rather than null when data is missing.
        HashMap<String, String> map = new HashMap<>();
        map.put("nom_produits", getProductsName(cartModel));
        map.put("gamme_produits", getProductsRange(cartModel));
        map.put("code_promo", getVoucher(cartModel));
        map.put("montant_derniere_commande", getCommandAmount(cartModel));
        map.put("date_dernier_achat", DateTimeUtils.getFormattedCurrentDate());
        // A literal "+1" string is sent as the value, not a computed count.
        map.put("nb_achats_app", "+1");
        BoutiqueMainManager.getInstance().getTracker().accengagePurchaseTracking(map);
        // The order number, a fixed EUR currency and a numeric amount parsed from the response
        // total are sent as a separate purchase event.
        BoutiqueMainManager.getInstance().getTracker().accengagePurchaseTrackingEvent(response.getCommandNumber(),"EUR",getFormattedCommandAmount(response.getTotalAmount()));

    }

    /**
     * Strips every character that is not a digit or a dot before parsing, so "12.50 €" becomes
     * "12.50" and then 12.5. The input must use a dot as decimal separator, and a total with no
     * digits throws NumberFormatException.
     */
    private double getFormattedCommandAmount(String totalAmount) {
        return Double.parseDouble(totalAmount.replaceAll("[^\\d.]", ""));
    }

    private String getCommandAmount(CartModel cartModel) {
        // A null total becomes "" so the tracking map never holds null.
        return cartModel.getTotalPriceWithTax()!=null? cartModel.getTotalPriceWithTax():"";
    }

    /**
     * Returns the main voucher's code when the cart has applied vouchers and a non-empty code;
     * every other case yields "".
     */
    private String getVoucher(CartModel cartModel) {
        String voucherCode="";
        if(cartModel.getAppliedVouchers()!=null && cartModel.getAppliedVouchers().mainVoucher()!=null){
            VouchersModel.VoucherModel voucherModel = cartModel.getAppliedVouchers().mainVoucher();
            if(voucherModel!=null){
                if(!TextUtils.isEmpty(voucherModel.getVoucherCode())){
                    return voucherModel.getVoucherCode();
                }
            }
        }
        return voucherCode;
    }

    private String getProductsName(CartModel cartModel) {
        // Only the last cart entry is read; an empty entry list makes get(-1) throw
        // IndexOutOfBoundsException.
        String productCode = cartModel.getEntries().get(cartModel.getEntries().size() - 1).getProduct().getCode();

        // Service codes get a fixed tag instead of the product name: a code containing TI gives
        // [e-services]::[gamme_mobilite]::[REEX_temp_internationale]::[Reexpedition_temporaire_internationale],
        // and one containing TN gives the nationale form. Codes with DN or DI get the same temp
        // labels.
        if (isService(productCode)) {
            String subName = "nationale";
            if (!isNational(productCode)) {
                subName = "internationale";
            }
            return "[e-services]" + "::" + "[gamme_mobilite]" + "::" +
                    "[REEX_temp_"+subName+"]" + "::" + "[Reexpedition_temporaire_"+subName+"]";
        }
        // For any other code, the last entry's product name is sent as is.
        return cartModel.getEntries().get(cartModel.getEntries().size() - 1).getProduct().getName();


    }

    private boolean isService(String productCode) {
        // Substring tests anywhere in the code, so any code containing TN, TI, DN or DI counts.
        return productCode.contains("TN") || productCode.contains("TI") || productCode.contains("DN") || productCode.contains("DI");
    }

    private boolean isNational(String productCode) {
        // National means TN or DN appears; a code containing both TI and DN is treated as
        // national.
        return productCode.contains("TN") || productCode.contains("DN");
    }

    private String getProductsRange(CartModel cartModel) {
        String productFamillie= cartModel.getEntries().get(cartModel.getEntries().size() - 1).getProduct().getFamille();
        Log.d("Navigator","getProductsRange: "+productFamillie);
        if(!TextUtils.isEmpty(productFamillie)){
            return StringEscapeUtils.escapeJava(productFamillie);
        }
        return "";
    }

    private void launchFragment(Fragment fragment) {
        // The four animations are enter, exit, pop-enter and pop-exit, so popping reverses the
        // slide direction. The unnamed entry cannot be targeted by a pop-by-name.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.mc_slide_in_right, R.anim.mc_slide_out_left, R.anim.mc_slide_in_left, R.anim.mc_slide_out_right)
                .replace(R.id.content_frame_sliding, fragment)
                .addToBackStack(null)
                .commit();
    }
    /**
     * Same as the unnamed form, but the name lets popBackStack calls stop at or remove this entry.
     */
    private void launchFragment(Fragment fragment,String backstackName) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.mc_slide_in_right, R.anim.mc_slide_out_left, R.anim.mc_slide_in_left, R.anim.mc_slide_out_right)
                .replace(R.id.content_frame_sliding, fragment)
                .addToBackStack(backstackName)
                .commit();
    }
    private void launchFragmentRemoveAnim(Fragment fragment,String backstackName) {
        // Zero exit and pop-exit ids mean the outgoing fragment leaves without animation in both
        // directions.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.mc_slide_in_right, 0, R.anim.mc_slide_in_left, 0)
                .replace(R.id.content_frame_sliding, fragment)
                .addToBackStack(backstackName)
                .commit();
    }
    private void launchFragmentWithoutBackStack(Fragment fragment) {
        // No animation and no back-stack entry, so the replaced fragment cannot come back through
        // back navigation.
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame_sliding, fragment)
                .commit();
    }
    @Override
    public void returnHome() {
        // Only finishes the host activity; whatever is below it in the task shows next.
        context.finish();
    }
    @Override
    public void navigateToEmptyCartSimplifiedFragment() {
        Fragment emptyCartFragment = EmptyCartFragment.newInstance();
        // The empty cart goes into the simplified cart's own container, with no back-stack entry.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.mc_slide_in_right, R.anim.mc_slide_out_left, R.anim.mc_slide_in_left, R.anim.mc_slide_out_right)
                .replace(R.id.cart_simplified_host_container, emptyCartFragment)
                .commit();
    }
    @Override
    public void showErrorInternetConnection() {
        // Null negative label and null listener, the same arguments launchAlertDialog passes when
        // negativeRes is -1.
        DialogFragment alertDialogFragment = AlertDialogFragment
                .newInstance(context.getString(R.string.mc_no_internet_message), context.getString(R.string.mc_no_internet_title),
                        context.getString(R.string.mc_ok), null, null);
        alertDialogFragment
                .show(fragmentManager, "AlertDialogFragment");
    }
    @Override
    public void navigateToCatalogById(String idCategory, Class categoriesActivity) {

        // Each module entry point is gated by its flag from AppModuleViewProvider; when disabled,
        // a service-unavailable alert is shown titled with the module's name.
        if (AppModuleViewProvider.getInstance(context).isEnableBoutiqueModuleAndroid()) {
            // The categories activity class is handed through to BoutiqueActivity's intent factory
            // as given.
            context.startActivity(BoutiqueActivity.getIntentForCatalogue(context, idCategory, categoriesActivity));
        } else {
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.shop_title));
        }
    }

    @Override
    public void navigateToCategories() {
        // Categories replace the content without a back-stack entry; two tracking calls follow,
        // the second recording the current date under date_visite_boutique.
        CategoriesFragment fragment = CategoriesFragment.newInstance();
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.content_frame_sliding, fragment)
                .commit();
        BoutiqueMainManager.getInstance(). getTracker().trackCategoriesList();
        BoutiqueMainManager.getInstance().getTracker().accengagePurchaseTrackingEvent("date_visite_boutique",DateTimeUtils.getFormattedCurrentDate());
    }

    /**
     * Static entry to the tracking list, using the Context overload of gotoActivityWithAnim, with
     * no module flag check.
     */
    public static void navigateToSuiviList(Context context) {
        GeneralUtils.gotoActivityWithAnim(context,new Intent(context, SuiviListImplActivity.class));
    }

    @Override
    public void navigateToSuccessPaypalPayment(String refCMD, CartModel cartModel) {
        // Here tracking runs before the fragment is pushed, and refCMD goes into the presenter
        // slot that the card path fills with the address.
        PaymentResultFragment fragment = PaymentResultFragment.newInstance("PAYPAL");
        BoutiqueMainManager.getInstance().getTracker().trackPayment(refCMD, cartModel);
        launchFragment(fragment);
        new PaymentResultPresenter(true, fragment, this, refCMD);
    }

    @Override
    public void goToHome() {
        Intent intent = new Intent(context, MainActivity.class);
        // setFlags replaces any existing flags; NEW_TASK with CLEAR_TASK finishes every activity
        // in the task so MainActivity becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        GeneralUtils.gotoActivityWithAnim((Activity) context, intent);

    }
    @Override
    public void goToRocsModule() {
        // When the delivery-change module is off, only the unavailable alert is shown.
        if(AppModuleViewProvider.getInstance(context).isEnableModifLivModuleAndroid()) {
            context.startActivity(new Intent(context, RCMainActivity.class));
        }else{
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.modifier_une_livraison));
        }
    }

    @Override
    public void goToLocator() {
        // The visit date is recorded under date_bureauposte through a new TrackerManager, only
        // when the locator actually starts.
        if(AppModuleViewProvider.getInstance(context).isEnableLocatorModuleAndroid()) {
            context.startActivity(new Intent(context, LocatorActivity.class));
            TrackerManager trackerManager = new TrackerManager(context);
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("date_bureauposte",DateTimeUtils.getFormattedCurrentDate());
            trackerManager.accengagePurchaseTracking(hashMap);
        }else{
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.trouver_un_bureau));
        }
    }
    @Override
    public void navigateToProductsListByKeyWords(Activity activity, String query) {
        if(AppModuleViewProvider.getInstance(context).isEnableBoutiqueModuleAndroid()){
            // The search text is sent twice: inside the query object and as a raw string under
            // QUERY_PRODUCT_FILTER.
            MCMProductQuery mcmProductQuery = new MCMProductQuery();
            mcmProductQuery.setFilter(query);
            Intent intent = new Intent(activity, BoutiqueActivity.class);
            intent.setAction(CATALOGUE_BY_PRODUCT_NAME);
            intent.putExtra(QUERY_PARAM_DEEP_LINK, mcmProductQuery);
            intent.putExtra(QUERY_PRODUCT_FILTER, query);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The intent starts from the activity argument, while the flag check and the
            // unavailable alert use the field context.
            activity.startActivity(intent);
        }else{
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.shop_title));
        }
    }

    @Override
    public void openRXWithData(Context context, ReexContract reexContract, String productCode) {
        // A DEF code fills the permanent sub-model and a TEMP code the temporary one; a code
        // matching neither does nothing. The contract is copied into the RXDataModel singleton
        // before RXMainActivity starts, and the intent carries only the arg_coming_from_boutique
        // flag.
        if (ReexUtils.isRxDEF(productCode)) {
            RXDefDataModel rxDefDataModel = RXDataModel.getInstance().getRxDefDataModel();
            // A missing sub-model and a missing contract both end in the same short
            // unavailable-service toast.
            if (rxDefDataModel != null) {
                if (reexContract != null) {
                    RXDataModel.getInstance().setRxMainType(RXDataModel.RXMainType.RX_DEF);
                    //Driving rxDef objects
                    rxDefDataModel.setBeneficiaries(getReexBeneficiary(reexContract.getContacts()));
                    // Addresses are overwritten only when present; otherwise the values already in
                    // the sub-model stay.
                    if (reexContract.getOldAddress() != null) {
                        rxDefDataModel.setOriginAddress(new RXAddress(reexContract.getOldAddress()));
                    }
                    if (reexContract.getNewAddress() != null) {
                        rxDefDataModel.setDestinationAddress(reexContract.getNewAddress());
                    }
                    // A code that is neither national nor international leaves the type unchanged.
                    if (ReexUtils.isReexNational(productCode)) {
                        rxDefDataModel.setType(RXDataModel.RxType.RX_NATIONAL);
                    } else if (ReexUtils.isReexInternational(productCode)) {
                        rxDefDataModel.setType(RXDataModel.RxType.RX_INTERNATIONAL);
                    }
                    // Durations of 6 and 12 map to the two enum values; any other duration leaves
                    // the stored one untouched.
                    if (reexContract.getDuration() == 6) {
                        rxDefDataModel.setRxdefDuration(RXDataModel.RXDEFDuration.SIX_MONTHS);
                    } else if (reexContract.getDuration() == 12) {
                        rxDefDataModel.setRxdefDuration(RXDataModel.RXDEFDuration.TWELVE_MONTHS);
                    }
                    Intent rxIntent = new Intent(context, RXMainActivity.class);
                    rxIntent.putExtra("arg_coming_from_boutique", true);
                    context.startActivity(rxIntent);
                } else {
                    Toast.makeText(context, context.getString(R.string.message_unavailable_sevice), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.message_unavailable_sevice), Toast.LENGTH_SHORT).show();
            }
        } else if (ReexUtils.isRxTEMP(productCode)) {
            // Same steps as the DEF branch on the temporary sub-model, without any duration
            // mapping.
            RXTempDataModel rxTempDataModel = RXDataModel.getInstance().getRxTempDataModel();
            if (rxTempDataModel != null) {
                if (reexContract != null) {
                    RXDataModel.getInstance().setRxMainType(RXDataModel.RXMainType.RX_TEMP);
                    //Drive rxTempDataModel objects
                    rxTempDataModel.setBeneficiaries(getReexBeneficiary(reexContract.getContacts()));
                    if (reexContract.getOldAddress() != null) {
                        rxTempDataModel.setOriginAddress(new RXAddress(reexContract.getOldAddress()));
                    }
                    if (reexContract.getNewAddress() != null) {
                        rxTempDataModel.setDestinationAddress(reexContract.getNewAddress());
                    }
                    if (ReexUtils.isReexNational(productCode)) {
                        rxTempDataModel.setType(RXDataModel.RxType.RX_NATIONAL);
                    } else if (ReexUtils.isReexInternational(productCode)) {
                        rxTempDataModel.setType(RXDataModel.RxType.RX_INTERNATIONAL);
                    }
                    Intent rxIntent = new Intent(context, RXMainActivity.class);
                    rxIntent.putExtra("arg_coming_from_boutique", true);
                    context.startActivity(rxIntent);
                } else {
                    Toast.makeText(context, context.getString(R.string.message_unavailable_sevice), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.message_unavailable_sevice), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private List<Contact> getReexBeneficiary(List<Contact> contacts) {
        // Builds a new list rather than reusing the contract's contacts; a null or empty input
        // gives an empty list.
        List<Contact> listBeneficiaries = new ArrayList<>();
        if (contacts != null && contacts.size() > 0) {
            for (int i = 0; i < contacts.size(); i++) {
                Contact contact = contacts.get(i);

                // Null or empty name parts become "", so the built contacts never hold null
                // strings.
                String firstName = (contact.getFirstName() != null && !TextUtils.isEmpty(contact.getFirstName())) ? contact.getFirstName() : "";
                String lastName = (contact.getLastName() != null && !TextUtils.isEmpty(contact.getLastName())) ? contact.getLastName() : "";
                String title = (contact.getTitle() != null && !TextUtils.isEmpty(contact.getTitle())) ? contact.getTitle() : "";
                String middleName = (contact.getMiddleName() != null && !TextUtils.isEmpty(contact.getMiddleName())) ? contact.getMiddleName() : "";

                // Ids are 1-based positions as strings and titles are lower-cased: contacts with
                // titles MME and null become ids 1 and 2 with titles mme and "".
                Contact bfc = new Contact(String.valueOf(i + 1), firstName, lastName, title.toLowerCase(), middleName);
                listBeneficiaries.add(bfc);
            }
        }
        return listBeneficiaries;
    }

    @Override
    public void navigateToLocatorWithRetrievalPoint(String retrievalPointId) {

        if(AppModuleViewProvider.getInstance(context).isEnableLocatorModuleAndroid()) {
            Intent intent= new Intent(context, BureauxOfficeDetailsActivity.class);
            // An empty or null id only logs an error; the user sees nothing and no activity
            // starts.
            if (!TextUtils.isEmpty(retrievalPointId)) {
                intent.putExtra("POST_OFFICE_CODESITE", retrievalPointId);
                context.startActivity(intent);
            } else {
                Log.e("Navigator","The provided removal point ID was empty or null");
            }
        }else{
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.trouver_un_bureau));
        }
    }

    @Override
    public void navigateToReprogramDeliveryForShipment(String shipmentId) {
        if(AppModuleViewProvider.getInstance(context).isEnableModifLivModuleAndroid()) {
            Intent rocsIntent = new Intent(context, RCMainActivity.class);
            // The shipment id goes in the SUIVI_ID extra without an emptiness check.
            rocsIntent.putExtra("SUIVI_ID", shipmentId);
            context.startActivity(rocsIntent);
        }else{
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.modifier_une_livraison));
        }

    }

    @Override
    public void navigateToFavoriteOffice() {
        if(AppModuleViewProvider.getInstance(context).isEnableLocatorModuleAndroid()) {
            Intent intent= new Intent(context, FavouriteOfficesActivity.class);
            // Opens favourite offices through the animated launch helper, gated by the locator
            // flag.
            GeneralUtils.gotoActivityWithAnim((Activity) context, intent);
        }else{
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.trouver_un_bureau));
        }
    }

    /**
     * Shows the shop to the user
     */
    @Override
    public void navigateToBoutique() {
        // Delegates to the static form, which also finishes the host activity.
        navigateToBoutique(context);
    }

    public static void navigateToBoutique(Context context) {
        if (AppModuleViewProvider.getInstance(context).isEnableBoutiqueModuleAndroid()) {
            Intent intent = new Intent(context, CategoriesActivity.class);
            // CLEAR_TASK and CLEAR_TOP together reset the stack, and the calling activity is
            // finished when it is an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            if(context instanceof Activity){
                ((Activity) context).finish();
            }
        } else {
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.shop_title));
        }
    }
    @Override
    public void navigateToPAPLRActivity() {
        // The PAPLR activity opens only when its module flag is on; otherwise the alert is titled
        // with the lr_mobile string.
        if(AppModuleViewProvider.getInstance(context).isEnablePAPLRModuleAndroid()) {
            context.startActivity(new Intent(context, PAPLRActivity.class));
        }else{
            GeneralUtils.showAlertServiceUnavailable(context, context.getString(R.string.lr_mobile));
        }
    }

}

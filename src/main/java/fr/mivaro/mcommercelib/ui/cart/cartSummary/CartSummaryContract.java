/*
 * Pairs the cart summary presenter with the view it drives. The presenter receives user actions
 * such as voucher changes, quantity updates, deletions, checkout and cross-selling adds. The view
 * shows cart contents, voucher state, loading and errors. The fragment implementing the view reads
 * the login state itself and passes it to the presenter methods that take a connected flag.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import fr.mivaro.lapostemobile.api.data.order.CartModification;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.voucher.Voucher;

import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

public interface CartSummaryContract {

    interface Presenter extends BasePresenter {

        void deleteVoucher();

        void editVoucher(Voucher voucher, Fragment fromFragment);

        void validateVoucher(String code);

        void goHome();

        void showProductDetails(String productCode);

        void showServiceDetails(OrderEntry entry, String serviceId);

        void updateQuantityOfProduct(boolean userConnected, OrdersEntryModel.OrderEntryModel entry, int quantity);

        /**
         * The fragment passes a quantity as the third argument: 1 when a service is deleted, and
         * the row's own quantity when a product is.
         */
        void deleteProduct(boolean userConnected, OrdersEntryModel.OrderEntryModel entry, int position);

        void deleteCart(boolean userConnected, String cartId);

        void refreshCart();

        void closeCart();

        void launchLoginDialog();

        void addNewVoucher(boolean userLoggedIn, Fragment fromFragment);

        void reloadVouchers();

        void showErrorScreen();

        void continueCheckout(boolean userConnected);

        void openErrorScreen();

        void openDeliveryInfoScreen();

        void reloadCartStickersLot12(boolean isVignetteAdded, int quantityClic, int quantityCliquePlus);

        void reloadCartAllStickers(boolean isVignetteAdded, int quantityClic, int quantityCliquePlus, int quantityLotissimo);

        void addCrosselingProduct(String productCode);

        void openCrosselingProduct(String productCode);

        void showAlertGoal(boolean connected);
    }

    interface View extends BaseView<Presenter> {

        void showAlertNotLoggedIn();

        void showErrorAddingProduct(String messageError);

        void setLoadingIndicator(boolean active);

        void populateCart(CartModel cart);

        void populateVoucher(Voucher voucher);

        void populateNoVoucher();

        void refreshCartInfo(CartModel cart);

        void showAlertNoProductsOnCart();

        void onApplyingWrongVoucher(String code);

        /**
         * Lets the presenter check that the view can still be updated. The fragment answers with
         * whether it is added to its activity.
         */
        boolean isActive();

        /**
         * The fragment shows the given code in the voucher row, then runs the presenter's start
         * again.
         */
        void onVoucherSuccessfullyApplied(String promoCodeRefreshed);

        void onErrorSettingVoucher(String error);

        void onVoucherDeleted(String voucherCode);

        void onErrorDeletingVoucher(String voucherCode);

        Activity getCurrentActivity();

        /**
         * The fragment picks its toast from statusCode and quantityAdded. The status
         * maxOrderQuantityExceeded selects the limited-quantity messages.
         */
        void onProductAdded(CartModification modification, int quantityAdded, String statusCode);

        void refreshScreen();

        void openMobileSite();

        void openHome();

        void onErrorLoadingCart(String errorMessage);

        void onErrorGettingVouchers(String error);
    }

}

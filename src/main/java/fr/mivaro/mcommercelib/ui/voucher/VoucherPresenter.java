/*
 * Drives the voucher screen. It holds the voucher already on the cart, if any, asks the cart
 * manager to apply or delete a code, and turns each asynchronous answer into a view update or a
 * navigation step. The constructor registers itself with the view, start chooses the filled or
 * empty state, and every callback first checks isActive so nothing touches a view that is no
 * longer attached. Navigation goes through an optional navigator, and each navigator call is
 * skipped when it is null.
 */
package fr.mivaro.mcommercelib.ui.voucher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.mivaro.lapostemobile.api.data.voucher.Voucher;

import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

public class VoucherPresenter implements VoucherContract.Presenter {

    @NonNull
    private final VoucherContract.View view;

    /**
     * Voucher currently on the cart, or null when there is none; it stays fixed for the
     * presenter's lifetime.
     */
    @Nullable
    private final Voucher voucher;

    @NonNull
    private final ICartManager cartManager;

    @Nullable
    private final BaseNavigator navigator;

    public VoucherPresenter(@NonNull ICartManager cartManager, @NonNull VoucherContract.View view, @Nullable BaseNavigator navigator) {
        // No voucher: start shows the empty state, and deleteVoucher returns without a request.
        this(null, cartManager, view, navigator);
    }

    public VoucherPresenter(@Nullable Voucher voucher, @NonNull ICartManager cartManager, @NonNull VoucherContract.View view, @Nullable BaseNavigator navigator) {
        this.voucher = voucher;
        this.cartManager = cartManager;
        this.view = view;
        this.navigator = navigator;
        // Done last, so the view receives only a fully built presenter.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        if (voucher != null) {
            view.populateVoucher(voucher);
        } else {
            view.populateNoVoucher();
        }
    }

    @Override
    public void validateVoucher(@NonNull String voucherCode) {
        view.setLoadingIndicator(true);

        cartManager.applyVoucherForCart(voucherCode, new ICartManager.ApplyVoucherForCartCallback() {
            @Override
            public void onVoucherSuccessfullyApplied(String message) {

                // If the view went away while the request ran, the result is dropped and the
                // loader is left as it was.
                if (!VoucherPresenter.this.view.isActive()) {
                    return;
                }

                VoucherPresenter.this.view.setLoadingIndicator(false);
                VoucherPresenter.this.view.onVoucherSuccessfullyApplied(message);
            }

            @Override
            public void onWrongVoucher(String errorMessage) {
                if (!VoucherPresenter.this.view.isActive()) {
                    return;
                }

                VoucherPresenter.this.view.setLoadingIndicator(false);
                VoucherPresenter.this.view.onApplyingWrongVoucher(errorMessage);
            }

            @Override
            public void onErrorApplyingVoucher(ErrorResponse error) {
                if (!VoucherPresenter.this.view.isActive()) {
                    return;
                }

                VoucherPresenter.this.view.setLoadingIndicator(false);

                // processError handles the error first, and both its connection and token
                // callbacks lead to the connection error screen. Only when it returns false is the
                // message passed to the view, which in VoucherFragment opens the error screen.
                if (!ErrorHelper.processError(error, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }

                    @Override
                    public void onInvalidToken() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }
                })) {
                    VoucherPresenter.this.view.onErrorSettingVoucher(error.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteVoucher() {
        // Without a voucher there is nothing to delete, so no loader is shown and no request is
        // sent.
        if (voucher == null) {
            return;
        }

        view.setLoadingIndicator(true);

        // Deletes by the code of the voucher given at construction.
        cartManager.deleteVoucherForCart(voucher.getVoucherCode(), new ICartManager.DeleteVoucherForCartCallback() {
            @Override
            public void onVoucherDeleted(String message) {

                if (!VoucherPresenter.this.view.isActive()) {
                    return;
                }

                VoucherPresenter.this.view.setLoadingIndicator(false);
                VoucherPresenter.this.view.onVoucherDeleted(message);
            }

            @Override
            public void onErrorDeletingVoucher(ErrorResponse error) {
                if (!VoucherPresenter.this.view.isActive()) {
                    return;
                }

                VoucherPresenter.this.view.setLoadingIndicator(false);

                if (!ErrorHelper.processError(error, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }

                    @Override
                    public void onInvalidToken() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }
                })) {
                    // Same handling as in validateVoucher: the view hears only about errors for
                    // which processError returned false.
                    view.onErrorDeletingVoucher(error.getMessage());
                }
            }
        });

    }

    @Override
    public void goBack() {
        // Does nothing without a navigator, as does showErrorScreen.
        if (navigator != null) {
            navigator.goBack();
        }
    }

    @Override
    public void showErrorScreen() {
        if (navigator != null) {
            navigator.navigateToErrorScreen();
        }
    }
}

package fr.mivaro.mcommercelib.ui.voucher;

import fr.mivaro.lapostemobile.api.data.voucher.Voucher;

import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

/**
 * Contract between the voucher screen and its presenter. The presenter drives the screen through
 * View, and the screen forwards user actions through Presenter.
 */
public interface VoucherContract {
    interface View extends BaseView<Presenter> {

        @Override
        boolean isActive();

        /**
         * Displays the loading indicator depending on the parameter
         *
         * @param active if true, shows the loader indicator. otherwise, hides it.
         */
        @Override
        void setLoadingIndicator(boolean active);

        /**
         * A voucher has been declared for the cart and is successfully set
         */
        void onVoucherSuccessfullyApplied(String message);

        /**
         * A wrong voucher has been declared
         */
        void onApplyingWrongVoucher(String message);

        /**
         * Shows the voucher already applied to the cart and offers to remove it.
         */
        void populateVoucher(Voucher voucher);

        /**
         * Shows the entry field for a new voucher code.
         */
        void populateNoVoucher();

        void onVoucherDeleted(String message);

        /**
         * Controller error
         */
        void onErrorSettingVoucher(String message);

        void onErrorDeletingVoucher(String errorMessage);
    }

    interface Presenter extends BasePresenter {
        /**
         * Expects a non-blank code; VoucherFragment rejects blank input before calling.
         */
        void validateVoucher(String voucherCode);

        void deleteVoucher();

        void goBack();

        void showErrorScreen();
    }
}

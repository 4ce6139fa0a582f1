/*
 * Screen for entering or removing a cart voucher, acting as the view half of the voucher contract.
 * The presenter must be handed over through setPresenter before onResume, because each resume
 * calls start, which picks one of two states. populateVoucher turns the single button into a
 * delete action with a confirmation dialog, and populateNoVoucher turns it into a validate action
 * that reads the code field. Results come back through the contract callbacks, which update the
 * field's error state, switch state, or pass navigation to the presenter.
 */
package fr.mivaro.mcommercelib.ui.voucher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.api.data.voucher.Voucher;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;
import fr.mivaro.mcommercelib.ui.custom.ValidatedEditText;

import org.apache.commons.lang3.StringUtils;

public class VoucherFragment extends BaseFragment implements VoucherContract.View {

    @BindView(R.id.voucher_title)
    CustomTextView voucherTitle;

    @BindView(R.id.voucher_code)
    CustomTextView voucherCode;

    @BindView(R.id.voucher_description)
    CustomTextView voucherDescription;

    @BindView(R.id.voucher_code_edit_text)
    ValidatedEditText validatedEditText;

    @BindView(R.id.validate_voucher_button)
    CustomButton validateButton;

    @BindView(R.id.voucher_info_text)
    View infoText;

    @BindView(R.id.content_voucher)
    View contentView;

    /**
     * Set by setPresenter. If it is still null, onResume throws NullPointerException.
     */
    private VoucherContract.Presenter presenter;


    public static VoucherFragment newInstance() {
        return new VoucherFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_fragment_add_voucher, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // The edit text's clear action empties the typed code.
        validatedEditText.setOnClickClearListener(() -> validatedEditText.setText(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen state is rebuilt from the presenter each time the
        // fragment returns to the foreground.
        presenter.start();
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is attached. The presenter checks it to drop results that
        // arrive after the fragment was removed.
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        setLoading(active);
    }

    @Override
    public void setPresenter(VoucherContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void populateVoucher(Voucher voucher) {
        contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mc_white));
        infoText.setVisibility(View.VISIBLE);
        // The button's listener changes with the state, so the same button deletes here and
        // validates in populateNoVoucher.
        validateButton.setOnClickListener(deleteVoucher);
        validateButton.setText(R.string.mc_delete_voucher);
        voucherTitle.setText(R.string.mc_voucher_active);
        voucherCode.setText(voucher.getVoucherCode());
        voucherDescription.setText(voucher.getDescription());
        voucherCode.setVisibility(View.VISIBLE);
        voucherDescription.setVisibility(View.VISIBLE);
        voucherDescription.setVisibility(View.VISIBLE);
        validatedEditText.setVisibility(View.GONE);
    }

    @Override
    public void populateNoVoucher() {
        contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mc_bg_connection_gray));
        infoText.setVisibility(View.GONE);
        validateButton.setOnClickListener(validateVoucher);
        validateButton.setText(R.string.mc_validate);
        voucherTitle.setText(R.string.mc_do_you_have_voucher);
        voucherCode.setVisibility(View.GONE);
        voucherDescription.setVisibility(View.GONE);
        validatedEditText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVoucherSuccessfullyApplied(String message) {
        // Leaves this screen itself, then lets the presenter's navigator go back as well.
        getFragmentManager().popBackStack();
        presenter.goBack();
    }

    @Override
    public void onErrorSettingVoucher(String message) {
        presenter.showErrorScreen();
    }

    @Override
    public void onApplyingWrongVoucher(String message) {
        // Marks the field as in error, with a fixed error text from resources.
        validatedEditText.setShowErrorState(true);
        validatedEditText.setErrorText(getString(R.string.mc_error_applying_voucher));
    }

    @Override
    public void onVoucherDeleted(String message) {
        // After a deletion the screen falls back to the empty state with the validate action.
        populateNoVoucher();
    }

    @Override
    public void onErrorDeletingVoucher(String message) {
        presenter.showErrorScreen();
    }

    private View.OnClickListener validateVoucher = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            String voucherCode = validatedEditText.getText();

            // isBlank is true for null, empty or whitespace-only input, so a code of three spaces
            // shows the invalid code error and no request is made.
            if (StringUtils.isBlank(voucherCode)) {
                validatedEditText.setErrorText(getString(R.string.mc_code_not_valid));
                validatedEditText.setShowErrorState(true);
            } else {
                // Clears any earlier error before the request. The presenter shows the loader and
                // answers through the callbacks above.
                validatedEditText.setShowErrorState(false);
                // Call validation
                presenter.validateVoucher(voucherCode);
            }
        }
    };

    private View.OnClickListener deleteVoucher = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Asks for confirmation before deleting. Only the positive button calls the presenter;
            // the negative one does nothing here.
            AlertDialogFragment fragment = AlertDialogFragment.newInstance(getString(R.string.mc_delete_voucher_alert_description),
                    getString(R.string.mc_delete_voucher_alert_title),
                    getString(R.string.mc_supprimer),
                    getString(R.string.mc_annuler),
                    new AlertDialogFragment.AlertDialogListener() {
                        @Override
                        public void onPositiveButton() {
                            presenter.deleteVoucher();
                        }

                        @Override
                        public void onNegativeButton() {
                        }
                    });
            // Not cancelable, so the dialog cannot be dismissed by back press or an outside touch,
            // and one of its two buttons must be chosen.
            fragment.setCancelable(false);
            fragment.show(getFragmentManager(), "AlertDialogFragment");
        }
    };
}

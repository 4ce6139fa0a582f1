/*
 * The view side of a presenter pair. The presenter must be set through setPresenter before the
 * view is created, because onCreateView wires both buttons to it and onResume calls its start().
 * The presenter then calls one of the two populate methods, which fill the header, status,
 * description, thanks and refund texts and the result image. Success asks the presenter to set up
 * the parcel block, while failure hides it. Other callbacks show or hide the parcel block and the
 * slip button, and refresh the host's cart count.
 */
package fr.mivaro.mcommercelib.ui.payment.paymentResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

/**
 * Payment result screen: success or failure of the payment of the cart, the Colissimo block of the
 * order and the postage slip download.
 */
public class PaymentResultFragment extends BaseFragment implements PaymentResultContract.View {

    /**
     * Key under which newInstance stores the payment method in the fragment's arguments, so it
     * survives the fragment being recreated.
     */
    private static final String PAYMENT_METHOD_ARGS = "arg_payment_method";

    @BindView(R.id.payment_result_header)
    CustomTextView mPaymentHeader;
    @BindView(R.id.payment_result_status)
    CustomTextView mPaymentStatus;
    @BindView(R.id.payment_result_desc)
    CustomTextView mPaymentDesc;
    @BindView(R.id.payment_result_thanks)
    CustomTextView mPaymentThanks;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.payment_result_image)
    ImageView paymentResultImage;
    @BindView(R.id.return_to_home)
    CustomButton returnHomeBtn;
    @BindView(R.id.layout_result_image)
    LinearLayout mLayoutResultImage;
    @BindView(R.id.colis_container)
    ConstraintLayout colisContainer;
    @BindView(R.id.colis_text)
    TextView colisText;
    @BindView(R.id.refund_text)
    TextView mTxtRefund;
    @BindView(R.id.download_slip)
    Button mDowloadSlip;

    /**
     * Null until setPresenter is called. A click or onResume before that throws
     * NullPointerException.
     */
    private PaymentResultContract.Presenter presenter;

    /**
     * @param paymentMethod card type (or "PAYPAL") the cart was paid with
     */
    public static PaymentResultFragment newInstance(String paymentMethod) {
        PaymentResultFragment fragment = new PaymentResultFragment();
        Bundle args = new Bundle();
        args.putString(PAYMENT_METHOD_ARGS, paymentMethod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_fragment_payment_result, container, false);
        ButterKnife.bind(this, view);
        returnHomeBtn.setOnClickListener(v -> presenter.goToHome());
        // The slip button goes straight to the presenter's storage step, passing the host
        // activity.
        mDowloadSlip.setOnClickListener(v -> presenter.onPermissionStorageGranted(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start() runs on every resume, so the result is shown again when the user comes back to
        // this screen.
        presenter.start();
    }

    @Override
    public void populateSuccessfullyPayment() {
        mPaymentHeader.setText(R.string.mc_payment_result_header);
        mPaymentStatus.setText(R.string.mc_payment_result_success);
        mPaymentDesc.setText(R.string.mc_payment_result_success_desc);
        mPaymentThanks.setVisibility(View.VISIBLE);
        mTxtRefund.setVisibility(View.GONE);
        paymentResultImage.setImageResource(R.drawable.mc_dispo_green);
        // Only a successful payment fills the parcel block. The presenter decides whether it is
        // shown.
        presenter.initBlocColissimo();
    }

    @Override
    public void populateNonSuccessfullyPayment() {
        mPaymentHeader.setText(R.string.mc_payment_result_header);
        mPaymentStatus.setText(R.string.mc_payment_result_failure);
        mPaymentDesc.setText(R.string.mc_payment_result_failure_desc);
        mPaymentThanks.setVisibility(View.GONE);
        mTxtRefund.setVisibility(View.VISIBLE);
        paymentResultImage.setImageResource(R.drawable.mc_no_dispo);
        // A failed payment always hides the parcel block.
        hideColisContainer();
    }

    @Override
    public void refreshCartIcon() {
        // mHost is null when no host is attached, and the refresh is then skipped.
        if (mHost != null) {
            mHost.refreshCartViewItemsCount();
        }
    }

    @Override
    public void initTextBlocColissimo(OrderEntry order) {
        // The format string takes the order's unique parcel code as its only argument.
        colisText.setText(getString(R.string.mc_payment_result_colissimo, order.getCodeUniqueColis()));
    }

    @Override
    public void hideColisContainer() {
        colisContainer.setVisibility(View.GONE);
    }

    @Override
    public void showColisContainer() {
        colisContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBordereau() {
        if (getActivity() != null) {
            // runOnUiThread makes the visibility change run on the main thread whatever thread
            // calls it. It is skipped when the fragment is detached.
            getActivity().runOnUiThread(() -> mDowloadSlip.setVisibility(View.GONE));
        }
    }

    @Override
    public void setPresenter(PaymentResultContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached, which lets the presenter avoid updating a
        // screen that is gone.
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Forwards to the base fragment's loading indicator.
        setLoading(active);
    }
}

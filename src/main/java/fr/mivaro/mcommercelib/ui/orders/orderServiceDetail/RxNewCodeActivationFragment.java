/*
 * Screen that sends a new activation code for a contract once the user has ticked a confirmation
 * box. newInstance stores the contract in the fragment arguments. onCreateView inflates and binds
 * the layout, reads the contract back, and builds its own presenter. The validate button either
 * shows an error toast or reads the token and email and calls the resend request. On success the
 * screen removes itself from the back stack and then asks the presenter to show the result; on
 * error it shows a toast.
 */
package fr.mivaro.mcommercelib.ui.orders.orderServiceDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.reex.mngr.product.IRXManager;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

public class RxNewCodeActivationFragment extends BaseFragment implements RXTempCommandeDetailsContract.View {

    public static final String FRAGMENT_TAG = "RxNewCodeActivationFragment";
    /**
     * Argument key for the contract; newInstance writes it and onCreateView and the success
     * callback read it.
     */
    private static String ARG_REEX_CONTRACT = "args_reex_contract";
    private RXTempCommandeDetailsContract.Presenter presenter;
    private ReexContract mReexContract;
    private CustomProgressDialogFragment mProgressDialogFragment;

    @BindView(R.id.rx_condition)
    CheckBox mCondition;
    @BindView(R.id.rx_resend_valider)
    CustomButton mValidate;

    /**
     * Creating the fragment only through this factory ensures the contract survives fragment
     * recreation through its arguments.
     */
    public static RxNewCodeActivationFragment newInstance(ReexContract reexContract) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_REEX_CONTRACT, reexContract);
        RxNewCodeActivationFragment fragment = new RxNewCodeActivationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(RXTempCommandeDetailsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rx_new_code_activation, container, false);
        ButterKnife.bind(this, v);
        // Without arguments the contract stays null, and wsResendCode would then fail on
        // getNumber.
        if (getArguments() != null) {
            mReexContract = (ReexContract) getArguments().get(ARG_REEX_CONTRACT);
        }
        // Built here on each view creation, so a presenter passed through setPresenter is
        // replaced.
        presenter = new RxTempCommandeDetailsPresenter(Injection.provideNavigator(getFragmentManager(), getActivity()));

        mValidate.setOnClickListener(view -> {
            // The box must be ticked; otherwise only a toast appears and no request is made.
            if (!mCondition.isChecked()) {
                Toast.makeText(getActivity(), R.string.rx_error_message, Toast.LENGTH_SHORT).show();
            } else {
                String token = "Bearer " + SecurePreferences.getInstance(this.getContext()).getString(getActivity(), "CURRENT_TOKEN", "");
                String email = SecurePreferences.getInstance(this.getContext()).getString(getActivity(), "CURRENT_EMAIL", "");
                wsResendCode(token, email);
            }
        });
        return v;
    }

    /**
     * Calls the web service that resends the activation code.
     */
    private void wsResendCode(String token, String email) {
        // The dialog is shown before the request and hidden in both callbacks.
        showProgress();
        presenter.resendRxTempCode(getContext(), email, mReexContract.getNumber(), token, new IRXManager.ResendActivationCallBack() {
            @Override
            public void onResendCodeSuccessResponse() {
                hideProgress();
                // Reloads the contract from the arguments just before passing it to the result
                // screen.
                if (getArguments() != null) {
                    mReexContract = (ReexContract) getArguments().get(ARG_REEX_CONTRACT);
                }
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    // This screen is popped before navigation, so going back from the result skips
                    // it.
                    fm.popBackStack();
                }
                // Runs even when there is no fragment manager to pop.
                presenter.goToResultNewCode(mReexContract);
            }

            @Override
            public void onResendCodeErrorResponse() {
                hideProgress();
                Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Show progress
     */
    private void showProgress() {
        mProgressDialogFragment = new CustomProgressDialogFragment();
        mProgressDialogFragment.setCancelable(false);
        // The dialog is only shown while the fragment is attached; hideProgress still works on an
        // unshown dialog because dismiss is guarded only by null and isRemoving.
        if (getActivity() != null) {
            mProgressDialogFragment.show(getActivity().getSupportFragmentManager(), "ProgressDialogFragment");
        }
    }

    /**
     * Hide progress
     */
    private void hideProgress() {
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

    /**
     * Reports inactive whatever the fragment's state.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Left empty; loading is shown through showProgress and hideProgress instead.
     */
    @Override
    public void setLoadingIndicator(boolean loading) {
    }
}

/*
 * Shows one contract passed in the intent under "reexContract", with its type under "reexType",
 * and lets the user act on it. onCreate binds the views, reads the contract, sets up the action
 * bar and the activation panel, then wires three buttons. The buttons ask for a new activation
 * code, submit a typed code, or start a new identical contract. The text fields are filled in
 * populateService on every onResume, so the intent extras must already be read by then. Code
 * activation goes through the presenter with a callback that hides the progress dialog, shows a
 * toast, and hides the activation panel on success.
 */
package fr.mivaro.mcommercelib.ui.orders.orderServiceDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.reex.mngr.product.IRXManager;
import fr.mivaro.mcommercelib.reex.utilities.ReexUtils;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;
import fr.mivaro.mcommercelib.utilities.UIUtils;

public class RXCommandeDetailsActivity extends AppCompatActivity {

    /**
     * Created in onCreate with a navigator; this activity calls it directly and does not register
     * itself as the contract's view.
     */
    private RXTempCommandeDetailsContract.Presenter presenter;
    /**
     * Must be present in the intent: initViews, the address and beneficiary builders and the click
     * handlers all dereference it.
     */
    private ReexContract mReexContract;
    /**
     * populateService fills nothing while this is null or empty, leaving the layout's default
     * texts.
     */
    private String mReexType;
    /**
     * Kept between showProgress and hideProgress so the activation callback dismisses the same
     * dialog that was shown.
     */
    private CustomProgressDialogFragment mProgressDialogFragment;

    @BindView(R.id.service_honor_txt)
    CustomTextView mServiceHonorTxt;
    @BindView(R.id.item_service_title)
    CustomTextView mServiceTitle;
    @BindView(R.id.item_service_resending)
    CustomTextView mServiceResending;
    @BindView(R.id.service_period)
    CustomTextView mServicePeriod;
    @BindView(R.id.service_origin_address)
    CustomTextView mOriginAddress;
    @BindView(R.id.service_destination_address)
    CustomTextView mDestinationAddress;
    @BindView(R.id.service_beneficiaries)
    CustomTextView mBeneficiaries;
    @BindView(R.id.service_activation)
    CustomTextView mActivation;
    @BindView(R.id.rx_code_activation)
    EditText mCodeActivation;
    @BindView(R.id.service_image)
    ImageView mImage;
    @BindView(R.id.validate_new_code)
    Button mValidate;

    @BindView(R.id.renew_contract)
    CustomButton mRenewContract;
    @BindView(R.id.rx_activation)
    LinearLayout mRxactivation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rx_commande_details);
        // Binding must come before initViews, which changes the visibility of mRxactivation.
        ButterKnife.bind(this);
        // Read before initViews because initViews reads the contract status.
        mReexContract = (ReexContract) getIntent().getSerializableExtra("reexContract");
        initViews();
        // Read after initViews, which does not use it; populateService and the renew button do.
        mReexType = getIntent().getStringExtra("reexType");
        presenter = new RxTempCommandeDetailsPresenter(Injection.provideNavigator(getSupportFragmentManager(), this));

        // Hands the whole contract to the presenter, which handles the new-code request, then
        // records the click with the tracker.
        mServiceResending.setOnClickListener(v -> {
            presenter.getNewCodeActivation(mReexContract);
            POManager.getInstance().getTracker().trackClickOrderContractSendNewCodeReex();
        });
        mValidate.setOnClickListener(view -> {
            // Token and email come from secure preferences on each click, so a value stored after
            // the screen opened is still picked up.
            String token = "Bearer " + SecurePreferences.getInstance(RXCommandeDetailsActivity.this).getString(RXCommandeDetailsActivity.this, "CURRENT_TOKEN", "");
            String email = SecurePreferences.getInstance(RXCommandeDetailsActivity.this).getString(RXCommandeDetailsActivity.this, "CURRENT_EMAIL", "");
            String activationCode = mCodeActivation.getText().toString();
            // Checks run in order: an empty code gives the code error toast, then a missing email
            // or token gives the unavailable toast, and only otherwise is the request sent.
            if (!TextUtils.isEmpty(activationCode)) {
                // A token equal to the bare "Bearer " prefix means nothing followed it, so no
                // request is made.
                if (!TextUtils.isEmpty(email) && !"Bearer ".equals(token)) {
                    // Shown before the call; both callback methods hide it, so the non-cancelable
                    // dialog always goes away once the manager answers.
                    showProgress();
                    presenter.activateReexTempContratByCode(RXCommandeDetailsActivity.this, email, mReexContract.getNumber(), activationCode, token, new IRXManager.ActivateReexCallBack() {
                        @Override
                        public void onActivationSuccessResponse(boolean isSuccessful) {
                            RXCommandeDetailsActivity.this.hideProgress();
                            // A response with isSuccessful false gets the same toast as an error
                            // response, and the panel stays visible for another try.
                            if (isSuccessful) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.rx_activation_accepted), Toast.LENGTH_SHORT).show();
                                // Hiding the panel removes the code field and button once the
                                // contract is activated.
                                mRxactivation.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_unavailable_sevice), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onActivationErrorResponse() {
                            RXCommandeDetailsActivity.this.hideProgress();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_unavailable_sevice), Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    // Inside the lambda, this is the activity, so it serves as the toast context.
                    Toast.makeText(this, getString(R.string.message_unavailable_sevice), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.reex_message_activation_code_error), Toast.LENGTH_LONG).show();
            }
        });

        // Opens the order flow prefilled with this contract and type, through a fresh navigator,
        // and tracks the click.
        mRenewContract.setOnClickListener(v -> {
            Injection.provideNavigator(getSupportFragmentManager(), this).openRXWithData(this, this.mReexContract, this.mReexType);
            POManager.getInstance().getTracker().trackClickAccountOrderNewContractIdenticalReex();
        });
    }

    /**
     * Show progress
     */
    private void showProgress() {
        // A new dialog each time; the field is overwritten, so only the latest one can be
        // dismissed by hideProgress.
        mProgressDialogFragment = new CustomProgressDialogFragment();
        // Not cancelable, so the user cannot dismiss it while the request runs.
        mProgressDialogFragment.setCancelable(false);
        mProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialogFragment");
    }

    /**
     * Hide progress
     */
    final void hideProgress() {
        // The null check covers hideProgress before any showProgress; isRemoving skips a dialog
        // already being dismissed.
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }


    private void initViews() {
        initMenuActionBar(getResources().getString(R.string.rx_detail_contrat_title));
        // Any status whose upper-case form contains the letter A hides the activation panel at
        // creation.
        if (mReexContract.getStatus().toUpperCase().contains("A")){
            mRxactivation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, before super.onResume, so the views reflect the current contract
        // fields each time the screen returns.
        populateService();
        super.onResume();
    }

    private void populateService() {
        // Both the contract and a non-empty type are required; otherwise every view keeps its
        // layout content.
        if (mReexContract != null && !TextUtils.isEmpty(mReexType)) {
            mServiceTitle.setText(ReexUtils.getAbonnementTitleByType(mReexType));
            // Priority order: counter activation wins over online, which wins over client service;
            // when both flags are true the counter text is shown.
            if (mReexContract.getBdpActivation()) {
                mActivation.setText(getString(R.string.rx_text_bdp));
            } else if (mReexContract.getOnlineActivation()) {
                mActivation.setText(getString(R.string.rx_text_home));
            } else {
                mActivation.setText(getString(R.string.rx_text_client_service));
            }
            // The image changes only for national or international types; any other type keeps the
            // layout's image.
            if (ReexUtils.isReexNational(this.mReexType))
                mImage.setImageResource(R.drawable.france);
            else if (ReexUtils.isReexInternational(this.mReexType))
                mImage.setImageResource(R.drawable.international);
            // Each builder below returns a newline-separated block for one text view.
            mServicePeriod.setText(getPeriodContrat());
            mOriginAddress.setText(getOriginAddress());
            mDestinationAddress.setText(getDestinationAddress());
            mBeneficiaries.setText(getBeneficiaries());

            if (mReexContract.getAllPersons()) {
                mServiceHonorTxt.setText(R.string.rx_servie_all_perons);
            } else {
                mServiceHonorTxt.setText(R.string.rx_servie_not_all_perons);
            }
        }
    }

    /**
     * Builds three lines. For example, start S, end E and mapped status T give "Début : S\nFin :
     * E\nStatut T".
     */
    private String getPeriodContrat() {
        String status = ReexUtils.getReexStatus(mReexContract.getStatus().toUpperCase());
        StringBuilder period = new StringBuilder();

        String start = "Début : " + mReexContract.getStartDate();
        String end = "Fin : " + mReexContract.getEndDate();
        status = "Statut " + status;

        period.append(start).append("\n");
        period.append(end).append("\n");
        period.append(status);

        return period.toString();
    }

    /**
     * Order is L4, then L2 and L3 only when non-empty, then "postal code, locality", then country
     * name; L2 and L3 must be non-null, since isEmpty is called on them.
     */
    private String getDestinationAddress() {
        StringBuilder destinationAddress = new StringBuilder();
        destinationAddress.append(mReexContract.getNewAddress().getAdresseL4()).append("\n");
        if (!mReexContract.getNewAddress().getAdresseL2().isEmpty()) {
            destinationAddress.append(mReexContract.getNewAddress().getAdresseL2()).append("\n");
        }
        if (!mReexContract.getNewAddress().getAdresseL3().isEmpty()) {
            destinationAddress.append(mReexContract.getNewAddress().getAdresseL3()).append("\n");
        }
        destinationAddress.append(mReexContract.getNewAddress().getAdresseL6CP()).append(", ").append(mReexContract.getNewAddress().getAdresseL6Localite()).append("\n");
        destinationAddress.append(mReexContract.getNewAddress().getCountry().getName());

        return destinationAddress.toString();
    }

    /**
     * Same line order and non-null rules as getDestinationAddress, applied to the old address.
     */
    private String getOriginAddress() {
        StringBuilder originAddress = new StringBuilder();
        originAddress.append(mReexContract.getOldAddress().getAdresseL4()).append("\n");
        if (!mReexContract.getOldAddress().getAdresseL2().isEmpty()) {
            originAddress.append(mReexContract.getOldAddress().getAdresseL2()).append("\n");
        }
        if (!mReexContract.getOldAddress().getAdresseL3().isEmpty()) {
            originAddress.append(mReexContract.getOldAddress().getAdresseL3()).append("\n");
        }
        originAddress.append(mReexContract.getOldAddress().getAdresseL6CP()).append(", ").append(mReexContract.getOldAddress().getAdresseL6Localite()).append("\n");
        originAddress.append(mReexContract.getOldAddress().getCountry().getName());

        return originAddress.toString();
    }

    /**
     * One line per contact: civility from the lower-cased title, then last name, then first name,
     * each line ending in a newline.
     */
    private String getBeneficiaries() {
        StringBuilder beneficiaries = new StringBuilder();
        for (int i = 0; i < mReexContract.getContacts().size(); i++) {
            beneficiaries.append(UIUtils.getBeneficiariesCivility(mReexContract.getContacts().get(i).getTitle().toLowerCase()));
            beneficiaries.append(" ").append(mReexContract.getContacts().get(i).getLastName());
            beneficiaries.append(" ").append(mReexContract.getContacts().get(i).getFirstName());
            beneficiaries.append("\n");
        }
        // Locates the trailing newline left by the last contact.
        int index = beneficiaries.lastIndexOf("\n");
        // No contacts: nothing to trim
        if (index < 0) {
            return beneficiaries.toString();
        }
        // StringBuilder.replace clamps an end past the length, so only the final newline goes: "A
        // B\nC D\n" becomes "A B\nC D".
        return beneficiaries.replace(index, index + 2, "").toString();
    }

    /**
     * Replaces the action bar content with a custom view holding a close button and the title; it
     * does nothing when the activity has no action bar.
     */
    private void initMenuActionBar(String title) {
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar == null)
            return;
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View customActionBarView = inflater.inflate(R.layout.reex_action_bar, null);
        customActionBarView.setBackgroundColor(getResources().getColor(R.color.mcommerce_actionbar_background));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customActionBarView);
        // The custom view's parent is cast to a Toolbar; its padding and content insets are zeroed
        // so the custom view spans the full width.
        final Toolbar parent = (Toolbar) customActionBarView.getParent();
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);

        final LinearLayout actionBarMenuLayout = customActionBarView.findViewById(R.id.layout_btn_toggle);
        final ImageView leftActionBarMenu = customActionBarView.findViewById(R.id.btn_toggle);
        leftActionBarMenu.setColorFilter(ContextCompat.getColor(this, R.color.mc_black));
        leftActionBarMenu.setImageResource(R.drawable.mc_ic_action_navigation_close);
        // The close icon finishes the activity, with no confirmation.
        leftActionBarMenu.setOnClickListener(v -> finish());


        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actionBarMenuLayout.getLayoutParams();
        // Passing -1 (RelativeLayout.TRUE) moves the close button container to the right edge of
        // the bar.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        actionBarMenuLayout.setLayoutParams(lp);

        final CustomTextView txtActionTitle = customActionBarView.findViewById(R.id.txt_action_title);
        // The title is set only if the inflated layout contains the title view.
        if (txtActionTitle != null) {
            txtActionTitle.setTextColor(getResources().getColor(R.color.mcommerce_actionbar_text));
            txtActionTitle.setText(title);
        }
    }
}

/*
 * Runs the personal-details step of the flow. The presenter invokes one of the on...Delivery...
 * callbacks, and each one records a tracking screen, reveals the root layout, hides, pre-fills or
 * locks the last-name, first-name and email fields, and installs a submit listener. On submit the
 * listener validates the fields that case requires and writes the entered values into the shared
 * model from getDataModel(), either directly or through populateModel. It then asks the host, cast
 * to RCMainActivity, to go on to complementary information, or to the summary in the two
 * office-delivery CCR cases.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCPersonalInformationPresenter;
import fr.mivaro.lapostemobile.rocs2.utils.FieldsValidator;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

public class RC2PersonalInformationFragment extends AbstractBaseFragment<RCPersonalInformationPresenter, RCPersonalInformationPresenter.RCPersonalInformationUi> implements RCPersonalInformationPresenter.RCPersonalInformationUi {
    /**
     * Returned by getID() as this screen's identifier.
     */
    public static final String ID = "RCPersonalInformation";
    /**
     * Email read from secure preferences in initViews; the logged-in callbacks copy it into the
     * email field, so they rely on initViews having run first.
     */
    private String mCurrentEmail;
    @BindView(R.id.informations_name)
    ValidatedEditText mLastName;
    @BindView(R.id.informations_surname)
    ValidatedEditText mFirstName;
    @BindView(R.id.informations_email)
    ValidatedEditText mEmail;
    @BindView(R.id.informations_submit)
    CustomButton mSubmitButton;
    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.infomation_obligatoire)
    TextView mInformationObligatoire;

    /**
     * Read once from the BoutiqueMainManager singleton when the fragment object is created, not
     * when a callback runs; only the logged-in-without-infos callbacks read names from it.
     */
    final MCMAddressModel mUserLoggedInInfo = BoutiqueMainManager.getInstance().getUserInfo();

    @Override
    public RCPersonalInformationPresenter createPresenter() {
        return new RCPersonalInformationPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_rc_personal_informations;
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    protected void initViews() {
        // Falls back to an empty string when nothing is stored under this key, so the email field
        // is then left blank rather than pre-filled.
        mCurrentEmail = SecurePreferences.getInstance(getContext()).getString(getContext(), "CURRENT_EMAIL", "");
    }

    /**
     * Copies visible, non-empty field texts into the data model, so a field hidden with GONE or
     * left empty never overwrites the value the model already holds.
     */
    private void populateModel() {
        // The email is stored only when the field is visible, enabled and non-empty; the two name
        // checks below follow the same pattern.
        if (mEmail.getVisibility() == View.VISIBLE && mEmail.isEnabled() && !TextUtils.isEmpty(mEmail.getText())) {
            getDataModel().setSelectedEmail(mEmail.getText());
        }

        if (mLastName.getVisibility() == View.VISIBLE && mEmail.isEnabled() && !TextUtils.isEmpty(mLastName.getText())) {
            getDataModel().setSelectedName(mLastName.getText());
        }

        if (mFirstName.getVisibility() == View.VISIBLE && mEmail.isEnabled() && !TextUtils.isEmpty(mFirstName.getText())) {
            getDataModel().setSelectedPrenom(mFirstName.getText());
        }
    }

    @Override
    public RCPersonalInformationPresenter.RCPersonalInformationUi getUi() {
        return this;
    }

    @Override
    public void onHomeDeliveryForLRUserLoggedInWithAllInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_1_2Screen();
        mRootView.setVisibility(View.VISIBLE);

        mFirstName.setVisibility(View.GONE);
        mLastName.setVisibility(View.GONE);
        mEmail.setText(mCurrentEmail);
        // The submit behaviour is chosen here, per callback, rather than in initViews, so what the
        // button does depends on which callback the presenter invoked.
        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            if (FieldsValidator.validateEmail(getContext(), mEmail)) {
                getDataModel().setSelectedEmail(mEmail.getText());
                ((RCMainActivity) mHost).navigateToComplementaryInformations();
            }
        });
    }

    @Override
    public void onHomeDeliveryForLRUserLoggedOutWithAllInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_1_2Screen();
        mRootView.setVisibility(View.VISIBLE);

        mFirstName.setVisibility(View.GONE);
        mLastName.setVisibility(View.GONE);
        // The model's email is shown only when it is non-empty; otherwise the field keeps whatever
        // state the layout gave it.
        if (!TextUtils.isEmpty(getDataModel().getEmail())) {
            mEmail.setText(getDataModel().getEmail());
            mEmail.setIsEditable(true);
        }

        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            if (FieldsValidator.validateEmail(getContext(), mEmail)) {
                getDataModel().setSelectedEmail(mEmail.getText());
                ((RCMainActivity) mHost).navigateToComplementaryInformations();
            }
        });
    }

    @Override
    public void onHomeDeliveryForLRUserLoggedInWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_1_2Screen();
        mRootView.setVisibility(View.VISIBLE);

        // Names come from the logged-in user's info and are locked, while the email stays
        // editable; populateModel then copies whichever of the three fields is visible and filled.
        mLastName.setText(mUserLoggedInInfo.getLastName());
        mFirstName.setText(mUserLoggedInInfo.getFirstName());
        mEmail.setText(mCurrentEmail);

        mLastName.setIsEditable(false);
        mFirstName.setIsEditable(false);
        mEmail.setIsEditable(true);

        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            if (FieldsValidator.validateEmail(getContext(), mEmail)) {
                populateModel();
                ((RCMainActivity) mHost).navigateToComplementaryInformations();
            }
        });
    }

    @Override
    public void onHomeDeliveryForLRUserLoggedOutWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_1_2Screen();
        // The hint tells the user the first name is not required; the last name is checked with
        // validateName and the first name with validateFormatName.
        mFirstName.getEditText().setHint(getString(R.string.rc_first_name_not_required));
        mRootView.setVisibility(View.VISIBLE);
        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            // Each validator runs into its own boolean before the combined test, so one tap flags
            // every invalid field; folding the calls into a single && chain would stop at the
            // first failure and leave the later fields unchecked.
            final boolean isLastNameValid = FieldsValidator.validateName(getContext(), mLastName);
            final boolean isFirstNameValid = FieldsValidator.validateFormatName(getContext(), mFirstName);
            final boolean isEmailValid = FieldsValidator.validateEmail(getContext(), mEmail);
            if (isLastNameValid && isFirstNameValid && isEmailValid) {
                populateModel();
                ((RCMainActivity) mHost).navigateToComplementaryInformations();
            }
        });
    }

    @Override
    public void onOfficeDeliveryForLRUserLoggedInWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_1_2Screen();
        mRootView.setVisibility(View.VISIBLE);

        mLastName.setText(mUserLoggedInInfo.getLastName());
        mFirstName.setText(mUserLoggedInInfo.getFirstName());
        mEmail.setText(mCurrentEmail);

        mLastName.setIsEditable(false);
        mFirstName.setIsEditable(false);
        mEmail.setIsEditable(true);

        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            if (FieldsValidator.validateEmail(getContext(), mEmail)) {
                populateModel();
                ((RCMainActivity) mHost).navigateToComplementaryInformations();
            }
        });
    }

    @Override
    public void onOfficeDeliveryForLRUserLoggedOutWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_1_2Screen();
        mFirstName.getEditText().setHint(getString(R.string.rc_first_name_not_required));
        mRootView.setVisibility(View.VISIBLE);
        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            final boolean isLastNameValid = FieldsValidator.validateName(getContext(), mLastName);
            final boolean isFirstNameValid = FieldsValidator.validateFormatName(getContext(), mFirstName);
            final boolean isEmailValid = FieldsValidator.validateEmail(getContext(), mEmail);
            if (isLastNameValid && isFirstNameValid && isEmailValid) {
                populateModel();
                ((RCMainActivity) mHost).navigateToComplementaryInformations();
            }
        });
    }

    @Override
    public void onHomeDeliveryForCCRUserLoggedInWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_1_2Screen();
        mRootView.setVisibility(View.VISIBLE);
        mLastName.setIsEditable(false);
        mLastName.setText(mUserLoggedInInfo.getLastName());
        mFirstName.setIsEditable(false);
        mFirstName.setText(mUserLoggedInInfo.getFirstName());
        mEmail.setText(mCurrentEmail);
        mEmail.setIsEditable(true);
        // Only this case hides the mandatory-information notice, since every field the user can
        // still edit here is pre-filled.
        mInformationObligatoire.setVisibility(View.GONE);
        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            if (FieldsValidator.validateEmail(getContext(), mEmail)) {
                populateModel();
                ((RCMainActivity) mHost).navigateToComplementaryInformations();
            }
        });
    }

    @Override
    public void onHomeDeliveryForCCRUserLoggedOutWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_1_2Screen();
        mFirstName.getEditText().setHint(getString(R.string.rc_first_name_not_required));
        mRootView.setVisibility(View.VISIBLE);
        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            final boolean isLastNameValid = FieldsValidator.validateName(getContext(), mLastName);
            final boolean isFirstNameValid = FieldsValidator.validateFormatName(getContext(), mFirstName);
            final boolean isEmailValid = FieldsValidator.validateEmail(getContext(), mEmail);


            if (isEmailValid && isLastNameValid && isFirstNameValid) {
                populateModel();
                ((RCMainActivity) mHost).navigateToComplementaryInformations();
            }
        });
    }

    @Override
    public void onOfficeDeliveryForCCRUserLoggedInWithOutInfos() {
        // The office CCR cases log a different screen, and the validate-click event is sent only
        // after the email passes validation.
        RC2TrackerManager.getInstance(getContext()).informationsPersonnellesUniqueNomScreen();
        mRootView.setVisibility(View.VISIBLE);
        mLastName.setIsEditable(false);
        mLastName.setText(mUserLoggedInInfo.getLastName());
        mFirstName.setIsEditable(false);
        mFirstName.setText(mUserLoggedInInfo.getFirstName());
        mEmail.setText(mCurrentEmail);
        mEmail.setIsEditable(true);
        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            if (FieldsValidator.validateEmail(getContext(), mEmail)) {
                RC2TrackerManager.getInstance(getContext()).informationsPersonnellesUniqueValiderClicked();
                populateModel();
                // Unlike the home-delivery cases, this path skips complementary information and
                // goes to the summary through gotoRecapHome.
                gotoRecapHome();
            }
        });
    }

    @Override
    public void onOfficeDeliveryForCCRUserLoggedOutWithOutInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnellesUniqueNomScreen();
        mFirstName.getEditText().setHint(getString(R.string.rc_first_name_not_required));
        mRootView.setVisibility(View.VISIBLE);

        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            final boolean isLastNameValid = FieldsValidator.validateName(getContext(), mLastName);
            final boolean isFirstNameValid = FieldsValidator.validateFormatName(getContext(), mFirstName);
            final boolean isEmailValid = FieldsValidator.validateEmail(getContext(), mEmail);
            if (isEmailValid && isLastNameValid && isFirstNameValid) {
                RC2TrackerManager.getInstance(getContext()).informationsPersonnellesUniqueValiderClicked();
                populateModel();
                gotoRecapPostOffice();
            }
        });
    }

    @Override
    public void onHomeDeliveryForCCRUserLoggedInWithAllInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_1_2Screen();
        mRootView.setVisibility(View.VISIBLE);

        mLastName.setVisibility(View.GONE);
        mFirstName.setVisibility(View.GONE);
        mEmail.setText(mCurrentEmail);
        mEmail.setIsEditable(true);
        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            if (FieldsValidator.validateEmail(getContext(), mEmail)) {
                getDataModel().setSelectedEmail(mEmail.getText());
                ((RCMainActivity) mHost).navigateToComplementaryInformations();
            }
        });
    }

    @Override
    public void onHomeDeliveryForCCRUserLoggedOutWithAllInfos() {
        RC2TrackerManager.getInstance(getContext()).informationsPersonnelles_1_2Screen();
        mRootView.setVisibility(View.VISIBLE);

        mLastName.setVisibility(View.GONE);
        mFirstName.setVisibility(View.GONE);
        // Unlike the LR logged-out variant, this case also forces the email field visible.
        mEmail.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(getDataModel().getEmail())) {
            mEmail.setText(getDataModel().getEmail());
            mEmail.setIsEditable(true);
        }
        InstrumentationCallbacks.setOnClickListenerCalled(mSubmitButton, view -> {
            if (FieldsValidator.validateEmail(getContext(), mEmail)) {
                getDataModel().setSelectedEmail(mEmail.getText());
                ((RCMainActivity) mHost).navigateToComplementaryInformations();
            }
        });
    }

    @Override
    public void gotoRecapHome() {
        if (!wasRestoredFromStack()) {
            ((RCMainActivity) mHost).navigateToSummary(false);
        } else {
            mHost.onBackPressed();
        }
    }

    @Override
    public void gotoRecapPostOffice() {
        if (!wasRestoredFromStack())
            ((RCMainActivity) mHost).navigateToSummary(false);
        else
            mHost.onBackPressed();
    }

    @Override
    public void goToSummary() {
        if (!wasRestoredFromStack()) {
            ((RCMainActivity) mHost).navigateToSummary(false);
        } else {
            mHost.onBackPressed();
        }
    }
}

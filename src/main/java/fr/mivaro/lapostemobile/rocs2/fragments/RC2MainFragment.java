/*
 * Collects a notice or shipment number and a postal code, then starts the eligibility check for a
 * delivery change. initViews resets the shared data model and prepares the fields and the two
 * information texts. The validate button checks both fields locally, and only when both pass
 * stores them in the data model and calls the presenter. The presenter answers through the
 * RCMainUi callbacks, which close the progress dialog shown by onStartLoadingData, track an event
 * and either report an error or hand control to the RCMainActivity host.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;
import fr.mivaro.lapostemobile.newsuivi.ui.utils.BrowserUtilsKt;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;
import fr.mivaro.lapostemobile.rocs2.data.model.PrecedantChoix;
import fr.mivaro.lapostemobile.rocs2.network.logic.rule.RC2NetWorkErrorRule;
import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCMainPresenter;
import fr.mivaro.lapostemobile.util.GeneralUtils;

public class RC2MainFragment extends AbstractBaseFragment<RCMainPresenter, RCMainPresenter.RCMainUi> implements RCMainPresenter.RCMainUi {

    public static final String ID = "RCMainFrag";
    /**
     * Digit limits handed to the two fields' setMaxDigit in initViews.
     */
    private static final int NOTICE_NUMBER_MAX_DIGIT = 15;
    private static final int POSTAL_CODE_MAX_DIGIT = 5;
    @BindView(R.id.noticeNumber)
    ValidatedEditText mNoticeNumber;

    @BindView(R.id.postalCode)
    ValidatedEditText mPostalCode;

    @BindView(R.id.informationText)
    TextView mInformationText;

    @BindView(R.id.tv_passage_number_informations)
    TextView mTextViewPassageNumberInformation;

    @Override
    public RCMainPresenter createPresenter() {
        return new RCMainPresenter();
    }

    @Override
    public RCMainPresenter.RCMainUi getUi() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_rcmain;
    }

    @Override
    protected void initViews() {
        // Keeps the soft keyboard hidden when the form appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        RC2TrackerManager.getInstance(getContext()).numeroEtCodePostalScreen();
        // Clears the shared RCDataModel instance so values from an earlier request are not carried
        // into this one.
        RCDataModel.getInstance().reset();
        mInformationText.setText(getCustomText(), TextView.BufferType.SPANNABLE);
        mNoticeNumber.setMaxDigit(NOTICE_NUMBER_MAX_DIGIT);
        mPostalCode.setMaxDigit(POSTAL_CODE_MAX_DIGIT);
        // When the screen is opened with a SUIVI_ID extra, the notice field is prefilled with it;
        // if the key is absent, getString returns null and that null goes to setText.
        final Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            final String suiviId = extras.getString("SUIVI_ID");
            mNoticeNumber.setText(suiviId);
        }

        GeneralUtils.setSpannableText(mTextViewPassageNumberInformation
                , buildTermsAndConditionsText());
    }

    @OnClick(R.id.button_validate)
    void onValidButtonClicked() {
        // Errors from a previous attempt are hidden first; each field is then checked on its own,
        // so both can show an error in the same click.
        clearErrorState();

        final RC2MainFragmentTextValidator mainFragmentTextValidator =
                new RC2MainFragmentTextValidator(getString(R.string.mc_msg_error_field_requried),
                        getString(R.string.notice_number_validation_error),
                        getString(R.string.postal_code_error));
        // The validator returns null for a valid value and otherwise one of the three messages
        // passed to its constructor.
        final String noticeNbrErrorMsg = mainFragmentTextValidator.validateNoticeCode(mNoticeNumber.getText());
        if (noticeNbrErrorMsg != null) {
            mNoticeNumber.setErrorText(noticeNbrErrorMsg);
            mNoticeNumber.setShowErrorState(true);
        }

        final String postalCodeErrorMsg = mainFragmentTextValidator.validatePostalCode(mPostalCode.getText());
        if (postalCodeErrorMsg != null) {
            mPostalCode.setErrorText(postalCodeErrorMsg);
            mPostalCode.setShowErrorState(true);
        }

        // Only when both checks pass are the values stored in the data model and the eligibility
        // request started; its outcome comes back through the RCMainUi callbacks below.
        if ((noticeNbrErrorMsg == null) && (postalCodeErrorMsg == null)) {
            getDataModel().setDeliveryPostalCode(mPostalCode.getText());
            getDataModel().setDeliveryNoticeOrShipmentNbr(mNoticeNumber.getText());
            getPresenter().verifierEligibilitePli(getContext(), mNoticeNumber.getText(), mPostalCode.getText());
            trackValidateButtonClickedAndLocalValidationPassed();
        } else {
            trackValidateButtonClickedAndLocalValidationFailed();
        }
    }

    private void clearErrorState() {
        mNoticeNumber.setShowErrorState(false);
        mPostalCode.setShowErrorState(false);
    }

    @Override
    public String getID() {
        return ID;
    }

    /**
     * Builds two lines: the passage_notice string in bold, a newline, then new_delivery_demand in
     * plain style. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after the span from turning bold;
     * for a 12-character first string the bold covers indices 0 to 12 only.
     */
    private SpannableStringBuilder getCustomText() {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final String firstString = getString(R.string.passage_notice);
        final String secondString = getString(R.string.new_delivery_demand);
        final SpannableString ss1 = new SpannableString(firstString);
        ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ss1);
        builder.append("\n");
        builder.append(secondString);
        return builder;
    }

    /**
     * Wraps passage_number_informations in a SpannableString and lets GeneralUtils.makeClickable
     * attach a span, using the help_online_consultation text; clicking it passes
     * url_modification_de_livraison to BrowserUtilsKt.loadUrlInBrowser.
     */
    private SpannableString buildTermsAndConditionsText() {
        final String informationText = getString(R.string.passage_number_informations);
        final SpannableString spannableText = new SpannableString(informationText);

        final String onlineStartText = getString(R.string.help_online_consultation);

        final ClickableSpan onlineClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserUtilsKt.loadUrlInBrowser(getContext(), getString(R.string.url_modification_de_livraison));
            }
        };

        GeneralUtils.makeClickable(spannableText, onlineClickableSpan, informationText, onlineStartText);

        return spannableText;
    }

    @Override
    public void onStartLoadingData() {
        // Each outcome callback below dismisses this dialog.
        showProgressDialog();
    }

    @Override
    public void onNetworkError() {
        dismissProgressDialog();
        final String errorMsg = getResources().getString(R.string.lrmo_validation_message_unavailable_sevice);
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkErrorWithMessage(String message) {
        dismissProgressDialog();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPliNonEligible(RC2NetWorkErrorRule rc2NetWorkErrorRule) {
        RC2TrackerManager.getInstance(getContext()).modificationImpossibleScreen();
        dismissProgressDialog();
        // Uses the host as the toast context and a long duration, unlike the other errors here.
        Toast.makeText(mHost, rc2NetWorkErrorRule.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPliNotFound(RC2NetWorkErrorRule rc2NetWorkErrorRule) {
        RC2TrackerManager.getInstance(getContext()).erreurSaisieScreen();
        dismissProgressDialog();
        Toast.makeText(getContext(), rc2NetWorkErrorRule.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onColiposteFormatDetected(RC2NetWorkErrorRule rc2NetWorkErrorRule) {
        RC2TrackerManager.getInstance(getContext()).erreurSaisieScreen();
        dismissProgressDialog();
        // After the message the host moves to the Colipost flow, so this case leaves the form.
        Toast.makeText(getContext(), rc2NetWorkErrorRule.getErrorMessage(), Toast.LENGTH_SHORT).show();
        ((RCMainActivity) mHost).navigateToColipost();
    }

    @Override
    public void onNumeroPliNonConforme(RC2NetWorkErrorRule rc2NetWorkErrorRule) {
        RC2TrackerManager.getInstance(getContext()).erreurSaisieScreen();
        dismissProgressDialog();
        // This error is shown inline on the notice field instead of as a toast.
        mNoticeNumber.setShowErrorState(true);
        mNoticeNumber.setErrorText(getString(R.string.rc2_ws_error_produit_no_eligible));
    }

    @Override
    public void onOtherError(RC2NetWorkErrorRule rc2NetWorkErrorRule) {
        RC2TrackerManager.getInstance(getContext()).erreurSaisieScreen();
        dismissProgressDialog();
        Toast.makeText(getContext(), rc2NetWorkErrorRule.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEmptyColisimosResponseWithPrecedentChoice(PrecedantChoix precedantChoix) {
        RC2TrackerManager.getInstance(getContext()).erreurSaisieScreen();
        dismissProgressDialog();
        // getContext() is checked because the fragment may be detached when the response arrives;
        // with no context, no toast is shown.
        if (getContext() != null) {
            Toast.makeText(mHost, getContext().getString(R.string.rc2_ws_error_default_colissimo), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResultSuccess() {
        dismissProgressDialog();
        // Success still counts as an input error when the response offers neither a date nor an
        // office; with, say, 0 dates and 2 offices, the host continues to its next step.
        if (getDataModel().getDatesProposables().size() == 0 && getDataModel().getBureauxProposable().size() == 0) {
            RC2TrackerManager.getInstance(getContext()).erreurSaisieScreen();
            if (getContext() != null) {
                Toast.makeText(mHost, getContext().getString(R.string.rc2_ws_error_default_colissimo), Toast.LENGTH_SHORT).show();
            }
        } else {
            ((RCMainActivity) mHost).onWsSuccessResponse();
        }
    }

    private void trackValidateButtonClickedAndLocalValidationPassed(){
        // Two separate events are recorded for the same successful click.
        RC2TrackerManager.getInstance(getContext()).numeroEtCodePostalValiderClicked();
        RC2TrackerManager.getInstance(getContext()).validatedClick();
    }

    private void trackValidateButtonClickedAndLocalValidationFailed(){
        // A failed local check is tracked with the same input-error screen used for several server
        // errors above.
        RC2TrackerManager.getInstance(getContext()).erreurSaisieScreen();
    }
}

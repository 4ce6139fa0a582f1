/*
 * Shows the summary screen of a delivery preference change. It builds styled recap text for the
 * delivery, the address, the e-mail and extra address details, and lets the user edit parts or
 * submit. The presenter picks one of the onHomeDelivery… or onPostOffice… callbacks, and each sets
 * which blocks are visible and then fills them. Every fill method reuses the two shared lists,
 * clearing them first and then handing them to buildCustomText, so one fill must finish before
 * another starts. On submit, the e-mail field and the terms checkbox are checked only when their
 * containers are visible, and the presenter then reports loading, errors or success back through
 * the callbacks here.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.CustomSquareCheckBox;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.rocs2.data.model.Data;
import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCSummaryPresenter;
import fr.mivaro.lapostemobile.rocs2.utils.FieldsValidator;
import fr.mivaro.lapostemobile.rocs2.utils.HolidayDayUtil;
import fr.mivaro.lapostemobile.rocs2.utils.RC2DateUtil;
import fr.mivaro.lapostemobile.rocs2.utils.StringUtil;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;

import java.util.ArrayList;
import java.util.Calendar;

public class RC2SummaryFragment extends AbstractBaseFragment<RCSummaryPresenter, RCSummaryPresenter.RCSummaryUi> implements RCSummaryPresenter.RCSummaryUi {
    public static final String ID = "RCSummary";

    @BindView(R.id.userInfosEmail)
    TextView mUserInfosEmail;
    @BindView(R.id.userInfosComplementary)
    TextView mUserInfosComplementary;
    @BindView(R.id.recapInfosUpdate)
    TextView mRecapInfosUpdate;
    @BindView(R.id.userInfosUpdate)
    TextView mUserInfosUpdate;
    @BindView(R.id.infosAddressUpdate)
    TextView mInfosAddressEdit;
    @BindView(R.id.userEmail)
    ValidatedEditText mUserEmail;
    @BindView(R.id.linear_email_container)
    LinearLayout linear_email_container;
    @BindView(R.id.recapInfos)
    CustomTextView mRecapInfos;
    @BindView(R.id.recapInfosAddress)
    CustomTextView mRecapInfosAddress;
    @BindView(R.id.requiredInfos)
    TextView mRequiredInfos;
    @BindView(R.id.summary_submit)
    CustomButton mSubmitButton;
    @BindView(R.id.validation_check)
    CustomSquareCheckBox mValidationCheckBox;
    @BindView(R.id.validation_text)
    CustomTextView mValidationText;
    @BindView(R.id.linear_cgu_container)
    LinearLayout linear_cgu_container;
    /**
     * Parallel lists read by buildCustomText: the string at index i gets the span at index i, so
     * every add to one list must be matched by an add to the other.
     */
    ArrayList<StyleSpan> mStyleSpen = new ArrayList<>();
    ArrayList<String> mStringArrayList = new ArrayList<>();

    @OnClick(R.id.recapInfosUpdate)
    void onInfosEdit() {

        RC2TrackerManager.getInstance(getContext()).recapitulatifModifierGeneralClicked();


        ((RCMainActivity) mHost).onInfosEdit();
    }

    @OnClick(R.id.userInfosUpdate)
    void onUserInfoEditClicked() {
        RC2TrackerManager.getInstance(getContext()).recapitulatifMofidierInfoComplemtaireClick();
        ((RCMainActivity) mHost).onUserInfoEditClicked();
    }

    /**
     * Sends the same tracker event as the user info edit button, then asks the host to edit the
     * address.
     */
    @OnClick(R.id.infosAddressUpdate)
    void onInfosAddressEditClicked() {
        RC2TrackerManager.getInstance(getContext()).recapitulatifMofidierInfoComplemtaireClick();
        ((RCMainActivity) mHost).onInfosAddressEditClicked();
    }

    @Override
    public RCSummaryPresenter createPresenter() {
        return new RCSummaryPresenter();
    }

    @Override
    protected void initViews() {

        RC2TrackerManager.getInstance(getContext()).recapitulatifScreen();
        // The terms text is set once here, whichever delivery callback runs later.
        mValidationText.setSpannableText(buildTermsAndConditionsText());

    }

    /**
     * Home delivery, CC case: the terms and e-mail containers are hidden, so submit needs neither
     * the checkbox nor e-mail validation. The address recap is shown only when the model's address
     * is not empty.
     */
    @Override
    public void onHomeDeliveryForCCUser() {
        mRecapInfos.setVisibility(View.VISIBLE);
        mRecapInfosUpdate.setVisibility(View.VISIBLE);
        linear_cgu_container.setVisibility(View.GONE);
        linear_email_container.setVisibility(View.GONE);

        if (!getDataModel().getAddress().isEmpty()) {
            mRecapInfosAddress.setVisibility(View.VISIBLE);
            fillRecapAddress();
        }

        mSubmitButton.setVisibility(View.VISIBLE);

        // fillDeliveryBlockInfos runs after fillRecapAddress because both clear and reuse the
        // shared lists; each one finishes its text before the next one clears them.
        fillDeliveryBlockInfos();
        fillUserEmail();
    }

    /**
     * Shows the e-mail and complementary info blocks as read-only text and hides the e-mail input
     * and the terms, so submit goes straight to the presenter.
     */
    @Override
    public void onHomeDeliveryForCCRUser() {
        mRecapInfos.setVisibility(View.VISIBLE);
        mRecapInfosUpdate.setVisibility(View.VISIBLE);
        mUserInfosEmail.setVisibility(View.VISIBLE);
        mUserInfosComplementary.setVisibility(View.VISIBLE);
        mUserInfosUpdate.setVisibility(View.VISIBLE);
        mSubmitButton.setVisibility(View.VISIBLE);
        linear_cgu_container.setVisibility(View.GONE);
        linear_email_container.setVisibility(View.GONE);

        mRequiredInfos.setVisibility(View.GONE);
        fillDeliveryBlockInfos();
        fillUserInfoEmail();
        fillUserInfoComplementary();


    }

    @Override
    public void onHomeDeliveryForLRUser() {
        mRecapInfos.setVisibility(View.VISIBLE);
        mRecapInfosUpdate.setVisibility(View.VISIBLE);
        mUserInfosEmail.setVisibility(View.VISIBLE);
        mUserInfosComplementary.setVisibility(View.VISIBLE);
        mUserInfosUpdate.setVisibility(View.VISIBLE);
        linear_email_container.setVisibility(View.GONE);

        // The terms are hidden only when identity is required and no address is known; in every
        // other case the user must tick the checkbox before submitting.
        if (getDataModel().isIdentiteRequise() &&
                TextUtils.isEmpty(getDataModel().getAddress())) {
            linear_cgu_container.setVisibility(View.GONE);

        } else {
            linear_cgu_container.setVisibility(View.VISIBLE);

        }
        mSubmitButton.setVisibility(View.VISIBLE);

        fillDeliveryBlockInfos();
        fillUserInfoEmail();
        fillUserInfoComplementary();

    }

    /**
     * The e-mail container's visibility is left unchanged here, so populateModel validates the
     * typed e-mail only if that container is still visible.
     */
    @Override
    public void onPostOfficeForCCUser() {
        mRecapInfos.setVisibility(View.VISIBLE);
        mRecapInfosUpdate.setVisibility(View.VISIBLE);
        mSubmitButton.setVisibility(View.VISIBLE);
        linear_cgu_container.setVisibility(View.GONE);

        fillDeliveryBlockInfos();
        fillUserEmail();

    }

    @Override
    public void onPostOfficeForCCRUserWithAllInfos() {
        mRecapInfos.setVisibility(View.VISIBLE);
        mRecapInfosUpdate.setVisibility(View.VISIBLE);
        mSubmitButton.setVisibility(View.VISIBLE);
        linear_cgu_container.setVisibility(View.GONE);



        fillDeliveryBlockInfos();
        fillUserEmail();
    }

    /**
     * Address-only CCR case: only the e-mail block is shown read-only, without the complementary
     * info block.
     */
    @Override
    public void onPostOfficeForCCRUserWithAddressOnly() {
        mRecapInfos.setVisibility(View.VISIBLE);
        mRecapInfosUpdate.setVisibility(View.VISIBLE);
        mUserInfosEmail.setVisibility(View.VISIBLE);
        mUserInfosUpdate.setVisibility(View.VISIBLE);
        mSubmitButton.setVisibility(View.VISIBLE);
        linear_cgu_container.setVisibility(View.GONE);
        linear_email_container.setVisibility(View.GONE);

        mRequiredInfos.setVisibility(View.GONE);
        fillDeliveryBlockInfos();
        fillUserInfoEmail();
    }

    @Override
    public void onPostOfficeForLRUserWithAllInfos() {
        mRecapInfos.setVisibility(View.VISIBLE);
        mRecapInfosUpdate.setVisibility(View.VISIBLE);
        mSubmitButton.setVisibility(View.VISIBLE);

        fillDeliveryBlockInfos();
        fillUserEmail();
        linear_cgu_container.setVisibility(View.GONE);

    }

    /**
     * The terms are shown here, so submit requires the validation checkbox.
     */
    @Override
    public void onPostOfficeForLRUserWithoutInfos() {
        mRecapInfos.setVisibility(View.VISIBLE);
        mRecapInfosUpdate.setVisibility(View.VISIBLE);
        mUserInfosEmail.setVisibility(View.VISIBLE);
        mSubmitButton.setVisibility(View.VISIBLE);
        linear_email_container.setVisibility(View.GONE);

        fillDeliveryBlockInfos();
        fillUserInfoEmail();
        linear_cgu_container.setVisibility(View.VISIBLE);

    }

    @Override
    public void onStartLoadingData() {

        showProgressDialog();
    }

    @Override
    public void onNetworkError() {

        // Closes the progress dialog opened by onStartLoadingData before warning the user.
        dismissProgressDialog();
        Toast.makeText(getContext(), getString(R.string.message_unavailable_sevice), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onSaveDeliveryPreferencesSuccess(Data responseInfos) {
        dismissProgressDialog();
        // The response is merged into the model before navigating, so the confirmation step starts
        // with the updated data.
        getDataModel().updateFromSummaryResponse(responseInfos);
        ((RCMainActivity) mHost).navigateToConfirmation();
    }


    @Override
    public void onSaveDeliveryPreferencesFailed() {
        dismissProgressDialog();
        Toast.makeText(mHost, getString(R.string.message_unavailable_sevice), Toast.LENGTH_SHORT).show();

    }


    /**
     * Fill the user email field if an email is known.
     */
    private void fillUserEmail() {

        if (!TextUtils.isEmpty(getDataModel().getEmail())) {
            mUserEmail.setText(getDataModel().getEmail());
        }
    }

    /**
     * Method to fill the address
     */
    private void fillRecapAddress() {
        // The address becomes a single normal-style segment; buildCustomText adds one trailing
        // space to it.
        mStyleSpen.clear();
        mStringArrayList.clear();
        mStringArrayList.add(formatAddress(getDataModel().getAddress()));
        mStyleSpen.add(new StyleSpan(Typeface.NORMAL));
        mRecapInfosAddress.setSpannableText(buildCustomText(mStyleSpen, mStringArrayList));


    }

    /**
     * @param address
     * @return the address with punctuation replaced by single spaces
     */
    private String formatAddress(String address) {
        // Example: "12, rue du Port." becomes "12  rue du Port " once the punctuation is replaced.
        // It splits on runs of whitespace into four words and is rejoined as "12 rue du Port". A
        // leading separator gives an empty first token, and the final trim removes the space it
        // leaves.
        StringBuilder stringBuilder = new StringBuilder();
        String pattern = "[.(){}~^*_,;:!?\\\\-]";
        String addressTab[] = address.replaceAll(pattern, " ").split("\\s+");
        for (String anAddressTab : addressTab) {
            stringBuilder.append(anAddressTab);
            stringBuilder.append(" ");
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Fills the delivery information block.
     */
    private void fillDeliveryBlockInfos() {

        // Builds up to nine segments: kind, shipment number, a delivered-at phrase, a date, then
        // either the at-home phrase or the post office name and address. Kind 21 selects rc_letter
        // and rc_delivered_at; any other kind selects the alternative strings.
        int deliveryMode = getDataModel().getDeliveryMode();
        mStyleSpen.clear();
        mStringArrayList.clear();

        if (getDataModel().getDeliveryKind() == 21) {
            mStringArrayList.add(getString(R.string.rc_letter));
        } else mStringArrayList.add(getString(R.string.rc_colissimo));
        mStyleSpen.add(new StyleSpan(Typeface.NORMAL));

        mStringArrayList.add(String.format(getString(R.string.rc_number_format), getDataModel().getDeliveryNoticeOrShipmentNbr()));
        mStyleSpen.add(new StyleSpan(Typeface.BOLD));

        if (getDataModel().getDeliveryKind() == 21) {
            mStringArrayList.add(getString(R.string.rc_delivered_at));
        } else {
            mStringArrayList.add(getString(R.string.rc_delivered_at_CCR));
        }
        mStyleSpen.add(new StyleSpan(Typeface.NORMAL));

        // next business day
        Calendar nextBusinessDay = Calendar.getInstance();
        String newDate = HolidayDayUtil.nextBusinessDay(nextBusinessDay);
        newDate = StringUtil.getDayOfWeekFromDate(newDate) + " " + RC2DateUtil.beautifyDate(newDate);
        // Mode 11 shows the date picked in the proposed date list when one is stored.
        if (getDataModel().getDeliveryMode() == 11) {
            if (!TextUtils.isEmpty(getDataModel().getSelectedHomeDeliveryDate())) {
                String day = StringUtil.getDayOfWeekFromDate(getDataModel().getSelectedHomeDeliveryDate());
                String date = RC2DateUtil.beautifyDate(getDataModel().getSelectedHomeDeliveryDate());
                String dayDate = day + " " + date;
                mStringArrayList.add(dayDate);
            } else {
                mStringArrayList.add(newDate);
            }
        } else if (getDataModel().getDeliveryMode() == 12) {
            if (!TextUtils.isEmpty(getDataModel().getDateEligibilite())) {

                // The model holds the eligibility date as dd/MM/yyyy (RC2DateUtil.formatDate).
                String dayOfWeek = StringUtil.getDayOfWeekFromDate(getDataModel().getDateEligibilite());
                mStringArrayList.add(dayOfWeek + " " + RC2DateUtil.beautifyDate(getDataModel().getDateEligibilite()));
            } else {
                mStringArrayList.add(newDate);
            }
        }


        // This bold span pairs with the date added above; other modes add neither, so the two
        // lists stay aligned.
        if (deliveryMode == 11 || deliveryMode == 12) {
            mStyleSpen.add(new StyleSpan(Typeface.BOLD));
        }

        if (deliveryMode == 11) {
            mStringArrayList.add(getString(R.string.rc_at_home));
            mStyleSpen.add(new StyleSpan(Typeface.NORMAL));

        } else {
            // Any mode other than 11 shows the post office, but only when one is selected and its
            // name is not empty. Its street line and postcode/city are added only when it has an
            // address.
            if (getDataModel().getSelectedPostOffice() != null) {

                if (!getDataModel().getSelectedPostOffice().getNom().isEmpty()) {
                    mStringArrayList.add(getString(R.string.rc_from_time));
                    mStyleSpen.add(new StyleSpan(Typeface.NORMAL));
                    mStringArrayList.add(getString(R.string.rc_bureau_poste));
                    mStyleSpen.add(new StyleSpan(Typeface.NORMAL));

                    // The leading newlines put the office name and the street on their own lines.
                    // The street line also ends with a newline, so the postcode and city start a
                    // new line.
                    mStringArrayList.add("\n" + getDataModel().getSelectedPostOffice().getNom());
                    mStyleSpen.add(new StyleSpan(Typeface.BOLD));

                    if (getDataModel().getSelectedPostOffice().getAdresse() != null) {
                        mStringArrayList.add("\n" + getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeNumeroVoie() + "\n");
                        mStyleSpen.add(new StyleSpan(Typeface.BOLD));
                        mStringArrayList.add(getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeCP() + " " + getDataModel().getSelectedPostOffice().getAdresse().getAdresseDecodeeVille());
                        mStyleSpen.add(new StyleSpan(Typeface.BOLD));
                    }
                }
            }

        }

        mRecapInfos.setSpannableText(buildCustomText(mStyleSpen, mStringArrayList));
    }


    private void fillUserInfoComplementary() {

        mStyleSpen.clear();
        mStringArrayList.clear();

        String userInfoComplementary;

        // userInfoComplementary falls back to rc_not_specified, so the else branch below runs only
        // if that resource string is empty.
        if (!TextUtils.isEmpty(getDataModel().getComplementaryAddress())) {
            userInfoComplementary = getDataModel().getComplementaryAddress();
        } else {
            userInfoComplementary = getString(R.string.rc_not_specified);
        }

        if (!TextUtils.isEmpty(userInfoComplementary)) {
            // The label is upper-cased and ends in a newline, so the value starts on the next
            // line.
            mStringArrayList.add(getString(R.string.rc_complementary_informations).toUpperCase() + "\n");
            mStyleSpen.add(new StyleSpan(Typeface.BOLD));
            mStringArrayList.add(userInfoComplementary);
            mStyleSpen.add(new StyleSpan(Typeface.NORMAL));
            mUserInfosComplementary.setText(buildCustomText(mStyleSpen, mStringArrayList));
        } else {
            mUserInfosComplementary.setVisibility(View.GONE);

        }
    }

    private void fillUserInfoEmail() {

        mStyleSpen.clear();
        mStringArrayList.clear();

        // A bold label on its own line, then the e-mail or the not-specified text in normal style.
        mStringArrayList.add(getString(R.string.rc_email) + "\n");
        mStyleSpen.add(new StyleSpan(Typeface.BOLD));

        if (TextUtils.isEmpty(getDataModel().getEmail())) {
            mStringArrayList.add(getString(R.string.rc_not_specified_email));
        } else {
            mStringArrayList.add(getDataModel().getEmail());
        }
        mStyleSpen.add(new StyleSpan(Typeface.NORMAL));
        mUserInfosEmail.setText(buildCustomText(mStyleSpen, mStringArrayList));
    }


    /**
     * Builds a text where each string gets the style span at the same index.
     * @param mStyleSpen
     * @param mStringArrayList
     * @return the spannable string
     */
    private SpannableString buildCustomText(ArrayList<StyleSpan> mStyleSpen, ArrayList<String> mStringArrayList) {
        String s;
        SpannableString spannableString;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < mStringArrayList.size(); i++) {
            s = mStringArrayList.get(i) + " ";
            spannableString = new SpannableString(s);
            spannableString.setSpan(mStyleSpen.get(i), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.insert(spannableStringBuilder.length(), spannableString);
        }
        return SpannableString.valueOf(spannableStringBuilder);

    }

    private SpannableString buildTermsAndConditionsText() {

        // The text is accept, one space, then the rest; makeClickable relies on this layout to
        // start its spans at accept.length().
        String accept = getActivity().getString(R.string.rc_validation_check_text_accept);
        String text = getActivity().getString(R.string.rc_validation_check_text);
        String blank = " ";
        text = accept.concat(blank + text);

        SpannableString spanTxt = new SpannableString(text);
        makeClickable(spanTxt, tAAndCLink, accept, text);
        return spanTxt;
    }

    private ClickableSpan tAAndCLink = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            launchWeb(getString(R.string.licence_info_url));
        }
    };


    private void makeClickable(SpannableString spanTxt, ClickableSpan tAAndCLink, String accept, String text) {
        // Example: with an accept of length 8, the underline and click spans run from index 8 (the
        // joining space) to the end, so only the part after accept acts as a link.
        int start = accept.length();
        int end = spanTxt.length();
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spanTxt.setSpan(underlineSpan, start, end, 0);
        spanTxt.setSpan(tAAndCLink, start, end, 0);
    }

    public void launchWeb(String url) {
        // Opens the URL in whatever activity handles ACTION_VIEW; the fragment must be attached,
        // since getActivity() is dereferenced.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getActivity().startActivity(intent);
    }


    @OnClick(R.id.summary_submit)
    void submitRocs2Modification() {

        // The tracker event fires on every tap, even when validation then stops the submit.
        RC2TrackerManager.getInstance(getContext()).recapitulatifValider();

        SecurePreferences.getInstance(getContext()).getString(getContext(), "CURRENT_EMAIL", "");

        // Nothing is sent unless populateModel passes. After that, a visible terms container also
        // requires the checkbox, while a hidden one lets the request go straight to the presenter.
        if (populateModel()) {

            if (linear_cgu_container.getVisibility() == View.VISIBLE) {

                if (!mValidationCheckBox.isChecked()) {
                    Toast.makeText(getContext(), getString(R.string.rc_no_terms_accepted), Toast.LENGTH_SHORT).show();
                } else {
                    getPresenter().onRC2Submit(getContext());
                }
            } else {
                getPresenter().onRC2Submit(getContext());

            }


        }

    }

    /**
     * Populate the DataModel with the email field if it is visible.
     */
    private boolean populateModel() {

        // A hidden e-mail container always passes. A visible one passes only with a non-empty
        // e-mail that FieldsValidator accepts, and that e-mail is then stored as the selected one;
        // an empty field is flagged with the error state and fails.
        if (linear_email_container.getVisibility() == View.VISIBLE) {

            if (!TextUtils.isEmpty(mUserEmail.getText())) {

                if (FieldsValidator.validateEmail(getContext(), mUserEmail)) {
                    getDataModel().setSelectedEmail(mUserEmail.getText());
                    return true;
                }

            } else {
                mUserEmail.setShowErrorState(true);

            }

            return false;

        } else return true;
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_rcsummary;
    }

    @Override
    public RCSummaryPresenter.RCSummaryUi getUi() {
        return this;
    }

}

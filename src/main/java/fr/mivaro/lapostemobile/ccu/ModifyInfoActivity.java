/*
 * Lets the user edit name, first name, phone, birth date, title and two email-consent boxes, then
 * sends the changes to the account service. initView fills the form from the cached user info in
 * UserSetting, or from its saved JSON copy, and only then attaches the listeners. Each text
 * change, checkbox click, title change and resume compares the form with that cache again to
 * enable or disable the save button. Saving runs validate and then
 * LPBaseCcuManager.updateUserInfo. On success, updateUserInfo copies the form into the cache and
 * persists it before the confirmation popin opens.
 */
package fr.mivaro.lapostemobile.ccu;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.Base.LPBaseCcuManager;
import fr.mivaro.lapostemobile.ccu.mngr.CcuManager;
import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.ccu.utilities.UtilsCcu;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.CustomRadioButton;
import fr.mivaro.lapostemobile.custom.CustomSquareCheckBox;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;
import fr.mivaro.lapostemobile.formaddress.models.FormValidatorHelper;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.DateTimeUtils;
import fr.mivaro.lapostemobile.util.DateUtil;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.util.Calendar;
import java.util.Date;

public class ModifyInfoActivity extends AbstractActivity implements View.OnClickListener,
        TextWatcher, RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener {
    /**
     * Minimum age in years that a non-empty birth date must reach for validate to accept it.
     */
    private static final int MIN_YEARS_OLD = 18;
    private ImageView mIvCalendar;
    private DatePickerDialog birthDatePickerDialog;
    private Context mContext;
    private CustomButton mBtnEnregister;
    private ValidatedEditText mEdtNom;
    private ImageView mIvCleanBirthday;
    private ValidatedEditText mEdtPrenom;
    private ValidatedEditText mEdtPhone;
    private ValidatedEditText mEdtBirthday;
    private CustomSquareCheckBox mCheckBoxFromPartners;
    private CustomSquareCheckBox mCheckBoxFromLaPoste;
    /**
     * Set true by the picker's Done button and false by its Cancel button; the date-set listener
     * writes the field only while it is true.
     */
    private boolean isSelectedDate = false;
    private CustomRadioButton mMadameRadio;
    private CustomRadioButton mMonsieurRadio;
    private RadioGroup mGpSex;
    /**
     * Sends the page-view and click tracking events of this screen.
     */
    private JavascriptBridge mJSBridge;
    private ScrollView mScrollView;
    private CustomTextView mConsulterText;

    @Override
    public int getContentViewId() {
        return fr.mivaro.lapostemobile.R.layout.activity_modify_information_persionel;
    }

    @Override
    public void initView() {
        mContext = this;
        mScrollView = (ScrollView) findViewById(fr.mivaro.lapostemobile.R.id.root_personal_info);

        mEdtNom = (ValidatedEditText) findViewById(fr.mivaro.lapostemobile.R.id.edt_info_nom);
        mEdtNom.setMaxDigit(16);
        mEdtPrenom = (ValidatedEditText) findViewById(fr.mivaro.lapostemobile.R.id.edt_info_prenom);
        mEdtPrenom.setMaxDigit(16);
        mEdtPhone = (ValidatedEditText) findViewById(fr.mivaro.lapostemobile.R.id.edt_info_phone);
        mEdtPhone.setMaxDigit(32);

        mEdtBirthday = (ValidatedEditText) findViewById(fr.mivaro.lapostemobile.R.id.edt_info_birthday);
        mEdtBirthday.setMaxDigit(16);
        // The birthday field takes no keyboard input and no focus, so its text changes only
        // through the date picker or the clear icon.
        mEdtBirthday.getEditText().setClickable(false);
        mEdtBirthday.getEditText().setFocusable(false);
        mEdtBirthday.getEditText().setFocusableInTouchMode(false);

        mIvCalendar = (ImageView) findViewById(fr.mivaro.lapostemobile.R.id.imv_info_calendar);
        mIvCalendar.setOnClickListener(this);

        mIvCleanBirthday = (ImageView) findViewById(fr.mivaro.lapostemobile.R.id.imv_delete_info_birthday);
        mIvCleanBirthday.setOnClickListener(this);

        mConsulterText = findViewById(fr.mivaro.lapostemobile.R.id.modify_info_tv_consulter);
        mConsulterText.setOnClickListener(this);

        // Each edit text is tagged with its own resource id, and onFocusChange casts the tag to
        // Integer and switches on it to tell which field gained focus.
        mEdtNom.getEditText().setTag(fr.mivaro.lapostemobile.R.id.edt_info_nom);
        mEdtPrenom.getEditText().setTag(fr.mivaro.lapostemobile.R.id.edt_info_prenom);
        mEdtPhone.getEditText().setTag(fr.mivaro.lapostemobile.R.id.edt_info_phone);
        mEdtBirthday.getEditText().setTag(fr.mivaro.lapostemobile.R.id.edt_info_birthday);

        mBtnEnregister = (CustomButton) findViewById(fr.mivaro.lapostemobile.R.id.btn_enregister);
        // Starts disabled and is enabled only when a change check finds that the form differs from
        // the cached user info.
        mBtnEnregister.setEnabled(false);
        mBtnEnregister.setOnClickListener(this);
        mMadameRadio = (CustomRadioButton) findViewById(fr.mivaro.lapostemobile.R.id.rd_madame);
        mMonsieurRadio = (CustomRadioButton) findViewById(fr.mivaro.lapostemobile.R.id.rd_monsieur);

        mGpSex = (RadioGroup) findViewById(fr.mivaro.lapostemobile.R.id.rd_civilite);
        mCheckBoxFromPartners = (CustomSquareCheckBox) findViewById(fr.mivaro.lapostemobile.R.id.update_info_checkbox_2);
        mCheckBoxFromLaPoste = (CustomSquareCheckBox) findViewById(fr.mivaro.lapostemobile.R.id.update_info_checkbox_1);
        mCheckBoxFromLaPoste.setOnClickListener(this);
        mCheckBoxFromPartners.setOnClickListener(this);

        GeneralUtils.setupUI(this, mScrollView);

        // Uses the in-memory user info first. If there is none, it rebuilds it from the JSON saved
        // under "USER_INFO" by updateUserInfo. With neither there is nothing to edit, and every
        // check on this screen compares with the user info, so the screen closes.
        if (UserSetting.getInstance().getUserInfo() != null) {
            populateUserInfo();
        } else {
            // user info is null, read it from secure preferences
            String arrayUserInfo = SecurePreferences.getInstance(this).getString(this, "USER_INFO", "");
            if (!TextUtils.isEmpty(arrayUserInfo)) {
                Gson gson = new Gson();
                UserObject userObject = gson.fromJson(arrayUserInfo, UserObject.class);
                UserSetting.getInstance().setUserInfo(userObject);
                populateUserInfo();
            } else {
                finish();
                return;
            }
        }

        if (UserSetting.getInstance().getUserInfo().getAcceptEmailsFromPartners()) {
            mCheckBoxFromPartners.setChecked(true);
        }

        if (UserSetting.getInstance().getUserInfo().getAcceptEmailsFromLaPoste()) {
            mCheckBoxFromLaPoste.setChecked(true);
        }

        mJSBridge = new JavascriptBridge(mContext);

        // Focus, text and radio listeners are attached after populateUserInfo, so filling the form
        // neither runs the change checks nor sends click tracking for the title.
        mEdtNom.getEditText().setOnFocusChangeListener(this);
        mEdtPrenom.getEditText().setOnFocusChangeListener(this);
        mEdtPhone.getEditText().setOnFocusChangeListener(this);
        mEdtBirthday.getEditText().setOnFocusChangeListener(this);

        mEdtNom.getEditText().addTextChangedListener(this);
        mEdtPrenom.getEditText().addTextChangedListener(this);
        mEdtPhone.getEditText().addTextChangedListener(this);
        mEdtBirthday.getEditText().addTextChangedListener(this);

        mGpSex.setOnCheckedChangeListener(this);

        mJSBridge = new JavascriptBridge(mContext);

        // create calendar
        Calendar calendar = Calendar.getInstance();

        // if okay button clicked
        DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
            // Only after a Done press is the picked date written; after Cancel the flag is false
            // and the picked value is dropped.
            if (isSelectedDate) {
                Calendar calendarEndDate = Calendar.getInstance();
                calendarEndDate.set(year, monthOfYear, dayOfMonth);
                // update text birthday with selected date
                mEdtBirthday.setText(DateTimeUtils.formatDateShowUI(mContext, calendarEndDate.getTime()));
            }
        };

        // init and create dialog
        birthDatePickerDialog = new DatePickerDialog(this,
                android.R.style.Theme_Holo_Light_Dialog,
                onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // set max date is today
        birthDatePickerDialog.getDatePicker().setMaxDate(
                new Date().getTime());

        // Not cancelable, so back or an outside touch cannot close it, and the flag is always set
        // by one of the two buttons.
        birthDatePickerDialog.setCancelable(false);

        // listen cancel clicked, reset selected date to false
        birthDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.ccu_btn_cancel), (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        isSelectedDate = false;
                    }
                });

        // listen done clicked
        birthDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.ccu_btn_done),
                (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        isSelectedDate = true;
                        Calendar calendarStartDate = Calendar.getInstance();
                        // Reads the date straight from the picker; the text written to the field
                        // is the same display form that isDataChanged compares with the stored
                        // date.
                        calendarStartDate.set(birthDatePickerDialog.getDatePicker().getYear(),
                                birthDatePickerDialog.getDatePicker().getMonth(),
                                birthDatePickerDialog.getDatePicker().getDayOfMonth());
                        DateTimeUtils.formatDateShowUI(mContext,
                                calendarStartDate.getTime());
                        // update text birthday with selected date
                        mEdtBirthday.setText(DateTimeUtils.formatDateShowUI(mContext,
                                calendarStartDate.getTime()));
                    }
                });
        // The image span covers the last character of the string, so that character is drawn as
        // the question icon at the end of the link text.
        SpannableString ss = new SpannableString(getString(fr.mivaro.lapostemobile.R.string.ccu_update_information_personel_text_4));
        Bitmap b = BitmapFactory.decodeResource(getResources(), fr.mivaro.lapostemobile.R.drawable.btn_question);
        ImageSpan span = new ImageSpan(b);
        ss.setSpan(span, ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mConsulterText.setText(ss, TextView.BufferType.SPANNABLE);
        //Add under line
        mConsulterText.setPaintFlags(mConsulterText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.ccu_title_personal_info);
    }

    @Override
    public int getTitleActionBarColor() {
        return getResources().getColor(R.color.ccu_dark_gray_text);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the popin or web view. Both the title
        // and the other fields are consulted here.
        mJSBridge.trackingModulesCCU("page", "mon_compte::parametres_compte::modif_infos_perso", "", "8", "");
        if (isSexChanged() || isDataChanged()) {
            mBtnEnregister.setEnabled(true);
        } else {
            mBtnEnregister.setEnabled(false);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case fr.mivaro.lapostemobile.R.id.imv_info_calendar:
                // The picker keeps the last date chosen in it, not the current text of the field,
                // since clearing the field does not reset it.
                birthDatePickerDialog.show();
                break;
            case fr.mivaro.lapostemobile.R.id.btn_enregister:
                // Nothing is sent when validate fails; validate has already flagged the fields and
                // sent the error tracking event.
                if (validate()) {

                    // Values are sent as shown on screen, the birthday still in its display form.
                    String lastName = mEdtNom.getText();
                    String firstName = mEdtPrenom.getText();
                    String birthday = mEdtBirthday.getText();
                    String tel = mEdtPhone.getText();
                    boolean acceptPartner = mCheckBoxFromPartners.isChecked();
                    boolean acceptLP = mCheckBoxFromLaPoste.isChecked();
                    boolean isMonsur = mMonsieurRadio.isChecked();

                    // On success the button is disabled and the cache updated before the popin
                    // opens, so the change checks on the next resume find no difference.
                    LPBaseCcuManager.newInstance().updateUserInfo(this, lastName, firstName, birthday,
                            tel, acceptPartner, acceptLP, isMonsur, new CcuManager.UpdateUserInfoCallback() {
                                @Override
                                public void onSuccess(String value) {
                                    mBtnEnregister.setEnabled(false);
                                    updateUserInfo();
                                    Intent intent = new Intent(mContext, ParametresModifyInfoDoneActivity.class);
                                    GeneralUtils.gotoPopinActivity(mContext, intent);
                                }

                                @Override
                                public void onError(String errorValue) {
                                    // On error the cache and the form are left as they are, so the
                                    // button stays enabled and the user can try again.
                                    UtilsCcu.showAlertDialog(ModifyInfoActivity.this, getResources().getString(R.string.ccu_attention), getResources().getString(R.string.ccu_message_unavailable_sevice));
                                }
                            });
                }
                break;
            case fr.mivaro.lapostemobile.R.id.imv_delete_info_birthday:
                // Clearing the text fires afterTextChanged, which recomputes the button state; an
                // empty birthday passes validate.
                mEdtBirthday.setText("");
                break;
            case fr.mivaro.lapostemobile.R.id.modify_info_tv_consulter:
                // Sends the click event, then opens the contractual conditions URL in a web view,
                // passing the same string as both string arguments.
                mJSBridge.trackingModulesCCU("click", "mon_compte::inscription::cgu::cgu", "", "8", "navigation");
                GeneralUtils.launchWebViewWithAnim(this, getResources()
                        .getString(fr.mivaro.lapostemobile.R.string.url_conditions_contractuelles),
                        getResources()
                                .getString(fr.mivaro.lapostemobile.R.string.url_conditions_contractuelles),
                        false);
                break;
            case fr.mivaro.lapostemobile.R.id.update_info_checkbox_1:
                // Checkbox clicks do not reach the TextWatcher, so the button state is recomputed
                // here. The title is part of this check.
                if (isSexChanged() || isDataChanged()) {
                    mBtnEnregister.setEnabled(true);
                } else {
                    mBtnEnregister.setEnabled(false);
                }
                break;
            case fr.mivaro.lapostemobile.R.id.update_info_checkbox_2:
                // Same check as for the other consent box.
                if (isSexChanged() || isDataChanged()) {
                    mBtnEnregister.setEnabled(true);
                } else {
                    mBtnEnregister.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the form from the cached user info and converts the stored birth date from its
     * YYYYMMDD form to the display form. A title of "mr", ignoring case and surrounding spaces,
     * checks Monsieur; any other title, including null or empty, checks Madame.
     */
    private void populateUserInfo() {
        mEdtNom.setText(UserSetting.getInstance().getUserInfo().getName());
        mEdtPrenom.setText(UserSetting.getInstance().getUserInfo().getFirstName());
        mEdtPhone.setText(UserSetting.getInstance().getUserInfo().getPhoneNumber());
        String birthDate = UserSetting.getInstance().getUserInfo().getBirthDate();
        mEdtBirthday.setText(DateTimeUtils.convertStringDateFromYYYYMMDD(mContext, birthDate));
        if (!TextUtils.isEmpty(UserSetting.getInstance().getUserInfo().getTitle())
                && UserSetting.getInstance().getUserInfo().getTitle().toLowerCase().trim().equals("mr")) {
            mMonsieurRadio.setChecked(true);
            mMadameRadio.setChecked(false);
        } else {
            mMonsieurRadio.setChecked(false);
            mMadameRadio.setChecked(true);
        }
    }

    /**
     * Returns true at the first form value that differs from the cached user info, in the order
     * name, first name, phone, birth date and the two consent flags. Text comparisons are exact,
     * so an added trailing space counts as a change.
     */
    private boolean isDataChanged() {
        if (!mEdtNom.getText().equals(UserSetting.getInstance().getUserInfo().getName())) {
            return true;
        }

        if (!mEdtPrenom.getText().equals(UserSetting.getInstance().getUserInfo().getFirstName())) {
            return true;
        }

        if (!mEdtPhone.getText().equals(UserSetting.getInstance().getUserInfo().getPhoneNumber())) {
            return true;
        }

        // A null field text or a null stored date becomes an empty string. The stored date is
        // converted to the display form before comparing, so an untouched field equals the text
        // populateUserInfo wrote from it.
        String edtNewDate = mEdtBirthday.getText() != null ? mEdtBirthday.getText() : "";
        String edtOldDate = UserSetting.getInstance().getUserInfo().getBirthDate() != null ? UserSetting.getInstance().getUserInfo().getBirthDate() : "";

        if (!edtNewDate.equals(DateTimeUtils.convertStringDateFromYYYYMMDD(mContext, edtOldDate))) {
            return true;
        }

        if (mCheckBoxFromPartners.isChecked() != UserSetting.getInstance().getUserInfo().getAcceptEmailsFromPartners()) {
            return true;
        }

        if (mCheckBoxFromLaPoste.isChecked() != UserSetting.getInstance().getUserInfo().getAcceptEmailsFromLaPoste()) {
            return true;
        }

        return false;
    }

    /**
     * Maps the checked button to a title: Madame gives "mrs", and anything else, including no
     * selection, gives "mr". The result is compared exactly with the stored title.
     */
    private boolean isSexChanged() {
        String newSex = (mGpSex.getCheckedRadioButtonId() == fr.mivaro.lapostemobile.R.id.rd_madame) ? "mrs" : "mr";

        return !newSex.equals(UserSetting.getInstance().getUserInfo().getTitle());

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing.
    }

    /**
     * Shared by all four edit texts, so any edit reruns both checks to set the save button state.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (isSexChanged() || isDataChanged()) {
            mBtnEnregister.setEnabled(true);
        } else {
            mBtnEnregister.setEnabled(false);
        }
    }

    /**
     * Copies the form into the cached user info after a successful save, so later change checks
     * compare against the saved values. The title is "mr" when Monsieur is checked and "mrs"
     * otherwise, and parseDateUIToSend turns the birth date back from its display form.
     */
    private void updateUserInfo() {
        String titleNewSex = mMonsieurRadio.isChecked() ? "mr" : "mrs";
        UserSetting.getInstance().getUserInfo().setTitle(titleNewSex);
        UserSetting.getInstance().getUserInfo().setName(mEdtNom.getText());
        UserSetting.getInstance().getUserInfo().setFirstName(mEdtPrenom.getText());
        UserSetting.getInstance().getUserInfo().setPhoneNumber(mEdtPhone.getText());
        UserSetting.getInstance().getUserInfo().setBirthDate(mEdtBirthday.getText() != null ? DateTimeUtils.parseDateUIToSend(mEdtBirthday.getText()) : null);
        UserSetting.getInstance().getUserInfo().setAcceptEmailsFromPartners(mCheckBoxFromPartners.isChecked());
        UserSetting.getInstance().getUserInfo().setAcceptEmailsFromLaPoste(mCheckBoxFromLaPoste.isChecked());

        // initView rebuilds the cache from this JSON, saved under "USER_INFO", when UserSetting
        // holds no user info.
        Gson json = new Gson();
        String userInfoObject = json.toJson(UserSetting.getInstance().getUserInfo());
        SecurePreferences.getInstance(this).saveString(mContext, "USER_INFO", userInfoObject);

        mBtnEnregister.setEnabled(false);
        // Clears the temporary personal-info data kept in UserSetting.
        UserSetting.getInstance().setInfoPersonnelTempData(null);

    }

    /**
     * Checks every field instead of stopping at the first error, so all faulty fields are flagged
     * in one pass. Name and first name are required; phone and birthday are optional but are
     * checked when filled. Each failing field appends its tracking suffix to "erreur": an empty
     * name plus a bad phone gives "erreur", then the name suffix, then the phone suffix, all sent
     * in one page event.
     */
    private boolean validate() {
        boolean result = true;
        String trackingValue = "erreur";
        // validate last name
        if (mEdtNom.getText().isEmpty()) {
            mEdtNom.setShowErrorState(true);
            trackingValue += GeneralUtils.getErrorTracking(mEdtNom);
            result = false;
        } else {
            mEdtNom.setShowErrorState(false);
        }
        // validate first name
        if (mEdtPrenom.getText().isEmpty()) {
            mEdtPrenom.setShowErrorState(true);
            trackingValue += GeneralUtils.getErrorTracking(mEdtPrenom);
            result = false;
        } else {
            mEdtPrenom.setShowErrorState(false);
        }
        // validate phone number
        String phoneNumber = mEdtPhone.getText();
        // An empty phone is accepted without a format check.
        if (!phoneNumber.isEmpty()) {
            if (!FormValidatorHelper.isValidPhoneNumber(phoneNumber.trim())) {
                mEdtPhone.setErrorText(getString(R.string.ccu_msg_error_numberphone_format_information));
                mEdtPhone.setShowErrorState(true);
                trackingValue += GeneralUtils.getErrorTracking(mEdtPhone);
                result = false;
            } else {
                mEdtPhone.setShowErrorState(false);
            }
        }

        if (!mEdtBirthday.getText().isEmpty()) {
            // must be over x years old
            if (!DateUtil.isDateOverYearsOld(DateTimeUtils.convertFormatDate(mEdtBirthday.getText()), MIN_YEARS_OLD)) {
                mEdtBirthday.setErrorText(getString(R.string.ccu_msg_error_must_be_of_age));
                mEdtBirthday.setShowErrorState(true, false);
                trackingValue += GeneralUtils.getErrorTracking(mEdtBirthday);
                result = false;
            } else {
                if (mEdtBirthday.getText().trim().length() == 10) {
                    mEdtBirthday.setShowErrorState(false);
                } else {
                    mEdtBirthday.setErrorText(getString(R.string.ccu_msg_error_format_imformation));
                    mEdtBirthday.setShowErrorState(true, false);
                    trackingValue += GeneralUtils.getErrorTracking(mEdtBirthday);
                    result = false;
                }
            }
        }

        // scroll to top
        if (!result) {
            // Scrolls back to the top of the form before sending the error tracking event.
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            mJSBridge
                    .trackingModulesCCU(
                            "page",
                            String.format(
                                    "mon_compte::parametres_compte::modif_infos_perso_%s",
                                    trackingValue), "",
                            "8", "");
        }
        return result;
    }

    /**
     * Gives the same result as isSexChanged() || isDataChanged(), but reads the new selection from
     * the callback's id rather than from the group. It then sends a click event naming the chosen
     * title; ids other than the two buttons send nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (isDataChanged()) {
            mBtnEnregister.setEnabled(true);
        } else {
            String newSex = (i == fr.mivaro.lapostemobile.R.id.rd_madame) ? "mrs" : "mr";
            if (newSex.equals(UserSetting.getInstance().getUserInfo().getTitle())) {
                mBtnEnregister.setEnabled(false);
            } else {
                mBtnEnregister.setEnabled(true);
            }
        }

        if (i == fr.mivaro.lapostemobile.R.id.rd_madame) {
            mJSBridge
                    .trackingModulesCCU(
                            "click",
                            "mon_compte::parametres_compte::modif_infos_perso::coche_madame", "",
                            "8",
                            "action");
        } else if (i == fr.mivaro.lapostemobile.R.id.rd_monsieur) {
            mJSBridge
                    .trackingModulesCCU(
                            "click",
                            "mon_compte::parametres_compte::modif_infos_perso::coche_monsieur", "",
                            "8",
                            "action");
        }
    }

    /**
     * Sends a click tracking event when the name, first name or phone field gains focus. Losing
     * focus sends nothing, and the birthday tag falls to the default case.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch ((Integer) v.getTag()) {
            case fr.mivaro.lapostemobile.R.id.edt_info_nom:
                if (hasFocus) {
                    mJSBridge
                            .trackingModulesCCU(
                                    "click",
                                    "mon_compte::parametres_compte::modif_infos_perso::champ_nom", "",
                                    "8",
                                    "action");
                }
                break;
            case fr.mivaro.lapostemobile.R.id.edt_info_phone:
                if (hasFocus) {
                    mJSBridge
                            .trackingModulesCCU(
                                    "click",
                                    "mon_compte::parametres_compte::modif_infos_perso::champ_telephone", "",
                                    "8",
                                    "action");
                }
                break;
            case fr.mivaro.lapostemobile.R.id.edt_info_prenom:
                if (hasFocus) {
                    mJSBridge
                            .trackingModulesCCU(
                                    "click",
                                    "mon_compte::parametres_compte::modif_infos_perso::champ_prenom", "",
                                    "8",
                                    "action");
                }
                break;
            default:
                break;
        }
    }
}

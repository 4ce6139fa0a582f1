/*
 * Lets the user pick a national or international option and shows three formatted prices and
 * detail texts for that option. When the user subscribes, the choice is handed to the host's data
 * model. initViews runs initData, which builds the detail text views, then initListeners, then
 * updateStatePreventMe, which clicks a radio button named in the arguments; that click needs the
 * views and listeners to exist already. Prices arrive through the IPriceReexTemp callbacks or are
 * read on resume, and each path hides the spinners. A date picker fills mYear, mMonth and
 * mDayOfMonth, which the reminder button turns into an alarm broadcast to AlarmReceiver.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ad4screen.sdk.A4S;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.config.utilities.ImeUtil;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;
import fr.mivaro.lapostemobile.reex.custom.RXCustomViewDetailsInfo;
import fr.mivaro.lapostemobile.reex.models.IPriceReexTemp;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.lapostemobile.reex.service.AlarmReceiver;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

import java.util.Calendar;
import java.util.Locale;

/**
 * Implements IPriceReexTemp so it can be told when national or international prices are ready; the
 * prices themselves are always read from the data model.
 */
public class RXPresentationFragment extends RXAbstractFragment implements IPriceReexTemp {
    /**
     * Value returned by getID.
     */
    public static final String ID = "rx_presentation";
    @BindView(R.id.rx_pres_temp_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.rx_btn_national)
    RadioButton btn_reex_national;
    @BindView(R.id.rx_btn_international)
    RadioButton btn_reex_international;
    @BindView(R.id.rx_proposed_service)
    RXCustomViewDetailsInfo mProposedService;
    @BindView(R.id.rx_contract_activation)
    RXCustomViewDetailsInfo mContractActivation;
    @BindView(R.id.rx_temp_prevent_me)
    LinearLayout mPreventMe;
    @BindView(R.id.rx_btn_prevenez_moi)
    CustomButton btn_prevenez_moi;
    @BindView(R.id.rx_btn_subscription)
    CustomButton mBtnSubscription;
    @BindView(R.id.rx_prevent_me_text)
    RXCustomInputTextLayout mPreventMeText;
    /**
     * Reminder date taken from the picker, with mMonth 1-based (picker month 2 is stored as 3).
     * All three stay 0 until the picker reports a change.
     */
    private int mYear = 0, mMonth, mDayOfMonth;

    @BindView(R.id.rx_price_first_period)
    TextView mPriceFirstPeriod;

    @BindView(R.id.rx_price_second_period)
    TextView mPriceSecondPeriod;

    @BindView(R.id.rx_price_third_period)
    TextView mPriceThirdPeriod;

    @BindView(R.id.progressBarPriceFirtPeriod)
    ProgressBar mProgressBarPriceFirtPeriod;

    @BindView(R.id.progressBarPriceSecondPeriod)
    ProgressBar mProgressBarPriceSecondPeriod;

    @BindView(R.id.progressBarPriceThirdPeriod)
    ProgressBar mProgressBarPriceThirdPeriod;

    private TextView mTxtProposedService;
    private TextView mTxtContractActivation;
    private TextView mTxtContractActivationInfo;
    private String typeReex;
    /**
     * Read from the arguments; when true the scroll view jumps to the reminder section on first
     * layout.
     */
    private boolean isPreventMe = false;
    /**
     * Cleared after that first scroll so later layout passes don't scroll back.
     */
    private boolean isLaunchFirstTime = true;
    /**
     * Option chosen with the radio buttons, copied into the model only when the subscribe button
     * is pressed.
     */
    private RXDataModel.RxType type_address = RXDataModel.RxType.RX_NATIONAL;

    /**
     * Writes the national one-, six- and twelve-month prices into the three price views, but only
     * when all three are above zero; otherwise the views keep their previous text. Example: 12.5
     * formats with the French locale as "12,50 €".
     */
    private void updatePriceInformationsNAT() {
        if (getDataModel().getRxTempDataModel().getPriceRxTempNationalOneMonth() > 0
                && getDataModel().getRxTempDataModel().getPriceRxTempNationalSixMonths() > 0
                && getDataModel().getRxTempDataModel().getPriceRxTempNationalTwelveMonths() > 0) {
            String sixMonthsPrice = String.format(Locale.FRENCH, "%.2f", getDataModel().getRxTempDataModel().getPriceRxTempNationalSixMonths())+" \u20ac";
            String twelveMonthsPrice = String.format(Locale.FRENCH, "%.2f", getDataModel().getRxTempDataModel().getPriceRxTempNationalTwelveMonths())+" \u20ac";
            String oneMonthPrice = String.format(Locale.FRENCH, "%.2f", getDataModel().getRxTempDataModel().getPriceRxTempNationalOneMonth())+" \u20ac";
            mPriceFirstPeriod.setText(oneMonthPrice);
            mPriceSecondPeriod.setText(sixMonthsPrice);
            mPriceThirdPeriod.setText(twelveMonthsPrice);
        }
    }

    /**
     * Hides the spinners and shows national prices only while the national button is checked, so a
     * late national result cannot replace international prices on screen.
     */
    @Override
    public void onPriceNationalLoaded() {
        if(btn_reex_national.isChecked()) {
            mProgressBarPriceFirtPeriod.setVisibility(View.GONE);
            mProgressBarPriceSecondPeriod.setVisibility(View.GONE);
            mProgressBarPriceThirdPeriod.setVisibility(View.GONE);
            updatePriceInformationsNAT();
        }
    }

    /**
     * Same as onPriceNationalLoaded, for the international prices and button.
     */
    @Override
    public void onPriceInternationalLoaded() {
        if(btn_reex_international.isChecked()) {
            mProgressBarPriceFirtPeriod.setVisibility(View.GONE);
            mProgressBarPriceSecondPeriod.setVisibility(View.GONE);
            mProgressBarPriceThirdPeriod.setVisibility(View.GONE);
            updatePriceInformationsINT();
        }
    }

    /**
     * International counterpart of updatePriceInformationsNAT, with the same all-above-zero rule.
     */
    private void updatePriceInformationsINT() {
        if (getDataModel().getRxTempDataModel().getPriceRxTempInternationalOneMonth() > 0
                && getDataModel().getRxTempDataModel().getPriceRxTempInternationalSixMonths() > 0
                && getDataModel().getRxTempDataModel().getPriceRxTempInternationalTwelveMonths() > 0) {
            String sixMonthsPrice = String.format(Locale.FRENCH, "%.2f", getDataModel().getRxTempDataModel().getPriceRxTempInternationalSixMonths())+" \u20ac";
            String twelveMonthsPrice = String.format(Locale.FRENCH, "%.2f", getDataModel().getRxTempDataModel().getPriceRxTempInternationalTwelveMonths())+" \u20ac";
            String oneMonthPrice = String.format(Locale.FRENCH, "%.2f", getDataModel().getRxTempDataModel().getPriceRxTempInternationalOneMonth())+" \u20ac";
            mPriceFirstPeriod.setText(oneMonthPrice);
            mPriceSecondPeriod.setText(sixMonthsPrice);
            mPriceThirdPeriod.setText(twelveMonthsPrice);
        }
    }

    /**
     * Schedules the reminder only once the date field has text, which the picker's validate button
     * writes; with an empty field it shows a toast asking for a date instead.
     */
    private View.OnClickListener btn_prevenez_moi_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!mPreventMeText.getText().isEmpty()) {
                prepareNotification(mYear, mMonth, mDayOfMonth);
                GeneralUtils.showAlertDialog(getContext(), getString(R.string.rx_remember_success_msg), getString(R.string.rx_contract_remember_success));
            } else {
                Toast.makeText(getContext(), "Il faut selectionner une date", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds the alarm time from the stored date: the month goes back to Calendar's 0-based form,
     * and HOUR 3 with AM_PM PM gives 15:30:00 local time. Example: mMonth 3 and day 5 become MONTH
     * 2, day 5, 15:30. Milliseconds keep the value of the current time.
     */
    private void prepareNotification(int mYear, int mMonth, int mDayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, mMonth - 1);
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.DAY_OF_MONTH, mDayOfMonth);
        calendar.set(Calendar.HOUR, 3);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.PM);
        // The broadcast carries typeReex "reexTEMP" and, from whichever radio button is checked,
        // fromReex INT or NAT; with neither checked no fromReex extra is added.
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("typeReex", "reexTEMP");
        if(btn_reex_international.isChecked())
            intent.putExtra("fromReex", "INT");
        else if(btn_reex_national.isChecked())
            intent.putExtra("fromReex", "NAT");
        // The fixed request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a new
        // reminder updates its extras and AlarmManager.set replaces the earlier alarm instead of
        // adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Skipped when the fragment has no context, as when it is detached.
        if (getContext() != null) {
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null)
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Switches the detail texts to the national strings, refreshes prices from the model,
     * collapses both detail sections and records national as the pending choice.
     * updateStatePreventMe also runs this through performClick.
     */
    private View.OnClickListener btn_reex_national_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The FROM_HTML_MODE_LEGACY overload exists only from API 24; older devices use the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract), Html.FROM_HTML_MODE_LEGACY));
                mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation), Html.FROM_HTML_MODE_LEGACY));
                mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract)));
                mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation)));
                mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info)));
            }
            updatePriceInformationsNAT();
            mProposedService.foldItem();
            mContractActivation.foldItem();
            type_address = RXDataModel.RxType.RX_NATIONAL;
            POManager.getInstance().getTracker().trackClickSubscriptionReexTN();
        }
    };

    /**
     * International counterpart: only the two activation texts change, to the _ti strings; the
     * proposed-service text is the same as for national.
     */
    private View.OnClickListener btn_reex_international_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract), Html.FROM_HTML_MODE_LEGACY));
                mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation_ti), Html.FROM_HTML_MODE_LEGACY));
                mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info_ti), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract)));
                mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation_ti)));
                mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info_ti)));
            }
            updatePriceInformationsINT();
            mProposedService.foldItem();
            mContractActivation.foldItem();
            type_address = RXDataModel.RxType.RX_INTERNATIONAL;
            POManager.getInstance().getTracker().trackClickSubscriptionReexTI();
        }
    };

    /**
     * Copies the pending choice into the model before opening the form. When the model already
     * holds the other type, its data is reset first and the type set after, so the form does not
     * start with values entered for the other option. The same type leaves the data as it is, and
     * a null type is simply set.
     */
    private View.OnClickListener btn_reex_subscription_onclicklistener =
            view -> {
                if (mHost.getDataModel().getRxTempDataModel().getType() != null) {
                    if (type_address == RXDataModel.RxType.RX_NATIONAL) {
                        if (!mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
                            mHost.getDataModel().getRxTempDataModel().resetDataWhenREEXTypeChange();
                            mHost.getDataModel().getRxTempDataModel().setType(RXDataModel.RxType.RX_NATIONAL);
                        }
                    } else {
                        if (!mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_INTERNATIONAL)) {
                            mHost.getDataModel().getRxTempDataModel().resetDataWhenREEXTypeChange();
                            mHost.getDataModel().getRxTempDataModel().setType(RXDataModel.RxType.RX_INTERNATIONAL);
                        }
                    }
                } else {
                    mHost.getDataModel().getRxTempDataModel().setType(type_address);
                }

                mHost.LaunchMainFormFragmentFromPresentation();
            };

    public static RXPresentationFragment newInstance() {
        return new RXPresentationFragment();
    }

    /**
     * Prices may already be in the model when the screen comes back, so they are shown here
     * without waiting for a callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        A4S.get(getActivity()).setView("A4SReexTemp");
        fillPricesInformations();
    }

    /**
     * Picks national or international by the model's stored type, not by the radio buttons, and
     * expects that type to be non-null. Spinners are hidden only when that type's one-month price
     * is above zero; the update method still needs all three prices before writing text.
     */
    private void fillPricesInformations() {
        if(mHost.getDataModel().getRxTempDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
            if(mHost.getDataModel().getRxTempDataModel().getPriceRxTempNationalOneMonth()>0){
                mProgressBarPriceFirtPeriod.setVisibility(View.GONE);
                mProgressBarPriceSecondPeriod.setVisibility(View.GONE);
                mProgressBarPriceThirdPeriod.setVisibility(View.GONE);
                updatePriceInformationsNAT();
            }
        } else {
            if(mHost.getDataModel().getRxTempDataModel().getPriceRxTempInternationalOneMonth()>0){
                mProgressBarPriceFirtPeriod.setVisibility(View.GONE);
                mProgressBarPriceSecondPeriod.setVisibility(View.GONE);
                mProgressBarPriceThirdPeriod.setVisibility(View.GONE);
                updatePriceInformationsINT();
            }
        }
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    protected int getLayout() {
        return R.layout.rx_presentation;
    }

    @Override
    protected boolean showDefaultLayout() {
        return false;
    }

    /**
     * This override, the header and command-button overrides return 0, and showDefaultLayout
     * returns false; the screen's views come from getLayout.
     */
    @Override
    protected int getContentAreaLayoutId() {
        return 0;
    }

    @Override
    protected int getHeaderImg() {
        return 0;
    }

    @Override
    protected int getHeaderTitle() {
        return 0;
    }

    @Override
    protected int getCommandBtnText() {
        return 0;
    }

    @Override
    protected int getCommandBtnColor() {
        return 0;
    }

    @Override
    protected boolean showInFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        // Keeps the keyboard hidden when the screen opens, since the only input field is filled
        // through the date picker.
        mHost.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Order matters: initData creates the detail text views and initListeners registers the
        // radio listeners, and the performClick in updateStatePreventMe relies on both.
        initData();
        initListeners();
        updateStatePreventMe();
    }

    private void initData() {

        // typeReex selects which radio button is clicked at start. isPreventMe is read as a
        // Serializable and assigned only when present, so otherwise it stays false.
        if (getArguments() != null) {
            typeReex = getArguments().getString("typeReex");
            if (getArguments().getSerializable("isPreventMe") != null) {
                isPreventMe = (Boolean) getArguments().getSerializable("isPreventMe");
            }
        }
        LinearLayout proposed_container = mProposedService.getContainer();
        LinearLayout contract_container = mContractActivation.getContainer();
        mTxtProposedService = new TextView(getContext());
        mTxtContractActivation = new TextView(getContext());
        mTxtContractActivationInfo = new TextView(getContext());
        mTxtContractActivationInfo.setGravity(Gravity.CENTER_HORIZONTAL);
        View mHorizontalLine = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        mHorizontalLine.setLayoutParams(layoutParams);
        mHorizontalLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract), Html.FROM_HTML_MODE_LEGACY));
            mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation), Html.FROM_HTML_MODE_LEGACY));
            mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info), Html.FROM_HTML_MODE_LEGACY));
        } else {
            mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract)));
            mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation)));
            mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info)));
        }
        proposed_container.addView(mTxtProposedService);
        contract_container.addView(mTxtContractActivation);
        contract_container.addView(mHorizontalLine);
        contract_container.addView(mTxtContractActivationInfo);
    }

    private void initListeners() {
        InstrumentationCallbacks.setOnClickListenerCalled(mBtnSubscription, btn_reex_subscription_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(btn_reex_international, btn_reex_international_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(btn_reex_national, btn_reex_national_onclicklistener);
        InstrumentationCallbacks.setOnClickListenerCalled(btn_prevenez_moi, btn_prevenez_moi_onclicklistener);
        // Both a click and gaining focus open the picker, so a tap on a field that already has
        // focus still opens it.
        InstrumentationCallbacks.setOnClickListenerCalled(mPreventMeText.getEditText(), view -> openDatePicker());
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(mPreventMeText.getEditText(), (view, b) -> {
            if (b) {
                openDatePicker();
            }
        });
        // Global layout fires on every layout pass; the flag limits the scroll to the first pass,
        // when mPreventMe has its laid-out top position.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isPreventMe && isLaunchFirstTime) {
                isLaunchFirstTime = false;
                mScrollView.scrollTo(0, mPreventMe.getTop());
            }
        });

    }

    /**
     * A case-insensitive NAT or INT clicks the matching radio button, which checks it and runs its
     * listener; null, empty or other values leave the defaults.
     */
    private void updateStatePreventMe() {
        if (typeReex != null && !TextUtils.isEmpty(typeReex)) {
            if (typeReex.equalsIgnoreCase("NAT")) {
                btn_reex_national.performClick();
            } else if (typeReex.equalsIgnoreCase("INT")) {
                btn_reex_international.performClick();
            }
        }
    }

    /**
     * Opens a picker starting at today with no date-set listener. Instead the overridden
     * onDateChanged stores each date the user scrolls to, and the two buttons decide what happens
     * with it.
     */
    private void openDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(getContext(), null,
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                mDayOfMonth = dayOfMonth;
                // DatePicker months start at 0, so 1 is added for display; prepareNotification
                // subtracts it again.
                mMonth = monthOfYear + 1;
                mYear = year;
            }
        };
        // The minimum date is now plus one day, so today and earlier days cannot be picked.
        Calendar futureDate = Calendar.getInstance();
        futureDate.add(Calendar.DATE, 1);
        long minDate = futureDate.getTimeInMillis();
        dialog.getDatePicker().setMinDate(minDate);
        dialog.setCanceledOnTouchOutside(false);
        // Cancel disables and grays the reminder button; the date field keeps any text it had
        // before.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.annuler), (dialog1, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                btn_prevenez_moi.setEnabled(false);
                btn_prevenez_moi.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_disable));
            }
        });


        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.validate), (dialog12, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Writes day/month/year with no zero padding, e.g. day 5 and mMonth 3 give "5/3/"
                // followed by the year, and re-enables the button in black.
                mPreventMeText.setText(mDayOfMonth + "/" + mMonth + "/" + mYear);
                btn_prevenez_moi.setEnabled(true);
                btn_prevenez_moi.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            }
        });
        // Hides the keyboard that focusing the field may have raised.
        dialog.setOnShowListener(dialog13 -> ImeUtil.hideSoftInput(getContext(), getView()));
        dialog.show();
        // Button colors are set after show() because AlertDialog creates its buttons only then;
        // getButton returns null before.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
    }
}

/*
 * Presents the DEF forwarding offer: the user picks national or international, sees six- and
 * twelve-month prices, and either subscribes or asks to be reminded on a chosen date. Radio clicks
 * swap the explanatory HTML texts. They show the matching prices held in the host's shared
 * RXDataModel, or show progress bars until an OnPrice…Loaded callback arrives. A subscription
 * click writes the main type, duration, address type and sometimes a recomputed end date into that
 * model, then hands over to the main form through the host. The reminder path keeps the picked
 * date in mYear, mMonth and mDayOfMonth and schedules an AlarmManager broadcast to AlarmReceiver.
 * initViews must run initDatas and initListeners before updateStatePreventMe, because the radio
 * click it simulates needs both.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ad4screen.sdk.A4S;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.config.utilities.ImeUtil;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;
import fr.mivaro.lapostemobile.reex.custom.RXCustomViewDetailsInfo;
import fr.mivaro.lapostemobile.reex.models.IPriceReexDEF;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.lapostemobile.reex.models.RXDataModel.RxType;
import fr.mivaro.lapostemobile.reex.service.AlarmReceiver;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements IPriceReexDEF so that the OnPriceNationalLoaded and OnPriceInternationalLoaded
 * callbacks can refresh the price area once prices arrive.
 */
public class RXPresentationDEFFragment extends RXAbstractFragment implements IPriceReexDEF {
    /**
     * Returned by getID as this fragment's identifier.
     */
    public static final String ID = "rx_presentation_def";

    /**
     * These fields are injected by ButterKnife from the views of the layout and stay null until
     * binding has run.
     */
    @BindView(R.id.rx_btn_subscription_six_months)
    Button btn_subscription_six_months;
    @BindView(R.id.rx_btn_subscription_twelve_months)
    Button btn_subscription_twelve_months;
    @BindView(R.id.rx_price_def_six_months)
    TextView tv_price_six_months;
    @BindView(R.id.rx_price_def_twelve_months)
    TextView tv_price_twelve_months;
    @BindView(R.id.rx_def_prevent_me_block)
    LinearLayout mPreventMe;
    @BindView(R.id.rx_btn_prevenez_moi)
    CustomButton btn_prevenez_moi;
    @BindView(R.id.rx_def_proposed_service)
    RXCustomViewDetailsInfo proposed_service;
    @BindView(R.id.rx_def_contract_activation)
    RXCustomViewDetailsInfo contract_activation;
    @BindView(R.id.rx_def_btn_international)
    RadioButton rd_def_btn_international;
    @BindView(R.id.rx_def_btn_national)
    RadioButton rd_def_btn_national;
    @BindView(R.id.rx_prevent_me_text)
    RXCustomInputTextLayout mPreventMeText;
    @BindView(R.id.rx_def_type)
    RadioGroup rg_type;
    @BindView(R.id.rx_type_container)
    LinearLayout rx_type_container;
    @BindView(R.id.rx_def_scrollV)
    ScrollView mScrollView;
    @BindView(R.id.progressBarPriceSixMonths)
    ProgressBar mProgressBarPriceSixMonths;
    @BindView(R.id.progressBarPriceTwelveMonths)
    ProgressBar mProgressBarPriceTwelveMonths;

    /**
     * Created in initDatas and added into the two folding detail views; the radio listeners
     * rewrite their text, so initDatas must have run before any radio click.
     */
    private TextView mTxtProposedService;
    private TextView mTxtContractActivation;
    private TextView mTxtContractActivationInfo;

    /**
     * Reminder date from the picker; mMonth is 1-based (picker month + 1), and mYear stays 0 until
     * a date is picked or the picker changes.
     */
    private int mYear = 0;
    /**
     * Launch argument "typeReex": "NAT" or "INT", in any case, preselects a radio in
     * updateStatePreventMe; any other value leaves both radios unchecked.
     */
    private String typeReex;
    private int mMonth;
    private int mDayOfMonth;
    /**
     * isPreventMe comes from the arguments; together with isLaunchFirstTime it makes the layout
     * listener scroll to the reminder block a single time.
     */
    private boolean isPreventMe = false;
    private boolean isLaunchFirstTime = true;
    /**
     * Radio choice on this screen, national by default; it is copied into the model's type only
     * when a subscription button is clicked.
     */
    private RxType type_address = RxType.RX_NATIONAL;

    private View.OnClickListener btn_prevenez_moi_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The field text is set by the picker's validate button, which also stores mYear,
            // mMonth and mDayOfMonth, so non-empty text means a validated date is available.
            if (!TextUtils.isEmpty(mPreventMeText.getText())) {
                PrepareNotification(mYear, mMonth, mDayOfMonth);
                GeneralUtils.showAlertDialog(getContext(),getString(R.string.rx_remember_success_msg), getString(R.string.rx_contract_remember_success));
            } else {
                Toast.makeText(getContext(), "Il faut selectionner une date", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * National radio: shows the national activation texts, folds both detail blocks, and shows
     * national prices when both are already known.
     */
    private View.OnClickListener btn_reex_national_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24;
            // older devices use the single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract_def), Html.FROM_HTML_MODE_LEGACY));
                mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation), Html.FROM_HTML_MODE_LEGACY));
                mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract_def)));
                mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation)));
                mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info)));
            }


            proposed_service.foldItem();
            contract_activation.foldItem();

            // Both prices must be positive. A zero means they are not loaded yet, so the buttons
            // stay disabled until OnPriceNationalLoaded fills them.
            if (mHost.getDataModel().getRxDefDataModel().getPriceRxDefNationalSixMonths() > 0 && mHost.getDataModel().getRxDefDataModel().getPriceRxDefNationalTwelveMonths() > 0)
                UpdatePriceInformationsNAT();
            else
                showPricesLoading();
            // Set after the price update; the subscription listeners read it to decide the model
            // type and the tracking event.
            type_address = RxType.RX_NATIONAL;
        }
    };

    /**
     * Same steps as the national listener, but with the _ti activation texts and the international
     * prices.
     */
    private View.OnClickListener btn_reex_international_onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract_def), Html.FROM_HTML_MODE_LEGACY));
                mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation_ti), Html.FROM_HTML_MODE_LEGACY));
                mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info_ti), Html.FROM_HTML_MODE_LEGACY));
            } else {
                mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract_def)));
                mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation_ti)));
                mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info_ti)));
            }

            proposed_service.foldItem();
            contract_activation.foldItem();

            if (mHost.getDataModel().getRxDefDataModel().getPriceRxDefInternationalSixMonths() > 0 && mHost.getDataModel().getRxDefDataModel().getPriceRxDefInternationalTwelveMonths() > 0)
                UpdatePriceInformationsINTER();
            else
                showPricesLoading();
            type_address = RxType.RX_INTERNATIONAL;
        }
    };

    /** The chosen type's prices are not known yet: the progress bars stay and the buttons wait for them. */
    private void showPricesLoading() {
        mProgressBarPriceSixMonths.setVisibility(View.VISIBLE);
        mProgressBarPriceTwelveMonths.setVisibility(View.VISIBLE);
        tv_price_six_months.setText("");
        tv_price_twelve_months.setText("");
        btn_subscription_six_months.setEnabled(false);
        btn_subscription_six_months.setText(getString(R.string.rx_subscribtion_six_months));
        btn_subscription_twelve_months.setEnabled(false);
        btn_subscription_twelve_months.setText(getString(R.string.rx_subscribtion_twelve_months));
    }

    /**
     * Six-month subscription: records the DEF main type and six-month duration, aligns the model
     * type with the radio choice, then opens the main form.
     */
    private View.OnClickListener btn_reex_subscription_sixmonths_onclicklistener = view -> {
        mHost.getDataModel().setRxMainType(RXDataModel.RXMainType.RX_DEF);

        // When a start date is already chosen and the user switches from twelve months, the end
        // date is recomputed. The duration is stored first because defineEndDateReexDef reads it
        // from the model.
        if (mHost.getDataModel().getRxDefDataModel().getStartedDate() != null)
            if (mHost.getDataModel().getRxDefDataModel().getRxdefDuration().equals(RXDataModel.RXDEFDuration.TWELVE_MONTHS)) {
                mHost.getDataModel().getRxDefDataModel().setRxdefDuration(RXDataModel.RXDEFDuration.SIX_MONTHS);

                Calendar new_ended_date = new GregorianCalendar();
                new_ended_date.setTime(mHost.getDataModel().getRxDefDataModel().getStartedDate());
                new_ended_date = defineEndDateReexDef(new_ended_date);
                mHost.getDataModel().getRxDefDataModel().setEndDate(new_ended_date.getTime());
            }
        // Set again unconditionally so the duration is also stored when no start date exists.
        mHost.getDataModel().getRxDefDataModel().setRxdefDuration(RXDataModel.RXDEFDuration.SIX_MONTHS);

        // When the model already has a type that differs from the radio choice, the data tied to
        // the previous type is reset before the new type is stored. With no previous type, the
        // radio choice is stored directly and no tracking call is made.
        if (mHost.getDataModel().getRxDefDataModel().getType() != null) {
            if (type_address == RxType.RX_NATIONAL) {
                // Tracking fires on every click where the model already has a type, whether or not
                // the type changes.
                POManager.getInstance().getTracker().trackClickSubscriptionReexDN();
                if (!mHost.getDataModel().getRxDefDataModel().getType().equals(RxType.RX_NATIONAL)) {
                    mHost.getDataModel().getRxDefDataModel().resetDataWhenREEXTypeChange();
                    mHost.getDataModel().getRxDefDataModel().setType(RxType.RX_NATIONAL);
                }
            } else {
                POManager.getInstance().getTracker().trackClickSubscriptionReexDI();
                if (!mHost.getDataModel().getRxDefDataModel().getType().equals(RxType.RX_INTERNATIONAL)) {
                    mHost.getDataModel().getRxDefDataModel().resetDataWhenREEXTypeChange();
                    mHost.getDataModel().getRxDefDataModel().setType(RxType.RX_INTERNATIONAL);
                }
            }
        } else mHost.getDataModel().getRxDefDataModel().setType(type_address);

        // The host switches to the main form, which works from the model values written above.
        mHost.LaunchMainFormFragmentFromPresentation();
    };

    /**
     * Mirror of the six-month listener: switching from six months recomputes the end date for
     * twelve months.
     */
    private View.OnClickListener btn_reex_subscription_twelvemonths_onclicklistener = view -> {
        mHost.getDataModel().setRxMainType(RXDataModel.RXMainType.RX_DEF);

        if (mHost.getDataModel().getRxDefDataModel().getStartedDate() != null)
            if (mHost.getDataModel().getRxDefDataModel().getRxdefDuration().equals(RXDataModel.RXDEFDuration.SIX_MONTHS)) {
                mHost.getDataModel().getRxDefDataModel().setRxdefDuration(RXDataModel.RXDEFDuration.TWELVE_MONTHS);

                Calendar new_ended_date = new GregorianCalendar();
                new_ended_date.setTime(mHost.getDataModel().getRxDefDataModel().getStartedDate());
                new_ended_date = defineEndDateReexDef(new_ended_date);
                mHost.getDataModel().getRxDefDataModel().setEndDate(new_ended_date.getTime());
            }
        mHost.getDataModel().getRxDefDataModel().setRxdefDuration(RXDataModel.RXDEFDuration.TWELVE_MONTHS);

        if (mHost.getDataModel().getRxDefDataModel().getType() != null) {
            if (type_address == RxType.RX_NATIONAL) {
                POManager.getInstance().getTracker().trackClickSubscriptionReexDN();
                if (!mHost.getDataModel().getRxDefDataModel().getType().equals(RxType.RX_NATIONAL)) {
                    mHost.getDataModel().getRxDefDataModel().resetDataWhenREEXTypeChange();
                    mHost.getDataModel().getRxDefDataModel().setType(RxType.RX_NATIONAL);
                }
            } else {
                POManager.getInstance().getTracker().trackClickSubscriptionReexDI();
                if (!mHost.getDataModel().getRxDefDataModel().getType().equals(RxType.RX_INTERNATIONAL)) {
                    mHost.getDataModel().getRxDefDataModel().resetDataWhenREEXTypeChange();
                    mHost.getDataModel().getRxDefDataModel().setType(RxType.RX_INTERNATIONAL);
                }
            }
        } else mHost.getDataModel().getRxDefDataModel().setType(type_address);

        mHost.LaunchMainFormFragmentFromPresentation();
    };

    /**
     * mDateFormat parses the holiday strings in checkIsHoliday; mDateFormat3 formats the computed
     * end date for the debug log.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
    private SimpleDateFormat mDateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
    private SimpleDateFormat mDateFormat3 = new SimpleDateFormat("dd.MM.yyyy", Locale.FRANCE);

    @Override
    protected int getLayout() {
        return R.layout.rx_presentation_def;
    }

    @Override
    protected void initViews() {
    	// Keeps the keyboard hidden on entry; the reminder field is filled through the date
    	// picker.
    	mHost.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Order matters: initDatas reads the arguments and creates the text views, initListeners
        // attaches the radio listeners, and updateStatePreventMe then performs a radio click that
        // relies on both.
        initDatas();
        initListeners();
        updateStatePreventMe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen to the A4S SDK, then shows any prices the model already holds.
        A4S.get(getActivity()).setView("A4SReexDef");
        fillPricesInformations();
    }

    /**
     * Chooses national or international prices from the model's stored type, not from the radio.
     * Only the six-month price is tested, and while it is still 0 the current loading state is
     * left as it is.
     */
    private void fillPricesInformations() {

        if (mHost.getDataModel().getRxDefDataModel().getType().equals(RXDataModel.RxType.RX_NATIONAL)) {
            if (mHost.getDataModel().getRxDefDataModel().getPriceRxDefNationalSixMonths() > 0f) {
                mProgressBarPriceSixMonths.setVisibility(View.GONE);
                mProgressBarPriceTwelveMonths.setVisibility(View.GONE);
                UpdatePriceInformationsNAT();
            }
        } else {
            if (mHost.getDataModel().getRxDefDataModel().getPriceRxDefInternationalSixMonths() > 0f) {
                mProgressBarPriceSixMonths.setVisibility(View.GONE);
                mProgressBarPriceTwelveMonths.setVisibility(View.GONE);
                UpdatePriceInformationsINTER();
            }
        }
    }

    private void initListeners() {
        btn_subscription_six_months.setOnClickListener(btn_reex_subscription_sixmonths_onclicklistener);
        btn_subscription_twelve_months.setOnClickListener(btn_reex_subscription_twelvemonths_onclicklistener);
        rd_def_btn_international.setOnClickListener(btn_reex_international_onclicklistener);
        rd_def_btn_national.setOnClickListener(btn_reex_national_onclicklistener);
        btn_prevenez_moi.setOnClickListener(btn_prevenez_moi_onclicklistener);
        // Both click and focus open the picker. On an unfocused EditText the first tap only gives
        // focus and does not fire a click, so the focus listener handles that tap and later taps
        // reach the click listener.
        mPreventMeText.getEditText().setOnClickListener(view -> openDatePicker());
        mPreventMeText.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus){
                openDatePicker();
            }
        });

        // Runs on every layout pass. The flag limits the scroll to one time, and waiting for
        // layout gives mPreventMe.getTop() a real position.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isPreventMe && isLaunchFirstTime) {
                isLaunchFirstTime = false;
                mScrollView.scrollTo(0, mPreventMe.getTop());
            }
        });
    }

    /**
     * Reads the arguments, then builds the content of the two detail blocks: the proposed service
     * text in the first, and the activation text, a light-gray divider and the centered activation
     * info in the second.
     */
    private void initDatas() {
        if (getArguments() != null) {
            typeReex = getArguments().getString("typeReex");
            // isPreventMe is passed as a Serializable Boolean; when it is absent, the field keeps
            // false.
            if (getArguments().getSerializable("isPreventMe") != null)
                isPreventMe = (Boolean) getArguments().getSerializable("isPreventMe");
        }


        LinearLayout linearLayoutInterior = proposed_service.getContainer();
        LinearLayout linearLayoutInterior2 = contract_activation.getContainer();

        //Proposed Service
        mTxtProposedService = new TextView(getContext());
        mTxtContractActivation = new TextView(getContext());
        mTxtContractActivationInfo = new TextView(getContext());
        mTxtContractActivationInfo.setGravity(Gravity.CENTER_HORIZONTAL);
        View view = new View(getContext());
        // The divider height of 5 is in pixels, not dp.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract_def), Html.FROM_HTML_MODE_LEGACY));
            mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation), Html.FROM_HTML_MODE_LEGACY));
            mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info), Html.FROM_HTML_MODE_LEGACY));
        } else {
            mTxtProposedService.setText(Html.fromHtml(getString(R.string.rx_proposed_contract_def)));
            mTxtContractActivation.setText(Html.fromHtml(getString(R.string.rx_contract_activation)));
            mTxtContractActivationInfo.setText(Html.fromHtml(getString(R.string.rx_contract_activation_info)));
        }

        linearLayoutInterior.addView(mTxtProposedService);
        linearLayoutInterior2.addView(mTxtContractActivation);
        linearLayoutInterior2.addView(view);
        linearLayoutInterior2.addView(mTxtContractActivationInfo);

    }


    /**
     * Simulates a radio click so that the radio listener sets the texts, prices and type_address;
     * setChecked alone does not fire the OnClickListener.
     */
    private void updateStatePreventMe() {

        if (!TextUtils.isEmpty(typeReex)) {
            if (typeReex.equalsIgnoreCase("NAT")) {
                rd_def_btn_national.setChecked(true);
                rd_def_btn_national.performClick();

            } else if (typeReex.equalsIgnoreCase("INT")) {
                rd_def_btn_international.setChecked(true);
                rd_def_btn_international.performClick();

            }
        }
    }


    /**
     * Schedules a single wake-up broadcast to AlarmReceiver on the chosen day, at local time. HOUR
     * 3 combined with AM_PM PM gives 15:30:00.
     */
    private void PrepareNotification(int Year, int MonthOfYear, int DayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // MonthOfYear is 1-based as stored by the picker handlers, and Calendar.MONTH is 0-based,
        // so month 3 becomes 2.
        calendar.set(Calendar.MONTH, MonthOfYear - 1);
        calendar.set(Calendar.YEAR, Year);
        calendar.set(Calendar.DAY_OF_MONTH, DayOfMonth);
        calendar.set(Calendar.HOUR, 3);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.PM);

        Intent mIntent = new Intent(getActivity(), AlarmReceiver.class);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The extras tell the receiver which offer and which radio the reminder came from; when
        // neither radio is checked, no fromReex extra is added.
        mIntent.putExtra("typeReex", "reexDEF");

        if (rd_def_btn_international.isChecked())
            mIntent.putExtra("fromReex", "INT");
        else if (rd_def_btn_national.isChecked())
            mIntent.putExtra("fromReex", "NAT");

        // The fixed request code 100 and FLAG_UPDATE_CURRENT make a new reminder reuse the same
        // PendingIntent with fresh extras. AlarmManager.set with an equal PendingIntent replaces
        // the earlier alarm, so only the latest reminder remains.
        PendingIntent mScheduledIntent = PendingIntent.getBroadcast(getActivity(), 100, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Returns without scheduling when the fragment has no context.
        if (getContext() == null) return;

        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        // RTC_WAKEUP counts wall-clock time and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), mScheduledIntent);
    }

    /**
     * Opens a picker on today's date without a date-set listener; the buttons configured below
     * read the result.
     */
    private void openDatePicker() {
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), null, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Records every change the user makes on the picker.
                mDayOfMonth = dayOfMonth;
                mMonth = monthOfYear + 1;
                mYear = year;

            }
        };

        // The earliest selectable moment is now plus one day, which excludes today and makes
        // tomorrow the first choice.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, 1);
        long timestamp = date.getTimeInMillis();

        datePickerDialog.getDatePicker().setMinDate(timestamp);
        // Prevents an outside touch from closing the dialog, so it ends only through one of its
        // two buttons.
        datePickerDialog.setCanceledOnTouchOutside(false);
        // Cancel disables the reminder button and greys it out.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.annuler), (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                btn_prevenez_moi.setEnabled(false);
                btn_prevenez_moi.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_disable));
            }
        });
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.validate), (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Take the date shown by the picker, even if it was never changed
                DatePicker picker = datePickerDialog.getDatePicker();
                // Reading the picker here also captures the initial date when onDateChanged never
                // fired.
                mDayOfMonth = picker.getDayOfMonth();
                mMonth = picker.getMonth() + 1;
                mYear = picker.getYear();
                // Shown without zero padding: day 5, month 3, year Y gives "5/3/Y".
                mPreventMeText.setText(mDayOfMonth + "/" + mMonth + "/" + mYear);
                btn_prevenez_moi.setEnabled(true);
                btn_prevenez_moi.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            }
        });

        datePickerDialog.setOnShowListener(dialog -> ImeUtil.hideSoftInput(getContext(), getView()));
        datePickerDialog.show();

        // AlertDialog creates its buttons only in show(), and getButton returns null before that,
        // so the recoloring has to follow show().
        final Button btnNegative = datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        final Button btnPostive = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnNegative.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        btnPostive.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    /**
     * Formats both national prices with a French decimal comma and two decimals, so 12.5 becomes
     * "12,50 €". It shows them beside the buttons, puts them into the button labels as "label
     * (12,50 €)", and enables both buttons.
     */
    private void UpdatePriceInformationsNAT() {
        String price_six = String.format(Locale.FRENCH, "%.2f", mHost.getDataModel().getRxDefDataModel().getPriceRxDefNationalSixMonths()) + " \u20ac";
        String price_twleve = String.format(Locale.FRENCH, "%.2f", mHost.getDataModel().getRxDefDataModel().getPriceRxDefNationalTwelveMonths()) + " \u20ac";

        tv_price_six_months.setText(price_six);
        tv_price_twelve_months.setText(price_twleve);

        String six_string = getResources().getString(R.string.rx_subscribtion_six_months) + " (" + price_six + ")";
        String twelve_string = getResources().getString(R.string.rx_subscribtion_twelve_months) + " (" + price_twleve + ")";

        btn_subscription_six_months.setEnabled(true);
        btn_subscription_six_months.setText(six_string);
        btn_subscription_twelve_months.setEnabled(true);
        btn_subscription_twelve_months.setText(twelve_string);
    }

    /**
     * International counterpart of UpdatePriceInformationsNAT, reading the international prices
     * from the model.
     */
    private void UpdatePriceInformationsINTER() {
        String price_six = String.format(Locale.FRENCH, "%.2f", mHost.getDataModel().getRxDefDataModel().getPriceRxDefInternationalSixMonths()) + " \u20ac";
        String price_twleve = String.format(Locale.FRENCH, "%.2f", mHost.getDataModel().getRxDefDataModel().getPriceRxDefInternationalTwelveMonths()) + " \u20ac";

        tv_price_six_months.setText(price_six);
        tv_price_twelve_months.setText(price_twleve);

        String six_string = getResources().getString(R.string.rx_subscribtion_six_months) + " (" + price_six + ")";
        String twelve_string = getResources().getString(R.string.rx_subscribtion_twelve_months) + " (" + price_twleve + ")";

        btn_subscription_six_months.setEnabled(true);
        btn_subscription_six_months.setText(six_string);
        btn_subscription_twelve_months.setEnabled(true);
        btn_subscription_twelve_months.setText(twelve_string);
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    protected int getContentAreaLayoutId() {
        return 0;
    }

    @Override
    protected int getHeaderTitle() {
        return 0;
    }

    @Override
    protected int getHeaderImg() {
        return 0;
    }

    @Override
    protected boolean showDefaultLayout() {
        return false;
    }

    /**
     * Called when national prices arrive. It does nothing unless the national radio is checked; a
     * later national click reads the prices from the model.
     */
    @Override
    public void OnPriceNationalLoaded() {
        if (rd_def_btn_national.isChecked()) {
            mProgressBarPriceSixMonths.setVisibility(View.GONE);
            mProgressBarPriceTwelveMonths.setVisibility(View.GONE);
            UpdatePriceInformationsNAT();
        }
    }

    @Override
    public void OnPriceInternationalLoaded() {
        // Called when international prices arrive. It does nothing unless the international radio
        // is checked; a later international click reads the prices from the model.
        if (rd_def_btn_international.isChecked()) {
            mProgressBarPriceSixMonths.setVisibility(View.GONE);
            mProgressBarPriceTwelveMonths.setVisibility(View.GONE);
            UpdatePriceInformationsINTER();
        }
    }

    @Override
    protected boolean showInFullScreen() {
        return false;
    }

    /**
     * Returns the last working day of the month lying 6 or 12 months after the start month,
     * following the model's duration. It moves to day 1 of the following month and steps back from
     * there, so the start day never matters. Example: a start in month 3 with six months goes to
     * month 10, day 1, then back to the last day of month 9, and further back past any weekend day
     * or listed holiday.
     */
    private Calendar defineEndDateReexDef(Calendar start_date) {

        int Month;
        if (mHost.getDataModel().getRxDefDataModel().getRxdefDuration().equals(RXDataModel.RXDEFDuration.SIX_MONTHS))
            Month = 6;
        else Month = 12;

        Calendar LastDayOfTheMonth = new GregorianCalendar();
        LastDayOfTheMonth.setTime(start_date.getTime());
        LastDayOfTheMonth.add(Calendar.MONTH, Month);
        LastDayOfTheMonth.add(Calendar.MONTH, 1);
        // Resetting to day 1 also discards any end-of-month clamping caused by the add calls.
        LastDayOfTheMonth.set(Calendar.DATE, 1);

        // Step back to the last working day of the month (no weekend, no holiday)
        do {
            // The decrement comes first, so the first day tested is the last day of the target
            // month.
            LastDayOfTheMonth.add(Calendar.DATE, -1);
            if (LastDayOfTheMonth.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || LastDayOfTheMonth.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) continue;
            // false from checkIsHoliday marks a holiday, so the loop keeps stepping back.
            if (!checkIsHoliday(LastDayOfTheMonth)) continue;
            break;
        } while (true);


        Date LastDate = LastDayOfTheMonth.getTime();

        Log.d("Today: ", mDateFormat3.format(LastDayOfTheMonth.getTime()));
        Log.d("Last Day of Month: ", mDateFormat3.format(LastDate));

        return LastDayOfTheMonth;
    }

    // Returns false when the given date matches one of the holidays
    private boolean checkIsHoliday(Calendar LastDate) {
        // Holidays are "yyyy-MM-dd" strings from the shared model; with a null list, no day counts
        // as a holiday.
        List<String> holidays = mHost.getDataModel().getHolidays();

        if (holidays != null) {
            Calendar HolidayCal = Calendar.getInstance();

            for (int i = 0; i < mHost.getDataModel().getHolidays().size(); i++) {
                try {
                    HolidayCal.setTime(mDateFormat.parse(mHost.getDataModel().getHolidays().get(i)));
                    HolidayCal.set(Calendar.HOUR_OF_DAY, 0);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The comparison uses Date.toString(), so the date and the time down to the second
                // must both agree for a match.
                if (HolidayCal.getTime().toString().equals(LastDate.getTime().toString())) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    protected int getCommandBtnText() {
        return 0;
    }

    @Override
    protected int getCommandBtnColor() {
        return 0;
    }

}

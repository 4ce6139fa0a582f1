package fr.mivaro.lapostemobile.reex.fragments;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.squareup.timessquare.CalendarPickerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment;
import fr.mivaro.lapostemobile.reex.custom.PickerItemDecorator;
import fr.mivaro.lapostemobile.reex.models.RXCommonDataModel;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Period picker of the forwarding form. The temporary contract takes a start and an end date; the
 * definitive contract takes a start date and ends at the end of the month six or twelve months later.
 * The dates and the price are stored in the current model before the listener is told the number of days.
 */
public class RXDateRangePickerFragment extends RXAbstractFragment {

    public interface OnDateRangeSelectedListener {
        void onDateRangeSelected(Integer days);
    }

    private static final String ID = "RXDateRangePickerFragment";

    CalendarPickerView mCalendar;
    TextView mDaysBetween;
    TextView mPrice;
    ImageView mClose;
    TextView mStartDate;
    TextView mInfos;
    NestedScrollView mNestedScroll;
    TextView mEndDate;
    TextView txt_period;

    private OnDateRangeSelectedListener mListener;
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);

    public static RXDateRangePickerFragment newIstance(OnDateRangeSelectedListener listener) {
        RXDateRangePickerFragment fragment = new RXDateRangePickerFragment();
        fragment.mListener = listener;
        return fragment;
    }

    private boolean isDefinitive() {
        return mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF);
    }

    private RXCommonDataModel model() {
        return mHost.getDataModel().getTempOrDefDataModel();
    }

    @Override
    protected void initViews() {
        // The first selectable day is the next valid date the web service gave (yyyy-MM-dd), else today.
        Calendar min = Calendar.getInstance();
        String nextValidDate = mHost.getDataModel().getNextValidDate();
        if (nextValidDate != null) {
            try {
                min.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).parse(nextValidDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar max = (Calendar) min.clone();
        max.add(Calendar.YEAR, 1);

        mCalendar.setDecorators(Collections.singletonList(new PickerItemDecorator()));
        mCalendar.init(min.getTime(), max.getTime(), Locale.FRANCE)
                .inMode(isDefinitive() ? CalendarPickerView.SelectionMode.SINGLE : CalendarPickerView.SelectionMode.RANGE);
        if (txt_period != null)
            txt_period.setText(isDefinitive() ? R.string.rx_date_picker_period_def : R.string.rx_date_picker_period_temp);
        mInfos.setText(isDefinitive() ? R.string.rx_date_picker_infos_def : R.string.rx_date_picker_infos_temp);

        mCalendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                updateSelection();
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }

    /**
     * Shows the chosen period, its length and its price. Nothing is stored until validation.
     */
    private void updateSelection() {
        List<Date> dates = mCalendar.getSelectedDates();
        if (dates.isEmpty()) return;
        Date start = dates.get(0);
        Date end = isDefinitive() ? endOfDefinitiveContract(start) : dates.get(dates.size() - 1);
        mStartDate.setText(mDateFormat.format(start));
        mEndDate.setText(mDateFormat.format(end));
        mDaysBetween.setText(getString(R.string.rx_date_picker_days, daysBetween(start, end)));
        mPrice.setText(String.format(Locale.FRANCE, "%.2f €", priceFor(daysBetween(start, end))));
    }

    /** Days of the period, both ends counted. */
    private int daysBetween(Date start, Date end) {
        return (int) Math.round((end.getTime() - start.getTime()) / (double) TimeUnit.DAYS.toMillis(1)) + 1;
    }

    /** Last day of the month six or twelve months after the start (six when no duration was chosen). */
    private Date endOfDefinitiveContract(Date start) {
        Calendar end = Calendar.getInstance();
        end.setTime(start);
        boolean twelve = RXDataModel.RXDEFDuration.TWELVE_MONTHS.equals(mHost.getDataModel().getRxDefDataModel().getRxdefDuration());
        end.add(Calendar.MONTH, twelve ? 12 : 6);
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        return end.getTime();
    }

    /**
     * Price of the period from the prices the web service gave: the definitive contract by its
     * duration, the temporary one by the shortest of one, six or twelve months that covers the days.
     */
    private float priceFor(int days) {
        boolean national = model().getType().equals(RXDataModel.RxType.RX_NATIONAL);
        if (isDefinitive()) {
            boolean twelve = RXDataModel.RXDEFDuration.TWELVE_MONTHS.equals(mHost.getDataModel().getRxDefDataModel().getRxdefDuration());
            if (national)
                return twelve ? mHost.getDataModel().getRxDefDataModel().getPriceRxDefNationalTwelveMonths() : mHost.getDataModel().getRxDefDataModel().getPriceRxDefNationalSixMonths();
            return twelve ? mHost.getDataModel().getRxDefDataModel().getPriceRxDefInternationalTwelveMonths() : mHost.getDataModel().getRxDefDataModel().getPriceRxDefInternationalSixMonths();
        }
        if (days <= 31)
            return national ? mHost.getDataModel().getRxTempDataModel().getPriceRxTempNationalOneMonth() : mHost.getDataModel().getRxTempDataModel().getPriceRxTempInternationalOneMonth();
        if (days <= 183)
            return national ? mHost.getDataModel().getRxTempDataModel().getPriceRxTempNationalSixMonths() : mHost.getDataModel().getRxTempDataModel().getPriceRxTempInternationalSixMonths();
        return national ? mHost.getDataModel().getRxTempDataModel().getPriceRxTempNationalTwelveMonths() : mHost.getDataModel().getRxTempDataModel().getPriceRxTempInternationalTwelveMonths();
    }

    /**
     * Stores the period and its price in the current model, then hands the number of days to the form.
     */
    @Override
    public void onValidateButtonClicked() {
        List<Date> dates = mCalendar.getSelectedDates();
        if (dates.isEmpty() || (!isDefinitive() && dates.size() < 2)) return;
        Date start = dates.get(0);
        Date end = isDefinitive() ? endOfDefinitiveContract(start) : dates.get(dates.size() - 1);
        int days = daysBetween(start, end);
        model().setStartedDate(start);
        model().setEndDate(end);
        model().setDurationContractDays(days);
        model().setPrice(priceFor(days));
        if (mListener != null)
            mListener.onDateRangeSelected(days);
    }

    @Override
    public void onCloseBtnClicked() {
        mHost.onBackPressed();
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    protected int getContentAreaLayoutId() {
        return R.layout.rx_date_range_picker;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.rx_date_picker_title;
    }

    @Override
    protected int getHeaderImg() {
        return R.drawable.rx_ico_w_dates;
    }

    @Override
    protected int getCommandBtnText() {
        return R.string.rx_date_picker_validate;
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
    protected boolean showDefaultLayout() {
        return true;
    }
}

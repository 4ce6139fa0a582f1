/*
 * Extends the common flow data with the four definitive prices, national and international for six
 * and twelve months, plus the chosen duration. Prices start at zero until set, and the all-members
 * flag starts true. reset restores that flag and drops the honor model but leaves prices and
 * duration untouched.
 */
package fr.mivaro.lapostemobile.reex.models;


public class RXDefDataModel extends RXCommonDataModel {

    /**
     * Public, so besides the setters below any caller can read or change these prices directly.
     */
    public float price_rx_def_national_six_months;
    public float price_rx_def_national_twelve_months;
    public float price_rx_def_international_six_months;
    public float price_rx_def_international_twelve_months;
    /**
     * Null until setRxdefDuration is called; reset does not clear it.
     */
    private RXDataModel.RXDEFDuration rxdefDuration;

    /**
     * Package-private, so only code in this package, such as RXDataModel's constructor, creates
     * instances.
     */
    RXDefDataModel() {
        super();
        price_rx_def_national_six_months = 0f;
        price_rx_def_national_twelve_months = 0f;
        price_rx_def_international_six_months = 0f;
        price_rx_def_international_twelve_months = 0f;
        setIsUpdateForAllMembers(true);

    }
    public void reset(){
        // commonReset runs first so the two lines after it override whatever it leaves for the
        // honor model and the all-members flag.
        commonReset();
        setRXHonorModel(null);
        setIsUpdateForAllMembers(true);
    }


    public float getPriceRxDefNationalSixMonths() {
        return price_rx_def_national_six_months;
    }

    public void setPrice_rx_def_national_six_months(float price_rx_def_national_six_months) {
        this.price_rx_def_national_six_months = price_rx_def_national_six_months;
    }

    public float getPriceRxDefNationalTwelveMonths() {
        return price_rx_def_national_twelve_months;
    }

    public void setPrice_rx_def_national_twelve_months(float price_rx_def_national_twelve_months) {
        this.price_rx_def_national_twelve_months = price_rx_def_national_twelve_months;
    }

    public float getPriceRxDefInternationalSixMonths() {
        return price_rx_def_international_six_months;
    }

    public void setPrice_rx_def_international_six_months(float price_rx_def_international_six_months) {
        this.price_rx_def_international_six_months = price_rx_def_international_six_months;
    }

    public float getPriceRxDefInternationalTwelveMonths() {
        return price_rx_def_international_twelve_months;
    }

    public void setPrice_rx_def_international_twelve_months(float price_rx_def_international_twelve_months) {
        this.price_rx_def_international_twelve_months = price_rx_def_international_twelve_months;
    }


    public RXDataModel.RXDEFDuration getRxdefDuration() {
        return rxdefDuration;
    }

    public void setRxdefDuration(RXDataModel.RXDEFDuration rxdefDuration) {
        this.rxdefDuration = rxdefDuration;
    }
}

/*
 * Holds six float prices, national and international, for one, six and twelve months, on top of
 * the shared data inherited from RXCommonDataModel. The constructor starts every price at 0 and
 * flags all members for update. reset() clears the inherited state, drops the honor model and sets
 * the update flag again, but leaves the six prices as they are, so callers that need fresh prices
 * must set them again.
 */
package fr.mivaro.lapostemobile.reex.models;

public class RXTempDataModel extends RXCommonDataModel{

	/**
	 * Setters store any float as given, with no range check, so a negative or NaN price is kept
	 * unchanged.
	 */
	private float price_rx_temp_national_six_months;
	private float price_rx_temp_national_twelve_months;

	private float price_rx_temp_national_one_month;
	private float price_rx_temp_international_six_months;

	private float price_rx_temp_international_twelve_months;

	private float price_rx_temp_international_one_month;



	/**
	 * Package-private, so only classes in this models package can create instances.
	 */
	RXTempDataModel() {
		price_rx_temp_national_six_months =0;
		price_rx_temp_national_twelve_months=0;

		price_rx_temp_national_one_month=0;
		price_rx_temp_international_six_months=0;

		price_rx_temp_international_twelve_months=0;
		price_rx_temp_international_one_month=0;
		// Marks every member as needing an update, so a new model counts as dirty until its data
		// is filled in.
		setIsUpdateForAllMembers(true);
	}


	/**
	 * Calls commonReset first and then clears the honor model, and ends by re-raising the update
	 * flag that commonReset may have changed.
	 */
	public void reset(){
		commonReset();
		setRXHonorModel(null);
		setIsUpdateForAllMembers(true);
	}


	public float getPriceRxTempNationalSixMonths() {
		return price_rx_temp_national_six_months;
	}

	public void setPriceRxTempNationalSixMonths(float price_rx_temp_national_six_months) {
		this.price_rx_temp_national_six_months = price_rx_temp_national_six_months;
	}

	public float getPriceRxTempNationalTwelveMonths() {
		return price_rx_temp_national_twelve_months;
	}

	public void setPriceRxTempNationalTwelveMonths(float price_rx_temp_national_twelve_months) {
		this.price_rx_temp_national_twelve_months = price_rx_temp_national_twelve_months;
	}

	public float getPriceRxTempNationalOneMonth() {
		return price_rx_temp_national_one_month;
	}

	public void setPriceRxTempNationalOneMonth(float price_rx_temp_national_one_month) {
		this.price_rx_temp_national_one_month = price_rx_temp_national_one_month;
	}

	public float getPriceRxTempInternationalSixMonths() {
		return price_rx_temp_international_six_months;
	}

	public void setPriceRxTempInternationalSixMonths(float price_rx_temp_international_six_months) {
		this.price_rx_temp_international_six_months = price_rx_temp_international_six_months;
	}

	public float getPriceRxTempInternationalTwelveMonths() {
		return price_rx_temp_international_twelve_months;
	}

	public void setPriceRxTempInternationalTwelveMonths(float price_rx_temp_international_twelve_months) {
		this.price_rx_temp_international_twelve_months = price_rx_temp_international_twelve_months;
	}

	public float getPriceRxTempInternationalOneMonth() {
		return price_rx_temp_international_one_month;
	}

	public void setPriceRxTempInternationalOneMonth(float price_rx_temp_international_one_month) {
		this.price_rx_temp_international_one_month = price_rx_temp_international_one_month;
	}
}

/*
 * Gson-mapped payload carrying price figures, a day-time threshold, a next valid date, holidays,
 * treatment days, an API version, a country list and dhOptins. It also holds two mention strings
 * that have no JSON annotation. Gson fills the annotated fields by their @SerializedName keys. The
 * class does no parsing, so dates, thresholds, holidays and treatment days stay as the raw strings
 * received.
 */
package fr.mivaro.mcommercelib.reex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import fr.mivaro.lapostemobile.api.data.order.DhOptin;

import java.util.List;

public class RXHonorText {
    /**
     * The prices are primitive floats, so a key missing from the JSON leaves 0 rather than null,
     * and callers cannot tell an absent price from a zero one.
     */
    @SerializedName("priceTemp1month")
    @Expose
    private float priceTemp1month;
    /**
     * Kept as text; any parsing of the threshold happens in the code that reads it.
     */
    @SerializedName("dayTimeThreshold")
    @Expose
    private String dayTimeThreshold;
    @SerializedName("price6months")
    @Expose
    private float price6months;
    @SerializedName("price12months")
    @Expose
    private float price12months;
    @SerializedName("priceTemp6months")
    @Expose
    private float priceTemp6months;
    @SerializedName("priceTemp12months")
    @Expose
    private float priceTemp12months;
    @SerializedName("nextValidDate")
    @Expose
    private String nextValidDate;
    /**
     * The three lists default to null and stay null when their key is absent, so readers must
     * check for null before iterating.
     */
    @SerializedName("holidays")
    @Expose
    private List<String> holidays = null;
    @SerializedName("treatmentDays")
    @Expose
    private String treatmentDays;
    /**
     * Primitive int, so it reads 0 when the key is absent.
     */
    @SerializedName("apiVersion")
    @Expose
    private int apiVersion;
    /**
     * Each element is bound by Gson as an RXCountry using that type's own mapping.
     */
    @SerializedName("countries")
    @Expose
    private List<RXCountry> countries = null;
    @SerializedName("dhOptins")
    @Expose
    private List<DhOptin> dhOptins = null;
    /**
     * These two fields carry no annotations. If Gson is built with
     * excludeFieldsWithoutExposeAnnotation they are skipped; otherwise they bind to keys equal to
     * their field names. Either way they can be filled through the setters.
     */
    private String shortMention;
    private String longMention;

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public List<RXCountry> getCountries() {
        return countries;
    }

    public void setCountries(List<RXCountry> countries) {
        this.countries = countries;
    }

    public String getDayTimeThreshold() {
        return dayTimeThreshold;
    }

    public void setDayTimeThreshold(String dayTimeThreshold) {
        this.dayTimeThreshold = dayTimeThreshold;
    }

    public List<DhOptin> getDhOptins() {
        return dhOptins;
    }

    public void setDhOptins(List<DhOptin> dhOptins) {
        this.dhOptins = dhOptins;
    }

    public List<String> getHolidays() {
        return holidays;
    }

    public void setHolidays(List<String> holidays) {
        this.holidays = holidays;
    }

    public String getNextValidDate() {
        return nextValidDate;
    }

    public void setNextValidDate(String nextValidDate) {
        this.nextValidDate = nextValidDate;
    }

    public float getPrice12months() {
        return price12months;
    }

    public void setPrice12months(float price12months) {
        this.price12months = price12months;
    }

    public float getPrice6months() {
        return price6months;
    }

    public void setPrice6months(float price6months) {
        this.price6months = price6months;
    }

    public float getPriceTemp12months() {
        return priceTemp12months;
    }

    public void setPriceTemp12months(float priceTemp12months) {
        this.priceTemp12months = priceTemp12months;
    }

    public float getPriceTemp1month() {
        return priceTemp1month;
    }

    public void setPriceTemp1month(float priceTemp1month) {
        this.priceTemp1month = priceTemp1month;
    }

    public float getPriceTemp6months() {
        return priceTemp6months;
    }

    public void setPriceTemp6months(float priceTemp6months) {
        this.priceTemp6months = priceTemp6months;
    }

    public String getTreatmentDays() {
        return treatmentDays;
    }

    public void setTreatmentDays(String treatmentDays) {
        this.treatmentDays = treatmentDays;
    }

    public String getShortMention() {
        return shortMention;
    }

    public void setShortMention(String shortMention) {
        this.shortMention = shortMention;
    }

    public String getLongMention() {
        return longMention;
    }

    public void setLongMention(String longMention) {
        this.longMention = longMention;
    }
}

/*
 * Holds process-wide state for one flow: the current block, the RX_TEMP or RX_DEF main type, one
 * sub-model for each main type, a next valid date string, a holidays list and a country list.
 * Callers reach it through getInstance, which returns one eagerly created object, and reset clears
 * only the sub-model that matches the current main type.
 */
package fr.mivaro.mcommercelib.reex.model;

import java.util.ArrayList;
import java.util.List;

public class RXDataModel {

    public enum RXTypeBlock {
        BLOCK_PERIODE, BLOCK_ADDRESS_ORIGIN, BLOCK_ADDRESS_DESTINATION, BLOCK_BENEFICIARIES, BLOCK_ACTIVATION, BLOCK_DECLARATION
    }

    public enum RxTypeActivation {
        RX_TYPE_NO_CASE_SELECTED, RX_NATIONAL_CASE_1, RX_NATIONAL_CASE_2, RX_INTERNATIONAL_CASE_1, RX_INTERNATIONAL_CASE_2, RX_INTERNATIONAL_CASE_3
    }

    public enum RxAddressFrom {
        NO_ADDRESS_NEEDED, LOADING_ADDRESS_FROM_ACCOUNT, CURRENT_ADDRESS_FORM, LOADING_ADDRESS_ALREADY_DEFINED
    }

    public enum RxTypeAddress {
        RX_ORIGIN, RX_DESTINATION
    }

    public enum RxType {
        RX_NATIONAL, RX_INTERNATIONAL
    }

    public enum RXDEFDuration {
        SIX_MONTHS, TWELVE_MONTHS
    }

    public enum RXMainType {
        RX_TEMP, RX_DEF
    }

    /**
     * Created when the class loads, so every getInstance call returns this same object.
     */
    private static RXDataModel INSTANCE = new RXDataModel();

    private RXTypeBlock rxTypeBlock = null;
    /**
     * Starts null and must be set before reset is called, since reset calls equals on it.
     */
    private RXMainType rxMainType;
    private RXTempDataModel rxTempDataModel;
    private RXDefDataModel rxDefDataModel;

    private String mNextValidDate;

    private List<String> mHolidays = new ArrayList<>();

    private List<RXCountry> mCountries = new ArrayList<>();

    /**
     * Both sub-models exist from the start, so their getters return null only after a setter is
     * passed null.
     */
    private RXDataModel() {
        rxTempDataModel = new RXTempDataModel();
        rxDefDataModel = new RXDefDataModel();
    }

    public static RXDataModel getInstance() {
        if(INSTANCE == null)
            INSTANCE = new RXDataModel();

        return INSTANCE;
    }

    public RXTypeBlock getRxTypeBlock() {
        return rxTypeBlock;
    }

    public void setRxTypeBlock(RXTypeBlock rxTypeBlock) {
        this.rxTypeBlock = rxTypeBlock;
    }

    public RXMainType getRxMainType() {
        return rxMainType;
    }

    public void setRxMainType(RXMainType rxMainType) {
        this.rxMainType = rxMainType;
    }

    public RXTempDataModel getRxTempDataModel() {
        return rxTempDataModel;
    }

    public void setRxTempDataModel(RXTempDataModel rxTempDataModel) {
        this.rxTempDataModel = rxTempDataModel;
    }

    public RXDefDataModel getRxDefDataModel() {
        return rxDefDataModel;
    }

    public void setRxDefDataModel(RXDefDataModel rxDefDataModel) {
        this.rxDefDataModel = rxDefDataModel;
    }

    public String getNextValidDate() {
        return mNextValidDate;
    }

    public void setNextValidDate(String mNextValidDate) {
        this.mNextValidDate = mNextValidDate;
    }

    /**
     * Returns the stored list itself, so additions by callers change this shared state directly.
     */
    public List<String> getHolidays() {
        return mHolidays;
    }

    public void setHolidays(List<String> mHolidays) {
        this.mHolidays = mHolidays;
    }

    public List<RXCountry> getCountries() {
        return mCountries;
    }

    public void setCountries(List<RXCountry> mCountries) {
        this.mCountries = mCountries;
    }

    /**
     * Any value other than RX_DEF resets the temp model; the block, main type, date, holidays and
     * countries are left as they are.
     */
    public void reset() {
        if (rxMainType.equals(RXMainType.RX_DEF))
            rxDefDataModel.reset();
        else
            rxTempDataModel.reset();
    }
}

/*
 * Holds the shared state of the REEX flow as a single process-wide instance: which main type is
 * active, the current block, one temporary and one definitive sub-model, and reference data such
 * as the next valid date, holidays, countries and the short and long CNIL mention strings. The two
 * sub-models are created once in the private constructor and reused; reset clears the active one
 * in place rather than replacing it. The main type must be set before getTempOrDefDataModel or
 * reset is called, since both dereference it.
 */
package fr.mivaro.lapostemobile.reex.models;

import android.content.Context;

import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.mcommercelib.reex.model.RXCountry;

import java.util.ArrayList;
import java.util.List;

public class RXDataModel {

    public enum RXTypeBlock {
	    BLOCK_PERIODE,
	    BLOCK_ADDRESS_ORIGIN,
	    BLOCK_ADDRESS_DESTINATION,
	    BLOCK_BENEFICIARIES,
	    BLOCK_ACTIVATION,
	    BLOCK_DECLARATION
    }

    public enum RXMainType {
        RX_TEMP,
        RX_DEF
    }

    public enum RxTypeActivation {
        RX_TYPE_NO_CASE_SELECTED,
        RX_NATIONAL_CASE_1,
        RX_NATIONAL_CASE_2,
        RX_INTERNATIONAL_CASE_1,
        RX_INTERNATIONAL_CASE_2,
        RX_INTERNATIONAL_CASE_3,

    }
    public enum RxAddressFrom {
        NO_ADDRESS_NEEDED,
        LOADING_ADDRESS_FROM_ACCOUNT,
        CURRENT_ADDRESS_FORM,
        LOADING_ADDRESS_ALREADY_DEFINED

    }

    public enum RxTypeAddress {
        RX_ORIGIN,
        RX_DESTINATION
    }

    public enum RxType {
        RX_NATIONAL,
        RX_INTERNATIONAL
    }

    public enum RXDEFDuration {
        SIX_MONTHS,
        TWELVE_MONTHS
    }

    /**
     * Created eagerly at class load; getInstance builds a new one only if this field is null.
     */
    private static RXDataModel INSTANCE = new RXDataModel();

    public static RXDataModel getInstance() {
        if ( INSTANCE == null ) {
            INSTANCE = new RXDataModel();
        }
        return INSTANCE;
    }

    /**
     * Null until a block is set, and still unchanged after reset because reset touches only the
     * sub-models.
     */
    private RXTypeBlock rxTypeBlock = null;
    /**
     * No default: null until setRxMainType is called, and both getTempOrDefDataModel and reset
     * throw NullPointerException while it is null.
     */
    private RXMainType rxMainType;
    private RXDefDataModel rxDefDataModel;
    private RXTempDataModel rxTempDataModel;
    private String mNextValidDate;
    private List<String> mHolidays;
    private List<RXCountry> mCountries;
    private String shortCnilMention;
    private String longCnilMention;

    private RXDataModel() {
        rxTypeBlock = null;
        rxTempDataModel = new RXTempDataModel();
        rxDefDataModel = new RXDefDataModel();
        mHolidays = new ArrayList<>();
        mCountries = new ArrayList<>();

    }

    /**
     * Joins first name and last name with one space when the account manager reports a connected
     * user; otherwise returns an empty string rather than null.
     */
    public String getUserFullName(Context _context) {
        if (LPAccountManager.getInstance().isUserConnected(_context)) {
            return UserSetting.getInstance().getUserInfo().getFirstName() + " " + UserSetting.getInstance().getUserInfo().getName();
        }
        return "";
    }


    /**
     * Returns the definitive sub-model for RX_DEF and the temporary one for RX_TEMP, both typed as
     * their common base class.
     */
    public RXCommonDataModel getTempOrDefDataModel(){
        if ( getRxMainType().equals(RXMainType.RX_DEF)){
            return getRxDefDataModel();
        } else {
            return getRxTempDataModel();
        }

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

    public RXDefDataModel getRxDefDataModel() {
        return rxDefDataModel;
    }

    public String getNextValidDate() {
        return mNextValidDate;
    }

    public void setNextValidDate(String mNextValidDate) {
        this.mNextValidDate = mNextValidDate;
    }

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

    public String getShortCnilMention() {
        return shortCnilMention;
    }

    public void setShortCnilMention(String shortCnilMention) {
        this.shortCnilMention = shortCnilMention;
    }

    public String getLongCnilMention() {
        return longCnilMention;
    }

    public void setLongCnilMention(String longCnilMention) {
        this.longCnilMention = longCnilMention;
    }

    /**
     * Clears only the sub-model matching the current main type; the other sub-model, the block and
     * the reference lists keep their values.
     */
    public void reset(){
        if ( rxMainType.equals(RXMainType.RX_DEF))
            rxDefDataModel.reset();
        else rxTempDataModel.reset();
    }
}

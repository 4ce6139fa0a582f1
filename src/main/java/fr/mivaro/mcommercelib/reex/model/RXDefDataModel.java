/*
 * Holds the state of one REEX order in progress as a mutable bean. It covers the user's choices
 * (type, address kind, activation, block, duration), the origin and destination addresses,
 * beneficiaries, prices, and flags that record which data came from CCU. Screens fill it through
 * setters and read it back through getters. reset() clears the order data between runs, while
 * resetDataWhenREEXTypeChange() clears only what depends on the chosen type. isSameAddress
 * compares an RXAddress with an MCMAddressModel, and the Verify accessors store a boolean as text
 * inside the held addresses.
 */
package fr.mivaro.mcommercelib.reex.model;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.api.data.order.Contact;
import fr.mivaro.lapostemobile.api.data.order.DhOptin;
import fr.mivaro.lapostemobile.api.data.order.NewAddress;

import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.reex.model.RXDataModel.RXDEFDuration;
import fr.mivaro.mcommercelib.reex.model.RXDataModel.RXTypeBlock;
import fr.mivaro.mcommercelib.reex.model.RXDataModel.RxAddressFrom;
import fr.mivaro.mcommercelib.reex.model.RXDataModel.RxType;
import fr.mivaro.mcommercelib.reex.model.RXDataModel.RxTypeActivation;
import fr.mivaro.mcommercelib.reex.model.RXDataModel.RxTypeAddress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RXDefDataModel {

    // Informations booléennes
    private boolean mIsUpdateForAllMembers = true;
    /**
     * Cleared by resetDataWhenREEXTypeChange() but left untouched by reset().
     */
    private boolean hasAlreadyLeft = false;
    /**
     * Neither reset method touches onlineActivation or bdpActivation, so both keep their value
     * between orders until they are set again.
     */
    private boolean onlineActivation = false;
    private boolean bdpActivation = false;


    //Informations de l'utilisateur :
    private Date mStartedDate;
    private Date mEndDate;
    /**
     * Read and written through getDurationContractDays/setDurationContractDays and distinct from
     * the duration field below; reset() zeroes only this one.
     */
    private int mDurationDays;
    /**
     * Per-order price, zeroed by reset(); the four table prices below survive reset() and stay 0
     * until their setters run.
     */
    private float mPrice;
    private float price_rx_def_national_six_months = 0;
    private float price_rx_def_national_twelve_months = 0;
    private float price_rx_def_international_six_months = 0;
    private float price_rx_def_international_twelve_months = 0;

    /**
     * Backing field for both getOriginAddress/setOriginAddress and getOldAddress/setOldAddress, so
     * the two pairs always read and write the same value.
     */
    private RXAddress oldAddress;
    /**
     * Backing field for both getDestinationAddress/setDestinationAddress and
     * getNewAddress/setNewAddress; both reset methods null it.
     */
    private RXAddress newAddress;
    /**
     * Starts as an empty list, and reset() puts a new empty list in place; setBeneficiaries can
     * replace it with null.
     */
    private List<Contact> mBeneficiaries = new ArrayList<>();
    private int duration;

    /**
     * Per-order reference, nulled by both reset methods; nulling it here leaves the shared
     * RXHonorModel.getInstance() object as it was.
     */
    private RXHonorModel mRXHonorModel;

    //Choix de l'utilisateur :
    private RxType mType = RxType.RX_NATIONAL;
    private RxTypeAddress mRxTypeAddress;
    /**
     * Both reset methods return this field to RX_TYPE_NO_CASE_SELECTED.
     */
    private RxTypeActivation mTypeActivation = RxTypeActivation.RX_TYPE_NO_CASE_SELECTED;
    private RXTypeBlock rxTypeBlock = null;
    private RxAddressFrom rxAddressFrom = null;

    /**
     * Null until it is set or until resetDhOptin() replaces it with an empty list, so readers must
     * handle both null and empty.
     */
    private List<DhOptin> dhOptins = null;
    private MCMAddressModel current_address;
    private RXDEFDuration rxdefDuration;

    /**
     * Each of these four flags records whether one piece of data came from CCU; no reset method
     * clears them.
     */
    private boolean isOriginAddressFromCCU = false;
    private boolean isDestinationAddressFromCCU = false;
    private boolean isBeneficiaryFromCCU = false;
    private boolean isCuurentAddressCCU = false;

    public RXDefDataModel() {

    }

    /**
     * Clears the order data for a new run: dates, duration days, price, both addresses,
     * beneficiaries, activation, honor model and block, and it restores update-for-all to true. It
     * keeps the type, address kind, address source, dhOptins, current address, rxdefDuration,
     * duration, table prices, CCU flags and the left/online/bdp flags.
     */
    public void reset() {
        mStartedDate = null;
        mEndDate = null;
        mDurationDays = 0;
        mPrice = 0;
        oldAddress = null;
        newAddress = null;
        // A new list is assigned rather than the old one cleared, so a list a caller obtained
        // earlier from getBeneficiaries keeps its contents.
        mBeneficiaries = new ArrayList<>();
        mTypeActivation = RxTypeActivation.RX_TYPE_NO_CASE_SELECTED;
        mRXHonorModel = null;
        rxTypeBlock = null;
        mIsUpdateForAllMembers = true;
    }

    public void resetDhOptin() {
        dhOptins = new ArrayList<>();
    }

    /**
     * Clears only the destination, activation, left flag and honor model; the origin address,
     * dates, prices and beneficiaries are kept.
     */
    public void resetDataWhenREEXTypeChange() {
        newAddress = null;
        mTypeActivation = RxTypeActivation.RX_TYPE_NO_CASE_SELECTED;
        hasAlreadyLeft = false;
        mRXHonorModel = null;
    }

    /**
     * Permet de vérifier si deux adresses sont identiques
     */
    public boolean isSameAddress(RXAddress firstAddress, MCMAddressModel secondeAddress) {
        // A field of firstAddress is compared only when it is non-empty, so an empty field counts
        // as a match; the method returns false at the first mismatch and true if there is none.
        // Example: L4 " 12 rue A ", empty postcode and city, and country name "France" match a
        // second address with street number "12 rue A" and country "France", whatever its
        // postcode.
        if (!(TextUtils.isEmpty(firstAddress.getAdresseL4()))) {
            if (!(firstAddress.getAdresseL4().trim().equals(secondeAddress.getStreetNumber().trim()))) {
                return false;
            }
        }
        if (!(TextUtils.isEmpty(firstAddress.getAdresseL6CP()))) {
            // The postcode is compared without trim, unlike the other three fields, so "75001 "
            // and "75001" differ.
            if (!(firstAddress.getAdresseL6CP().equals(secondeAddress.getPostCode()))) {
                return false;
            }
        }
        if (!(TextUtils.isEmpty(firstAddress.getAdresseL6Localite()))) {
            if (!(firstAddress.getAdresseL6Localite().trim().equals(secondeAddress.getCity().trim()))) {
                return false;
            }
        }
        // Compares the name of firstAddress's country object with the plain country string of
        // secondeAddress.
        if (!(TextUtils.isEmpty(firstAddress.getCountry().getName()))) {
            if (!(firstAddress.getCountry().getName().trim().equals(secondeAddress.getCountry().trim()))) {
                return false;
            }
        }
        return true;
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

    public RXDEFDuration getRxdefDuration() {
        return rxdefDuration;
    }

    public void setRxdefDuration(RXDEFDuration rxdefDuration) {
        this.rxdefDuration = rxdefDuration;
    }

    public Date getStartedDate() {
        return mStartedDate;
    }

    public void setStartedDate(Date mStartedDate) {
        this.mStartedDate = mStartedDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public void setEndDate(Date mEndDate) {
        this.mEndDate = mEndDate;
    }

    public int getDurationContractDays() {
        return mDurationDays;
    }

    public void setDurationContractDays(int mDurationDays) {
        this.mDurationDays = mDurationDays;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float mPrice) {
        this.mPrice = mPrice;
    }

    public RXAddress getOriginAddress() {
        return oldAddress;
    }

    public void setOriginAddress(RXAddress oldAddress) {
        this.oldAddress = oldAddress;
    }

    public RXAddress getDestinationAddress() {
        return newAddress;
    }

    public void setDestinationAddress(RXAddress newAddress) {
        this.newAddress = newAddress;
    }

    /**
     * Wraps the given NewAddress through the RXAddress constructor before storing it as the
     * destination.
     */
    public void setDestinationAddress(NewAddress newAddress) {
        this.newAddress = new RXAddress(newAddress);
    }

    /**
     * Returns the held list itself, so changes the caller makes to it show up in this model.
     */
    public List<Contact> getBeneficiaries() {
        return mBeneficiaries;
    }

    public void setBeneficiaries(List<Contact> mBeneficiaries) {
        this.mBeneficiaries = mBeneficiaries;
    }

    public RxType getType() {
        return mType;
    }

    public void setType(RxType mType) {
        this.mType = mType;
    }

    public RxTypeAddress getRxTypeAddress() {
        return mRxTypeAddress;
    }

    public void setRxTypeAddress(RxTypeAddress mRxTypeAddress) {
        this.mRxTypeAddress = mRxTypeAddress;
    }

    public boolean isIsUpdateForAllMembers() {
        return mIsUpdateForAllMembers;
    }

    public void setIsUpdateForAllMembers(boolean mIsUpdateForAllMembers) {
        this.mIsUpdateForAllMembers = mIsUpdateForAllMembers;
    }

    public boolean hasAlreadyLeft() {
        return hasAlreadyLeft;
    }

    public void setHasAlreadyLeft(boolean hasAlreadyLeft) {
        this.hasAlreadyLeft = hasAlreadyLeft;
    }

    public boolean isOnlineActivation() {
        return onlineActivation;
    }

    public void setOnlineActivation(boolean onlineActivation) {
        this.onlineActivation = onlineActivation;
    }

    public boolean isBdpActivation() {
        return bdpActivation;
    }

    public void setBdpActivation(boolean bdpActivation) {
        this.bdpActivation = bdpActivation;
    }

    public RXHonorModel getRXHonorModel() {
        return mRXHonorModel;
    }

    public void setRXHonorModel(RXHonorModel mRXHonorModel) {
        this.mRXHonorModel = mRXHonorModel;
    }

    public MCMAddressModel getCurrent_address() {
        return current_address;
    }

    public void setCurrent_address(MCMAddressModel current_address) {
        this.current_address = current_address;
    }

    public List<DhOptin> getDhOptins() {
        return dhOptins;
    }

    public void setDhOptins(List<DhOptin> dhOptins) {
        this.dhOptins = dhOptins;
    }

    public RxTypeActivation getTypeActivation() {
        return mTypeActivation;
    }

    public void setTypeActivation(RxTypeActivation mTypeActivation) {
        this.mTypeActivation = mTypeActivation;
    }

    /**
     * Separate from mDurationDays and from rxdefDuration; neither reset method changes it.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isOriginAddressFromCCU() {
        return isOriginAddressFromCCU;
    }

    public void setOriginAddressFromCCU(boolean originAddressFromCCU) {
        isOriginAddressFromCCU = originAddressFromCCU;
    }

    public boolean isDestinationAddressFromCCU() {
        return isDestinationAddressFromCCU;
    }

    public void setDestinationAddressFromCCU(boolean destinationAddressFromCCU) {
        isDestinationAddressFromCCU = destinationAddressFromCCU;
    }

    public boolean isBeneficiaryFromCCU() {
        return isBeneficiaryFromCCU;
    }

    public void setBeneficiaryFromCCU(boolean beneficiaryFromCCU) {
        isBeneficiaryFromCCU = beneficiaryFromCCU;
    }

    public boolean isCuurentAddressCCU() {
        return isCuurentAddressCCU;
    }

    public void setCuurentAddressCCU(boolean cuurentAddressCCU) {
        isCuurentAddressCCU = cuurentAddressCCU;
    }

    public RXTypeBlock getRxTypeBlock() {
        return rxTypeBlock;
    }

    public void setRxTypeBlock(RXTypeBlock rxTypeBlock) {
        this.rxTypeBlock = rxTypeBlock;
    }

    public RxAddressFrom getRxAddressFrom() {
        return rxAddressFrom;
    }

    public void setRxAddressFrom(RxAddressFrom rxAddressFromCCU) {
        this.rxAddressFrom = rxAddressFromCCU;
    }

    /**
     * Reads the verifMascadia text of the origin address. Boolean.parseBoolean gives true only for
     * "true" in any letter case, and false for null or any other text; the method also returns
     * false when no origin address is set.
     */
    public boolean getIsOriginAddressVerify() {
        if (this.oldAddress != null) {
            return Boolean.parseBoolean(oldAddress.getVerifMascadia());
        } else {
            return false;
        }
    }

    /**
     * Stores the flag as the text "true" or "false" on the origin address; with no origin address
     * set the call does nothing, so the address must be set before the flag.
     */
    public void setIsOriginAddressVerify(boolean isVerified) {
        if (oldAddress != null) {
            oldAddress.setVerifMascadia(Boolean.toString(isVerified));
        }
    }

    /**
     * Same rule as getIsOriginAddressVerify, applied to the destination address.
     */
    public boolean getIsDestinationAddressVerify() {
        if (this.newAddress != null) {
            return Boolean.parseBoolean(newAddress.getVerifMascadia());
        } else {
            return false;
        }
    }

    /**
     * Does nothing while no destination address is set, so call it after setDestinationAddress or
     * setNewAddress.
     */
    public void setIsDestinationAddressVerify(boolean isVerified) {
        if (newAddress != null) {
            newAddress.setVerifMascadia(Boolean.toString(isVerified));
        }
    }

    public RXAddress getOldAddress() {
        return oldAddress;
    }

    public void setOldAddress(RXAddress oldAddress) {
        this.oldAddress = oldAddress;
    }

    public RXAddress getNewAddress() {
        return newAddress;
    }

    public void setNewAddress(RXAddress newAddress) {
        this.newAddress = newAddress;
    }
}

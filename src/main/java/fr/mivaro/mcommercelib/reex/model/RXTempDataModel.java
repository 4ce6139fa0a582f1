/*
 * Holds the in-progress state of a REEX contract while it is being filled in: dates, price, origin
 * and destination RXAddress, beneficiaries, activation choices, and flags recording where each
 * piece of data came from. Most members are plain getters and setters over one mutable object.
 * getOriginAddress/getOldAddress read the same field, as do getDestinationAddress/getNewAddress.
 * The verification accessors store a boolean as text inside the address objects, so they only take
 * effect once an address is set. Two reset methods clear different subsets of fields, and two
 * checks compare address data against the logged-in user's MCMAddressModel from
 * BoutiqueMainManager.
 */
package fr.mivaro.mcommercelib.reex.model;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.api.data.order.Contact;
import fr.mivaro.lapostemobile.api.data.order.DhOptin;
import fr.mivaro.lapostemobile.api.data.order.NewAddress;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class which represent REEX information (contract)
 */

public class RXTempDataModel {

    /**
     * Member attributes
     */
    private Date mStartedDate;
    private Date mEndDate;
    /**
     * Contract length in days, exposed through getDurationContractDays. It is separate from the
     * duration field below, and it is the only one of the two that reset() clears.
     */
    private int mDurationDays;
    private float mPrice;
    private RXAddress oldAddress;
    private RXAddress newAddress;
    /**
     * Starts as an empty list. setBeneficiaries can replace it with any list, including null, and
     * reset() assigns a new empty list rather than clearing the existing one.
     */
    private List<Contact> mBeneficiaries = new ArrayList<>();
    /**
     * Defaults to national, and neither reset method changes it.
     */
    private RXDataModel.RxType mType = RXDataModel.RxType.RX_NATIONAL;
    /**
     * The constructor reassigns this to an empty list, so it stays non-null until setDhOptins is
     * given null.
     */
    private List<DhOptin> dhOptins = null;
    /**
     * resetDataWhenREEXTypeChange sets this back to false, but reset() leaves it as it is.
     */
    private boolean hasAlreadyLeft = false;

    /**
     * Type d'activation du Rx
     */
    private RXDataModel.RxTypeActivation mTypeActivation = RXDataModel.RxTypeActivation.RX_TYPE_NO_CASE_SELECTED;
    /**
     * Address du Contract : TEMP - DEF
     */
    private RXDataModel.RxTypeAddress mRxTypeAddress;

    /**
     * Neither reset method touches this field.
     */
    private MCMAddressModel current_address;

    /**
     * The four CCU flags record the source of each piece of data, and neither reset method clears
     * any of them.
     */
    private boolean isOriginAddressFromCCU = false;
    private boolean isDestinationAddressFromCCU = false;
    private boolean isBeneficiaryFromCCU = false;
    private boolean isCuurentAddressCCU = false;
    private RXHonorModel mRXHonorModel;
    private boolean mIsUpdateForAllMembers;
    /**
     * Independent of mDurationDays; nothing in this class keeps the two values in sync.
     */
    private int duration;
    private boolean onlineActivation = false;
    private boolean bdpActivation = false;

    /**
     * Null until it is set; unlike the enum fields above, it has no default.
     */
    private RXDataModel.RxAddressFrom rxAddressFrom = null;

    /**
     * Constructor
     */
    public RXTempDataModel() {
        dhOptins = new ArrayList<>();
    }

    /**
     * get rx data dhoptins
     *
     * @return list dhoptins
     */
    public List<DhOptin> getDhOptins() {
        return dhOptins;
    }

    /**
     * set DhOptins.
     */
    public void setDhOptins(List<DhOptin> list){
        this.dhOptins = list;
    }

    /**
     * Reset dhoptin list
     */
    public void resetDhOptin() {
        dhOptins = new ArrayList<>();
    }

    public RXDataModel.RxType getType() {
        return mType;
    }

    public void setType(RXDataModel.RxType mType) {
        this.mType = mType;
    }

    public RXDataModel.RxTypeAddress getRxTypeAddress() {
        return mRxTypeAddress;
    }

    public void setRxTypeAddress(RXDataModel.RxTypeAddress mRxTypeAddress) {
        this.mRxTypeAddress = mRxTypeAddress;
    }

    public RXDataModel.RxTypeActivation getTypeActivation() {
        return mTypeActivation;
    }

    public void setTypeActivation(RXDataModel.RxTypeActivation mTypeActivation) {
        this.mTypeActivation = mTypeActivation;
    }

    /**
     * Gets whether the origin address is verify or not
     */
    public boolean getIsOriginAddressVerify() {
        // Boolean.parseBoolean gives true only for the text "true" in any letter case. A missing
        // address, a null flag or any other text therefore all read as false.
        return oldAddress == null ? false : Boolean.parseBoolean(oldAddress.getVerifMascadia());
    }

    /**
     * Sets whether the origin address is verified
     */
    public void setIsOriginAddressVerify(boolean isVerified) {
        // When no origin address is set, the value is silently dropped, so the address must be set
        // before the flag.
        if (oldAddress != null) {
            oldAddress.setVerifMascadia(Boolean.toString(isVerified));
        }
    }

    /**
     * Gets whether the destination address is verify or not
     */
    public boolean getIsDestinationAddressVerify() {
        // Same rule as the origin check: with no destination address, or a flag that is not
        // "true", the result is false.
        return newAddress == null ? false : Boolean.parseBoolean(newAddress.getVerifMascadia());
    }

    /**
     * Sets whether the destination address is verified
     */
    public void setIsDestinationAddressVerify(boolean isVerified) {
        // Dropped silently when no destination address is set.
        if (newAddress != null) {
            newAddress.setVerifMascadia(Boolean.toString(isVerified));
        }
    }

    public boolean isCuurentAddressCCU() {
        return isCuurentAddressCCU;
    }

    public void setCuurentAddressCCU(boolean cuurentAddressCCU) {
        isCuurentAddressCCU = cuurentAddressCCU;
    }

    /**
     * Java Simple - Getters - Setters
     */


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
     * Wraps the order-API NewAddress in a new RXAddress and replaces any destination set before.
     * The other overload stores the given RXAddress object itself.
     */
    public void setDestinationAddress(NewAddress newAddress) {

        this.newAddress = new RXAddress(newAddress);
    }

    public List<Contact> getBeneficiaries() {
        return mBeneficiaries;
    }

    public void setBeneficiaries(List<Contact> mBeneficiaries) {
        this.mBeneficiaries = mBeneficiaries;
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

    /**
     * Sets whether the origin address is from CCU
     */
    public void setOriginAddressFromCCU(boolean originAddressFromCCU) {
        isOriginAddressFromCCU = originAddressFromCCU;
    }

    /**
     * Sets whether the destination address is from CCU
     */
    public void setDestinationAddressFromCCU(boolean destinationAddressFromCCU) {
        isDestinationAddressFromCCU = destinationAddressFromCCU;
    }

    /**
     * Sets whether the beneficiary is from CCU
     */
    public void setBeneficiaryFromCCU(boolean beneficiaryFromCCU) {
        isBeneficiaryFromCCU = beneficiaryFromCCU;
    }

    public boolean loggedInUserHaveValidAddress() {

        // getUserInfo must not return null here, because the result is dereferenced straight away.
        MCMAddressModel loggedInUserAddress = BoutiqueMainManager.getInstance().getUserInfo();

        // An address counts as valid when street number, post code and city are all non-empty; the
        // country is not checked. For example, a user with a street number and a city but an empty
        // post code gives false.
        if (!TextUtils.isEmpty(loggedInUserAddress.getStreetNumber())
                && !TextUtils.isEmpty(loggedInUserAddress.getPostCode())
                && !TextUtils.isEmpty(loggedInUserAddress.getCity())) {

            return true;
        }

        return false;
    }

    /**
     * Clears only what depends on the REEX type choice: the destination address, the activation
     * case, the already-left flag and the honor model. The origin address, dates, price,
     * beneficiaries and dhOptins are kept.
     */
    public void resetDataWhenREEXTypeChange() {
        this.newAddress = null;
        this.mTypeActivation = RXDataModel.RxTypeActivation.RX_TYPE_NO_CASE_SELECTED;
        this.hasAlreadyLeft = false;
        this.mRXHonorModel = null;
    }

    /**
     * Returns the contract details to their defaults. It leaves unchanged mType, mRxTypeAddress,
     * dhOptins, current_address, hasAlreadyLeft, the four CCU flags, mIsUpdateForAllMembers,
     * duration, onlineActivation, bdpActivation and rxAddressFrom.
     */
    public void reset() {

        this.mStartedDate = null;
        this.mEndDate = null;
        this.mDurationDays = 0;
        this.mPrice = 0f;
        this.oldAddress = null;
        this.newAddress = null;
        this.mBeneficiaries = new ArrayList<>();
        this.mTypeActivation = RXDataModel.RxTypeActivation.RX_TYPE_NO_CASE_SELECTED;

        this.mRXHonorModel = null;
    }

    /**
     * A field is compared only when the RXAddress side is non-empty, so blank fields there count
     * as matches, and an RXAddress with all four fields blank matches any address. Street number,
     * city and country are trimmed on both sides, but the post code is compared exactly. For
     * example, L4 " 12 " against street number "12" passes, while L6CP "75001" against "75001 "
     * returns false.
     */
    public boolean isSameAddress(RXAddress rxAddress, MCMAddressModel mcmAddressModel) {

        if (!TextUtils.isEmpty(rxAddress.getAdresseL4()) && !rxAddress.getAdresseL4().trim().equals(mcmAddressModel.getStreetNumber().trim())) {
            return false;
        }
        if (!TextUtils.isEmpty(rxAddress.getAdresseL6CP()) && !rxAddress.getAdresseL6CP().equals(mcmAddressModel.getPostCode())) {
            return false;
        }
        if (!TextUtils.isEmpty(rxAddress.getAdresseL6Localite()) && !rxAddress.getAdresseL6Localite().trim().equals(mcmAddressModel.getCity().trim())) {
            return false;
        }
        // rxAddress.getCountry() must be non-null. Its name is compared, trimmed, with the
        // MCMAddressModel country string.
        if (!TextUtils.isEmpty(rxAddress.getCountry().getName()) && !rxAddress.getCountry().getName().trim().equals(mcmAddressModel.getCountry().trim())) {
            return false;
        }

        return true;
    }

    public boolean isIsUpdateForAllMembers() {
        return mIsUpdateForAllMembers;
    }

    public void setIsUpdateForAllMembers(boolean isUpdateForAllMembers) {
        this.mIsUpdateForAllMembers = isUpdateForAllMembers;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHasAlreadyLeft(boolean hasAlreadyLeft) {
        this.hasAlreadyLeft = hasAlreadyLeft;
    }

    public boolean hasAlreadyLeft() {
        return this.hasAlreadyLeft;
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

    public RXDataModel.RxAddressFrom getRxAddressFrom() {
        return rxAddressFrom;
    }

    public void setRxAddressFrom(RXDataModel.RxAddressFrom rxAddressFrom) {
        this.rxAddressFrom = rxAddressFrom;
    }

    public boolean isOriginAddressFromCCU() {
        return isOriginAddressFromCCU;
    }

    public boolean isDestinationAddressFromCCU() {
        return isDestinationAddressFromCCU;
    }

    public boolean isBeneficiaryFromCCU() {
        return isBeneficiaryFromCCU;
    }

    /**
     * Writes the same field as setDestinationAddress, so the two setters can be used
     * interchangeably.
     */
    public void setNewAddress(RXAddress address){
        this.newAddress = address;
    }
    public RXAddress getNewAddress(){
        return this.newAddress;
    }
    /**
     * Reads the same field as getOriginAddress.
     */
    public RXAddress getOldAddress(){
        return this.oldAddress;
    }
    public void setOldAddress(RXAddress address){
        this.oldAddress = address;
    }
}

/*
 * Holds the mutable state shared across an order flow: dates, durations, price, origin and
 * destination addresses, beneficiaries, activation mode, consents and option lists, exposed
 * through open getters and setters. Three reset methods clear different subsets of that state, so
 * callers choose one by what changed. resetCCUInformations removes data taken from the stored user
 * profile. It uses the per-item "from CCU" flags and also rebuilds the profile address through
 * getAddressFromUserObject, dropping any origin or destination that isSameAddress finds equal to
 * it. Defaults come from init: national type, no activation case selected, both communication
 * consents on.
 */
package fr.mivaro.lapostemobile.reex.models

import android.text.TextUtils
import fr.mivaro.lapostemobile.api.data.order.Contact
import fr.mivaro.lapostemobile.api.data.order.DhOptin
import fr.mivaro.lapostemobile.api.data.order.NewAddress
import fr.mivaro.lapostemobile.ccu.models.UserObject
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel
import fr.mivaro.mcommercelib.reex.model.RXAddress
import java.util.Date
import java.util.Locale
import org.apache.commons.lang3.text.WordUtils

open class RXCommonDataModel {
    /**
     * Has no initializer; init assigns it, along with mTypeActivation, before any accessor can
     * run.
     */
    private var mType: RXDataModel.RxType
    private var rxAddressFrom: RXDataModel.RxAddressFrom? = null
    private var mEndDate: Date? = null
    private var mStartedDate: Date? = null
    private var mDurationDays: Int = 0
    /**
     * Separate from mDurationDays; commonReset clears mDurationDays but leaves this value as it
     * is.
     */
    private var duration: Int = 0
    private var mTypeActivation: RXDataModel.RxTypeActivation
    private var mIsUpdateForAllMembers: Boolean = false
    private var currentAddress: MCMAddressModel? = null
    var acceptCommunicationsMail: Boolean = false
    var acceptCommunicationsTelephone: Boolean = false
    private var mPrice: Float = 0.0f
    private var newAddress: RXAddress? = null
    private var oldAddress: RXAddress? = null
    private var hasAlreadyLeft = false
    private var mBeneficiaries: List<Contact> = ArrayList()
    private var bdpActivation: Boolean = false
    private var onlineActivation: Boolean = false
    /**
     * Only exposed through its getter and setter; the other three flags below are read by
     * resetCCUInformations.
     */
    private var isCuurentAddressCCU: Boolean = false
    private var isBeneficiaryFromCCU: Boolean = false
    private var isDestinationAddressFromCCU: Boolean = false
    private var isOriginAddressFromCCU: Boolean = false
    private var mRxTypeAddress: RXDataModel.RxTypeAddress? = null
    private var mRXHonorModel: RXHonorModel? = null
    private var dhOptins: List<DhOptin>? = null

    /**
     * Init blocks run after the property initializers above them, so the two consents end up true,
     * not false.
     */
    init {
        mType = RXDataModel.RxType.RX_NATIONAL
        mTypeActivation = RXDataModel.RxTypeActivation.RX_TYPE_NO_CASE_SELECTED
        acceptCommunicationsMail = true
        acceptCommunicationsTelephone = true
    }

    /**
     * Before the first call getDhOptins returns null; afterwards it returns an empty list.
     */
    open fun resetDhOptin() {
        dhOptins = ArrayList()
    }

    /**
     * Compares only the fields that are non-empty on the RXAddress, so an RXAddress with all four
     * fields empty matches any user address.
     */
    protected open fun isSameAddress(address: RXAddress, userAddress: MCMAddressModel): Boolean {
        //Line 4
        val adresseL4 = address.adresseL4
        if (!TextUtils.isEmpty(adresseL4)) {
            // The trim lambda drops leading and trailing characters up to and including space, so
            // " 12 " and "12" count as equal here.
            if (adresseL4.trim { it <= ' ' } != userAddress.getStreetNumber().trim { it <= ' ' }) return false
        }

        //Line 6
        val adresseL6CP = address.adresseL6CP
        if (!TextUtils.isEmpty(adresseL6CP)) {
            // Unlike the other fields, the post code is compared without trimming, so "75001 "
            // differs from "75001".
            if (adresseL6CP != userAddress.getPostCode()) return false
        }
        val adresseL6Localite = address.adresseL6Localite
        if (!TextUtils.isEmpty(adresseL6Localite)) {
            if (adresseL6Localite.trim { it <= ' ' } != userAddress.getCity().trim { it <= ' ' }) return false
        }
        val country = address.country?.name
        if (!TextUtils.isEmpty(country)) {
            // The !! cannot fail here, because a non-empty name implies country is non-null.
            return if (address.country!!.name.trim { it <= ' ' } != userAddress.getCountry().trim { it <= ' ' }) false else true
        } else return true
    }

    /**
     * Beneficiaries are cleared only when flagged as profile data, but addresses are also cleared
     * when they merely equal the profile address.
     */
    open fun resetCCUInformations() {
        if (isBeneficiaryFromCCU) mBeneficiaries = ArrayList()

        if (isDestinationAddressFromCCU) newAddress = null
        else {
            if (newAddress != null) {
                var userSetting = UserSetting.getInstance()
                // Rebuilt on each call, so the comparison uses the profile as currently held by
                // UserSetting.
                var address = getAddressFromUserObject(userSetting.getUserInfo())
                if (isSameAddress(newAddress!!, address)) newAddress = null
            }
        }

        if (isOriginAddressFromCCU) oldAddress = null
        else {
            if (oldAddress != null) {
                var userSetting = UserSetting.getInstance()
                var address = getAddressFromUserObject(userSetting.getUserInfo())
                if (isSameAddress(oldAddress!!, address)) oldAddress = null
            }
        }
    }

    /**
     * A null userObject yields an empty MCMAddressModel; otherwise only the non-empty profile
     * fields are copied.
     */
    private fun getAddressFromUserObject(
        userObject: UserObject?
    ): MCMAddressModel {
        var mcmAddressModel = MCMAddressModel()
        userObject?.let {
            if (!TextUtils.isEmpty(userObject.getTitle())) {
                mcmAddressModel.setTitle(it.getTitle())
            }
            if (!TextUtils.isEmpty(userObject.getFirstName())) {
                mcmAddressModel.setFirstName(
                    WordUtils.capitalize(it.getFirstName())
                )
            }
            if (!TextUtils.isEmpty(userObject.getName())) {
                mcmAddressModel.setLastName(
                    WordUtils.capitalize(it.getName())
                )
            }
            if (!TextUtils.isEmpty(userObject.getAddress_sna2())) {
                mcmAddressModel.setApartment(it.getAddress_sna2())
            }
            if (!TextUtils.isEmpty(userObject.getAddress_sna3())) {
                mcmAddressModel.setBuilding(it.getAddress_sna3())
            }
            if (!TextUtils.isEmpty(userObject.getAddress_sna5())) {
                mcmAddressModel.setStreetNumber(it.getAddress_sna5())
            }
            if (!TextUtils.isEmpty(userObject.getLocality())) {
                mcmAddressModel.setCity(it.getLocality())
            }
            if (!TextUtils.isEmpty(userObject.getPostalCode())) {
                mcmAddressModel.setPostCode(it.getPostalCode())
            }
            // A country name takes precedence; the ISO code is used only when the name is empty.
            if (!TextUtils.isEmpty(userObject.getCountryIsoName())) {
                mcmAddressModel.setCountry(it.getCountryIsoName())
            } else if (!TextUtils.isEmpty(userObject.getCountryIsoCode())) {
                // An empty language with the code as region lets displayCountry give a country
                // name in the device's default locale, for example a code "fr" upper-cased to
                // "FR".
                val locale = Locale(
                    "",
                    it.getCountryIsoCode().uppercase(Locale.FRANCE)
                )
                val country = locale.displayCountry
                if (country.isNotEmpty()) mcmAddressModel.setCountry(
                    locale.displayCountry
                )
            }
        }
        return mcmAddressModel
    }

    /**
     * Leaves the type, the flags, the honor model, the consents, the option lists and duration
     * untouched.
     */
    fun commonReset() {
        mEndDate = null
        mStartedDate = null
        mDurationDays = 0
        mPrice = 0f
        newAddress = null
        oldAddress = null
        mBeneficiaries = ArrayList()
        mTypeActivation = RXDataModel.RxTypeActivation.RX_TYPE_NO_CASE_SELECTED
    }

    /**
     * Unlike commonReset, it keeps the origin address, beneficiaries, dates and price, and also
     * clears the honor model and the already-left flag.
     */
    open fun resetDataWhenREEXTypeChange() {
        newAddress = null
        mTypeActivation = RXDataModel.RxTypeActivation.RX_TYPE_NO_CASE_SELECTED
        mRXHonorModel = null
        hasAlreadyLeft = false
    }

    open fun getStartedDate(): Date? = mStartedDate

    open fun setStartedDate(mStartedDate: Date?) {
        this.mStartedDate = mStartedDate
    }

    open fun getEndDate(): Date? = mEndDate

    open fun setEndDate(mEndDate: Date?) {
        this.mEndDate = mEndDate
    }

    open fun getDurationContractDays(): Int = mDurationDays

    open fun setDurationContractDays(mDuration: Int) {
        mDurationDays = mDuration
    }

    open fun getPrice(): Float = mPrice

    open fun setPrice(mPrice: Float) {
        this.mPrice = mPrice
    }

    open fun getOriginAddress(): RXAddress? = oldAddress

    open fun setOriginAddress(address: RXAddress?) {
        oldAddress = address
    }

    open fun getDestinationAddress(): RXAddress? = newAddress

    open fun setDestinationAddress(address: RXAddress?) {
        newAddress = address
    }

    open fun setDestinationAddress(address: NewAddress?) {
        this.newAddress = RXAddress(address)
    }

    open fun getBeneficiaries(): List<Contact> = mBeneficiaries

    open fun setBeneficiaries(mBeneficiaries: List<Contact>) {
        this.mBeneficiaries = mBeneficiaries
    }

    /**
     * Declared nullable, but the backing field is a non-null Boolean, so it never returns null.
     */
    open fun isIsUpdateForAllMembers(): Boolean? = mIsUpdateForAllMembers

    open fun setIsUpdateForAllMembers(mIsUpdateForAllMembers: Boolean) {
        this.mIsUpdateForAllMembers = mIsUpdateForAllMembers
    }

    open fun hasAlreadyLeft(): Boolean = hasAlreadyLeft

    open fun setHasAlreadyLeft(hasAlreadyLeft: Boolean) {
        this.hasAlreadyLeft = hasAlreadyLeft
    }

    open fun isOnlineActivation(): Boolean = onlineActivation

    open fun setOnlineActivation(onlineActivation: Boolean) {
        this.onlineActivation = onlineActivation
    }

    open fun isBdpActivation(): Boolean = bdpActivation

    open fun setBdpActivation(bdpActivation: Boolean) {
        this.bdpActivation = bdpActivation
    }

    open fun getRxAddressFrom(): RXDataModel.RxAddressFrom? = rxAddressFrom

    open fun setRxAddressFrom(rxAddressFrom: RXDataModel.RxAddressFrom) {
        this.rxAddressFrom = rxAddressFrom
    }

    open fun getDhOptins(): List<DhOptin>? = dhOptins

    open var type: RXDataModel.RxType
        get() = mType
        set(mType) {
            this.mType = mType
        }

    open var rxTypeAddress: RXDataModel.RxTypeAddress?
        get() = mRxTypeAddress
        set(mRxTypeAddress) {
            this.mRxTypeAddress = mRxTypeAddress
        }

    /**
     * Stores the flag as the string "true" or "false"; does nothing when no origin address is set.
     */
    open fun setIsOriginAddressVerify(verifMascadia: Boolean) {
        oldAddress?.let {
            it.verifMascadia = verifMascadia.toString()
        }
    }

    open fun setIsDestinationAddressVerify(verifMascadia: Boolean) {
        newAddress?.let {
            it.verifMascadia = verifMascadia.toString()
        }
    }

    open fun getRXHonorModel(): RXHonorModel? = mRXHonorModel

    open fun setRXHonorModel(mRXHonorModel: RXHonorModel?) {
        this.mRXHonorModel = mRXHonorModel
    }

    open fun getCurrentAddress(): MCMAddressModel? = currentAddress

    open fun setCurrentAddress(currentAddress: MCMAddressModel?) {
        this.currentAddress = currentAddress
    }

    open fun getDuration(): Int = duration

    open fun setDuration(duration: Int) {
        this.duration = duration
    }

    open fun getTypeActivation(): RXDataModel.RxTypeActivation = mTypeActivation

    open fun setTypeActivation(mTypeActivation: RXDataModel.RxTypeActivation?) {
        // A null argument throws NullPointerException, because the field cannot hold null.
        this.mTypeActivation = mTypeActivation!!
    }

    open fun isCuurentAddressCCU(): Boolean = isCuurentAddressCCU

    open fun setCuurentAddressCCU(cuurentAddressCCU: Boolean) {
        isCuurentAddressCCU = cuurentAddressCCU
    }

    open fun setOriginAddressFromCCU(originAddressFromCCU: Boolean) {
        isOriginAddressFromCCU = originAddressFromCCU
    }

    open fun setDestinationAddressFromCCU(destinationAddressFromCCU: Boolean) {
        isDestinationAddressFromCCU = destinationAddressFromCCU
    }

    open fun setBeneficiaryFromCCU(beneficiaryFromCCU: Boolean) {
        isBeneficiaryFromCCU = beneficiaryFromCCU
    }
}

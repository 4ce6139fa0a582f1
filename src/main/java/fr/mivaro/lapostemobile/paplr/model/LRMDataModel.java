/*
 * Keeps the shared state of the LR sending flow in a lazily created singleton: user identity (PRO
 * by default), barcode, shipper and recipient addresses, sending name and two flags. It reads the
 * logged-in user's profile from UserSetting and BoutiqueMainManager and turns it into an address
 * model. The same profile fills a part shipper's missing email or phone. reset drops the instance,
 * so the next getInstance call starts from the defaults.
 */
package fr.mivaro.lapostemobile.paplr.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

public class LRMDataModel {

    // region Constants
    public static final String SMART_LR_PREFIX = "3L";
    // endregion

    // region Private Properties
    private static LRMDataModel sInstance;

    private int mUserIdentity;

    /**
     * Starts true, unlike the address-update flag, which starts false.
     */
    private boolean registeredForNotification = true;

    private String mCodeBar;

    private MCMAddressModel mShipperAddress;

    private MCMAddressModel mRecipientAddress;

    private String mSendingName;

    private boolean mShouldUpdateAddress;

    private LRMDataModel() {
        mUserIdentity = PRO;
        mRecipientAddress = null;
        mShipperAddress = null;
        mCodeBar = "";
        mSendingName = "";
        mShouldUpdateAddress = false;
    }

    // endregion

    // region Singleton
    public static LRMDataModel getInstance() {
        // Created on first call and kept until reset clears it.
        if (sInstance == null) {
            sInstance = new LRMDataModel();
        }
        return sInstance;
    }
    // endregion

    // region Public Methods

    @LRMDataModel.UserIdentity
    public int getUserType() {
        return mUserIdentity;
    }

    public void reset() {
        // Only the static reference is cleared; callers already holding the old instance keep
        // using it and its values.
        sInstance = null;
    }

    public MCMAddressModel getShipperAddress() {
        return mShipperAddress;
    }

    public void setShipperAddress(MCMAddressModel shipperAddress) {
        // Stores a new model built from the argument rather than the argument itself, so the
        // caller's object is not the one kept here.
        mShipperAddress = new MCMAddressModel(shipperAddress);
    }

    public String getLRCodeBar() {
        return mCodeBar;
    }

    public boolean isSmartLR() {
        // Needs a non-empty barcode starting with the prefix: "3L123" is true, while "1A123", an
        // empty string and null are false.
        return !TextUtils.isEmpty(mCodeBar) && mCodeBar.startsWith(SMART_LR_PREFIX);
    }

    public void setLRCodeBar(String accessCode) {
        mCodeBar = accessCode;
    }

    public String getSendingName() {
        // Maps null and the empty string to "" so callers never receive null.
        return TextUtils.isEmpty(mSendingName) ? "" : mSendingName;
    }

    public void setSendingName(String sendingName) {
        this.mSendingName = sendingName;
    }

    public boolean isUserLogged(Context context) {
        return LPAccountManager.getInstance().isUserConnected(context);
    }

    public MCMAddressModel getLoggedInUserAddress() {
        // Never returns null: an address model is always built, and it stays empty when the
        // profile is null.
        return GetAddressFromUserObject(UserSetting.getInstance().getUserInfo());
    }

    public void setUserIdentity(int typeUser) {
        mUserIdentity = typeUser;
    }

    public MCMAddressModel getRecipientAddress() {
        return mRecipientAddress;
    }

    public void setRecipientAddress(MCMAddressModel recipientAddress) {
        mRecipientAddress = new MCMAddressModel(recipientAddress);
    }

    public String getUserFullName(Context context) {
        if (LPAccountManager.getInstance().isUserConnected(context)) {
            // Joins first and last name with one space, and returns "" when no user is connected.
            return BoutiqueMainManager.getInstance().getUserInfo().getFirstName()
                    + " "
                    + BoutiqueMainManager.getInstance().getUserInfo().getLastName();
        } else {
            return "";
        }
    }

    public boolean loggedInUserHaveValidAddress() {
        // Valid means street number, post code and city are all non-empty; other fields are not
        // checked.
        MCMAddressModel address = BoutiqueMainManager.getInstance().getUserInfo();
        return !TextUtils.isEmpty(address.getStreetNumber())
                && !TextUtils.isEmpty(address.getPostCode())
                && !TextUtils.isEmpty(address.getCity());

    }

    public void setShouldUpdateAddress(boolean shouldUpdateAddress) {
        mShouldUpdateAddress = shouldUpdateAddress;
    }

    public boolean shouldUpdateAddress() {
        return mShouldUpdateAddress;
    }

    public boolean isRegisteredForNotification() {
        return registeredForNotification;
    }

    public void setRegisteredForNotification(boolean registeredForNotification) {
        this.registeredForNotification = registeredForNotification;
    }

    public void checkShipperEmailNotEmpty(Context context) {
        UserObject user = UserSetting.getInstance().getUserInfo();
        // Acts only for a logged-in PART user whose shipper address has an empty email. It copies
        // the profile email only when that is non-empty, so an existing email is never
        // overwritten.
        if (mUserIdentity == PART && isUserLogged(context)) {
            if (mShipperAddress != null && TextUtils.isEmpty(mShipperAddress.getEmail())) {
                if (user != null && !TextUtils.isEmpty(user.getMail())) {
                    mShipperAddress.setEmail(user.getMail());
                }
            }

        }
    }

    public void checkShipperPhoneNumberNotEmpty(Context context) {
        UserObject user = UserSetting.getInstance().getUserInfo();
        // Same rules as the email check, applied to the phone number.
        if (mUserIdentity == PART && isUserLogged(context)) {
            if (mShipperAddress != null && TextUtils.isEmpty(mShipperAddress.getPhoneNumber())) {
                if (user != null && !TextUtils.isEmpty(user.getPhoneNumber())) {
                    mShipperAddress.setPhoneNumber(user.getPhoneNumber());
                }
            }

        }
    }

    /**
     * Copies only non-empty profile fields, so each empty one leaves the new model's default.
     * First and last names go through WordUtils.capitalize, which uppercases the first letter of
     * each whitespace-separated word and leaves the rest, so "jean pierre" becomes "Jean Pierre".
     */
    private MCMAddressModel GetAddressFromUserObject(UserObject user) {
        MCMAddressModel addressUser = new MCMAddressModel();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getTitle())) {
                addressUser.setTitle(user.getTitle());
            }
            if (!TextUtils.isEmpty(user.getFirstName())) {
                addressUser.setFirstName(WordUtils.capitalize(user.getFirstName()));
            }
            if (!TextUtils.isEmpty(user.getName())) {
                addressUser.setLastName(WordUtils.capitalize(user.getName()));
            }

            if (!TextUtils.isEmpty(user.getAddress_sna2())) {
                addressUser.setApartment(user.getAddress_sna2());
            }

            if (!TextUtils.isEmpty(user.getAddress_sna3())) {
                addressUser.setBuilding(user.getAddress_sna3());
            }
            if (!TextUtils.isEmpty(user.getAddress_sna4())) {
                addressUser.setStreetNumber(user.getAddress_sna4());
            }

            if (!TextUtils.isEmpty(user.getComplementaryAddress())) {
                addressUser.setComplementaryAddress(user.getComplementaryAddress());
            }

            if (!TextUtils.isEmpty(user.getLocality())) {
                addressUser.setCity(user.getLocality());
            }
            if (!TextUtils.isEmpty(user.getPostalCode())) {
                addressUser.setPostCode(user.getPostalCode());
            }
            // The country name from the profile wins. Without it, the ISO code is uppercased into
            // a Locale whose display name, in the device's default language, is used; for example
            // "fr" gives "France" under an English default.
            if (!TextUtils.isEmpty(user.getCountryIsoName())) {
                addressUser.setCountry(user.getCountryIsoName());
            } else {
                if (!TextUtils.isEmpty(user.getCountryIsoCode())) {
                    // Resolve the country display name from its ISO code
                    Locale locale = new Locale("", user.getCountryIsoCode().toUpperCase());
                    if (!TextUtils.isEmpty(locale.getDisplayCountry())) {
                        addressUser.setCountry(locale.getDisplayCountry());
                    }
                }
            }
            if (!TextUtils.isEmpty(user.getMail())) {
                addressUser.setEmail(user.getMail());
            }
            if (!TextUtils.isEmpty(user.getPhoneNumber())) {
                addressUser.setPhoneNumber(user.getPhoneNumber());
            }

        }
        return addressUser;
    }

    // endregion

    // region Nested Classes
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PART, PRO})
    public @interface UserIdentity {
    }
    // endregion

    // region User identities
    public static final int PART = 0;
    /**
     * These are the only values the UserIdentity annotation admits. Its SOURCE retention means the
     * check happens only in build tools, not at run time.
     */
    public static final int PRO = 1;
    // endregion

}

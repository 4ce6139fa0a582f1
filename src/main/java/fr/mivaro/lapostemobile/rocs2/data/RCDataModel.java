/*
 * Process-wide singleton that holds the state of one delivery-change flow. The state spans the
 * web-service response, the recipient's identity and address, the chosen date or office, and the
 * delivery mode and kind. initFromWsData copies the response fields, derives the delivery kind
 * from the source, and copies recipient identity only when identity is not required. Screens then
 * read and overwrite values through the setters. updateFromSummaryResponse later records the
 * pickup voucher. reset swaps in a fresh instance, so code must fetch the model again through
 * getInstance rather than keep an old reference.
 */
package fr.mivaro.lapostemobile.rocs2.data;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import fr.mivaro.lapostemobile.rocs2.data.model.BureauxProposable;
import fr.mivaro.lapostemobile.rocs2.data.model.Data;
import fr.mivaro.lapostemobile.rocs2.data.model.Errors;
import fr.mivaro.lapostemobile.rocs2.data.model.InformationsDestinataire;
import fr.mivaro.lapostemobile.rocs2.data.model.PrecedantChoix;
import fr.mivaro.lapostemobile.rocs2.network.logic.base.IDataModel;
import fr.mivaro.lapostemobile.rocs2.utils.RC2DateUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class RCDataModel implements IDataModel {

    /**
     * Created lazily on first getInstance and replaced by reset; a reference obtained earlier
     * keeps the old state after a reset.
     */
    private static RCDataModel sInstance;
    private boolean isLoggedIn;
    private boolean isIdentiteRequise;
    /**
     * These fields start as empty strings, but initFromWsData and populateUserInfoFromWs can
     * replace them with whatever the response holds, including null.
     */
    private String mSource = "";
    private boolean isCourrier;
    private String mName = "";
    private String mPrenom = "";
    private String mLogo;
    private String mHomeDeliveryDate;
    private String mEmail = "";
    private String mAddress = "";
    private String mPostalCode = "";
    private String mComplementaryAddress = "";
    private String mDateEligibilite;
    private String mDeliveryPostalCode;
    private String mDeliveryNoticeOrShipmentNbr;
    private BureauxProposable mDeliveryPostOffice;
    private InformationsDestinataire mRecipientInfo;
    private List<String> mDatesProposables;
    private List<BureauxProposable> bureauxProposables;
    private PrecedantChoix mPrecedantChoix;
    private String mBonDeRetrait = "";

    private @DeliveryMode
    int mDeliveryMode;
    private @DeliveryKind
    int mDeliveryKind;

    /**
     * Delivery-kind codes chosen from the response source by setUpDeliveryKind.
     */
    public static final int LR = 21;
    public static final int CCR = 22;
    public static final int CC = 23;

    /**
     * Delivery-mode codes stored through setDeliveryMode.
     */
    public static final int HOME_DELIVERY = 11;
    public static final int OFFICE_DELIVERY = 12;

    public static RCDataModel getInstance() {
        if (sInstance == null) {
            sInstance = new RCDataModel();
        }
        return sInstance;
    }

    public String getLogo() {
        return mLogo;
    }

    public String getDateEligibilite() {
        return mDateEligibilite;
    }

    public String getSelectedHomeDeliveryDate() {
        return mHomeDeliveryDate;
    }

    public void setSelectedHomeDeliveryDate(String selectedDate) {
        this.mHomeDeliveryDate = selectedDate;
    }

    public List<String> getDatesProposables() {
        return mDatesProposables;
    }

    /**
     * setUpDeliveryKind runs first and dereferences the source, so a response with a null source
     * throws before any field is copied. The eligibility date is stored after RC2DateUtil
     * formatting rather than raw.
     */
    public void initFromWsData(Data data) {
        setUpDeliveryKind(data);
        isIdentiteRequise = data.isIdentiteRequise();
        mRecipientInfo = data.getInformationsDestinataire();
        mDatesProposables = data.getDatesProposables();
        mPrecedantChoix = data.getPrecedantChoix();
        isCourrier = data.isCourrier();
        mSource = data.getSource();
        bureauxProposables = data.getBureauxProposables();
        mDateEligibilite = RC2DateUtil.formatDate(data.getDateEligible());
        mLogo = data.getLogo();

        if (!isIdentiteRequise) {
            populateUserInfoFromWs();
        }
    }

    /**
     * The source is compared case-insensitively. "SICourrier" gives LR (21) when the item is
     * courrier and CCR (22) otherwise, and "SIColissimo" gives CC (23). "SIColis" and any other
     * source leave the current kind unchanged, and a null source throws NullPointerException.
     */
    public void setUpDeliveryKind(Data data) {
        if (data.getSource().equalsIgnoreCase("SICourrier")) {
            if (data.isCourrier()) {
                mDeliveryKind = LR;
            } else {
                mDeliveryKind = CCR;
            }
        }
        else if (data.getSource().equalsIgnoreCase("SIColissimo")) {
            mDeliveryKind = CC;
        }
        else if (data.getSource().equalsIgnoreCase("SIColis")) {
        }
    }

    /**
     * Overwrites name, first name, address and email with the recipient's values, nulls included;
     * the postal code and other address parts are untouched.
     */
    private void populateUserInfoFromWs() {
        if (mRecipientInfo != null) {
            mName = mRecipientInfo.getNom();
            mPrenom = mRecipientInfo.getPrenom();
            mAddress = mRecipientInfo.getAdresse();
            mEmail = mRecipientInfo.getEmail();
        }
    }

    @Override
    public boolean isLogged() {
        return isLoggedIn;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setSelectedName(String name) {
        this.mName = name;
    }

    @Override
    public boolean isIdentiteRequise() {
        return isIdentiteRequise;
    }

    /**
     * When no address has been set, this falls back to the recipient's non-empty address.
     * Otherwise it returns the stored value, which may be empty or null.
     */
    @Override
    public String getAddress() {
        if (TextUtils.isEmpty(mAddress)) {
            if (mRecipientInfo != null && !TextUtils.isEmpty(mRecipientInfo.getAdresse())) {
                return mRecipientInfo.getAdresse();
            }
        }
        return mAddress;
    }

    @Override
    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        this.mPostalCode = postalCode;
    }

    @Override
    public String getSource() {
        return mSource;
    }

    @Override
    public boolean isCourrier() {
        return isCourrier;
    }

    @Override
    public String getPrenom() {
        return mPrenom;
    }

    @Override
    public void setSelectedPrenom(String prenom) {
        this.mPrenom = prenom;
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public void setSelectedEmail(String email) {
        this.mEmail = email;
    }

    @Override
    public String getComplementaryAddress() {
        return mComplementaryAddress;
    }

    @Override
    public void setComplementaryAddress(String mComplementaryAddress) {
        this.mComplementaryAddress = mComplementaryAddress;
    }

    @Override
    public void setIsLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public List<BureauxProposable> getBureauxProposable() {
        return bureauxProposables;
    }

    public void setSelectedOffice(BureauxProposable selectedOffice) {
        this.mDeliveryPostOffice = selectedOffice;
    }

    public BureauxProposable getSelectedPostOffice() {
        return mDeliveryPostOffice;
    }

    public int getDeliveryMode() {
        return mDeliveryMode;
    }

    public void setDeliveryMode(int deliveryMode) {
        this.mDeliveryMode = deliveryMode;
    }

    public int getDeliveryKind() {
        return mDeliveryKind;
    }

    public void setDeliveryKind(int mDeliveryKind) {
        this.mDeliveryKind = mDeliveryKind;
    }

    public String getDeliveryPostalCode() {
        return mDeliveryPostalCode;
    }

    public void setDeliveryPostalCode(String deliveryPostalCode) {
        this.mDeliveryPostalCode = deliveryPostalCode;
    }

    public String getBonDeRetrait() {
        return mBonDeRetrait;
    }

    public String getDeliveryNoticeOrShipmentNbr() {
        return mDeliveryNoticeOrShipmentNbr;
    }

    public void setDeliveryNoticeOrShipmentNbr(String mDeliveryNoticeOrShipmentNbr) {
        this.mDeliveryNoticeOrShipmentNbr = mDeliveryNoticeOrShipmentNbr;
    }

    /**
     * A non-empty source alone decides. For example "SICourrier" gives false even with a
     * 13-character number. With no source, a notice or shipment number of exactly 13 characters
     * gives true.
     */
    public boolean isColissimo() {
        if (!TextUtils.isEmpty(mSource)) {
            return mSource.equalsIgnoreCase("SIColissimo");
        } else if (!TextUtils.isEmpty(mDeliveryNoticeOrShipmentNbr) && mDeliveryNoticeOrShipmentNbr.length() == 13) {
            return true;
        } else {
            return false;
        }
    }

    public PrecedantChoix getPrecedantChoix() {
        return mPrecedantChoix;
    }

    public void setPrecedantChoix(PrecedantChoix precedantChoix) {
        this.mPrecedantChoix = precedantChoix;
    }

    /**
     * A null response or an empty voucher leaves "" instead of null, so callers can test the
     * voucher with isEmpty.
     */
    public void updateFromSummaryResponse(Data data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getBonDeRetrait())) {
                mBonDeRetrait = data.getBonDeRetrait();
            } else {
                mBonDeRetrait = "";
            }
        } else {
            mBonDeRetrait = "";
        }
    }

    /**
     * Replaces the static instance; the object this is called on keeps its fields, so the caller
     * must call getInstance again.
     */
    @Override
    public void reset() {
        sInstance = new RCDataModel();
    }

    public void resetForDeliveryChangeMode() {

    }

    /**
     * Only an error source of "SIColissimo" (any case) sets CC; other sources leave the kind
     * unchanged, and a null source throws NullPointerException.
     */
    public void setUpDeliveryKind(Errors errors) {
        if (errors.getSourceErrorWith().equalsIgnoreCase("SIColissimo")) {
            mDeliveryKind = CC;
        }
    }

    /**
     * These address parts are filled only through their setters, never by initFromWsData, and stay
     * null until set or until reset.
     */
    private String locality;
    private String streetNumber;
    private String building;
    private String apartment;

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getLocality() {
        return locality;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getBuilding() {
        return building;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getApartment() {
        return apartment;
    }

    private String city;
    private String country;

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Source-retention annotations, checked by lint at compile time and absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HOME_DELIVERY, OFFICE_DELIVERY})
    public @interface DeliveryMode {}

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LR, CCR, CC})
    public @interface DeliveryKind {}
}

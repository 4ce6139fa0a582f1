/*
 * Holds one user's profile, consent flags and postal address as a plain data model that Gson maps
 * to and from JSON by field name. The static from method rebuilds the current user from the JSON
 * kept under the USER_INFO key of SecurePreferences. The copy constructor and clone both build an
 * independent copy field by field for editing. Every field is a String or a Boolean, both
 * immutable, so a copy shares no state that could change under the original.
 */
package fr.mivaro.lapostemobile.ccu.models;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;

/**
 * Modèle de données d'un utilisateur
 */

public class UserObject {


    /**
     * Field names double as JSON keys for Gson, so renaming a field changes what is written to and
     * read back from the stored USER_INFO string.
     */
    private String uid;
    private String customerId;
    private String title;
    private String name;
    private String firstName;

    /**
     * Consent flags are boxed Booleans, so null is an unset value distinct from false, and callers
     * that unbox them must handle null first.
     */
    private Boolean acceptEmailsFromLaPoste;
    private Boolean acceptEmailsFromPartners;
    private Boolean acceptSmsFromLaPoste;
    private Boolean acceptTermsOfUse;
    private String address_sna1;
    private String address_sna2;
    private String address_sna3;
    private String address_sna4;
    private String address_sna5;
    private String complementaryAddress;
    private String locality;
    private String postalCode;
    // Valeur : fr
    private String countryIsoCode = "fr";
    private String mascadiaState;
    private String phoneNumber;
    private String birthDate;

    private String countryIsoName;

    // Email utilisateur
    private String mail;

    // Identifiant la poste
    private String postalId;

    /**
     * Gson uses this no-argument constructor, so the "fr" default on countryIsoCode remains after
     * deserialization when the JSON has no countryIsoCode key.
     */
    public UserObject() {
    }

    /**
     * Copies every field of user into the new instance, so user must not be null or the first read
     * throws NullPointerException. A field added to the class has to be copied here and in clone
     * as well; otherwise the copy keeps that field's default value without any error.
     */
    public UserObject(UserObject user) {
        this.uid = user.uid;
        this.customerId = user.customerId;
        this.title = user.title;
        this.name = user.name;
        this.firstName = user.firstName;

        this.acceptEmailsFromLaPoste = user.acceptEmailsFromLaPoste;
        this.acceptEmailsFromPartners = user.acceptEmailsFromPartners;
        this.acceptSmsFromLaPoste = user.acceptSmsFromLaPoste;
        this.acceptTermsOfUse = user.acceptTermsOfUse;

        this.address_sna1 = user.address_sna1;
        this.address_sna2 = user.address_sna2;
        this.address_sna3 = user.address_sna3;
        this.address_sna4 = user.address_sna4;
        this.address_sna5 = user.address_sna5;

        this.complementaryAddress = user.complementaryAddress;

        this.locality = user.locality;
        this.postalCode = user.postalCode;

        this.countryIsoCode = user.countryIsoCode;
        this.mascadiaState = user.mascadiaState;
        this.phoneNumber = user.phoneNumber;
        this.birthDate = user.birthDate;
        this.countryIsoName = user.countryIsoName;
        this.mail = user.mail;
        this.postalId = user.postalId;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getComplementaryAddress() {
        return complementaryAddress;
    }

    public void setComplementaryAddress(String complementaryAddress) {
        this.complementaryAddress = complementaryAddress;
    }

    public Boolean getAcceptEmailsFromLaPoste() {
        return acceptEmailsFromLaPoste;
    }

    public void setAcceptEmailsFromLaPoste(Boolean acceptEmailsFromLaPoste) {
        this.acceptEmailsFromLaPoste = acceptEmailsFromLaPoste;
    }

    public Boolean getAcceptEmailsFromPartners() {
        return acceptEmailsFromPartners;
    }

    public void setAcceptEmailsFromPartners(Boolean acceptEmailsFromPartners) {
        this.acceptEmailsFromPartners = acceptEmailsFromPartners;
    }

    public Boolean getAcceptSmsFromLaPoste() {
        return acceptSmsFromLaPoste;
    }

    public void setAcceptSmsFromLaPoste(Boolean acceptSmsFromLaPoste) {
        this.acceptSmsFromLaPoste = acceptSmsFromLaPoste;
    }

    public Boolean getAcceptTermsOfUse() {
        return acceptTermsOfUse;
    }

    public void setAcceptTermsOfUse(Boolean acceptTermsOfUse) {
        this.acceptTermsOfUse = acceptTermsOfUse;
    }

    public String getAddress_sna1() {
        return address_sna1;
    }

    public void setAddress_sna1(String address_sna1) {
        this.address_sna1 = address_sna1;
    }

    public String getAddress_sna2() {
        return address_sna2;
    }

    public void setAddress_sna2(String address_sna2) {
        this.address_sna2 = address_sna2;
    }

    public String getAddress_sna3() {
        return address_sna3;
    }

    public void setAddress_sna3(String address_sna3) {
        this.address_sna3 = address_sna3;
    }

    public String getAddress_sna4() {
        return address_sna4;
    }

    public void setAddress_sna4(String address_sna4) {
        this.address_sna4 = address_sna4;
    }

    public String getAddress_sna5() {
        return address_sna5;
    }

    public void setAddress_sna5(String address_sna5) {
        this.address_sna5 = address_sna5;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public void setCountryIsoCode(String countryIsoCode) {
        this.countryIsoCode = countryIsoCode;
    }

    public String getCountryIsoName() {
        return countryIsoName;
    }

    public void setCountryIsoName(String countryIsoName) {
        this.countryIsoName = countryIsoName;
    }

    public String getMascadiaState() {
        return mascadiaState;
    }

    public void setMascadiaState(String mascadiaState) {
        this.mascadiaState = mascadiaState;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPostalId() {
        return postalId;
    }

    public void setPostalId(String postalId) {
        this.postalId = postalId;
    }

    /**
     * Permet de récupérer le modèle utilisateur courant
     */
    public static UserObject from(Context context) {
        // Stays null when nothing is stored, so callers must test the result for null rather than
        // expect an empty user.
        UserObject object = null;
        // The empty-string default makes a missing key and an empty stored value take the same
        // path.
        String jsonObject = SecurePreferences.getInstance(context).getString(context, "USER_INFO", "");
        if (!TextUtils.isEmpty(jsonObject)) {
            Gson gson = new Gson();
            // Gson fills only fields whose names match keys in the stored JSON; other fields keep
            // the defaults set by the no-argument constructor.
            object = gson.fromJson(jsonObject, UserObject.class);
        }
        return object;
    }

    @Override
    public UserObject clone() {
        // Builds the copy with new and plain assignments instead of super.clone, matching the copy
        // constructor field for field; changes to the result do not touch this object.
        UserObject object = new UserObject();
        object.uid = uid;
        object.customerId = customerId;
        object.title = title;
        object.name = name;
        object.firstName = firstName;

        object.acceptEmailsFromLaPoste = acceptEmailsFromLaPoste;
        object.acceptEmailsFromPartners = acceptEmailsFromPartners;
        object.acceptSmsFromLaPoste = acceptSmsFromLaPoste;
        object.acceptTermsOfUse = acceptTermsOfUse;

        object.address_sna1 = address_sna1;
        object.address_sna2 = address_sna2;
        object.address_sna3 = address_sna3;
        object.address_sna4 = address_sna4;
        object.address_sna5 = address_sna5;

        object.complementaryAddress = complementaryAddress;
        object.locality = locality;
        object.postalCode = postalCode;
        object.countryIsoCode = countryIsoCode;
        object.countryIsoName = countryIsoName;
        object.mascadiaState = mascadiaState;
        object.phoneNumber = phoneNumber;
        object.birthDate = birthDate;
        object.mail = mail;
        object.postalId = postalId;
        return object;
    }
}

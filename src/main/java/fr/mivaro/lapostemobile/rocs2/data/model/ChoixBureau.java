/*
 * Record of the selected office that Data references under choixBureau: name, identifier, type,
 * phone number, postal code, a nested Address and an untyped activity value. Gson populates it
 * from the keys in @SerializedName. The accessors are plain getters and setters with no chaining
 * or checks.
 */
package fr.mivaro.lapostemobile.rocs2.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChoixBureau {

    @SerializedName("nom")
    @Expose
    private String nom;
    /**
     * Typed Object, so Gson builds whatever JSON shape arrives: a LinkedTreeMap for an object, an
     * ArrayList for an array, a Double for a number (3 becomes 3.0), or a String or Boolean.
     * Callers must check the type before casting.
     */
    @SerializedName("postOfficeActivity")
    @Expose
    private Object postOfficeActivity;
    /**
     * A String here, whereas BureauxProposable carries a double identifiant. Matching the two
     * requires a conversion.
     */
    @SerializedName("identifiant")
    @Expose
    private String identifiant;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("numeroTelephone")
    @Expose
    private String numeroTelephone;
    @SerializedName("codePostal")
    @Expose
    private String codePostal;

    public String getNumeroTelephone() {
        return numeroTelephone;
    }

    public void setNumeroTelephone(String numeroTelephone) {
        this.numeroTelephone = numeroTelephone;
    }

    public Object getPostOfficeActivity() {
        return postOfficeActivity;
    }

    public void setPostOfficeActivity(Object postOfficeActivity) {
        this.postOfficeActivity = postOfficeActivity;
    }

    public String getCodePostal() {
        return codePostal;
    }

    public void setCodePostal(String codePostal) {
        this.codePostal = codePostal;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getIdentifiant() {
        return identifiant;
    }

    public void setIdentifiant(String identifiant) {
        this.identifiant = identifiant;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

}

/*
 * Describes one office or pickup point offered for selection: codes, name, postal code,
 * coordinates, a nested Adresse, opening hours and three nullable Boolean flags. Gson fills it
 * from the JSON keys in @SerializedName, and Data holds a list of these under bureauxProposables.
 * The core fields have a getter, a setter and a with-method that mutates this instance and returns
 * it. pickupLocationId and the three flags have only get and set, and typePoint has only a getter,
 * so its value comes from the JSON key typePoint.
 */
package fr.mivaro.lapostemobile.rocs2.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BureauxProposable {

    @SerializedName("codeRegate")
    @Expose
    private String codeRegate;
    @SerializedName("nom")
    @Expose
    private String nom;
    @SerializedName("codePostal")
    @Expose
    private String codePostal;
    /**
     * Numeric identifier parsed as a double, so a JSON value of 123456 reads back as 123456.0, and
     * integers above 2^53 lose precision. It is separate from the String id field.
     */
    @SerializedName("identifiant")
    @Expose
    private double identifiant;
    /**
     * Both coordinates are primitive doubles and stay 0.0 when their key is missing or null.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("adresse")
    @Expose
    private Adresse adresse;
    @SerializedName("horaires")
    @Expose
    private Horaires horaires;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("pickupLocationId")
    @Expose
    private String pickupLocationId;
    @SerializedName("typePoint")
    @Expose
    private String typePoint;
    /**
     * Boxed Boolean with three states: true, false, or null when the key is absent. The same
     * applies to parking and outils. Unboxing a null one in a condition throws
     * NullPointerException.
     */
    @SerializedName("mobilite")
    @Expose
    private Boolean mobilite;
    @SerializedName("parking")
    @Expose
    private Boolean parking;
    @SerializedName("outils")
    @Expose
    private Boolean outils;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Assigns and returns this, which enables chained setup such as new
     * BureauxProposable().withId(x).withNom(y).
     */
    public BureauxProposable withId(String id) {
        this.id = id;
        return this;
    }

    public String getCodeRegate() {
        return codeRegate;
    }

    public void setCodeRegate(String codeRegate) {
        this.codeRegate = codeRegate;
    }

    public BureauxProposable withCodeRegate(String codeRegate) {
        this.codeRegate = codeRegate;
        return this;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public BureauxProposable withNom(String nom) {
        this.nom = nom;
        return this;
    }

    public String getCodePostal() {
        return codePostal;
    }

    public void setCodePostal(String codePostal) {
        this.codePostal = codePostal;
    }

    public BureauxProposable withCodePostal(String codePostal) {
        this.codePostal = codePostal;
        return this;
    }

    public double getIdentifiant() {
        return identifiant;
    }

    public void setIdentifiant(double identifiant) {
        this.identifiant = identifiant;
    }

    public BureauxProposable withIdentifiant(double identifiant) {
        this.identifiant = identifiant;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public BureauxProposable withLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public BureauxProposable withLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public Adresse getAdresse() {
        return adresse;
    }

    public void setAdresse(Adresse adresse) {
        this.adresse = adresse;
    }

    public BureauxProposable withAdresse(Adresse adresse) {
        this.adresse = adresse;
        return this;
    }

    public Horaires getHoraires() {
        return horaires;
    }

    public void setHoraires(Horaires horaires) {
        this.horaires = horaires;
    }

    public BureauxProposable withHoraires(Horaires horaires) {
        this.horaires = horaires;
        return this;
    }

    public String getPickupLocationId() {
        return pickupLocationId;
    }

    public void setPickupLocationId(String pickupLocationId) {
        this.pickupLocationId = pickupLocationId;
    }

    public Boolean getMobilite() {
        return mobilite;
    }

    public void setMobilite(Boolean mobilite) {
        this.mobilite = mobilite;
    }

    public Boolean getParking() {
        return parking;
    }

    public void setParking(Boolean parking) {
        this.parking = parking;
    }

    public Boolean getOutils() {
        return outils;
    }

    public void setOutils(Boolean outils) {
        this.outils = outils;
    }

    /**
     * Only accessor for typePoint. No setter exists in this class.
     */
    public String getTypePoint() {
        return typePoint;
    }

}

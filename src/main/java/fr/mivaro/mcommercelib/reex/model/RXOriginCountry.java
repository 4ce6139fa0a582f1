/*
 * Gson-mapped description of one origin country: its isocode and name, a set of Boolean flags, and
 * Integer min/max bounds for hauteur, largeur, longueur and poids, plus retour and LLh values.
 * Each field binds to the JSON key named in its @SerializedName. The accessors only read and write
 * those fields, with no validation, defaulting or conversion, so what the server sends is exactly
 * what callers get.
 */
package fr.mivaro.mcommercelib.reex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RXOriginCountry {
    /**
     * Every field is a wrapper type, so a key missing from the JSON leaves null rather than false
     * or 0. Auto-unboxing such a value, for example in if (getSignMandatory()), throws
     * NullPointerException, whereas Boolean.TRUE.equals(getSignMandatory()) yields false.
     */
    @SerializedName("activeForColissimo")
    @Expose
    private Boolean activeForColissimo;
    @SerializedName("calculateurDelai")
    @Expose
    private Boolean calculateurDelai;
    @SerializedName("eligibleRetour")
    @Expose
    private Boolean eligibleRetour;
    /**
     * Each min/max pair is stored as received; nothing here checks that either bound is present or
     * that the min is at most the max.
     */
    @SerializedName("hauteurmax")
    @Expose
    private Integer hauteurmax;
    @SerializedName("hauteurmin")
    @Expose
    private Integer hauteurmin;
    /**
     * Stored as received, with no case normalisation or length check; nothing here keeps it
     * consistent with name.
     */
    @SerializedName("isocode")
    @Expose
    private String isocode;
    /**
     * The JSON key "LLh" starts with a capital letter while the field is lLh, so only this
     * annotation binds them; the accessors use the key's form, getLLh/setLLh.
     */
    @SerializedName("LLh")
    @Expose
    private Integer lLh;
    @SerializedName("largeurmax")
    @Expose
    private Integer largeurmax;
    @SerializedName("largeurmin")
    @Expose
    private Integer largeurmin;
    @SerializedName("longueurmax")
    @Expose
    private Integer longueurmax;
    @SerializedName("longueurmin")
    @Expose
    private Integer longueurmin;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("onlyForColissimo")
    @Expose
    private Boolean onlyForColissimo;
    @SerializedName("poidsmax")
    @Expose
    private Integer poidsmax;
    @SerializedName("poidsmin")
    @Expose
    private Integer poidsmin;
    /**
     * An Integer kept separate from the eligibleRetour Boolean above; the two values are not
     * linked in this class.
     */
    @SerializedName("retour")
    @Expose
    private Integer retour;
    @SerializedName("signMandatory")
    @Expose
    private Boolean signMandatory;
    @SerializedName("specificTerritory")
    @Expose
    private Boolean specificTerritory;

    /**
     * Named after the JSON key rather than the field, so code that derives getter names from the
     * lLh field spelling will not find it.
     */
    public Integer getLLh() {
        return lLh;
    }

    public void setLLh(Integer lLh) {
        this.lLh = lLh;
    }

    public Boolean getActiveForColissimo() {
        return activeForColissimo;
    }

    public void setActiveForColissimo(Boolean activeForColissimo) {
        this.activeForColissimo = activeForColissimo;
    }

    public Boolean getCalculateurDelai() {
        return calculateurDelai;
    }

    public void setCalculateurDelai(Boolean calculateurDelai) {
        this.calculateurDelai = calculateurDelai;
    }

    public Boolean getEligibleRetour() {
        return eligibleRetour;
    }

    public void setEligibleRetour(Boolean eligibleRetour) {
        this.eligibleRetour = eligibleRetour;
    }

    public Integer getHauteurmax() {
        return hauteurmax;
    }

    public void setHauteurmax(Integer hauteurmax) {
        this.hauteurmax = hauteurmax;
    }

    public Integer getHauteurmin() {
        return hauteurmin;
    }

    public void setHauteurmin(Integer hauteurmin) {
        this.hauteurmin = hauteurmin;
    }

    public String getIsocode() {
        return isocode;
    }

    public void setIsocode(String isocode) {
        this.isocode = isocode;
    }

    public Integer getLargeurmax() {
        return largeurmax;
    }

    public void setLargeurmax(Integer largeurmax) {
        this.largeurmax = largeurmax;
    }

    public Integer getLargeurmin() {
        return largeurmin;
    }

    public void setLargeurmin(Integer largeurmin) {
        this.largeurmin = largeurmin;
    }

    public Integer getLongueurmax() {
        return longueurmax;
    }

    public void setLongueurmax(Integer longueurmax) {
        this.longueurmax = longueurmax;
    }

    public Integer getLongueurmin() {
        return longueurmin;
    }

    public void setLongueurmin(Integer longueurmin) {
        this.longueurmin = longueurmin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getOnlyForColissimo() {
        return onlyForColissimo;
    }

    public void setOnlyForColissimo(Boolean onlyForColissimo) {
        this.onlyForColissimo = onlyForColissimo;
    }

    public Integer getPoidsmax() {
        return poidsmax;
    }

    public void setPoidsmax(Integer poidsmax) {
        this.poidsmax = poidsmax;
    }

    public Integer getPoidsmin() {
        return poidsmin;
    }

    public void setPoidsmin(Integer poidsmin) {
        this.poidsmin = poidsmin;
    }

    public Integer getRetour() {
        return retour;
    }

    public void setRetour(Integer retour) {
        this.retour = retour;
    }

    public Boolean getSignMandatory() {
        return signMandatory;
    }

    public void setSignMandatory(Boolean signMandatory) {
        this.signMandatory = signMandatory;
    }

    /**
     * Like the other flags, this returns null, TRUE or FALSE, and null means the key was absent
     * from the payload.
     */
    public Boolean getSpecificTerritory() {
        return specificTerritory;
    }

    public void setSpecificTerritory(Boolean specificTerritory) {
        this.specificTerritory = specificTerritory;
    }
}

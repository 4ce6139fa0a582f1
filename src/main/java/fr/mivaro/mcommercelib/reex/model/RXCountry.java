/*
 * Gson-mapped country entry: a name, an ISO code, an optional origin country, and flags and
 * min/max bounds read from the JSON keys in the annotations. Every field carries @Expose, so Gson
 * reads and writes all of them whether or not it is built to require that annotation. RXAddress
 * matches entries by name and takes the code from the origin country when one is set, otherwise
 * from isocode.
 */
package fr.mivaro.mcommercelib.reex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RXCountry {

    /**
     * Null unless the JSON carries "originCountry"; when set, RXAddress uses its iso code instead
     * of this entry's own.
     */
    @Expose
    @SerializedName("originCountry")
    private RXOriginCountry originCountry;

    /**
     * The JSON key keeps its capitals, "LLh", while the field and accessor spell it lLh and
     * getLLh.
     */
    @Expose
    @SerializedName("LLh")
    private Integer lLh;

    /**
     * All numbers and flags are boxed, so a key missing from the JSON leaves null, and callers
     * that unbox must check first.
     */
    @Expose
    @SerializedName("activeForColissimo")
    private Boolean activeForColissimo;

    @Expose
    @SerializedName("calculateurDelai")
    private Boolean calculateurDelai;

    /**
     * Min and max values are stored as received; nothing in this class checks that a min does not
     * exceed its max.
     */
    @Expose
    @SerializedName("hauteurmax")
    private Integer hauteurmax;

    @Expose
    @SerializedName("hauteurmin")
    private Integer hauteurmin;

    /**
     * Kept in whatever case the JSON uses; RXAddress lowercases it before storing it on a Country.
     */
    @Expose
    @SerializedName("isocode")
    private String isocode;

    @Expose
    @SerializedName("largeurmax")
    private Integer largeurmax;

    @Expose
    @SerializedName("largeurmin")
    private Integer largeurmin;

    @Expose
    @SerializedName("longueurmax")
    private Integer longueurmax;

    @Expose
    @SerializedName("longueurmin")
    private Integer longueurmin;

    /**
     * RXAddress compares this case-insensitively against a typed country name, and the first
     * matching entry wins.
     */
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("onlyForColissimo")
    private Boolean onlyForColissimo;

    @Expose
    @SerializedName("poidsmax")
    private Integer poidsmax;

    @Expose
    @SerializedName("poidsmin")
    private Integer poidsmin;

    @Expose
    @SerializedName("retour")
    private Integer retour;

    @Expose
    @SerializedName("signMandatory")
    private Boolean signMandatory;

   @Expose
    @SerializedName("specificTerritory")
    private Boolean specificTerritory;

    /**
     * The accessors only read and write the fields; none copies, validates or defaults a value.
     */
    public RXOriginCountry getOriginCountry() {
        return originCountry;
    }

    public void setOriginCountry(RXOriginCountry originCountry) {
        this.originCountry = originCountry;
    }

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

    public Boolean getSpecificTerritory() {
        return specificTerritory;
    }

    public void setSpecificTerritory(Boolean specificTerritory) {
        this.specificTerritory = specificTerritory;
    }
}

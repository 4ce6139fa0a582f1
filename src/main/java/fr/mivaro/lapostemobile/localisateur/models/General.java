/*
 * Holds one site's record as a mutable bean: libelleSite and codeSite, the address parts, an
 * optional complement and lieuDit, a type and libelleType pair, longitude and latitude, and a
 * Statut value. Every field has its own getter and setter, and none of them validates or
 * transforms the value. The two constructors differ only in how much they fill; any field a
 * constructor does not take stays null until its setter is called.
 */
package fr.mivaro.lapostemobile.localisateur.models;

public class General {
    private String libelleSite;
    private String codeSite;
    private String adresse;
    private String codePostal;
    private String localite;
    private String complementAdresse;
    private String lieuDit;
    private String type;
    private String libelleType;
    /**
     * Coordinates are boxed Double, so either may be null; code that unboxes them to double must
     * check for null first or it gets a NullPointerException.
     */
    private Double lng;
    private Double lat;
    private Statut statut;


    /**
     * Short form: leaves complementAdresse, lieuDit, type and libelleType null. The coordinates
     * come longitude first, then latitude.
     */
    public General(String libelleSite, String codeSite, String adresse, String codePostal, String localite, Double lng, Double lat, Statut statut) {
        this.libelleSite = libelleSite;
        this.codeSite = codeSite;
        this.adresse = adresse;
        this.codePostal = codePostal;
        this.localite = localite;
        this.lng = lng;
        this.lat = lat;
        this.statut = statut;
    }

    /**
     * Full form: the two coordinates sit between lieuDit and type, again longitude before
     * latitude. Swapping lng and lat still compiles and silently moves the point, so callers must
     * keep this order.
     */
    public General(String libelleSite, String codeSite, String adresse, String codePostal, String localite, String complementAdresse, String lieuDit, Double lng, Double lat, String type, String libelleType, Statut statut) {
        this.libelleSite = libelleSite;
        this.codeSite = codeSite;
        this.adresse = adresse;
        this.codePostal = codePostal;
        this.localite = localite;
        this.complementAdresse = complementAdresse;
        this.lieuDit = lieuDit;
        this.lng = lng;
        this.lat = lat;
        this.type = type;
        this.libelleType = libelleType;
        this.statut = statut;
    }

    public String getComplementAdresse() {
        return complementAdresse;
    }

    public void setComplementAdresse(String complementAdresse) {
        this.complementAdresse = complementAdresse;
    }

    public String getLieuDit() {
        return lieuDit;
    }

    public void setLieuDit(String lieuDit) {
        this.lieuDit = lieuDit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLibelleType() {
        return libelleType;
    }

    public void setLibelleType(String libelleType) {
        this.libelleType = libelleType;
    }

    public String getLibelleSite() {
        return libelleSite;

    }

    public void setLibelleSite(String libelleSite) {
        this.libelleSite = libelleSite;
    }

    public String getCodeSite() {
        return codeSite;
    }

    public void setCodeSite(String codeSite) {
        this.codeSite = codeSite;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getCodePostal() {
        return codePostal;
    }

    public void setCodePostal(String codePostal) {
        this.codePostal = codePostal;
    }

    public String getLocalite() {
        return localite;
    }

    public void setLocalite(String localite) {
        this.localite = localite;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Statut getStatut() {
        return statut;
    }

    public void setStatut(Statut statut) {
        this.statut = statut;
    }
}

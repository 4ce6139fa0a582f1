/*
 * Gson-mapped record of one entry's attributes. Each @SerializedName key in the JSON is read into
 * the matching field, and the class offers plain getters and setters. @Expose matters only when
 * the Gson instance is built to skip fields without it, and every field here carries it, so all of
 * them are still read.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fields {

    /**
     * Key strings must match the JSON exactly. A key that differs is not found, and its field is
     * silently left null.
     */
    @SerializedName("lb_com")
    @Expose
    private String lbCom;
    @SerializedName("co_mup")
    @Expose
    private String coMup;
    @SerializedName("syst_proj_ini")
    @Expose
    private String systProjIni;
    @SerializedName("co_insee_com")
    @Expose
    private String coInseeCom;
    @SerializedName("co_postal")
    @Expose
    private String coPostal;
    /**
     * Boxed Float, so a missing or null key leaves null rather than 0. Callers must null-check
     * before unboxing, the same as for vaCoordAdrY.
     */
    @SerializedName("va_coord_adr_x")
    @Expose
    private Float vaCoordAdrX;
    @SerializedName("va_coord_adr_y")
    @Expose
    private Float vaCoordAdrY;
    /**
     * Gson replaces this null with a parsed list when the key is present. When the key is absent
     * it stays null, so callers must check before indexing.
     */
    @SerializedName("latlong")
    @Expose
    private List<Float> latlong = null;
    @SerializedName("lb_type_geo")
    @Expose
    private String lbTypeGeo;
    /**
     * Read as a String rather than a number, so whatever text the JSON holds is kept as it is.
     */
    @SerializedName("va_no_voie")
    @Expose
    private String vaNoVoie;
    @SerializedName("lb_voie_ext")
    @Expose
    private String lbVoieExt;
    @SerializedName("lb_extension")
    @Expose
    private String lbExtension;

    public String getLbCom() {
        return lbCom;
    }

    public void setLbCom(String lbCom) {
        this.lbCom = lbCom;
    }

    public String getCoMup() {
        return coMup;
    }

    public void setCoMup(String coMup) {
        this.coMup = coMup;
    }

    public String getSystProjIni() {
        return systProjIni;
    }

    public void setSystProjIni(String systProjIni) {
        this.systProjIni = systProjIni;
    }

    public String getCoInseeCom() {
        return coInseeCom;
    }

    public void setCoInseeCom(String coInseeCom) {
        this.coInseeCom = coInseeCom;
    }

    public String getCoPostal() {
        return coPostal;
    }

    public void setCoPostal(String coPostal) {
        this.coPostal = coPostal;
    }

    public Float getVaCoordAdrX() {
        return vaCoordAdrX;
    }

    public void setVaCoordAdrX(Float vaCoordAdrX) {
        this.vaCoordAdrX = vaCoordAdrX;
    }

    public Float getVaCoordAdrY() {
        return vaCoordAdrY;
    }

    public void setVaCoordAdrY(Float vaCoordAdrY) {
        this.vaCoordAdrY = vaCoordAdrY;
    }

    public List<Float> getLatlong() {
        return latlong;
    }

    public void setLatlong(List<Float> latlong) {
        this.latlong = latlong;
    }

    public String getLbTypeGeo() {
        return lbTypeGeo;
    }

    public void setLbTypeGeo(String lbTypeGeo) {
        this.lbTypeGeo = lbTypeGeo;
    }

    public String getVaNoVoie() {
        return vaNoVoie;
    }

    public void setVaNoVoie(String vaNoVoie) {
        this.vaNoVoie = vaNoVoie;
    }

    public String getLbVoieExt() {
        return lbVoieExt;
    }

    public void setLbVoieExt(String lbVoieExt) {
        this.lbVoieExt = lbVoieExt;
    }

    public String getLbExtension() {
        return lbExtension;
    }

    public void setLbExtension(String lbExtension) {
        this.lbExtension = lbExtension;
    }

}

/*
 * Maps a JSON object holding one text value per weekday plus a periode string. Each field is bound
 * by @SerializedName, so the JSON keys are the capitalised French day names and the lowercase
 * periode. @Expose only has an effect when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation. Values arrive through Gson, through the setters, or
 * through the chained with* methods, and isPostOfficeAvailable reads the seven days back.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Horaires {
    @SerializedName("Lundi")
    @Expose
    private String lundi;
    @SerializedName("Mardi")
    @Expose
    private String mardi;
    @SerializedName("Mercredi")
    @Expose
    private String mercredi;
    @SerializedName("Jeudi")
    @Expose
    private String jeudi;
    @SerializedName("Vendredi")
    @Expose
    private String vendredi;
    @SerializedName("Samedi")
    @Expose
    private String samedi;
    @SerializedName("Dimanche")
    @Expose
    private String dimanche;
    /**
     * isPostOfficeAvailable never reads periode; only setPeriode and getPeriode touch it.
     */
    @SerializedName("periode")
    @Expose
    private String periode;
    public String getPeriode() {
        return periode;
    }

    public void setPeriode(String periode) {
        this.periode = periode;

    }
    /**
     * Each with* call sets one day and returns this same object, so calls chain, for example new
     * Horaires().withLundi(a).withMardi(b). There is no withPeriode, so periode can only be set
     * through setPeriode.
     */
    public Horaires withLundi(String lundi){
        this.lundi=lundi;
        return this;
    }

    public Horaires withMardi(String mardi){
        this.mardi=mardi;
        return this;

    }public Horaires withMercredi(String mercredi){
        this.mercredi=mercredi;
        return this;

    }public Horaires withJeudi(String jeudi){
        this.jeudi=jeudi;
        return this;

    }public Horaires withVendredi(String vendredi){
        this.vendredi=vendredi;
        return this;

    }public Horaires withSamedi(String samedi){
        this.samedi=samedi;
        return this;

    }public Horaires withDimanche(String dimanche){
        this.dimanche=dimanche;
        return this;
    }

    /**
     * Returns true when at least one day holds a value that is non-null, non-empty and not Fermé
     * in any letter case. The non-short-circuit | still evaluates all seven tests, but within each
     * test the && stops equalsIgnoreCase from running on a null day. Example: Lundi Fermé, Mardi
     * null and Samedi 09:00-12:00 give false, false and true, so the result is true. No trimming
     * is applied, so " Fermé" counts as open.
     */
    public boolean isPostOfficeAvailable() {
        if (((!TextUtils.isEmpty(getLundi())) && (!getLundi().equalsIgnoreCase("Fermé"))) |
                ((!TextUtils.isEmpty(getMardi())) && (!getMardi().equalsIgnoreCase("Fermé"))) |
                ((!TextUtils.isEmpty(getMercredi())) && (!getMercredi().equalsIgnoreCase("Fermé"))) |
                ((!TextUtils.isEmpty(getJeudi())) && (!getJeudi().equalsIgnoreCase("Fermé"))) |
                ((!TextUtils.isEmpty(getVendredi())) && (!getVendredi().equalsIgnoreCase("Fermé"))) |

                ((!TextUtils.isEmpty(getSamedi())) && (!getSamedi().equalsIgnoreCase("Fermé"))) |
                ((!TextUtils.isEmpty(getDimanche())) && (!getDimanche().equalsIgnoreCase("Fermé")))) {
            return true;
        }else return false;
    }

    public String getLundi() {
        return lundi;
    }

    public void setLundi(String lundi) {
        this.lundi = lundi;
    }

    public String getMardi() {
        return mardi;
    }

    public void setMardi(String mardi) {
        this.mardi = mardi;
    }

    public String getMercredi() {
        return mercredi;
    }

    public void setMercredi(String mercredi) {
        this.mercredi = mercredi;
    }

    public String getJeudi() {
        return jeudi;
    }

    public void setJeudi(String jeudi) {
        this.jeudi = jeudi;
    }

    public String getVendredi() {
        return vendredi;
    }

    public void setVendredi(String vendredi) {
        this.vendredi = vendredi;
    }

    public String getSamedi() {
        return samedi;
    }

    public void setSamedi(String samedi) {
        this.samedi = samedi;
    }

    public String getDimanche() {
        return dimanche;
    }

    public void setDimanche(String dimanche) {
        this.dimanche = dimanche;
    }


}

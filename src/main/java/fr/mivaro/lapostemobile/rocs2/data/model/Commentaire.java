package fr.mivaro.lapostemobile.rocs2.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the comment in an error entry: its code selects the message shown to the user.
 */
public class Commentaire {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("libelle")
    @Expose
    private String libelle;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

}

/*
 * Gson-mapped description of one error: identifier, code, label, cause, a source reference and a
 * nested Commentaire. Each field binds to the JSON key in @SerializedName and has a plain getter
 * and setter. Only identifiant also has a with-method, which returns this for chaining.
 */
package fr.mivaro.lapostemobile.rocs2.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Errors {

    @SerializedName("identifiant")
    @Expose
    private String identifiant;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("libelle")
    @Expose
    private String libelle;
    @SerializedName("cause")
    @Expose
    private String cause;
    @SerializedName("sourceErrorWith")
    @Expose
    private String sourceErrorWith;
    /**
     * The JSON key starts with an upper-case C, and Gson matches key names case-sensitively. A
     * payload that sends commentaire therefore leaves this field null.
     */
    @SerializedName("Commentaire")
    @Expose
    private Commentaire commentaire;

    public String getIdentifiant() {
        return identifiant;
    }

    public void setIdentifiant(String identifiant) {
        this.identifiant = identifiant;
    }

    public Errors withIdentifiant(String identifiant) {
        this.identifiant = identifiant;
        return this;
    }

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

    /**
     * The cause is kept as plain text. No exception object is built or linked from it.
     */
    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getSourceErrorWith() {
        return sourceErrorWith;
    }

    public void setSourceErrorWith(String sourceErrorWith) {
        this.sourceErrorWith = sourceErrorWith;
    }

    public Commentaire getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(Commentaire commentaire) {
        this.commentaire = commentaire;
    }
}

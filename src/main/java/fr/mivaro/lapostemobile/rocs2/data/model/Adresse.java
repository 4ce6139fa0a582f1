/*
 * Holds an address in two forms: the label as received before interpretation, and its parts in the
 * adresseDecodee* fields (remise, complement, street number, postal service, postal code, city).
 * Gson fills each String field from the key named in @SerializedName. Every field has a getter, a
 * setter and a with-method. The with-methods write into this same instance and return it, so calls
 * can be chained, e.g. new Adresse().withAdresseDecodeeCP(cp).withAdresseDecodeeVille(city).
 */
package fr.mivaro.lapostemobile.rocs2.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Adresse {

    /**
     * Kept alongside the decoded fields, but nothing in this class derives one from the other.
     * Updating this label leaves every adresseDecodee* field unchanged, and the reverse is also
     * true.
     */
    @SerializedName("libelleAvantInterpretation")
    @Expose
    private String libelleAvantInterpretation;
    @SerializedName("adresseDecodeeRemise")
    @Expose
    private String adresseDecodeeRemise;
    @SerializedName("adresseDecodeeComplement")
    @Expose
    private String adresseDecodeeComplement;
    @SerializedName("adresseDecodeeNumeroVoie")
    @Expose
    private String adresseDecodeeNumeroVoie;
    @SerializedName("adresseDecodeeServicePostal")
    @Expose
    private String adresseDecodeeServicePostal;
    /**
     * The postal code is kept as a String, so a leading zero such as in 01000 survives
     * deserialization. It would not survive if the value were parsed as a number.
     */
    @SerializedName("adresseDecodeeCP")
    @Expose
    private String adresseDecodeeCP;
    @SerializedName("adresseDecodeeVille")
    @Expose
    private String adresseDecodeeVille;

    public String getLibelleAvantInterpretation() {
        return libelleAvantInterpretation;
    }

    public void setLibelleAvantInterpretation(String libelleAvantInterpretation) {
        this.libelleAvantInterpretation = libelleAvantInterpretation;
    }

    /**
     * Mutates this instance and returns it rather than a copy. A chained call therefore changes
     * the object seen by every other reference to the same Adresse.
     */
    public Adresse withLibelleAvantInterpretation(String libelleAvantInterpretation) {
        this.libelleAvantInterpretation = libelleAvantInterpretation;
        return this;
    }

    public String getAdresseDecodeeRemise() {
        return adresseDecodeeRemise;
    }

    public void setAdresseDecodeeRemise(String adresseDecodeeRemise) {
        this.adresseDecodeeRemise = adresseDecodeeRemise;
    }

    public Adresse withAdresseDecodeeRemise(String adresseDecodeeRemise) {
        this.adresseDecodeeRemise = adresseDecodeeRemise;
        return this;
    }

    public String getAdresseDecodeeComplement() {
        return adresseDecodeeComplement;
    }

    public void setAdresseDecodeeComplement(String adresseDecodeeComplement) {
        this.adresseDecodeeComplement = adresseDecodeeComplement;
    }

    public Adresse withAdresseDecodeeComplement(String adresseDecodeeComplement) {
        this.adresseDecodeeComplement = adresseDecodeeComplement;
        return this;
    }

    public String getAdresseDecodeeNumeroVoie() {
        return adresseDecodeeNumeroVoie;
    }

    public void setAdresseDecodeeNumeroVoie(String adresseDecodeeNumeroVoie) {
        this.adresseDecodeeNumeroVoie = adresseDecodeeNumeroVoie;
    }

    public Adresse withAdresseDecodeeNumeroVoie(String adresseDecodeeNumeroVoie) {
        this.adresseDecodeeNumeroVoie = adresseDecodeeNumeroVoie;
        return this;
    }

    public String getAdresseDecodeeServicePostal() {
        return adresseDecodeeServicePostal;
    }

    public void setAdresseDecodeeServicePostal(String adresseDecodeeServicePostal) {
        this.adresseDecodeeServicePostal = adresseDecodeeServicePostal;
    }

    public Adresse withAdresseDecodeeServicePostal(String adresseDecodeeServicePostal) {
        this.adresseDecodeeServicePostal = adresseDecodeeServicePostal;
        return this;
    }

    public String getAdresseDecodeeCP() {
        return adresseDecodeeCP;
    }

    public void setAdresseDecodeeCP(String adresseDecodeeCP) {
        this.adresseDecodeeCP = adresseDecodeeCP;
    }

    public Adresse withAdresseDecodeeCP(String adresseDecodeeCP) {
        this.adresseDecodeeCP = adresseDecodeeCP;
        return this;
    }

    public String getAdresseDecodeeVille() {
        return adresseDecodeeVille;
    }

    public void setAdresseDecodeeVille(String adresseDecodeeVille) {
        this.adresseDecodeeVille = adresseDecodeeVille;
    }

    /**
     * Last of the chainable setters. Like the others, it accepts null and stores it as it is,
     * without trimming or checks.
     */
    public Adresse withAdresseDecodeeVille(String adresseDecodeeVille) {
        this.adresseDecodeeVille = adresseDecodeeVille;
        return this;
    }

}

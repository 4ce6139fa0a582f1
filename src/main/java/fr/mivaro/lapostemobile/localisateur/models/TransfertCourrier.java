/*
 * Five strings named name_office, codeSite_office, name_transfert, typeActivite and mservice, each
 * with a getter and setter and none validated. It implements Serializable and sits inside
 * Transfert, so it can travel with a serialized HoraireDetails.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import java.io.Serializable;

public class TransfertCourrier implements Serializable {
    private String name_office;
    private String codeSite_office;
    private String name_transfert;
    private String typeActivite;
    private String mservice;

    /**
     * All five parameters are Strings in the order name_office, codeSite_office, name_transfert,
     * typeActivite, mservice. The compiler cannot catch a swapped pair, and each value, null
     * included, is stored unchanged.
     */
    public TransfertCourrier(String name_office, String codeSite_office, String name_transfert, String typeActivite, String mservice) {
        this.name_office = name_office;
        this.codeSite_office = codeSite_office;
        this.name_transfert = name_transfert;
        this.typeActivite = typeActivite;
        this.mservice = mservice;
    }

    public String getName_office() {
        return name_office;
    }

    public void setName_office(String name_office) {
        this.name_office = name_office;
    }

    public String getCodeSite_office() {
        return codeSite_office;
    }

    public void setCodeSite_office(String codeSite_office) {
        this.codeSite_office = codeSite_office;
    }

    public String getName_transfert() {
        return name_transfert;
    }


    public void setName_transfert(String name_transfert) {
        this.name_transfert = name_transfert;
    }

    public String getTypeActivite() {
        return typeActivite;
    }

    public void setTypeActivite(String typeActivite) {
        this.typeActivite = typeActivite;
    }

    public String getMservice() {
        return mservice;
    }

    public void setMservice(String mservice) {
        this.mservice = mservice;
    }
}

/*
 * Serializable wrapper around a list of HoraireDetails. The field is named mHoraireDetails, but it
 * is read and written only through getDateDetails and setDateDetails, and the list is kept by
 * reference rather than copied.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import java.io.Serializable;
import java.util.List;

public class HorairesWS implements Serializable {

    private List<HoraireDetails> mHoraireDetails;

    public HorairesWS(List<HoraireDetails> dateDetails){
        mHoraireDetails = dateDetails;

    }

    public List<HoraireDetails> getDateDetails() {
        return mHoraireDetails;
    }

    public void setDateDetails(List<HoraireDetails> dateDetails) {
        this.mHoraireDetails = dateDetails;
    }

}

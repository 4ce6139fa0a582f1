/*
 * Wraps a single BureauDetail. The getter is named getBureauDetails while the setter is
 * setBureauxDetails.
 */
package fr.mivaro.lapostemobile.localisateur.models;

public class Bureau {
    private BureauDetail mBureauDetails;

    public Bureau(BureauDetail mBureauxDetails) {
        this.mBureauDetails = mBureauxDetails;
    }

    public BureauDetail getBureauDetails() {
        return mBureauDetails;
    }

    public void setBureauxDetails(BureauDetail mBureauxDetails) {
        this.mBureauDetails = mBureauxDetails;
    }
}

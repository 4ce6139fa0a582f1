/*
 * Wraps a list of BureauxDetails. It stores and returns that same list reference, so changes a
 * caller makes to the list show here.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import java.util.List;

public class Bureaux {

    private List<BureauxDetails> mBureauxDetails;

    public Bureaux(List<BureauxDetails> mBureauxDetails) {
        this.mBureauxDetails = mBureauxDetails;
    }

    public List<BureauxDetails> getBureauxDetails() {
        return mBureauxDetails;
    }

    public void setBureauxDetails(List<BureauxDetails> mBureauxDetails) {
        this.mBureauxDetails = mBureauxDetails;
    }
}

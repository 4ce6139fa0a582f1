/*
 * Wraps a list of PointRetraitDepotDetails and exposes it through a getter and setter. The field
 * has package-private access, so other classes in this package can also read or replace the list
 * directly.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import java.util.List;

public class PointRetraitDepot {
    List<PointRetraitDepotDetails> pointRetraitDepotDetails;

    public PointRetraitDepot(List<PointRetraitDepotDetails> pointRetraitDepotDetails) {
        this.pointRetraitDepotDetails = pointRetraitDepotDetails;
    }

    public List<PointRetraitDepotDetails> getPointRetraitDepotDetails() {
        return pointRetraitDepotDetails;
    }

    public void setPointRetraitDepotDetails(List<PointRetraitDepotDetails> pointsRetraitsDepots) {
        this.pointRetraitDepotDetails = pointsRetraitsDepots;
    }

}

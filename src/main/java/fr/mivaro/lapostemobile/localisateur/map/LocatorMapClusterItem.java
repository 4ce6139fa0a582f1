/*
 * Map marker data for the Google Maps Android clustering utility, which groups items by the LatLng
 * returned from getPosition. Each instance also carries what is needed to draw and describe its
 * marker: title, snippet, drawable id, type, site code, favourite and open flags, and the
 * PostalElement it came from. Everything is set in the constructor, and the favourite flag is the
 * only value with a setter.
 */
package fr.mivaro.lapostemobile.localisateur.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement;
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType;

public class LocatorMapClusterItem implements ClusterItem {

    private PostalElementType postalElementType;
    /**
     * Built once from lat and lng, so the position seen by the clusterer never changes for an
     * item.
     */
    private final LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private String mCodeSite;
    /**
     * Holds the drawableId constructor argument and is returned by getTagMarker.
     */
    private int tagMarker;
    private String mType;
    private boolean mIsFav;
    private boolean mIsOpen;
    private PostalElement pickupDomainModel;


    /**
     * The argument order differs from the field order: drawableId goes to tagMarker, and type
     * comes before siteCode. Callers must pass the values in this order.
     */
    public LocatorMapClusterItem(PostalElementType domainPostalElementType, double lat, double lng, String title, String snippet, int drawableId,
                                 String type, String siteCode, boolean isFav, boolean isOpen, PostalElement pickupDomainModel) {
        this.postalElementType = domainPostalElementType;
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
        tagMarker = drawableId;
        mType = type;
        mCodeSite = siteCode;
        mIsFav = isFav;
        mIsOpen = isOpen;
        this.pickupDomainModel = pickupDomainModel;
    }

    /**
     * The clustering library calls this to place the item and to group it with nearby items.
     */
    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getType() {
        return mType;
    }

    public int getTagMarker() {
        return tagMarker;
    }

    public String getmCodeSite() {
        return mCodeSite;
    }

    public boolean isFav() {
        return mIsFav;
    }

    /**
     * The only value that can change after construction. The other fields keep their constructor
     * values.
     */
    public void setFav(boolean mIsFav) {
        this.mIsFav = mIsFav;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public PostalElementType getPostalElementType() {
        return postalElementType;
    }

    public PostalElement getPickupDomainModel() {
        return pickupDomainModel;
    }

    /**
     * pickupDomainModel and postalElementType are appended through their own string conversion.
     */
    @Override
    public String toString() {
        return "LocatorMapClusterItem{" +
                "postalElementType=" + postalElementType +
                ", mPosition=" + mPosition +
                ", mTitle='" + mTitle + '\'' +
                ", mSnippet='" + mSnippet + '\'' +
                ", mCodeSite='" + mCodeSite + '\'' +
                ", tagMarker=" + tagMarker +
                ", mType='" + mType + '\'' +
                ", mIsFav=" + mIsFav +
                ", mIsOpen=" + mIsOpen +
                ", pickupDomainModel=" + pickupDomainModel +
                '}';
    }

}

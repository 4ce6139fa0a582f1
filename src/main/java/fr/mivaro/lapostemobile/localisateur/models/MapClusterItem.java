/*
 * Marker data for the Android Maps Utils clustering library. Implementing ClusterItem lets a
 * cluster manager read the position, title and snippet. It adds app fields for an integer marker
 * tag, a type string, a site code, and favourite and open flags. The position is fixed at
 * construction, while the tag, site code and both flags have setters; the title, snippet and type
 * do not.
 */
package fr.mivaro.lapostemobile.localisateur.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MapClusterItem implements ClusterItem {
    /**
     * Public type codes for callers to use. The constructor does not check that mType matches any
     * of them.
     */
    public static final String A2P  = "A2P";
    public static final String BAL = "BAL";
    public static final String BP   = "BP";
    public static final String BPR  = "BPR";
    public static final String CDI  = "CDI";
    public static final String CIT  = "CIT";
    public static final String ESP  = "ESP";
    public static final String LP   = "LP";
    public static final String BOX   = "BOX";

    /**
     * Final, with no setter: the LatLng is built once in the constructor, so moving an item means
     * creating a new instance.
     */
    private final LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private int tagMarker;
    private String mType;
    private String mCodeSite;
    private boolean mIsFav;
    private boolean mIsOpen;

    /**
     * Latitude comes before longitude here, the reverse of the lng, lat order in General's
     * constructors. LatLng clamps latitude to -90..90 and wraps longitude into -180..180, so a
     * swapped pair lands somewhere else instead of failing.
     */
    public MapClusterItem(double lat, double lng,String Title, String Snippet,int tagMarker,String mType,String CodeSit,boolean isFav,boolean isOpen) {
        mPosition = new LatLng(lat, lng);
        mTitle = Title;
        mSnippet = Snippet;
        this.tagMarker = tagMarker;
        this.mType = mType;
        this.mCodeSite = CodeSit;
        this.mIsFav=isFav;
        this.mIsOpen=isOpen;
    }


    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }

    public String getType() {
        return mType;
    }

    public int getTagMarker() {
        return tagMarker;
    }

    public void setTagMarker(int tagMarker) {
        this.tagMarker = tagMarker;
    }

    public String getmCodeSite() {
        return mCodeSite;
    }

    public void setmCodeSite(String mCodeSite) {
        this.mCodeSite = mCodeSite;
    }


    public boolean isFav() {
        return mIsFav;
    }

    public void setIsFav(boolean isFav) {
        this.mIsFav=isFav;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.mIsOpen=isOpen;
    }


}

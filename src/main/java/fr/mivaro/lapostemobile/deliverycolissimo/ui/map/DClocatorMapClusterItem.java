/*
 * Holds one pickup point shown on the map: a fixed position plus the title and snippet that the
 * clustering library reads through the ClusterItem methods, alongside address, opening hours,
 * holiday and accessibility data. The constructor takes every value at once and stores each as
 * given, so lists and objects remain the caller's own instances. Only the country code, country,
 * full-closure flag and holidays can change later; position and delivery mode are final.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.WeekDayOpeningHours;
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant;

import java.util.ArrayList;
import java.util.List;

public class DClocatorMapClusterItem implements ClusterItem {

    private PostalOrMerchant postalOrMerchant;
    /**
     * Final and built once, so an item never moves; clustering groups items by this value.
     */
    private final LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private String mType;
    private int tagMarker;
    private String identifiant;
    private String address;
    private String postalCode;
    private String town;
    private String codeCountry ;
    private String country;
    private Boolean accesPersonneMobiliteReduite;
    private ArrayList<WeekDayOpeningHours> openingHours;
    private Boolean closedTotally;
    private final String soColissimoDeliveryMode;
    /**
     * The empty default is always replaced by the constructor argument, so this is null whenever
     * the caller passes null.
     */
    private List<String> holidays = new ArrayList<>();

    public DClocatorMapClusterItem(PostalOrMerchant postalOrMerchant, double lat, double lng, String title, String snippet, int tag, String type, String identifiant, String address, String postalCode, String town,
                                   String codeCountry, String country , Boolean accesPersonneMobiliteReduite, ArrayList<WeekDayOpeningHours> openingHours, Boolean closedTotally, String soColissimoDeliveryMode, List<String> holidays) {
        this.postalOrMerchant = postalOrMerchant;
        // LatLng clamps latitude to -90..90 and wraps longitude into -180..180, so a longitude of
        // 190 is stored as -170.
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
        tagMarker = tag;
        this.mType = type;
        this.identifiant = identifiant;
        this.address = address;
        this.postalCode = postalCode;
        this.town = town;
        this.codeCountry = codeCountry;
        this.country = country;
        this.accesPersonneMobiliteReduite = accesPersonneMobiliteReduite;
        // Kept by reference, so any later change the caller makes to this list is seen through
        // getOpeningHours.
        this.openingHours = openingHours;
        this.closedTotally = closedTotally;
        this.soColissimoDeliveryMode = soColissimoDeliveryMode;
        this.holidays = holidays;
    }

    public String getCodeCountry(){
        return codeCountry;
    }

    /**
     * Despite its parameter name, this writes the country code, not the country label.
     */
    public void setCodeCountry(String country){
        this.codeCountry = country;
    }

    public String getCountry(){
        return country;
    }

    /**
     * The only setter for the country field.
     */
    public void setLibellePays(String country){
        this.country = country;
    }

    public Boolean getClosedTotally() {
        return closedTotally;
    }

    public void setClosedTotally(Boolean closedTotally) {
        this.closedTotally = closedTotally;
    }

    /**
     * Read by the clustering library to place and group the marker.
     */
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

    public String getIdentifiant() {
        return identifiant;
    }

    public String getAddress() {
        return address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getTown() {
        return town;
    }

    public Boolean getAccesPersonneMobiliteReduite() {
        return accesPersonneMobiliteReduite;
    }

    public PostalOrMerchant getPostalOrMerchant() {
        return postalOrMerchant;
    }

    public ArrayList<WeekDayOpeningHours> getOpeningHours(){
        return openingHours;
    }

    public String getSoColissimoDeliveryMode() {
        return soColissimoDeliveryMode;
    }

    public List<String> getHolidays() {
        return holidays;
    }

    public void setHolidays(List<String> holidays) {
        this.holidays = holidays;
    }

    @Override
    public String toString() {
        // Holidays are not part of this text.
        return "DClocatorMapClusterItem{" +
                "postalOrMerchant=" + postalOrMerchant +
                ", mPosition=" + mPosition +
                ", mTitle='" + mTitle + '\'' +
                ", mSnippet='" + mSnippet + '\'' +
                ", identifiant='" + identifiant + '\'' +
                ", tagMarker=" + tagMarker +
                ", mType='" + mType + '\'' +
                ", address=" + address +
                ", postalCode=" + postalCode+
                ", town=" + town+
                ", codePays="+codeCountry +
                ", town=" + country +
                ", accesPersonneMobiliteReduite=" + accesPersonneMobiliteReduite +
                ", openingHours=" + openingHours +
                ", closedTotally=" + closedTotally +
                ", soColissimoDeliveryMode=" + soColissimoDeliveryMode +
                '}';
    }

}

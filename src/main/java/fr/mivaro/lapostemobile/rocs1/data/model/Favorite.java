/*
 * Holds one favorite as the app shows it, with both period dates already formatted as text, and
 * lets Android pass it between components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the same fields in the same order, because a Parcel is read back
 * sequentially. The platform rebuilds instances through CREATOR.
 */
package fr.mivaro.lapostemobile.rocs1.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;

public class Favorite implements Parcelable {

    /**
     * Shown in place of a date when FavoriteMapper cannot parse the period.
     */
    public static final String NO_DATE_AVAILABLE = "--/--/--";
    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel in) {
            return new Favorite(in);
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
    /**
     * Day, full month name and four-digit year. Month names follow the default locale, because the
     * format is built without an explicit Locale.
     */
    private static final String DATE_FORMAT = "dd MMMM yyyy";
    private long rocsId;
    private String choice;
    private String beneficiary;
    private String billingAddress;
    private String prestationId;
    private String fromDate;
    private String toDate;
    private boolean canceled;

    public Favorite() {
    }

    private Favorite(Parcel in) {
        rocsId = in.readLong();
        choice = in.readString();
        beneficiary = in.readString();
        billingAddress = in.readString();
        prestationId = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        canceled = in.readByte() != 0;
    }

    public static SimpleDateFormat getDateFormat() {
        // A new instance on each call means callers never share a SimpleDateFormat, which is not
        // thread-safe.
        return new SimpleDateFormat(DATE_FORMAT);
    }

    public long getRocsId() {
        return rocsId;
    }

    public void setRocsId(long rocsId) {
        this.rocsId = rocsId;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getPrestationId() {
        return prestationId;
    }

    public void setPrestationId(String prestationId) {
        this.prestationId = prestationId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay identical to the reads in the Parcel constructor. A new field
        // must be added at the same position in both.
        dest.writeLong(rocsId);
        dest.writeString(choice);
        dest.writeString(beneficiary);
        dest.writeString(billingAddress);
        dest.writeString(prestationId);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeByte((byte) (canceled ? 1 : 0));
    }
}

/*
 * Describes a voice-command module loaded through Gson (name, title, spoken text, image, submodule
 * flag, page, key rules and keywords) and scores it against recognized text. getModuleWeight
 * stores the score in weight, and compareTo orders modules by that stored value with the highest
 * first, so modules must be scored before sorting. Parcel transfer carries only name, voice,
 * title, image, the submodule flag and weight; page, datakey and keywords come back null after a
 * round trip.
 */
package fr.mivaro.lapostemobile.vcommands.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPModule implements Comparable<LPModule>, Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("voice")
    private String voice;

    @SerializedName("image")
    private String image;

    @SerializedName("submodule")
    private Boolean submodule;

    @SerializedName("page")
    private String page;

    @SerializedName("datakey")
    private Datakey datakey;

    @SerializedName("keywords")
    private List<LPKeyword> keywords = null;

    /**
     * Set only by getModuleWeight or setWeight. It holds the latest score and drives ordering.
     */
    private int weight;

    /**
     * The read order must mirror writeToParcel: name, voice, title, image, submodule byte, then
     * weight.
     */
    protected LPModule(Parcel in) {
        name = in.readString();
        voice = in.readString();
        title = in.readString();
        image = in.readString();
        byte tmpSubmodule = in.readByte();
        // The byte is a three-state flag: 0 means null, 1 means true and 2 means false.
        submodule = tmpSubmodule == 0 ? null : tmpSubmodule == 1;
        weight = in.readInt();
    }

    public Datakey getDatakey() {
        return datakey;
    }

    public void setDatakey(Datakey datakey) {
        this.datakey = datakey;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public static final Creator<LPModule> CREATOR = new Creator<LPModule>() {
        @Override
        public LPModule createFromParcel(Parcel in) {
            return new LPModule(in);
        }

        @Override
        public LPModule[] newArray(int size) {
            return new LPModule[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getSubmodule() {
        return submodule;
    }

    public void setSubmodule(Boolean submodule) {
        this.submodule = submodule;
    }

    public List<LPKeyword> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<LPKeyword> keywords) {
        this.keywords = keywords;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Requires a non-null keywords list. A keyword counts once if it appears anywhere in the text,
     * case-sensitively. For "suivre mon colis" with keywords colis=3, suivre=2 and lettre=5, the
     * result is 3+2=5.
     */
    public int getModuleWeight(String textToAnalyze) {
        weight = 0;
        for (LPKeyword keyword : keywords) {
            if (textToAnalyze.contains(keyword.getWord())) {
                weight += Integer.valueOf(keyword.getWeight());
            }
        }
        return weight;
    }

    @Override
    public int compareTo(LPModule o) {
        // The natural order is negated so that larger weights come first. Weights 5 and 2 sort as
        // 5, then 2.
        return Integer.valueOf(weight).compareTo(o.weight) * -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(voice);
        dest.writeString(title);
        dest.writeString(image);
        // Same three-state encoding the constructor decodes: null becomes 0, true becomes 1 and
        // false becomes 2.
        dest.writeByte((byte) (submodule == null ? 0 : submodule ? 1 : 2));
        dest.writeInt(weight);
    }
}

/*
 * Carries one listed app's texts, store entries and icon link as ten string fields behind getters
 * and setters with no logic. Nothing is checked or defaulted, so any value can be null until its
 * setter runs. Being Serializable lets a whole instance go into an Intent extra or a Bundle. The
 * section field ties the app to its section by id, which lets a list group apps by section.
 */
package fr.mivaro.lapostemobile.model;

/**
 * One other app of the La Poste group listed by gui/AppListActivity; section is the id of its SectionModel.
 */
public class AppModel implements java.io.Serializable {

    private String id;
    private String section;
    private String title;
    private String subtitle;
    private String desc;
    /**
     * The appstore and googleplay entries are held apart from storeUrl and googleUrl, and nothing
     * in this class links one pair to the other.
     */
    private String appstore;
    private String googleplay;
    private String storeUrl;
    private String googleUrl;
    private String iconUrl;

    /**
     * Each getter returns the field exactly as last set, or null if it was never set.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAppstore() {
        return appstore;
    }

    public void setAppstore(String appstore) {
        this.appstore = appstore;
    }

    public String getGoogleplay() {
        return googleplay;
    }

    public void setGoogleplay(String googleplay) {
        this.googleplay = googleplay;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public String getGoogleUrl() {
        return googleUrl;
    }

    public void setGoogleUrl(String googleUrl) {
        this.googleUrl = googleUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}

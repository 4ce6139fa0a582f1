/*
 * A mutable Serializable bean of four String fields whose accessors pass values through unchanged;
 * nothing here requires googleplay or appstore to be set, so either may stay null.
 */
package fr.mivaro.lapostemobile.model;

/**
 * A titled section of a legacy list (other apps, legal notices).
 */
public class SectionModel implements java.io.Serializable {

    private String id;
    private String title;
    private String googleplay;
    private String appstore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoogleplay() {
        return googleplay;
    }

    public void setGoogleplay(String googleplay) {
        this.googleplay = googleplay;
    }

    public String getAppstore() {
        return appstore;
    }

    public void setAppstore(String appstore) {
        this.appstore = appstore;
    }
}

package fr.mivaro.lapostemobile.model;

/**
 * One legal mention read from R.raw.cgu: session is the id of the section it belongs to, link an optional cookies page.
 */
public class MentionDecsModel implements java.io.Serializable {

    private String id;
    private String session;
    private String desc;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

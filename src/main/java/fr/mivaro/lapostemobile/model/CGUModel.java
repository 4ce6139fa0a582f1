package fr.mivaro.lapostemobile.model;

/**
 * One article of the terms of use (contentCGU.json: cgu.articles[]).
 */
public class CGUModel implements java.io.Serializable {

    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

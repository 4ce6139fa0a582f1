/*
 * A plain mutable bean of sixteen String fields, each with a getter and a setter that store and
 * return the value unchanged with no checks, so any field reads null until it is set. Even the
 * hierarchy fields level, parent and targetLevel are text, so ordering them compares characters,
 * not numbers: "10" sorts before "9".
 */
package fr.mivaro.lapostemobile.model;

/**
 * One entry of the legacy menu tree built by gui/menus/MenuGenerator: level/parent give the hierarchy, module/appId the HTML module it opens.
 */
public class MenuModel implements java.io.Serializable {

    /**
     * Implementing Serializable without a serialVersionUID makes Java derive the id from the class
     * shape, so adding, removing or renaming a field or public accessor changes it, and copies
     * serialized before the change then fail to deserialize with InvalidClassException.
     */
    private String id;
    private String text;
    private String subtitle;
    /**
     * level, parent and targetLevel hold whatever text is set, so no range, format or link to an
     * existing id is enforced here.
     */
    private String level;
    private String parent;
    private String targetLevel;
    private String module;
    private String color;
    private String appId;
    private String jsonNode;
    private String backgroundColor;
    private String url;
    private String display;
    private String icon;
    private String status;
    private String deeplink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns the raw stored text, or null when setLevel was never called.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getTargetLevel() {
        return targetLevel;
    }

    public void setTargetLevel(String targetLevel) {
        this.targetLevel = targetLevel;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getJsonNode() {
        return jsonNode;
    }

    public void setJsonNode(String jsonNode) {
        this.jsonNode = jsonNode;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }
}

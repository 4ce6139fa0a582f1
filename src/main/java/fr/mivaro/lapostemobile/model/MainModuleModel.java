package fr.mivaro.lapostemobile.model;

/**
 * A legacy home menu entry as shown by adapter/MenuItemBinder; iconRes is a drawable resource name, color and background are colour strings.
 */
public class MainModuleModel implements java.io.Serializable {

    private String title;
    private String subtitle;
    private String iconRes;
    private String color;
    private String background;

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

    public String getIconRes() {
        return iconRes;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}

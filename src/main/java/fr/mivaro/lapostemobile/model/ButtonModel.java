package fr.mivaro.lapostemobile.model;

/**
 * A dialog button sent by the HTML modules through the JavaScript bridge: its title and the JavaScript callback to run.
 */
public class ButtonModel implements java.io.Serializable {

    private String title;
    private String callBack;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }
}

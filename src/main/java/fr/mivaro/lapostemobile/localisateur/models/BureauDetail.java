/*
 * Groups the parts that describe one office: General, Services, Accessibilite, a horaires value
 * and a URL, each with a getter and setter.
 */
package fr.mivaro.lapostemobile.localisateur.models;

public class BureauDetail {
    private General general;
    private Services services;
    private Accessibilite accessibilite;
    /**
     * Typed as Object, so code that reads it has to check its type and cast it.
     */
    private Object horaires;
    private String url;

    /**
     * Parameter order puts url before horaires, the reverse of the field order, so callers must
     * pass them in that order.
     */
    public BureauDetail(General general, Services services, Accessibilite accessibilite, String url, Object horaires) {
        this.general = general;
        this.services = services;
        this.accessibilite = accessibilite;
        this.horaires = horaires;
        this.url = url;
    }

    public General getGeneral() {
        return general;
    }

    public void setGeneral(General general) {
        this.general = general;
    }

    public Services getServices() {
        return services;
    }

    public void setServices(Services services) {
        this.services = services;
    }

    public Accessibilite getAccessibilite() {
        return accessibilite;
    }

    public void setAccessibilite(Accessibilite accessibilite) {
        this.accessibilite = accessibilite;
    }

    public Object getHoraires() {
        return horaires;
    }

    public void setHoraires(Object horaires) {
        this.horaires = horaires;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

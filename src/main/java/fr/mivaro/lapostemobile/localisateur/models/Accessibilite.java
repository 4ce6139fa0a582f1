/*
 * Plain holder of seven accessibility values, each kept as a String with a getter and setter.
 * Values are stored exactly as given, with no parsing or checking, so any interpretation of their
 * content happens in the code that reads them.
 */
package fr.mivaro.lapostemobile.localisateur.models;

public class Accessibilite {

    /**
     * The underscore field names are kept as they stand, and the getter and setter names follow
     * the same form.
     */
    private String bureau_moteur;
    private String bureau_visuel;
    private String bureau_auditif;
    private String guichet_mr;
    private String espace_mr;
    private String automates_visuel;
    private String borne_sonore;


    /**
     * Takes parameters for five of the seven fields. bureau_visuel and borne_sonore are given
     * values through their own setters.
     */
    public Accessibilite(String bureau_moteur, String bureau_auditif, String guichet_mr,
                         String espace_mr, String automates_visuel) {
        super();
        this.bureau_moteur = bureau_moteur;
        this.bureau_visuel = bureau_visuel;
        this.bureau_auditif = bureau_auditif;
        this.guichet_mr = guichet_mr;
        this.espace_mr = espace_mr;
        this.automates_visuel = automates_visuel;
        this.borne_sonore = borne_sonore;
    }

    public String getBureau_moteur() {
        return bureau_moteur;
    }

    public void setBureau_moteur(String bureau_moteur) {
        this.bureau_moteur = bureau_moteur;
    }


    public String getBureau_auditif() {
        return bureau_auditif;
    }

    public void setBureau_auditif(String bureau_auditif) {
        this.bureau_auditif = bureau_auditif;
    }

    public String getGuichet_mr() {
        return guichet_mr;
    }

    public void setGuichet_mr(String guichet_mr) {
        this.guichet_mr = guichet_mr;
    }


    public String getEspace_mr() {
        return espace_mr;
    }

    public void setEspace_mr(String espace_mr) {
        this.espace_mr = espace_mr;
    }

    public String getAutomates_visuel() {
        return automates_visuel;
    }

    public void setAutomates_visuel(String automates_visuel) {
        this.automates_visuel = automates_visuel;
    }

    public String getBureau_visuel() {
        return bureau_visuel;
    }

    public void setBureau_visuel(String bureau_visuel) {
        this.bureau_visuel = bureau_visuel;
    }

    public String getBorne_sonore() {
        return borne_sonore;
    }

    public void setBorne_sonore(String borne_sonore) {
        this.borne_sonore = borne_sonore;
    }
}

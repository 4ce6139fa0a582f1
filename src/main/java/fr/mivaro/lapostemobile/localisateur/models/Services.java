/*
 * Holds seven string values for a site's services, all set together through the constructor. Six
 * of them have a getter and a setter, but franceServices has only a getter, so it cannot be
 * replaced after construction. The maFrenchBank field is read and written through getFrenchBank
 * and setFrenchBank.
 */
package fr.mivaro.lapostemobile.localisateur.models;

public class Services {
    private String dab;
    private String maFrenchBank;
    private String automates;
    private String photocopieurs;
    private String conseil;
    private String cofi;
    private String franceServices;


    /**
     * All seven arguments are Strings, in the order dab, maFrenchBank, automates, photocopieurs,
     * conseil, cofi, franceServices. The compiler cannot catch a misplaced argument.
     */
    public Services(String dab, String maFrenchBank, String automates, String photocopieurs, String conseil, String cofi, String franceServices) {
        this.dab = dab;
        this.maFrenchBank = maFrenchBank;
        this.automates = automates;
        this.photocopieurs = photocopieurs;
        this.conseil = conseil;
        this.cofi = cofi;
        this.franceServices = franceServices;
    }

    public String getDab() {
        return dab;
    }

    public void setDab(String dab) {
        this.dab = dab;
    }

    public String getAutomates() {
        return automates;
    }

    public void setAutomates(String automates) {
        this.automates = automates;
    }

    public String getPhotocopieurs() {
        return photocopieurs;
    }

    public void setPhotocopieurs(String photocopieurs) {
        this.photocopieurs = photocopieurs;
    }

    public String getCofi() {
        return cofi;
    }

    public void setCofi(String cofi) {
        this.cofi = cofi;
    }


    public String getFrenchBank() {
        return maFrenchBank;
    }

    public void setFrenchBank(String maFrenchBank) {
        this.maFrenchBank = maFrenchBank;
    }

    public String getConseil() {
        return conseil;
    }

    public void setConseil(String conseil) {
        this.conseil = conseil;
    }

    public String getFranceServices() {
        return franceServices;
    }
}

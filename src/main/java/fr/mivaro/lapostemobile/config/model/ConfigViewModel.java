/*
 * Holds one set of environment settings as plain fields, mostly service URLs, hosts, identifiers
 * and keys, with no validation, so any field stays null until it is set. Values come in either
 * through the individual setters or by label through setValueForItem, which maps a lower-cased
 * item name onto a single field. The getters are read back one by one when the settings activity
 * builds the key/value pairs it applies.
 */
package fr.mivaro.lapostemobile.config.model;

public class ConfigViewModel {

    private static final String TAG = "configModel";

    // ======= Config User Configuration =======
    private String urlBffBoutique;
    private String urlBffColis;
    private String urlLegacy;
    private String baseUrlMcv3;
    private String baseSiteId;
    private String manifestFile;
    private String attagSiteId;
    private String mascadiaUrl;
    private String ccuHost;
    private String accengagePrivateKey;
    private String accengagePartnerId;
    private String mcv3ClientId;
    private String okapiKey;
    private String ccmuHost;
    private String suiviHost;
    private int    payPalDebugId;

    public String getCcuHost() {
        return ccuHost;
    }

    public void setCcuHost(String ccuHost) {
        this.ccuHost = ccuHost;
    }

    public String getUrlBffBoutique() {
        return urlBffBoutique;
    }

    public String getUrlBffColis() {
        return urlBffColis;
    }

    public String getUrlLegacy() {
        return urlLegacy;
    }

    public void setUrlBffBoutique(String urlBffBoutique) {
        this.urlBffBoutique = urlBffBoutique;
    }

    public void setUrlBffColis(String urlBffColis) {
        this.urlBffColis = urlBffColis;
    }

    public void setUrlLegacy(String urlLegacy) {
        this.urlLegacy = urlLegacy;
    }

    public String getBaseUrlMcv3() {
        return baseUrlMcv3;
    }

    public String getBaseSiteId() {
        return baseSiteId;
    }

    public void setBaseSiteId(String baseSiteId) {
        this.baseSiteId = baseSiteId;
    }

    public void setBaseUrlMcv3(String baseUrlMcv3) {
        this.baseUrlMcv3 = baseUrlMcv3;
    }

    public String getManifestFile() {
        return manifestFile;
    }

    public void setManifestFile(String manifestFile) {
        this.manifestFile = manifestFile;
    }

    public String getAttagSiteId() {
        return attagSiteId;
    }

    public void setAttagSiteId(String attagSiteId) {
        this.attagSiteId = attagSiteId;
    }

    public String getAccengagePrivateKey() {
        return accengagePrivateKey;
    }

    public void setAccengagePrivateKey(String accengagePrivateKey) {
        this.accengagePrivateKey = accengagePrivateKey;
    }

    public String getAccengagePartnerId() {
        return accengagePartnerId;
    }

    public void setAccengagePartnerId(String accengagePartnerId) {
        this.accengagePartnerId = accengagePartnerId;
    }

    public String getMcv3ClientId() {
        return mcv3ClientId;
    }

    /**
     * The getter and setter are spelled differently (getOkApiKey, setOkapiKey), but both work on
     * the same okapiKey field.
     */
    public String getOkApiKey() { return okapiKey; }

    public void setMcv3ClientId(String mcv3ClientId) {
        this.mcv3ClientId = mcv3ClientId;
    }

    public void setOkapiKey(String okApiKey) { this.okapiKey = okApiKey; }

    public String getMascadiaUrl() {
        return mascadiaUrl;
    }

    public void setMascadiaUrl(String mascadiaUrl) {
        this.mascadiaUrl = mascadiaUrl;
    }

    /**
     * Only the label is matched without regard to case, so "MCV3 Client ID" becomes "mcv3 client
     * id" and sets mcv3ClientId, while the value is stored unchanged. A label outside these ten
     * cases falls to the empty default and is ignored, so fields such as manifestFile, attagSiteId
     * and the accengage pair can be set only through their own setters. nameItem must be non-null,
     * because toLowerCase is called on it.
     */
    public void setValueForItem(String nameItem, String value) {
        switch (nameItem.toLowerCase()) {
            case "mcv3 client id":
                setMcv3ClientId(value);
                break;
            case "legacy":
                setUrlLegacy(value);
                break;
            case "okapi":
                setOkapiKey(value);
                break;
            case "base site id":
                setBaseSiteId(value);
                break;
            case "boutiquephoenix":
                setUrlBffBoutique(value);
                break;
            case "colisphoenix":
                setUrlBffColis(value);
                break;
            // The label must equal "mcv3" exactly; "mcv3 client id" has its own case above, so the
            // two labels never collide.
            case "mcv3":
                setBaseUrlMcv3(value);
                break;
            case "mascadia":
                setMascadiaUrl(value);
                break;
            case "ccu":
                setCcuHost(value);
                break;
            // The private setCcmu is the only place in this class that writes ccmuHost.
            case "ccmu":
                setCcmu(value);
                break;
            default:
        }
    }

    private void setCcmu(String value) {
        this.ccmuHost = value;
    }

    public String getCcmuHost() {
        return ccmuHost;
    }
}

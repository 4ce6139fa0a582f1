package fr.mivaro.lapostemobile.rocs2.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrecedantChoix {

    @SerializedName("sna1")
    @Expose
    private String sna1;
    @SerializedName("sna3")
    @Expose
    private String sna3;
    @SerializedName("sna2")
    @Expose
    private String sna2;
    @SerializedName("sna5")
    @Expose
    private String sna5;
    @SerializedName("sna4")
    @Expose
    private String sna4;
    /**
     * Dates stay as the raw strings from the JSON, and nothing here parses or checks their format.
     */
    @SerializedName("dateDisponibiliteBureau")
    @Expose
    private String dateDisponibiliteBureau;
    @SerializedName("codeRegate")
    @Expose
    private String codeRegate;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * version, id and published are primitives. A key missing from the JSON leaves 0 or false,
     * which cannot be told apart from a 0 or false that was actually sent.
     */
    @SerializedName("version")
    @Expose
    private int version;
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Nested object deserialized by Gson from the same payload. It is null when the key is absent.
     */
    @SerializedName("choixBureau")
    @Expose
    private ChoixBureau choixBureau;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("published")
    @Expose
    private boolean published;
    /**
     * The JSON key is "choixDateScreen", not the field name. Renaming the field or its accessors
     * leaves the mapping unchanged, while changing this key breaks it.
     */
    @SerializedName("choixDateScreen")
    @Expose
    private String choixDate;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("information")
    @Expose
    private String information;

    /**
     * 
     * @return
     *     The information
     */
    public String getInformation() {
        return information;
    }

    /**
     * 
     * @param information
     *     The information
     */
    public void setInformation(String information) {
        this.information = information;
    }


    /**
     * 
     * @return
     *     The sna1
     */
    public String getSna1() {
        return sna1;
    }

    /**
     * 
     * @param sna1
     *     The sna1
     */
    public void setSna1(String sna1) {
        this.sna1 = sna1;
    }

    /**
     * 
     * @return
     *     The sna3
     */
    public String getSna3() {
        return sna3;
    }

    /**
     * 
     * @param sna3
     *     The sna3
     */
    public void setSna3(String sna3) {
        this.sna3 = sna3;
    }

    /**
     * 
     * @return
     *     The sna2
     */
    public String getSna2() {
        return sna2;
    }

    /**
     * 
     * @param sna2
     *     The sna2
     */
    public void setSna2(String sna2) {
        this.sna2 = sna2;
    }

    /**
     * 
     * @return
     *     The sna5
     */
    public String getSna5() {
        return sna5;
    }

    /**
     * 
     * @param sna5
     *     The sna5
     */
    public void setSna5(String sna5) {
        this.sna5 = sna5;
    }

    /**
     * 
     * @return
     *     The sna4
     */
    public String getSna4() {
        return sna4;
    }

    /**
     * 
     * @param sna4
     *     The sna4
     */
    public void setSna4(String sna4) {
        this.sna4 = sna4;
    }

    /**
     * 
     * @return
     *     The dateDisponibiliteBureau
     */
    public String getDateDisponibiliteBureau() {
        return dateDisponibiliteBureau;
    }

    /**
     * 
     * @param dateDisponibiliteBureau
     *     The dateDisponibiliteBureau
     */
    public void setDateDisponibiliteBureau(String dateDisponibiliteBureau) {
        this.dateDisponibiliteBureau = dateDisponibiliteBureau;
    }

    /**
     * 
     * @return
     *     The codeRegate
     */
    public String getCodeRegate() {
        return codeRegate;
    }

    /**
     * 
     * @param codeRegate
     *     The codeRegate
     */
    public void setCodeRegate(String codeRegate) {
        this.codeRegate = codeRegate;
    }

    /**
     * 
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }

    /**
     * 
     * @param code
     *     The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 
     * @return
     *     The version
     */
    public int getVersion() {
        return version;
    }

    /**
     * 
     * @param version
     *     The version
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 
     * @return
     *     The id
     */
    public int getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The choixBureau
     */
    public ChoixBureau getChoixBureau() {
        return choixBureau;
    }

    /**
     * 
     * @param choixBureau
     *     The choixBureau
     */
    public void setChoixBureau(ChoixBureau choixBureau) {
        this.choixBureau = choixBureau;
    }

    /**
     * 
     * @return
     *     The created
     */
    public String getCreated() {
        return created;
    }

    /**
     * 
     * @param created
     *     The created
     */
    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The published
     */
    public boolean isPublished() {
        return published;
    }

    /**
     * 
     * @param published
     *     The published
     */
    public void setPublished(boolean published) {
        this.published = published;
    }

    /**
     * 
     * @return
     *     The choixDate
     */
    public String getChoixDate() {
        return choixDate;
    }

    /**
     * 
     * @param choixDate
     *     The choixDate
     */
    public void setChoixDate(String choixDate) {
        this.choixDate = choixDate;
    }

    /**
     * 
     * @return
     *     The mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 
     * @param mobile
     *     The mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}

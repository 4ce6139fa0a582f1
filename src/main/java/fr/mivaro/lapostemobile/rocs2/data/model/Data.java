/*
 * Top-level payload that Gson maps from a JSON object. It holds identifiers and codes, timestamps
 * kept as strings, the chosen office (ChoixBureau), the previous choice, and lists of offered
 * dates, offered offices (BureauxProposable) and trace entries. It also holds recipient
 * information and boolean flags. Keys whose shape is not fixed are typed Object and carry whatever
 * Gson builds for them. Most fields have a getter, a setter and a with-method that mutates this
 * instance and returns it for chaining, and a few have only one accessor. No method validates or
 * copies what it stores.
 */
package fr.mivaro.lapostemobile.rocs2.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Boxed Integer, so it stays null when the key is absent. The primitive version field defaults
     * to 0 instead, and the boolean flags default to false.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("codeRoc")
    @Expose
    private String codeRoc;

    /**
     * sna1 to sna5 are untyped. Gson turns a JSON number such as 7 into the Double 7.0, an object
     * into a LinkedTreeMap and a string into a String, so readers must check instanceof before
     * casting.
     */
    @SerializedName("sna1")
    @Expose
    private Object sna1;

    /**
     * Object-typed, unlike the String affectationCodeRegate. A numeric JSON value arrives as a
     * Double, so compare through toString() or after an instanceof check.
     */
    @SerializedName("codeRegate")
    @Expose
    private Object codeRegate;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("information")
    @Expose
    private Object information;

    @SerializedName("sna2")
    @Expose
    private Object sna2;

    @SerializedName("sna3")
    @Expose
    private Object sna3;

    @SerializedName("published")
    @Expose
    private Boolean published;

    @SerializedName("sna4")
    @Expose
    private Object sna4;

    @SerializedName("sna5")
    @Expose
    private Object sna5;

    @SerializedName("choixBureau")
    @Expose
    private ChoixBureau choixBureau;

    /**
     * Creation time is kept as the raw string. No parsing or time-zone handling happens in this
     * class.
     */
    @SerializedName("created")
    @Expose
    private String created;

    /**
     * The field name differs from its JSON key, choixDateScreen. There is no getter, and
     * setChoixDate stores a String, whereas deserialization may put any JSON type here.
     */
    @SerializedName("choixDateScreen")
    @Expose
    private Object choixDate;

    /**
     * Primitive long, so a missing key leaves 0. It is written by two setVersion overloads and by
     * withVersion.
     */
    @SerializedName("version")
    @Expose
    private long version;

    @SerializedName("mobile")
    @Expose
    private Object mobile;

    @SerializedName("idColiposte")
    @Expose
    private String idColiposte;

    /**
     * The explicit null initializer matches the default, as it does for datesProposables and
     * bureauxProposables. An absent key leaves the list null rather than empty, so check for null
     * before iterating.
     */
    @SerializedName("traces")
    @Expose
    private List<Trace> traces = null;
    @SerializedName("dateEligible")
    @Expose
    private String dateEligible;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("precedantChoix")
    @Expose
    private PrecedantChoix precedantChoix;
    @SerializedName("datesProposables")
    @Expose
    private List<String> datesProposables = null;
    @SerializedName("bureauxProposables")
    @Expose
    private List<BureauxProposable> bureauxProposables = null;
    @SerializedName("affectationCodeRoc")
    @Expose
    private String affectationCodeRoc;
    @SerializedName("affectationCodeRegate")
    @Expose
    private String affectationCodeRegate;
    /**
     * Primitive booleans, here and for identiteRequise, default to false when the key is missing.
     * A value of false therefore cannot tell an absent key from a false that was sent.
     */
    @SerializedName("courrier")
    @Expose
    private boolean courrier;
    @SerializedName("identiteRequise")
    @Expose
    private boolean identiteRequise;
    @SerializedName("informationsDestinataire")
    @Expose
    private InformationsDestinataire informationsDestinataire;
    @SerializedName("dateDisponibiliteBureau")
    @Expose
    private String dateDisponibiliteBureau;
    /**
     * No setter exists here, so the value comes from the JSON key bonDeRetrait.
     */
    @SerializedName("bonDeRetrait")
    @Expose
    private String bonDeRetrait;

    /**
     * Returns the String idColiposte widened to Object. A cast or toString() is needed to use it
     * as text.
     */
    public Object getIdColiposte() {
        return idColiposte;
    }

    public void setIdColiposte(String idColiposte) {
        this.idColiposte = idColiposte;
    }

    public Object getMobile() {
        return mobile;
    }

    public void setMobile(Object mobile) {
        this.mobile = mobile;
    }

    /**
     * Accepts only a String although the field is Object, and it replaces whatever deserialization
     * had placed there.
     */
    public void setChoixDate(String date) {
        this.choixDate = date;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public Object getSna1() {
        return sna1;
    }

    public void setSna1(Object sna1) {
        this.sna1 = sna1;
    }

    public Object getCodeRegate() {
        return codeRegate;
    }

    public void setCodeRegate(Object codeRegate) {
        this.codeRegate = codeRegate;
    }

    public Object getInformation() {
        return information;
    }

    public void setInformation(Object information) {
        this.information = information;
    }

    public Object getSna2() {
        return sna2;
    }

    public void setSna2(Object sna2) {
        this.sna2 = sna2;
    }

    public Object getSna3() {
        return sna3;
    }

    public void setSna3(Object sna3) {
        this.sna3 = sna3;
    }

    /**
     * Boxed, so it returns null when the key was absent. Using that null directly in an if
     * statement throws NullPointerException.
     */
    public Boolean getPublished() {
        return published;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }

    public Object getSna4() {
        return sna4;
    }

    public void setSna4(Object sna4) {
        this.sna4 = sna4;
    }

    public Object getSna5() {
        return sna5;
    }

    public void setSna5(Object sna5) {
        this.sna5 = sna5;
    }

    /**
     * Unboxes the Integer into the long field, so 42 is stored as 42L and a null argument throws
     * NullPointerException. An int literal such as setVersion(5) resolves to the long overload,
     * because widening is preferred over boxing. Only an Integer reference selects this one.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Like every with-method here, it assigns the value and returns this. For example, new
     * Data().withCode(c).withVersion(1L) configures one single object.
     */
    public Data withCode(String code) {
        this.code = code;
        return this;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Data withVersion(long version) {
        this.version = version;
        return this;
    }

    public String getCodeRoc() {
        return codeRoc;
    }

    public void setCodeRoc(String codeRoc) {
        this.codeRoc = codeRoc;
    }

    public Data withCodeRoc(String codeRoc) {
        this.codeRoc = codeRoc;
        return this;
    }

    public String getAffectationCodeRoc() {
        return affectationCodeRoc;
    }

    public void setAffectationCodeRoc(String affectationCodeRoc) {
        this.affectationCodeRoc = affectationCodeRoc;
    }

    public Data withAffectationCodeRoc(String affectationCodeRoc) {
        this.affectationCodeRoc = affectationCodeRoc;
        return this;
    }

    public String getAffectationCodeRegate() {
        return affectationCodeRegate;
    }

    public void setAffectationCodeRegate(String affectationCodeRegate) {
        this.affectationCodeRegate = affectationCodeRegate;
    }

    public Data withAffectationCodeRegate(String affectationCodeRegate) {
        this.affectationCodeRegate = affectationCodeRegate;
        return this;
    }

    public String getDateEligible() {
        return dateEligible;
    }

    public void setDateEligible(String dateEligible) {
        this.dateEligible = dateEligible;
    }

    public Data withDateEligible(String dateEligible) {
        this.dateEligible = dateEligible;
        return this;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this Data.
     */
    public List<Trace> getTraces() {
        return traces;
    }

    public void setTraces(List<Trace> traces) {
        this.traces = traces;
    }

    public Data withTraces(List<Trace> traces) {
        this.traces = traces;
        return this;
    }

    public PrecedantChoix getPrecedantChoix() {
        return precedantChoix;
    }

    public void setPrecedantChoix(PrecedantChoix precedantChoix) {
        this.precedantChoix = precedantChoix;
    }

    public Data withPrecedantChoix(PrecedantChoix precedantChoix) {
        this.precedantChoix = precedantChoix;
        return this;
    }

    public List<String> getDatesProposables() {
        return datesProposables;
    }

    public void setDatesProposables(List<String> datesProposables) {
        this.datesProposables = datesProposables;
    }

    public Data withDatesProposables(List<String> datesProposables) {
        this.datesProposables = datesProposables;
        return this;
    }

    public List<BureauxProposable> getBureauxProposables() {
        return bureauxProposables;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are visible here.
     */
    public void setBureauxProposables(List<BureauxProposable> bureauxProposables) {
        this.bureauxProposables = bureauxProposables;
    }

    public Data withBureauxProposables(List<BureauxProposable> bureauxProposables) {
        this.bureauxProposables = bureauxProposables;
        return this;
    }

    public boolean isCourrier() {
        return courrier;
    }

    public void setCourrier(boolean courrier) {
        this.courrier = courrier;
    }

    public Data withCourrier(boolean courrier) {
        this.courrier = courrier;
        return this;
    }

    public boolean isIdentiteRequise() {
        return identiteRequise;
    }

    public void setIdentiteRequise(boolean identiteRequise) {
        this.identiteRequise = identiteRequise;
    }

    public Data withIdentiteRequise(boolean identiteRequise) {
        this.identiteRequise = identiteRequise;
        return this;
    }

    public InformationsDestinataire getInformationsDestinataire() {
        return informationsDestinataire;
    }

    public void setInformationsDestinataire(InformationsDestinataire informationsDestinataire) {
        this.informationsDestinataire = informationsDestinataire;
    }

    public Data withInformationsDestinataire(InformationsDestinataire informationsDestinataire) {
        this.informationsDestinataire = informationsDestinataire;
        return this;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Data withSource(String source) {
        this.source = source;
        return this;
    }

    public String getBonDeRetrait() {
        return bonDeRetrait;
    }

}

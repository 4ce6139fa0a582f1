/*
 * Stores the honor answers: the declarer's name, whether a deceased person is concerned along with
 * that person's first and last names, minor, major and children choices, wrong-person and
 * society-association flags, and an RXHonorText. A static instance is exposed through getInstance,
 * but the class also has an implicit public constructor, so separate instances can exist;
 * RXDataModelAdapter reads whichever one the flow model holds.
 */
package fr.mivaro.lapostemobile.reex.models;

import fr.mivaro.mcommercelib.reex.model.RXHonorText;

public class RXHonorModel {


    private String mNameDeclarer;
    /**
     * False by default; RXDataModelAdapter reads the two name fields below only when this is true.
     */
    private boolean mChoicePersonDeceased = false;
    private String mPrenomDeceased;
    private String mNomDeceased;
    private boolean mChoiceMinor;
    private boolean mChoiceMajor;
    private boolean mChoiceChildren;
    /**
     * These explicit false initialisers equal the default that the other boolean fields get
     * implicitly.
     */
    private boolean mWrongPerson = false;
    private boolean mSocietyAssociation = false;
    /**
     * Holds an RXHonorText; null until setmRxHonorModel is called.
     */
    private RXHonorText mRxHonorModel;


    /**
     * Created eagerly at class load; getInstance builds another only if this field is null.
     */
    private static RXHonorModel INSTANCE = new RXHonorModel();

    public static RXHonorModel getInstance() {
        if ( INSTANCE == null ) {
            INSTANCE = new RXHonorModel();
        }
        return INSTANCE;
    }

    /**
     * Getters keep the m prefix while setters drop it, so the get and set names of each pair do
     * not match.
     */
    public String getmNameDeclarer() {
        return mNameDeclarer;
    }

    public void setNameDeclarer(String mNameDeclarer) {
        this.mNameDeclarer = mNameDeclarer;
    }

    public boolean getChoicePersonDeceased() {
        return mChoicePersonDeceased;
    }

    public void setChoicePersonDeceased(boolean mChoicePersonDeceased) {
        this.mChoicePersonDeceased = mChoicePersonDeceased;
    }

    public String getPrenomDeceased() {
        return mPrenomDeceased;
    }

    public void setPrenomDeceased(String mPrenomDeceased) {
        this.mPrenomDeceased = mPrenomDeceased;
    }

    public String getNomDeceased() {
        return mNomDeceased;
    }

    public void setNomDeceased(String mNomDeceased) {
        this.mNomDeceased = mNomDeceased;
    }

    public boolean getmChoiceMinor() {
        return mChoiceMinor;
    }

    public void setChoiceMinor(boolean mChoiceMinor) {
        this.mChoiceMinor = mChoiceMinor;
    }

    public boolean getmChoiceMajor() {
        return mChoiceMajor;
    }

    public void setChoiceMajor(boolean mChoiceMajor) {
        this.mChoiceMajor = mChoiceMajor;
    }

    public boolean getmChoiceChildren() {
        return mChoiceChildren;
    }

    public void setChoiceChildren(boolean mChoiceChildren) {
        this.mChoiceChildren = mChoiceChildren;
    }

    public boolean getmWrongPerson() {
        return mWrongPerson;
    }

    public void setWrongPerson(boolean mWrongPerson) {
        this.mWrongPerson = mWrongPerson;
    }

    public boolean getmSocietyAssociation() {
        return mSocietyAssociation;
    }

    public void setSocietyAssociation(boolean mSocietyAssociation) {
        this.mSocietyAssociation = mSocietyAssociation;
    }

    public RXHonorText getmRxHonorModel() {
        return mRxHonorModel;
    }

    public void setmRxHonorModel(RXHonorText mRxHonorModel) {
        this.mRxHonorModel = mRxHonorModel;
    }
}

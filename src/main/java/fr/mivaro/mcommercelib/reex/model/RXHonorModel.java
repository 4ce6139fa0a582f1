/*
 * Holds the answers of one declaration: a declarer name, several independent boolean choices, two
 * name strings used with the deceased choice, and an attached RXHonorText, all reached through
 * plain getters and setters. A static instance created when the class loads is handed out by
 * getInstance(), so every caller of getInstance() shares and sees the same answers. RXDefDataModel
 * can also hold its own reference to an instance.
 */
package fr.mivaro.mcommercelib.reex.model;

public class RXHonorModel {

    /**
     * Created when the class loads; getInstance() returns this same object to every caller.
     */
    private static RXHonorModel INSTANCE = new RXHonorModel();
    private String mNameDeclarer;
    /**
     * mChoicePersonDeceased, mWrongPerson and mSocietyAssociation start false explicitly; the
     * other flags start false by Java default.
     */
    private boolean mChoicePersonDeceased = false;
    private String mPrenomDeceased;
    private String mNomDeceased;
    /**
     * mChoiceMinor, mChoiceMajor and mChoiceChildren are independent flags; nothing here keeps
     * them mutually exclusive.
     */
    private boolean mChoiceMinor;
    private boolean mChoiceMajor;
    private boolean mChoiceChildren;
    private boolean mWrongPerson = false;
    private boolean mSocietyAssociation = false;
    /**
     * Holds an RXHonorText and is reached through getmRxHonorModel/setmRxHonorModel.
     */
    private RXHonorText mRxHonorModel;

    public static RXHonorModel getInstance(){
        if(INSTANCE == null){
            INSTANCE = new RXHonorModel();
        }
        return INSTANCE;
    }
    public String getmNameDeclarer() {
        return mNameDeclarer;
    }

    public void setNameDeclarer(String nameDeclarer) {
        this.mNameDeclarer = nameDeclarer;
    }

    public boolean getChoicePersonDeceased() {
        return mChoicePersonDeceased;
    }

    public void setChoicePersonDeceased(boolean choicePersonDeceased) {
        this.mChoicePersonDeceased = choicePersonDeceased;
    }

    public String getPrenomDeceased() {
        return mPrenomDeceased;
    }

    public void setPrenomDeceased(String prenomDeceased) {
        this.mPrenomDeceased = prenomDeceased;
    }

    public String getNomDeceased() {
        return mNomDeceased;
    }

    public void setNomDeceased(String nomDeceased) {
        this.mNomDeceased = nomDeceased;
    }

    public boolean getmChoiceMinor() {
        return mChoiceMinor;
    }

    public void setChoiceMinor(boolean choiceMinor) {
        this.mChoiceMinor = choiceMinor;
    }

    public boolean getmChoiceMajor() {
        return mChoiceMajor;
    }

    public void setChoiceMajor(boolean choiceMajor) {
        this.mChoiceMajor = choiceMajor;
    }

    public boolean getmChoiceChildren() {
        return mChoiceChildren;
    }

    public void setChoiceChildren(boolean choiceChildren) {
        this.mChoiceChildren = choiceChildren;
    }

    public boolean getmWrongPerson() {
        return mWrongPerson;
    }

    public void setWrongPerson(boolean wrongPerson) {
        this.mWrongPerson = wrongPerson;
    }

    public boolean getmSocietyAssociation() {
        return mSocietyAssociation;
    }

    public void setSocietyAssociation(boolean societyAssociation) {
        this.mSocietyAssociation = societyAssociation;
    }

    public RXHonorText getmRxHonorModel() {
        return mRxHonorModel;
    }

    public void setmRxHonorModel(RXHonorText mRxHonorModel) {
        this.mRxHonorModel = mRxHonorModel;
    }
}

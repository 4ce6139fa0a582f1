/*
 * A menu entry pairing a title with a user type, PART 0 or PRO 1. isPart compares the type with
 * PART, and setUserType can change it after construction.
 */
package fr.mivaro.lapostemobile.paplr.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MenuModel {

    private String mTitle;

    private int mUserType;

    public MenuModel(String mTitle, int mUserType) {
        this.mTitle = mTitle;
        this.mUserType = mUserType;
    }

    public boolean isPart() {
        return getUserType() == PART;
    }

    public String getMenuTitle() {
        return mTitle;
    }

    @UserIdentity
    public int getUserType() {
        return mUserType;
    }

    public void setUserType(@UserIdentity int userType) {
        this.mUserType = userType;
    }

    /**
     * SOURCE-retained IntDef: tooling limits annotated ints to PART and PRO, with no run-time
     * check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PART, PRO})
    @interface UserIdentity {
    }
    public static final int PART = 0;
    public static final int PRO = 1;
}

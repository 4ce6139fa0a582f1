/*
 * Keeps process-wide session state in one lazily created instance: login flags, the current
 * UserObject, a second UserObject used as a working copy, tracking HTML lines and the user type.
 * duplicatUserInfo snapshots userInfo into infoPersonnelTempData so edits can be made on the copy
 * while userInfo is left unchanged.
 */
package fr.mivaro.lapostemobile.ccu.models;

import android.content.Context;
import android.graphics.Typeface;

import java.util.List;

/**
 * Modèle de données pour l'utilisateur
 */

public class UserSetting {
    private boolean loginInApp = false;
    private boolean loginInAppFromRegister = false;
    private boolean userInfoChange = false;

    private boolean connectedFromMain = true;
    private boolean justDeconnect = false;
    private UserObject userInfo = null;
    private UserObject infoPersonnelTempData;
    private List<String> lstTrackingDataHtml;
    private static UserSetting instance;
    private String userType;

    /**
     * The first call creates the instance and each later call returns that same object, so state
     * set here persists for the life of the process unless a setter changes it.
     */
    public static UserSetting getInstance() {
        if (instance == null) {
            instance = new UserSetting();
        }
        return instance;
    }

    public void setConnectedFromMain(boolean connectedFromMain) {
        this.connectedFromMain = connectedFromMain;
    }

    /**
     * Loads a new Typeface from the app assets on every call; nothing is cached here.
     */
    public Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(
                context.getAssets(), "fonts/roboto_regular.ttf");
    }

    public Typeface getBoldTypeface(Context context) {
        return Typeface.createFromAsset(
                context.getAssets(), "fonts/roboto_bold.ttf");
    }

    public List<String> getLstTrackingDataHtml() {
        return lstTrackingDataHtml;
    }

    public void setLstTrackingDataHtml(List<String> lstTrackingDataHtml) {
        this.lstTrackingDataHtml = lstTrackingDataHtml;
    }

    public UserObject getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserObject userInfo) {
        this.userInfo = userInfo;
    }

    public UserObject getInfoPersonnelTempData() {
        return infoPersonnelTempData;
    }

    public void setInfoPersonnelTempData(UserObject infoPersonnelTempData) {
        this.infoPersonnelTempData = infoPersonnelTempData;
    }

    /**
     * Does nothing when no user is loaded, leaving any earlier temp copy in place. Otherwise it
     * replaces the temp data with a new field-by-field copy, so edits to it leave userInfo
     * unchanged.
     */
    public void duplicatUserInfo() {
        if (userInfo == null) {
            return;
        }
        this.infoPersonnelTempData = new UserObject(userInfo);
    }

    /**
     * Joins the first name, a space and the last name, so "first" and "last" give "first last". It
     * returns the empty string when no user is loaded.
     */
    public String getUserFullName() {

        String name = "";
        if (getUserInfo() != null) {
            name = getUserInfo().getFirstName() + " " + getUserInfo().getName();
        }
        return name;
    }

    public boolean isJustDeconnect() {
        return justDeconnect;
    }

    public void setJustDeconnect(boolean justDeconnect) {
        this.justDeconnect = justDeconnect;
    }

    public boolean isConnectedFromMain() {
        return connectedFromMain;
    }

    public boolean isLoginInApp() {
        return loginInApp;
    }

    public void setLoginInApp(boolean loginInApp) {
        this.loginInApp = loginInApp;
    }

    public boolean isLoginInAppFromRegister() {
        return loginInAppFromRegister;
    }

    public void setLoginInAppFromRegister(boolean loginInAppFromRegister) {
        this.loginInAppFromRegister = loginInAppFromRegister;
    }

    public boolean isUserInfoChange() {
        return userInfoChange;
    }

    public void setUserInfoChange(boolean userInfoChange) {
        this.userInfoChange = userInfoChange;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}

/*
 * Receives a screen's validate, reset and close button commands.
 */
package fr.mivaro.lapostemobile.reex.base;

public interface RXCommandsCallBack {
    void onValidateButtonClicked();

    void onResetBtnClicked();

    void onCloseBtnClicked();
}

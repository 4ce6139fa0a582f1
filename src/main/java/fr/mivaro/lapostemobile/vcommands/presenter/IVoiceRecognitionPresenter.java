/*
 * Gives a voice-recognition presenter its host Activity and calls to show or hide a loading
 * indicator.
 */
package fr.mivaro.lapostemobile.vcommands.presenter;

import android.app.Activity;

public interface IVoiceRecognitionPresenter {

    Activity getActivity();

    void showLoader();

    void hideLoader();
}

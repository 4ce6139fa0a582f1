/*
 * Wraps the Android SpeechRecognizer in a single shared instance that listens for free-form French
 * speech and forwards recognizer events to one VoiceCommandsCallbacks. start creates a fresh
 * recognizer, registers this object as its RecognitionListener, and begins listening only if
 * recognition is available on the device. finish stops, cancels and destroys that recognizer, then
 * clears it. The callbacks pass on sound levels, the final list of alternatives, the newest
 * partial phrase, and error codes turned into French messages. setVoiceCallBackListener must be
 * called before start, because the callbacks call the listener directly.
 */
package fr.mivaro.lapostemobile.vcommands.mngr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Voice commande manager.
 */

public class VoiceCommandsManager implements RecognitionListener {

    private static final String TAG = "VoiceCommandsManager";
    /**
     * Created on the first getInstance call and shared by all callers.
     */
    private static VoiceCommandsManager sInstance;
    /**
     * Null until start runs, and null again after finish.
     */
    private SpeechRecognizer recognizer;
    private VoiceCommandsCallbacks listener;

    public static VoiceCommandsManager getInstance() {
        if (sInstance == null) {
            sInstance = new VoiceCommandsManager();
        }
        return sInstance;
    }

    /**
     * Check availability of voice commands
     */
    private boolean isVoiceCommandsEnabled(Context context) {
        return SpeechRecognizer.isRecognitionAvailable(context);
    }

    /**
     * Start listening speech result
     */
    public void start(Context context) {
        // The recognizer is created even when recognition is unavailable; in that case nothing
        // listens, but finish still releases it.
        initRecognizer(context);
        if (isVoiceCommandsEnabled(context)) {
            startListening();
        }
    }

    /**
     * Destroy recognizer.
     */
    public void finish() {
        if (recognizer != null) {
            recognizer.stopListening();
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }
    }

    /**
     * Start listening intent.
     */
    private void startListening() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The language is fixed to French. Partial results are turned on, so onPartialResults can
        // fire while the user is still speaking.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr_FR");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // All three timing hints are 20000 ms, which is 20 seconds of silence or of minimum input
        // before the recognizer should end the utterance. Recognition engines may treat these
        // extras only as hints.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 20000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 20000);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 20000);
        recognizer.startListening(intent);
    }

    /**
     * Recognition listener initialisation.
     */
    private void initRecognizer(Context context) {
        // Each call replaces the field with a new recognizer bound to the given context.
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(this);
    }

    /**
     * The user has started to speak.
     */
    @Override
    public void onBeginningOfSpeech() {
        Log.i(TAG, "onBeginningOfSpeech");
    }

    /**
     * The sound level in the audio stream has changed.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        listener.onRmsChanged(rmsdB);
        Log.d(TAG, "onRmsChanged" + rmsdB);
    }

    /**
     * More sound has been received.
     */
    @Override
    public void onBufferReceived(byte[] buffer) {
        // The whole audio buffer is written to the log as text, and an empty string is logged when
        // the buffer is null.
        Log.i(TAG, "onBufferReceived " + (buffer != null ? Arrays.toString(buffer) : ""));
    }

    /**
     * Called after the user stops speaking.
     */
    @Override
    public void onEndOfSpeech() {
        Log.i(TAG, "onEndOfSpeech");
    }

    @Override
    public void onError(int error) {
        handleSpeechErrors(error);
    }

    /**
     * Different type of errors management method to return a formated message text.
     *
     * @param error The returned error code.
     */
    private void handleSpeechErrors(final int error) {
        String errorMsg;

        // Network and network-timeout errors share one message. Any code not listed here,
        // including newer error constants, gets the general retry message.
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMsg = "Erreur audio";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMsg = "Erreur client";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMsg = "Permissions insuffisantes";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMsg = "Erreur réseau";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMsg = "Aucune correspondance";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMsg = "Reconnaissance vocale occupée";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMsg = "Erreur serveur";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMsg = "Aucune voix détectée";
                break;
            default:
                errorMsg = "Désolé je n'ai pas compris. Veuillez reessayer!";
                break;
        }

        // Each error reaches the listener as exactly one message string.
        listener.onSpeechListenerError(errorMsg);
    }

    /**
     * Get the result of the speech and pass it to the listener.
     *
     * @param partialResults the returned data
     */
    @Override
    public void onResults(Bundle partialResults) {
        // There are three outcomes: a non-empty list passes every alternative to
        // onVoiceCommandResult; a missing or empty list calls onVoiceCommandEmptyResult; a null
        // bundle calls onVoiceCommandError.
        if (partialResults != null) {

            List<String> result = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (result != null && result.size() > 0) {
                listener.onVoiceCommandResult(result);
            } else {
                listener.onVoiceCommandEmptyResult();
            }

        } else {
            listener.onVoiceCommandError();
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // Only the last entry of the list is forwarded, so ["bon", "bonjour"] sends "bonjour". A
        // missing or empty list sends nothing.
        ArrayList<String> phrases = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (phrases != null && !phrases.isEmpty()) {
            String phrase = phrases.get(phrases.size() - 1);
            listener.onPartialResults(phrase);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    /**
     * Called when the endpointer is ready for the user to start speaking.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    /**
     * Callbacks of the screen driving recognition: errors arrive either as a French message string
     * or with no detail through onVoiceCommandError.
     */
    public interface VoiceCommandsCallbacks {

        void onRmsChanged(float rmsdB);

        void onVoiceCommandResult(List<String> result);

        void onVoiceCommandEmptyResult();

        void onVoiceCommandError();

        void onPartialResults(String partialResults);

        void onSpeechListenerError(String errorMsg);

        void finishListening();
    }

    /**
     * Replaces the single receiver; only the latest listener gets events.
     */
    public void setVoiceCallBackListener(VoiceCommandsCallbacks listener) {
        this.listener = listener;
    }
}

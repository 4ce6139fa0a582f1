/*
 * Wraps one shared TextToSpeech engine set to French for spoken replies. getInstance builds it
 * once from the application context. The engine starts asynchronously, and its onInit callback
 * sets Locale.FRANCE and logs whether that worked. speakTTS plays text only when its flag is true,
 * using QUEUE_FLUSH, so a new message cuts off any speech still playing or queued.
 */
package fr.mivaro.lapostemobile.vcommands.mngr;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class VCSpeechManager {
    private static VCSpeechManager sInstance;
    private final TextToSpeech textToSpeech;
    private Context context;

    /**
     * The application context of the context given on the first call is kept for the life of the
     * instance. Later contexts are ignored.
     */
    public static VCSpeechManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VCSpeechManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The constructor is public, so callers can also create engines outside the shared instance.
     */
    public VCSpeechManager(Context context) {
        this.context = context;
        textToSpeech = initTTS(context);
    }

    private TextToSpeech initTTS(Context context) {
        return  new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    //language of TTS
                    int result = textToSpeech.setLanguage(Locale.FRANCE);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                    {
                        Log.e("TTS", "Language is not supported");
                    }
                    else
                    {
                        Log.d("VoiceRecognition", "Initilization successful!");
                    }
                } else {
                    Log.e("VoiceRecognition", "Initilization Failed!");
                }
            }
        });
    }

    public void speakTTS(boolean enabled, String message) {
        if (enabled) {
            // QUEUE_FLUSH drops whatever the engine is saying or has queued and starts this
            // message at once.
            textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}

/*
 * Keeps one shared TextToSpeech engine and speaks a code either whole or one character at a time.
 * createTextToSpeech must run first: until then textToSpeech is null and every speech call on it
 * does nothing. The engine's init callback sets French or records failure in errorOnInit. Both
 * speak methods check that flag first and report code 145 to the listener. Character spelling runs
 * in a coroutine held in spellingJob, which stopSpeaking or a new spelling call cancels.
 */
package fr.mivaro.lapostemobile.features.codeSpelling

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import fr.mivaro.lapostemobile.utils.extensions.toSpellableFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Helper class to handle all initialization and creation logic for a [TextToSpeech] object
 * (starting up the engine, handling errors...).
 *
 */
object TextToSpeechManager {

    const val TEXT_TO_SPEECH_UTTERANCE_ID = "144"
    const val TEXT_TO_SPEECH_INIT_ERROR_CODE = 145
    private const val SPELLING_DELAY = 1000L
    private var errorOnInit = false
    private var spellingJob: Job? = null
    var textToSpeech: TextToSpeech? = null

    fun createTextToSpeech(appContext: Context): TextToSpeech? {
        // Only the first call builds the engine; later calls return it and ignore their
        // appContext.
        if (textToSpeech == null) {
            textToSpeech = TextToSpeech(appContext) { status ->
                if (status != TextToSpeech.ERROR) {
                    textToSpeech?.language = Locale.FRENCH
                    errorOnInit = false
                } else {
                    errorOnInit = true
                }
            }
        }

        return textToSpeech
    }

    fun speak(code: String, listener: UtteranceProgressListener) {
        // errorOnInit stays false until the init callback runs, so calls made before
        // initialization finishes still go through.
        if (errorOnInit) return listener.onError(
            TEXT_TO_SPEECH_UTTERANCE_ID,
            TEXT_TO_SPEECH_INIT_ERROR_CODE
        )
        if (textToSpeech?.isSpeaking == true) {
            stopSpeaking()
        }

        textToSpeech?.speak(
            code,
            TextToSpeech.QUEUE_FLUSH,
            null,
            TEXT_TO_SPEECH_UTTERANCE_ID
        )

        textToSpeech?.setOnUtteranceProgressListener(listener)
    }

    fun speakCharByChar(code: String, listener: UtteranceProgressListener) {
        var iReadAllChars = false
        // Only reports completion once the last character has been spoken
        val currentListener = object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) = listener.onStart(utteranceId)
            // Every character is spoken with the same utterance id, so onDone fires once per
            // character; only the one after the flag is set is forwarded, with the whole code in
            // place of the id.
            override fun onDone(utteranceId: String?) {
                if (iReadAllChars) listener.onDone(code)
            }

            override fun onError(utteranceId: String?) = listener.onError(utteranceId)
        }

        if (errorOnInit) {
            return listener.onError(
                TEXT_TO_SPEECH_UTTERANCE_ID,
                TEXT_TO_SPEECH_INIT_ERROR_CODE
            )
        }
        spellingJob?.cancel()
        // For "AB": speak A, wait 1000 ms, speak B, then set the flag; the last character gets no
        // delay.
        spellingJob = CoroutineScope(Dispatchers.Default).launch {
            code.forEachIndexed { index, c ->
                withContext(Dispatchers.Main) {
                    if (textToSpeech?.isSpeaking == true) {
                        textToSpeech?.stop()
                    }

                    textToSpeech?.speak(
                        c.toString().toSpellableFormat(),
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        TEXT_TO_SPEECH_UTTERANCE_ID
                    )
                }
                when {
                    index == code.length - 1 -> iReadAllChars = true
                    else -> delay(SPELLING_DELAY)
                }
            }
        }
        textToSpeech?.setOnUtteranceProgressListener(currentListener)
    }

    fun stopSpeaking() {
        // Cancelling the job drops the characters not yet spoken; the utterance already playing
        // has to be stopped separately.
        spellingJob?.cancel()
        if (textToSpeech?.isSpeaking == true) {
            textToSpeech?.stop()
        }
    }
}

/*
 * Tracks text-to-speech playback for the confirmation activity, disabling the code-reading button
 * while an utterance plays and enabling it again when the utterance ends or fails.
 */
package fr.mivaro.lapostemobile.features.order.activities

import android.speech.tts.UtteranceProgressListener

class NoGlueUtteranceListener(
    private val activity: OrderConfirmationActivity
) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {
        activity.setCodeLectureButton(false)
    }

    override fun onDone(utteranceId: String?) {
        activity.setCodeLectureButton(true)
    }

    override fun onError(utteranceId: String?) {
        // On failure the spelling error dialog is shown first, and the button is enabled again
        // afterwards.
        activity.spellingErrorDialog.show(
            activity.supportFragmentManager,
            "OrderConfirmationActivity"
        )
        activity.setCodeLectureButton(true)
    }
}

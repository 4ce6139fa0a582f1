/*
 * Runs a small state machine that takes the user through yes/no popups to the web site, first
 * offering a home-screen shortcut when enough days have passed, the offer cap is not reached, no
 * shortcut exists yet and shortcuts work. In launchFlow, action states change currentState and
 * loop, while each question state hands a popup to the callbacks and returns. The answer comes
 * back through a SingleObserver whose onSuccess picks the next state and calls launchFlow again,
 * so one flow spans several calls on the same instance. The preferences keep the last ask date,
 * the ask counter and the shortcut flag between flows.
 */
package fr.mivaro.lapostemobile.managers.linklapostenet

import fr.mivaro.lapostemobile.managers.linklapostenet.preferences.LaPosteNetPreferences
import fr.mivaro.lapostemobile.managers.webshortcuts.WebShortCutManager
import fr.mivaro.lapostemobile.util.DateTimeUtils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.Date

class LaPosteNetLinkManager(
    private val linkUrl: String,
    private val prefs: LaPosteNetPreferences,
    private val shortCutsManager: WebShortCutManager,
    private val callbacks: LaPosteNetLinkManagerCallbacks
) {
    enum class States {
        INITIAL,
        ASK_CREATE_SHORTCUT,
        SHORTCUT_HAS_BEEN_CREATED,
        ASK_GO_TO_WEBSITE_AFTER_USER_REFUSED_SHORTCUT,
        DO_CREATE_SHORTCUT,
        DO_GO_TO_WEBSITE,
        ASK_GO_TO_WEBSITE,
        FINISHED
    }

    /**
     * Shared by launchFlow and the popup observers, and reset to INITIAL on FINISHED so the next
     * launch starts from the beginning.
     */
    private var currentState: States = States.INITIAL

    fun launchFlow() {
        // Action states move on immediately; states waiting for the user's answer or finishing stop the loop
        while (true) {
            when (currentState) {
                States.INITIAL -> doInitialAction()
                States.ASK_CREATE_SHORTCUT -> {
                    doAskCreateShortcutAction()
                    return
                }
                States.SHORTCUT_HAS_BEEN_CREATED -> {
                    doAskGoWebsiteAfterShortCutCreatedAction()
                    return
                }
                States.ASK_GO_TO_WEBSITE_AFTER_USER_REFUSED_SHORTCUT -> {
                    doAskGoWebsiteAfterUserRefusedAction()
                    return
                }
                States.DO_CREATE_SHORTCUT -> doCreateShortCutAction()
                States.DO_GO_TO_WEBSITE -> doGoToWebSiteAction()
                States.ASK_GO_TO_WEBSITE -> {
                    doAskGoWebsiteAction()
                    return
                }
                States.FINISHED -> {
                    initializeState()
                    return
                }
            }
        }
    }

    private fun initializeState() {
        currentState = States.INITIAL
    }

    private fun doInitialAction() {
        // Example: a last ask 20 days ago, counter 2, no shortcut yet and working shortcuts give
        // ASK_CREATE_SHORTCUT. If any one of these fails, the user only gets the plain go-to-site
        // question.
        val needToAskUserForShortCut = minimumDaysHavePassedAndMaximumTimesHaveNot() && !prefs.wasFavoriteAlreadyCreated() && shortCutsManager.webShortcutsWork()
        currentState = if (needToAskUserForShortCut) {
            States.ASK_CREATE_SHORTCUT
        } else {
            States.ASK_GO_TO_WEBSITE
        }
    }

    private fun doAskCreateShortcutAction() {
        askUserSetActionWhenAnswer(
            POPUP_MESSAGE_ASK_CREATE_SHORTCUT,
            States.DO_CREATE_SHORTCUT,
            States.ASK_GO_TO_WEBSITE_AFTER_USER_REFUSED_SHORTCUT
        )

        // Recorded whatever the user answers, so a refusal still starts a new wait and counts
        // toward the cap.
        prefs.setLastTimeItWasAsked(Date())
        prefs.increaseNumberOfTimesUserWasAskedShortcut()
    }

    private fun doCreateShortCutAction() {
        createShortCut()
        currentState = States.SHORTCUT_HAS_BEEN_CREATED
    }

    private fun doAskGoWebsiteAfterShortCutCreatedAction() {
        askUserSetActionWhenAnswer(POPUP_MESSAGE_USER_ADDED_SHORTCUT_ASK_GO_TO_WEBSITE, States.DO_GO_TO_WEBSITE, States.FINISHED)
    }

    private fun doAskGoWebsiteAfterUserRefusedAction() {
        askUserSetActionWhenAnswer(POPUP_MESSAGE_USER_REFUSED_SHORTCUT_ASK_GO_TO_WEBSITE, States.DO_GO_TO_WEBSITE, States.FINISHED)
    }

    private fun doGoToWebSiteAction() {
        callbacks.goToWebSiteLaPosteNet()
        currentState = States.FINISHED
    }

    private fun doAskGoWebsiteAction() {
        askUserSetActionWhenAnswer(POPUP_MESSAGE_ASK_GO_TO_WEBSITE, States.DO_GO_TO_WEBSITE, States.FINISHED)
    }

    fun minimumDaysHavePassedAndMaximumTimesHaveNot(): Boolean {
        // Both conditions must hold: 14 days with counter 4 passes, while 13 days or counter 5
        // does not.
        return numberOfDaysSinceItWasAsked() >= MINIMUM_DAYS_FOR_NEXT_ADVICE && prefs.getNumberOfTimesUserRefusedShortcut() < MAXIMUM_TIMES_ADVICE_USER
    }

    fun numberOfDaysSinceItWasAsked(): Int {
        // A null day count from the helper becomes a NullPointerException rather than a default
        // value.
        return DateTimeUtils.getDaysBetweenDates(prefs.getLastTimeItWasAsked(), Date()) ?: throw NullPointerException()
    }

    private fun askUserSetActionWhenAnswer(textForUser: String, stateIfOk: States, stateIfNo: States) {
        callbacks.showPopUpGetYesOrNot(
            textForUser,
            object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) { }

                override fun onSuccess(userYesOrNot: Boolean) {
                    // Re-entering launchFlow resumes the loop from the chosen state. For example,
                    // yes to the shortcut offer leads to DO_CREATE_SHORTCUT, which creates the
                    // shortcut and then stops at the follow-up question.
                    currentState = if (userYesOrNot) stateIfOk else stateIfNo
                    launchFlow()
                }

                override fun onError(e: Throwable) {
                    // No state changes on error, and the exception is thrown from the observer to
                    // whatever delivered the error.
                    throw RuntimeException("Got error getting feedback from user", e)
                }
            }
        )
    }

    private fun createShortCut() {
        shortCutsManager.createShortCut(LINK_TITLE, linkUrl)
        // Setting this flag keeps later flows from offering the shortcut again.
        prefs.setFavoriteWasAlreadyCreated()
    }
}

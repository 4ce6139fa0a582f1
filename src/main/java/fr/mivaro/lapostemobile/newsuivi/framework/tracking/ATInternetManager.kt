/*
 * Sends Piano Analytics page views and clicks through one shared object. initializeMainTracker
 * must run first to initialise the SDK and store its instance. While the tracker is null, every
 * send is skipped by the null-safe calls. Separately, isActive starts false, so trackClick and
 * trackScreen send nothing until setActive(true) or toggleAtInternet(true). A click becomes one
 * event with its name, three chapters and level. A page view keeps only chapter3 and custom
 * variables on the event; it moves page, chapters 1 and 2, level and user state into context
 * storage, replaced on each screen.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.tracking

import android.content.Context
import android.util.Log
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import io.piano.android.analytics.Configuration
import io.piano.android.analytics.PianoAnalytics
import io.piano.android.analytics.model.ContextProperty
import io.piano.android.analytics.model.Event
import io.piano.android.analytics.model.Property
import io.piano.android.analytics.model.PropertyName

object ATInternetManager {

    /**
     * Checked only by trackClick and trackScreen, so the SDK can be initialised while sending
     * stays off.
     */
    private var isActive = false
    private var tracker: PianoAnalytics? = null

    fun isActive() = isActive

    fun setActive(active: Boolean) {
        isActive = active
    }

    fun getTracker() = tracker

    /**
     * Passing null stops sending without changing isActive.
     */
    fun setTracker(value: PianoAnalytics?) {
        tracker = value
    }

    fun initializeMainTracker(context: Context, siteId: String, subDomain: String) {
        // toInt throws NumberFormatException for a non-integer siteId before PianoAnalytics.init
        // runs, leaving the tracker unset.
        val siteNumber = siteId.toInt()
        val configuration = Configuration.Builder(
            subDomain,
            siteNumber,
            visitorStorageLifetime = VISITOR_STORAGE_LIFETIME,
            userStorageLifetime = USER_STORAGE_LIFETIME,
            sessionBackgroundDuration = SESSION_BACKGROUND_DURATION
        ).build()
        PianoAnalytics.init(context, configuration)
        // addContextProperties clears storage before adding its own set, so this empty entry is
        // gone after the first trackScreen.
        PianoAnalytics.getInstance().contextPropertiesStorage.add(ContextProperty(emptySet(), true))
        setTracker(PianoAnalytics.getInstance())
    }

    fun toggleAtInternet(state: Boolean) {
        setActive(state)
    }

    /**
     * Returns the customer id only when user info exists, its customerId is non-empty and
     * Mcv3Manager reports a connection; a null manager counts as disconnected. A stored id with no
     * connection yields null, which is sent as an empty user_id.
     */
    private fun getClientId(): String? {
        val userInfo = UserSetting.getInstance().userInfo

        if (userInfo == null || userInfo.customerId.isEmpty()) {
            return null
        }

        val idTagged = if (Mcv3Manager.getInstance()?.isConnected() == true) {
            UserSetting.getInstance().userInfo.customerId
        } else {
            null
        }

        if (idTagged != null) {
            Log.e("ATTracking identifior", UserSetting.getInstance().userInfo.customerId)
        }

        return idTagged
    }

    /**
     * An explicit null clickType also falls back to "click.action".
     */
    fun trackClick(
        level: Int,
        tags: Array<String>,
        clickType: String? = "click.action",
    ) {
        if (isActive) {
            sendEvent(clickType ?: "click.action", tags, level)
        }
    }

    private fun sendEvent(
        event: String,
        levels: Array<out String>,
        level: Int
    ) {
        // The built name and chapters become the click and click_chapter1..3 properties. The level
        // goes under site_level2, the same key the page context uses.
        val tagBuild = TagUtils.buildPianoTags(*levels)
        tracker?.sendEvents(
            Event.Builder(event)
                .properties(
                    Property(PropertyName(CLICK), tagBuild.name),
                    Property(PropertyName(CLICK_CHAPTER1), tagBuild.chapter1),
                    Property(PropertyName(CLICK_CHAPTER_2), tagBuild.chapter2),
                    Property(PropertyName(CLICK_CHAPTER_3), tagBuild.chapter3),
                    Property(PropertyName(LEVEL_2), level)
                )
                .build()
        )
    }

    fun trackScreen(
        level: Int,
        tags: Array<String>,
        customVars: ArrayList<AppCustomVar>? = null,
    ) {
        if (isActive) {
            val tagBuild = TagUtils.buildPianoTags(*tags)
            val propertyList = mutableListOf<Property>()
            propertyList.add(Property(PropertyName(PAGE_CHAPTER_3), tagBuild.chapter3))
            // The property name is the numeric id and the value is bracketed, so AppCustomVar(3,
            // "colissimo") gives "3" = "[colissimo]".
            customVars?.forEach { customVar ->
                propertyList.add(
                    Property(
                        PropertyName(customVar.varId.toString()),
                        "[${customVar.varValue}]"
                    )
                )
            }
            // Refreshing the context first makes storage hold this screen's page, chapters and
            // level rather than the previous screen's.
            addContextProperties(tagBuild.name, level, tagBuild.chapter1, tagBuild.chapter2)
            tracker?.sendEvents(
                Event.Builder("page.display")
                    .properties(propertyList)
                    .build()
            )
        }
    }

    private fun addContextProperties(
        page: String,
        siteLevel2: Int,
        pageChapter1: String,
        pageChapter2: String,
    ) {
        val storage = tracker?.contextPropertiesStorage
        // Clearing drops the previous page's set and the init entry; with a null tracker nothing
        // happens.
        storage?.clear()
        storage?.let {
            // user_id is "" when getClientId returns null, and is_phoenix is always "oui".
            it.add(
                ContextProperty(
                    setOf(
                        Property(PropertyName(PAGE), page),
                        Property(PropertyName(PAGE_CHAPTER_1), pageChapter1),
                        Property(PropertyName(PAGE_CHAPTER_2), pageChapter2),
                        Property(PropertyName(CLIENT_ID), getClientId() ?: ""),
                        Property(PropertyName(USER_LOGGED), connectedUserIndicator()),
                        Property(PropertyName(IS_PHOENIX), "oui"),
                        Property(PropertyName(LEVEL_2), siteLevel2)
                    ),
                    true,
                )
            )
        }
    }

    /**
     * Gives "non" also when Mcv3Manager.getInstance returns null.
     */
    private fun connectedUserIndicator(): String =
        if (Mcv3Manager.getInstance()?.isConnected() == true) {
            "oui"
        } else {
            "non"
        }
}

/**
 * These three private values are used only by Configuration.Builder in initializeMainTracker.
 */
private const val VISITOR_STORAGE_LIFETIME = 30

private const val USER_STORAGE_LIFETIME = 30

private const val SESSION_BACKGROUND_DURATION = 100

private const val LEVEL_2 = "site_level2"

const val CLICK = "click"

const val CLICK_CHAPTER1 = "click_chapter1"

const val CLICK_CHAPTER_2 = "click_chapter2"

const val CLICK_CHAPTER_3 = "click_chapter3"

const val PAGE = "page"

const val PAGE_CHAPTER_1 = "page_chapter1"

const val PAGE_CHAPTER_2 = "page_chapter2"

const val PAGE_CHAPTER_3 = "page_chapter3"

/**
 * Sent under the key "user_id", not "client_id".
 */
const val CLIENT_ID = "user_id"

const val USER_LOGGED = "user_logged"

const val IS_PHOENIX = "is_phoenix"

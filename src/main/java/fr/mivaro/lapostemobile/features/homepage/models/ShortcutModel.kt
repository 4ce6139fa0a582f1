package fr.mivaro.lapostemobile.features.homepage.models

/**
 * A drawable of -1 hides the icon; a disabled module overrides the comingSoon label.
 */
class ShortcutModel(
    var type: ShortCut,
    var text: String,
    var drawable: Int,
    var isNewModule: Boolean,
    var comingSoon: Boolean = false,
    var isEnableModule: Boolean = true,
    var messageDisableModule: String? = "",
    // The names the view models pass the module's state under: statusModule or status (enabled),
    // and message (the text shown when it is disabled).
    statusModule: Boolean? = null,
    status: Boolean? = null,
    message: String? = null,
) {
    init {
        (statusModule ?: status)?.let { isEnableModule = it }
        message?.let { messageDisableModule = it }
    }
}

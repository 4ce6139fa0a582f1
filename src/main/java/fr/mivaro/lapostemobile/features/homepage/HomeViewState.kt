/*
 * Defines the closed set of home screen states, so a `when` over it must handle every variant;
 * each block variant wraps its own content object, while Loading and EmptyDiscoverBlock carry
 * nothing.
 */
package fr.mivaro.lapostemobile.features.homepage

sealed class HomeViewState {
    /**
     * Objects have one instance each, so these states are matched by type alone and have no fields
     * to read.
     */
    object Loading : HomeViewState()
    object EmptyDiscoverBlock : HomeViewState()
    data class Error(val message:String) : HomeViewState()
    data class ShortcutsContent(val content: HomeViewShortcutsContent) : HomeViewState()
    data class BubbleContent(val content: HomeViewBubbleContent) : HomeViewState()
    data class NewsBlockContent(val content: HomeViewNewsContent) : HomeViewState()
    data class DiscoverBlockContent(val content: HomeViewDiscoverBlockContent) : HomeViewState()
    data class Logout(val content: HomeViewLogoutContent) : HomeViewState()
    data class StopLoading(val isAppLoader: Boolean) : HomeViewState()
}

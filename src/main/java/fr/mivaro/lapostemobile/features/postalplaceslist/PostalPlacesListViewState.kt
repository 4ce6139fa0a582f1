/*
 * List screen states; the only one is mapped content.
 */
package fr.mivaro.lapostemobile.features.postalplaceslist

sealed class PostalPlacesListViewState {
    class Content(val content: PostalPlacesListContentState) : PostalPlacesListViewState()
}

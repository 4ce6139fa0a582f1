/*
 * Mapped list rows plus whether to show the indicative-address notice.
 */
package fr.mivaro.lapostemobile.features.postalplaceslist

data class PostalPlacesListContentState(
    val list: List<PostalPlacesListViewStateElement>,
    val showIndicativeTxt: Boolean
)

package fr.mivaro.lapostemobile.localisateur.activities

const val REQUEST_CODE_GPS = 124

/**
 * Each tag must differ from the others, so every fragment is found by its own tag.
 */
const val MAP_FRAG_TAG = "mapFragTag"
const val LIST_FRAG_TAG = "listFragTag"
const val LIST_NO_FAVS_FRAG_TAG = "listNoFavsFragTag"
const val SLIDING_DETAIL_FRAG_TAG = "slidingDetailFragTag"
const val FULL_SCREEN_DETAIL_FRAG_TAG = "fullScreenDetailFragTag"
const val FILTER_FRAG_TAG = "filterFragTag"

package fr.mivaro.lapostemobile.deliverycolissimo.ui.activities

private const val TAG = "DClocatorActivity"



/**
 * Fragment tags are used to find fragments again, so each must stay unique.
 */
const val SLIDING_DETAIL_FRAG_TAG = "slidingDetailFragTag"
const val FULL_SCREEN_DETAIL_FRAG_TAG = "fullScreenDetailFragTag"
const val LIST_FRAG_TAG = "listFragTag"
const val LIST_NO_FAVS_FRAG_TAG = "listNoFavsFragTag"
const val MAP_FRAG_TAG = "mapFragTag"
const val REQUEST_CODE_GPS = 124

/*
 * Favourite offices list that reuses the base postal-place list, fed by the hosting activity's
 * view model.
 */
package fr.mivaro.lapostemobile.features.favoriteoffices

import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlaceBaseListFragment

class FavouriteOfficesPostalPlaceListFragment : PostalPlaceBaseListFragment() {

    companion object {
        fun newInstance(): FavouriteOfficesPostalPlaceListFragment {
            return FavouriteOfficesPostalPlaceListFragment()
        }
    }

    /**
     * Taking the activity's view model means the list shares the data and state loaded by
     * FavouriteOfficesActivity; it throws when detached or when hosted by any other activity.
     */
    override fun initViewModel(): FavouriteOfficesViewModel {
        return if(activity == null){
            throw IllegalArgumentException("Invalid Activity")
        }else{
            (activity as FavouriteOfficesActivity).getViewModel()
        }
    }
}

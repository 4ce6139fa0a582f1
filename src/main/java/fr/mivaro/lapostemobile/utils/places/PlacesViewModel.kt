/*
 * Offers address search and place lookup through two routes, the Places SDK client and the HTTP
 * PlacesApi via PlacesRepository, and reports each outcome by posting PlacesViewState values to
 * placesViewState. initializePlaces must run before either SDK method, since both dereference
 * placesClient with !!. SDK details go through PlacesMapper.mapGoogleAddress and HTTP details
 * through mapPlaceResultToAddress, both ending in ContentPlaceDetail. Only the SDK methods post a
 * loading state before the request starts.
 */
package fr.mivaro.lapostemobile.utils.places

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import fr.mivaro.lapostemobile.utils.places.models.PlaceAutoCompleteResponse
import fr.mivaro.lapostemobile.utils.places.models.PlaceDetailsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlacesViewModel(var repository: PlacesRepository) : ViewModel() {
    /**
     * Reused across SDK searches: each success clears and refills this list, and ContentPlaces
     * receives this same list object.
     */
    var predictions: ArrayList<AutocompletePrediction> = arrayListOf()
    /**
     * postValue is used throughout because it may be called from any thread; if several values are
     * posted before the main thread dispatches, observers see only the last.
     */
    var placesViewState: MutableLiveData<PlacesViewState> = MutableLiveData()
    var placesClient: PlacesClient? = null
    fun initializePlaces(activity: AppCompatActivity) {
        // Creates the SDK client from the activity; the Places SDK must already be initialized
        // with a key, or createClient throws.
        placesClient = Places.createClient(activity)
    }

    fun getPlacesBySdk(text: String, countryIso: String) {
        // A new session token is made for each query, so successive calls are not grouped into one
        // autocomplete session.
        val token = AutocompleteSessionToken.newInstance()

        // Restricts predictions to addresses in the country given by countryIso, a two-letter ISO
        // code such as FR.
        val getPlacesRequest = FindAutocompletePredictionsRequest.builder()
            .setCountry(countryIso)
            .setTypeFilter(TypeFilter.ADDRESS)
            .setSessionToken(token)
            .setQuery(text)
            .build()

        placesViewState.postValue(PlacesViewState.LoadingPlaces)

        // Listeners run on the main thread; a success posts ContentPlaces even when the list is
        // empty.
        placesClient!!.findAutocompletePredictions(getPlacesRequest)
            .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                predictions.clear()
                for (prediction in response.autocompletePredictions) {
                    predictions.add(prediction)
                }
                placesViewState.postValue(PlacesViewState.ContentPlaces(predictions))
            }.addOnFailureListener { exception: java.lang.Exception? ->
                if (exception != null) {
                    Log.e("PlaceAutoComplete", "Exception: $exception")
                    // Every failure posts ErrorPlaces; an ApiException also logs its status code.
                    if (exception is ApiException) {
                        val apiException: ApiException = exception
                        Log.e(
                            TAG,
                            "Place not found: " + apiException.statusCode
                        )
                        placesViewState.postValue(PlacesViewState.ErrorPlaces)
                    } else placesViewState.postValue(PlacesViewState.ErrorPlaces)
                } else placesViewState.postValue(PlacesViewState.ErrorPlaces)
            }
    }

    /**
     * Requests only LAT_LNG and ADDRESS_COMPONENTS, the two fields mapGoogleAddress dereferences
     * with !!; asking for fewer would make the mapper throw inside the success listener.
     */
    fun getPlaceDetailsBySdk(placeId: String) {

        // Specify the fields to return.
        val placeFields = listOf(Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS)

        val fetchPlaceRequest = FetchPlaceRequest.newInstance(placeId, placeFields)

        placesViewState.postValue(PlacesViewState.LoadingPlaceDetail)

        placesClient!!.fetchPlace(fetchPlaceRequest)
            .addOnSuccessListener { response: FetchPlaceResponse ->
                val place = response.place
                Log.i(TAG, "Place found: ${place.name}")
                placesViewState.postValue(
                    PlacesViewState.ContentPlaceDetail(
                        placeDetails = PlacesMapper.mapGoogleAddress(place)
                    )
                )
            }.addOnFailureListener { exception: Exception ->
                if (exception is ApiException) {
                    val apiException: ApiException = exception
                    Log.e(
                        TAG,
                        "Place not found: " + apiException.message
                    )
                    placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
                } else placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
            }
    }

    /**
     * Sends the autocomplete request over HTTP; no loading state is posted first.
     */
    fun getPredictionsByApi(input: String, googleApiKey: String) {
        repository.getPredictions(
            input,
            googleApiKey,
            object : Callback<PlaceAutoCompleteResponse> {
                override fun onResponse(
                    call: Call<PlaceAutoCompleteResponse>,
                    response: Response<PlaceAutoCompleteResponse>
                ) {
                    // A non-2xx status, a null body or a null or empty predictions list each post
                    // ErrorPlaces.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val predictions = response.body()!!.predictions
                            if (predictions.isNullOrEmpty()) {
                                placesViewState.postValue(PlacesViewState.ErrorPlaces)
                            }
                        } else placesViewState.postValue(PlacesViewState.ErrorPlaces)
                    } else placesViewState.postValue(PlacesViewState.ErrorPlaces)
                    placesViewState.postValue(PlacesViewState.ErrorPlaces)
                }

                // Called for network errors or failures decoding the response; HTTP error statuses
                // reach onResponse instead.
                override fun onFailure(call: Call<PlaceAutoCompleteResponse>, t: Throwable) {
                    placesViewState.postValue(PlacesViewState.ErrorPlaces)
                }
            }
        )
    }

    /**
     * HTTP counterpart of getPlaceDetailsBySdk: a 2xx response with a non-null result is mapped by
     * mapPlaceResultToAddress, without coordinates. Any other outcome, including a transport
     * failure in onFailure, posts ErrorPlaceDetail.
     */
    fun getPlaceDetailsByApi(placeId: String, googleApiKey: String) {
        repository.getPlaceDetails(
            placeId,
            googleApiKey,
            object : Callback<PlaceDetailsResponse> {
                override fun onResponse(
                    call: Call<PlaceDetailsResponse>,
                    response: Response<PlaceDetailsResponse>
                ) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val resultsPlaces = response.body()!!.result
                            if (resultsPlaces == null) {
                                placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
                            } else placesViewState.postValue(
                                PlacesViewState.ContentPlaceDetail(
                                    placeDetails = PlacesMapper.mapPlaceResultToAddress(resultsPlaces)
                                )
                            )
                        } else placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
                    } else placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
                }

                override fun onFailure(call: Call<PlaceDetailsResponse>, t: Throwable) {
                    placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
                }
            }
        )
    }

    companion object {
        /**
         * Log tag shared by the detail lookup and the ApiException branch of the search.
         */
        const val TAG = "PlacesViewModel"
    }
}

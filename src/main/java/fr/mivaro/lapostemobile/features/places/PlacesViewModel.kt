/*
 * Searches for address predictions and looks up place details, either through the Google Places
 * SDK client or through the injected repository's Retrofit callbacks, and reports each stage on
 * the single placesViewState LiveData. initializePlaces must run before either SDK method, since
 * both dereference placesClient with !!. The SDK methods post a Loading state before the request
 * and a Content or Error state from the task listeners. Detail results from either route go
 * through PlacesMapper to become an AddressViewState. clearLiveData resets the observed value so
 * the last state is not replayed.
 */
package fr.mivaro.lapostemobile.features.places

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import fr.mivaro.lapostemobile.features.places.models.PlaceAutoCompleteResponse
import fr.mivaro.lapostemobile.features.places.models.PlaceDetailsResponse
import fr.mivaro.lapostemobile.globals.BaseViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The repository serves only the two ByApi methods; the ByApi methods never post a Loading state.
 */
class PlacesViewModel(var repository: PlacesRepository) : BaseViewModel() {

    companion object {
        const val TAG = "PlacesViewModel"
    }

    /**
     * Stays null until initializePlaces runs; calling getPlacesBySdk or getPlaceDetailsBySdk
     * earlier throws a NullPointerException.
     */
    var placesClient: PlacesClient? = null
    /**
     * One list is reused for every SDK search and handed by reference to ContentPlaces, so a state
     * emitted earlier shows the contents of the latest successful search.
     */
    var predictions = arrayListOf<AutocompletePrediction>()

    /**
     * Updates go through postValue from the listeners, so they reach observers later on the main
     * thread, and several posts made before dispatch collapse into the last one.
     */
    var placesViewState = MutableLiveData<PlacesViewState>()


    fun initializePlaces(activity: AppCompatActivity) {
        placesClient = Places.createClient(activity)
    }

    fun getPlacesBySdk(input: String, countryIso: String) {
        // Each search gets a new session token, so consecutive queries never share a session.
        val token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

        // Only addresses in the given country code, such as "FR", are returned for the query text.
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountry(countryIso)
            .setTypeFilter(TypeFilter.ADDRESS)
            .setSessionToken(token)
            .setQuery(input)
            .build()

        this.placesViewState.postValue(PlacesViewState.LoadingPlaces)

        placesClient!!.findAutocompletePredictions(request)
            .addOnSuccessListener { response ->
                predictions.clear()
                // The previous results were cleared just above, so the list holds only this
                // response's predictions.
                for (prediction in response.autocompletePredictions) {
                    predictions.add(prediction)
                }
                placesViewState.postValue(PlacesViewState.ContentPlaces(predictions))
            }.addOnFailureListener { exception ->
                if (exception != null) {
                    if (exception is ApiException) {
                        Log.e(TAG, "Place not found: ${exception.statusCode}")
                        placesViewState.postValue(PlacesViewState.ErrorPlaces)
                    } else {
                        placesViewState.postValue(PlacesViewState.ErrorPlaces)
                    }
                } else {
                    placesViewState.postValue(PlacesViewState.ErrorPlaces)
                }
            }
    }

    fun getPlaceDetailsBySdk(placeId: String) {

        // Only coordinates and address components are requested, and the mapper builds the address
        // state from the returned Place.
        val placeFields = listOf(Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS)
        val request = FetchPlaceRequest.newInstance(placeId, placeFields)

        this.placesViewState.postValue(PlacesViewState.LoadingPlaceDetail)

        placesClient!!.fetchPlace(request)
            .addOnSuccessListener { response: FetchPlaceResponse ->
                val place = response.place
                Log.i(TAG, "Place found: ${place.name}")
                this.placesViewState.postValue(PlacesViewState.ContentPlaceDetail(PlacesMapper.mapGoogleAddress(place = place)))
            }.addOnFailureListener { exception: Exception ->
                if (exception is ApiException) {
                    Log.e(TAG, "Place not found: ${exception.message}")
                    val statusCode = exception.statusCode
                    placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
                } else {
                    placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
                }
            }
    }

    fun getPredictionsByApi(input: String, googleApiKey: String) {
        // onResponse handles any HTTP reply, including error codes, while onFailure handles calls
        // that produced no response.
        repository.getPredictions(input, googleApiKey, object : Callback<PlaceAutoCompleteResponse> {

            override fun onResponse(
                call: Call<PlaceAutoCompleteResponse>,
                response: Response<PlaceAutoCompleteResponse>
            ) {

                // An unsuccessful status, a missing body or a null or empty predictions list each
                // posts ErrorPlaces.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        val places = response.body()!!
                        if (places.predictions.isNullOrEmpty()) {
                            placesViewState.postValue(PlacesViewState.ErrorPlaces)
                        }
                    } else {
                        placesViewState.postValue(PlacesViewState.ErrorPlaces)
                    }
                } else {
                    placesViewState.postValue(PlacesViewState.ErrorPlaces)
                }

                placesViewState.postValue(PlacesViewState.ErrorPlaces)
            }

            override fun onFailure(call: Call<PlaceAutoCompleteResponse>, t: Throwable) {
                placesViewState.postValue(PlacesViewState.ErrorPlaces)
            }
        })
    }

    fun getPlaceDetailsByApi(placeId: String, googleApiKey: String) {
        repository.getPlaceDetails(placeId, googleApiKey, object : Callback<PlaceDetailsResponse> {
            override fun onResponse(
                call: Call<PlaceDetailsResponse>,
                response: Response<PlaceDetailsResponse>
            ) {
                // Content is posted only when the status is successful, the body exists and its
                // result is non-null; every other case posts ErrorPlaceDetail.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        val placeDetail = response.body()!!
                        if (placeDetail.result == null) {
                            placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
                        } else {
                            placesViewState.postValue(PlacesViewState.ContentPlaceDetail(PlacesMapper.mapPlaceResultToAddress(placeDetail.result!!)))
                        }
                    } else {
                        placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
                    }
                } else {
                    placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
                }
            }

            override fun onFailure(call: Call<PlaceDetailsResponse>, t: Throwable) {
                placesViewState.postValue(PlacesViewState.ErrorPlaceDetail)
            }

        })
    }

    /**
     * Uses setValue, so it must run on the main thread; a cleared value keeps observers that
     * attach later from receiving the previous state.
     */
    fun clearLiveData() {
        placesViewState.value = null
    }
}

/*
 * Turns location searches for post offices, retrieval/deposit points, pickups and mail boxes into
 * lists of PostalElement, plus the detail of a single site. Office, point and detail lookups first
 * obtain a session token through wrapCallWithSessionFetch. They store it in the shared session and
 * then call BureauService with that token and a result listener. Each listener maps the network
 * data through a PostalElementNetworkToDomainMapper built with favoriteDbHelper. Results reach the
 * caller through a returned Single or a passed SingleObserver, on which only onSuccess or onError
 * is called. Pickups come as a Single from ILocationRemoteManager, and the mail box searches skip
 * the token fetch.
 */
package fr.mivaro.lapostemobile.localisateur.repository

import android.content.Context
import fr.mivaro.lapostemobile.database.FavoriteTableHelper
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.domain.model.RetrievalDeposit
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.FilterDay
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.FilterHour
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.FilterType
import fr.mivaro.lapostemobile.localisateur.manager.newmanager.ILocationRemoteManager
import fr.mivaro.lapostemobile.localisateur.mapper.PostalElementNetworkToDomainMapper
import fr.mivaro.lapostemobile.localisateur.models.Session
import fr.mivaro.lapostemobile.localisateur.models.SessionToken
import fr.mivaro.lapostemobile.localisateur.models.response.BALResponseData
import fr.mivaro.lapostemobile.localisateur.models.response.BureauDetailResponseData
import fr.mivaro.lapostemobile.localisateur.models.response.BureauxResponseData
import fr.mivaro.lapostemobile.localisateur.models.response.PointRetraitDepotResponseData
import fr.mivaro.lapostemobile.localisateur.service.auth.AuthService
import fr.mivaro.lapostemobile.localisateur.service.bureaux.BureauService
import fr.mivaro.lapostemobile.localisateur.service.retrofit.IServiceResultListener
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceException
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceResult
import io.reactivex.Single
import io.reactivex.SingleObserver

/**
 * The constructor only copies its four collaborators into fields; every request goes through them,
 * and the only other state is the session.
 */
class PostOfficeRepository(
    authService: AuthService,
    bureauService: BureauService,
    favouritesHelper: FavoriteTableHelper,
    remoteService: ILocationRemoteManager
) {
    private val mAuthService: AuthService = authService
    /**
     * Internal rather than private, so code in the same module can reach the service and helper
     * this repository uses.
     */
    internal val mBureauService: BureauService = bureauService
    internal val favoriteDbHelper: FavoriteTableHelper = favouritesHelper
    private val locationRemoteManager: ILocationRemoteManager = remoteService

    companion object {
        /**
         * Sent as the product code to getSession and to every BureauService office, point and
         * detail request made here.
         */
        private const val PRODUCT_CODE = "4"
        /**
         * Used as the result count for getBureauProche and getBureauVilleOrCp, and also passed to
         * getSession.
         */
        private const val MAX_NB_AGENCIES = 5
    }

    /**
     * One session per repository, and each successful token fetch overwrites its sessionToken.
     * Because the field is shared, overlapping requests read whichever token was stored last.
     */
    private val session: Session = Session.start()

    fun getPostOfficesByPosition(
        latitude: Double,
        longitude: Double
    ): Single<List<PostalElement>> {
        // Nothing runs until subscription, and each subscribe starts a fresh token fetch and a
        // fresh office request.
        return Single.create<List<PostalElement>> { emitter ->

            wrapCallWithSessionFetch { sessionToken ->
                if (sessionToken) {
                    try {
                        // Coordinates are sent as their decimal strings, so 48.85 is sent as
                        // "48.85".
                        mBureauService.getBureauProche(
                            PRODUCT_CODE,
                            MAX_NB_AGENCIES,
                            latitude.toString(),
                            longitude.toString(),
                            session.sessionToken.token,
                            object : IServiceResultListener<BureauxResponseData> {
                                override fun onResult(postOfficeResult: ServiceResult<BureauxResponseData>) {
                                    // result.error is not looked at, so a response that lacks data
                                    // or bureaux completes with an empty list rather than an
                                    // error.
                                    if (postOfficeResult.data == null || postOfficeResult.data.bureaux == null) {
                                        emitter.onSuccess(emptyList())
                                        return
                                    }


                                    // A new mapper is created for each response, always with the
                                    // favourites helper.
                                    val postalElementList =
                                        PostalElementNetworkToDomainMapper(
                                            favoriteDbHelper
                                        ).mapPostOffices(postOfficeResult.data.bureaux.bureauxDetails)

                                    emitter.onSuccess(postalElementList)
                                }
                            }
                        )
                    } catch (e: ServiceException) {
                        // Only a ServiceException thrown while starting the request is caught
                        // here; anything thrown later inside onResult is not.
                        e.printStackTrace()
                        emitter.onError(e)
                    }
                } else {
                    // Reached when the session fetch returned no token data.
                    emitter.onError(IllegalArgumentException("token fetch didn't work"))
                }
            }
        }
    }

    fun getPostOfficesByKeyword(
        city: String,
        postCode: String,
        observer: SingleObserver<List<PostalElement>>
    ) {
        // Same flow as getPostOfficesByPosition, but searching by city and postcode. The request
        // starts as soon as this method is called, and the outcome goes straight to the observer.
        wrapCallWithSessionFetch { sessionToken ->
            if (sessionToken) {
                try {
                    mBureauService.getBureauVilleOrCp(
                        PRODUCT_CODE,
                        MAX_NB_AGENCIES,
                        city,
                        postCode,
                        session.sessionToken.token,
                        object : IServiceResultListener<BureauxResponseData> {
                            override fun onResult(postOfficeResult: ServiceResult<BureauxResponseData>) {
                                if (postOfficeResult.data == null || postOfficeResult.data.bureaux == null) {
                                    observer.onSuccess(emptyList())
                                    return
                                }

                                val postalElementList =
                                    PostalElementNetworkToDomainMapper(
                                        favoriteDbHelper
                                    ).mapPostOffices(postOfficeResult.data.bureaux.bureauxDetails)

                                observer.onSuccess(postalElementList)
                            }
                        }
                    )
                } catch (e: ServiceException) {
                    e.printStackTrace()
                    observer.onError(e)
                }
            } else {
                observer.onError(IllegalArgumentException("token fetch didn't work"))
            }
        }
    }

    fun getRetrievalPointsByPosition(
        latitude: Double,
        longitude: Double,
        retDep: RetrievalDeposit,
        ctx: Context,
        observer: SingleObserver<List<PostalElement>>
    ) {
        wrapCallWithSessionFetch { sessionToken ->
            if (sessionToken) {
                try {
                    // The five string slots left empty here carry filter day, hour and type in
                    // getPostOfficesByFilter, and city and postcode in
                    // getRetrievalPointsByKeyword.
                    mBureauService.getPointRetraitDepot(
                        PRODUCT_CODE,
                        session.sessionToken.token,
                        retrievalOrDepositCode(retDep),
                        "",
                        "",
                        "",
                        "",
                        "",
                        latitude,
                        longitude,
                        ctx,
                        object : IServiceResultListener<PointRetraitDepotResponseData> {
                            override fun onResult(result: ServiceResult<PointRetraitDepotResponseData>) {
                                // A response without data or bureaux is reported as no points
                                // found.
                                if (result.data == null || result.data.bureaux == null) {
                                    observer.onSuccess(emptyList())
                                    return
                                }

                                // The point kind is passed to the mapper along with the details,
                                // so the same response shape maps differently for retrieval and
                                // deposit.
                                val postalElementList =
                                    PostalElementNetworkToDomainMapper(
                                        favoriteDbHelper
                                    ).mapRetrievalPoints(
                                        result.data.bureaux.pointRetraitDepotDetails,
                                        retDep
                                    )

                                observer.onSuccess(postalElementList)
                            }
                        }
                    )
                } catch (e: ServiceException) {
                    e.printStackTrace()
                    observer.onError(e)
                }
            } else {
                observer.onError(IllegalArgumentException("token fetch didn't work"))
            }
        }
    }

    fun getRetrievalPointsByKeyword(
        city: String,
        postCode: String?,
        retDep: RetrievalDeposit,
        ctx: Context,
        observer: SingleObserver<List<PostalElement>>
    ) {
        wrapCallWithSessionFetch { sessionToken ->
            if (sessionToken) {
                try {

                    // The search is driven by city and postcode, and postCode may be null and is
                    // passed on as is.
                    mBureauService.getPointRetraitDepot(
                        PRODUCT_CODE,
                        session.sessionToken.token,
                        retrievalOrDepositCode(retDep),
                        "",
                        "",
                        "",
                        city,
                        postCode,
                        0.0,
                        0.0,
                        ctx,
                        object : IServiceResultListener<PointRetraitDepotResponseData> {
                            override fun onResult(result: ServiceResult<PointRetraitDepotResponseData>) {
                                if (result.data == null || result.data.bureaux == null) {
                                    observer.onSuccess(emptyList())
                                    return
                                }

                                val postalElementList =
                                    PostalElementNetworkToDomainMapper(
                                        favoriteDbHelper
                                    ).mapRetrievalPoints(
                                        result.data.bureaux.pointRetraitDepotDetails,
                                        retDep
                                    )

                                observer.onSuccess(postalElementList)
                            }
                        }
                    )
                } catch (e: ServiceException) {
                    e.printStackTrace()
                    observer.onError(e)
                }
            } else {
                observer.onError(IllegalArgumentException("token fetch didn't work"))
            }
        }
    }

    fun getPickupsByPosition(latitude: Double, longitude: Double): Single<List<PostalElement>> {
        // No session fetch is needed here. Errors from the remote manager pass through the Single
        // unchanged, and each element gets its own mapper.
        return locationRemoteManager.getPickupsByPosition(latitude, longitude).map { pickupResponseData ->
            pickupResponseData.map { element -> PostalElementNetworkToDomainMapper(favoriteDbHelper).mapPickup(element) }
        }
    }

    fun getPickupsByKeyword(searchText: String): Single<List<PostalElement>> {
        // Same mapping as getPickupsByPosition, applied to an address search.
        return locationRemoteManager.getPickupsByAddress(searchText).map { pickupResponseData ->
            pickupResponseData.map { element -> PostalElementNetworkToDomainMapper(favoriteDbHelper).mapPickup(element) }
        }
    }

    fun getMailBoxesByPosition(
        latitude: Double,
        longitude: Double,
        ctx: Context,
        observer: SingleObserver<List<PostalElement>>
    ) {
        // Unlike the token-based calls, this catch takes any Exception thrown while starting the
        // request.
        try {
            // Mail boxes are requested without a session token, with an empty string as the first
            // argument.
            mBureauService.getBureauxBAL(
                "",
                ctx,
                latitude,
                longitude,
                object : IServiceResultListener<BALResponseData> {
                    override fun onResult(result: ServiceResult<BALResponseData>) {
                        // An empty records list is treated the same as missing data, so both
                        // complete with an empty list.
                        if (result.data == null || result.data.records.isEmpty()) {
                            observer.onSuccess(emptyList())
                            return
                        }

                        val postalElementList =
                            PostalElementNetworkToDomainMapper(
                                favoriteDbHelper
                            ).mapMailBoxes(result.data.records)

                        observer.onSuccess(postalElementList)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            observer.onError(e)
        }
    }

    fun getMailBoxesByKeyword(
        cityOrPostalCode: String,
        observer: SingleObserver<List<PostalElement>>
    ) {
        try {
            // Searches mail boxes by a single city-or-postcode text, with no token and no
            // coordinates.
            mBureauService.getMailBoxesByCityOrPostalCode(
                cityOrPostalCode, object : IServiceResultListener<BALResponseData> {
                    override fun onResult(result: ServiceResult<BALResponseData>) {
                        // Both missing data and zero records give the observer an empty list.
                        if (result.data == null || result.data.records.isEmpty()) {
                            observer.onSuccess(emptyList())
                            return
                        }
                        val postalElementList =
                            PostalElementNetworkToDomainMapper(
                                favoriteDbHelper
                            ).mapMailBoxes(result.data.records)
                        observer.onSuccess(postalElementList)
                    }
                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
            observer.onError(e)
        }
    }

    fun getPostOfficesByFilter(
        filterType: FilterType,
        filterDay: FilterDay,
        filterHour: FilterHour,
        retDep: RetrievalDeposit,
        ctx: Context,
        latitude: Double,
        longitude: Double,
        observer: SingleObserver<List<PostalElement>>
    ) {
        wrapCallWithSessionFetch { sessionToken ->
            if (sessionToken) {
                try {
                    // Filters fill the day, hour and type slots. The day is sent as the adapter
                    // position of filterDay, so a position of 2 is sent as "2".
                    mBureauService.getPointRetraitDepot(
                        PRODUCT_CODE,
                        session.sessionToken.token,
                        retrievalOrDepositCode(retDep),
                        filterDay.adapterPosition.toString(),
                        getFilterHour(filterHour),
                        filterType.text,
                        "",
                        "",
                        latitude,
                        longitude,
                        ctx,
                        object : IServiceResultListener<PointRetraitDepotResponseData> {
                            override fun onResult(result: ServiceResult<PointRetraitDepotResponseData>) {
                                if (result.data == null || result.data.bureaux == null) {
                                    observer.onSuccess(emptyList())
                                    return
                                }

                                val postalElementList =
                                    PostalElementNetworkToDomainMapper(
                                        favoriteDbHelper
                                    ).mapRetrievalPoints(
                                        result.data.bureaux.pointRetraitDepotDetails,
                                        retDep
                                    )

                                observer.onSuccess(postalElementList)
                            }
                        }
                    )
                } catch (e: ServiceException) {
                    e.printStackTrace()
                    observer.onError(e)
                }
            } else {
                observer.onError(IllegalArgumentException("token fetch didn't work"))
            }
        }
    }

    private fun getFilterHour(filterHour: FilterHour): String {
        return when (filterHour) {
            is FilterHour.Hour -> filterHour.hour.toString()
            is FilterHour.All -> ""
        }
    }

    fun getLocationDetailsBySiteCode(postOfficeCodeSite: String, officeType: PostalElementType, observer: SingleObserver<PostalElement>) {
        // When this fetch returned no token, the failure is reported and the detail request is
        // not sent.
        wrapCallWithSessionFetch { sessionToken ->
            if (!sessionToken) {
                observer.onError(IllegalArgumentException("token fetch didn't work"))
                return@wrapCallWithSessionFetch
            }
            try {
                mBureauService.getBureauDetails(
                    postOfficeCodeSite,
                    PRODUCT_CODE,
                    session.sessionToken.token,
                    object : IServiceResultListener<BureauDetailResponseData> {
                        override fun onResult(result: ServiceResult<BureauDetailResponseData>) {
                            // Each step is null-safe, so a missing data, bureaux or bureauDetails
                            // all leave office null.
                            val office = result.data?.bureaux?.bureauDetails
                            // Unlike the list searches there is no empty fallback. A single site
                            // is expected, so a reported error or a missing office both go to
                            // onError, with result.error attached as the cause.
                            if (result.error != null || office == null) {
                                observer.onError(
                                    IllegalArgumentException(
                                        "Office object couldn't be fetched",
                                        result.error
                                    )
                                )
                                return
                            }

                            // officeType tells the mapper which kind of PostalElement to build
                            // from the same detail response.
                            observer.onSuccess(PostalElementNetworkToDomainMapper(favoriteDbHelper).mapDetail(office, officeType))

                        }
                    })

            } catch (e: ServiceException) {
                // The exception is forwarded without being printed, unlike the list searches.
                observer.onError(e)
            }
        }
    }

    // fetches a session token, then runs the call with whether the fetch succeeded
    private fun wrapCallWithSessionFetch(call: (Boolean) -> Unit) =
        mAuthService.getSession(
            PRODUCT_CODE,
            MAX_NB_AGENCIES,
            object : IServiceResultListener<SessionToken> {
                override fun onResult(tokenResult: ServiceResult<SessionToken>) {
                    // The token is stored before call(true), so the callback's
                    // session.sessionToken.token reads this fetch's token. call returns Unit,
                    // which is non-null, so the elvis branch runs only when tokenResult.data is
                    // null.
                    tokenResult.data?.let { token ->
                        session.sessionToken = token
                        call(true)
                    } ?: call(false)
                }
            }
        )

    /**
     * Converts the enum into the retrieval/deposit code string that getPointRetraitDepot receives.
     * The when covers both cases without an else, so a new RetrievalDeposit value would need a
     * branch here.
     */
    private fun retrievalOrDepositCode(retDep: RetrievalDeposit) = when (retDep) {
        RetrievalDeposit.Retrieval -> "retrait"
        RetrievalDeposit.Deposit -> "depot"
    }

}

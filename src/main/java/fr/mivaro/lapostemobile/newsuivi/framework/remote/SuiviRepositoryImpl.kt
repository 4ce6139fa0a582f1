/*
 * Implements the shipment repository by sending each call to the OK API data source and choosing
 * the endpoint from account state kept in secure preferences. Several methods read the
 * ACCOUNT_CERTIFIED flag: when it is set, the call uses the coclico identifier stored alongside
 * it; otherwise it uses the ccuId from the user info provider. The id token is read from the
 * Mcv3Manager singleton on every call and is passed raw, as a "Bearer" string, or through
 * buildTokenHeader, depending on the data source method. Fetched entities are mapped to domain
 * Shipment objects using the shipment number the caller supplied.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

import android.content.Context

import com.calvitro.mobile.lib.commerce.framework.remote.utils.buildTokenHeader

import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.utils.Constants
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.ShipmentEntityToShipmentMapper
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.ShipmentToRequestShipmentEntityMapper
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.datasource.OkApiSsuDataSource
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestUpdateShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.UpdateShipmentBody
import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class SuiviRepositoryImpl @JvmOverloads constructor(
    private var userInfoProvider: UserInfoProvider,
    val context: Context,
    private val netManager: LPSuiviNetworkManager = LPSuiviNetworkManager.getRealNetworkManager(),
    private val okApiSsuDataSource: OkApiSsuDataSource = OkApiSsuDataSource(netManager)
) : SuiviRepository {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Read at each call, so the token of a sign-in or refresh made after the repository was built
     * is used. Becomes an empty string when the manager or its token is null.
     */
    private val idToken: String get() = Mcv3Manager.instance?.token ?: ""

    /**
     * Passes the data source result straight through with no mapping and ignores account state.
     */
    override fun getShipmentQRCode(
        shipmentNumber: String,
        key:String
    ): Single<ShipmentQRCode> = okApiSsuDataSource.getShipmentQRCode(shipmentNumber, key)

    override fun getShipment(shipmentNumber: String): Single<Shipment> {
        // Only a user who is both connected and certified takes the coclico endpoint. A connected
        // user who is not certified falls through to the not-connected endpoint.
        return if (userInfoProvider.userConnected() && SecurePreferences.getInstance(context).getBoolean(context, Constants.ACCOUNT_CERTIFIED, false)) {
            // Throws IllegalArgumentException when ccuId is null, even though this branch sends
            // the coclico identifier and not the ccuId.
            require(userInfoProvider.ccuId() != null) {
                "In order to get shipment while signed-in, customerId is mandatory"
            }

            val coclico = SecurePreferences.getInstance(context).getString(context, Constants.ACCOUNT_COCLICO, "")
            // This branch wraps the token with buildTokenHeader, whereas getCustomerShipments
            // builds its own "Bearer" string.
            okApiSsuDataSource.getCoclicoShipment(shipmentNumber,coclico, buildTokenHeader(idToken))
                .map { ShipmentEntityToShipmentMapper().map(it, shipmentNumber) }
        } else {
            okApiSsuDataSource.getShipmentNotConnected(shipmentNumber)
                .map { ShipmentEntityToShipmentMapper().map(it, shipmentNumber) }
        }

    }

    override fun getUserShipmentDetails(shipmentNumber: String): Single<Shipment> {
        // Same certified branch as getShipment, but the fallback here calls the connected
        // endpoint.
        return if (userInfoProvider.userConnected() && SecurePreferences.getInstance(context).getBoolean(context, Constants.ACCOUNT_CERTIFIED, false)) {
            require(userInfoProvider.ccuId() != null) {
                "In order to get shipment while signed-in, customerId is mandatory"
            }

            val coclico = SecurePreferences.getInstance(context).getString(context, Constants.ACCOUNT_COCLICO, "")
            okApiSsuDataSource.getCoclicoShipment(shipmentNumber,coclico, buildTokenHeader(idToken))
                .map { ShipmentEntityToShipmentMapper().map(it, shipmentNumber) }
        } else {
            // In this fallback, ccuId!! throws NullPointerException when ccuId is null, because
            // the require above runs only in the certified branch. The fallback is taken whenever
            // the user is not connected or not certified.
            okApiSsuDataSource.getShipmentConnected(shipmentNumber,idToken, userInfoProvider.ccuId()!!)
                .map { ShipmentEntityToShipmentMapper().map(it, shipmentNumber) }
        }
    }

    /**
     * Sends only the shipment number and key, with no token or account check.
     */
    override fun getNotifiedShipment(shipmentNumber: String, key: String): Single<Shipment> {
        return okApiSsuDataSource.getNotifiedShipment(shipmentNumber, key).map { ShipmentEntityToShipmentMapper().map(it, shipmentNumber) }
    }

    override fun getCustomerShipments(
        filter: GetShipmentsByCustomerFilter
    ): Single<Shipments> {
        // Checked before the branch, so even the certified coclico path fails with
        // IllegalArgumentException when ccuId is null.
        require(userInfoProvider.ccuId() != null) {
            "In order to get shipment while signed-in, customerId is mandatory"
        }

        return if (SecurePreferences.getInstance(context).getBoolean(context, Constants.ACCOUNT_CERTIFIED, false)) {
            val coclico = SecurePreferences.getInstance(context).getString(context, Constants.ACCOUNT_COCLICO, "")
            // Here the token is prefixed with "Bearer " before it reaches the data source; the
            // non-certified branch passes it unprefixed.
            okApiSsuDataSource.getUserCoclicoShipments("Bearer $idToken",coclico, filter = filter)
        } else {
            okApiSsuDataSource.getUserShipments(userInfoProvider.ccuId()!!, filter = filter ,tokenId = idToken)
        }
    }

   override fun createShipment(shipment: Shipment): Completable {
       require(userInfoProvider.ccuId() != null) {
           "In order to get shipment while signed-in, customerId is mandatory"
       }
       if (SecurePreferences.getInstance(context).getBoolean(context, Constants.ACCOUNT_CERTIFIED, false )) {
           val coclico = SecurePreferences.getInstance(context).getString(context, Constants.ACCOUNT_COCLICO, "")
           // The certified create sends the ccuId, the coclico identifier and shipment.id in
           // addition to the mapped request entity.
           return okApiSsuDataSource.createCoclicoShipment(token = idToken, userInfoProvider.ccuId()!!, coclico,shipment.id,shipment = ShipmentToRequestShipmentEntityMapper().map(shipment))
       } else {
           return okApiSsuDataSource.createShipment(tokenId = idToken, userInfoProvider.ccuId()!!,ShipmentToRequestShipmentEntityMapper().map(shipment))
       }
   }

    /**
     * Has no certified branch, so updates always go through the ccuId endpoint, with the body
     * built by mapUpdateShipment.
     */
    override fun updateShipment(shipment: Shipment): Completable {
        require(userInfoProvider.ccuId() != null) {
            "ccu ID must not be null"
        }
        return okApiSsuDataSource.updateShipment(tokenId = idToken, userInfoProvider.ccuId()!!,orderId = shipment.id, ShipmentToRequestShipmentEntityMapper().mapUpdateShipment(shipment))
    }

    override fun updateShipment(shipment: RequestShipmentEntity): Completable {
        require(userInfoProvider.ccuId() != null) {
            "ccu ID must not be null"
        }
        // The entity's idShip serves as both the order id in the path and the trackingNumber in
        // the body; the other fields are copied one by one.
        return okApiSsuDataSource.updateShipment(tokenId = idToken, userInfoProvider.ccuId()!!, orderId = shipment.idShip, RequestUpdateShipmentEntity(
            UpdateShipmentBody(trackingNumber = shipment.idShip, name = shipment.title, product = shipment.product, type = shipment.type, contextData = shipment.contextData)
        )
        )
    }

    override fun deleteShipment( shipmentNumber: String): Completable {

        require(userInfoProvider.ccuId() != null) {
            "ccu ID must not be null"
        }
        return if (SecurePreferences.getInstance(context).getBoolean(context, Constants.ACCOUNT_CERTIFIED, false )){
            val coclico = SecurePreferences.getInstance(context).getString(context, Constants.ACCOUNT_COCLICO, "")
            okApiSsuDataSource.deleteCoclicoShipment(token = idToken, coclicoId = coclico, orderId = shipmentNumber  )
        } else{
            // Only the non-certified delete gets a 5-second timeout. If it expires, the
            // Completable fails with a TimeoutException instead of waiting.
            okApiSsuDataSource.deleteShipment(tokenId = idToken, userInfoProvider.ccuId()!!, orderId = shipmentNumber).timeout(5, TimeUnit.SECONDS)
        }

    }

    /**
     * Results go to the callback rather than a returned stream; each return simply hands back the
     * data source's Unit result.
     */
    override fun deleteShipments(
        shipmentsList: List<String>,
        deleteShipmentCallback: DeleteShipmentUseCase.DeleteShipmentCallback
    ) {
        if (SecurePreferences.getInstance(context).getBoolean(context, Constants.ACCOUNT_CERTIFIED, false )){
            val coclico = SecurePreferences.getInstance(context).getString(context, Constants.ACCOUNT_COCLICO, "")
            return okApiSsuDataSource.deleteCoclicoShipments(tokenId = idToken, coclicoId = coclico, idsList = shipmentsList, callback = deleteShipmentCallback)
        }else {
            // The ccuId is checked only in this branch, so the certified path here works without a
            // ccuId, unlike deleteShipment.
            val ccuId = userInfoProvider.ccuId()
            requireNotNull(ccuId) {
                "ccu ID must not be null"
            }
            return okApiSsuDataSource.deleteShipments(idToken, ccuId, idsList = shipmentsList, deleteShipmentCallback)
        }

    }

    override fun clean() {
        // A disposed CompositeDisposable disposes anything added later right away, so this
        // repository cannot be reused after clean.
        compositeDisposable.dispose()
    }
}

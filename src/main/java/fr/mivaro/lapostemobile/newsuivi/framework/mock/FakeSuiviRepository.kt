/*
 * Stands in for the shipment repository with canned data. Each call either succeeds with mock
 * shipment entities mapped through ShipmentEntityToShipmentMapper or, when built with fail set,
 * returns an error carrying TEST_ERROR_MSG. The read and write methods share two public flags,
 * methodCalled and methodSucceeded. They set these synchronously when called, before anything
 * subscribes, and nothing here resets them. getShipment first looks the requested number up among
 * fixed keys and falls back to the constructor's SuiviToGet choice only when none matches;
 * getNotifiedShipment goes through the same path.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.mock

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.ShipmentEntityToShipmentMapper
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createChronopostShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createColisPassShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createColisRetourShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createColisShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createCourrierShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createFinalShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createShipmentEntity2
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createShipmentEntityV3
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createSuiviWithLRRecipient
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createSuiviWithMerchantLogo
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createSuiviWithMerchantLogoAndName
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createSuiviWithMerchantName
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createSuiviWithMerchantWithoutRecipient
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createSuiviWithRecipient
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createSuiviWithoutMerchant
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createSuiviWithoutRecipient
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createTitleShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Locale

/**
 * fail and suiviToGet are fixed for the instance's lifetime, so a test that needs both a success
 * and a failure builds two instances.
 */
class FakeSuiviRepository(
    private val fail: Boolean = false,
    private val suiviToGet: SuiviToGet = SuiviToGet.NORMAL
) : SuiviRepository {

    /**
     * Turns true on the first call to any tracking method, whether or not it fails, and then stays
     * true; the QR code, user details, bulk delete and clean methods leave it alone.
     */
    var methodCalled = false

    /**
     * Set only on the success branch, so with fail true it stays false while methodCalled turns
     * true.
     */
    var methodSucceeded = false

    override fun getShipmentQRCode(
        shipmentNumber: String,
        key: String
    ): Single<ShipmentQRCode> {
        // Ignores both arguments and the fail flag and sets neither flag; the result is always a
        // default-constructed ShipmentQRCode.
        return Single.just(ShipmentQRCode())
    }

    override fun getShipment(shipmentNumber: String): Single<Shipment> {
        methodCalled = true
        return if (!fail) {
            val mapper = ShipmentEntityToShipmentMapper()
            // The number lookup wins over the constructor choice: with suiviToGet = COURRIER,
            // asking for "colis123456" still yields the colis entity.
            var suivi = getEnterSuiviToGetFromApp(shipmentNumber)
            if (suivi == null) {
                // The when is used as an expression over SuiviToGet, so it must stay exhaustive;
                // adding an enum value without a branch stops compilation.
                suivi = when (suiviToGet) {
                    SuiviToGet.NORMAL -> createShipmentEntityV3()
                    SuiviToGet.NORMAL_WITH_RECIPIENT -> createSuiviWithRecipient()
                    SuiviToGet.NORMAL_WITHOUT_RECIPIENT -> createSuiviWithoutRecipient()
                    SuiviToGet.NORMAL_FINAL -> createFinalShipmentEntity()
                    SuiviToGet.COLIS_RETOUR -> createColisRetourShipmentEntity()
                    SuiviToGet.COLISS_PASS -> createColisPassShipmentEntity()
                    SuiviToGet.COLIS -> createColisShipmentEntity()
                    SuiviToGet.CHRONOPOST -> createChronopostShipmentEntity()
                    SuiviToGet.COURRIER -> createCourrierShipmentEntity()
                    SuiviToGet.WITH_LR_RECIPIENT -> createSuiviWithLRRecipient()
                    SuiviToGet.WITH_MERCHANT_LOGO_NAME -> createSuiviWithMerchantLogoAndName()
                    SuiviToGet.WITH_MERCHANT_LOGO -> createSuiviWithMerchantLogo()
                    SuiviToGet.WITH_MERCHANT_NAME -> createSuiviWithMerchantName()
                    SuiviToGet.NO_MERCHANT -> createSuiviWithoutMerchant()
                }
            }
            // The id is replaced by the requested number exactly as passed, not upper-cased, so
            // "colis123456" comes back with that lowercase id whatever the mock entity holds;
            // methodSucceeded is set when the Single is built, not when it emits.
            Single.just(mapper.map(suivi).copy(
                id = shipmentNumber
            )).also { methodSucceeded = true }
        } else {
            // The error surfaces only on subscription, but methodCalled is already true by then.
            Single.error(RuntimeException(TEST_ERROR_MSG))
        }
    }

    override fun getUserShipmentDetails(shipmentNumber: String): Single<Shipment> {
        TODO("Not yet implemented")
    }

    /**
     * The key is ignored, so flags and failure behaviour are exactly those of getShipment.
     */
    override fun getNotifiedShipment(shipmentNumber: String, key: String): Single<Shipment> =
        getShipment(shipmentNumber)

    /**
     * Accepts any shipment without inspecting or storing it, so later getShipment calls never
     * reflect what was created.
     */
    override fun createShipment(shipment: Shipment): Completable {
        methodCalled = true
        return if (!fail) {
            methodSucceeded = true
            Completable.complete()
        } else {
            Completable.error(RuntimeException(TEST_ERROR_MSG))
        }
    }

    // Maps well-known shipment numbers entered in the app to a mock entity
    private fun getEnterSuiviToGetFromApp(suiviId: String): ShipmentEntity? {
        // Matching ignores case by upper-casing with the French locale. Unknown numbers return
        // null, which makes getShipment fall back to suiviToGet. "MERCHANTNORECIP" is the only way
        // to reach the merchant-without-recipient entity, since SuiviToGet has no value for it.
        return when (suiviId.uppercase(Locale.FRANCE)) {
            "COURRIER123" -> createCourrierShipmentEntity()
            "COLIS123456" -> createColisShipmentEntity()
            "CHRONOPOST1" -> createChronopostShipmentEntity()
            "COLISRETOUR" -> createColisRetourShipmentEntity()
            "COLISPASS12" -> createColisPassShipmentEntity()
            "NORMALFINAL" -> createFinalShipmentEntity()
            "NORMAL12345" -> createShipmentEntityV3()
            "NORMALWITHREC" -> createSuiviWithRecipient()
            "NORMALWITHOUTRE" -> createSuiviWithoutRecipient()
            "WITHLRRECIPIENT" -> createSuiviWithLRRecipient()
            "MERCHANTLOGONAM" -> createSuiviWithMerchantLogoAndName()
            "MERCHANTLOGO" -> createSuiviWithMerchantLogo()
            "MERCHANTNAME" -> createSuiviWithMerchantName()
            "MERCHANTNORECIP" -> createSuiviWithMerchantWithoutRecipient()
            "NOMERCHANT1" -> createSuiviWithoutMerchant()
            else -> null
        }
    }

    /**
     * Selects the mock entity getShipment returns when the number matches no fixed key; NORMAL
     * maps to the V3 entity.
     */
    enum class SuiviToGet {
        NORMAL, NORMAL_FINAL, NORMAL_WITH_RECIPIENT, NORMAL_WITHOUT_RECIPIENT, COLIS_RETOUR, COLISS_PASS, COLIS, CHRONOPOST, COURRIER, WITH_LR_RECIPIENT, WITH_MERCHANT_LOGO_NAME, WITH_MERCHANT_LOGO, WITH_MERCHANT_NAME, NO_MERCHANT
    }

    /**
     * Both updateShipment overloads behave the same: the argument is ignored and only the fail
     * flag decides the outcome.
     */
    override fun updateShipment(shipment: Shipment): Completable {
        methodCalled = true
        return if (!fail) {
            methodSucceeded = true
            Completable.complete()
        } else {
            Completable.error(RuntimeException(TEST_ERROR_MSG))
        }
    }

    override fun updateShipment(shipment: RequestShipmentEntity): Completable {
        methodCalled = true
        return if (!fail) {
            methodSucceeded = true
            Completable.complete()
        } else {
            Completable.error(RuntimeException(TEST_ERROR_MSG))
        }
    }

    /**
     * Nothing is removed: getShipment still returns a mock for the same number afterwards.
     */
    override fun deleteShipment(shipmentNumber: String): Completable {
        methodCalled = true
        return if (!fail) {
            methodSucceeded = true
            Completable.complete()
        } else {
            Completable.error(RuntimeException(TEST_ERROR_MSG))
        }
    }

    override fun deleteShipments(
        shipmentsList: List<String>,
        deleteShipmentCallback: DeleteShipmentUseCase.DeleteShipmentCallback
    ) {
        TODO("Not yet implemented")
    }

    /**
     * The repository keeps no data to clear, and the two flags survive this call.
     */
    override fun clean() {
    }

    /**
     * The filter is ignored, so every query gets the same nine shipments in this fixed order.
     */
    override fun getCustomerShipments(filter: GetShipmentsByCustomerFilter): Single<Shipments> {
        methodCalled = true
        return if (!fail) {
            // Each entity gets a fresh mapper, and unlike getShipment the ids are left as the mock
            // entities set them; shipmentsListSize is hard-coded to 9 and must be kept equal to
            // the list length by hand.
            Single.just(
                Shipments(
                    shipmentList = listOf(
                        ShipmentEntityToShipmentMapper().map(
                            createShipmentEntity()
                        ),
                        ShipmentEntityToShipmentMapper().map(
                            createShipmentEntity2()
                        ),
                        ShipmentEntityToShipmentMapper().map(
                            createColisShipmentEntity()
                        ),
                        ShipmentEntityToShipmentMapper().map(
                            createCourrierShipmentEntity()
                        ),
                        ShipmentEntityToShipmentMapper().map(
                            createFinalShipmentEntity()
                        ),
                        ShipmentEntityToShipmentMapper().map(
                            createTitleShipmentEntity()
                        ),
                        ShipmentEntityToShipmentMapper().map(
                            createColisPassShipmentEntity()
                        ),
                        ShipmentEntityToShipmentMapper().map(
                            createColisRetourShipmentEntity()
                        ),
                        ShipmentEntityToShipmentMapper().map(
                            createShipmentEntityV3()
                        )
                    ),
                    shipmentsListSize = 9,
                    returnCode = 206
                )
            ).also { methodSucceeded = true }
        } else {
            // As in the other methods, methodCalled is already true while methodSucceeded stays
            // false on this branch.
            Single.error(RuntimeException(TEST_ERROR_MSG))
        }
    }
}

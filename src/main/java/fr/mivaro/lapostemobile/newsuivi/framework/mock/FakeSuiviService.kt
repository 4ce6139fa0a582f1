/*
 * In-memory SuiviRepository that answers each call at once on the given RxJava SingleObserver
 * instead of reaching a server. The constructor's fail flag picks the outcome of every call:
 * onError with TEST_ERROR_MSG, or onSuccess with canned data built by the mock factory functions
 * and turned into domain objects by the mappers. getShipment first treats the shipment number as a
 * test code that selects a fixed mock and only then falls back to the suiviToGet preset. Two
 * public flags record whether a call arrived and whether it succeeded, for tests to inspect.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.mock

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.JwtTokenEntityToJwtTokenMapper
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.ShipmentEntityToShipmentMapper
import fr.mivaro.lapostemobile.newsuivi.domain.model.JwtToken
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.*
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentEntity

import io.reactivex.SingleObserver
import java.util.Locale

/**
 * fail applies to every method alike. suiviToGet only matters in getShipment when the number is
 * not a known test code.
 */
class FakeSuiviService(
    private val fail: Boolean = false,
    private val suiviToGet: SuiviToGet = SuiviToGet.NORMAL
) : SuiviRepository {

    /**
     * Each value maps to one mock factory in getShipment's when. The when has no else branch, so a
     * value added here needs its own branch there.
     */
    enum class SuiviToGet {
        NORMAL,
        NORMAL_FINAL,
        NORMAL_WITH_RECIPIENT,
        NORMAL_WITHOUT_RECIPIENT,
        COLIS_RETOUR,
        COLISS_PASS,
        COLIS,
        CHRONOPOST,
        COURRIER,
        WITH_LR_RECIPIENT,
        WITH_MERCHANT_LOGO_NAME,
        WITH_MERCHANT_LOGO,
        WITH_MERCHANT_NAME,
        NO_MERCHANT
    }

    /**
     * Set at the start of each repository call, whether or not it then fails.
     */
    var methodCalled = false
    /**
     * Set only after onSuccess returns, so it stays false on the fail path or if the observer
     * throws.
     */
    var methodSucceeded = false

    /**
     * No-op, because the fake keeps no cached state.
     */
    override fun clean() {
    }

    override fun getShipment(
        customerId: String?,
        shipmentNumber: String,
        isUserConnected: Boolean,
        singleObserver: SingleObserver<Shipment>
    ) {
        methodCalled = true
        if (!fail) {
            // A matching test code wins over the constructor preset. For example, "chronopost1"
            // returns the Chronopost mock even when suiviToGet is NORMAL.
            val shipmentEntity = getEnterSuiviToGetFromApp(shipmentNumber)
                ?: when (suiviToGet) {
                    SuiviToGet.NORMAL -> createShipmentEntityV3()
                    SuiviToGet.NORMAL_FINAL -> createFinalShipmentEntity()
                    SuiviToGet.NORMAL_WITH_RECIPIENT -> createSuiviWithRecipient()
                    SuiviToGet.NORMAL_WITHOUT_RECIPIENT -> createSuiviWithoutRecipient()
                    SuiviToGet.COLIS -> createColisShipmentEntity()
                    SuiviToGet.COURRIER -> createCourrierShipmentEntity()
                    SuiviToGet.CHRONOPOST -> createChronopostShipmentEntity()
                    SuiviToGet.COLISS_PASS -> createColisPassShipmentEntity()
                    SuiviToGet.COLIS_RETOUR -> createColisRetourShipmentEntity()
                    SuiviToGet.NO_MERCHANT -> createSuiviWithoutMerchant()
                    SuiviToGet.WITH_MERCHANT_NAME -> createSuiviWithMerchantName()
                    SuiviToGet.WITH_MERCHANT_LOGO -> createSuiviWithMerchantLogo()
                    SuiviToGet.WITH_MERCHANT_LOGO_NAME -> createSuiviWithMerchantLogoAndName()
                    SuiviToGet.WITH_LR_RECIPIENT -> createSuiviWithLRRecipient()
                }
            // The id is overwritten with the requested number, so the returned shipment always
            // echoes what was asked for, whatever id the mock data carries.
            singleObserver.onSuccess(
                ShipmentEntityToShipmentMapper().map(shipmentEntity)
                    .copy(id = shipmentNumber)
            )
            methodSucceeded = true
        } else {
            singleObserver.onError(RuntimeException(TEST_ERROR_MSG))
        }
    }

    // Maps a test code entered as shipment number to a specific mock shipment
    private fun getEnterSuiviToGetFromApp(suiviId: String): ShipmentEntity? {
        // Uppercasing with Locale.ROOT makes the codes case-insensitive without locale-specific
        // rules. "MERCHANTNORECIP" has no SuiviToGet value, so that mock can be reached only by
        // typing the code.
        when (suiviId.uppercase(Locale.ROOT)) {
            "WITHLRRECIPIENT" -> return createSuiviWithLRRecipient()
            "MERCHANTLOGO" -> return createSuiviWithMerchantLogo()
            "MERCHANTNAME" -> return createSuiviWithMerchantName()
            "COLISPASS12" -> return createColisPassShipmentEntity()
            "COLISRETOUR" -> return createColisRetourShipmentEntity()
            "MERCHANTLOGONAM" -> return createSuiviWithMerchantLogoAndName()
            "NOMERCHANT1" -> return createSuiviWithoutMerchant()
            "CHRONOPOST1" -> return createChronopostShipmentEntity()
            "NORMALWITHOUTRE" -> return createSuiviWithoutRecipient()
            "MERCHANTNORECIP" -> return createSuiviWithMerchantWithoutRecipient()
            "NORMALWITHREC" -> return createSuiviWithRecipient()
            "COURRIER123" -> return createCourrierShipmentEntity()
            "NORMAL12345" -> return createShipmentEntityV3()
            "NORMALFINAL" -> return createFinalShipmentEntity()
            "COLIS123456" -> return createColisShipmentEntity()
            else -> {}
        }
        // Null tells getShipment to use the suiviToGet preset instead.
        return null
    }

    override fun getCustomerShipments(
        customerId: String,
        filter: GetShipmentsByCustomerFilter,
        singleObserver: SingleObserver<Shipments>
    ) {
        methodCalled = true
        if (!fail) {
            // Returns the same nine mapped mocks whatever the customer and filter are, and unlike
            // getShipment leaves their ids as the mocks set them. The two integers are passed to
            // Shipments as they stand.
            singleObserver.onSuccess(
                Shipments(
                    listOf(
                        ShipmentEntityToShipmentMapper().map(createShipmentEntity()),
                        ShipmentEntityToShipmentMapper().map(createShipmentEntity2()),
                        ShipmentEntityToShipmentMapper().map(createColisShipmentEntity()),
                        ShipmentEntityToShipmentMapper().map(createCourrierShipmentEntity()),
                        ShipmentEntityToShipmentMapper().map(createFinalShipmentEntity()),
                        ShipmentEntityToShipmentMapper().map(createTitleShipmentEntity()),
                        ShipmentEntityToShipmentMapper().map(createColisPassShipmentEntity()),
                        ShipmentEntityToShipmentMapper().map(createColisRetourShipmentEntity()),
                        ShipmentEntityToShipmentMapper().map(createShipmentEntityV3())
                    ), 9, 206
                )
            )
            methodSucceeded = true
        } else {
            singleObserver.onError(RuntimeException(TEST_ERROR_MSG))
        }
    }

    override fun createShipment(
        customerId: String,
        shipment: Shipment,
        singleObserver: SingleObserver<Unit>
    ) {
        // The customer and shipment arguments are ignored, and success means only that the
        // observer gets Unit.
        methodCalled = true
        if (!fail) {
            singleObserver.onSuccess(Unit)
            methodSucceeded = true
        } else {
            singleObserver.onError(RuntimeException(TEST_ERROR_MSG))
        }
    }

    override fun updateShipment(
        customerId: String,
        shipment: Shipment,
        singleObserver: SingleObserver<Unit>
    ) {
        // Same behaviour as createShipment, with nothing stored or changed.
        methodCalled = true
        if (!fail) {
            singleObserver.onSuccess(Unit)
            methodSucceeded = true
        } else {
            singleObserver.onError(RuntimeException(TEST_ERROR_MSG))
        }
    }

    override fun deleteShipment(
        customerId: String,
        shipmentNumber: String,
        singleObserver: SingleObserver<Unit>
    ) {
        // Nothing is removed, so a later getShipment for the same number still returns a mock.
        methodCalled = true
        if (!fail) {
            singleObserver.onSuccess(Unit)
            methodSucceeded = true
        } else {
            singleObserver.onError(RuntimeException(TEST_ERROR_MSG))
        }
    }

    /**
     * Not an override, so only callers holding the concrete fake can reach it, but it follows the
     * same fail and flag rules.
     */
    fun getJwtToken(singleObserver: SingleObserver<JwtToken>) {
        methodCalled = true
        if (!fail) {
            singleObserver.onSuccess(JwtTokenEntityToJwtTokenMapper().map(createMockJwtTokenEntity()))
            methodSucceeded = true
        } else {
            singleObserver.onError(RuntimeException(TEST_ERROR_MSG))
        }
    }
}

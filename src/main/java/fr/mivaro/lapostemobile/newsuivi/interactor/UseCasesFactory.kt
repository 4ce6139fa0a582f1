/*
 * Builds the shipment use cases and wires each one to its repository, so callers get ready-made
 * objects without assembling dependencies. Every public make method creates a new
 * SuiviRepositoryImpl from the given UserInfoProvider and Context, so use cases from separate
 * calls do not share a repository. The use cases that can fall back to another carrier also get a
 * GetMultiTransporterShipmentClassicProcessUseCase backed by Aftership repositories, built fresh
 * on each call. Within makeGetAndRegisterShipmentUseCase, one repository is shared by the main use
 * case, its customer-shipment lookup and its create use case.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor

import android.content.Context

import fr.mivaro.lapostemobile.aftership.data.AftershipHttpClient
import fr.mivaro.lapostemobile.aftership.data.AftershipRepositoryImpl
import fr.mivaro.lapostemobile.newsuivi.framework.remote.SuiviRepositoryImpl
import fr.mivaro.lapostemobile.newsuivi.interactor.multitransporter.CreateTrackingMultiTransporterUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.multitransporter.GetActivatedCouriersMultiTransporterUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.multitransporter.GetMultiTransporterShipmentClassicProcessUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.multitransporter.GetTrackingMultiTransporterUseCase
import fr.mivaro.lapostemobile.utils.retrofit.NetworkManager
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider

class UseCasesFactory {

    fun makeGetAndRegisterShipmentUseCase(
        isDebug: Boolean,
        userInfoProvider: UserInfoProvider,
        context: Context
    ): GetAndRegisterShipmentUseCase {
        // One repository instance is reused for the three collaborators below, so they all act on
        // the same user and context.
        val repository = makeShipmentRepository(userInfoProvider, context)
        return GetAndRegisterShipmentUseCase(
            repository,
            isDebug,
            makeGetMultiTransporterShipmentUseCase(),
            userInfoProvider,
            GetShipmentsByCustomerUseCase(repository),
            makeCreateShipmentUseCase(repository)
        )
    }

    fun makeGetShipmentsByCustomerUseCase(
        userInfoProvider: UserInfoProvider,
        ctx: Context
    ): GetShipmentsByCustomerUseCase =
        GetShipmentsByCustomerUseCase(
            makeShipmentRepository(
                userInfoProvider,
                ctx
            )
        )

    /**
     * Passes callMultiTransporterWhenNoResult through and always supplies a multi-transporter use
     * case, so the parameter check in GetShipmentUseCase passes for either flag value.
     */
    fun makeGetShipmentUseCase(
        callMultiTransporterWhenNoResult: Boolean,
        userInfoProvider: UserInfoProvider,
        ctx: Context
    ): GetShipmentUseCase =
        GetShipmentUseCase(
            makeShipmentRepository(userInfoProvider, ctx),
            callMultiTransporterWhenNoResult,
            makeGetMultiTransporterShipmentUseCase()
        )

    fun makeGetNotfiedShipmentUseCase(
        userInfoProvider: UserInfoProvider,
        context: Context
    ): GetNotifiedShipmentUseCase =
        GetNotifiedShipmentUseCase(makeShipmentRepository(userInfoProvider, context))

    fun makeUpdateShipmentUseCase(ctx: Context, userInfoProvider: UserInfoProvider): UpdateShipmentUseCase =
        UpdateShipmentUseCase(makeShipmentRepository(userInfoProvider, ctx))

    /**
     * Each call returns a new instance; nothing here caches it.
     */
    private fun makeShipmentRepository(
        userInfoProvider: UserInfoProvider,
        ctx: Context
    ) = SuiviRepositoryImpl(userInfoProvider, ctx)

    /**
     * Creates one NetworkManager for the Aftership base URL and shares it between two separate
     * AftershipRepositoryImpl instances, one for creating trackings and one for reading them.
     */
    private fun makeGetMultiTransporterShipmentUseCase(): GetMultiTransporterShipmentClassicProcessUseCase {
        val manager = NetworkManager(
            "https://api.aftership.com/v4/",
            AftershipHttpClient.client
        )

        return GetMultiTransporterShipmentClassicProcessUseCase(
            CreateTrackingMultiTransporterUseCase(
                AftershipRepositoryImpl(
                    manager
                )
            ),
            GetTrackingMultiTransporterUseCase(
                AftershipRepositoryImpl(
                    manager
                )
            )
        )
    }

    private fun makeGetActivatedCouriersUseCase(repositoryImpl: AftershipRepositoryImpl): GetActivatedCouriersMultiTransporterUseCase =
        GetActivatedCouriersMultiTransporterUseCase(
                AftershipRepositoryImpl(
                    NetworkManager(
                        "https://api.aftership.com/v4/",
                        AftershipHttpClient.client
                    )
                )
            )


    /**
     * Takes the concrete repository so the caller can pass in the instance it has already built.
     */
    private fun makeCreateShipmentUseCase(repo: SuiviRepositoryImpl) = CreateShipmentUseCase(repo)

    fun makeDeleteShipmentUseCase(
        userInfoProvider: UserInfoProvider,
        ctx: Context
    ): DeleteShipmentUseCase {
        return DeleteShipmentUseCase(makeShipmentRepository(userInfoProvider, ctx))
    }
}

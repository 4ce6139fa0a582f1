/*
 * Holds the two shared API services that Mcv3client assigns while it is being constructed.
 */
package fr.mivaro.lapostemobile.lpmcv3library.data.network

import fr.mivaro.lapostemobile.lpmcv3library.data.network.api.Mcv3Api

internal lateinit var mcv3PrimaryPostalAddressapi: Mcv3Api

internal lateinit var mcv3api: Mcv3Api

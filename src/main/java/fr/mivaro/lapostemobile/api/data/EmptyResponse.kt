/*
 * Declares no fields or members, so an instance carries no data.
 */
package fr.mivaro.lapostemobile.api.data

class EmptyResponse

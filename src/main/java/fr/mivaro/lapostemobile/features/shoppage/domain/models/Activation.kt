/*
 * Lists three activation options as a fixed set of constants.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

enum class Activation{
    POSTEACTIVATION,
    ONLINEACTIVATION,
    CONTACTCLIENTSERVICE
}

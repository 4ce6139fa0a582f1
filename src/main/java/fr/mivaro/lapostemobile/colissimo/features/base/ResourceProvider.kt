package fr.mivaro.lapostemobile.colissimo.features.base

import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Formality

/**
 * Gives the data the app ships in its resources (the customs formalities table).
 */
interface ResourceProvider {
    fun getFormalities(): List<Formality>
}

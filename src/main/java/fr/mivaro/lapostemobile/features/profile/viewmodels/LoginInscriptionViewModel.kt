/*
 * Empty view model that adds nothing to what BaseViewModel provides.
 */
package fr.mivaro.lapostemobile.features.profile.viewmodels

import fr.mivaro.lapostemobile.globals.BaseViewModel

class LoginInscriptionViewModel : BaseViewModel() {}

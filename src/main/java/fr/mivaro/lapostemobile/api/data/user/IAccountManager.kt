/*
 * Declares session access: the user id and token may be null, login state is a Boolean, and only
 * the address call needs no Context.
 */
package fr.mivaro.lapostemobile.api.data.user

import android.content.Context
import fr.mivaro.lapostemobile.api.data.address.MCMAddressModel

interface IAccountManager {
    fun getUserId(context: Context): String?
    fun getToken(context: Context): String?
    fun isLoggedIn(context: Context): Boolean
    fun getUserAddress(): MCMAddressModel?
}

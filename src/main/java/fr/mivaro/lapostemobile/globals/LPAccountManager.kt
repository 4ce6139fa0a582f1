/*
 * Keeps the signed-in user's state in step across three places: encrypted preferences, the
 * UserSetting singleton's userInfo, and the static UserInformation fields. A login writes the
 * token with saveAccessToken, then saveUserInfos, which stores the profile and copies token, uid,
 * ccu id and email into UserInformation. isUserConnected and isLoggedIn judge the session only by
 * a non-empty stored CURRENT_TOKEN, so logout must blank that key for the user to count as signed
 * out. The address and display-name getters read only the in-memory userInfo and fall back to
 * empty values when it is null.
 */
package fr.mivaro.lapostemobile.globals

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import fr.mivaro.lapostemobile.api.data.user.IAccountManager
import fr.mivaro.lapostemobile.api.data.user.UserInformation
import fr.mivaro.lapostemobile.ccu.models.UserObject
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.ccu.utilities.CcuUtils
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.mcommercelib.auth.IAccountManagerLegacy
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel
import java.util.Locale

class LPAccountManager : IAccountManager, IAccountManagerLegacy {

    companion object {
        private var sInstance: LPAccountManager? = null
        /** LPAccountManager.instance, as Kotlin callers write it. */
        val instance: LPAccountManager? @JvmName("instanceValue") get() = getInstance()

        @JvmStatic
        fun getInstance(): LPAccountManager {
            if (sInstance == null) {
                sInstance = LPAccountManager()
            }
            return sInstance!!
        }
    }

    /**
     * Must run after saveAccessToken, because the token is read back from storage rather than
     * taken from the response. saveUserInformation has to come first so that getUserId finds the
     * new uid; the `!!` throws if that uid is null.
     */
    fun saveUserInfos(context: Context, response: UserResponse?) {
        saveUserInformation(context, response)
        UserInformation.accessToken = getToken(context)
        UserInformation.userId = getUserId(context)!!
        if (response != null) {
            response.userId?.let { userId ->
                UserInformation.ccuId = userId
            }
            UserInformation.userEmail = response.primaryEmail
        }
        saveUserInfo(context)
    }

    /**
     * Refreshes UserInformation from the stored token and the cached or rebuilt user object
     * without saving a new profile.
     */
    fun updateHybrisCredentials(context: Context){
        UserInformation.accessToken = getToken(context)
        UserInformation.userId = getUserId(context)!!
    }

    /**
     * Writes two copies: the converted UserObject as JSON under USER_INFO, and the raw response
     * under USER_INFO_JSON. It also puts the converted object in memory.
     */
    private fun saveUserInformation(context: Context, userInformation: UserResponse?) {
        val gson = Gson()
        val userObject = CcuUtils.GenerateGsonUserMcv3(userInformation)
        val infoJson = gson.toJson(userObject)
        UserSetting.getInstance().userInfo = userObject
        if (!infoJson.isNullOrEmpty()) {
            SecurePreferences.getInstance(context).saveString(context, "USER_INFO", infoJson)
        }
        if (!Gson().toJson(userInformation).isNullOrEmpty()) {
            SecurePreferences.getInstance(context).saveString(context, "USER_INFO_JSON", Gson().toJson(userInformation))
        }

    }

    /**
     * Marks the session as logged in and no longer just disconnected. It then stores the user's
     * uid under CURRENT_EMAIL. Any exception from that write is only logged.
     */
    private fun saveUserInfo(context: Context) {
        UserSetting.getInstance().isLoginInApp = true
        UserSetting.getInstance().isJustDeconnect = false

        //Security check, to avoid crash when user info is null
        val userInfo: UserObject = UserSetting.getInstance().userInfo
            ?: UserObject.from(context).also { UserSetting.getInstance().userInfo = it }

        try {
            SecurePreferences.getInstance(context).saveString(context, "CURRENT_EMAIL", userInfo.uid)

        } catch (e: Exception) {
            Log.d("LPAccountManager", e.message ?: "Exception when saving User info uid.")
        }
    }

    private fun eraseUserAccountInformation() {
        UserInformation.reset()
    }

    /**
     * Has a side effect: it overwrites UserSetting.isLoginInApp with the token check, so reading
     * the state also resynchronises the flag.
     */
    fun isUserConnected(context: Context): Boolean{
        val isUserLoggedIn = isAccessTokenSaved(context)
        UserSetting.getInstance().isLoginInApp = isUserLoggedIn
        return isUserLoggedIn
    }

    fun isAccessTokenSaved(context: Context): Boolean =
        SecurePreferences.getInstance(context).getString(context, "CURRENT_TOKEN", "").let { !TextUtils.isEmpty(it) }

    /**
     * Clears the keys from the default SharedPreferences (apply writes asynchronously) and blanks
     * the secure copies with empty strings. CURRENT_TOKEN is not touched here.
     */
    private fun removeUserNameAndPassword(context: Context){
        PreferenceManager.getDefaultSharedPreferences(context).edit().apply {
            remove("CURRENT_EMAIL")
            remove("CURRENT_PASSWORD")
            remove("USER_INFO")
            remove("USER_INFO_JSON")
            apply()
        }
        SecurePreferences.getInstance(context).saveString(context, "CURRENT_EMAIL", "")
        SecurePreferences.getInstance(context).saveString(context, "USER_INFO", "")
        SecurePreferences.getInstance(context).saveString(context, "USER_INFO_JSON", "")

    }

    /**
     * Leaves CURRENT_TOKEN in place, so isUserConnected still returns true after this alone;
     * logout also blanks the token.
     */
    fun disconnectUser(context: Context) {
        eraseUserAccountInformation()
        UserSetting.getInstance().isLoginInApp = false
        removeUserNameAndPassword(context)
    }

    /**
     * Order: the visitor tag is dropped and userInfo nulled, then the user is disconnected. The
     * flags are set with isJustDeconnect true, and the token is blanked last. After this,
     * isUserConnected returns false.
     */
    fun logout(context: Context) {
        NgTagsRepository.disableIdentifiedVisitor()
        UserSetting.getInstance().userInfo = null
        getInstance()!!.disconnectUser(context)
        UserSetting.getInstance().isLoginInApp = false
        UserSetting.getInstance().isJustDeconnect = true
        SecurePreferences.getInstance(context).saveString(context, "CURRENT_TOKEN", "")
        // Clear the variables
        UserInformation.reset()
    }

    override fun isLoggedIn(context: Context): Boolean = getInstance()!!.isUserConnected(context)

    override fun getTokenLegacy(context: Context): String = getToken(context)

    /**
     * Returns an empty model when no user is cached. Both locality and city come from
     * userInfo.locality.
     */
    override fun getUserAddressLegacy(): MCMAddressModel {
        val userInfo: UserObject = UserSetting.getInstance().userInfo
            ?: return MCMAddressModel()
        val userAddress = MCMAddressModel()
        userAddress.title = userInfo.title
        userAddress.firstName = userInfo.firstName
        userAddress.lastName = userInfo.name
        userAddress.apartment = userInfo.address_sna2
        userAddress.building = userInfo.address_sna3
        userAddress.complementaryAddress = userInfo.complementaryAddress
        userAddress.streetNumber = userInfo.address_sna4
        userAddress.locality = userInfo.locality
        userAddress.city = userInfo.locality
        userAddress.postCode = userInfo.postalCode
        userAddress.country = userInfo.countryIsoName
        userAddress.email = userInfo.mail
        userAddress.phoneNumber = userInfo.phoneNumber
        userAddress.countryIso = userInfo.countryIsoCode

        return userAddress
    }

    override fun getToken(context: Context): String =
        SecurePreferences.getInstance(context).getString(context, "CURRENT_TOKEN", "")

    /** getUserAddress() in the property form the payment summary reads (userAddress). */
    val userAddress: fr.mivaro.lapostemobile.api.data.address.MCMAddressModel @JvmName("userAddressValue") get() = getUserAddress()

    /**
     * Same mapping as getUserAddressLegacy but into the API model type, with postalId added.
     */
    override fun getUserAddress(): fr.mivaro.lapostemobile.api.data.address.MCMAddressModel {
        val userInfo: UserObject = UserSetting.getInstance().userInfo
            ?: return fr.mivaro.lapostemobile.api.data.address.MCMAddressModel()
        val userAddress = fr.mivaro.lapostemobile.api.data.address.MCMAddressModel()
        userAddress.title = userInfo.title
        userAddress.firstName = userInfo.firstName
        userAddress.lastName = userInfo.name
        userAddress.apartment = userInfo.address_sna2
        userAddress.building = userInfo.address_sna3
        userAddress.complementaryAddress = userInfo.complementaryAddress
        userAddress.streetNumber = userInfo.address_sna4
        userAddress.locality = userInfo.locality
        userAddress.city = userInfo.locality
        userAddress.postCode = userInfo.postalCode
        userAddress.country = userInfo.countryIsoName
        userAddress.email = userInfo.mail
        userAddress.phoneNumber = userInfo.phoneNumber
        userAddress.countryIso = userInfo.countryIsoCode
        userAddress.postalId = userInfo.postalId
        return userAddress
    }

    /**
     * Rebuilds userInfo from the context when nothing is cached, so this can return a uid after a
     * restart. It returns null only if the rebuilt object has no uid.
     */
    override fun getUserId(context: Context): String? {
        if (UserSetting.getInstance().userInfo == null) {
            UserSetting.getInstance().userInfo = UserObject.from(context)
        }
        return UserSetting.getInstance().userInfo?.uid
    }

    val userInformationMcv3: UserObject? @JvmName("userInformationMcv3Value") get() = getUserInformationMcv3()
    val formattedUserName: String @JvmName("formattedUserNameValue") get() = getFormattedUserName()

    fun getUserInformationMcv3(): UserObject? = UserSetting.getInstance().userInfo

    /**
     * Title-cases each hyphen-separated part of the first name and the last name. Example:
     * firstName "ab-cd", name "EF" gives parts "ab","cd", then "Ab-Cd-", then trimmed to "Ab-Cd",
     * result "Ab-Cd Ef". The result is "" when name is null, even if a first name exists. With a
     * null first name and name "EF", the result is " Ef" with a leading space.
     */
    fun getFormattedUserName(): String {
        val userInfo = getUserInformationMcv3()
        var userName = ""
        val firstName = userInfo?.firstName
            ?.lowercase(Locale.getDefault())
            ?.split("-")

        var firstNameFormatted = ""
        firstName?.forEach { currentPrename ->
            var lastPrename =
                (firstNameFormatted + currentPrename.replaceFirstChar(Char::uppercase))
            lastPrename += "-"
            firstNameFormatted = lastPrename
        }


        if (getInstance()?.getUserInformationMcv3()?.name != null) {
            userName =
                "${firstNameFormatted.firstNameTrimEnd("-")} ${getInstance()!!.getUserInformationMcv3()!!.name!!.lowercase(Locale.getDefault()).replaceFirstChar(Char::uppercase)}"
        }

        return userName
    }

    /**
     * Removes at most one trailing occurrence of text.
     */
    private fun String.firstNameTrimEnd(text: String) =
        if (this.endsWith(text)) removeSuffix(text) else this

    /**
     * Returns true whatever the write does.
     */
    fun saveAccessToken(context: Context, accessToken: String): Boolean? {
        SecurePreferences.getInstance(context).saveString(context, "CURRENT_TOKEN", accessToken)
        return true
    }
}

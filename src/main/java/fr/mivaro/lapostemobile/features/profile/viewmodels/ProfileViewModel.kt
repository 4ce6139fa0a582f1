/*
 * Exposes the signed-in user's profile data from the LPAccountManager singleton, loads labels
 * through the repository and logs out through Mcv3Manager. Asynchronous outcomes arrive in
 * callbacks and are handed to observers with postValue, so they may come from any thread and are
 * delivered on the main thread. Failures carry no details, only fixed string tags. saveUserData
 * stores the user response first, then copies the customer id and names to Airship.
 */
package fr.mivaro.lapostemobile.features.profile.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.calvitro.mobile.lib.commerce.data.order.LabelsModel
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.features.profile.ProfileRepository
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.mcommercelib.base.mngr.order.IOrderManager
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

class ProfileViewModel constructor(
    var repository: ProfileRepository
) : BaseViewModel() {

    val logoutErrorLiveData = MutableLiveData<String>()
    val logoutLiveData = MutableLiveData<String>()
    /**
     * Both getLabelsList failure paths share this field, posting either 'onRefreshTokenFailed' or
     * 'onErrorLoadingLabels'.
     */
    val profileErrorLiveData = MutableLiveData<String>()
    /**
     * Can receive null when the callback reports a null labels model.
     */
    val labelsListLiveData = MutableLiveData<LabelsModel>()

    /**
     * Throws a NullPointerException when there is no account manager instance or no formatted
     * name.
     */
    fun getUserName(): String = LPAccountManager.instance?.formattedUserName!!

    /**
     * Null when the manager instance or its MCV3 user information is missing.
     */
    fun getIdentifier() = LPAccountManager.instance?.userInformationMcv3?.customerId

    /**
     * A true result means getUserName will not hit its null assertion, because a missing instance
     * and a null or empty name all give false.
     */
    fun isUserNameExist() = !LPAccountManager.instance?.formattedUserName.isNullOrEmpty()

    fun saveUserData(context: Context, userResponse: UserResponse?) {
        LPAccountManager.instance?.saveUserInfos(context, userResponse)
        // Runs only when user information is present after saving; the contact is identified by
        // customer id before the name attributes are applied.
        LPAccountManager.instance?.userInformationMcv3?.let{
            UAirship.shared().contact.identify(it.customerId)
            UAirship.shared().channel.editAttributes()
                .setAttribute("user_firstname", it.firstName)
                .setAttribute("user_lastname", it.name)
                .apply()
        }
    }

    fun getLabelsList() {
        repository.getLabelsColissimo(object : IOrderManager.GetLabelsCallback{
            override fun onRefreshTokenFailed(error: ErrorModel) {
                profileErrorLiveData.postValue("onRefreshTokenFailed")
            }
            override fun onLabelsListLoades(labelsModel: LabelsModel?) {
                labelsListLiveData.postValue(labelsModel)
            }
            override fun onErrorLoadingLabels(error: ErrorResponse?) {
                profileErrorLiveData.postValue("onErrorLoadingLabels")
            }
        })
    }

    fun logOut(context: Context) {
        // With no Mcv3Manager instance, nothing is called and no LiveData is posted.
        Mcv3Manager.instance?.logout(context, object : Mcv3Repository.Companion.LogoutListener{
            override fun onLogoutSuccess() {
                // Local account data is cleared only after the remote logout reports success.
                LPAccountManager.instance?.logout(context)
                logoutLiveData.postValue("onLogoutSuccess")
            }
            override fun onLogoutFailed(error: ErrorModel) {
                if(error.code == "Timeout"){
                    logoutErrorLiveData.postValue("TimeOutException")
                } else {
                    logoutErrorLiveData.postValue("onLogoutFailed")
                }
            }
        })
    }

}

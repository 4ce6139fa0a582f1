/*
 * Wraps three asynchronous calls to a remote account service (fetching the user profile, fetching
 * the primary postal address, and logging out) and reports each outcome through a listener
 * callback. Each call method gets a request from Mcv3client using the shared companion context and
 * enqueues it. On a non-success HTTP status or a transport failure, it turns the status code or
 * throwable into an error through ErrorManager.handleErrors before notifying the listener. Profile
 * and logout results also update SessionManager and are logged to both Logcat and
 * LPFirebaseLogger. getInstance must run before any call, because it sets the lateinit context
 * these methods read.
 */
package fr.mivaro.lapostemobile.lpmcv3library.data.network.managers

import android.content.Context
import android.util.Log

import fr.mivaro.lapostemobile.lplogger.LPFirebaseLogger
import fr.mivaro.lapostemobile.lplogger.MCV3Action
import fr.mivaro.lapostemobile.lpmcv3library.data.network.Mcv3client
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.PostalAddressModel
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.SessionManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.lpmcv3library.utils.JWTUtils
import fr.mivaro.lapostemobile.lpmcv3library.utils.formatLog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class Mcv3apiManager {

  internal fun getUserInfos(
    accessToken: String?,
    userInfoListener: Mcv3Repository.Companion.UserInfoListener
  ) {
    // If Mcv3client.getInstance returns null, client is null and the safe call skips enqueue, so
    // no request runs and the listener is never called.
    val client = Mcv3client.getInstance(context)?.getUserInfos(accessToken)
    client?.enqueue(object : Callback<UserResponse> {
      override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
        if (response.isSuccessful) {
          Log.i(TAG, "getUserInfos | onResponse | isSuccessful TRUE")
          LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.ProfileWS, "SUCEESS", null)
          // The body is persisted before the listener is notified, and the same possibly-null body
          // is handed to both.
          SessionManager.getInstance()?.persistUser(response.body())
          userInfoListener.onGetUserInfoSuccess(response.body())
        } else {
          Log.i(TAG, "getUserInfos | onResponse | isSuccessful false | errorBody : ${response.errorBody()} | errorCode : ${response.code()}")
          LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.ProfileWS, "FAILED", Exception("${response.errorBody()}"))
          // Only the status code is forwarded, as a string with no throwable; for example, a 401
          // response becomes handleErrors(null, "401").
          userInfoListener.onGetUserInfoFailed(
            ErrorManager.handleErrors(
              null,
              "${response.code()}"
            )
          )
        }
      }

      override fun onFailure(call: Call<UserResponse>, error: Throwable) {
        Log.i(TAG, "getUserInfos | onFailure | error : $error")
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.ProfileWS, "onFailure", Exception(error.toString()))
        // A transport failure has no HTTP status, so an empty code string is passed together with
        // the throwable and its message.
        userInfoListener.onGetUserInfoFailed(
          ErrorManager.handleErrors(
            error,
            "",
            error.message
          )
        )
      }
    })
  }

  internal fun getPrimaryPostalAddress(
    accessToken: String,
    userId: String,
    postalIdListener: Mcv3Repository.Companion.PrimaryPostalAddressListener
  ) {
    val client =
      Mcv3client.getInstance(context)?.getPrimaryPostalAddress(accessToken, userId)

    client?.enqueue(object :
      Callback<PostalAddressModel> {
      override fun onResponse(
        call: Call<PostalAddressModel>,
        response: Response<PostalAddressModel>
      ) {
        if (response.isSuccessful) {
          // A successful status with a null body counts as a failure and is reported with that
          // success code, such as "204".
          if (response.body() != null) {
            postalIdListener.onGetPrimaryPostalAddressSuccess(
              response.body()!!
            )
          } else {
            postalIdListener.onGetPrimaryPostalAddressFailed(
              ErrorManager.handleErrors(
                null,
                "${response.code()}"
              )
            )
          }
        } else {
          postalIdListener.onGetPrimaryPostalAddressFailed(
            ErrorManager.handleErrors(
              null,
              "${response.code()}"
            )
          )
        }
      }

      override fun onFailure(call: Call<PostalAddressModel>, error: Throwable) {
        postalIdListener.onGetPrimaryPostalAddressFailed(
          ErrorManager.handleErrors(
            error,
            "",
            error.message
          )
        )
      }
    })
  }
  internal fun logout(
    accessToken: String?,
    clientId: String,
    refreshToken: String?,
    logoutListener: Mcv3Repository.Companion.LogoutListener
  ) {
    val client = Mcv3client.getInstance(context)
      ?.logout(
        accessToken,
        clientId,
        refreshToken
      )
    client?.enqueue(object : Callback<Any> {
      override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
          Log.i(TAG, "logout | onResponse | isSuccessful : TRUE")
          // When present, the refresh token is decoded by JWTUtils and formatted into the log
          // text; a null token puts the literal "null" into the message.
          LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.LogoutWS, "SUCCESS | ${refreshToken?.let { JWTUtils.decoded(it) }?.formatLog()}", null)
          // Auth state and user are cleared only on a successful response, so a failed or
          // unreachable logout leaves the stored session as it was.
          SessionManager.getInstance()?.clearAuthState()
          SessionManager.getInstance()?.clearUser()
          logoutListener.onLogoutSuccess()
        } else {
          Log.i(TAG, "logout | onResponse | isSuccessful : FALSE | error : ${response.errorBody()}")
          LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.LogoutWS, "FAILED | ${refreshToken?.let { JWTUtils.decoded(it) }?.formatLog()}", Exception("${response.errorBody()}"))
          logoutListener.onLogoutFailed(
            ErrorManager.handleErrors(
              null,
              "${response.code()}"
            )
          )
        }
      }

      override fun onFailure(call: Call<Any>, error: Throwable) {
        Log.i(TAG, "logout | onFailure | error : $error")
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.LogoutWS, "FAILED | ${refreshToken?.let { JWTUtils.decoded(it) }?.formatLog()}", Exception(error.toString()))
        logoutListener.onLogoutFailed(
          ErrorManager.handleErrors(
            error,
            "",
            error.message
          )
        )
      }
    })
  }

  companion object {
    private const val TAG = "Mcv3apiManager"
    /**
     * Created on the first getInstance call and reused after that.
     */
    private var instance: Mcv3apiManager? = null
    /**
     * Every getInstance call overwrites this, so callbacks of requests already in flight log with
     * the latest caller's context. Reading it before any getInstance call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    fun getInstance(context: Context): Mcv3apiManager? {
      this.context = context
      if (instance == null) {
        instance = Mcv3apiManager()
      }
      return instance
    }
  }
}

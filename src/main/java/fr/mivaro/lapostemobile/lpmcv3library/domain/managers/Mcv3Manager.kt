/*
 * Runs the OpenID Connect lifecycle with AppAuth for one shared manager: browser sign-in,
 * authorization-code exchange, token refresh, profile editing and logout. A caller first obtains
 * the manager through getInstance, then starts a flow with openIdentityProvider or its custom-tab
 * variant, which takes mPrefsLock and launches the authorization activity. The hosting activity
 * hands the result Intent to getAuthorizationResponse, or to getProfileResponse for the profile
 * flow. These update AuthStateManager, persist it through SessionManager and, on a code, exchange
 * it in getMcv3Token. Every path that ends a flow releases mPrefsLock. The refresh methods instead
 * go through AuthState.performActionWithFreshTokens, and all shared state sits in the companion
 * object.
 */
package fr.mivaro.lapostemobile.lpmcv3library.domain.managers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.core.content.ContextCompat
import com.training.lpmcv3library.R
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.lplogger.LPFirebaseLogger
import fr.mivaro.lapostemobile.lplogger.MCV3Action
import fr.mivaro.lapostemobile.lpmcv3library.data.network.managers.ErrorManager
import fr.mivaro.lapostemobile.lpmcv3library.data.network.managers.Mcv3apiManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.lpmcv3library.utils.Config
import fr.mivaro.lapostemobile.lpmcv3library.utils.Constants
import fr.mivaro.lapostemobile.lpmcv3library.utils.JWTUtils
import fr.mivaro.lapostemobile.lpmcv3library.utils.UserAction
import fr.mivaro.lapostemobile.lpmcv3library.utils.formatLog
import fr.mivaro.lapostemobile.lpmcv3library.utils.formatString
import java.util.concurrent.locks.ReentrantLock
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.CodeVerifierUtil
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.TokenRequest

/**
 * Apart from clientId, every field this class touches lives in the companion object. Constructing
 * another instance therefore resets that shared context and service for all callers rather than
 * giving the instance its own copies.
 */
class Mcv3Manager : Mcv3apiManager() {

    /**
     * Read once at construction from LPConfigProvider and sent as the client id of every
     * authorization request built below.
     */
    private lateinit var clientId : String

    /**
     * Assigns the companion context and AuthorizationService, so these lateinit values exist only
     * once a Mcv3Manager has been constructed; the getInstance methods construct it on first use.
     */
    init {
        context = Mcv3Library.context
        service = AuthorizationService(context)
        clientId = LPConfigProvider.get().mcv3ClientId
    }

    /**
     * Picks the authorization endpoint for the flow while keeping the same token endpoint. LOGIN
     * and SILENT_LOGIN share mAuthEndpoint, REGISTRATION uses mRegistrationEndpoint and PROFIL
     * uses mProfilEndpoint, so each flow opens a different page but has its code exchanged the
     * same way.
     */
    private fun startServiceConfig(userAction: UserAction): AuthorizationServiceConfiguration {
        val serviceConfig: AuthorizationServiceConfiguration
        // serviceConfig is a val that is read after this when, so the compiler accepts it only
        // while the branches cover every UserAction; a new enum value needs its own branch here.
        when (userAction) {
            UserAction.LOGIN, UserAction.SILENT_LOGIN ->
                serviceConfig = AuthorizationServiceConfiguration(
                    Config.instance!!.mAuthEndpoint,
                    Config.instance!!.mTokenEndpoint)
            UserAction.REGISTRATION ->
                serviceConfig = AuthorizationServiceConfiguration(
                    Config.instance!!.mRegistrationEndpoint,
                    Config.instance!!.mTokenEndpoint)
            UserAction.PROFIL ->
                serviceConfig = AuthorizationServiceConfiguration(
                    Config.instance!!.mProfilEndpoint,
                    Config.instance!!.mTokenEndpoint)
        }
        return serviceConfig
    }

    /**
     * Builds an authorization-code request with PKCE. A fresh random code verifier is stored
     * inside the request, so the response that comes back can later produce a token exchange
     * carrying the matching verifier.
     */
    private fun createAuthorizationRequest(config: AuthorizationServiceConfiguration) : AuthorizationRequest {
        // The scope string is the fixed scopes followed by Mcv3Library.openIdScopes joined with
        // spaces; with openIdScopes of ["a", "b"] it ends in ":read a b".
        val authRequestBuilder = AuthorizationRequest.Builder(
            config,
            clientId,
            "code",
            Config.instance!!.mConnectionRedirectUri
        )
            .setCodeVerifier(CodeVerifierUtil.generateRandomCodeVerifier())
            .setScope(
                "openid " +
                        "address " +
                        "profile " +
                        " " +
                        "email " +
                        "phone " +
                        "mce:self:profile:primary_postal_address:read " +
                        Mcv3Library.openIdScopes.joinToString(" ")
            )
        return authRequestBuilder.build()
    }

    /**
     * context must be an Activity, because the cast below throws ClassCastException for any other
     * Context; the outcome arrives in that activity's onActivityResult.
     */
    fun openIdentityProvider(context: Context, userAction: UserAction) {
        Log.i(TAG, "openIdentityProvider | userAction : $userAction")
        // The lock is held across the whole browser round-trip and is released only by the result
        // handlers. ReentrantLock.unlock throws IllegalMonitorStateException on a thread that does
        // not own the lock, so the result must be handled on the thread that called this. A second
        // flow started from another thread blocks here until the first one unlocks.
        mPrefsLock!!.lock()
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.LOCK,"",null)
        Log.w(TAG, "lock | openIdentityProvider | 120")
        // The endpoint comes from userAction, and the request carries the client id, the redirect
        // URI and a new code verifier.
        val authorizationRequest = createAuthorizationRequest(startServiceConfig(userAction))
        val authIntent = service.getAuthorizationRequestIntent(authorizationRequest)
        // The caller routes onActivityResult on these codes: RC_AUTH (5) for LOGIN and RC_AUTH_NEW_SCOPE
        // (6) for SILENT_LOGIN, REGISTRATION and PROFIL. The custom tab always uses RC_AUTH and the
        // end-session flows use RC_END_SESSION (20).
        val authIntentCode = if (userAction == UserAction.LOGIN) Constants.RC_AUTH else Constants.RC_AUTH_NEW_SCOPE
        (context as Activity).startActivityForResult(authIntent, authIntentCode)
        Log.i(
            TAG,
            "openIdentityProvider | userAction : $userAction | context as Activity: $context"
        )
        // Logs the full request through formatString, after the activity has been started.
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.StartAuthorizationRequestIntent ,"userAction : $userAction | authorizationRequest : ${formatString(authorizationRequest)}",null)
    }

    /**
     * Same request as openIdentityProvider, but shown in a tinted Custom Tab and launched from the
     * companion context, which therefore has to be an Activity. userAction chooses only the
     * endpoint here.
     */
    fun openIdentityProviderWithCustomTab(userAction: UserAction, backIcon: Int, toolbarColor: Int) {
        mPrefsLock!!.lock()
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.LOCK,"",null)
        Log.w(TAG, "lock | openIdentityProviderWithCustomTab")

        //Unlocking is done in getAuthorizationResponse
        Log.w(TAG, "lock")

        val authorizationRequest = createAuthorizationRequest(startServiceConfig(userAction))
        // AppAuth's createCustomTabsIntentBuilder takes the URIs likely to be opened as a hint for
        // preloading; the authorization endpoint is the only one passed.
        val states = arrayOf(Config.instance!!.mAuthEndpoint)
        val customTabsIntent = service.createCustomTabsIntentBuilder(*states)
        // toolbarColor is a color resource id resolved against the companion context, not a raw
        // ARGB value.
        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(context, toolbarColor))
            .build()
        customTabsIntent.setDefaultColorSchemeParams(colorSchemeParams)
        // backIcon is a drawable resource id decoded through BitmapFactory, so it has to be a
        // bitmap resource that BitmapFactory can read.
        customTabsIntent.setCloseButtonIcon(
            BitmapFactory.decodeResource(
                context.resources,
                backIcon
            )
        )
        val authIntent = service.getAuthorizationRequestIntent(authorizationRequest, customTabsIntent.build())
        (context as Activity).startActivityForResult(authIntent, Constants.RC_AUTH)
    }

    /**
     * Handles the result of any flow started with an authorization request. A response that
     * carries a code is exchanged for tokens. A response without a code only unlocks. A
     * cancellation calls onUserCancelFlow, and anything else calls onAuthorizationCodeFailed.
     * Example: the user closes the browser, so there is no response and the exception code matches
     * user_canceled_flow_code.
     */
    fun getAuthorizationResponse(
        data: Intent?,
        accessTokenListener: Mcv3Repository.Companion.AccessTokenListener,
        userInfoListener: Mcv3Repository.Companion.UserInfoListener
    ) {
        // A null Intent leaves both values null, which falls through to the last branch with the
        // code string "null".
        val authorizationResponse =
            if (data != null) AuthorizationResponse.fromIntent(data) else null
        val exception = if (data != null) AuthorizationException.fromIntent(data) else null

        // Logging only; the branches below decide the outcome and can reach a response even while
        // an exception is also present.
        if (exception != null) {
            Log.i(TAG, "getAuthorizationResponse | Exception : $exception | context $context")
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.AfterGetAuthorizationKo ,"FAILED",Exception(exception.toString()))
        }
        if (authorizationResponse != null) {
            Log.i(
                TAG, "getAuthorizationResponse | authorizationResponse : " + maskToken(authorizationResponse.authorizationCode) + " | context $context"
            )
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.AfterGetAuthorizationOk ,"SUCCESS | accessToken : ${maskToken(authorizationResponse.accessToken)}",null)
            // The state is updated and persisted before the exchange, so the authorization
            // response is stored even if the token request later fails.
            mAuthStateManager.updateAfterAuthorization(authorizationResponse, exception)
            SessionManager.getInstance()?.persistAuthState(mAuthStateManager.current)
            if (authorizationResponse.authorizationCode != null) {
                Log.i(
                    TAG, "getAuthorizationResponse | authorizationCode  : ${maskToken(authorizationResponse.authorizationCode)} | context $context"
                )
                // The flag becomes true for any code received, whichever UserAction started the
                // flow, and stays in AuthStateManager for isNewScopeAdded.
                setNewScopeAdded(true)
                // Ownership of the held lock passes to getMcv3Token, which unlocks on each of its
                // outcomes, including inside the asynchronous token callback.
                getMcv3Token(authorizationResponse, service, accessTokenListener, userInfoListener)
            } else if (exception != null) {
                Log.i(
                    TAG, "getAuthorizationResponse | authorizationCode : null | exception : $exception | context $context" + " -> Authorization flow failed | message"
                )
                LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.AfterGetAuthorizationKo ,"Authorization flow failed | message : ${exception.message}",Exception(exception.toString()))

                mPrefsLock!!.unlock()

                LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"",null)
                Log.w(TAG, "unlock | getAuthorizationResponse | 1")
            } else {
                Log.i(
                    TAG, "getAuthorizationResponse | authorizationCode : null | exception : null | context $context" + " -> No authorization state retained - reauthorization required"
                )
                LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.AfterGetAuthorizationKo ,"No authorization state retained - reauthorization required",null)
                mPrefsLock!!.unlock()
                LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"",null)
                Log.w(TAG, "unlock | getAuthorizationResponse | 2")
            }
        } else if (exception?.code.toString() == context.getString(R.string.user_canceled_flow_code)) {
            accessTokenListener.onUserCancelFlow()
            mPrefsLock!!.unlock()
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"",null)
            Log.w(TAG, "unlock | getAuthorizationResponse | 3")
        } else {
            // Covers a null Intent as well as every exception that is not a cancellation, with the
            // code converted to a string for ErrorManager.
            accessTokenListener.onAuthorizationCodeFailed(ErrorManager.handleErrors(
                exception?.cause,
                exception?.code.toString(),
                exception?.errorDescription
            ))
            mPrefsLock!!.unlock()
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"",null)
            Log.w(TAG, "unlock | getAuthorizationResponse | 4")
        }
    }

    /**
     * Result handler for the PROFIL flow. A response alone counts as success and no token exchange
     * follows. profileListener is lateinit and is set only by getInstance(profileListener), so
     * that overload must have run before this is reached.
     */
    fun getProfileResponse(
        data: Intent?
    ) {
        val authorizationResponse =
            if (data != null) AuthorizationResponse.fromIntent(data) else null
        val exception = if (data != null) AuthorizationException.fromIntent(data) else null

        if (authorizationResponse != null) {
            Log.i(
                TAG, "getProfileResponse | authorizationResponse : ${maskToken(authorizationResponse.authorizationCode)}"
            )
            mAuthStateManager.updateAfterAuthorization(authorizationResponse, exception)
            // Writes the just-updated state back through replace before it is persisted, so the
            // stored state includes the profile response.
            mAuthStateManager.replace(mAuthStateManager.current)
            SessionManager.getInstance()?.persistAuthState(mAuthStateManager.current)
            profileListener.onUpdateProfileSuccess()
            mPrefsLock!!.unlock()
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"",null)
            Log.w(TAG, "unlock | getProfileResponse | 1")
        } else if (exception?.code.toString() == context.getString(R.string.user_canceled_flow_code)) {
            profileListener.onUserCancelFlow()
            mPrefsLock!!.unlock()
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"",null)
            Log.w(TAG, "unlock | getProfileResponse | 2")
        } else {
            profileListener.onUpdateProfileFailed(ErrorManager.handleErrors(
                exception?.cause,
                exception?.code.toString(),
                exception?.errorDescription
            ))
            mPrefsLock!!.unlock()
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"",null)
            Log.w(TAG, "unlock | getProfileResponse | 3")
        }
    }

     /**
      * Exchanges the authorization code for tokens. Every outcome releases mPrefsLock, which the
      * authorization flow still holds on entry: the unsupported-method return, both branches of
      * the asynchronous callback, and the null client-authentication branch.
      */
     private fun getMcv3Token(
        response: AuthorizationResponse,
        authService: AuthorizationService,
        accessTokenListener: Mcv3Repository.Companion.AccessTokenListener,
        userInfoListener: Mcv3Repository.Companion.UserInfoListener
    ) {
        Log.i(TAG, "getMcv3Token | authorizationResponse : ${maskToken(response.authorizationCode)}")
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.BeforePerformTokenRequest ,"AuthorizationResponse : ${maskToken(response.authorizationCode)} | AuthorizationService : $authService",null)
        // AuthState builds the client authentication for the token endpoint and throws
        // UnsupportedAuthenticationMethod when the configured method is not supported, which ends
        // the flow with error code "1".
        val clientAuthentication: ClientAuthentication? = try {
            mAuthStateManager.current.clientAuthentication
        } catch (ex: ClientAuthentication.UnsupportedAuthenticationMethod) {
            Log.i(
                TAG, "getMcv3Token | authorizationResponse : " + maskToken(response.authorizationCode) +
                        " | Token request cannot be made, client authentication for the token \"\n" +
                        "                            + \"endpoint could not be constructed (%s)"
            )
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.BeforePerformTokenRequest ,"Token request cannot be made, client authentication for the token endpoint could not be constructed (%s)",Exception(ex.stackTraceToString()))
            accessTokenListener.onAccessTokenFailed(
                ErrorModel(
                        "1",
                        "Client authentication method is unsupported",
                        ex.message
                )
            )
            mPrefsLock!!.unlock()
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"",null)
            Log.w(TAG, "unlock | getMcv3Token | 1")
            return
        }
        // AppAuth builds the exchange from the response, carrying the code and the PKCE verifier
        // of the original request.
        val tokenRequest: TokenRequest = response.createTokenExchangeRequest()
        if (clientAuthentication != null) {
            // Asynchronous: this method returns at once and the lock stays held until the callback
            // below runs.
            authService.performTokenRequest(
                tokenRequest,
                clientAuthentication
            ) { tokenResponse, ex ->
                if (ex != null ) {
                    Log.i(
                        TAG,
                        "getMcv3Token | authorizationResponse : " + maskToken(response.authorizationCode) + " | performTokenRequest | tokenResponse :" + maskToken(tokenResponse?.accessToken) + " | exception : $ex"
                    )
                    LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.AfterPerformTokenRequestKo ,"FAILED",Exception(ex.toString()))
                    accessTokenListener.onAccessTokenFailed(
                        ErrorManager.handleErrors(
                            ex.cause,
                            ex.code.toString(),
                            ex.errorDescription
                        )
                    )
                    mPrefsLock!!.unlock()
                    LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"",null)
                    Log.w(TAG, "unlock | getMcv3Token | 4")
                }
                else {
                    // Merges the tokens into the current state; isAuthorized is checked only after
                    // this update.
                    mAuthStateManager.updateAfterTokenResponse(tokenResponse, ex)
                    // Only an authorized state is persisted and reported through
                    // onAccessTokenSuccess; otherwise no success callback is made.
                    if (mAuthStateManager.current.isAuthorized) {
                        Log.i(
                            TAG,
                            "getMcv3Token | authorizationResponse : " + maskToken(response.authorizationCode) + " | performTokenRequest | tokenResponse :" + maskToken(tokenResponse?.accessToken) + " | exception : $ex" + " | is Autorized TURE"
                        )
                        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.AfterPerformTokenRequestOk ,"SUCCESS | accessToken : ${maskToken(mAuthStateManager.current.accessToken)} | ${mAuthStateManager.current.refreshToken?.let { JWTUtils.decoded(it) }?.let { formatLog(it) }}",null)
                        SessionManager.getInstance()?.persistAuthState(mAuthStateManager.current)
                        accessTokenListener.onAccessTokenSuccess(mAuthStateManager.current)
                    }
                    // The user-info request runs whether or not the state became authorized, using
                    // the token response's access token, which can be null.
                    val accessToken = tokenResponse?.accessToken
                    Mcv3apiManager.getInstance(context)?.getUserInfos(accessToken, userInfoListener)

                    mPrefsLock!!.unlock()
                    LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"",null)
                    Log.w(TAG, "unlock | getMcv3Token | 2")
                }
            }
        } else {
            // A null client authentication releases the lock with no listener callback.
            mPrefsLock!!.unlock()
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"",null)
            Log.w(TAG, "unlock | getMcv3Token | 3")
        }

    }

    @Synchronized
    fun refreshToken(refreshTokenListener: Mcv3Repository.Companion.RefreshTokenListener) {
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.BeforePerformWithFreshToken ,"accessToken : ${maskToken(mAuthStateManager.current.accessToken)} | ${mAuthStateManager.current.refreshToken?.let { JWTUtils.decoded(it) }?.let { formatLog(it) }}",null)
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.LOCK,"Synchronized",null)
        Log.w(TAG, "lock | refreshToken ")
        val authState = mAuthStateManager.current
        // AppAuth hands back the current access token if it has not expired and otherwise
        // refreshes it with the refresh token first. Either way the result arrives in this
        // callback.
        authState.performActionWithFreshTokens(
            service
        ) { accessToken, _, ex ->
            if (ex != null) {
                Log.i(
                    TAG,
                    "refreshToken | performActionWithFreshTokens | accessToken : " + maskToken(accessToken) + " | exception : " + ex.toString() + " "
                )
                LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.AfterPerformWithFreshTokenKo ,"FAILED | accessToken: ${maskToken(accessToken)} | ${mAuthStateManager.current.refreshToken?.let { JWTUtils.decoded(it) }?.let { formatLog(it) }}",Exception(ex.toString()))
                // A failed refresh drops both the stored auth state and the stored user, so
                // isConnected and getUserId then report no session.
                SessionManager.getInstance()?.clearAuthState()
                SessionManager.getInstance()?.clearUser()
                refreshTokenListener.onRefreshTokenFailed(
                    ErrorManager.handleErrors(
                        ex.cause,
                        ex.code.toString(),
                        ex.errorDescription
                    )
                )
                LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"Synchronized",null)
                Log.w(TAG, "unlock | refreshToken | 1")
                return@performActionWithFreshTokens
            }
            // Writes the refreshed state back through replace before persisting it, so later reads
            // of current see the new tokens.
            mAuthStateManager.replace(mAuthStateManager.current)
            SessionManager.getInstance()?.persistAuthState(mAuthStateManager.current)
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.AfterPerformWithFreshTokenOk ,"SUCCESS | accessToken : ${maskToken(mAuthStateManager.current.accessToken)} | ${mAuthStateManager.current.refreshToken?.let { JWTUtils.decoded(it) }?.let { formatLog(it) }}",null)
            // Passes the token given to the callback, together with the id token of the
            // now-current state.
            refreshTokenListener.onRefreshTokenSuccess(accessToken, mAuthStateManager.current.idToken)
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"Synchronized",null)
            Log.w(TAG, "unlock | refreshToken | 2")
        }
    }

    // Kotlin callers read these as properties (manager.isConnected, .userId, .token, .isNewScopeAdded).
    val isConnected: Boolean @JvmName("isConnectedValue") get() = isConnected()
    val isNewScopeAdded: Boolean @JvmName("isNewScopeAddedValue") get() = isNewScopeAdded()
    val userId: String? @JvmName("userIdValue") get() = getUserId()
    val token: String? @JvmName("tokenValue") get() = getToken()

    /**
     * Null when SessionManager has no instance or no stored user.
     */
    fun getUserId(): String? {
        return SessionManager.getInstance()?.restoreUser()?.userId
    }

    /**
     * Returns the id token of the current auth state, read from a fresh AuthStateManager lookup
     * rather than from mAuthStateManager.
     */
    fun getToken(): String? {
        return AuthStateManager.getInstance(Mcv3Library.context).current.idToken
    }

    /**
     * True as soon as the persisted state holds any access token; expiry is not checked here.
     */
    fun isConnected(): Boolean {
        val accessToken: String? = SessionManager.getInstance()?.restoreAuthState()?.accessToken
        return accessToken != null
    }

    /**
     * True once getAuthorizationResponse has received an authorization code.
     */
    fun isNewScopeAdded(): Boolean {
        return mAuthStateManager.isNewOpenIdScopeAdded
    }

    private fun setNewScopeAdded(isAdded: Boolean) {
        mAuthStateManager.isNewOpenIdScopeAdded = isAdded
    }

    /**
     * Same refresh as refreshToken, with three differences: a failure clears only the auth state
     * and keeps the stored user, a success persists without calling replace, and the user info is
     * fetched after onRefreshTokenSuccess.
     */
    @Synchronized
    fun getUserInfoAfterRefreshToken(refreshTokenListener: Mcv3Repository.Companion.RefreshTokenListener,
                                     userInfoListener: Mcv3Repository.Companion.UserInfoListener) {
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.BeforePerformWithFreshToken ,"accessToken : ${maskToken(mAuthStateManager.current.accessToken)} | ${mAuthStateManager.current.refreshToken?.let { JWTUtils.decoded(it) }?.let { formatLog(it) }}",null)
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.LOCK,"Synchronized",null)
        Log.w(TAG, "lock | getUserInfoAfterRefreshToken ")
        val authState = mAuthStateManager.current
        authState.performActionWithFreshTokens(
            service
        ) { accessToken,_ , ex ->
            if (ex != null) {
                Log.i(
                    TAG,
                    "refreshToken | getUserInfoAfterRefreshToken | accessToken : " + maskToken(accessToken) + " | exception : " + ex.toString() + " "
                )
                LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.AfterPerformWithFreshTokenKo ,"FAILED | accessToken : ${maskToken(mAuthStateManager.current.accessToken)} | ${mAuthStateManager.current.refreshToken?.let { JWTUtils.decoded(it) }?.let { formatLog(it) }}",Exception(ex.toString()))
                SessionManager.getInstance()?.clearAuthState()
                refreshTokenListener.onRefreshTokenFailed(
                    ErrorManager.handleErrors(
                        ex.cause,
                        ex.code.toString(),
                        ex.errorDescription
                    )
                )
                LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"Synchronized",null)
                Log.w(TAG, "unlock | getUserInfoAfterRefreshToken | 1")
                return@performActionWithFreshTokens
            }
            // This success-path log prints the exception as "null", because ex is always null at
            // this point.
            Log.i(
                TAG,
                "refreshToken | getUserInfoAfterRefreshToken | accessToken : " + maskToken(accessToken) + " | exception : " + ex.toString() + " "
            )
            SessionManager.getInstance()?.persistAuthState(mAuthStateManager.current)
            refreshTokenListener.onRefreshTokenSuccess(accessToken, mAuthStateManager.current.idToken)
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.AfterPerformWithFreshTokenOk ,"SUCCESS | accessToken : ${maskToken(mAuthStateManager.current.accessToken)} | ${mAuthStateManager.current.refreshToken?.let { JWTUtils.decoded(it) }?.let { formatLog(it) }}",null)
            // The fetch uses the access token stored in mAuthStateManager, not the callback's
            // accessToken parameter.
            Mcv3apiManager.getInstance(context)?.getUserInfos(mAuthStateManager.current.accessToken, userInfoListener)
            LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.UNLOCK,"Synchronized",null)
            Log.w(TAG, "unlock | getUserInfoAfterRefreshToken | 2")
        }
    }

    /**
     * Removes both the persisted auth state and the stored user, with no call to the identity
     * provider.
     */
    fun clearAuthStateAndUserInfos() {
        Log.i(TAG, "clearUserDatas")
        SessionManager.getInstance()?.clearAuthState()
        SessionManager.getInstance()?.clearUser()
    }

    /**
     * The current access token may be null, and it is passed on as it is.
     */
    fun getUserInfo(userInfoListener: Mcv3Repository.Companion.UserInfoListener) {
        Log.i(TAG, "getUserInfo")
        val authState = mAuthStateManager.current
        Mcv3apiManager.getInstance(context)?.getUserInfos(authState.accessToken, userInfoListener)
    }

    /**
     * accessToken!! throws NullPointerException when the current state has no access token, so a
     * session must exist before this is called.
     */
    fun getPrimaryPostalAddress(
        userId: String,
        postalIdListener: Mcv3Repository.Companion.PrimaryPostalAddressListener
    ) {
        val accessToken = mAuthStateManager.current.accessToken
        Mcv3apiManager.getInstance(Mcv3Library.context)?.getPrimaryPostalAddress(
            accessToken!!,
            userId,
            postalIdListener
        )
    }

    /**
     * With an id token in the last token response, logout goes through the provider and completes
     * as an activity result. Without one, onLogoutSuccess is called immediately and nothing is
     * sent.
     */
    fun logout(ctx: Context, logoutListener: Mcv3Repository.Companion.LogoutListener) {
        Log.i(
            TAG, "logout | last idToken : ${maskToken(mAuthStateManager.current.lastAuthorizationResponse?.idToken)} | logoutListener :$logoutListener"
        )
        // The test reads lastTokenResponse, while the log above prints lastAuthorizationResponse,
        // so the two can differ.
        if (mAuthStateManager.current.lastTokenResponse?.idToken != null) endSession(
            ctx,
            logoutListener
        )
        else logoutListener.onLogoutSuccess()
    }

    /**
     * logoutListener is not called here; completion comes back through onActivityResult.
     */
    private fun endSession(ctx: Context, logoutListener: Mcv3Repository.Companion.LogoutListener) {
        Log.i(TAG, "endSession")
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.LogoutWV ,"endSession | accessToken : ${maskToken(mAuthStateManager.current.accessToken)} | ${mAuthStateManager.current.refreshToken?.let { formatLog(JWTUtils.decoded(it)) }}",null)
        // The fourth argument is the end-session endpoint, which getEndSessionRequestIntent needs;
        // the other three match the login configuration.
        val config = AuthorizationServiceConfiguration(
            Config.instance!!.mAuthEndpoint,
            Config.instance!!.mTokenEndpoint,
            Config.instance!!.mRegistrationEndpoint,
            Config.instance!!.mLogoutEndpoint
        )

        // Sends the current id token as a hint so the provider knows which session to close, and
        // asks it to return to the disconnection redirect URI.
        val endSessionRequest =
            EndSessionRequest.Builder(config)
                .setIdTokenHint(mAuthStateManager.current.idToken)
                .setPostLogoutRedirectUri(Config.instance!!.mDisconnectionRedirectUri)
                .build()
        // The result comes back to the activity under RC_END_SESSION (20), so ctx must be an Activity.
        val endSessionIntent = service.getEndSessionRequestIntent(endSessionRequest)
        (ctx as Activity).startActivityForResult(endSessionIntent, Constants.RC_END_SESSION)
    }

    /**
     * Unlike logout it takes no listener and never reports success for a missing token.
     */
    fun endSessionExpired(ctx: Context){
        Log.i(TAG, "endSessionExpired | last idToken : ${maskToken(mAuthStateManager.current.lastAuthorizationResponse?.idToken)}")
        LPFirebaseLogger.getLogger(context)?.addMCV3Log(MCV3Action.LogoutWV ,"endSessionExpired | accessToken : ${maskToken(mAuthStateManager.current.accessToken)} | ${mAuthStateManager.current.refreshToken?.let { formatLog(JWTUtils.decoded(it)) }}",null)
        val idToken = mAuthStateManager.current.lastTokenResponse?.idToken

        // Without an id token from the last token response nothing happens and no callback
        // is made. The hint sent is still current.idToken.
        if(!idToken.isNullOrEmpty()) {
            val config = AuthorizationServiceConfiguration(
                Config.instance!!.mAuthEndpoint,
                Config.instance!!.mTokenEndpoint,
                Config.instance!!.mRegistrationEndpoint,
                Config.instance!!.mLogoutEndpoint
            )

            val endSessionRequest =
                EndSessionRequest.Builder(config)
                    .setIdTokenHint(mAuthStateManager.current.idToken)
                    .setPostLogoutRedirectUri(Config.instance!!.mDisconnectionRedirectUri)
                    .build()
            val endSessionIntent =
                service.getEndSessionRequestIntent(endSessionRequest)

            (ctx as Activity).startActivityForResult(endSessionIntent, Constants.RC_END_SESSION)
        }
    }

    // Keeps token values out of the logs, only telling whether one is present
    private fun maskToken(token: String?): String? = if (token != null) "***" else null

    /**
     * Holds all shared state for the single sharedInstance. Neither getInstance nor sharedInstance
     * creation is synchronized.
     */
    companion object {
        /**
         * Reassigned on every getInstance call; each member below reads it through this field.
         */
        private lateinit var mAuthStateManager: AuthStateManager
        private const val TAG = "Mcv3Manager"
        private var sharedInstance: Mcv3Manager? = null
        /**
         * Created only by the no-argument getInstance, and never by the profile overload. Any lock
         * or unlock above needs that getInstance to have run first.
         */
        private var mPrefsLock: ReentrantLock? = null
        /**
         * Set only by getInstance(profileListener) and read only by getProfileResponse.
         */
        private lateinit var profileListener: Mcv3Repository.Companion.ProfileListener
        private lateinit var service: AuthorizationService

        /**
         * Set by the profile overload and by the instance init block; the no-argument getInstance
         * sets it only indirectly, on first construction.
         */
        private lateinit var context: Context

        /** Mcv3Manager.instance, as Kotlin callers write it. */
        val instance: Mcv3Manager? @JvmName("instanceValue") get() = getInstance()

        /**
         * Refreshes mAuthStateManager, creates the shared manager and the lock on first call, and
         * returns the same instance afterwards.
         */
        fun getInstance(): Mcv3Manager? {
            mAuthStateManager = AuthStateManager.getInstance(Mcv3Library.context)
            if (sharedInstance == null) {
                sharedInstance = Mcv3Manager()
            }
            if (mPrefsLock == null) {
                mPrefsLock = ReentrantLock()
            }
            return sharedInstance
        }

        /**
         * Also records the profile listener and resets context; a later call replaces the listener
         * for every holder of the shared instance.
         */
        fun getInstance(profileListener: Mcv3Repository.Companion.ProfileListener): Mcv3Manager? {
            context = Mcv3Library.context
            mAuthStateManager = AuthStateManager.getInstance(context)
            this.profileListener = profileListener
            if (sharedInstance == null) {
                sharedInstance = Mcv3Manager()
            }
            return sharedInstance
        }
    }

}

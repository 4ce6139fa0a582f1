package fr.mivaro.lapostemobile.utils.user

/**
 * contract that provide user info
 *
 */
interface UserInfoProvider {
    /**
     * @return ccu user id
     */
    fun ccuId(): String?

    /**
     * Non-null by contract, unlike the nullable token given to ApiCallback.
     */
    fun userId(): String

    /**
     * @return user's token
     */
    fun userToken(): String

    /**
     * @return user's status
     */
    fun userConnected(): Boolean

}

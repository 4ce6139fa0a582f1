package fr.mivaro.lapostemobile.utils.user

/**
 * contract for classes or views that are aware of user information
 */
interface UserAware {
    /**
     * give [UserInfoProvider] instance
     */
    fun userInfoProvider(): UserInfoProvider
}

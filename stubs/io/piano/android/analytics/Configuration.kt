// Stand-in for the Piano Analytics SDK (not served by any registry): the tracker configuration
// and its builder with the options the app passes.
package io.piano.android.analytics

class Configuration private constructor(
    val collectDomain: String,
    val site: Int,
    val visitorStorageLifetime: Int,
    val userStorageLifetime: Int,
    val sessionBackgroundDuration: Int,
) {
    class Builder(
        var collectDomain: String = "",
        var site: Int = 0,
        var visitorStorageLifetime: Int = 395,
        var userStorageLifetime: Int = 395,
        var sessionBackgroundDuration: Int = 30,
    ) {
        fun collectDomain(collectDomain: String) = apply { this.collectDomain = collectDomain }
        fun site(site: Int) = apply { this.site = site }
        fun visitorStorageLifetime(days: Int) = apply { visitorStorageLifetime = days }
        fun userStorageLifetime(days: Int) = apply { userStorageLifetime = days }
        fun sessionBackgroundDuration(seconds: Int) = apply { sessionBackgroundDuration = seconds }

        fun build(): Configuration = Configuration(
            collectDomain, site, visitorStorageLifetime, userStorageLifetime, sessionBackgroundDuration
        )
    }
}

package fr.mivaro.lapostemobile.framework.remote

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/**
 * Client HTTP principal
 */
internal object MainHttpClient {

    /**
     * One value serves both timeouts. A call may wait up to 60 s to connect, then up to 60 s
     * between reads.
     */
    private const val DEFAULT_TIMEOUT_SECONDS = 60L

    /**
     * Interceptor de logging HTTP (sans en-têtes ni corps, pour ne pas journaliser le jeton d'authentification).
     */
    private val logging: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // BASIC logs only the request line and the response status. HEADERS or BODY would write
        // the Authorization header to the log.
        level = HttpLoggingInterceptor.Level.BASIC
    }

    /**
     * Client HTTP principal.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
            .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(logging)
            .build()

}

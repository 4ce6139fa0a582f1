/*
 * Shared helpers that turn Retrofit responses and Rx errors into SingleObserver or Completable
 * outcomes. Every failure is reported as a RuntimeException whose message is the server's raw
 * error text, or the DEFAULT_ERROR_WITH_HYBRIS_FORMAT JSON when no text is available. All helpers
 * live in the companion object, along with one CompositeDisposable shared by every caller.
 */
package fr.mivaro.lapostemobile.globals

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

class RemoteService {

    companion object {
        /**
         * Fallback error message, a JSON body with one UNKNOWN_ERROR entry, used whenever no
         * server or exception text is available.
         */
        internal const val DEFAULT_ERROR_WITH_HYBRIS_FORMAT =
            "{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"

        /**
         * Returns a callback that completes the observer with Unit, for calls whose success
         * carries no data.
         */
        protected fun onSuccessEmpty(singleObserver: SingleObserver<Unit>): () -> Unit {
            return { singleObserver.onSuccess(Unit) }
        }

        fun <T> processServerResponseWithObject(
            response: Response<T>,
            observer: SingleObserver<T>
        ) {

            // Decision order: an error body wins; otherwise a non-null body succeeds; a response
            // with no body, such as a 204, fails with the default error.
            if (response.errorBody() == null) {
                if (response.body() != null) {
                    observer.onSuccess(response.body()!!)
                } else {
                    errorEmitRawMessage(DEFAULT_ERROR_WITH_HYBRIS_FORMAT, observer)
                }
            } else {
                // string() consumes the error body stream, so it can be read only once.
                errorEmitRawMessage(response.errorBody()!!.string(), observer)
            }
        }

        fun <T> errorEmitRawMessage(message: String?, observer: SingleObserver<T>) {
            // A null message falls back to the default JSON, so the emitted exception message is
            // never null.
            observer.onError(RuntimeException(message ?: DEFAULT_ERROR_WITH_HYBRIS_FORMAT))
        }

        @Suppress("unused")
        protected fun <T> errorEmitRawMessagePrintException(
            throwable: Throwable,
            observer: SingleObserver<T>
        ) {
            throwable.printStackTrace()
            observer.onError(
                RuntimeException(
                    throwable.message
                        ?: DEFAULT_ERROR_WITH_HYBRIS_FORMAT
                )
            )
        }

        /**
         * Replaces any upstream error with a RuntimeException that keeps only its message, so
         * subscribers see one exception type and lose the original class and stack trace.
         */
        protected fun mapHybrisError(): CompletableTransformer {
            return CompletableTransformer { upstream ->
                upstream.onErrorResumeNext {
                    Completable
                        .error(
                            RuntimeException(
                                it.message
                                    ?: DEFAULT_ERROR_WITH_HYBRIS_FORMAT
                            )
                        )
                }
            }
        }

        /**
         * One instance in the companion object, so disposing or clearing it affects subscriptions
         * added from every caller.
         */
        val compositeDisposable = CompositeDisposable()
    }
}

/*
 * Base for remote services that runs RxJava Single and Completable calls on one scheduler and
 * delivers them on another. Failures become a RuntimeException whose message is raw error text or
 * a default UNKNOWN_ERROR JSON. The subscribe helpers add their observer to compositeDisposable
 * before subscribing and delete it on the terminal event, so the composite keeps only calls still
 * running. processServerResponseWithObject and errorEmitRawMessage form the path by which Retrofit
 * responses and errors reach a caller's SingleObserver.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.remote.HttpClientManager
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import java.util.concurrent.TimeUnit
import retrofit2.Response

abstract class SubscriptionManager(
    protected val subscribeScheduler: Scheduler,
    protected val observeScheduler: Scheduler,
    protected val netManager: HttpClientManager
) {
    protected val compositeDisposable = CompositeDisposable()

    /**
     * The whole Response goes to successFunction, so HTTP error codes arrive there too and the
     * caller must check them.
     */
    protected fun <T> subscribe(
        observable: Single<Response<T>>,
        successFunction: (Response<T>) -> Unit,
        errorFunction: (Throwable) -> Unit
    ) {
        val disposable = object : DisposableSingleObserver<Response<T>>() {
            override fun onSuccess(t: Response<T>) {
                // delete removes the finished observer from the composite without disposing it.
                compositeDisposable.delete(this)
                successFunction(t)
            }

            override fun onError(e: Throwable) {
                compositeDisposable.delete(this)
                errorFunction(e)
            }
        }

        // Adding before subscribing matters. If the Single signals at once, delete must already
        // find the observer in the composite, or it would be left there.
        compositeDisposable.add(disposable)
        observable.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribeWith(disposable)
    }

    protected fun subscribeCompletable(
        completable: Completable,
        successFunction: () -> Unit,
        errorFunction: (Throwable) -> Unit
    ) {
        val disposable = trackedCompletableObserver(successFunction, errorFunction)

        compositeDisposable.add(disposable)
        completable.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribeWith(disposable)
    }

    private fun trackedCompletableObserver(
        successFunction: () -> Unit,
        errorFunction: (Throwable) -> Unit
    ): DisposableCompletableObserver {
        return object : DisposableCompletableObserver() {
            override fun onComplete() {
                compositeDisposable.delete(this)
                successFunction()
            }

            override fun onError(e: Throwable) {
                compositeDisposable.delete(this)
                errorFunction(e)
            }
        }
    }

    protected fun subscribeCompletableTimeOut(
        completable: Completable,
        successFunction: () -> Unit,
        errorFunction: (Throwable) -> Unit
    ) {
        val disposable = trackedCompletableObserver(successFunction, errorFunction)

        compositeDisposable.add(disposable)
        // timeout comes before observeOn, so a Completable that stays silent for 5 seconds reaches
        // errorFunction on observeScheduler.
        completable.subscribeOn(subscribeScheduler)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(observeScheduler)
            .subscribeWith(disposable)
    }

    protected fun <T> processServerResponseWithObject(
        response: Response<T>,
        observer: SingleObserver<T>
    ) {
        when {
            // A non-null error body marks a failed HTTP call, and its text, read with string(),
            // becomes the error message. Otherwise a null body, such as an empty 200 reply, is
            // reported with the default UNKNOWN_ERROR JSON instead of succeeding with null.
            response.errorBody() == null -> when {
                response.body() != null -> observer.onSuccess(response.body()!!)
                else -> errorEmitRawMessage(
                    "{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}",
                    observer
                )
            }
            else -> errorEmitRawMessage(response.errorBody()!!.string(), observer)
        }
    }

    /**
     * Adapts a SingleObserver<Unit> to the no-argument successFunction that subscribeCompletable
     * expects.
     */
    protected fun onSuccessEmpty(singleObserver: SingleObserver<Unit>): () -> Unit {
        return { singleObserver.onSuccess(Unit) }
    }

    /**
     * Callers receive a RuntimeException whose message is the raw server text. A null message is
     * replaced by the default JSON, so the message is never null.
     */
    internal fun <T> errorEmitRawMessage(message: String?, observer: SingleObserver<T>) {
        observer.onError(
            RuntimeException(
                message
                    ?: "{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"
            )
        )
    }


    /**
     * Works like errorEmitRawMessage, but takes the Throwable itself and prints its stack trace
     * before emitting.
     */
    internal fun <T> errorEmitRawMessagePrintException(
        throwable: Throwable,
        observer: SingleObserver<T>
    ) {
        throwable.printStackTrace()

        observer.onError(
            RuntimeException(
                throwable.message
                    ?: "{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"
            )
        )
    }

    /**
     * Meant for Completable.compose and applies the same scheduler pair as the subscribe helpers.
     */
    protected fun applySchedulers(): CompletableTransformer {
        return CompletableTransformer {
            it.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
        }
    }

    /**
     * Any error, for example a TimeoutException, is swapped for a RuntimeException with the same
     * message or the default JSON. The original exception type is therefore lost downstream.
     */
    protected fun mapHybrisError(): CompletableTransformer {
        return CompletableTransformer { completable ->
            completable.onErrorResumeNext {
                Completable.error(
                    RuntimeException(
                        it.message
                            ?: "{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"
                    )
                )
            }
        }
    }


}

/*
 * Base for remote services that run RxJava network calls on subscribeScheduler, deliver results on
 * observeScheduler and track every live subscription in one CompositeDisposable. Each subscribe
 * helper wraps the caller's callbacks in an observer that removes itself from the composite when
 * the call ends. As a result, disposing the composite cancels only the calls still in flight. The
 * response and error helpers reduce each failure to a RuntimeException whose message is the
 * server's raw error text, or a fixed JSON error body when there is none.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import com.calvitro.mobile.lib.commerce.framework.remote.HybrisNetworkManager
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import retrofit2.Response
import java.util.concurrent.TimeUnit

abstract class RemoteService(protected val subscribeScheduler: Scheduler,
                             protected val observeScheduler: Scheduler,
                             protected val netManager: HybrisNetworkManager) {

    /**
     * Shared by all calls of this service. The observers use delete, not remove, so a finished
     * observer is dropped without being disposed.
     */
    protected val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Retrofit delivers a Response to onSuccess whatever its HTTP status, so callers still have to
     * inspect it, for example with processServerResponseWithObject.
     */
    protected fun <T> subscribe(observable: Single<Response<T>>, onSuccess: (Response<T>) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = object : DisposableSingleObserver<Response<T>>() {
            override fun onSuccess(t: Response<T>) {
                // Removed first, so the composite holds only pending calls by the time the
                // caller's code runs.
                compositeDisposable.delete(this)
                onSuccess.invoke(t)
            }

            override fun onError(e: Throwable) {
                compositeDisposable.delete(this)
                onError.invoke(e)
            }
        }
        // Kept in the composite so that disposing it cancels the request and drops the callbacks;
        // removed from it once the request ends.
        compositeDisposable.add(disposable)
        observable.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribeWith(disposable)
    }

    /**
     * Follows the same flow as subscribe, for a Completable, and shares its tracking observer with
     * subscribeCompletableTimeOut.
     */
    protected fun subscribeCompletable(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        val disposable = trackedCompletableObserver(onComplete, onError)
        compositeDisposable.add(disposable)
        completable.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribeWith(disposable)
    }

    private fun trackedCompletableObserver(successFunction: () -> Unit, errorFunction: (Throwable) -> Unit): DisposableCompletableObserver {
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

    protected fun subscribeCompletableTimeOut(completable: Completable, successFunction: () -> Unit, errorFunction: (Throwable) -> Unit) {
        // The timeout covers the whole upstream chain; if it has not completed after 5 seconds,
        // errorFunction receives a TimeoutException, on observeScheduler since the timeout
        // precedes observeOn.
        val disposable = trackedCompletableObserver(successFunction, errorFunction)
        compositeDisposable.add(disposable)
        completable.subscribeOn(subscribeScheduler)
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribeWith(disposable)
    }

    /**
     * An error body, which Retrofit sets for non-2xx responses, takes precedence. Otherwise a
     * non-null body succeeds. For example, a 204 with no body produces the fixed UNKNOWN_ERROR
     * JSON as the error message.
     */
    protected fun <T> processServerResponseWithObject(response: Response<T>, observer: SingleObserver<T>) {
        if (response.errorBody() == null) {
            val body = response.body()
            if (body != null) {
                observer.onSuccess(body)
            } else {
                errorEmitRawMessage<T>("{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}", observer)
            }
        } else {
            // string() reads and closes the error body, so it can be consumed only once.
            errorEmitRawMessage<T>(response.errorBody()!!.string(), observer)
        }
    }

    /**
     * Builds a callback that completes a Single of Unit, suitable as the onComplete argument of
     * subscribeCompletable.
     */
    protected fun onSuccessEmpty(singleObserver: SingleObserver<Unit>): () -> Unit {
        return {
            singleObserver.onSuccess(Unit)
        }
    }

    /**
     * A null message falls back to the same fixed JSON error used elsewhere, so the observer
     * receives text to parse in every case.
     */
    internal fun <T> errorEmitRawMessage(errorRawMessage: String?, observer: SingleObserver<T>) {
        if (errorRawMessage != null) {
            observer.onError(RuntimeException(errorRawMessage))
        } else {
            observer.onError(RuntimeException("{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"))
        }
    }

    internal fun <T> errorEmitRawMessagePrintException(throwable: Throwable, observer: SingleObserver<T>) {
        // Prints the stack trace, then forwards only the message. The original exception type and
        // cause are not passed on.
        throwable.printStackTrace()
        throwable.message?.let {
            observer.onError(RuntimeException(it))
        } ?: observer.onError(RuntimeException("{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"))
    }

    /**
     * Applies the same scheduling as the subscribe helpers, for chains the caller subscribes to
     * itself through compose.
     */
    protected fun applySchedulers(): CompletableTransformer {
        return CompletableTransformer { upstream ->
            upstream.subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
        }
    }

    /**
     * Replaces any upstream error with a RuntimeException carrying only its message, or the fixed
     * JSON error when it has none.
     */
    protected fun mapHybrisError(): CompletableTransformer {
        return CompletableTransformer { upstream ->
            upstream.onErrorResumeNext {
                Completable.error(RuntimeException(it.message
                        ?: "{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"))
            }
        }
    }
}

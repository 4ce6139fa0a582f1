/*
 * LiveData that queues posted values and hands them to its observer one at a time, so no posted
 * value is overwritten before it is delivered. postValue enqueues on the main thread. A value is
 * set only when none is pending, and the observer wrapper clears the pending flag and pulls the
 * next value. Example: posting A then B sets A; B waits until the observer has received A.
 */
package fr.mivaro.lapostemobile.utils

import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean

open class MultipleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * True from setValue until the wrapper consumes the value, so each set value is forwarded
     * once. With several observers, only the first to clear the flag gets it.
     */
    private val mPending = AtomicBoolean(false)
    /**
     * Only touched on the main thread, through mainHandler or observer callbacks.
     */
    private val values: Queue<T> = LinkedList()
    private val mainHandler = Handler(Looper.getMainLooper())

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(this::class.java.name, "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
                // Delivery of the next queued value is chained from inside the observer, so the
                // queue drains one value per callback.
                if (!values.isEmpty()) {
                    pollValue()
                }
            }
        })
    }

    override fun postValue(value: T) {
        // Enqueuing is moved to the main thread, so calls from any thread stay in order.
        mainHandler.post {
            values.add(value)
            // While a value is still undelivered, the new one only waits in the queue.
            if (!mPending.get()) {
                pollValue()
            }
        }
    }

    private fun pollValue() {
        val pollValue = values.poll()
        setValue(pollValue)
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        // Goes through setValue, so a null event is marked pending and delivered like a queued
        // value.
        value = null
    }
}

package fr.mivaro.lapostemobile.lrmobile.util

import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that queues posted values and delivers them one by one
 * to a single observer.
 */
open class MultipleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * This is set by every setValue call and cleared by the wrapped observer, so each value set is
     * delivered at most once.
     */
    private val mPending = AtomicBoolean(false)
    private val values: Queue<T> = LinkedList()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Observe multiple
     *
     * @param owner
     * @param observer
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(
                javaClass.name,
                "Multiple observers registered but only one will be notified of changes."
            )
        }
        // The observer passed in is wrapped. It forwards a value only while mPending is true, and
        // after each delivery it sets the next queued value, so queued values reach it one at a
        // time.
        super.observe(owner, Observer { `object` ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(`object`)
                if (!values.isEmpty()) pollValue()
            }
        })
    }

    override fun postValue(value: T) {
        // The value is queued on the main thread, and the head of the queue is set only when no
        // value is still waiting for delivery.
        mainHandler.post {
            values.add(value)
            if (!mPending.get()) this.pollValue()
        }
    }

    /**
     * Poll Value for the first value pushed
     */
    private fun pollValue() {
        setValue(values.poll())
    }

    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Used for cases where T is Void, enabling dispatching.
     */
    fun call() {
        // This goes through setValue, so mPending is raised and the observer receives null.
        value = null
    }
}

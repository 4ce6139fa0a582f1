/*
 * LiveData that hands each non-null value to its observers, then clears itself by posting null,
 * which the wrapped observers ignore.
 */
package fr.mivaro.lapostemobile.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SingleLiveData<T> : MutableLiveData<T>() {
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer {
            if (it != null){
                observer.onChanged(it)
                postValue(null)
            }
        })
    }
}

/*
 * setValue raises one shared flag. Each observer is wrapped so it passes a value on only if its
 * compareAndSet is the one that clears the flag.
 */
package com.norbelor.sportexercices.utils

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData whose every new value is delivered once: an observer that starts observing later, or
 * a second observer, does not receive a value that was already handled.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        super.observe(owner, Observer<T> { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(value: T?) {
        // Raised before super.setValue dispatches, so the active wrappers already see it.
        pending.set(true)
        super.setValue(value)
    }
}

package com.bravolor.mainmodel.viewmodels

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/***
 * A lifecycle-aware observable that sends only new updates after subscription, used for events like
 * navigation and error messages.
 * <p>
 * This avoids a common problem with events: on configuration change (such as a rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 * explicit call to [setValue] or [call].
 * <p>
 * Note that only one observer is going to be notified of changed values.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Each setValue sets this flag, and the first observer that sees it clears it, so a value is
     * delivered at most once.
     */
    private val mPending = AtomicBoolean(false)

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        // This goes through setValue, so the pending flag is set even for null.
        value = null
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.")
        }

        // The wrapper consumes the flag. A value redelivered after rotation or resubscription
        // finds the flag false and is skipped.
        super.observe(owner) { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag must be set before super.setValue, which dispatches to active observers at
        // once. In the other order they would find it still false.
        mPending.set(true)
        super.setValue(t)
    }
}

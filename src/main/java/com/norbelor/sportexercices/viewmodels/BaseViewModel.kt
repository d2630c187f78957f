/*
 * Subclasses add their Rx subscriptions to compositeDisposable, and onCleared disposes them so no
 * callback outlives the view model.
 */
package com.norbelor.sportexercices.viewmodels

import android.arch.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the subscriptions of a view model's database work, disposed of when it is cleared.
 */
abstract class BaseViewModel : ViewModel() {
    protected val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}

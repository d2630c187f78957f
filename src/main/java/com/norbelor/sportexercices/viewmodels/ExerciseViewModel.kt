/*
 * Drives the screen for one workout day: reading its exercises, marking it started, resetting it,
 * and saving progress. Each method runs its database work in Observable.fromCallable on
 * Schedulers.io(), observes on the main thread, and adds the subscription to compositeDisposable.
 * Three single-event LiveData fields carry the results of getExercises, startDay and
 * updateActionAndExercise, either as data or as DB_ERROR. resetDayExercises only logs its
 * failures.
 */
package com.norbelor.sportexercices.viewmodels

import com.norbelor.sportexercices.db.ActionDao
import com.norbelor.sportexercices.db.DayDao
import com.norbelor.sportexercices.db.ExerciseDao
import com.norbelor.sportexercices.models.Action
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.models.DayState
import com.norbelor.sportexercices.models.Exercise
import com.norbelor.sportexercices.models.ViewError
import com.norbelor.sportexercices.models.ViewResponse
import com.norbelor.sportexercices.utils.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ExerciseViewModel(
    private val dayDao: DayDao,
    private val exerciseDao: ExerciseDao,
    private val actionDao: ActionDao
) : BaseViewModel() {

    val getExerciseForDayLiveData =
        SingleLiveEvent<ViewResponse<List<Exercise>>>()
    val startDayLiveData = SingleLiveEvent<ViewResponse<Day>>()
    /**
     * This is emitted only after both the exercise write and the action write succeed.
     */
    val completeExerciseLiveData =
        SingleLiveEvent<ViewResponse<Pair<Exercise, Action>>>()

    fun getExercises(day: Day) {
        compositeDisposable.add(
            Observable.fromCallable {
                // Maps each exercise id to its Exercise, dropping those with an empty drw, so the
                // day's actions can look up their exercise.
                val exercises = exerciseDao.getAllByIds(day.exercises.map { it.actionId })
                    .filter { it.drw.isNotEmpty() }.map { it.actionId to it }.toMap()
                val exercisesDayStatus = ArrayList<Exercise>()
                // Actions are walked in day order, so the output keeps that order. Each matched
                // Exercise takes the action's completed and duration values, and actions without a
                // match are skipped.
                for (action in day.exercises) {
                    if(!exercises.containsKey(action.actionId)) continue
                    exercises[action.actionId]!!.completed = action.completed
                    exercises[action.actionId]!!.duration = action.duration
                    exercisesDayStatus.add(exercises[action.actionId]!!)
                }
                exercisesDayStatus
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        getExerciseForDayLiveData.postValue(ViewResponse(data = it))
                    },
                    {
                        Timber.e(it)
                        getExerciseForDayLiveData.postValue(ViewResponse(viewError = ViewError.DB_ERROR))
                    })
        )
    }

    fun startDay(day: Day) {
        compositeDisposable.add(
            Observable.fromCallable {
                // The previously started day is reset and saved before this day is written, so
                // this day's STARTED state is the last write.
                day.state = DayState.STARTED
                // Reset the previously started day before saving this one
                dayDao.getPreviousStarted()?.let {
                    it.state = DayState.EMPTY
                    dayDao.insert(it)
                }
                dayDao.insert(day)
                day
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        startDayLiveData.postValue(ViewResponse(data = it))
                    },
                    {
                        Timber.e(it)
                        startDayLiveData.postValue(ViewResponse(viewError = ViewError.DB_ERROR))
                    })
        )
    }

    fun resetDayExercises(day: Day) {
        compositeDisposable.add(Observable.fromCallable {
            val actions = actionDao.getAllByDayId(day.id!!)
            // Nothing is written when the day has no actions. Otherwise every action is cleared
            // and saved back with one insertAll.
            if (actions.isNotEmpty()) {
                actions.forEach { it.completed = false }
                actionDao.insertAll(actions)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                {
                    // Failures are only logged. No LiveData tells the view that the reset did not
                    // happen.
                    Timber.e(it)
                })
        )
    }

    fun updateActionAndExercise(exercise: Exercise, action: Action) {
        compositeDisposable.add(
            Observable.fromCallable {
                exerciseDao.insert(exercise)
                actionDao.insert(action)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Posts the caller's own exercise and action objects, not anything read
                        // back from the database.
                        completeExerciseLiveData.postValue(ViewResponse(data = exercise to action))
                    },
                    {
                        Timber.e(it)
                        completeExerciseLiveData.postValue(ViewResponse(viewError = ViewError.DB_ERROR))
                    })
        )
    }
}

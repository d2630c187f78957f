/*
 * Loads and saves workout days on an IO thread and delivers the result on the main thread. Both
 * methods do their database work inside Observable.fromCallable and add the subscription to
 * compositeDisposable. Each posts either the list of days or a DB_ERROR response to the same
 * getDaysLiveData. Any exception thrown in the callable, including a failed `!!`, is logged and
 * turned into that error response.
 */
package com.norbelor.sportexercices.viewmodels

import com.norbelor.sportexercices.db.ActionDao
import com.norbelor.sportexercices.db.DayDao
import com.norbelor.sportexercices.db.ExerciseDao
import com.norbelor.sportexercices.models.Day
import com.norbelor.sportexercices.models.Exercise
import com.norbelor.sportexercices.models.ViewError
import com.norbelor.sportexercices.models.ViewResponse
import com.norbelor.sportexercices.utils.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class DaysViewModel(
    private val dayDao: DayDao,
    private val exerciseDao: ExerciseDao,
    private val actionDao: ActionDao
) : BaseViewModel() {

    /**
     * Both loaders post to this one stream, so an observer cannot tell which call produced a given
     * response.
     */
    val getDaysLiveData = SingleLiveEvent<ViewResponse<List<Day>>>()

    fun updateDaysAndExercises(days: List<Day>, exercises: List<Exercise>) {
        compositeDisposable.add(
            Observable.fromCallable {
                exerciseDao.insertAll(exercises)
                for (day in days) {
                    // The rest flag comes from the incoming list before saving, so a day with no
                    // exercises is stored as a rest day.
                    day.rest = day.exercises.isEmpty()
                    day.id = dayDao.insert(day)
                    // The day must be inserted first so that its returned id can be stamped on
                    // each of its actions. A null id falls back to 0.
                    day.exercises.forEach { it.dayId = day.id ?: 0 }
                    day.exercises.forEach { it.id = actionDao.insert(it) }
                }
                days
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        getDaysLiveData.postValue(ViewResponse(data = it))
                    },
                    {
                        Timber.e(it)
                        getDaysLiveData.postValue(ViewResponse(viewError = ViewError.DB_ERROR))
                    })
        )
    }

    fun getDays() {
        compositeDisposable.add(
            Observable
                .fromCallable {
                    val allDays = dayDao.getAll()
                    for (day in allDays) {
                        val actions = actionDao.getAllByDayId(day.id!!)
                        // Only exercises with a non-empty drw count. Actions whose exercise is
                        // missing or filtered out are dropped from the day, and a day left with
                        // none is marked as rest.
                        val exercises = exerciseDao.getAllByIds(actions.map { it.actionId })
                            .filter { it.drw.isNotEmpty() }
                        day.rest = exercises.isEmpty()
                        val exerciseIds = exercises.map { it.actionId }.toHashSet()
                        val actionsToSet = actions.filter { exerciseIds.contains(it.actionId) }

                        day.exercises = ArrayList(actionsToSet)
                        val exerciseCount = actionsToSet.size
                        val completedExercise =
                            actionsToSet.filter { it.completed }.size
                        // This is a percentage of completed actions, rounded down: 3 of 4 gives
                        // 300/4 = 75. The zero check also avoids dividing by zero when the day has
                        // no actions.
                        day.progressInPercents = if (completedExercise == 0) 0 else {
                            (completedExercise * 100f / exerciseCount).toInt()
                        }
                    }
                    allDays
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        getDaysLiveData.postValue(ViewResponse(data = it))
                    },
                    {
                        Timber.e(it)
                        getDaysLiveData.postValue(ViewResponse(viewError = ViewError.DB_ERROR))
                    })
        )
    }
}
